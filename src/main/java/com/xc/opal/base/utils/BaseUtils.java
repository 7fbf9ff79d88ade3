/*
 * Static helpers shared across the system: emptiness checks, JSON and MD5 encoding, MySQL
 * last-insert-id lookup, code lists turned into select options, boolean parsing of strings,
 * logging with stack traces, SQL placeholder lists, Oracle ROWNUM paging, file reading, HTML tag
 * stripping and client IP lookup. Most methods return a fallback value such as null, an empty
 * string or "null" instead of throwing. The configuration getters read keys through
 * ApplicationPropertyUtils. getApplicationPwd passes getApplicationId to AESUtils.decryptToString,
 * so it relies on both properties being set.
 */
package com.xc.opal.base.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.xc.opal.base.BaseConstans;
import com.xc.opal.model.code.CodeModel;
import com.xc.opal.model.json.SelectJson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.encoding.Md5PasswordEncoder;

public class BaseUtils {

	/**
	 * 判断 list 是否为空
	 * 
	 * @param valueList
	 * @return
	 */
	public static boolean isListEmpty(List valueList) {

		// Null and zero-size lists both count as empty.
		if (valueList != null && valueList.size() > 0) {
			return false;
		}
		return true;
	}

	/**
	 * 判断数组是否为空
	 * 
	 * @param valueArray
	 * @return
	 */
	public static boolean isArrayEmpty(Object[] valueArray) {
		if (valueArray != null && valueArray.length > 0) {
			return false;
		}
		return true;

	}

	/**
	 * 取得对象 json
	 * 
	 * @param inValue
	 * @return
	 */
	public static String getObjectJson(Object inValue) {

		ObjectMapper objectMapper = null;
		// The literal text "null" is returned both for null input and for any serialization
		// failure, so callers cannot tell the two apart.
		String returnValue = "null";
		try {
			if (inValue == null) {
				return returnValue;
			}
			// A new ObjectMapper is built on every call; none is shared.
			objectMapper = new ObjectMapper();

			return objectMapper.writeValueAsString(inValue);

		} catch (Exception e) {

			return returnValue;
		}

	}

	/**
	 * 通过MD5编码
	 * 
	 * @param orgnValue
	 * @return
	 */
	public static String encoderMd5(String orgnValue) {
		Md5PasswordEncoder md5 = new Md5PasswordEncoder();

		// Hex output instead of Base64, so the result is 32 lowercase hex characters.
		md5.setEncodeHashAsBase64(false);
		// A null salt means the value is hashed with nothing appended.
		return md5.encodePassword(orgnValue, null);
	}

	/**
	 * 通过MD5编码,加密码盐操作
	 * 
	 * @param orgnValue
	 * @param salt
	 * @return
	 */
	public static String encoderMd5(String orgnValue, String salt) {
		Md5PasswordEncoder md5 = new Md5PasswordEncoder();

		md5.setEncodeHashAsBase64(false);
		// Spring's encoder merges the salt as value{salt} before hashing, so encoderMd5("1",
		// "admin01") equals encoderMd5("1{admin01}"), the value main prints.
		return md5.encodePassword(orgnValue, salt);
	}

	/**
	 * 取得最后一次插入数据的自增ID 只对Mysql有效
	 * 
	 * @param jdbcTemplate
	 * @return
	 */
	public static long getLastInsertIdLong(JdbcTemplate jdbcTemplate) {
		String sql = "SELECT LAST_INSERT_ID() as id";
		// MySQL keeps LAST_INSERT_ID per connection, so this only sees the insert if jdbcTemplate
		// runs the query on the same connection, for example inside one transaction.
		return jdbcTemplate.queryForLong(sql);
	}

	/**
	 * 取得最后一次插入数据的自增ID 只对Mysql 有效
	 * 
	 * @param jdbcTemplate
	 * @return
	 */
	public static int getLastInsertIdInt(JdbcTemplate jdbcTemplate) {
		String sql = "SELECT LAST_INSERT_ID() as id";
		// Same as the long version, but the value is read through queryForInt.
		return jdbcTemplate.queryForInt(sql);
	}

	/**
	 * 取得list 中的 select 数据
	 * 
	 * @param listData
	 * @return
	 */
	public static List<SelectJson> getSelectData(List<CodeModel> listData, boolean isNeedBlank) {
		List<SelectJson> selectJsons = new ArrayList<SelectJson>();
		// The blank option has an empty value. It is added before the emptiness check, so an empty
		// or null list still yields that one entry.
		if (isNeedBlank) {
			SelectJson selectJsonBlank = new SelectJson("", "--请选择--");

			selectJsons.add(selectJsonBlank);
		}

		if (isListEmpty(listData)) {
			return selectJsons;
		} else {

			for (CodeModel codeModel : listData) {
				// Each CodeModel's name and title are passed in that order to SelectJson.
				SelectJson selectJson = new SelectJson(codeModel.getCodeName(), codeModel.getCodeTitle());

				selectJsons.add(selectJson);

			}
			return selectJsons;
		}
	}

	/**
	 * 取得list 中的 select 数据
	 * 
	 * @param listData
	 *            [{code,text}]
	 * @return
	 */
	public static List<SelectJson> getSelectDataMap(List<Map<String, Object>> listData, boolean isNeedBlank) {
		List<SelectJson> selectJsons = new ArrayList<SelectJson>();
		if (isNeedBlank) {
			SelectJson selectJsonBlank = new SelectJson("", "--请选择--");

			selectJsons.add(selectJsonBlank);
		}

		if (isListEmpty(listData)) {
			return selectJsons;
		} else {

			for (Map<String, Object> codeModel : listData) {
				// Missing "code" or "text" keys become empty strings through getObjectString
				// rather than null.
				SelectJson selectJson = new SelectJson(getObjectString(codeModel.get("code")),
						getObjectString(codeModel.get("text")));

				selectJsons.add(selectJson);

			}
			return selectJsons;
		}
	}

	/**
	 * 取得对象string
	 * 
	 * @param value
	 * @return
	 */
	public static String getObjectString(Object value) {
		if (value != null) {
			return value.toString();
		} else {
			return "";
		}
	}

	/**
	 * 取得list 中的 select 数据
	 * 
	 * @param listData
	 * @return
	 */
	public static List<SelectJson> getSelectData(List<CodeModel> listData) {
		// Gives the same result as getSelectData(listData, false).
		List<SelectJson> selectJsons = new ArrayList<SelectJson>();
		if (isListEmpty(listData)) {
			return selectJsons;
		} else {

			for (CodeModel codeModel : listData) {
				SelectJson selectJson = new SelectJson(codeModel.getCodeName(), codeModel.getCodeTitle());

				selectJsons.add(selectJson);

			}
			return selectJsons;
		}
	}

	/**
	 * 取得真或假的对应状态
	 * 
	 * @param invalue
	 * @return
	 */
	public static boolean getTrueFalse(String invalue) {
		boolean reValue = false;
		// Matching ignores case and surrounding whitespace: " Y " gives true, but "yes" gives
		// false, unlike getStrBooleanValue.
		if (!StringUtils.isEmpty(invalue)) {
			String lowString = invalue.toLowerCase().trim();
			if (lowString.equals("true") || lowString.equals("y") || lowString.equals("t") || lowString.equals("1")) {
				reValue = true;

			}

		}

		return reValue;
	}

	/**
	 * 输出测试日志
	 * 
	 * @param logger
	 * @param log
	 */
	public static void debugLog(Logger logger, String log) {

		if (logger.isDebugEnabled()) {
			logger.debug(log);
		}
	}

	// --------------------Error exception

	/**
	 * 取得错误信息 trace，写入日志中
	 * 
	 * @param logger
	 * @param message
	 * @param ex
	 */
	public static void errorLog(Logger logger, String message, Exception ex) {

		// The stack trace is joined into the message string itself instead of being passed as the
		// logger's throwable argument.
		logger.error(message + "\n" + getStackTrace(ex));

	}

	/**
	 * 获取stack trace
	 * 
	 * @param t
	 * @return
	 */
	public static String getStackTrace(final Throwable t) {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		try {

			// printStackTrace writes the cause chain too, so the string holds the full trace.
			t.printStackTrace(pw);
			return sw.toString();
		} finally {
			pw.close();
		}
	}

	// -------------------- tools list operation

	/**
	 * 取得传入的LIST的SQL ? 语句
	 * 
	 * @param paraList
	 * @return
	 */
	public static String getListParaForSql(List paraList) {
		StringBuffer reValue = new StringBuffer("");

		// Falls back to ('') when the list is null or empty, so an IN clause built from it stays
		// valid SQL and matches only empty-string values.
		String reStr = "''";
		if (paraList != null && paraList.size() > 0) {

			for (int i = 0; i < paraList.size(); i++) {
				reValue.append("?,");
			}
		}

		if (!reValue.toString().equals("")) {

			// Drops the trailing comma: three items give "?,?,?" and the result (?,?,?).
			reStr = reValue.substring(0, reValue.length() - 1);
		}

		return '(' + reStr + ")";

	}

	/**
	 * 取得传入的数组的SQL ? 语句
	 * 
	 * @param paraArray
	 * @return
	 */
	public static String getArrayParaForSql(Object[] paraArray) {
		StringBuffer reValue = new StringBuffer("");

		// Array form of getListParaForSql, with the same ('') fallback for null or empty input.
		String reStr = "''";
		if (paraArray != null && paraArray.length > 0) {

			for (int i = 0; i < paraArray.length; i++) {
				reValue.append("?,");
			}
		}

		if (!reValue.toString().equals("")) {

			reStr = reValue.substring(0, reValue.length() - 1);
		}

		return '(' + reStr + ")";

	}

	// -------------------------In out file

	/**
	 * 从文件中取得byte
	 * 
	 * @param f
	 * @return
	 */
	public static byte[] getBytesFromFile(File f) {
		// Returns null both for a null file and for any read error, so callers cannot tell those
		// cases apart.
		if (f == null) {
			return null;
		}
		FileInputStream stream = null;
		ByteArrayOutputStream out = null;
		try {
			stream = new FileInputStream(f);
			// Reads in 1000-byte chunks and copies only the n bytes each read returns, since the
			// last chunk is usually short.
			out = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			while ((n = stream.read(b)) != -1)
				out.write(b, 0, n);

			// Closing here and again in finally does no harm, and
			// ByteArrayOutputStream.toByteArray still works after close.
			stream.close();
			out.close();
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();

			return null;
		} finally {

			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();

				}

			}

			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();

				}

			}
		}

	}

	/**
	 * 去处掉HTML的标签然后取得内容
	 * 
	 * @param html
	 * @return
	 */
	public static String getContentFromHtml(String html) {

		if (StringUtils.isNotBlank(html)) {
			// The first branch matches an opening tag plus an empty lazy tail, and the second a
			// self-closing tag with a leading space. Each match is removed with replace, so every
			// later occurrence of the same tag text disappears at once.
			Pattern p = Pattern.compile("<(\\S*?)[^>]*>.*?| <.*? />");  
			Matcher m = p.matcher(html);
			String rs = html;
			while (m.find()) {
				rs = rs.replace(m.group(), "");
			}
			return rs;
		} else {
			// Blank input returns null, not the original string.
			return null;
		}
	}

	/**
	 * 通过query sql 取得oracle 分页sql ?,?
	 * 
	 * @param querySql
	 * @param pageNo
	 * @param pageSize
	 * @param paramList
	 * @return
	 */
	public static String getLimitSqlForOracle(String querySql, int pageNo, int pageSize, List paramList) {

		// Returns null for blank SQL, a null parameter list or a negative page number or page
		// size.
		if (StringUtils.isBlank(querySql) || paramList == null || pageNo < 0 || pageSize < 0) {

			return null;
		}

		// Create New query
		StringBuffer sqlBuffer = new StringBuffer(100);

		sqlBuffer.append("SELECT * FROM (SELECT row_.*, ROWNUM rownum_ FROM ( ");
		sqlBuffer.append(querySql);
		sqlBuffer.append(" ) row_ WHERE ROWNUM <?) WHERE rownum_ >=?");

		// Worked example: pageNo 2 and pageSize 10 give begin 11 and end 21, so ROWNUM < 21 and
		// rownum_ >= 11 keep rows 11 to 20.
		int begin = (pageNo - 1) * pageSize + 1;
		int end = pageNo * pageSize + 1;

		// end is added before begin because the inner ROWNUM <? comes before the outer rownum_
		// >=?. Both go after any values already in paramList, which must match querySql's own
		// placeholders.
		paramList.add(new Integer(end));
		paramList.add(new Integer(begin));

		return sqlBuffer.toString();
	}

	/**
	 * 取得oracle 分页SQL
	 * 
	 * @param querySql
	 * @return
	 */
	public static String getLimitSqlForOracle(String querySql) {

		// Same wrapper without computing bounds, so the caller must bind end and then begin to the
		// two trailing placeholders.
		StringBuffer sqlBuffer = new StringBuffer(100);

		sqlBuffer.append("SELECT * FROM (SELECT row_.*, ROWNUM rownum_ FROM ( ");

		sqlBuffer.append(querySql);

		sqlBuffer.append(" ) row_ WHERE ROWNUM <?) WHERE rownum_ >=?");

		return sqlBuffer.toString();

	}

	/**
	 * 取得application 的ID
	 * 
	 * @return
	 */
	public static String getApplicationId() {
		return ApplicationPropertyUtils.getContextProperty(BaseConstans.ISC_APPID_KEY);
	}

	/**
	 * 取得用户默认加密密码
	 * 
	 * @return
	 */
	public static String getDefaultMd5UserPassword() {

		String defaultPassword = ApplicationPropertyUtils.getContextProperty(BaseConstans.ISC_USER_DEFAULT_PASSWORD_KEY);
		// A blank configured value falls back to the constant in BaseConstans, and the result is
		// its unsalted MD5 hex.
		if (StringUtils.isBlank(defaultPassword)) {
			defaultPassword = BaseConstans.ISC_USER_DEFAULT_PASSWORD;
		}

		return encoderMd5(defaultPassword);
	}

	/**
	 * 获得远程请求的ip地址 ,包括代理IP的情况
	 * 
	 * @param request
	 * @return
	 */
	public static String getClientIpAddr(HttpServletRequest request) {
		// Headers are tried in order: x-forwarded-for, Proxy-Client-IP, WL-Proxy-Client-IP, then
		// the socket address. A missing, empty or "unknown" value moves on to the next. A
		// comma-separated x-forwarded-for chain is returned as is.
		String ip = request.getHeader("x-forwarded-for");
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("WL-Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getRemoteAddr();
		}
		return ip;
	}

	/**
	 * 根据String 类型返回boolean结果
	 * 
	 * @param value
	 * @return
	 */
	public static boolean getStrBooleanValue(String value) {

		// 如果返回String y true yes then return true
		if (StringUtils.isNotBlank(value)) {
			// Accepts y, true or yes in any case but does not trim, so " yes" is false. Unlike
			// getTrueFalse, it rejects "1" and "t".
			if (value.equalsIgnoreCase("y") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes")) {

				return true;
			} else {
				return false;
			}
		} else {

			return false;
		}
	}

	/**
	 * 取得app 的私钥
	 * 
	 * @return
	 */
	public static String getApplicationPrivKey() {

		return ApplicationPropertyUtils.getContextProperty(BaseConstans.ISC_APP_PRIKEY_KEY);

	}

	/**
	 * 取得当前应用程序密码 (密码加密处理)
	 * 
	 * @return
	 */
	public static String getApplicationPwd() throws Exception {

		String appPwdEn = ApplicationPropertyUtils.getContextProperty(BaseConstans.ISC_APP_PASSWORD_KEY);
		// Missing or blank configuration yields null. Otherwise the stored value is decrypted with
		// the application ID as the second argument, and any decryption error propagates to the
		// caller.
		if (StringUtils.isNotBlank(appPwdEn)) {

			return AESUtils.decryptToString(appPwdEn, getApplicationId());
		} else {
			return null;
		}

	}

	/**
	 * 取得一个默认的code
	 * 
	 * @param codeType
	 * @return
	 */
	public static String getDefaultCode(String codeType) {

		Date date = new Date();

		// yyMMddHHmmss gives one-second resolution, so two calls with the same type in the same
		// second return the same code; type "A" gives A_ followed by twelve digits.
		SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");

		String returnCode = "";
		// A null or empty type uses the prefix Code.
		if (StringUtils.isEmpty(codeType)) {

			returnCode = "Code_" + format.format(date);
		} else {
			returnCode = codeType + "_" + format.format(date);
		}

		return returnCode;
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {

		// Manual check that prints an MD5 hash and a generated code to standard output.
		String md5Password = BaseUtils.encoderMd5("1{admin01}");

		System.out.println(md5Password);

		System.out.println(getDefaultCode("A"));
	}

}

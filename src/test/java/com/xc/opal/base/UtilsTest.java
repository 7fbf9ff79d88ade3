/*
 * Exercises the static helpers in BaseUtils, Base64Utils, ConvertJson and the file and thread
 * utilities, one concern per test. Exact outputs are asserted so that edge cases such as null
 * input, unknown charsets, empty lists and blank settings stay pinned. Settings are loaded through
 * a real Spring context, so ApplicationPropertyUtils captures them as it does in a running app.
 * Because that store is static, every loadSettings call replaces what earlier calls in any test
 * left behind.
 */
package com.xc.opal.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.xc.opal.base.common.FileOperateUtil;
import com.xc.opal.base.utils.ApplicationPropertyUtils;
import com.xc.opal.base.utils.Base64Utils;
import com.xc.opal.base.utils.BaseUtils;
import com.xc.opal.base.utils.ConvertJson;
import com.xc.opal.base.utils.thread.TaskExecutorHelper;
import com.xc.opal.model.code.CodeModel;
import com.xc.opal.model.json.RestServerResult;
import com.xc.opal.model.json.SelectJson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.digest.DigestUtils;
import org.codehaus.jackson.type.TypeReference;
import org.junit.Test;
import org.slf4j.Logger;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;

public class UtilsTest {

	/** Loads the settings as a web app's Spring context does. */
	private static void loadSettings(String... keyValues) {
		Properties properties = new Properties();
		// Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keyValues.length; i += 2) {
			properties.setProperty(keyValues[i], keyValues[i + 1]);
		}
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBeanDefinition("settings", BeanDefinitionBuilder.genericBeanDefinition(ApplicationPropertyUtils.class)
				.addPropertyValue("properties", properties).getBeanDefinition());
		// Refreshing runs the configurer's processProperties, which publishes these properties to
		// the static store.
		context.refresh();
	}

	@Test
	public void base64() {
		assertEquals("aGVsbG8=", Base64Utils.encode("hello".getBytes()));
		assertArrayEquals("hello".getBytes(), Base64Utils.decode("aGVsbG8="));
		// A round trip restores the Chinese text only because GBK is used for both encoding and
		// decoding.
		assertEquals("请选择", Base64Utils.decode(Base64Utils.encode("请选择", "GBK"), "GBK"));
		// An unknown charset makes encode return an empty string and decode return null rather
		// than throw.
		assertEquals("", Base64Utils.encode("x", "no-such-charset"));
		assertNull(Base64Utils.decode("aGVsbG8=", "no-such-charset"));
	}

	@Test
	public void md5() {
		assertEquals(DigestUtils.md5Hex("abc"), BaseUtils.encoderMd5("abc"));
		// The two-argument form hashes password{salt}, so ("1", "admin01") digests the text
		// 1{admin01}.
		assertEquals(DigestUtils.md5Hex("1{admin01}"), BaseUtils.encoderMd5("1", "admin01"));
	}

	@Test
	public void settingsAndAppPassword() throws Exception {
		// Builds the ciphertext with the AESUtils scheme, keyed by the MD5 of app01, the same
		// value given as ISC_APPID below.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest("app01".getBytes("UTF-8")), "AES"));
		String encrypted = Base64Utils.encode(cipher.doFinal("密码secret".getBytes("UTF-8")));

		loadSettings("ISC_APPID", "app01", "ISC_PRIKEY", "key01", "ISC_APP_PASSWORD", encrypted, "ISC_USER_DEFAULT_PASSWORD", " ");
		assertEquals("app01", BaseUtils.getApplicationId());
		assertEquals("key01", BaseUtils.getApplicationPrivKey());
		assertEquals("密码secret", BaseUtils.getApplicationPwd());
		// A blank ISC_USER_DEFAULT_PASSWORD falls back to hashing 1.
		assertEquals(DigestUtils.md5Hex("1"), BaseUtils.getDefaultMd5UserPassword());

		// This load replaces the whole property set, so the first load's app id and password now
		// read as null.
		loadSettings("ISC_USER_DEFAULT_PASSWORD", "abc");
		assertEquals(DigestUtils.md5Hex("abc"), BaseUtils.getDefaultMd5UserPassword());
		assertNull(BaseUtils.getApplicationId());
		assertNull(BaseUtils.getApplicationPwd());
	}

	@Test
	public void selectLists() {
		CodeModel model = new CodeModel();
		model.setCodeName("01");
		model.setCodeTitle("男");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("code", 2);

		// The true flag puts an empty-code prompt option ahead of the model's codeName and
		// codeTitle pair.
		assertEquals("[{\"code\":\"\",\"text\":\"--请选择--\"},{\"code\":\"01\",\"text\":\"男\"}]",
				BaseUtils.getObjectJson(BaseUtils.getSelectData(Arrays.asList(model), true)));
		assertEquals("[{\"code\":\"01\",\"text\":\"男\"}]", BaseUtils.getObjectJson(BaseUtils.getSelectData(Arrays.asList(model))));
		// Map rows read the code key and turn the number 2 into "2"; a missing text key becomes an
		// empty string.
		assertEquals("[{\"code\":\"2\",\"text\":\"\"}]",
				BaseUtils.getObjectJson(BaseUtils.getSelectDataMap(Collections.singletonList(map), false)));
		// A null list still yields the single prompt option when the flag is true, and an empty
		// list without it.
		assertEquals(1, BaseUtils.getSelectDataMap(null, true).size());
		assertTrue(BaseUtils.getSelectData(null).isEmpty());
	}

	@Test
	public void objectJson() {
		assertEquals("{\"code\":\"a\",\"text\":\"b\"}", BaseUtils.getObjectJson(new SelectJson("a", "b")));
		assertEquals("null", BaseUtils.getObjectJson(null));
		// A plain Object has no properties to write, and it also comes back as the text null
		// rather than an exception.
		assertEquals("null", BaseUtils.getObjectJson(new Object()));
	}

	@Test
	public void sqlFragments() {
		// One ? per element for an IN list; an empty or null input gives ('').
		assertEquals("(?,?,?)", BaseUtils.getListParaForSql(Arrays.asList(1, 2, 3)));
		assertEquals("('')", BaseUtils.getListParaForSql(new ArrayList<Object>()));
		assertEquals("(?,?)", BaseUtils.getArrayParaForSql(new Object[] { "a", "b" }));
		assertEquals("('')", BaseUtils.getArrayParaForSql(null));

		List<Object> params = new ArrayList<Object>();
		// Page 3 of size 10 covers rows 21 to 30, so the bounds are ROWNUM < 31 and rownum_ >= 21,
		// appended to params in that order.
		String sql = BaseUtils.getLimitSqlForOracle("SELECT * FROM T", 3, 10, params);
		assertEquals("SELECT * FROM (SELECT row_.*, ROWNUM rownum_ FROM ( SELECT * FROM T ) row_ WHERE ROWNUM <?) WHERE rownum_ >=?", sql);
		assertEquals(Arrays.<Object> asList(31, 21), params);
		// The one-argument form returns exactly the same text, placeholders included.
		assertEquals(sql, BaseUtils.getLimitSqlForOracle("SELECT * FROM T"));
		// Blank SQL or a null params list yields null instead of SQL.
		assertNull(BaseUtils.getLimitSqlForOracle(" ", 1, 10, params));
		assertNull(BaseUtils.getLimitSqlForOracle("SELECT 1", 1, 10, null));
	}

	@Test
	public void valueHelpers() throws Exception {
		// getTrueFalse trims its input and accepts T but not yes; getStrBooleanValue accepts YES,
		// rejects 1 and treats null as false.
		assertTrue(BaseUtils.getTrueFalse(" T "));
		assertFalse(BaseUtils.getTrueFalse("yes"));
		assertTrue(BaseUtils.getStrBooleanValue("YES"));
		assertFalse(BaseUtils.getStrBooleanValue("1"));
		assertFalse(BaseUtils.getStrBooleanValue(null));
		assertEquals("", BaseUtils.getObjectString(null));
		assertEquals("5", BaseUtils.getObjectString(5));
		assertTrue(BaseUtils.isListEmpty(null) && BaseUtils.isListEmpty(new ArrayList<Object>()));
		assertFalse(BaseUtils.isListEmpty(Arrays.asList(1)));
		assertTrue(BaseUtils.isArrayEmpty(new Object[0]));
		assertFalse(BaseUtils.isArrayEmpty(new Object[] { 1 }));
		// Tags and their attributes are stripped, leaving only the text; blank input gives null.
		assertEquals("Hi there", BaseUtils.getContentFromHtml("<p class=\"x\">Hi <b>there</b></p>"));
		assertNull(BaseUtils.getContentFromHtml(" "));
		// Generated codes begin with the prefix and an underscore, or with Code_ when the prefix
		// is null.
		assertTrue(BaseUtils.getDefaultCode("A").startsWith("A_"));
		assertTrue(BaseUtils.getDefaultCode(null).startsWith("Code_"));

		// Without proxy headers the remote address is used. A header holding unknown is skipped in
		// favour of WL-Proxy-Client-IP.
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setRemoteAddr("10.0.0.9");
		assertEquals("10.0.0.9", BaseUtils.getClientIpAddr(request));
		request.addHeader("x-forwarded-for", "unknown");
		request.addHeader("WL-Proxy-Client-IP", "10.0.0.7");
		assertEquals("10.0.0.7", BaseUtils.getClientIpAddr(request));

		File file = File.createTempFile("opal", ".bin");
		file.deleteOnExit();
		Files.write(file.toPath(), "bytes".getBytes());
		assertArrayEquals("bytes".getBytes(), BaseUtils.getBytesFromFile(file));
		// A missing file or a null argument yields null rather than an exception.
		assertNull(BaseUtils.getBytesFromFile(new File(file.getPath() + ".missing")));
		assertNull(BaseUtils.getBytesFromFile(null));
	}

	@Test
	public void logging() {
		final List<String> logged = new ArrayList<String>();
		final boolean[] debugEnabled = { false };
		// A dynamic proxy stands in for the SLF4J Logger: it answers isDebugEnabled from the flag
		// and records every other call as name:first argument.
		Logger logger = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class[] { Logger.class },
				(proxy, method, args) -> {
					if (method.getName().equals("isDebugEnabled")) {
						return debugEnabled[0];
					}
					logged.add(method.getName() + ":" + args[0]);
					return null;
				});
		// Debug is off, so debugLog must not call debug at all.
		BaseUtils.debugLog(logger, "hidden");
		debugEnabled[0] = true;
		BaseUtils.debugLog(logger, "shown");
		BaseUtils.errorLog(logger, "failed", new IllegalStateException("boom"));

		// Only the debug and error calls are recorded. The error text is the message, a newline,
		// then the full stack trace including this test's own frame.
		assertEquals(2, logged.size());
		assertEquals("debug:shown", logged.get(0));
		assertTrue(logged.get(1).startsWith("error:failed\njava.lang.IllegalStateException: boom"));
		assertTrue(logged.get(1).contains("at com.xc.opal.base.UtilsTest.logging"));
		assertTrue(BaseUtils.getStackTrace(new Exception("trace")).startsWith("java.lang.Exception: trace"));
	}

	@Test
	public void restResultToObjects() throws Exception {
		RestServerResult failedResult = new RestServerResult();
		failedResult.setMessage("no data");
		// A result with success false makes getObjectMapper throw with the result's message.
		try {
			ConvertJson.getObjectMapper(failedResult);
			fail();
		} catch (Exception e) {
			assertEquals("no data", e.getMessage());
		}

		RestServerResult result = new RestServerResult();
		result.setSuccess(true);
		// The returned mapper writes longs as quoted strings.
		assertEquals("\"7\"", ConvertJson.getObjectMapper(result).writeValueAsString(7L));

		Map<String, Object> row = new HashMap<String, Object>();
		row.put("id", 12345678901L);
		row.put("time", Timestamp.valueOf("2020-01-02 03:04:05"));
		result.setReturnObject(Arrays.asList(row));
		// A returnObject that is already a Java list is converted through the mapper. The long
		// becomes "12345678901" and the timestamp becomes its formatted text.
		List<Map<String, Object>> rows = (List<Map<String, Object>>) ConvertJson.convertValuetoObjectWithoutExcept(result,
				new TypeReference<List<Map<String, Object>>>() {
				});
		assertEquals("12345678901", rows.get(0).get("id"));
		assertEquals("2020-01-02 03:04:05", rows.get(0).get("time"));

		result.setReturnObject(row);
		Map<String, Object> value = (Map<String, Object>) ConvertJson.convertValueWithoutException(result,
				new TypeReference<Map<String, Object>>() {
				});
		assertEquals("12345678901", value.get("id"));

		// A returnObject given as a JSON string is parsed instead of converted.
		result.setReturnObject("[{\"codeName\":\"01\",\"codeTitle\":\"男\"}]");
		List<CodeModel> models = (List<CodeModel>) ConvertJson.convertValuetoObjectWithoutExcept(result,
				new TypeReference<List<CodeModel>>() {
				});
		assertEquals("男", models.get(0).getCodeTitle());

		result.setReturnObject("{\"codeName\":\"02\"}");
		CodeModel model = (CodeModel) ConvertJson.convertValueWithoutException(result, new TypeReference<CodeModel>() {
		});
		assertEquals("02", model.getCodeName());

		// Unparseable JSON makes the WithoutException variant return null.
		result.setReturnObject("{not json");
		assertNull(ConvertJson.convertValueWithoutException(result, new TypeReference<CodeModel>() {
		}));
	}

	@Test
	public void backgroundTask() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// One-element arrays let the lambda record its thread, because captured locals must be
		// effectively final.
		final Thread[] ranOn = new Thread[1];
		TaskExecutorHelper.execute(() -> {
			ranOn[0] = Thread.currentThread();
			done.countDown();
		});
		// Waits up to five seconds; the identity check then shows the task ran on a thread other
		// than the caller's.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertNotSame(Thread.currentThread(), ranOn[0]);
	}

	@Test
	public void commandLineDemos() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, so a failing demo cannot
		// leave stdout redirected for later tests.
		System.setOut(new PrintStream(out, true));
		try {
			BaseUtils.main(null);
			FileOperateUtil.main(null);
		} finally {
			System.setOut(stdout);
		}
		// \R splits on any line break. The three lines are the salted MD5 demo, a generated A_
		// code and the joined path, whatever the platform separator.
		String[] lines = out.toString().split("\\R");
		assertEquals(3, lines.length);
		assertEquals(DigestUtils.md5Hex("1{admin01}"), lines[0]);
		assertTrue(lines[1].startsWith("A_"));
		assertEquals("aaa/ddd", lines[2]);
	}
}

/*
 * Receives uploaded files from servlet requests, either as multipart form parts or as a raw
 * octet-stream body, and either writes them under a temp directory inside the web application or
 * keeps their bytes in memory, reporting each file as a FileBean. uploadTempFile is the entry
 * point: it fixes the shared static FILE_REAL_SERVICE_PATH through initFilePath, then routes by
 * content type to uploadMulData or uploadOctetStreamData. Every file name that reaches the disk
 * goes through resolveInside, and saved names ending in a script suffix are refused. The remaining
 * methods read, delete or stream back those stored files, or send in-memory bytes or an Excel
 * workbook as a download.
 */
package com.xc.opal.base.common;

import com.xc.opal.base.utils.BaseUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.servlet.ServletRequestContext;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileOperateUtil {

	/**
	 * Absolute upload directory, set once by initFilePath from the first request that calls it and
	 * then shared by all later calls; uploadMulData, uploadOctetStreamData and getFileInfo read it
	 * without calling initFilePath, so it must already be set when they run.
	 */
	public static String FILE_REAL_SERVICE_PATH = null;
	/**
	 * 文件分隔符
	 */
	public final static String FILE_SEPRATOR = System.getProperty("file.separator");	
	
	/**
	 * 上传文件存储目录
	 */
	public final static String UPLOADDIR = new StringBuilder("resources").append(FILE_SEPRATOR).append("tempfile").append(FILE_SEPRATOR).toString();
	
	/**
	 * Regex form of the separator for String.replaceAll: on Windows the separator is a backslash,
	 * which must be escaped as two to match one, so "aaa\ddd" becomes "aaa/ddd"; elsewhere it is
	 * "/", and replacing "/" with "/" leaves the text as it is.
	 */
	public final static String REPLACE_FILE_SEPARATOR = FILE_SEPRATOR.equals("\\") ? "\\\\" : "/";
		
	/**
	 * contentType of upload file
	 */
	public static final String CONTENTTYPE = "contentType";
	
	/**
	 * 容器会执行的脚本后缀, 不能存入web目录
	 */
	private final static String[] SCRIPT_SUFFIXES = {".jsp", ".jspx"};
	
	
	private static Logger logger = LoggerFactory.getLogger(FileOperateUtil.class);
	
	/**
	 * Resolves fileName against baseDir and rejects any result outside it. Both paths are made
	 * canonical first, so "..", "." and symbolic links are resolved before the check; for example
	 * "../x.txt" lands in the parent of baseDir and throws. Path.startsWith compares whole name
	 * elements, so a sibling directory such as "tempfile2" does not pass as being inside
	 * "tempfile". A null name becomes the text "null".
	 */
	private static File resolveInside(String baseDir, String fileName) throws IOException {
		File base = new File(baseDir).getCanonicalFile();
		File target = new File(base, String.valueOf(fileName)).getCanonicalFile();
		if (!target.toPath().startsWith(base.toPath())) {
			throw new IOException(new StringBuilder("invalid file name: ").append(fileName).toString());
		}
		return target;
	}
	
	private static boolean isScriptFile(String fileName) {
		// Lower-casing first makes the match case-insensitive, so "Page.JSP" counts as a script;
		// only the final suffix is compared, so "a.jsp.txt" does not.
		String lowerName = String.valueOf(fileName).toLowerCase();
		for (String suffix : SCRIPT_SUFFIXES) {
			if (lowerName.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}
	
	public static void initFilePath(HttpServletRequest request){
		
		// The null check means only the first caller decides the path; later requests reuse it
		// unchanged.
		if (FILE_REAL_SERVICE_PATH == null){
			
			FILE_REAL_SERVICE_PATH = new StringBuilder(String.valueOf(request.getSession().getServletContext().getRealPath("/"))).append(UPLOADDIR).toString();

		}
	}
	
	/**
	 * 重命名
	 * @param name
	 * @return
	 */
	public static String reName(String name){	
		return name;
	}
	
	/**
	 * 读取上传的multipart数据
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @param maxSize 设置最大限制字节大小
	 */
	public static List<FileBean> uploadMulData(HttpServletRequest request, HttpServletResponse response, long maxSize, boolean isSaveServerTempFile) throws IOException{
		// Returns one FileBean per file part, in request order; plain form fields produce no
		// entry. Each bean is added to the list before any check, so rejected or failed parts
		// still appear with their message or partly filled fields.
		List<FileBean> reFileInfos = new ArrayList<FileBean>();
		
		String currentVenderFilePath = new StringBuilder(String.valueOf(FILE_REAL_SERVICE_PATH)).append(FILE_SEPRATOR).toString();
		
		File file = new File(currentVenderFilePath);   

		// The directory is created only when files are to be saved; mkdir creates just the last
		// level, so its parent directories must already exist.
		if (!file.exists() && isSaveServerTempFile){
			file.mkdir(); 
		}
		// Parts up to 1 MB stay in memory; larger ones are spooled into the same upload directory
		// until item.delete() in the finally block removes them.
		DiskFileItemFactory factory = new DiskFileItemFactory();

		// maximum size that will be stored in memory
		factory.setSizeThreshold(1024 * 1024);

		// the location for saving data that is larger than getSizeThreshold()
		factory.setRepository(new File(currentVenderFilePath));

		ServletFileUpload upload = new ServletFileUpload(factory);

		String orgnFileNameString = null;
		
		try{	

			// A parse failure, including a FileUploadException, skips every part; the outer
			// catches log it and the empty list is returned.
			List<FileItem> list = upload.parseRequest(new ServletRequestContext(request));
	        for (FileItem item : list) { 
	            // 获得表单字段的名字
	            String name = item.getFieldName();
	           
	            if(item.isFormField()) { // 情况1. 普通表单字段item
	                // 获得表单字段的值
	                String value = item.getString();
	            }
	            else { // 情况2. 文件上传字段 
	            	OutputStream out = null;
	 	    		InputStream in = null;
	 	    		ByteArrayOutputStream arrayOutputStream = null;
	 	    	try {
	            		
	                // 从客户端传过来的有问题的文件名，例如：C:\dir\abc.txt
	            	FileBean fileBean = new FileBean();
	            	reFileInfos.add(fileBean);
	            	fileBean.setFileLength(item.getSize());
	            	// An oversized part ends the whole call at once: the list returned holds the
	            	// beans built so far and later parts are never read, though the finally block
	            	// still deletes this item. For maxSize 2097152 the message reads "2048K"; a
	            	// maxSize of 0 or less turns the limit off.
	            	if (maxSize > 0 && item.getSize() > maxSize){
                   		//超过最大限制，直接返回
	            		fileBean.setSuccess(false);
                   		fileBean.setMessage(new StringBuilder("超出最大长度 ").append(maxSize/1024).append("K").toString());
                   		return reFileInfos;
	                }
                   
	                String value = item.getName();
	                // Taking the text after the last backslash or slash keeps only the base name
	                // of a client path, so "C:\dir\abc.txt" gives start 6 and "abc.txt". With
	                // neither separator, start is -1 and the whole name is kept.
	                int start = Math.max(value.lastIndexOf("\\"), value.lastIndexOf("/"));
	                orgnFileNameString = value.substring(start+1);
	                
	                String curentFileName = reName(orgnFileNameString);
	                // Script names are refused only when saving to disk, since in-memory files
	                // never land in the web directory; continue moves to the next part and the
	                // finally block still deletes this one.
	                if (isSaveServerTempFile && isScriptFile(curentFileName)){
	                	fileBean.setSuccess(false);
	                	fileBean.setMessage(new StringBuilder("不允许的文件类型 ").append(curentFileName).toString());
	                	continue;
	                }
	                in = item.getInputStream();
	                if (isSaveServerTempFile){  		
		    			// resolveInside throws for a name that leaves the upload directory; the
		    			// per-part catch logs it and the loop goes on with the next part. An
		    			// existing file of the same name is overwritten.
		    			out = new FileOutputStream(resolveInside(currentVenderFilePath, curentFileName));
		    			int length = 0;
		    			byte[] buf = new byte[2048];
		    			while ((length = in.read(buf)) != -1) {    			 
		    		    	out.write(buf, 0, length);		    		    	
		    		    }
		                // Streams are closed and nulled on success so the finally block does not
		                // close them a second time.
		                out.flush();
		                in.close();
		                out.close();
		                in = null;
		                out = null;
	                }
	                else {
	                	// Without saving, the whole part is buffered in memory and handed back
	                	// through fileByte, so memory use grows with the part size.
	                	arrayOutputStream = new ByteArrayOutputStream();
	                	int length = 0;
		    			byte[] buf = new byte[2048];
		    			while ((length = in.read(buf)) != -1) {    			 
		    				arrayOutputStream.write(buf, 0, length);		    		    	
		    		    }
	                	fileBean.setFileByte(arrayOutputStream.toByteArray());
	                	in.close();
		                arrayOutputStream.close();
		                in = null;
		                arrayOutputStream = null;
	                }
	                
	                fileBean.setName(curentFileName);
	                if (isSaveServerTempFile){
	                	//web路径
	                	String filePathString = new StringBuilder("/").append(UPLOADDIR).append("/").append(curentFileName).toString();
	                	// The web path wraps UPLOADDIR in "/" and replaceAll turns its native
	                	// separators into "/"; on Unix "abc.txt" gives
	                	// "/resources/tempfile//abc.txt".
	                	fileBean.setTempPath(filePathString.replaceAll(REPLACE_FILE_SEPARATOR, "/"));
	                	BaseUtils.debugLog(logger, new StringBuilder("upload file:").append(filePathString).toString());
	                }   
						  
	            }
	            catch(Exception e){
	            	BaseUtils.errorLog(logger, new StringBuilder("upload file exception!file=").append(orgnFileNameString).toString(), e);
	            }
	            finally {
	            	// Deleting the item frees its memory or its spooled temp file on every path,
	            	// including the early return and the continue above.
	            	item.delete();
	            	// Close failures are swallowed so a stream that fails to close does not
	            	// disturb the result already built.
	            	try {
	    				if (out != null){
	    		            out.close();
	    		            out = null;
	    				}
	    				if (in != null) {
	    					in.close();
	    					in = null;
	    				}
	    				if (arrayOutputStream != null) {
	    					arrayOutputStream.close();
	    					arrayOutputStream = null;
	    				}
	    			}catch (Exception e1){}
				}
	    		 
	            }
	        }
		}
		catch (FileUploadException e){
			BaseUtils.errorLog(logger, new StringBuilder("parse upload file exception!file=").append(orgnFileNameString).toString(), e);
		} 
		catch (Exception e) {
			BaseUtils.errorLog(logger, new StringBuilder("upload file exception!file=").append(orgnFileNameString).toString(), e);
		}
		
		return reFileInfos;
	}
	

	public static List<FileBean> uploadOctetStreamData(HttpServletRequest request, HttpServletResponse response, long maxSize, boolean isSaveServerTempFile) throws IOException{
		// Treats the whole request body as one file and always returns a list with exactly one
		// FileBean, whether it succeeds or fails.
		List<FileBean> reFileInfos = new ArrayList<FileBean>();
		OutputStream out = null;
		InputStream in = null;
		ByteArrayOutputStream arrayOutputStream = null;

		String orgnFileNameString = null;
		
		FileBean fileBean = new FileBean();
		reFileInfos.add(fileBean);
	
		try{
			
		
			String tempParaString = null;
			String paraValueString = null;
			// 文件后缀
			String fileSuffix = null;
			
			String currentVenderFilePath = new StringBuilder(String.valueOf(FILE_REAL_SERVICE_PATH)).append(FILE_SEPRATOR).toString();
    		File file = new File(currentVenderFilePath);    		
    		if (!file.exists() && isSaveServerTempFile){
    			file.mkdir();
    		}
    	
			Enumeration<String> emumPara = request.getParameterNames();

    		// The original name is taken from the first request parameter whose value holds a dot,
    		// and the suffix runs from that first dot, so "report.v2.xls" gives ".v2.xls". Which
    		// parameter comes first depends on the container's enumeration order.
    		while (emumPara.hasMoreElements()){
    			// 参数名
    			tempParaString = emumPara.nextElement();
    			
    			paraValueString = request.getParameter(tempParaString);
    			// 后缀
    			if (paraValueString != null && paraValueString.indexOf(".") > -1){
    				fileSuffix = paraValueString.substring(paraValueString.indexOf("."));
    				orgnFileNameString = paraValueString;
    				break;
    			}
    			
    		}
    		// getContentLength is -1 when the length is unknown, which never exceeds a positive
    		// limit, so such bodies are not size-checked here.
    		if (maxSize > 0 && request.getContentLength() > maxSize){
           		//超过最大限制，直接返回
    			fileBean.setSuccess(false);
           		fileBean.setMessage(new StringBuilder("超出最大长度 ").append(maxSize/1024).append("K").toString());
           		return reFileInfos;
    		}
	    		
	    		// The stored name is a random UUID plus the client's suffix, so the client's own
	    		// name never reaches the disk; if no parameter held a dot, the suffix is null and
	    		// StringBuilder appends the text "null".
	    		String curentFileName = new StringBuilder(String.valueOf(reName(UUID.randomUUID().toString()))).append(fileSuffix).toString();
	    		// Same script check as for multipart, but here the refusal ends the call since
	    		// there is only one file.
	    		if (isSaveServerTempFile && isScriptFile(curentFileName)){
	    			fileBean.setSuccess(false);
	    			fileBean.setMessage(new StringBuilder("不允许的文件类型 ").append(curentFileName).toString());
	    			return reFileInfos;
	    		}
	    		
	            in = request.getInputStream();
	            if (isSaveServerTempFile){  		
	    			// The suffix comes from the client and may hold separators, so resolveInside
	    			// still checks the final path; its exception is logged by the catch below.
	    			out = new FileOutputStream(resolveInside(currentVenderFilePath, curentFileName));
	    			int length = 0;
	    			byte[] buf = new byte[2048];
	    			while ((length = in.read(buf)) != -1) {    			 
	    		    	out.write(buf, 0, length);		    		    	
	    		    }
	                out.flush();
	                out.close();
	                in.close();
	                in = null;
	                out = null;
	            }
	            else {
	            	// Without saving, the whole body is buffered in memory and returned through
	            	// fileByte.
	            	arrayOutputStream = new ByteArrayOutputStream();
	            	int length = 0;
	            	byte[] buf = new byte[2048];
	            	while ((length = in.read(buf)) != -1) {    			 
	            		arrayOutputStream.write(buf, 0, length);		    		    	
	            	}
	            	fileBean.setFileByte(arrayOutputStream.toByteArray());
	            	in.close();
	            	arrayOutputStream.close();
	            	in = null;
	            	arrayOutputStream = null;
	            }

	            fileBean.setName(curentFileName);
 
	            if (isSaveServerTempFile){
	            	// On Unix this yields "/resources/tempfile///" followed by the name;
	            	// replaceAll changes only native separators and does not collapse repeated
	            	// slashes.
	            	String filePathString = new StringBuilder("/").append(UPLOADDIR).append("/").append("/").append(curentFileName).toString();
	            	fileBean.setTempPath(filePathString.replaceAll(REPLACE_FILE_SEPARATOR, "/"));
	            	BaseUtils.debugLog(logger, new StringBuilder("upload file:").append(filePathString).toString());
	            }

    	}
		catch (Exception e) {
			// Failures are only logged; the single bean is returned with whatever fields were set
			// before the error.
			BaseUtils.errorLog(logger, new StringBuilder("upload file exception!file=").append(orgnFileNameString).toString(), e);
		}
    	finally {
        	 
    		try {
				if (out != null){
		            out.close();
		            out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (arrayOutputStream != null) {
					arrayOutputStream.close();
					arrayOutputStream = null;
				}
			}catch (Exception e){}
    	}
		
		return reFileInfos;
	}

	public static void removeTempFile(HttpServletRequest request, String fileName){

		// Calls initFilePath itself, so it works even if no upload has run yet.
		initFilePath(request);
		
		String currentVenderFilePath = new StringBuilder(String.valueOf(FILE_REAL_SERVICE_PATH)).append(FILE_SEPRATOR).toString();
		File file;
		try {
			// A name resolving outside the upload directory is logged and nothing is deleted. The
			// result of delete is not checked, so a file that cannot be removed stays without any
			// report.
			file = resolveInside(currentVenderFilePath, fileName);
		}
		catch (IOException e) {
			BaseUtils.errorLog(logger, new StringBuilder("remove file exception!file=").append(fileName).toString(), e);
			return;
		}
		if (file.exists()){
			file.delete();
		}
	}
	/**
	 * 删除文件
	 * @param fileName 文件路径
	 * @return
	 */
	public static boolean deleteFile(String fileName){
		// Takes a full path, not a name inside the upload directory, and deletes it recursively
		// with no containment check; returns true when the path does not exist.
		return deleteFile(new File(fileName));
	}
	
	/**
	 * Deletes children depth-first before the directory itself, because File.delete fails on a
	 * non-empty directory. Returns true for null or missing input, and stops with false at the
	 * first entry that cannot be deleted, leaving the rest in place. listFiles gives null when the
	 * directory cannot be read; then the directory's own delete decides the result.
	 */
	private static boolean deleteFile(File file) {
        if (null == file || !file.exists()) {
            return true;
        }
 
        if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            if (null != subFiles) {
                for (File subFile : subFiles) {
                    if (!deleteFile(subFile)) {
                        return false;
                    }
                }
            }
        }
 
        return file.delete();
    }
	
	public static void removeAllTempFile(HttpServletRequest request){
		initFilePath(request);
		
		String currentVenderFilePath = new StringBuilder(String.valueOf(FILE_REAL_SERVICE_PATH)).append(FILE_SEPRATOR).toString();
		// This removes the upload directory itself, not only its contents; uploadTempFile
		// recreates it on its next call.
		deleteFile(currentVenderFilePath);
	}
	
	/**
	 * Sets up the path, makes sure the directory exists even when files are kept in memory, then
	 * routes the request by content type.
	 */
	public static List<FileBean> uploadTempFile(HttpServletRequest request, HttpServletResponse response, long maxSize, boolean isSaveServerTempFile){
    	initFilePath(request);
    	List<FileBean> reFileInfos = new ArrayList<FileBean>();
		File file = new File(FILE_REAL_SERVICE_PATH);   
		if (!file.exists()){
			file.mkdir(); 
		}
		try {
			// UTF-8 is set before any parameter or part is read, since the request encoding
			// applies only to reading done after it is set.
			request.setCharacterEncoding("UTF-8");
			String contentType = request.getContentType();
			BaseUtils.debugLog(logger, new StringBuilder("upload file's ").append(CONTENTTYPE).append("=").append(contentType).toString());
			if (contentType != null){
				// The octet-stream test runs first and matches anywhere in the type, while
				// multipart must lead it. A null content type skips both and returns the empty
				// list; any other type throws, the catch logs it, and the caller again gets an
				// empty list.
				if (contentType.toLowerCase().indexOf("octet-stream") > -1 ){
					BaseUtils.debugLog(logger, new StringBuilder("upload file's ").append(CONTENTTYPE).append("=").append(contentType).append(";in octet-stream!").toString());
					reFileInfos = uploadOctetStreamData(request, response, maxSize, isSaveServerTempFile);
				}
				else if (contentType.toLowerCase().startsWith("multipart")){
					BaseUtils.debugLog(logger, new StringBuilder("upload file's ").append(CONTENTTYPE).append("=").append(contentType).append(";in multipart/form-data!").toString());
					reFileInfos = uploadMulData(request, response, maxSize, isSaveServerTempFile);
				}
				else {
					throw new RuntimeException(new StringBuilder("upload file's  ").append(CONTENTTYPE).append(" is not multipart or octet-stream!")
							.append(CONTENTTYPE).append("=").append(contentType).toString());
				}
			}
		}
		catch(Exception e){
			BaseUtils.errorLog(logger, "upload file exception!", e);
		}
		
		return reFileInfos;
	}
	
	public static FileBean getFileInfo(String fileName){

		// Reads a stored file from the upload directory into a FileBean; FILE_REAL_SERVICE_PATH
		// must already be set. A missing file yields a bean with only name and suffix set.
		FileBean fileBean = new FileBean();
		fileBean.setName(fileName);
		
		FileInputStream fileIn = null;
		ByteArrayOutputStream arrayOutputStream = null;
		try{
			
			String currentVenderFilePath = new StringBuilder(String.valueOf(FILE_REAL_SERVICE_PATH)).append(FILE_SEPRATOR).toString();
			File file = resolveInside(currentVenderFilePath, fileName);
			// 后缀
			fileBean.setSuffix(fileName.substring(fileName.lastIndexOf(".")+1));
			if (file.exists()){
				fileBean.setFileLength(file.length());
				fileIn = new FileInputStream(file);
				BufferedInputStream in = new BufferedInputStream(fileIn);
				arrayOutputStream = new ByteArrayOutputStream();
				// Bytes are copied one read call at a time; the BufferedInputStream keeps this
				// from being one system read per byte.
				int val = in.read();
				while (val != -1){
					arrayOutputStream.write(val);
					val = in.read();
				}
				fileBean.setFileByte(arrayOutputStream.toByteArray());
				
				fileIn.close();
				fileIn = null;
				arrayOutputStream.close();
				arrayOutputStream = null;
			}
				
		}
		catch (Exception e){
			// Any failure marks the bean unsuccessful but still returns it to the caller.
			fileBean.setSuccess(false);
			BaseUtils.errorLog(logger, new StringBuilder("get file byte info exception! filename=").append(fileName).toString(), e);
		}
		finally {
			if (fileIn != null) {
    			try {
    				fileIn.close();
    				fileIn = null;
    			}
    			catch (Exception e){}
    		}
    		if (arrayOutputStream != null) {
    			try {
    				arrayOutputStream.close();
    				arrayOutputStream = null;
    			}
    			catch (Exception e){}
    		}
    	}
		
		return fileBean;
	}
	
	/**
	 * 文件下载
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 */
	public static void download(HttpServletRequest request, HttpServletResponse response, String storeName, String contentType, String realName) throws Exception{
	   	// storeName is resolved under the upload directory derived from this request's servlet
	   	// context, so unlike getFileInfo this does not depend on initFilePath having run.
	   	request.setCharacterEncoding("UTF-8");
	   	
	
	    // reset clears headers and buffered body already on the response so only the headers set
	    // below go out; it throws if the response is already committed.
	    response.reset();
	    BufferedInputStream bis = null;
	    BufferedOutputStream bos = null;
	    String ctxPath = new StringBuilder(String.valueOf(request.getSession().getServletContext().getRealPath("/"))).append(UPLOADDIR).toString();
	    String downLoadPath = resolveInside(ctxPath, storeName).getPath();
	    
	    // File.length returns 0 for a missing file, so Content-Length is set to 0 before
	    // FileInputStream fails and the exception is rethrown to the caller.
	    long fileLength = new File(downLoadPath).length();
	
	    response.setContentType(contentType);
	    // realName's UTF-8 bytes are re-read as ISO8859-1, one char per byte, so the header
	    // carries the raw UTF-8 bytes for the browser to decode.
	    response.setHeader("Content-disposition", new StringBuilder("attachment; filename=").append(new String(realName.getBytes("utf-8"), "ISO8859-1")).toString());
	    response.setHeader("Content-Length", String.valueOf(fileLength));
	
	    try {
	        bis = new BufferedInputStream(new FileInputStream(downLoadPath));
	        bos = new BufferedOutputStream(response.getOutputStream());
	        byte[] buff = new byte[2048];
	        int bytesRead;
	        while (-1 != (bytesRead = bis.read(buff, 0, buff.length))) {
	            bos.write(buff, 0, bytesRead);
	        }
	        bis.close();
	        bos.close();
	    } catch (Exception e) {
	    	throw e;
	    }finally{
	    	try {
		        if(bis != null){
		            bis.close(); 
		        }
		        if(bos != null){ 
		            bos.close();
		        }
            }catch (Exception e){}
	    }
	}
	
	
	/**
	 * 下载Excel
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 */
	public static void downloadExcel(HttpServletRequest request, HttpServletResponse response, HSSFWorkbook workbook, String fileName) throws Exception{
	   
	
	    response.reset();
	    // No Content-Length is set because the workbook's size is only known once it has been
	    // written.
	    response.setContentType("application/vnd.ms-excel");
	    response.setHeader("Content-disposition", new StringBuilder("attachment; filename=").append(new String(fileName.getBytes("utf-8"), "ISO8859-1")).toString());
	    try {
	    	workbook.write(response.getOutputStream());
	        
	    } catch (Exception e) {
	    	throw e;
	    }
	}
	
	/**
	 * 文件下载
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 */
	public static void download(HttpServletRequest request, HttpServletResponse response, byte[] fileBytes, String contentType, String realName) throws Exception{
	   	// Same headers as the stored-file download, but the length comes from the array, so the
	   	// whole content must already be in memory.
	   	request.setCharacterEncoding("UTF-8");
	   	
	
	    response.reset();
	    BufferedOutputStream bos = null;

	   
	    response.setContentType(contentType);
	    response.setHeader("Content-disposition", new StringBuilder("attachment; filename=").append(new String(realName.getBytes("utf-8"), "ISO8859-1")).toString());
	    response.setHeader("Content-Length", String.valueOf(fileBytes.length));
	
	    try {

	        bos = new BufferedOutputStream(response.getOutputStream());
	        bos.write(fileBytes);
	        bos.close();
	        
	    } catch (Exception e) {
	    	throw e;
	    }finally{
	    	try {
		        if(bos != null){ 
		            bos.close();
		        }
            }catch (Exception e){}
	    }
	}
	
	/**
	 * Prints "aaa/ddd" on every platform, showing REPLACE_FILE_SEPARATOR turning native separators
	 * into web ones.
	 */
	public static void main(String[] args) {
		String filePathString = new StringBuilder("aaa").append(FILE_SEPRATOR).append("ddd").toString();
		String webPathString = filePathString.replaceAll(REPLACE_FILE_SEPARATOR, "/");
		System.out.println(webPathString);
	}
}

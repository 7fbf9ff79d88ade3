/*
 * Writes the menu icon stylesheet under the web application's real path, with one CSS class rule
 * per CodeModel. The target path is resolved from the servlet context of the first request and
 * kept in a static field for later calls.
 */
package com.xc.opal.base.web;

import com.xc.opal.model.code.CodeModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class BaseFileUtils {	
	
	/**
	 * Stays null until initFilePath runs, then holds the absolute path of icons.css for the rest
	 * of the application's life.
	 */
	public static String FILE_REAL_SERVICE_PATH = null;
	
	public static final String FILE_SEPRATOR = System.getProperty("file.separator");
	
	public static final String MENU_ICON_CSS_PATH = "resources"+FILE_SEPRATOR+"css"+FILE_SEPRATOR+"icons.css";
	
	public static final String REPLACE_FILE_SEPARATOR = FILE_SEPRATOR.equals("\\")?"\\\\":"/";
	
	public static void initFilePath(HttpServletRequest request){
		// Only the first call computes the path; later requests reuse it.
		if(FILE_REAL_SERVICE_PATH == null){
			FILE_REAL_SERVICE_PATH = request.getSession().getServletContext().getRealPath("/")+MENU_ICON_CSS_PATH;
		}
	}
	
	public static void generateMenuIconCssFile(HttpServletRequest request,List<CodeModel> codeModels) throws Exception{
		initFilePath(request);
		
		PrintWriter pw = null;
		try{
			File file = new File(FILE_REAL_SERVICE_PATH);
			if(file.exists()){
				file.delete();
			}
			// The writer uses the platform default character encoding; an empty list leaves an
			// empty file.
			pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(FILE_REAL_SERVICE_PATH)), true);
			
			for(CodeModel codeModel:codeModels){
				// Example: codeName "icon-home" and content "img/home.png" give ".icon-home
				// {background: url('img/home.png') no-repeat;}".
				pw.println("."+codeModel.getCodeName() + " {background: url('"+codeModel.getCodeContent01()+"') no-repeat;}");
			}
			pw.flush();
			pw.close();
			// Nulling the writer after a normal close keeps the finally block from closing it
			// again; that block closes it only when writing threw.
			pw = null;
		}catch(Exception e){
			throw e;
		}finally{
			try {
				if(pw != null){
					pw.close();
					pw = null;
				}
			} catch (Exception e) {
			}
		}
	}
}

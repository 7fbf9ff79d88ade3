/*
 * Exposes upload and download endpoints over FileOperateUtil. Uploads are saved into the server
 * temp folder and their FileBean descriptions are returned as JSON. Downloads stream a stored temp
 * file back by name.
 */
package com.xc.opal.example;

import com.xc.opal.base.common.FileBean;
import com.xc.opal.base.common.FileOperateUtil;
import com.xc.opal.base.web.BaseController;
import com.xc.opal.model.json.JSONResponse;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 示例: 文件上传下载
 */
@Controller
public class FileController extends BaseController {

	@RequestMapping(value = "/upload", method = RequestMethod.POST)
	@ResponseBody
	public JSONResponse upload(HttpServletRequest request, HttpServletResponse response, Locale locale) {
		// Limits each file to 1024 * 1024 bytes. The true flag writes the file to the temp folder
		// instead of keeping its bytes in memory.
		List<FileBean> fileBeans = FileOperateUtil.uploadTempFile(request, response, 1024 * 1024, true);
		// An empty list means the request had no file part, as with a form-urlencoded post; the
		// failure text comes from the localized upload.nofile code.
		if (fileBeans.isEmpty()) {
			return failed("upload.nofile", locale);
		}
		return successed(fileBeans);
	}

	@RequestMapping(value = "/download", method = RequestMethod.GET)
	public void download(HttpServletRequest request, HttpServletResponse response, @RequestParam("name") String name)
			throws Exception {
		// The stored name doubles as the file name offered to the client.
		FileOperateUtil.download(request, response, name, "application/octet-stream", name);
	}
}

/*
 * Drives FileOperateUtil and BaseFileUtils against a throwaway web root on disk. Mock requests
 * resolve real paths into that directory, and the multipart and octet-stream bodies are built by
 * hand. The tests check what lands in resources/tempfile and what each download writes back. Both
 * utilities' static FILE_REAL_SERVICE_PATH fields are nulled first, because static state outlives
 * a single test.
 */
package com.xc.opal.base.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xc.opal.base.web.BaseFileUtils;
import com.xc.opal.model.code.CodeModel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

public class FileOperateUtilTest {

	private static File webRoot;

	private static File tempDir;

	/** A web root whose real path ends with a separator, as Tomcat's does. */
	@BeforeClass
	public static void createWebRoot() throws Exception {
		webRoot = Files.createTempDirectory("opal-web").toFile();
		new File(webRoot, "resources/css").mkdirs();
		// Not created here; the first saving upload creates it, and tempFiles later removes it
		// entirely.
		tempDir = new File(webRoot, "resources/tempfile");
		FileOperateUtil.FILE_REAL_SERVICE_PATH = null;
		BaseFileUtils.FILE_REAL_SERVICE_PATH = null;
	}

	@AfterClass
	public static void removeWebRoot() {
		// deleteFile removes a whole directory tree, as tempFiles also shows with a nested folder.
		FileOperateUtil.deleteFile(webRoot.getPath());
	}

	private static MockHttpServletRequest request() {
		return new MockHttpServletRequest(new MockServletContext() {
			@Override
			public String getRealPath(String path) {
				// Appends the path directly to the absolute root, so every real path resolves
				// inside the temporary web root.
				return new StringBuilder(webRoot.getAbsolutePath()).append(path).toString();
			}
		});
	}

	private static List<FileBean> uploadMultipart(String fileName, String text, long maxSize, boolean isSaveServerTempFile) {
		MockHttpServletRequest request = request();
		request.setMethod("POST");
		request.setContentType("multipart/form-data; boundary=XyZ");
		// A two-part body: a plain form field that uploadTempFile must skip, then the file part
		// carrying the given name and text. CRLF line ends and the closing --XyZ-- boundary are
		// required by the multipart format.
		request.setContent(new StringBuilder("--XyZ\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\nignored\r\n")
				.append("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"").append(fileName)
				.append("\"\r\nContent-Type: text/plain\r\n\r\n").append(text).append("\r\n--XyZ--\r\n").toString().getBytes());
		return FileOperateUtil.uploadTempFile(request, new MockHttpServletResponse(), maxSize, isSaveServerTempFile);
	}

	private static FileBean uploadOctetStream(String fileName, String text) {
		MockHttpServletRequest octet = request();
		octet.setMethod("POST");
		octet.setContentType("application/octet-stream");
		// A raw body has no filename header, so the name travels as the fileName parameter.
		octet.addParameter("fileName", fileName);
		octet.setContent(text.getBytes());
		return FileOperateUtil.uploadTempFile(octet, new MockHttpServletResponse(), 1024, true).get(0);
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void upload() throws Exception {
		// A Windows-style client path is cut to its last segment, so C:\dir\a.txt is stored as
		// a.txt.
		List<FileBean> stored = uploadMultipart("C:\\dir\\a.txt", "hello", 1024, true);
		assertEquals(1, stored.size());
		assertTrue(stored.get(0).isSuccess());
		assertEquals("a.txt", stored.get(0).getName());
		assertEquals("/resources/tempfile//a.txt", stored.get(0).getTempPath());
		assertEquals(5, stored.get(0).getFileLength());
		assertEquals("hello", read(new File(tempDir, "a.txt")));

		// A maxSize of 0 sets no limit, and false keeps the bytes in the bean rather than writing
		// a file.
		FileBean inMemory = uploadMultipart("b.txt", "memory", 0, false).get(0);
		assertEquals("memory", new String(inMemory.getFileByte()));
		assertNull(inMemory.getTempPath());
		assertFalse(new File(tempDir, "b.txt").exists());

		// Seven bytes exceed the 4-byte limit, which the message reports as 0K; nothing is
		// written.
		FileBean tooBig = uploadMultipart("c.txt", "too big", 4, true).get(0);
		assertFalse(tooBig.isSuccess());
		assertEquals("超出最大长度 0K", tooBig.getMessage());
		assertFalse(new File(tempDir, "c.txt").exists());

		// The type check ignores case: page.JSP is refused even with no size limit.
		FileBean script = uploadMultipart("page.JSP", "<%= 1 %>", 0, true).get(0);
		assertFalse(script.isSuccess());
		assertFalse(new File(tempDir, "page.JSP").exists());

		FileBean octetBean = uploadOctetStream("photo.png", "png bytes");
		FileBean secondBean = uploadOctetStream("other.png", "other bytes");
		// Only the suffix of the client name survives; each stored name is generated, so two
		// uploads never share one.
		assertTrue(octetBean.getName().endsWith(".png"));
		assertFalse(octetBean.getName().equals(secondBean.getName()));
		assertEquals("/resources/tempfile///" + octetBean.getName(), octetBean.getTempPath());
		assertEquals("png bytes", read(new File(tempDir, octetBean.getName())));
		assertFalse(uploadOctetStream("page.jsp", "<%= 1 %>").isSuccess());

		MockHttpServletRequest form = request();
		form.setContentType("application/x-www-form-urlencoded");
		// A request that is neither multipart nor octet-stream yields an empty list, not an error.
		assertTrue(FileOperateUtil.uploadTempFile(form, new MockHttpServletResponse(), 1024, true).isEmpty());
	}

	@Test
	public void tempFiles() throws Exception {
		uploadMultipart("keep.txt", "kept", 0, true);
		uploadMultipart("drop.txt", "dropped", 0, true);

		// Looks the name up in the temp folder and fills in the bytes, the suffix without its dot,
		// and the length.
		FileBean info = FileOperateUtil.getFileInfo("keep.txt");
		assertEquals("kept", new String(info.getFileByte()));
		assertEquals("txt", info.getSuffix());
		assertEquals(4, info.getFileLength());
		assertNull(FileOperateUtil.getFileInfo("missing.txt").getFileByte());
		// Missing names and names that climb out with .. both come back with null bytes instead of
		// throwing.
		assertNull(FileOperateUtil.getFileInfo("../../secret.txt").getFileByte());

		// removeTempFile deletes only the named file; removeAllTempFile then drops the folder
		// itself.
		FileOperateUtil.removeTempFile(request(), "drop.txt");
		assertFalse(new File(tempDir, "drop.txt").exists());
		assertTrue(new File(tempDir, "keep.txt").exists());

		FileOperateUtil.removeAllTempFile(request());
		assertFalse(tempDir.exists());

		File folder = new File(webRoot, "old/inner");
		folder.mkdirs();
		Files.write(new File(folder, "x.txt").toPath(), "x".getBytes());
		assertTrue(FileOperateUtil.deleteFile(new File(webRoot, "old").getPath()));
		assertFalse(new File(webRoot, "old").exists());
	}

	@Test
	public void download() throws Exception {
		uploadMultipart("report.txt", "report", 0, true);
		// The header holds the file name's UTF-8 bytes re-read as ISO-8859-1, so the raw UTF-8
		// sequence reaches the client.
		String attachment = "attachment; filename=" + new String("报表.txt".getBytes("UTF-8"), "ISO8859-1");

		MockHttpServletResponse stored = new MockHttpServletResponse();
		// The stored file is found by its temp name and offered under a separate client name;
		// Content-Length is the 6 bytes of report.
		FileOperateUtil.download(request(), stored, "report.txt", "text/plain", "报表.txt");
		assertEquals("text/plain", stored.getContentType());
		assertEquals(attachment, stored.getHeader("Content-disposition"));
		assertEquals("6", stored.getHeader("Content-Length"));
		assertEquals("report", stored.getContentAsString());

		MockHttpServletResponse bytes = new MockHttpServletResponse();
		// The byte-array overload sends the given bytes with the same headers.
		FileOperateUtil.download(request(), bytes, "abc".getBytes(), "application/octet-stream", "报表.txt");
		assertEquals(attachment, bytes.getHeader("Content-disposition"));
		assertEquals("3", bytes.getHeader("Content-Length"));
		assertArrayEquals("abc".getBytes(), bytes.getContentAsByteArray());

		HSSFWorkbook workbook = new HSSFWorkbook();
		workbook.createSheet("订单");
		MockHttpServletResponse excel = new MockHttpServletResponse();
		// Reading the response back as a workbook proves the sheet and its name survived the
		// write.
		FileOperateUtil.downloadExcel(request(), excel, workbook, "订单.xls");
		assertEquals("attachment; filename=" + new String("订单.xls".getBytes("UTF-8"), "ISO8859-1"), excel.getHeader("Content-disposition"));
		assertEquals("订单", new HSSFWorkbook(new ByteArrayInputStream(excel.getContentAsByteArray())).getSheetName(0));
	}

	@Test
	public void menuIconCss() throws Exception {
		CodeModel home = new CodeModel();
		home.setCodeName("home");
		home.setCodeContent01("img/h.png");
		CodeModel user = new CodeModel();
		user.setCodeName("user");
		user.setCodeContent01("img/u.png");
		File css = new File(webRoot, "resources/css/icons.css");
		// Seeded with old content to show that the file is overwritten, not appended to.
		Files.write(css.toPath(), "old".getBytes());

		// Each model becomes one rule, with the class taken from codeName and the image from
		// codeContent01, and every line ends with the platform separator.
		BaseFileUtils.generateMenuIconCssFile(request(), Arrays.asList(home, user));
		String newLine = System.getProperty("line.separator");
		assertEquals(new StringBuilder(".home {background: url('img/h.png') no-repeat;}").append(newLine)
				.append(".user {background: url('img/u.png') no-repeat;}").append(newLine).toString(), read(css));
	}
}

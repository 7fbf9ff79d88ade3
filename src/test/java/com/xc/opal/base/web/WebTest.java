/*
 * Checks the web layer with mock servlet objects. It covers the reply envelopes and exception
 * handling of the page and REST base controllers through MockMvc, and the filter that exposes the
 * session's WebBaseContext to the current thread. It also covers how the first URL requested
 * before login is kept in the session. Controllers come from a static Spring context that also
 * holds ApplicationHelper, the security context repository, and messages for the known and too.big
 * codes.
 */
package com.xc.opal.base.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.xc.opal.base.BaseConstans;
import com.xc.opal.base.common.ApplicationHelper;
import com.xc.opal.base.web.filter.BaseWebContextFilter;
import com.xc.opal.model.base.WebBaseContext;
import com.xc.opal.model.json.JSONResponse;
import com.xc.opal.model.json.RestServerResult;

import java.util.Locale;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.validation.Validation;
import javax.validation.constraints.NotNull;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.context.support.StaticApplicationContext;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.core.context.SecurityContextImpl;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

public class WebTest {

	@Controller
	public static class PageController extends BaseController {

		@RequestMapping("/page/ok")
		@ResponseBody
		public JSONResponse ok() {
			return successed("data");
		}

		@RequestMapping("/page/invalid")
		@ResponseBody
		public JSONResponse invalid() {
			// A new Form has a null name, so failed receives exactly one violation.
			return failed(Validation.buildDefaultValidatorFactory().getValidator().validate(new Form()));
		}

		@RequestMapping("/page/code")
		@ResponseBody
		public JSONResponse code(@RequestParam("code") String code, Locale locale) {
			// The code is looked up as a message; an unknown code is echoed back as its own text.
			return failed(code, locale);
		}

		@RequestMapping("/page/arg")
		@ResponseBody
		public JSONResponse arg(Locale locale) {
			// The argument 5 fills the {0} placeholder of too.big.
			return failed("too.big", new Object[] { 5 }, locale);
		}

		@RequestMapping("/page/text")
		@ResponseBody
		public JSONResponse text() {
			return failed("plain text");
		}

		@RequestMapping("/page/boom")
		@ResponseBody
		public JSONResponse boom() {
			// Checks that the page controller's handling turns a thrown exception into a 500 with
			// fixed text.
			throw new IllegalArgumentException("boom");
		}
	}

	@Controller
	public static class RestController extends BaseRestController {

		@RequestMapping("/rest/ok")
		@ResponseBody
		public RestServerResult ok() {
			return successed(7);
		}

		@RequestMapping("/rest/fail")
		@ResponseBody
		public RestServerResult fail() {
			return failed("bad input");
		}

		@RequestMapping("/rest/boom")
		@ResponseBody
		public RestServerResult boom() {
			// The REST base turns a thrown exception into a failed result carrying its message
			// rather than an error status.
			throw new IllegalStateException("broken");
		}
	}

	public static class Form {
		/**
		 * Never set, so validation always reports this field.
		 */
		@NotNull(message = "is required")
		private String name;
	}

	/**
	 * Shared tail of a successful JSONResponse, where both error fields are null.
	 */
	private static final String NO_ERRORS = ",\"errors\":null,\"error\":null}";

	/** The controllers and the security repository as a web app's Spring context wires them. */
	private static StaticApplicationContext webContext() {
		StaticApplicationContext context = new StaticApplicationContext();
		// Adds Spring's annotation post-processors so that injection annotations on the registered
		// beans take effect.
		AnnotationConfigUtils.registerAnnotationConfigProcessors(context);
		context.registerSingleton("pageController", PageController.class);
		context.registerSingleton("restController", RestController.class);
		context.registerSingleton("applicationHelper", ApplicationHelper.class);
		context.registerSingleton("securityContextRepository", HttpSessionSecurityContextRepository.class);
		context.getStaticMessageSource().addMessage("known", Locale.ENGLISH, "Known text");
		context.getStaticMessageSource().addMessage("too.big", Locale.ENGLISH, "At most {0} files");
		// Refresh comes after every registration and message, since it instantiates the
		// singletons.
		context.refresh();
		return context;
	}

	@Test
	public void pageControllerAnswers() throws Exception {
		StaticApplicationContext context = webContext();
		// The bean comes from the context, so whatever the context injected into it is in place.
		MockMvc mvc = MockMvcBuilders.standaloneSetup(context.getBean(PageController.class)).build();
		mvc.perform(get("/page/ok")).andExpect(content().string("{\"success\":true,\"returnObject\":\"data\"" + NO_ERRORS));
		mvc.perform(get("/page/invalid")).andExpect(content().string(
				"{\"success\":false,\"returnObject\":null,\"errors\":[{\"field\":\"name\",\"message\":\"is required\"}],\"error\":null}"));
		// MockHttpServletRequest defaults to Locale.ENGLISH, which matches the locale the messages
		// were registered under.
		mvc.perform(get("/page/code").param("code", "known")).andExpect(content().string(
				"{\"success\":false,\"returnObject\":null,\"errors\":[{\"message\":\"Known text\"}],\"error\":\"Known text\"}"));
		mvc.perform(get("/page/code").param("code", "unknown.code")).andExpect(content().string(
				"{\"success\":false,\"returnObject\":null,\"errors\":[{\"message\":\"unknown.code\"}],\"error\":\"unknown.code\"}"));
		mvc.perform(get("/page/arg")).andExpect(content().string(
				"{\"success\":false,\"returnObject\":null,\"errors\":[{\"message\":\"At most 5 files\"}],\"error\":\"At most 5 files\"}"));
		mvc.perform(get("/page/text")).andExpect(content().string(
				"{\"success\":false,\"returnObject\":null,\"errors\":[{\"message\":\"plain text\"}],\"error\":\"plain text\"}"));
		// The exception becomes a 500 whose body is the handler's fixed text.
		mvc.perform(get("/page/boom")).andExpect(status().isInternalServerError())
				.andExpect(content().string("IllegalStateException handled!"));
	}

	@Test
	public void restControllerAnswers() throws Exception {
		MockMvc mvc = MockMvcBuilders.standaloneSetup(webContext().getBean(RestController.class)).build();
		// The REST envelope serializes success, message and returnObject in that order.
		mvc.perform(get("/rest/ok")).andExpect(content().string("{\"success\":true,\"message\":null,\"returnObject\":7}"));
		mvc.perform(get("/rest/fail")).andExpect(content().string("{\"success\":false,\"message\":\"bad input\",\"returnObject\":null}"));
		mvc.perform(get("/rest/boom")).andExpect(content().string("{\"success\":false,\"message\":\"broken\",\"returnObject\":null}"));
	}

	private static MockHttpServletRequest request(String uri) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		// URIs carry the /app context path, which the saved URL must exclude: /app/orders/1 is
		// stored as /orders/1.
		request.setContextPath("/app");
		return request;
	}

	@Test
	public void filterPutsLoginContextOnThread() throws Exception {
		BaseWebContextFilter filter = new BaseWebContextFilter();
		MockFilterConfig config = new MockFilterConfig();
		// Comma-separated paths, after the context path, that pass through without a login
		// context.
		config.addInitParameter("excludeUrl", "/static,/public");
		filter.init(config);

		final WebBaseContext login = new WebBaseContext();
		final Object[] seen = new Object[1];
		MockHttpServletRequest page = request("/app/page");
		page.getSession().setAttribute(BaseConstans.LOGIN_INFO, login);
		filter.doFilter(page, new MockHttpServletResponse(), new MockFilterChain() {
			@Override
			public void doFilter(ServletRequest request, ServletResponse response) {
				// Read inside the chain, while the filter has the login context on the thread.
				seen[0] = WebBaseUtils.getBaseContext();
			}
		});
		assertSame(login, seen[0]);
		// Cleared after the chain returns, so the thread does not carry this login into its next
		// request.
		assertNull(WebBaseContextHandler.getWebBaseContext());

		// /app/public/a.js matches the /public exclusion, so no context is set and getBaseContext
		// throws.
		filter.doFilter(request("/app/public/a.js"), new MockHttpServletResponse(), new MockFilterChain() {
			@Override
			public void doFilter(ServletRequest request, ServletResponse response) {
				try {
					WebBaseUtils.getBaseContext();
					fail();
				} catch (RuntimeException e) {
					seen[0] = e.getMessage();
				}
			}
		});
		assertEquals("WebBaseContext can not null!", seen[0]);

		MockHttpServletRequest other = request("/app/page");
		other.getSession().setAttribute(BaseConstans.LOGIN_INFO, "not a context");
		// With a session value of the wrong type, the request-based lookup still returns a
		// non-null context.
		assertNotNull(WebBaseUtils.getBaseContext(other));

		// The request holder follows a set, get, remove cycle; after remove the thread sees null.
		WebBaseContextRequestHandler.setHttpServletRequest(other);
		assertSame(other, WebBaseContextRequestHandler.getHttpServletRequest());
		WebBaseContextRequestHandler.removeHttpServletRequest();
		assertNull(WebBaseContextRequestHandler.getHttpServletRequest());
	}

	@Test
	public void firstUrlBeforeLogin() {
		// Called for its side effects; the context itself is not kept.
		webContext();
		String[] exclude = { "/login" };
		MockHttpServletRequest request = request("/app/orders/1");
		WebBaseUtils.setValidRequestUrlInSession(request, exclude);
		// Reading consumes the stored URL, so a second read gives null.
		assertEquals("/orders/1", WebBaseUtils.getValidRequetUrlFromSession(request));
		assertNull(WebBaseUtils.getValidRequetUrlFromSession(request));

		// The context root and paths under an excluded prefix such as /login/form are never
		// stored.
		for (String uri : new String[] { "/app/", "/app/login/form" }) {
			MockHttpServletRequest skipped = request(uri);
			WebBaseUtils.setValidRequestUrlInSession(skipped, exclude);
			assertNull(uri, WebBaseUtils.getValidRequetUrlFromSession(skipped));
		}

		MockHttpServletRequest loggedIn = request("/app/orders/2");
		// A session that already holds a Spring Security context counts as logged in, so nothing
		// is stored.
		loggedIn.getSession().setAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY, new SecurityContextImpl());
		WebBaseUtils.setValidRequestUrlInSession(loggedIn, exclude);
		assertNull(WebBaseUtils.getValidRequetUrlFromSession(loggedIn));
	}
}

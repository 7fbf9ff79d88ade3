/*
 * Answers /rest/app with the configured application id (BaseUtils.getApplicationId()) wrapped as a
 * successful RestServerResult by the helper inherited from BaseRestController.
 */
package com.xc.opal.example;

import com.xc.opal.base.utils.BaseUtils;
import com.xc.opal.base.web.BaseRestController;
import com.xc.opal.model.json.RestServerResult;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 示例: REST 接口
 */
@Controller
public class AppRestController extends BaseRestController {

	@RequestMapping("/rest/app")
	@ResponseBody
	public RestServerResult app() {
		return successed(BaseUtils.getApplicationId());
	}
}

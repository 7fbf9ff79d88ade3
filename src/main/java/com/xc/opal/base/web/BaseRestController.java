/*
 * Base class for REST controllers that return RestServerResult. successed carries the data with
 * success true, and failed carries a message with success false. Any exception from a subclass
 * handler is logged and turned into such a failed result.
 */
package com.xc.opal.base.web;

import com.xc.opal.model.json.RestServerResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 公共Rest控制器
 */
public class BaseRestController {

	private static Logger logger = LoggerFactory.getLogger(BaseRestController.class);
	
	@ExceptionHandler
	@ResponseBody
	protected RestServerResult handleException(Exception e) {
		logger.error("调用REST服务端异常！", e);
		e.printStackTrace();
		// The exception's message becomes the result text, which is null for exceptions created
		// without one; unlike BaseController, no status annotation is set here.
		return failed(e.getMessage());
	}
	
	/**
	 * 数据成功后返回
	 * @param obj
	 * @return
	 */
	public RestServerResult successed(Object obj){
		RestServerResult ret=new RestServerResult();
		ret.setSuccess(true);
		ret.setReturnObject(obj);
		return ret;
	}
	
	/**
	 * 失败信息返回
	 * @param faildMessage 错误信息
	 * @return
	 */
	public RestServerResult failed(String faildMessage){
		RestServerResult ret=new RestServerResult();
		ret.setSuccess(false);
		ret.setMessage(faildMessage);
		return ret;
	}
	
}

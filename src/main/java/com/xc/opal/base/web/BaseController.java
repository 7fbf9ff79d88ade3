/*
 * Base class for Spring MVC controllers that builds JSONResponse results. successed wraps data
 * with success true. The failed overloads set success false and fill an error list built from bean
 * validation violations, from message codes resolved through the injected MessageSource, or from
 * plain text. Subclass handlers also inherit the catch-all exception handler.
 */
package com.xc.opal.base.web;

import com.xc.opal.model.json.ErrorMessage;
import com.xc.opal.model.json.IErrorMessage;
import com.xc.opal.model.json.JSONErrorMesage;
import com.xc.opal.model.json.JSONResponse;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import javax.validation.ConstraintViolation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

public class BaseController {

	/**
	 * Injected by Spring; the code-based failed overloads use it to turn error codes into text for
	 * the given locale.
	 */
	@Autowired
	protected MessageSource messageSource;

	/**
	 * Handles any exception thrown by a subclass handler method and always answers with this fixed
	 * text and status 500, whatever the exception type.
	 */
	@ExceptionHandler
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@ResponseBody
	protected String handle(Exception e) {
		e.printStackTrace();
		return "IllegalStateException handled!";
	}
	
	/**
	 * 数据成功后返回
	 * @param obj
	 * @return
	 */
	public JSONResponse successed(Object obj){
		JSONResponse ret=new JSONResponse();
		ret.setSuccess(true);
		ret.setReturnObject(obj);
		return ret;
	}
	
	/**
	 * 验证错误返回
	 * @param failures
	 * @return
	 */
	public JSONResponse failed(Set failures){
		// The raw parameter is treated as a set of bean validation violations; an element of
		// another type throws ClassCastException when the loop reaches it.
		Set<ConstraintViolation<?>> failureSet=failures;		
		ArrayList<IErrorMessage> errors=new ArrayList<IErrorMessage>();
		// Each violation becomes one entry pairing its property path, such as "address.city", with
		// its message; an empty set yields success false with an empty error list.
		for(ConstraintViolation<?> failure:failureSet){
			errors.add(new JSONErrorMesage(failure.getPropertyPath().toString(),failure.getMessage()));
		}
		
		JSONResponse ret=new JSONResponse();
		ret.setSuccess(false);
		ret.setErrors(errors);
		return ret;
	}
	
	/**
	 * 其他失败信息返回
	 * @param code
	 * @param locale
	 * @return
	 */
	public JSONResponse failed(String code,Locale locale){
		ArrayList errors=new ArrayList();
		String errorMessageString = null;
		// Any lookup failure, such as a code with no message for the locale, falls back to the
		// code itself, so a missing "user.notfound" is returned as the error text "user.notfound".
		try {
		    errorMessageString=messageSource.getMessage(code,null,locale);
		} catch (Exception e) {
		    errorMessageString=code;
		}
		
		ErrorMessage errorMesage = new ErrorMessage(errorMessageString);
		errors.add(errorMesage);
		
		JSONResponse ret=new JSONResponse();
		ret.setSuccess(false);
		ret.setErrors(errors);
		// The text appears both as the single error field and as the only entry in the errors
		// list.
		ret.setError(errorMessageString);
		return ret;
	}
	
	/**
	 * 其他国际化失败信息返回
	 * @param code
	 * @param para
	 * @param locale
	 * @return
	 */
	public JSONResponse failed(String code,Object[] para, Locale locale){
		ArrayList errors=new ArrayList();
		String errorMessageString = null;
		try {
		    // para fills the numbered placeholders of the message, so arguments {"5"} with the
		    // pattern "at most {0} items" give "at most 5 items"; on failure the raw code is used,
		    // as in the overload above.
		    errorMessageString=messageSource.getMessage(code,para,locale);
		} catch (Exception e) {
		    errorMessageString=code;
		}
		
		ErrorMessage errorMesage = new ErrorMessage(errorMessageString);
		errors.add(errorMesage);
		
		JSONResponse ret=new JSONResponse();
		ret.setSuccess(false);
		ret.setErrors(errors);
		ret.setError(errorMessageString);
		return ret;
	}
	
	/**
     * 其他失败信息返回
     * @param message
     * @return
     */
    public JSONResponse failed(String message){
        // Uses the text as given, with no MessageSource lookup.
        ArrayList errors=new ArrayList();
        
        ErrorMessage errorMesage = new ErrorMessage(message);
        errors.add(errorMesage);
        
        JSONResponse ret=new JSONResponse();
        ret.setSuccess(false);
        ret.setErrors(errors);
        ret.setError(message);
        return ret;
    }
}

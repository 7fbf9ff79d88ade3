package com.xc.opal.model.json;

/**
 * 错误信息
 */
public interface IErrorMessage {

}

package com.seldevo.jjhl.http.entity;

/**
 * http请求完成回调
 */
public class ResponseComplete extends ResponseResult {
	
}

package com.seldevo.jjhl.http.entity;

/**
 * http请求成功时回调
 */
public class ResponseSuccess extends ResponseResult {
	
}

package com.seldevo.jjhl.http.entity;

/**
 * http请求失败时回调
 *
 */
public class ResponseFailure extends ResponseResult {
	
}

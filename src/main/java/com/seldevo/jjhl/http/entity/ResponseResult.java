/*
 * Base of the events Requester posts to EventBus: each one carries the sender, the originating
 * action, a status code, a message and the parsed content. init fills every field and returns
 * this, so an event can be created and posted in one expression.
 */
package com.seldevo.jjhl.http.entity;

/**
 * http请求结果的基类,由Requester通过EventBus发出
 */
public class ResponseResult {
    private RequestAction requestAction;
    private int statusCode;
    private String message;
    private Object resultContent;
    // 发出请求的界面,只有它处理这个结果
    private Object sender;

    /**
     * For a ResponseComplete, Requester passes 0 and nulls for code, message and content.
     */
    public ResponseResult init(Object sender, RequestAction requestAction, int statusCode, String message, Object resultContent) {
        this.sender = sender;
        this.requestAction = requestAction;
        this.statusCode = statusCode;
        this.message = message;
        this.resultContent = resultContent;
        return this;
    }

    public RequestAction getRequestAction() {
        return requestAction;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Object getResultContent() {
        return resultContent;
    }

    public Object getSender() {
        return sender;
    }
}

/*
 * The contract for the HTTP layer: POST requests whose outcome arrives as events, a client-wide
 * timeout, and file downloads reported to a given handler.
 */
package com.seldevo.jjhl.http.request.interfaces;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.seldevo.jjhl.http.entity.RequestAction;

public interface IRequester {
    /**
     * 发送POST请求,结果以ResponseSuccess/ResponseFailure/ResponseComplete发到EventBus
     */
    void sendPostRequest(Object sender, RequestAction action);

    void setTimeOut(int timeOut);

    void downloadFile(String url, FileAsyncHttpResponseHandler handler);
}

/*
 * Sends POST requests and file downloads through one shared AsyncHttpClient, and reports POST
 * outcomes as events on the default EventBus rather than through callbacks. Parameters become form
 * fields, toServer may rewrite the URL, and the JSON reply is unwrapped: its statusCode chooses
 * between a ResponseSuccess with the parsed result and a ResponseFailure with the message. The
 * library's onFinish then adds a ResponseComplete after either outcome. Because the client is
 * shared, a timeout set through setTimeOut applies to all later requests.
 */
package com.seldevo.jjhl.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseComplete;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.http.request.interfaces.IRequester;

import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

/**
 * 基于android-async-http的请求实现
 */
public class Requester implements IRequester {
    private static Requester instance;
    private AsyncHttpClient client = new AsyncHttpClient();
    private Gson gson = new Gson();

    /**
     * Creates the single instance lazily; the method is synchronized so two threads cannot each
     * create one.
     */
    public static synchronized Requester getInstance() {
        if (instance == null) {
            instance = new Requester();
        }
        return instance;
    }

    /**
     * 设置了系统属性jjhl.server时,用它替换地址的协议和主机
     */
    public static String toServer(String url) {
        String server = System.getProperty("jjhl.server");
        if (server == null || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", server);
    }

    @Override
    public void setTimeOut(int timeOut) {
        client.setTimeout(timeOut);
    }

    @Override
    public void sendPostRequest(final Object sender, final RequestAction action) {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, Object> entry : action.parameter.getParameters().entrySet()) {
            // Values are sent as their String.valueOf text, so a null value becomes the text
            // "null" and the timestamp is sent as its decimal digits.
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        client.post(toServer(action.parameter.getUrl()), params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The reply must be a JSON object with an integer statusCode. Anything else
                    // throws, and the catch turns it into a parse-failure event that carries the
                    // HTTP status.
                    JsonObject reply = JsonParser.parseString(responseString).getAsJsonObject();
                    int code = reply.get("statusCode").getAsInt();
                    // A missing or JSON-null message is read as null instead of throwing.
                    String message = reply.has("message") && !reply.get("message").isJsonNull()
                            ? reply.get("message").getAsString() : null;
                    // Only an application code of 200 counts as success, whatever the HTTP status
                    // was.
                    if (code == 200) {
                        post(new ResponseSuccess().init(sender, action, code, message, parse(reply.get("result"), action)));
                    } else {
                        // The server message is passed as both the message and the content.
                        post(new ResponseFailure().init(sender, action, code, message, message));
                    }
                } catch (RuntimeException e) {
                    post(new ResponseFailure().init(sender, action, statusCode, "数据解析失败", "数据解析失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport errors and HTTP error statuses end here with a fixed network-error
                // text, but keep the HTTP status code.
                post(new ResponseFailure().init(sender, action, statusCode, "网络连接失败，请检查网络", "网络连接失败，请检查网络"));
            }

            @Override
            public void onFinish() {
                post(new ResponseComplete().init(sender, action, 0, null, null));
            }
        });
    }

    /**
     * Turns the result node into the action's result class. A missing or null node gives null, and
     * an array gives a List of that class, so an array of two objects yields a two-element List.
     * Anything else gives a single instance.
     */
    private Object parse(JsonElement result, RequestAction action) {
        Class<?> resultClass = action.parameter.getResultClass();
        if (result == null || result.isJsonNull()) {
            return null;
        }
        if (result.isJsonArray()) {
            return gson.fromJson(result, TypeToken.getParameterized(List.class, resultClass).getType());
        }
        return gson.fromJson(result, resultClass);
    }

    private void post(Object result) {
        // Events go to EventBus.getDefault(), so subscribers must register on that bus; they can
        // compare getSender to pick out their own results.
        EventBus.getDefault().post(result);
    }

    @Override
    public void downloadFile(String url, FileAsyncHttpResponseHandler handler) {
        // Downloads skip the JSON handling and events; the caller's handler receives the file
        // callbacks directly.
        client.get(toServer(url), handler);
    }
}

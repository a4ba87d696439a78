/*
 * Describes one request: its URL, the class its result is parsed into, and its parameter map, all
 * of which Requester reads when posting. Callers add their own entries to the map that
 * getParameters returns.
 */
package com.seldevo.jjhl.http.entity;

import com.seldevo.jjhl.utils.SignUtils;

import java.util.Map;

/**
 * 请求地址,返回结果的类型和请求参数
 */
public class RequestParameter {
    private String url;
    private Class<?> resultClass;
    private Map<String, Object> parameters;

    public RequestParameter(String url, Class<?> resultClass) {
        this.url = url;
        this.resultClass = resultClass;
    }

    public RequestParameter(String url) {
        this(url, String.class);
    }

    public String getUrl() {
        return url;
    }

    public Class<?> getResultClass() {
        return resultClass;
    }

    public Map<String, Object> getParameters() {
        // The map is built on the first call with the common entries from SignUtils, so its
        // timestamp is the time of that call; setParameters replaces the map without those
        // entries.
        if (parameters == null) {
            parameters = SignUtils.getParameters();
        }
        return parameters;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }
}

/*
 * Builds request parameter maps and signed query strings. getParameters starts each map with the
 * current time in milliseconds under timestamp. createEncryptionParam sorts the pairs by key and
 * appends an MD5 of the joined pairs.
 */
package com.seldevo.jjhl.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数和页面地址的签名
 */
public class SignUtils {

    /**
     * 新的参数表,带公共参数
     */
    public static Map<String, Object> getParameters() {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("timestamp", System.currentTimeMillis());
        return parameters;
    }

    /**
     * 页面地址的参数: ?k=v&...&sign=参数按名字排序后的MD5
     */
    public static String createEncryptionParam(Map<String, Object> parameters) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(parameters).entrySet()) {
            query.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // The hash covers the text including its trailing &. For example, {b=2, a=1} gives
        // ?a=1&b=2&sign= followed by the MD5 of a=1&b=2&.
        return "?" + query + "sign=" + MD5Utils.MD5(query.toString());
    }
}

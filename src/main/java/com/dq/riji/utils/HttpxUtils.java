/*
 * Builds xUtils RequestParams from a map of fields and sends them with x.http() as a GET or a
 * POST. The Context arguments are accepted but not used on either path.
 */
package com.dq.riji.utils;

import android.content.Context;

import java.io.File;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * xUtils网络请求，回调在主线程，值为null的参数不提交
 */
public class HttpxUtils {

    public static void Get(String url, Map<String, ?> map, Callback.CommonCallback<String> callback) {
        x.http().get(getParams(url, map, true), callback);
    }

    public static void Get(Context context, String url, Map<String, ?> map, Callback.CommonCallback<String> callback) {
        Get(url, map, callback);
    }

    public static void Post(Context context, String url, Map<String, ?> map, Callback.CommonCallback<String> callback) {
        x.http().post(getParams(url, map, false), callback);
    }

    /**
     * For a GET, each non-null value becomes a query parameter through String.valueOf. For a POST,
     * Files go in as file parts and other values as text, so {phone:"138", page:2, avatar:File}
     * gives phone="138", page="2" and an avatar file part.
     */
    private static RequestParams getParams(String url, Map<String, ?> map, boolean isGet) {
        RequestParams params = new RequestParams(url);
        if (map == null) {
            return params;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (isGet) {
                params.addQueryStringParameter(entry.getKey(), String.valueOf(value));
            } else if (value instanceof File) {
                // Once any File appears, the whole body is sent multipart, text fields included.
                params.setMultipart(true);
                params.addBodyParameter(entry.getKey(), value);
            } else {
                params.addBodyParameter(entry.getKey(), String.valueOf(value));
            }
        }
        return params;
    }
}

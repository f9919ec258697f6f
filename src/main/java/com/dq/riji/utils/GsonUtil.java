/*
 * Keeps one lazily created Gson behind a static accessor and uses it to parse JSON text into a
 * given class.
 */
package com.dq.riji.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static GsonUtil gsonUtil;
    private Gson gson = new Gson();

    public static GsonUtil gsonIntance() {
        if (gsonUtil == null) {
            gsonUtil = new GsonUtil();
        }
        return gsonUtil;
    }

    public <T> T gsonToBean(String json, Class<T> cls) {
        // Gson returns null for null or empty input, and throws JsonSyntaxException on malformed
        // JSON.
        return gson.fromJson(json, cls);
    }
}

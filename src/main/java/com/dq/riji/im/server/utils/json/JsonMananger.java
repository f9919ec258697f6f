/*
 * Converts between objects and JSON. Parse failures are turned into the same checked exception
 * that the HTTP client throws.
 */
package com.dq.riji.im.server.utils.json;

import com.dq.riji.im.server.network.http.HttpException;
import com.dq.riji.utils.GsonUtil;
import com.google.gson.Gson;

public class JsonMananger {

    /**
     * Builds a new Gson for each call, so no serializer settings are shared with GsonUtil.
     */
    public static String beanToJson(Object obj) {
        return new Gson().toJson(obj);
    }

    public static <T> T jsonToBean(String json, Class<T> cls) throws HttpException {
        try {
            return GsonUtil.gsonIntance().gsonToBean(json, cls);
        } catch (RuntimeException e) {
            throw new HttpException(e);
        }
    }
}

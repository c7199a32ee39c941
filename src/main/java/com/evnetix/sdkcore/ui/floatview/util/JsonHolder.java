/*
 * Holds one Gson instance for the whole process; Gson instances can be shared across threads.
 */
package com.evnetix.sdkcore.ui.floatview.util;

import com.google.gson.Gson;

/**
 * 进程内共用的 Gson
 */
public class JsonHolder {
    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final JsonHolder instance = new JsonHolder();
    private final Gson jsonParser = new Gson();

    public static JsonHolder getInstance() {
        return instance;
    }

    public Gson getJsonParser() {
        return jsonParser;
    }
}

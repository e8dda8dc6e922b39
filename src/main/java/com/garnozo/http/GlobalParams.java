package com.garnozo.http;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Hands a call's body on to the map that is sent: as the JSON text under "data", the same text
 * that the caller then signs with createTime.
 */
public class GlobalParams {
    public static void encrypt(Map body, Map sent) {
        sent.put("data", new Gson().toJson(body));
    }
}

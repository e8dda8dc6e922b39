package com.garnozo.http;

import java.util.List;

/**
 * One answer of the server: response is "0" on success, desc the server's message.
 */
public class BaseListResult<T> {
    public String response;
    public String desc;
    public List<T> data;
}

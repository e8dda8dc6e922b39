package com.garnozo.http;

/**
 * One answer of the server: response is "0" on success, desc the server's message.
 */
public class BaseResult<T> {
    public String response;
    public String desc;
    public T data;
    public Object data2;
    public Object data3;
}

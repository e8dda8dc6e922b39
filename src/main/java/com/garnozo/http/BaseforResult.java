package com.garnozo.http;

import com.garnozo.bean.Item_infobean;

/**
 * One answer of the server: response is "0" on success, desc the server's message.
 */
public class BaseforResult<T> {
    public String response;
    public String desc;
    public T data;
    public Item_infobean data2;
}

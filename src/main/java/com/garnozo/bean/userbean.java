/*
 * Account data returned by login, loginF, register and findPassword; Gson fills the fields by
 * their exact names, and every value, the price included, stays a string.
 */
package com.garnozo.bean;

/**
 * 登录/注册返回的账号信息
 */
public class userbean {
    private String id;
    private String appuser_id;
    private String token;
    private String phone;
    private String ry_token;
    private String open_price;

    public String getId() {
        return id;
    }

    public String getAppuser_id() {
        return appuser_id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getRy_token() {
        return ry_token;
    }

    public String getOpen_price() {
        return open_price;
    }
}

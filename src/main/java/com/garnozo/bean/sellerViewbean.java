/*
 * Read-only holder whose fields Gson fills from JSON keys with exactly these names; a key the
 * answer lacks leaves that getter returning null, so callers showing these values must allow for
 * null.
 */
package com.garnozo.bean;

/**
 * 对方收款信息
 */
public class sellerViewbean {
    private String truename;
    private String alipay_no;
    private String wechat_no;
    private String bank_name;
    private String bank_open;
    private String bank_no;

    public String getTruename() {
        return truename;
    }

    public String getAlipay_no() {
        return alipay_no;
    }

    public String getWechat_no() {
        return wechat_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_open() {
        return bank_open;
    }

    public String getBank_no() {
        return bank_no;
    }
}

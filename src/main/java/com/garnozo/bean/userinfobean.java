/*
 * Answer of getuser, filled by Gson from JSON keys with exactly these field names. All but one
 * field are strings, so an absent key yields null for them.
 */
package com.garnozo.bean;

/**
 * 个人资料（实名认证、邀请码、头像）
 */
public class userinfobean {
    private String logo;
    private String id;
    private String code;
    /**
     * The only primitive field: a missing key leaves it 0 instead of null, so 0 cannot tell an
     * absent value from a sent zero.
     */
    private int finish;
    private String yk_no;
    private String truename;
    private String card_id;
    private String bank_no;
    private String bank_name;
    private String wechat_no;
    private String alipay_no;
    private String phone;
    private String qq_key;

    public String getLogo() {
        return logo;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public int getFinish() {
        return finish;
    }

    public String getYk_no() {
        return yk_no;
    }

    public String getTruename() {
        return truename;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getBank_no() {
        return bank_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getWechat_no() {
        return wechat_no;
    }

    public String getAlipay_no() {
        return alipay_no;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq_key() {
        return qq_key;
    }
}

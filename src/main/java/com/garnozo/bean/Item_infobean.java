/*
 * Gson fills each field from the JSON key of the same name, so renaming a field breaks parsing;
 * amounts and status stay strings, and setStatus is the only way to change one locally.
 */
package com.garnozo.bean;

/**
 * 认购记录
 */
public class Item_infobean {
    private String id;
    private String item_id;
    private String num;
    private String money;
    private String trade_id;
    private String status;

    public String getId() {
        return id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getNum() {
        return num;
    }

    public String getMoney() {
        return money;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

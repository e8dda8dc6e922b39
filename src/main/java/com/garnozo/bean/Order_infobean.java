/*
 * Filled by Gson from an order_info answer; both prices stay the server's unparsed strings.
 */
package com.garnozo.bean;

/**
 * 今日指导价与最高价
 */
public class Order_infobean {
    private String now_price;
    private String high_price;

    public String getNow_price() {
        return now_price;
    }

    public String getHigh_price() {
        return high_price;
    }
}

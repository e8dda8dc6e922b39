/*
 * Holder for the order hall figures, now_price, all_money, finish and increase, all stored as
 * strings with plain getters and setters; nothing here validates or converts them.
 */
package com.garnozo.bean;

/**
 * 订单大堂
 */
public class Order_storebean {
    /**
     * Prices and amounts are text here, so parsing and formatting happen wherever they are
     * displayed or computed.
     */
    private String now_price;
    private String all_money;
    private String finish;
    private String increase;

    public String getNow_price() {
        return now_price;
    }

    public void setNow_price(String now_price) {
        this.now_price = now_price;
    }

    public String getAll_money() {
        return all_money;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getIncrease() {
        return increase;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }
}

/*
 * Holds the two values of a buy, open_price and gold, as strings with getters and setters.
 */
package com.garnozo.bean;

/**
 * 买入购买
 */
public class buy_infobean {
    private String open_price;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    /**
     * This field is declared after its accessors; field order has no effect on behaviour.
     */
    private String gold;

    public String getOpen_price() {
        return open_price;
    }

    public void setOpen_price(String open_price) {
        this.open_price = open_price;
    }
}

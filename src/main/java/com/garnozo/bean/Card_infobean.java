/*
 * Plain holder for a card record with three string fields, yk_no, open_price and gold, each with a
 * getter and setter; numeric-looking values stay as text, so callers parse them themselves.
 */
package com.garnozo.bean;

/**
 * 卡券
 */
public class Card_infobean {
    private String yk_no;
    private String open_price;
    private String gold;

    public String getYk_no() {
        return yk_no;
    }

    public void setYk_no(String yk_no) {
        this.yk_no = yk_no;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getOpen_price() {
        return open_price;
    }

    public void setOpen_price(String open_price) {
        this.open_price = open_price;
    }
}

/*
 * Holds a notification's gold and math_num values as plain strings with getters and setters.
 */
package com.garnozo.bean;

/**
 * 消息通知
 */
public class news_infobean {
    private String gold;
    private String math_num;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getMath_num() {
        return math_num;
    }

    public void setMath_num(String math_num) {
        this.math_num = math_num;
    }
}

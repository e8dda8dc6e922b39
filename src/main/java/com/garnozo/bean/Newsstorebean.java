/*
 * Filled by Gson from a news_store answer; each field takes the same-named JSON key, and a missing
 * key leaves its getter returning null.
 */
package com.garnozo.bean;

/**
 * 油箱页数据
 */
public class Newsstorebean {
    private String gold;
    private String math_num;
    private String content;
    private String num;

    public String getGold() {
        return gold;
    }

    public String getMath_num() {
        return math_num;
    }

    public String getContent() {
        return content;
    }

    public String getNum() {
        return num;
    }
}

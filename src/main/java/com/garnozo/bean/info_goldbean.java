/*
 * One row of an info_gold list answer, filled key by key by Gson; the amount and time stay the
 * server's strings, unformatted.
 */
package com.garnozo.bean;

/**
 * 余额明细
 */
public class info_goldbean {
    private String num;
    private String title;
    private String createtime;
    private String icon;

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getIcon() {
        return icon;
    }
}

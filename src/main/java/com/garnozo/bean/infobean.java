/*
 * One row of an info list answer; Gson fills each field from the same-named JSON key.
 */
package com.garnozo.bean;

/**
 * 团队奖励记录
 */
public class infobean {
    private String level;
    private String createdate;
    private String num;

    public String getLevel() {
        return level;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getNum() {
        return num;
    }
}

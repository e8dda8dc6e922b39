/*
 * One member row of a teamlist answer; the answer's extra totals arrive apart from these rows in
 * BaseteamListResult.data2. Gson maps each same-named key, and absent keys leave null.
 */
package com.garnozo.bean;

/**
 * 团队成员
 */
public class teamlistbean {
    private String logo;
    private String id;
    private String first;
    private String second;
    private String three;
    private String createtime;
    private String pool;

    public String getLogo() {
        return logo;
    }

    public String getId() {
        return id;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThree() {
        return three;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPool() {
        return pool;
    }
}

/*
 * Holds one card record's owner details, truename, yk_no, appuser_id and yk_id, as strings with a
 * getter and setter each.
 */
package com.garnozo.bean;

public class ykbean {
    /**
     * Stored exactly as set, with no trimming or checks.
     */
    private String truename;


    public String getYk_id() {
        return yk_id;
    }

    public void setYk_id(String yk_id) {
        this.yk_id = yk_id;
    }

    public String getAppuser_id() {
        return appuser_id;
    }

    public void setAppuser_id(String appuser_id) {
        this.appuser_id = appuser_id;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getYk_no() {
        return yk_no;
    }

    public void setYk_no(String yk_no) {
        this.yk_no = yk_no;
    }

    /**
     * Three of the four fields are declared after their accessors; declaration order does not
     * change behaviour.
     */
    private String yk_no;
    private String appuser_id;
    private String yk_id;
}

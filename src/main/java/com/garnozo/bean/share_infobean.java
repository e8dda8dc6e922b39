/*
 * Holds share or referral values, parent, old, first, grand and num, as five string fields with
 * getters and setters. Some fields are declared after their accessors, which does not change
 * behaviour.
 */
package com.garnozo.bean;

public class share_infobean {
    /**
     * Each field is a plain String and stays null until its setter is called.
     */
    private String parent;
    private String old;

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getOld() {
        return old;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    /**
     * Declared between accessor pairs; its position among the members has no effect.
     */
    private String first;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getGrand() {
        return grand;
    }

    public void setGrand(String grand) {
        this.grand = grand;
    }

    /**
     * grand and num are declared last but are used by the accessors above, which Java permits for
     * fields.
     */
    private String grand;
    private String num;
}

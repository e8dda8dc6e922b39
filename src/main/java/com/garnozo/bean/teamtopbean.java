/*
 * Holds team summary values: first, second and three, their matching first_buy, second_buy and
 * three_buy, plus group and all_buy. All are strings with one getter and one setter each and no
 * derived values, so totals are not computed from the per-level fields here.
 */
package com.garnozo.bean;

/**
 * 团队头像
 */
public class teamtopbean {
    /**
     * The three level fields pair by name with the *_buy fields declared further down.
     */
    private String first;
    private String second;
    private String three;
    private String group;
    /**
     * all_buy is stored on its own and is not checked against the sum of the per-level buy values.
     */
    private String all_buy;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getAll_buy() {
        return all_buy;
    }

    public void setAll_buy(String all_buy) {
        this.all_buy = all_buy;
    }

    /**
     * Each *_buy getter returns its field unchanged, possibly null.
     */
    public String getFirst_buy() {
        return first_buy;
    }

    public void setFirst_buy(String first_buy) {
        this.first_buy = first_buy;
    }

    public String getSecond_buy() {
        return second_buy;
    }

    public void setSecond_buy(String second_buy) {
        this.second_buy = second_buy;
    }

    public String getThree_buy() {
        return three_buy;
    }

    public void setThree_buy(String three_buy) {
        this.three_buy = three_buy;
    }

    /**
     * These fields are declared after the accessors that use them, which is legal for Java fields.
     */
    private String first_buy;
    private String second_buy;
    private String three_buy;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }
}

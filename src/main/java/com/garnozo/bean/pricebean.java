/*
 * Holds three price values, gold, pool and score, as strings with getters and setters.
 */
package com.garnozo.bean;

public class pricebean {
    /**
     * Values are unparsed text and can be null when they are not set.
     */
    private String gold;
    private String pool;
    private String score;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getPool() {
        return pool;
    }

    public void setPool(String pool) {
        this.pool = pool;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}

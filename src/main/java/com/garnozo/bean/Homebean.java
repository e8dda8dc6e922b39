/*
 * Holder for the pool and balance settings: four string fields, is_pool, num, pool and wallet,
 * each with a getter and setter and no logic of its own.
 */
package com.garnozo.bean;

/**
 * 余额池子配置
 */
public class Homebean {
    /**
     * Kept as a String, so any check of this flag has to compare text rather than a boolean or an
     * int.
     */
    private String is_pool;
    private String num;
    private String pool;
    private String wallet;

    public String getPool() {
        return pool;
    }

    public void setPool(String pool) {
        this.pool = pool;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIs_pool() {
        return is_pool;
    }

    public void setIs_pool(String is_pool) {
        this.is_pool = is_pool;
    }
}

/*
 * Holds the one content string of a get answer, filled by Gson.
 */
package com.garnozo.bean;

/**
 * 说明文字
 */
public class wordbean {
    private String content;

    public String getContent() {
        return content;
    }
}

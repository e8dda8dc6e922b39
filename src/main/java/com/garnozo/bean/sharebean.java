package com.garnozo.bean;

/**
 * 分享界面
 */
public class sharebean {
}

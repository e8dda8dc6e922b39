/*
 * Formats the current time as yyyy-MM-dd HH:mm:ss in the device's default time zone; Locale.CHINA
 * fixes only the symbols, not the zone.
 */
package com.garnozo.http;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The createTime of a call.
 */
public class MyTimeUtils {
    public static String getStringDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}

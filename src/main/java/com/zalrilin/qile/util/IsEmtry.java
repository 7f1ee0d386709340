/*
 * Counts null, "" and whitespace-only text such as "  " as empty.
 */
package com.zalrilin.qile.util;

/**
 * 判断字符串是否为空
 */
public class IsEmtry {

    public static boolean isEmtry(String str) {
        return str == null || str.trim().length() == 0;
    }
}

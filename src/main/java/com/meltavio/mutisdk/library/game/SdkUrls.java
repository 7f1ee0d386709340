/*
 * Base server URL, read from a system property when the class loads.
 */
package com.meltavio.mutisdk.library.game;

/**
 * SDK服务器地址，由设置 meltavio.sdk.server 指定
 */
public class SdkUrls
{
    public static String BASE_URL = System.getProperty("meltavio.sdk.server", "http://127.0.0.1:8090");
}

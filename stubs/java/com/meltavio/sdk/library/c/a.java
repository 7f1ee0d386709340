// Stand-in for the maker's obfuscated sign-in/pay SDK (server URL setting): not the real SDK; see README.
package com.meltavio.sdk.library.c;

public class a {
    public static String a = System.getProperty("meltavio.sdk.server", "http://127.0.0.1:8090");
}

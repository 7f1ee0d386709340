// Stand-in for the maker's obfuscated sign-in/pay SDK (version): not the real SDK; see README.
package com.meltavio.sdk.library.c;

public class d {
    public static int a() {
        return 1;
    }
}

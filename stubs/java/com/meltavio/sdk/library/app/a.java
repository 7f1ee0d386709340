// Stand-in for the maker's obfuscated sign-in/pay SDK (HTTP post): not the real SDK; see README.
package com.meltavio.sdk.library.app;

import android.os.Handler;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

public class a {
    public static void a(String url, RequestParams params, Handler handler) {
        AppUtil_OuterAccess.doAppHttpClientPost(url, params, handler);
    }
}

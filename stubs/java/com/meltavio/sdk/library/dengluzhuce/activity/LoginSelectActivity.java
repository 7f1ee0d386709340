// Stand-in for the maker's obfuscated sign-in/pay SDK (login screen): not the real SDK; see README.
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import com.meltavio.sdk.library.app.SdkResultCallBack;

public class LoginSelectActivity extends Activity {
    public static final int LOGINTYPE_OTHERLOGINSDK_WX = 2;

    public void showChangeAccountPopWhenManualLogin(int loginType, String username, String s1, String s2,
            Bundle bundle, SdkResultCallBack cb) {
        cb.onSuccess(bundle);
    }
}

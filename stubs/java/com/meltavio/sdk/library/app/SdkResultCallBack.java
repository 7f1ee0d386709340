// Stand-in for the maker's obfuscated sign-in/pay SDK (result callback): not the real SDK; see README.
package com.meltavio.sdk.library.app;

import android.os.Bundle;

public interface SdkResultCallBack {
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}

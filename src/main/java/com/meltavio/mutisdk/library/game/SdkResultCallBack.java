/*
 * Reports a channel operation's result: a success Bundle, or a failure code and message.
 */
package com.meltavio.mutisdk.library.game;

import android.os.Bundle;

/**
 * 多渠道SDK结果回调
 */
public interface SdkResultCallBack
{
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}

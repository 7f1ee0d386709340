/*
 * Copies the game_type string resource into the shared ConfigControlBean singleton and logs it.
 * Other readers see the value only after this has run.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.bean.ConfigControlBean;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;

/**
 * 读取游戏控制配置
 */
public class ConfigControl {
    private static final String TAG = "ConfigControl";

    public static void getConfigControl(Context context) {
        ConfigControlBean.getInstance().game_type = GetResource.getResourceString(context, "game_type");
        LogUtil.i(TAG, "game_type = " + ConfigControlBean.getInstance().game_type);
    }
}

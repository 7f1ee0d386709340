/*
 * Shows a single non-cancellable cover dialog while the game is in the background. Showing again
 * first dismisses the previous one, so only one exists.
 */
package com.zalrilin.qile.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * 游戏切到后台时盖在游戏上的界面
 */
public class BackgroundGameDialog {
    private static Dialog dialog;

    public static void showBackgroundDialog(Activity activity) {
        stopBackgroundDialog();
        dialog = LoadingDialog.createDialog(activity, "twzw_background", "twzwDialog");
    }

    public static void stopBackgroundDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

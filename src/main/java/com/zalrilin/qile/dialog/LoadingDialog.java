/*
 * Keeps at most one loading dialog open. It builds dialogs through createDialog, which
 * BackgroundGameDialog also uses.
 */
package com.zalrilin.qile.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.zalrilin.qile.util.GetResource;

/**
 * 游戏引擎启动时的loading
 */
public class LoadingDialog {
    private static Dialog dialog;

    /** 按名称创建不可取消的全屏对话框 */
    static Dialog createDialog(Activity activity, String layout, String style) {
        // Layout and style are looked up by resource name. setCancelable(false) stops the back key
        // from closing the dialog, so the matching stop method must dismiss it.
        Dialog dialog = new Dialog(activity, GetResource.getResourceStyleID(activity, style));
        dialog.setContentView(GetResource.getResourceLayoutID(activity, layout));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void showLoadingDialog(Activity activity) {
        // Dismissing first keeps repeated calls from leaving an older dialog open and unreachable.
        stopLoadingDialog();
        dialog = createDialog(activity, "twzw_loading", "twzwTransDialog");
    }

    public static void stopLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

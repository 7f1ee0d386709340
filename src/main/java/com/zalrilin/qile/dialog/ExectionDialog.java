/*
 * Shows a non-cancellable alert whose only button closes it and then finishes the Activity.
 */
package com.zalrilin.qile.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 异常提示对话框，点击按钮后结束游戏界面
 */
public class ExectionDialog {

    /**
     * context must be an Activity: the click handler casts it, so any other Context throws
     * ClassCastException when the button is clicked.
     */
    public static void showExectionDialog(final Context context, String title, String content, String button) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(content).setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((Activity) context).finish();
                    }
                }).show();
    }
}

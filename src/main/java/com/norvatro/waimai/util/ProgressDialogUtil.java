/*
 * Tracks one progress dialog in the static field dialog. showProgressDialog inflates the progress
 * layout into a full-size Dialog that a touch outside cannot cancel, then stores it and shows it.
 * dismiss closes it only while it is showing and then clears the reference. A second show replaces
 * the reference without closing the first dialog.
 */
package com.norvatro.waimai.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.norvatro.waimai.R;

/**
 * 等待框
 */
public class ProgressDialogUtil {
    private static Dialog dialog;

    public static void showProgressDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progress_dialog, null);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

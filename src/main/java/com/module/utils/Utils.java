/*
 * Confirm dialogs shared by the screens: asking the user to rate the app, and offering the ad-free
 * purchase. Built like app.ads.DialogHelper's dialogs: a Dialog on the TransparentBackground
 * style with its own layout, sized to the screen width less a tenth, buttons found by id. The
 * confirm button dismisses the dialog and runs the caller's listener; the other button and the
 * back key only close it.
 */
package com.module.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.module.R;

import app.ads.AppConstants;

public class Utils {

    public static void showRateAppDialog(Activity activity, View.OnClickListener listener) {
        showConfirmDialog(activity, R.layout.dialog_rate_app, listener);
    }

    public static void showDialogBuyAdFree(Activity activity, View.OnClickListener listener) {
        showConfirmDialog(activity, R.layout.dialog_buy_adfree, listener);
    }

    /**
     * Both layouts carry tvYes (confirm) and tvNo (close).
     */
    private static void showConfirmDialog(Activity activity, int layoutResId, View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvYes.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        tvNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}

/*
 * Builds and shows the app's modal dialogs, each from its own layout, wiring the buttons to close
 * the dialog and to run click listeners passed in by the caller. Every method follows the same
 * path: create a Dialog, set the layout, make the window background transparent so the layout's
 * own shape shows, size the window, look up views by id, attach handlers and show. Most dialogs
 * take their width from AppConstants.screenWidth, so AppUtils.getScreenSize must have run earlier
 * in the process. Nothing is kept between calls; each call makes a fresh dialog.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.common.module.model.AdsOfThisCategory;
import com.symedor.automaticscroll.R;

/**
 * All methods are static and build a Dialog, so they must run on the UI thread with a context that
 * can host a window, usually an Activity.
 */
public class DialogHelper {
    /**
     * Yes runs onYesListener and then cancels; No runs onNoListener and then dismisses. The dialog
     * stays cancelable by back press and outside touch, and in that case neither listener runs.
     */
    public static void showAskPermissionDialog(Context context, View.OnClickListener onYesListener, View.OnClickListener onNoListener) {
        Dialog askPermissionDialog = new Dialog(context);
        askPermissionDialog.setContentView(R.layout.dialog_for_ask_permissoin_for_mi);
        // Copying the window's current attributes first means only width and height change, and
        // the dim, gravity and other flags are kept.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window askPermissionDialogWindow = askPermissionDialog.getWindow();
        if (askPermissionDialogWindow != null) {
            layoutParams.copyFrom(askPermissionDialogWindow.getAttributes());
            askPermissionDialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This replaces the MATCH_PARENT width set above. The final width is the screen width
            // minus a tenth, e.g. 1080 px gives 1080 - 108 = 972 px, about a 5% margin per side.
            // Integer division truncates, so 1085 gives 1085 - 108 = 977.
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            askPermissionDialogWindow.setAttributes(layoutParams);
        }

        AppCompatTextView tvNo = askPermissionDialog.findViewById(R.id.tvNo);
        AppCompatTextView tvYes = askPermissionDialog.findViewById(R.id.tvYes);
        // Both cancel() here and dismiss() for No close the dialog. cancel() also notifies a
        // cancel listener, and this method registers none.
        tvYes.setOnClickListener(v -> {
            onYesListener.onClick(v);
            askPermissionDialog.cancel();
        });
        tvNo.setOnClickListener(v -> {
            onNoListener.onClick(v);
            askPermissionDialog.dismiss();
        });
        askPermissionDialog.show();
    }

    /**
     * Only the Buy button can close this notice, because setCancelable(false) blocks back press
     * and outside touch. The button just dismisses and does not call back to the caller.
     */
    public static void showBuyAdFreePendingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_buy_adfree_pending);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        dialog.setCancelable(false);
        AppCompatTextView tvBuy = dialog.findViewById(R.id.tvBuy);
        tvBuy.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Update now opens this app's store listing through AppUtils.openPlayStore and then cancels;
     * Later only cancels. Outside touches are ignored, but the back key still cancels, since only
     * setCanceledOnTouchOutside(false) is set.
     */
    public static void showUpdateCheckDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_check_temp);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        TextView tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);
        tvUpdateNow.setOnClickListener(v -> {
            AppUtils.openPlayStore(context);
            dialog.cancel();
        });
        tvLater.setOnClickListener(v -> dialog.cancel());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The Update button gets the caller's listener as is, so the dialog stays open after that
     * listener runs unless the listener closes it. Later and the back key cancel.
     */
    public static void showAppUpdateDialog(Context context, String versionName, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_update_available);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        TextView tvVersion = dialog.findViewById(R.id.tvAppVersion);
        TextView tvUpdate = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);
        // The new_version string and versionName are joined with no separator added, so any
        // spacing must come from the resource or from versionName.
        tvVersion.setText(context.getResources().getString(R.string.new_version).concat(versionName));
        tvUpdate.setOnClickListener(listener);
        tvLater.setOnClickListener(v -> dialog.cancel());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Has a single Close button. Back press and outside touch also close the dialog, since
     * cancelable stays at its default.
     */
    public static void showInternetConnectionDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_internet_connection);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        AppCompatTextView tvClose = dialog.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks before opening the store listing of the advertised app described by adsOfThisCategory.
     * Yes dismisses first and then runs the listener, so the dialog is already closing when the
     * listener acts. No and the back key only close the dialog.
     */
    public static void showNavigatePlaystoreDialog(Activity context, AdsOfThisCategory adsOfThisCategory, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_navigate_playstore);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        AppCompatImageView ivAdvAppLogo = dialog.findViewById(R.id.ivAdvAppLogo);
        AppCompatTextView tvAdvAppName = dialog.findViewById(R.id.tvAdvAppName);
        AppCompatTextView tvAdvDescription = dialog.findViewById(R.id.tvAdvDescription);
        AppCompatTextView tvYes = dialog.findViewById(R.id.tvYes);
        AppCompatTextView tvNo = dialog.findViewById(R.id.tvNo);

        AdDataFile.setImageAndText(ivAdvAppLogo, adsOfThisCategory.getAppLogo(), adsOfThisCategory.getAppName(), tvAdvAppName, context);
        // The message is three pieces joined with no spaces added: are_you_sure_you_want_to_open,
        // the app name, then in_playstore. Both strings come from com.module resources, not the
        // app's own R.
        tvAdvDescription.setText(context.getResources().getString(com.module.R.string.are_you_sure_you_want_to_open).concat(adsOfThisCategory.getAppName()).concat(context.getResources().getString(com.module.R.string.in_playstore)));
        tvYes.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        tvNo.setOnClickListener(v -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * This prompt is not cancelable, so the user must press Allow or Deny. Each button runs its
     * listener first and then dismisses.
     */
    public static void showAccessibilityPermissionDialog(Activity context, View.OnClickListener permissionDenyListener, View.OnClickListener permissionAllowListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_accessibility_permission);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Unlike the other dialogs, the width stays MATCH_PARENT and the height is not
            // overridden, so the height copied from the window attributes is kept.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        AppCompatTextView allowButton, denyButton;
        allowButton = dialog.findViewById(R.id.tvAllow);
        denyButton = dialog.findViewById(R.id.tvDeny);

        // Attaching the handlers after show() still works, because clicks are delivered later on
        // the same UI thread, after this method has returned.
        dialog.show();
        denyButton.setOnClickListener(v -> {
            permissionDenyListener.onClick(v);
            dialog.dismiss();
        });
        allowButton.setOnClickListener(v -> {
            permissionAllowListener.onClick(v);
            dialog.dismiss();
        });
    }

    /**
     * Same flow as the accessibility prompt but with the overlay layout. The caller's listeners
     * decide what Allow and Deny actually do.
     */
    public static void showOverlayPermissionDialog(Activity context, View.OnClickListener permissionDenyListener, View.OnClickListener permissionAllowListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_overlay_permission);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        AppCompatTextView allowButton, denyButton;
        allowButton = dialog.findViewById(R.id.tvAllow);
        denyButton = dialog.findViewById(R.id.tvDeny);

        dialog.show();
        denyButton.setOnClickListener(v -> {
            permissionDenyListener.onClick(v);
            dialog.dismiss();
        });
        allowButton.setOnClickListener(v -> {
            permissionAllowListener.onClick(v);
            dialog.dismiss();
        });
    }

    /**
     * A confirm dialog whose title, message and confirm label all come from the caller. It is not
     * cancelable, so only the two buttons close it.
     */
    public static void showDeleteAppDialog(Context context, String popupText, String title, String yesText, View.OnClickListener yesOnClickListener) {
        Dialog deleteAppDialog = new Dialog(context);
        deleteAppDialog.setContentView(R.layout.dialog_delete_app);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window deleteAppDialogWindow = deleteAppDialog.getWindow();
        deleteAppDialog.setCancelable(false);
        if (deleteAppDialogWindow != null) {
            layoutParams.copyFrom(deleteAppDialogWindow.getAttributes());
            deleteAppDialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            deleteAppDialogWindow.setAttributes(layoutParams);
        }

        AppCompatTextView tvYes = deleteAppDialog.findViewById(R.id.tvYes);
        AppCompatTextView tvNo = deleteAppDialog.findViewById(R.id.tvNo);
        TextView tvDeleteMessage = deleteAppDialog.findViewById(R.id.tvDeleteMsg);
        TextView tvTitle = deleteAppDialog.findViewById(R.id.tvDialogTitle);
        AppCompatImageView ivIcon = deleteAppDialog.findViewById(R.id.ivIcon);

        tvTitle.setText(title);
        tvDeleteMessage.setText(popupText);
        tvYes.setText(yesText);

        tvNo.setOnClickListener(v -> deleteAppDialog.dismiss());
        // Dismisses before calling back, and passes tvYes itself to the listener as the clicked
        // view.
        tvYes.setOnClickListener(v -> {
            deleteAppDialog.dismiss();
            yesOnClickListener.onClick(tvYes);
        });
        deleteAppDialog.show();
    }
}

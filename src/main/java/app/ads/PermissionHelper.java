package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.symedor.automaticscroll.R;
import com.symedor.automaticscroll.service.AutomaticScrollService;

import logging.Logger;

/**
 * Static permission and overlay helpers. A single dialog is held in a static field, so showing a
 * new one replaces the reference to any dialog still open.
 */
public class PermissionHelper {

    private static Dialog permissionDialog;

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static Intent buildOverlaySettingsIntent(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + packageName));
        return intent;
    }

    /**
     * Returns the first permission in order that is not granted, or "" when all are granted or the
     * array is empty.
     */
    private static String findDeniedPermission(Context context, String[] permissions) {
        String deniedPermission = "";
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                deniedPermission = p;
                break;
            }
        }
        return deniedPermission;
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        String deniedPermission = findDeniedPermission(activity, permissions);
        // An empty result means nothing is denied, so no rationale is needed.
        return !TextUtils.isEmpty(deniedPermission) && activity.shouldShowRequestPermissionRationale(deniedPermission);
    }

    /**
     * Returns true for an empty array.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static void dismissPermissionDialog() {
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            Logger.log("hideDialogWhenDeniedPermission", "dismiss");
            // The reference is cleared even when the dialog was not showing.
            permissionDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Looks for this app's scroll service in the colon-separated list of enabled accessibility
     * services. The match ignores case and requires the full package/class name.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        int accessibilityEnabled = 0;
        final String service = context.getPackageName() + "/" + AutomaticScrollService.class.getCanonicalName();
        try {
            // If the setting is absent, the value stays 0 and the method reports false.
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException ignored) {
        }

        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                colonSplitter.setString(settingValue);
                while (colonSplitter.hasNext()) {
                    String accessibilityService = colonSplitter.next();

                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestPermissionCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestPermissionCode);
    }

    public static void showPermissionDialog(Activity activity,
                                            String title,
                                            String permissionMessage,
                                            View.OnClickListener clickListenerOnAllow,
                                            View.OnClickListener clickListenerOnSkip) {

        permissionDialog = new Dialog(activity);
        final Dialog dialog = permissionDialog;

        permissionDialog.setContentView(R.layout.dialog_external_permisions);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = permissionDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This overrides the MATCH_PARENT width above with 90% of the screen width. For
            // example, 1080 px gives 1080 - 108 = 972 px.
            lp.width = AppConstants.screenWidth - AppConstants.screenWidth / 10;
            window.setAttributes(lp);
        }

        TextView tvAllow = permissionDialog.findViewById(R.id.tvAllow);

        TextView tvSkip = permissionDialog.findViewById(R.id.tvSkip);

        TextView tvPermissionTitle = permissionDialog.findViewById(R.id.tvPermissionTitle);
        TextView tvPermissionMessage = permissionDialog.findViewById(R.id.tvPermissionMessage);

        tvPermissionTitle.setText(title);
        tvPermissionMessage.setText(permissionMessage);

        // Not cancelable, so the user must press Allow or Skip to close the dialog.
        permissionDialog.setCancelable(false);


        tvAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses this dialog, even if another one has been shown since.
                dialog.dismiss();
                clickListenerOnAllow.onClick(view);
            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                clickListenerOnSkip.onClick(view);
            }
        });
        permissionDialog.show();
    }
}

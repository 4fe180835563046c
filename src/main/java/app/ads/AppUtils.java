/*
 * Static helpers for common platform tasks: launching the splash screen, the store and app
 * settings; hiding the soft keyboard; checking the network, running services and the installer;
 * posting notifications; and measuring the screen. The only state kept is what getScreenSize
 * writes into AppConstants, which DialogHelper reads to size its dialogs.
 */
package app.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.symedor.automaticscroll.activities.SplashActivity;
import com.module.R;

import logging.Logger;

import selectedapps.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Orders by package name, not by the displayed app name, and ignores case, e.g. com.a.x sorts
     * before COM.B.y. A null package name throws a NullPointerException.
     */
    public static Comparator<AppInfo> appPackageComparator = new Comparator<AppInfo>() {
        public int compare(AppInfo appInfo1, AppInfo appInfo2) {
            return appInfo1.getAppPackage().compareToIgnoreCase(appInfo2.getAppPackage());
        }
    };

    /**
     * NEW_TASK together with CLEAR_TASK makes the splash screen the root of a fresh task and drops
     * any activities already in that task. The intent is marked with launchedFromNotifKey set to
     * true.
     */
    public static Intent createSplashIntent(Context context) {
        Intent splashIntent = new Intent(context, SplashActivity.class);
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        splashIntent.putExtra(AppConstants.launchedFromNotifKey, true);
        return splashIntent;
    }

    /**
     * Returns null instead of throwing when the package is not installed; the exception is only
     * printed.
     */
    public static Drawable getAppIcon(String appPackage, Context context) {
        PackageManager packageManager = context.getPackageManager();
        Drawable icon = null;
        try {
            icon = packageManager.getApplicationIcon(appPackage);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Returns the minutes from now until 09:00 today if that is still ahead, otherwise until 21:00
     * today. E.g. 07:30 gives 90 and 10:15 gives 645. After 21:00 both targets have passed, so the
     * result is zero or negative. Milliseconds are not reset, so they cancel out, and toMinutes
     * truncates to whole minutes.
     */
    public static long minutesUntilNextWindow() {
        Calendar now = Calendar.getInstance();
        Calendar nineAm = Calendar.getInstance();
        Calendar ninePm = Calendar.getInstance();
        // Set target Date and Time
        nineAm.set(Calendar.HOUR_OF_DAY, 9);
        nineAm.set(Calendar.MINUTE, 0);
        nineAm.set(Calendar.SECOND, 0);
        ninePm.set(Calendar.HOUR_OF_DAY, 21);
        ninePm.set(Calendar.MINUTE, 0);
        ninePm.set(Calendar.SECOND, 0);

        Date currentTime = now.getTime();
        Date nineAmTime = nineAm.getTime();
        Date ninePmTime = ninePm.getTime();

        long timeLeft = nineAmTime.getTime() - currentTime.getTime();
        // A timeLeft of exactly 0, meaning it is 09:00:00 now, also switches to the 21:00 target.
        if (timeLeft <= 0) {
            timeLeft = ninePmTime.getTime() - currentTime.getTime();
        }
        return TimeUnit.MILLISECONDS.toMinutes(timeLeft);
    }

    /**
     * Needs a focused view to get a window token; with nothing focused it returns without hiding.
     * HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
     */
    public static void hideKeyboard(FragmentActivity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager == null) return;
            if (activity.getCurrentFocus() == null) return;
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the window token from the given view, so it works even when nothing has focus.
     * Failures are logged rather than printed.
     */
    public static void hideKeyboardFromView(FragmentActivity activity, View view) {
        if (activity == null) return;
        if (view == null) return;
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager == null) return;
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ex) {
            Logger.log("KeyBoardUtil", ex.toString());
        }
    }

    /**
     * Returns true only when an active network is connected or connecting. The ConnectivityManager
     * comes from the application context first, and from the given context only if that throws.
     * Any other failure, or no active network, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager=null;
            try {
                connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                } catch (Exception ce) {
                    ce.printStackTrace();
                }
            }
            if (connectivityManager != null) {
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null) {
                    if (netInfo.isConnectedOrConnecting()) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Scans the running services for one whose class name equals serviceClass's name;
     * Integer.MAX_VALUE asks for the whole list.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The package: URI opens this app's details page. A positive code starts it for a result, so
     * onActivityResult later receives that code. Zero or a negative code starts it without a
     * result.
     */
    public static void openAppSettings(Activity context, int code) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        if (code > 0)
            context.startActivityForResult(intent, code);
        else
            context.startActivity(intent);
    }

    /**
     * Tries the market: URI first, which a store app handles. If no activity can take it, the web
     * listing for the same package opens instead. The flags open the store in its own new task and
     * keep it out of the history stack.
     */
    public static void openPlayStore(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Writes the default display's size in pixels into AppConstants.screenWidth and screenHeight,
     * which DialogHelper reads for dialog widths. If no WindowManager is available, the old values
     * stay.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return;
        Display display = wm.getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        AppConstants.screenWidth = size.x;
        AppConstants.screenHeight = size.y;
    }

    /**
     * Appends two line breaks and this package's store link to the text, then opens the system
     * chooser titled Share.
     */
    public static void shareText(Context context, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text
                + "\n\nhttps://play.google.com/store/apps/details?id="
                + context.getPackageName());
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * Shows the keyboard if it is hidden and hides it if it is shown. The view supplies the window
     * token and must not be null.
     */
    public static void toggleKeyboard(FragmentActivity activity, View view) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) return;
        inputManager.toggleSoftInputFromWindow(view.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Posts one notification that opens the given intent when tapped; posting again with the same
     * notifId replaces it. On Android 8 and later the channel is created on every call, and the
     * system keeps any settings the user has already changed on an existing channel.
     */
    public static void showNotification(Context context, String channelId, int notifId, String notificationTitle, String notificationText, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;

        // Below API 31 the PendingIntent is one-shot and immutable. From 31 on it is only
        // immutable, so it can be sent more than once. Request code 0 is fixed, so intents that
        // compare equal apart from their extras map to the same PendingIntent.
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flags = PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int notificationColor = ContextCompat.getColor(context, R.color.colorPrimary);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(com.symedor.automaticscroll.R.string.scheduled_notification), NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            channel.setDescription(context.getString(com.symedor.automaticscroll.R.string.scheduled_notification));
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
        // DEFAULT_ALL asks for the default sound, vibration and lights on versions that read these
        // from the notification rather than from the channel.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(com.symedor.automaticscroll.R.drawable.ic_notification)
                        .setContentTitle(notificationTitle)
                        .setContentText(notificationText)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText))
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setColor(notificationColor)
                        .setContentIntent(pendingIntent);
        notificationManager.notify(notifId, notificationBuilder.build());
    }

    /**
     * Returns true if the installer name recorded for this app contains any listed entry as a
     * substring, so a short entry matches every installer name that includes it. A null installer
     * returns false.
     */
    public static boolean isInstalledFromTrustedStore(Context context) {
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending",
                "com.google.android.feedback",
                "com.sec.android.app.samsungapps",
                "com.realmestore.app",
                "com.amazon.venezia", "vivo",
                "xiaomi",
                "com.heytap.market"));

        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installer != null)
            for (String validInstaller : validInstallers)
                if (installer.contains(validInstaller))
                    return true;

        return false;
    }

}

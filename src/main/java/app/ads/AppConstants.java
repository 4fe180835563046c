/*
 * Holds process-wide mutable static values: the screen size written by AppUtils.getScreenSize and
 * read by DialogHelper to size dialogs, intent extra keys, and storage paths under the external
 * storage root, which are built once when the class loads.
 */
package app.ads;

import android.os.Environment;

import com.common.module.model.Consent;

import java.io.File;

public class AppConstants {
    public static boolean inAppReviewPending = false;
    public static int screenWidth;
    public static int screenHeight;
    static String adDataFileName = "adDataFile";
    public static String selectedAppDataKey = "SELECTED_APP_DATA";
    public static String extraPositionKey = "extraPosition";
    public static String extraReceiverKey = "extraReceiver";
    public static String launchedFromNotifKey = "launchedFromNotif";
    public static String appDirectory = Environment.getExternalStorageDirectory() + File.separator + "Auto Screen Scroll";
    public static String imagesDirectory = appDirectory + File.separator + "Auto Screen Scroll Images";
    public static String tempDirectory = appDirectory + File.separator + ".temp";
    public static Consent consent;
}

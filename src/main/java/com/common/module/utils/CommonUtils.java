package com.common.module.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.Glide;

public class CommonUtils {

    /**
     * Both stay 0 until setWindowDimensions runs, so callers must tolerate a zero size.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;

    public static final String EXTRA_NPA = "npa";
    static String AD_FILE_NAME = "adDataFile";

    /**
     * Nothing is set unless both views are non-null; the thumbnail loads at 0.2 of full size
     * first, and load errors are only printed.
     */
    public static void loadImageFromPath(ImageView imageView, String path, String text, TextView textView, Activity activity) {
        if (textView != null && imageView != null) {
            textView.setText(text);
            try {
                Glide.with(activity).load(path).thumbnail(0.2f).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * On any IOException, including a missing file, this returns the empty string instead of
     * throwing.
     */
    public static String readDataFromFile(Context context) {
        String data = "";
        try {
            File file = new File(context.getApplicationInfo().dataDir + "/" + AD_FILE_NAME);
            FileInputStream fileInputStream = new FileInputStream(file);
            // The buffer size comes from available(), and a single read() call is made into it.
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            fileInputStream.close();
            // Decodes with the platform default charset.
            data = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void setWindowDimensions(final Context context) {
        //Getting display size
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A null WindowManager leaves the previous SCREEN_WIDTH and SCREEN_HEIGHT values in place.
        if (wm == null) {
            return;
        }
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        SCREEN_WIDTH = size.x;
        SCREEN_HEIGHT = size.y;
    }
}

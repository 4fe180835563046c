package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

import com.bumptech.glide.Glide;

/**
 * Stores the demo-banner JSON as one file in the app's private data directory.
 */
public class AdDataFile {

    public static void deleteAdData(Context context) {
        File file = new File(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName);
        if (file.exists()) {
            // The result of delete is ignored, so a failed delete leaves old data in place
            // silently.
            file.delete();
        }

    }

    public static void setImageAndText(ImageView imageViewIcon, String imgUrl, String strText, TextView textView, Activity context) {

        if (textView == null || imageViewIcon == null)
            return;

        textView.setText(strText);

        try {
            Glide.with(context)
                    .load(imgUrl)
                    .thumbnail(.2f)
                    .into(imageViewIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String readAdData(Context context) {
        String adData = "";
        File file = new File(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName);
        try (FileInputStream fis = new FileInputStream(file)) {
            // available() is used as the whole file size, and a single read is assumed to fill the
            // buffer. The bytes are decoded with the platform default charset.
            int size = fis.available();
            byte[] data = new byte[size];
            fis.read(data);
            adData = new String(data);
        } catch (IOException io) {
            io.printStackTrace();
        }
        // Returns "" when the file is missing or unreadable.
        return adData;
    }

    public static void writeAdData(Context context, String json) {
        // Overwrites any existing file. On an IOException the old contents may be left partly
        // written.
        try (FileWriter fileWriter = new FileWriter(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName)) {
            fileWriter.write(json);
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

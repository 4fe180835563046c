package com.symedor.automaticscroll;

import android.app.Activity;

import com.symedor.automaticscroll.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): runs the app in Robolectric from its launcher intent with the stub server up,
 * follows the screens it opens, prints each one's visible texts and saves a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = Host.launch();
        Activity splash = screen;
        // the splash waits for consent and billing, then for its timer, before it navigates
        Host.waitFor(() -> ((SplashActivity) splash).isFinishing(), 20000);
        int n = 1;
        while (screen != null && n <= 5) {
            Host.waitFor(() -> false, 1500);
            show(screen, n++);
            screen = Host.followNext();
        }
    }

    private static void show(Activity activity, int n) throws Exception {
        List<String> texts = new ArrayList<>();
        Host.visibleTexts(activity.getWindow().getDecorView(), texts);
        File png = new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png");
        Host.savePng(activity, png);
        System.out.println("== Screen " + n + ": " + activity.getClass().getSimpleName() + " (" + png + ")");
        for (String text : texts) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}

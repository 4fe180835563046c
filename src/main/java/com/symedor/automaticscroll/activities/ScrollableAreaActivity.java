/*
 * Full-screen activity that lets the user pick a screen point with AreaSelectorView and hands it
 * back through a ResultReceiver passed in the launch intent. onCreate sets up the window, inflates
 * the layout, creates the handler and then calls setupArea, which seeds the selector with a start
 * position. The selector's listener calls finishWithResult, which posts the result and closes the
 * activity.
 */
package com.symedor.automaticscroll.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.Window;
import android.view.WindowManager;

import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.R;
import com.symedor.automaticscroll.utils.view.AreaSelectorView;

import logging.Logger;
import app.ads.AppConstants;

public class ScrollableAreaActivity extends Activity {

    private AreaSelectorView areaSelector;
    private ResultReceiver resultReceiver;
    private Handler handler;

    /**
     * The start point comes from the saved X_COORDINATE and Y_COORDINATE preferences, (0,0) when
     * unset. It is replaced by the intent's position extra when one is present; the receiver extra
     * is optional.
     */
    public void setupArea() {
        AppPref pref = AppPref.getInstance(this);
        int lastX = pref.getValue("X_COORDINATE", 0);
        int lastY = pref.getValue("Y_COORDINATE", 0);

        Point initialPosition = new Point(lastX, lastY);
        areaSelector = findViewById(R.id.area_selector);

        Intent intent = getIntent();

        if (intent != null) {
            if (intent.hasExtra(AppConstants.extraReceiverKey)) {
                resultReceiver = intent.getParcelableExtra(AppConstants.extraReceiverKey);
            }
            if (intent.hasExtra(AppConstants.extraPositionKey)) {
                initialPosition = intent.getParcelableExtra(AppConstants.extraPositionKey);
            }
        }
        areaSelector.setup(
                initialPosition.x,
                initialPosition.y,
                new AreaSelectorView.AreaSelectListener() {
                    @Override
                    public void onCancelled() {
                        finishWithResult(null);
                    }

                    @Override
                    public void onAreaSelected(Point point) {
                        finishWithResult(new Point(point.x, point.y));
                    }
                });
    }


    /**
     * A null result means cancellation and is sent as RESULT_CANCELED with a null point; any point
     * is sent with RESULT_OK. The send is posted to handler, so it runs after finish() has been
     * requested. Without a receiver nothing is sent and only a log entry is written.
     */
    public void finishWithResult(Point result) {
        if (resultReceiver != null) {
            Bundle resultData = new Bundle();
            resultData.putParcelable(AppConstants.extraPositionKey, result);
            int resultCode = result != null ? RESULT_OK : RESULT_CANCELED;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resultReceiver.send(resultCode, resultData);
                }
            });
        } else {
            Logger.log("Exception", "" + new Exception("resultReceiver is null"));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*hide title*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        /*set full screen mode */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The window feature requested above must come before setContentView, which the platform
        // rejects once content is set.
        setContentView(R.layout.activity_scrollable_area);
        // Created on the main thread, so the receiver call is posted to the main looper. It must
        // exist before setupArea, because the selector's listener may call finishWithResult.
        handler = new Handler();
        setupArea();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // areaSelector is assigned in setupArea, so it is non-null here once onCreate has
        // completed.
        areaSelector.release();
    }
}

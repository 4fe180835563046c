package com.symedor.automaticscroll.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.symedor.automaticscroll.R;

/**
 * Full-screen message screen that closes on any tap of the root layout.
 */
public class TransparentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transperent);
        RelativeLayout rlMain = findViewById(R.id.rlMain);
        AppCompatTextView tvText = findViewById(R.id.tvOverlayText);
        // With no intent or no extra, the app-permission text is shown.
        if (getIntent() != null && getIntent().getBooleanExtra("IS_OVERLAY_PERMISSION", false)) {
            tvText.setText(getResources().getString(R.string.overlay_dialog_text));
        } else {
            tvText.setText(getResources().getString(R.string.find_app_and_allow_permission));
        }
        // The whole root layout acts as the dismiss target.
        rlMain.setOnClickListener(this::dismiss);
    }

    private void dismiss(View view) {
        finish();
    }
}

package com.symedor.automaticscroll.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import callbacks.CompletionListener;
import themes.ThemeItem;
import app.ads.AdManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.symedor.automaticscroll.R;
import com.symedor.automaticscroll.adapter.ThemeAdapter;
import com.symedor.automaticscroll.service.AutomaticScrollService;

import java.util.ArrayList;

/**
 * Lets the user pick one of a fixed list of scroll-panel themes and saves the choice to
 * preferences, refreshing the service's panel when it is on screen.
 */
public class ThemeActivity extends AdConsentActivity implements CompletionListener {

    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rvTheme)
    CustomRecyclerView rvTheme;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Index into themes; it is read from and written back to "BACKGROUND_COLOR".
     */
    private int selectedThemeIndex = 0;
    private ThemeAdapter themeAdapter;
    private AppPref prefs;

    private final ArrayList<ThemeItem> themes = new ArrayList<>();
    private AutomaticScrollService scrollService;

    /**
     * Builds fifteen entries, three per gradient in the order normal, square, rounded. The saved
     * index points into this list, so reordering or removing entries changes which theme a stored
     * value selects.
     */
    private void initThemes() {

        // Gradient 1
        themes.add(new ThemeItem("NORMAL_VIEW",
                R.drawable.drawable_gradient_1,
                R.drawable.drawable_transparent,
                getResources().getDimensionPixelSize(R.dimen.microPadding)));

        themes.add(new ThemeItem("SQUARE_VIEW",
                R.drawable.drawable_gradient_transparent,
                R.drawable.drawable_gradient_squre_1,
                getResources().getDimensionPixelSize(R.dimen.microPadding)));

        // Rounded entries use the larger padding; normal and square entries use the small one.
        themes.add(new ThemeItem("ROUNDED_VIEW",
                R.drawable.drawable_gradient_transparent,
                R.drawable.drawable_gradient_round_1,
                getResources().getDimensionPixelSize(R.dimen.xxlargePadding)));

        // Gradient 2
        themes.add(new ThemeItem("NORMAL_VIEW",
                R.drawable.drawable_gradient_2,
                R.drawable.drawable_transparent,
                getResources().getDimensionPixelSize(R.dimen.microPadding)));

        themes.add(new ThemeItem("SQUARE_VIEW",
                R.drawable.drawable_gradient_transparent,
                R.drawable.drawable_gradient_squre_2,
                getResources().getDimensionPixelSize(R.dimen.microPadding)));

        themes.add(new ThemeItem("ROUNDED_VIEW",
                R.drawable.drawable_gradient_transparent,
                R.drawable.drawable_gradient_round_2,
                getResources().getDimensionPixelSize(R.dimen.xxlargePadding)));

        // Gradient 3
        themes.add(new ThemeItem("NORMAL_VIEW",
                R.drawable.drawable_gradient_3,
                R.drawable.drawable_transparent,
                getResources().getDimensionPixelSize(R.dimen.microPadding)));

        themes.add(new ThemeItem("SQUARE_VIEW",
                R.drawable.drawable_gradient_transparent,
                R.drawable.drawable_gradient_squre_3,
                getResources().getDimensionPixelSize(R.dimen.microPadding)));

        themes.add(new ThemeItem("ROUNDED_VIEW",
                R.drawable.drawable_gradient_transparent,
                R.drawable.drawable_gradient_round_3,
                getResources().getDimensionPixelSize(R.dimen.xxlargePadding)));

        // Gradient 4
        themes.add(new ThemeItem("NORMAL_VIEW",
                R.drawable.drawable_gradient_4,
                R.drawable.drawable_transparent,
                getResources().getDimensionPixelSize(R.dimen.microPadding)));

        themes.add(new ThemeItem("SQUARE_VIEW",
                R.drawable.drawable_gradient_transparent,
                R.drawable.drawable_gradient_squre_4,
                getResources().getDimensionPixelSize(R.dimen.microPadding)));

        themes.add(new ThemeItem("ROUNDED_VIEW",
                R.drawable.drawable_gradient_transparent,
                R.drawable.drawable_gradient_round_4,
                getResources().getDimensionPixelSize(R.dimen.xxlargePadding)));

        // Gradient 5
        themes.add(new ThemeItem("NORMAL_VIEW",
                R.drawable.drawable_gradient_5,
                R.drawable.drawable_transparent,
                getResources().getDimensionPixelSize(R.dimen.microPadding)));

        themes.add(new ThemeItem("SQUARE_VIEW",
                R.drawable.drawable_gradient_transparent,
                R.drawable.drawable_gradient_squre_5,
                getResources().getDimensionPixelSize(R.dimen.microPadding)));

        themes.add(new ThemeItem("ROUNDED_VIEW",
                R.drawable.drawable_gradient_transparent,
                R.drawable.drawable_gradient_round_5,
                getResources().getDimensionPixelSize(R.dimen.xxlargePadding)));
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_theme;
    }

    @Override
    protected CompletionListener getConsentCallback() {
        // Returning null means no consent callback is handed to the base class from here.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        enableImmersiveMode();
        loadAds();
        // Pads the toolbar top by the status bar height, needed because immersive mode lets
        // content draw under the status bar.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        scrollService = new AutomaticScrollService();
        setupToolbarTitle();
        setupAdapter();
    }

    private void loadAds() {
        AdManager.loadBanner(rlAds, this);
        AdManager.loadInterstitial(this);
    }

    /**
     * initThemes must run before the adapter is built and before saveTheme can index into themes;
     * calling it twice would append duplicate entries.
     */
    private void setupAdapter() {
        prefs = AppPref.getInstance(this);
        // Defaults to 0, the first theme, when nothing has been saved yet.
        selectedThemeIndex = prefs.getValue("BACKGROUND_COLOR", 0);
        initThemes();
        themeAdapter = new ThemeAdapter(this, themes, selectedThemeIndex) {
            @Override
            public void onThemeSelected(int position) {
                // Store the index before saveTheme, which reads this field.
                selectedThemeIndex = position;
                setSelectedPosition(position);
                saveTheme();
            }

            @Override
            public void onAlphaChanged(int alpha) {
                // The transparency value is saved on its own key, and saveTheme then refreshes a
                // visible panel with it.
                prefs.setValue("COLOR_TRANSPARENCY", alpha);
                saveTheme();
            }
        };
        rvTheme.setAdapter(themeAdapter);
        rvTheme.setEmptyView(llEmptyViewMain);
    }

    private void setupToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.theme));
    }

    /**
     * Writes the view type beside the index so readers do not need the theme list. A stored index
     * outside 0 to 14 would throw here.
     */
    private void saveTheme() {
        prefs.setValue("BACKGROUND_COLOR", selectedThemeIndex);
        prefs.setValue("THEME_VIEW_TYPE", themes.get(selectedThemeIndex).getViewType());
        if (scrollService == null) {
            scrollService = new AutomaticScrollService();
        }
        // Only reloads and redraws when the panel is already showing, so picking a theme never
        // opens the panel.
        if (scrollService.isPanelVisible()) {
            scrollService.reloadSettings();
            scrollService.showPanel(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is skipped once ads have been removed; it defaults to showing.
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            AdManager.showInterstitial(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onComplete() {
        // Runs when the consent flow completes, loading ads again.
        loadAds();
    }

    @OnClick({R.id.ivBack})
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }
}

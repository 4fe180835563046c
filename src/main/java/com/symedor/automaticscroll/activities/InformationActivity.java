package com.symedor.automaticscroll.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.R;

import callbacks.CompletionListener;
import models.IntroItem;
import adapters.OnboardingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Four-page intro pager with Previous, Next and Skip. Every way out saves IS_FIRST_TIME_OPEN_INFO
 * as true.
 */
public class InformationActivity extends AdConsentActivity implements CompletionListener {
    private final List<IntroItem> pages = new ArrayList<>();
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.llDots)
    LinearLayout llDots;
    @BindView(R.id.tvPrevious)
    AppCompatTextView tvPrevious;
    @BindView(R.id.tvNext)
    AppCompatTextView tvNext;
    @BindView(R.id.tvSkip)
    AppCompatTextView tvSkip;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.ivPoint1)
    AppCompatImageView ivPoint1;
    @BindView(R.id.ivPoint2)
    AppCompatImageView ivPoint2;
    @BindView(R.id.ivPoint3)
    AppCompatImageView ivPoint3;
    @BindView(R.id.ivPoint4)
    AppCompatImageView ivPoint4;
    private OnboardingPagerAdapter pagerAdapter;
    private int currentPage;

    /**
     * The page limit of 3 is fixed, so it must match the four pages added in addPages. Next on the
     * last page finishes the intro. Previous on the first page does nothing.
     */
    private void navigatePage(boolean isReverse, int currentPosition) {
        if (!isReverse) {
            if (currentPosition < 3) {
                // This moves from the pager's own current item, not from currentPosition. The two
                // agree only because onPageSelected keeps currentPage in step.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            } else if (currentPosition == 3) {
                AppPref.getInstance(this).setValue("IS_FIRST_TIME_OPEN_INFO", true);
                onBackPressed();
            }
        } else {
            if (currentPosition > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            }
        }
    }

    private void init() {
        // Pages must be added before the adapter is built, since it is handed this list.
        addPages();
        setupViewPager();
        // Set by hand because no page-selected callback fires for the first page.
        currentPage = 0;
    }

    private void updateNavButtons(int position) {
        if (position == 0) {
            tvPrevious.setVisibility(View.GONE);
        } else {
            tvPrevious.setVisibility(View.VISIBLE);
        }

        // Only the last page, at index 3, shows "finish" in place of "next".
        if (position != 3) {
            tvNext.setText(getString(R.string.next));
        } else {
            tvNext.setText(R.string.finish);
        }

    }

    private void addPages() {
        pages.add(new IntroItem(R.drawable.img_info1, false));
        pages.add(new IntroItem(R.drawable.img_info2, false));
        // The third page is the only one built with true.
        pages.add(new IntroItem(R.drawable.img_info4, true));
        pages.add(new IntroItem(R.drawable.img_info6, false));
    }

    /**
     * All dots are reset first and then one is marked as selected. Positions outside 0 to 3 leave
     * every dot plain.
     */
    private void updateIndicators(int position) {
        updateNavButtons(position);

        ivPoint1.setImageResource(R.drawable.drawable_button_bg);
        ivPoint1.setPadding(0, 0, 0, 0);
        ivPoint2.setImageResource(R.drawable.drawable_button_bg);
        ivPoint2.setPadding(0, 0, 0, 0);
        ivPoint3.setImageResource(R.drawable.drawable_button_bg);
        ivPoint3.setPadding(0, 0, 0, 0);
        ivPoint4.setImageResource(R.drawable.drawable_button_bg);
        ivPoint4.setPadding(0, 0, 0, 0);

        switch (position) {
            case 0: {
                ivPoint1.setImageResource(R.drawable.drawable_point_selected);
                // The selected dot gets 5px of side padding, which separates it from the other
                // dots.
                ivPoint1.setPadding(5, 0, 5, 0);

                break;
            }
            case 1: {
                ivPoint2.setImageResource(R.drawable.drawable_point_selected);
                ivPoint2.setPadding(5, 0, 5, 0);
                break;
            }
            case 2: {
                ivPoint3.setImageResource(R.drawable.drawable_point_selected);
                ivPoint3.setPadding(5, 0, 5, 0);
                break;
            }
            case 3: {
                ivPoint4.setImageResource(R.drawable.drawable_point_selected);
                ivPoint4.setPadding(5, 0, 5, 0);
                break;
            }
        }
    }

    private void setupViewPager() {
        pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager(), pages) {

        };
        viewPager.setAdapter(pagerAdapter);
        // Keeps currentPage, the dots and the buttons in step with swipes as well as with button
        // taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateIndicators(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_information;
    }

    @Override
    protected CompletionListener getConsentCallback() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // set first time open is true
        AppPref.getInstance(this).setValue("IS_FIRST_TIME_OPEN_INFO", true);
        super.onBackPressed();
    }

    @OnClick({R.id.tvPrevious, R.id.tvNext, R.id.tvSkip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPrevious:
                navigatePage(true, currentPage);
                break;
            case R.id.tvNext:
                navigatePage(false, currentPage);
                break;
            case R.id.tvSkip:
                // onBackPressed sets the flag again, so this line repeats that and changes
                // nothing.
                AppPref.getInstance(this).setValue("IS_FIRST_TIME_OPEN_INFO", true);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onComplete() {

    }
}

package com.symedor.automaticscroll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import themes.ThemeItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.R;

import java.util.ArrayList;

/**
 * Abstract adapter: subclasses receive theme clicks and alpha changes. Only one position,
 * selectedPosition, shows the alpha controls.
 */
public abstract class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    ArrayList<ThemeItem> themes = new ArrayList<>();
    private Context context;
    private int selectedPosition;

    public ThemeAdapter(Context context, ArrayList<ThemeItem> themes, int selectedPosition) {
        this.context = context;
        this.themes = themes;
        this.selectedPosition = selectedPosition;
    }

    public abstract void onThemeSelected(int position);

    public abstract void onAlphaChanged(int alpha);

    /**
     * This method is used for to change click event of Theme
     */

    private void onThemeClick(int position, View v) {
        onThemeSelected(position);
    }


    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item layout's own root layout params are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_theme, null);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, final int position) {
        // The stored alpha is read again on every bind, defaulting to 180 on a 0..255 scale.
        int alpha = AppPref.getInstance(context).getValue("COLOR_TRANSPARENCY", 180);
        if (selectedPosition == position) {
            holder.ivSelectedApp.setVisibility(View.VISIBLE);
            holder.clColor.setVisibility(View.VISIBLE);
            holder.sbColorAlpha.setProgress(alpha);
            // Float division keeps the fraction before truncation. For example, 180 / 255 gives
            // 0.705..., which becomes 70 %; 255 becomes 100 %.
            int percentage = (int) ((alpha / 255f) * 100);
            holder.tvColorValue.setText("( ".concat(String.valueOf(percentage)).concat(" %)"));
        } else {
            // GONE, not INVISIBLE, so unselected rows take up no space for the alpha controls.
            holder.clColor.setVisibility(View.GONE);
            holder.ivSelectedApp.setVisibility(View.INVISIBLE);
        }

        ThemeItem itemTheme = themes.get(position);
        // getContainerBackground and getItemBackground are used as drawable resource ids, so they
        // must be valid ids.
        holder.llVerticalView.setBackground(ContextCompat.getDrawable(context, itemTheme.getContainerBackground()));

        holder.ivVertical.setBackground(ContextCompat.getDrawable(context, itemTheme.getItemBackground()));
        holder.ivVerticalHome.setBackground(ContextCompat.getDrawable(context, itemTheme.getItemBackground()));
        holder.ivVerticalTabLeft.setBackground(ContextCompat.getDrawable(context, itemTheme.getItemBackground()));

        holder.ivHorizontalScrollUp.setBackground(ContextCompat.getDrawable(context, itemTheme.getItemBackground()));
        holder.ivHorizontalLeft.setBackground(ContextCompat.getDrawable(context, itemTheme.getItemBackground()));
        holder.ivHorizontalRight.setBackground(ContextCompat.getDrawable(context, itemTheme.getItemBackground()));
        holder.ivHorizontalScrollDown.setBackground(ContextCompat.getDrawable(context, itemTheme.getItemBackground()));

        holder.ivVerticalTabRight.setBackground(ContextCompat.getDrawable(context, itemTheme.getItemBackground()));
        holder.ivMinimizeView.setBackground(ContextCompat.getDrawable(context, itemTheme.getItemBackground()));
        holder.ivVerticalSetting.setBackground(ContextCompat.getDrawable(context, itemTheme.getItemBackground()));

        holder.cvVertical.setRadius(itemTheme.getCornerRadius());
        holder.cvVerticalHome.setRadius(itemTheme.getCornerRadius());
        holder.cvVerticalTabLeft.setRadius(itemTheme.getCornerRadius());
        holder.cvHorizontalScrollUp.setRadius(itemTheme.getCornerRadius());
        holder.cvHorizontalLeft.setRadius(itemTheme.getCornerRadius());
        holder.cvHorizontalRight.setRadius(itemTheme.getCornerRadius());
        holder.cvHorizontalScrollDown.setRadius(itemTheme.getCornerRadius());
        holder.cvVerticalTabRight.setRadius(itemTheme.getCornerRadius());
        holder.cvMinimizeView.setRadius(itemTheme.getCornerRadius());
        holder.cvVerticalSetting.setRadius(itemTheme.getCornerRadius());

        // A new listener replaces the recycled one on each bind. The fromUser check below keeps
        // the setProgress call above from reporting an alpha change.
        holder.sbColorAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The label uses the same 0..255 to percent conversion as at bind time. For
                    // example, progress 128 shows 50 %.
                    int percentage = (int) ((seekBar.getProgress() / 255f) * 100);
                    holder.tvColorValue.setText("( ".concat(String.valueOf(percentage)).concat(" %)"));
                    onAlphaChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The position is captured at bind time; it is refreshed because setSelectedPosition
        // rebinds every row.
        holder.itemView.setOnClickListener(v -> onThemeClick(position, v));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because both the old and the new selected rows must change;
        // only the index is stored here.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llVerticalView)
        LinearLayout llVerticalView;
        @BindView(R.id.ivSelectedApp)
        AppCompatImageView ivSelectedApp;
        @BindView(R.id.ivVertical)
        AppCompatImageView ivVertical;
        @BindView(R.id.cvVertical)
        CardView cvVertical;
        @BindView(R.id.ivVerticalHome)
        AppCompatImageView ivVerticalHome;
        @BindView(R.id.cvVerticalHome)
        CardView cvVerticalHome;
        @BindView(R.id.ivVerticalTabLeft)
        AppCompatImageView ivVerticalTabLeft;
        @BindView(R.id.cvVerticalTabLeft)
        CardView cvVerticalTabLeft;
        @BindView(R.id.ivHorizontalScrollUp)
        AppCompatImageView ivHorizontalScrollUp;
        @BindView(R.id.cvHorizontalScrollUp)
        CardView cvHorizontalScrollUp;
        @BindView(R.id.ivHorizontalLeft)
        AppCompatImageView ivHorizontalLeft;
        @BindView(R.id.cvHorizontalLeft)
        CardView cvHorizontalLeft;
        @BindView(R.id.ivHorizontalRight)
        AppCompatImageView ivHorizontalRight;
        @BindView(R.id.cvHorizontalRight)
        CardView cvHorizontalRight;
        @BindView(R.id.ivHorizontalScrollDown)
        AppCompatImageView ivHorizontalScrollDown;
        @BindView(R.id.cvHorizontalScrollDown)
        CardView cvHorizontalScrollDown;
        @BindView(R.id.ivVerticalTabRight)
        AppCompatImageView ivVerticalTabRight;
        @BindView(R.id.cvVerticalTabRight)
        CardView cvVerticalTabRight;
        @BindView(R.id.ivMinimizeView)
        AppCompatImageView ivMinimizeView;
        @BindView(R.id.cvMinimizeView)
        CardView cvMinimizeView;
        @BindView(R.id.ivVerticalSetting)
        AppCompatImageView ivVerticalSetting;
        @BindView(R.id.cvVerticalSetting)
        CardView cvVerticalSetting;
        @BindView(R.id.clColor)
        ConstraintLayout clColor;
        @BindView(R.id.sbColorAlpha)
        AppCompatSeekBar sbColorAlpha;
        @BindView(R.id.tvColorValue)
        AppCompatTextView tvColorValue;


        public ThemeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

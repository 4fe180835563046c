/*
 * Rows of advertised apps, each showing the app's logo (loaded by Glide from its URL) and its name.
 * A row tap is handed to onClickOfAdvItem, which the screen using the adapter implements.
 */
package com.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.module.model.AdsOfThisCategory;
import com.module.R;

import java.util.List;

public abstract class AdvertiseAdapter extends RecyclerView.Adapter<AdvertiseAdapter.AdvertiseViewHolder> {

    private final Context context;
    private List<AdsOfThisCategory> ads;

    public AdvertiseAdapter(Context context, List<AdsOfThisCategory> ads) {
        this.context = context;
        this.ads = ads;
    }

    public abstract void onClickOfAdvItem(int position, AdsOfThisCategory item);

    /**
     * Replaces the shown list with the given one and redraws all rows.
     */
    public void updateList(List<AdsOfThisCategory> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AdvertiseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_advertise, parent, false);
        return new AdvertiseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdvertiseViewHolder holder, int position) {
        AdsOfThisCategory ad = ads.get(position);
        holder.tvAdvAppName.setText(ad.getAppName());
        Glide.with(context).load(ad.getAppLogo()).into(holder.ivAdvAppLogo);
        holder.itemView.setOnClickListener(v -> {
            // The holder's current position, since rows may have moved since this bind.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onClickOfAdvItem(adapterPosition, ads.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public static class AdvertiseViewHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView ivAdvAppLogo;
        final AppCompatTextView tvAdvAppName;

        AdvertiseViewHolder(View itemView) {
            super(itemView);
            ivAdvAppLogo = itemView.findViewById(R.id.ivAdvAppLogo);
            tvAdvAppName = itemView.findViewById(R.id.tvAdvAppName);
        }
    }
}

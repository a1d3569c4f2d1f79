/*
 * Shows a list of year strings in a RecyclerView, with each item sized to half the screen width.
 * setYears replaces the list and redraws all rows. Binding only writes the year text, because the
 * width is fixed once when the holder is created.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class YearPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setYears stores the caller's list by reference; a null list gives zero rows.
     */
    private List<String> years = new ArrayList<>();
    private Activity activity;

    public YearPickerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setYears(List<String> dateYears) {
        this.years = dateYears;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_year_picker_recycler_layout, parent, false);
        return new YearPickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String year = years.get(position);
        YearPickerViewHolder viewHolder = (YearPickerViewHolder) holder;
        if (viewHolder != null) {
            viewHolder.yearView.setText(year);
        }
    }

    @Override
    public int getItemCount() {
        return years != null? years.size() : 0;
    }

    class YearPickerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        TextView yearView;

        YearPickerViewHolder(View view) {
            super(view);
            contentLayout = (LinearLayout) view.findViewById(R.id.content_ll);
            // Each item takes half the screen width
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(activity) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The width uses integer division, so a reported screen width of 1081 pixels gives
            // 540, and the height follows the content. Because this runs in the holder's
            // constructor, it is done once per created view and not on each bind.
            contentLayout.setLayoutParams(params);
            yearView = (TextView) view.findViewById(R.id.content_tv);
        }
    }
}

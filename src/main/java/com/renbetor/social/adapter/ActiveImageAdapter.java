/*
 * Shows a post's files as images in a RecyclerView, puts a lock icon over paid items the viewer
 * has not bought, and passes taps to a listener. setFiles replaces the whole list and redraws
 * every row. onBindViewHolder reads the row's bean, sets the lock's visibility, loads the picture
 * through ImageLoader and then wires the tap. Rows whose bean is null keep whatever the recycled
 * view last showed.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renbetor.social.R;
import com.renbetor.social.bean.ActiveFileBean;
import com.renbetor.social.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActiveImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setFiles stores the caller's list by reference rather than copying it; a null list makes
     * getItemCount report zero rows.
     */
    private List<ActiveFileBean> files = new ArrayList<>();
    private Activity activity;

    ActiveImageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setFiles(List<ActiveFileBean> results) {
        this.files = results;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_active_image_recycler_layout, parent, false);
        return new ActiveImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ActiveFileBean file = files.get(position);
        final ActiveImageViewHolder viewHolder = (ActiveImageViewHolder) holder;

        if (file != null) {
            // Paid content not yet bought shows the lock overlay
            if (file.t_gold > 0 && file.isConsume == 0) {
                viewHolder.lockView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(activity, file.t_file_url, viewHolder.contentView);
            } else {
                viewHolder.lockView.setVisibility(View.GONE);
                // Clearing the drawable when there is no URL keeps a recycled row from showing the
                // previous item's picture.
                if (!TextUtils.isEmpty(file.t_file_url)) ImageLoader.loadImage(activity, file.t_file_url, viewHolder.contentView);
                else viewHolder.contentView.setImageDrawable(null);
            }
            // The position is captured at bind time, so the listener gets the index and bean this
            // row was last bound with.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(position, file);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return files != null ? files.size() : 0;
    }

    class ActiveImageViewHolder extends RecyclerView.ViewHolder {
        ImageView contentView, lockView;
        FrameLayout contentLayout;

        ActiveImageViewHolder(View view) {
            super(view);
            contentView = (ImageView) view.findViewById(R.id.content_iv);
            lockView = (ImageView) view.findViewById(R.id.lock_iv);
            contentLayout = (FrameLayout) view.findViewById(R.id.content_fl);
        }
    }

    /**
     * 点击监听事件
     */
    private OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick(int position, ActiveFileBean fileBean);
    }

    /**
     * With no listener set, taps on a row do nothing.
     */
    void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

}

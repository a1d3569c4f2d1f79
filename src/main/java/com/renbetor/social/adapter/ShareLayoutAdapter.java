/*
 * Renders ShareLayoutBean entries as tappable tiles with a label and an image, and reports taps by
 * index to an OnShareLayoutClickListener. The listener receives only a position, so the caller
 * maps it back to its own list. setData swaps the list and redraws every tile.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.bean.ShareLayoutBean;

import java.util.ArrayList;
import java.util.List;

public class ShareLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnShareLayoutClickListener listener;
    private List<ShareLayoutBean> items = new ArrayList<>();
    private Activity activity;
    public ShareLayoutAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<ShareLayoutBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_share_layout, parent, false);
        return new ShareLayoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ShareLayoutBean bean = items.get(position);
        ShareLayoutViewHolder svh = (ShareLayoutViewHolder) holder;
        if (bean != null) {
            svh.nameText.setText(bean.name);
            // The resource is set as the view's background rather than its image source, so it is
            // drawn across the view's bounds.
            svh.image.setBackgroundResource(bean.resId);
            // Reports the position passed to this bind. setData always calls notifyDataSetChanged,
            // so every tile is rebound with its current index after the list changes; with no
            // listener set the tap does nothing.
            svh.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class ShareLayoutViewHolder extends RecyclerView.ViewHolder {
        View contentLayout;
        ImageView image;
        TextView nameText;

        ShareLayoutViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_ll);
            image = (ImageView) itemView.findViewById(R.id.content_iv);
            nameText = (TextView) itemView.findViewById(R.id.content_tv);
        }
    }

    public void setOnItemClickListener(OnShareLayoutClickListener l) {
        listener = l;
    }

    /**
     * Receives the adapter position of the tapped tile as it was at bind time.
     */
    public interface OnShareLayoutClickListener{
        void onItemClick(int position);
    }
}

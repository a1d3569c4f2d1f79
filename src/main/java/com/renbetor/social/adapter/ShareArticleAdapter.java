/*
 * Shows ShareArticleBean entries as rows with a drawable image, a title and a description. A tap
 * on a row's content area is forwarded to the registered OnShareArticleClickListener with that
 * row's bean. setData swaps in the list and redraws all rows. The listener can be set before or
 * after the data, since it is read only when a tap happens.
 */
package com.renbetor.social.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.ShareArticleBean;

import java.util.ArrayList;
import java.util.List;

public class ShareArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnShareArticleClickListener listener;
    private List<ShareArticleBean> items = new ArrayList<>();
    private BaseActivity activity;
    public ShareArticleAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setData(List<ShareArticleBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_share_article_recycler_layout,
                parent, false);
        return new ShareArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShareArticleBean article = items.get(position);
        ShareArticleViewHolder shareHolder = (ShareArticleViewHolder) holder;
        if (article != null) {
            // resourceId is used as a drawable resource id, and des fills the view named timeText.
            shareHolder.image.setImageResource(article.resourceId);
            shareHolder.titleText.setText(article.title);
            shareHolder.timeText.setText(article.des);
            // Captures the bean bound at this moment; rebinding a recycled holder attaches a new
            // listener, so taps report the bean currently shown. Without a listener taps are
            // ignored.
            shareHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(article);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list from setData counts as zero rows.
        return items != null ? items.size() : 0;
    }

    class ShareArticleViewHolder extends RecyclerView.ViewHolder {
        View contentLayout;
        ImageView image;
        TextView titleText;
        TextView timeText;
        TextView shareText;

        ShareArticleViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_ll);
            image = (ImageView) itemView.findViewById(R.id.image_iv);
            titleText = (TextView) itemView.findViewById(R.id.title_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            shareText = (TextView) itemView.findViewById(R.id.share_tv);
        }
    }

    public void setOnItemClickListener(OnShareArticleClickListener l) {
        listener = l;
    }

    public interface OnShareArticleClickListener{
        void onItemClick(final ShareArticleBean article);
    }
}

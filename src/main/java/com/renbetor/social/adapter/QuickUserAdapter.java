/*
 * Shows a list of titles, each row with a thumbnail and a video view that use one of two resource
 * slots depending on whether the row is even or odd. setItems replaces the title list and redraws.
 * The image and video resource arrays start empty, and with empty arrays the bounds checks skip
 * the thumbnail and the video, leaving only the title.
 */
package com.renbetor.social.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.view.FullScreenVideoView;

import java.util.ArrayList;
import java.util.List;

public class QuickUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> items = new ArrayList<>();
    /**
     * Both arrays start empty, so the guards in onBindViewHolder skip these views until an array
     * holds entries.
     */
    private int[] imageResIds = new int[0];
    private int[] videoResIds = new int[0];
    private Context context;

    public QuickUserAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> users) {
        this.items = users;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_quick_user_recycler_layout, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String title = items.get(position);
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        viewHolder.titleView.setText(title);
        // position % 2 picks slot 0 for even rows and slot 1 for odd ones; row 5 uses index 1,
        // which is applied only if the array has at least two entries.
        if (position % 2 < imageResIds.length) {
            viewHolder.thumbView.setImageResource(imageResIds[position % 2]);
        }
        if (position % 2 < videoResIds.length) {
            // The URI uses the android.resource scheme with the app's package name and the raw
            // resource id, which Android uses to address media bundled with the app.
            viewHolder.videoView.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + videoResIds[position % 2]));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        FullScreenVideoView videoView;
        ImageView thumbView;
        TextView titleView;

        VideoViewHolder(View view) {
            super(view);
            videoView = (FullScreenVideoView) view.findViewById(R.id.video_view);
            thumbView = (ImageView) view.findViewById(R.id.thumb_iv);
            titleView = (TextView) view.findViewById(R.id.title_tv);
        }
    }
}

package com.renbetor.social.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActorVideoPlayActivity;
import com.renbetor.social.activity.PhotoActivity;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.AlbumBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows album entries as thumbnails with a pending-audit label, a price lock, and a play icon for
 * videos. Tap opens the viewer and a long press goes to the optional listener.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AlbumBean> albumList = new ArrayList<>();
    private BaseActivity activity;

    public AlbumListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list without copying. Null is accepted and shows zero items.
     */
    public void setAlbums(List<AlbumBean> albumList) {
        this.albumList = albumList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_user_album_list_recycler_layout, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AlbumBean album = albumList.get(position);
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        if (album != null) {
            // Only t_auditing_type 0 shows the status label.
            if (album.t_auditing_type == 0) {
                viewHolder.statusText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusText.setVisibility(View.GONE);
            }

            // Any positive price shows both the lock icon and the dimming cover.
            if (album.t_money > 0) {
                viewHolder.lockIcon.setVisibility(View.VISIBLE);
                viewHolder.coverView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lockIcon.setVisibility(View.GONE);
                viewHolder.coverView.setVisibility(View.GONE);
            }

            final int fileType = album.t_file_type;
            final String addressUrl = album.t_addres_url;
            final String videoImageUrl = album.t_video_img;
            if (fileType == 0) {
                viewHolder.playIcon.setVisibility(View.GONE);
                // Each thumbnail is a third of the screen width after 4dp of gaps. For example,
                // 1080px wide at density 3 gives (1080 - 12) / 3 = 356px, with a fixed height of
                // 165dp.
                int width = (DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 4)) / 3;
                int height = DensityUtil.dp2px(activity, 165);
                if (!TextUtils.isEmpty(addressUrl)) {
                    ImageLoader.loadImage(activity, addressUrl, viewHolder.imageView, width, height);
                } else {
                    viewHolder.imageView.setImageDrawable(null);
                }
            } else {
                viewHolder.playIcon.setVisibility(View.VISIBLE);
                int width = (DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 4)) / 3;
                int height = DensityUtil.dp2px(activity, 165);
                if (!TextUtils.isEmpty(videoImageUrl)) {
                    ImageLoader.loadImage(activity, videoImageUrl, viewHolder.imageView, width, height);
                } else {
                    viewHolder.imageView.setImageDrawable(null);
                }
            }

            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only fileType 1 opens the player, using the current user's id as actor_id.
                    // Every other type opens the photo viewer, and only when a URL exists.
                    if (fileType == 1) {
                        Intent intent = new Intent(activity, ActorVideoPlayActivity.class);
                        intent.putExtra("video_url", addressUrl);
                        intent.putExtra("file_id", album.t_id);
                        intent.putExtra("actor_id", activity.getUserIdString());
                        intent.putExtra("from_where", 2);
                        intent.putExtra("cover_url", videoImageUrl);
                        activity.startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(addressUrl)) {
                            Intent intent = new Intent(activity, PhotoActivity.class);
                            intent.putExtra("image_url", addressUrl);
                            activity.startActivity(intent);
                        }
                    }
                }
            });

            viewHolder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(album, v);
                    }
                    // Returning false leaves the long press unconsumed, so the normal click can
                    // still run when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return albumList != null ? albumList.size() : 0;
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, lockIcon, playIcon;
        TextView statusText;
        View contentLayout, coverView;

        AlbumViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.content_fl);
            imageView = view.findViewById(R.id.image_iv);
            lockIcon = view.findViewById(R.id.lock_iv);
            playIcon = view.findViewById(R.id.play_iv);
            statusText = view.findViewById(R.id.status_tv);
            coverView = view.findViewById(R.id.cover_v);
        }
    }

    private AlbumLongClickListener listener;

    public void setListener(AlbumLongClickListener listener) {
        this.listener = listener;
    }

    public interface AlbumLongClickListener {
        void onItemLongClick(AlbumBean bean, View view);
    }
}

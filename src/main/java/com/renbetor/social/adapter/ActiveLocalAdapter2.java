/*
 * Shows a grid of locally picked images in which each entry is either a filled slot with a file
 * path, shown as an 80dp thumbnail with a delete badge, or an add tile when the path is empty.
 * Taps go out through OnActiveLocalListener: onItemClick from a filled slot's delete badge and
 * onAddClick from the add tile, each with the bound position. The caller owns the list and must
 * call setItems again after changing it, since that is where this adapter refreshes its rows.
 */
package com.renbetor.social.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.ActiveLocalBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActiveLocalAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ActiveLocalBean> items = new ArrayList<>();
    private BaseActivity activity;
    private OnActiveLocalListener listener;

    public ActiveLocalAdapter2(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<ActiveLocalBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_post_jiemu_recycler_layout, parent, false);
        return new LocalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ActiveLocalBean bean = items.get(position);
        final LocalViewHolder localHolder = (LocalViewHolder) holder;
        // Null entries are skipped, so no view in the row is set for them.
        if (bean != null) {
            String localPath = bean.localPath;
            // A non-empty path marks a filled slot even if the file no longer exists; then the
            // image is cleared but the delete badge still shows.
            if (!TextUtils.isEmpty(localPath)) {
                localHolder.deleteImage.setVisibility(View.VISIBLE);
                File file = new File(localPath);
                if (file.exists()){
                    // The file is turned into a Uri through FileUtils and decoded at 80dp square.
                    Uri uri = FileUtils.getUriFromFile(activity, file);
                    int width = DensityUtil.dp2px(activity, 80);
                    int height = DensityUtil.dp2px(activity, 80);
                    ImageLoader.loadImage(activity, uri, localHolder.contentImage, width, height);
                } else {
                    localHolder.contentImage.setImageDrawable(null);
                }
                //删除
                localHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Hands back the position captured at bind time; every setItems call
                            // rebinds all rows, so the position matches the list after each
                            // replacement.
                            listener.onItemClick(bean, position);
                        }
                    }
                });
                // Holders are recycled, so a holder last used as the add tile would otherwise keep
                // firing onAddClick from a filled slot.
                localHolder.contentLayout.setOnClickListener(null);
            } else {
                // An empty path turns the row into the add tile: the delete badge is hidden and
                // the add_post drawable is shown.
                localHolder.deleteImage.setVisibility(View.GONE);
                localHolder.contentImage.setImageResource(R.drawable.add_post);
                //添加
                localHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddClick(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against the null list that setItems may store.
        return items == null ? 0 : items.size();
    }

    class LocalViewHolder extends RecyclerView.ViewHolder {
        ImageView contentImage;
        ImageView deleteImage;
        View contentLayout;

        LocalViewHolder(View view) {
            super(view);
            contentImage = (ImageView) view.findViewById(R.id.content_iv);
            deleteImage = (ImageView) view.findViewById(R.id.delete_iv);
            contentLayout = view.findViewById(R.id.content_fl);
        }
    }

    public void setListener(OnActiveLocalListener listener) {
        this.listener = listener;
    }

    public interface OnActiveLocalListener {
        void onAddClick(int position);

        void onItemClick(ActiveLocalBean bean, int position);
    }
}

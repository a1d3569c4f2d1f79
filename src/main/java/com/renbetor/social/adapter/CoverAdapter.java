/*
 * Shows local image files as rounded 50dp thumbnails and puts a label on the first one. setPaths
 * replaces the list, redraws it, and then calls the optional data-changed listener. A tap on a
 * thumbnail is reported with its position to the optional item-click listener. Either listener can
 * be set at any time, but a data listener set after setPaths misses that change.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity activity;
    /**
     * Holds local file paths, not URLs: each path is turned into a Uri through FileUtils before it
     * is loaded.
     */
    private List<String> paths;
    private OnItemClickListener itemClickListener;
    private OnDataChangedListener dataChangedListener;

    public CoverAdapter(Activity activity) {
        this.paths = new ArrayList<String>();
        this.activity = activity;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
        if (dataChangedListener != null) {
            dataChangedListener.onDataChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_edit_info_cover_recycler_layout, parent, false);
        return new CoverViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CoverViewHolder coverViewHolder = (CoverViewHolder) holder;
        String path = paths.get(position);

        // 50dp in pixels, the same size the view holder gives the image, so the loader decodes at
        // the displayed size.
        int w = DensityUtil.dp2px(activity, 50);
        // An empty path loads nothing, so the image view keeps whatever it showed before. An
        // exception while building the File or Uri is printed and that thumbnail is skipped, so
        // the rest of the list still binds.
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                Uri uri = FileUtils.getUriFromFile(activity, file);
                ImageLoader.loadRoundImage(activity, uri, coverViewHolder.coverImage, 3, w, w);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only index 0 shows the label, so reordering the paths and calling setPaths moves the
        // label to the new first item.
        if (position == 0) {
            coverViewHolder.coverLabel.setVisibility(View.VISIBLE);
        } else {
            coverViewHolder.coverLabel.setVisibility(View.GONE);
        }

        // Reports the position bound here; when no listener is set, the tap does nothing.
        coverViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths != null ? paths.size() : 0;
    }

    class CoverViewHolder extends RecyclerView.ViewHolder {

        View contentLayout;
        ImageView coverImage;
        TextView coverLabel;

        CoverViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_fl);
            coverImage = (ImageView) itemView.findViewById(R.id.cover_iv);
            coverLabel = (TextView) itemView.findViewById(R.id.set_tv);

            // The layout params are built in code. The image is a 50dp square with 5dp on each
            // side. The label has the same width and margins, a wrap-content height (-2), and
            // bottom gravity, so it lines up under the lower edge of the thumbnail.
            int width = DensityUtil.dp2px(activity, 50);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            params.leftMargin = DensityUtil.dp2px(activity, 5);
            params.rightMargin = DensityUtil.dp2px(activity, 5);
            coverImage.setLayoutParams(params);


            FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(width, -2);
            labelParams.leftMargin = DensityUtil.dp2px(activity, 5);
            labelParams.rightMargin = DensityUtil.dp2px(activity, 5);
            labelParams.gravity = Gravity.BOTTOM;
            coverLabel.setLayoutParams(labelParams);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public void setDataChangedListener(OnDataChangedListener listener) {
        this.dataChangedListener = listener;
    }
}

/*
 * Shows a grid of local photo or video slots: an entry with a localPath renders as a thumbnail
 * with delete and charge controls, and an entry without one renders as an add button. The caller
 * supplies the list through setActiveItems and the callbacks through setListener. Binding only
 * routes taps to that listener with the bound bean and position, and never edits the list itself.
 * The hosting BaseActivity provides inflation, resources and the user's sex, which decides whether
 * the charge label appears.
 */
package com.renbetor.social.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.ActiveLocalBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActiveLocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Starts empty so the adapter can be attached before any data arrives; setActiveItems later
     * replaces the reference itself rather than copying the entries.
     */
    private List<ActiveLocalBean> activeItems = new ArrayList<>();
    /**
     * Optional; every click handler checks it for null, so taps do nothing until setListener is
     * called.
     */
    private OnActiveItemListener listener;

    public ActiveLocalAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setActiveItems(List<ActiveLocalBean> activeItems) {
        // The caller's list is kept as is, and null is tolerated because getItemCount then reports
        // zero items.
        this.activeItems = activeItems;
        // Full refresh, because the new list may differ from the old one in both size and content.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_post_active_recycler_layout,
                parent, false);
        return new ActiveLocalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ActiveLocalBean localBean = activeItems.get(position);
        ActiveLocalViewHolder activeViewHolder = (ActiveLocalViewHolder) holder;
        // A null entry skips all binding, so the recycled holder keeps whatever it showed last.
        if (localBean != null) {
            String filePath = localBean.localPath;
            // A null or empty localPath marks the add slot; any other value is treated as picked
            // content.
            if (!TextUtils.isEmpty(filePath)) { //有本地文件需要显示删除和收费指示器
                // Both controls are shown first, and the charge label may be hidden again below
                // depending on the user's sex.
                activeViewHolder.deleteIcon.setVisibility(View.VISIBLE); //删除按钮
                activeViewHolder.chargeText.setVisibility(View.VISIBLE); //收费

                File file = new File(filePath);
                // The path may name a file that no longer exists; then the image is cleared so a
                // recycled thumbnail is not left behind.
                if (file.exists()) {
                    // The Uri comes from FileUtils, and the loader is given a 100 dp square target
                    // that DensityUtil converts to pixels.
                    Uri uri = FileUtils.getUriFromFile(activity, file);
                    int itemWidth = DensityUtil.dp2px(activity, 100f);
                    int itemHeigh = DensityUtil.dp2px(activity, 100f);
                    ImageLoader.loadImage(activity, uri, activeViewHolder.contentImage,
                            itemWidth, itemHeigh);
                } else {
                    activeViewHolder.contentImage.setImageDrawable(null);
                }

                // When getUserSex() returns 1 the label is hidden again and gets no new click
                // handler, so only the delete icon stays active on a filled slot.
                if (activity.getUserSex() == 1) { //男性用户则不显示
                    activeViewHolder.chargeText.setVisibility(View.GONE);
                } else {
                    int gold = localBean.gold;
                    // A gold of 0 or less shows the free string instead; for example, a gold of 20
                    // shows "20".
                    if (gold > 0) { //收费
                        activeViewHolder.chargeText.setText(String.valueOf(gold));
                    } else { //免费
                        activeViewHolder.chargeText.setText(activity.getResources().getString(R.string.free_one));
                    }

                    activeViewHolder.chargeText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                // Hands the bound bean and its position to the caller, which
                                // decides what a charge tap does.
                                listener.onChargeClicked(localBean, position);
                            }
                        }
                    });
                }

                //删除activeContentItem
                activeViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The delete icon reports through onContentClicked, so removing the
                            // entry and refreshing are the listener's job.
                            listener.onContentClicked(localBean, position);
                        }
                    }
                });

                // Clears any add handler left on a recycled holder, so tapping a filled slot's
                // frame does nothing.
                activeViewHolder.contentFrame.setOnClickListener(null);
            } else { //显示添加按钮
                // Add slot: the content controls are hidden and the add_post drawable takes the
                // thumbnail's place.
                activeViewHolder.deleteIcon.setVisibility(View.GONE);
                activeViewHolder.chargeText.setVisibility(View.GONE);
                activeViewHolder.contentImage.setImageResource(R.drawable.add_post);

                activeViewHolder.contentFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Only the position is passed, because an add slot has no content bean
                            // to report.
                            listener.onAddClicked(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list having been passed to setActiveItems.
        return activeItems != null ? activeItems.size() : 0;
    }

    /**
     * Caches the four child views, looked up once per inflated item.
     */
    class ActiveLocalViewHolder extends RecyclerView.ViewHolder {
        ImageView contentImage;
        ImageView deleteIcon;
        TextView chargeText;
        View contentFrame;

        ActiveLocalViewHolder(View itemView) {
            super(itemView);
            contentImage = (ImageView) itemView.findViewById(R.id.content_iv);
            deleteIcon = (ImageView) itemView.findViewById(R.id.delete_iv);
            chargeText = (TextView) itemView.findViewById(R.id.charge_tv);
            contentFrame = itemView.findViewById(R.id.content_fl);
        }
    }

    public void setListener(OnActiveItemListener listener) {
        this.listener = listener;
    }

    /**
     * Three tap targets, each reported from a click handler and so on the main thread.
     */
    public interface OnActiveItemListener {
        void onAddClicked(int position); //添加照片视频

        void onContentClicked(ActiveLocalBean localBean, int position); //点击后删除照片视频墙信息

        void onChargeClicked(ActiveLocalBean localBean, int position); //收费
    }
}

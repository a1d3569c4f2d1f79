/*
 * Shows image tiles for IntimateDetailBean entries and reports taps to a listener. The type fixed
 * at construction chooses which URL each tile shows: t_handImg when it is 0, t_gift_still_url
 * otherwise. That type is passed back, together with the entry's t_id, in every click callback.
 * setGifts swaps in the list and rebinds, and the listener may be set at any time because it is
 * read when a tap happens rather than when the row is bound.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renbetor.social.R;
import com.renbetor.social.bean.IntimateDetailBean;
import com.renbetor.social.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲密礼适配器
 */
public class IntimateGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<IntimateDetailBean> gifts = new ArrayList<>();
    private OnGiftClickListener giftClickListener;
    /**
     * Fixed for the adapter's lifetime; it picks the image field for every row and is echoed in
     * every click callback.
     */
    private int type;

    public IntimateGiftAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setGifts(List<IntimateDetailBean> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout
                        .item_close_gift_recycler_layout, parent,
                false);
        return new GiftViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IntimateDetailBean gift = gifts.get(position);
        GiftViewHolder giftHolder = (GiftViewHolder) holder;
        if (gift != null) {
            String eventUrl = null;
            if (type == 0) {
                eventUrl = gift.t_handImg;
            } else {
                eventUrl = gift.t_gift_still_url;
            }
            // An empty URL falls back to the default head images chosen by t_sex, in either mode:
            // t_sex 0 picks default_head_img_girl and any other value picks default_head_img_man.
            if (!TextUtils.isEmpty(eventUrl)) {
                ImageLoader.loadImage(activity, eventUrl, giftHolder.giftImage);
            } else {
                if (gift.t_sex == 0) {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_girl,
                            giftHolder.giftImage);
                } else {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_man,
                            giftHolder.giftImage);
                }
            }
            // The listener field is read when the tap happens, so a tap does nothing while no
            // listener is set, and a listener set after binding still receives later taps.
            giftHolder.giftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (giftClickListener != null) {
                        giftClickListener.onGiftClick(type, gift.t_id);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return gifts != null ? gifts.size() : 0;
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.giftClickListener = listener;
    }

    /**
     * Receives the adapter's type and the tapped entry's t_id, so one listener can tell the two
     * modes apart.
     */
    public interface OnGiftClickListener {
        void onGiftClick(int type, int giftId);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView giftImage;

        GiftViewHolder(View itemView) {
            super(itemView);
            giftImage = (ImageView) itemView.findViewById(R.id.content_iv);
        }
    }
}

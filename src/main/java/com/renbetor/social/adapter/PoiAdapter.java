/*
 * Shows a single-choice list of PoiBean locations and stores the choice in each bean's isSelected
 * flag. A tap on an unselected row sets that row's flag true and every other flag false, then
 * redraws. getSelectedAddress reads the first selected bean back as display text. Taps change the
 * beans in the list that was passed to setPois, so the caller's list sees the same flags.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.bean.PoiBean;

import java.util.ArrayList;
import java.util.List;

//地址位置列表
public class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Starts empty; setPois swaps in the caller's list by reference.
     */
    private List<PoiBean> pois = new ArrayList<>();

    public PoiAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setPois(List<PoiBean> pois) {
        this.pois = pois;
        notifyDataSetChanged();
    }

    /**
     * Returns "" when nothing is selected or the selected title is empty; otherwise the title,
     * with addCity and the middle_point string in front when a city is present, so city A and
     * title B give A, then middle_point, then B.
     */
    public String getSelectedAddress() {
        // Only the first selected bean counts; after any tap, exactly one bean is selected.
        for (PoiBean poi : pois) {
            if (poi.isSelected) {
                return !TextUtils.isEmpty(poi.title)
                        ? !TextUtils.isEmpty(poi.addCity) ? poi.addCity +
                        activity.getResources().getString(R.string.middle_point) + poi.title : poi.title
                        : "";
            }
        }
        return "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).
                inflate(R.layout.item_position_recycler_layout,
                        parent, false);
        return new PoiViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PoiBean poi = pois.get(position);
        PoiViewHolder poiViewHolder = (PoiViewHolder) holder;
        if (poi != null) { //给UI控件赋值
            poiViewHolder.blackText.setText(poi.title);

            // An empty detail hides the gray line so the title stands alone.
            if (!TextUtils.isEmpty(poi.detail)) {
                poiViewHolder.grayText.setText(poi.detail);
                poiViewHolder.grayText.setVisibility(View.VISIBLE);
            } else {
                poiViewHolder.grayText.setVisibility(View.GONE); //不显示
            }

            // The selected row turns both lines blue_4d00fb and shows the check icon; every other
            // row resets to default colors, which also undoes a recycled selected look.
            if (poi.isSelected) { //选中状态
                poiViewHolder.blackText.setTextColor(activity.getResources().getColor(R.color.blue_4d00fb));
                poiViewHolder.grayText.setTextColor(activity.getResources().getColor(R.color.blue_4d00fb));
                poiViewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else { //默认状态
                poiViewHolder.blackText.setTextColor(activity.getResources().getColor(R.color.black_333333));
                poiViewHolder.grayText.setTextColor(activity.getResources().getColor(R.color.gray_868686));
                poiViewHolder.checkIcon.setVisibility(View.GONE);
            }

            //选择地址位置
            poiViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row that is already selected is ignored, so no redraw happens.
                    if (poi.isSelected) return; //无需操作

                    for (int i = 0; i < pois.size(); i++) {
                        // Uses the position captured at bind time; clearing every other bean keeps
                        // exactly one selected.
                        pois.get(i).isSelected = (i == position);
                    }
                    // Full redraw, because both the old and the new selected rows change colors
                    // and check icon.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows if setPois was given null.
        return pois != null ? pois.size() : 0;
    }

    /**
     * Child views are found once per inflated row.
     */
    class PoiViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        TextView blackText;
        TextView grayText;
        ImageView checkIcon;

        PoiViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            blackText = (TextView) itemView.findViewById(R.id.black_tv);
            grayText = (TextView) itemView.findViewById(R.id.gray_tv);
            checkIcon = (ImageView) itemView.findViewById(R.id.gou_iv);
        }
    }
}

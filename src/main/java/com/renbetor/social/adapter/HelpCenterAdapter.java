/*
 * Shows help-centre questions as expandable RecyclerView rows. Each bind fills the title and
 * answer and starts the row collapsed. Tapping the title bar flips the answer's visibility and the
 * arrow's selected state directly on the holder's views. No expand state is stored in the beans or
 * the adapter.
 */
package com.renbetor.social.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.HelpCenterBean;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<HelpCenterBean> items = new ArrayList<>();
    private BaseActivity activity;

    public HelpCenterAdapter(BaseActivity activity){
        this.activity = activity;
    }

    public void setItems(List<HelpCenterBean> data){
        this.items = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_help_center_recycler_layout,parent,false);
        return new HelpCenterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HelpCenterBean item = items.get(position);
        final HelpCenterHolder helpHolder = (HelpCenterHolder) holder;
        if(item != null){
            String title = item.t_title;
            helpHolder.titleText.setText(title);
            String content = item.t_content;
            helpHolder.contentText.setText(content);
            // Every bind collapses the answer and resets the arrow. An expanded row therefore
            // closes again when it is recycled or when setItems rebinds the list.
            helpHolder.contentText.setVisibility(View.GONE);
            helpHolder.arrowImage.setSelected(false);
            // Replaces any listener from a previous bind of this holder, and works on the holder's
            // own views, not on the bean.
            helpHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any state other than VISIBLE, including INVISIBLE, counts as collapsed, so
                    // the tap expands it.
                    int visibility = helpHolder.contentText.getVisibility();
                    if(visibility != View.VISIBLE){
                        helpHolder.contentText.setVisibility(View.VISIBLE);
                        helpHolder.arrowImage.setSelected(true);
                    }else{
                        helpHolder.contentText.setVisibility(View.GONE);
                        helpHolder.arrowImage.setSelected(false);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class HelpCenterHolder extends RecyclerView.ViewHolder{
        ImageView arrowImage;
        TextView titleText;
        TextView contentText;
        RelativeLayout titleLayout;

        HelpCenterHolder(View itemView) {
            super(itemView);
            arrowImage = itemView.findViewById(R.id.arrow_iv);
            titleText = itemView.findViewById(R.id.title_tv);
            contentText = itemView.findViewById(R.id.content_tv);
            titleLayout = itemView.findViewById(R.id.title_rl);
        }
    }
}

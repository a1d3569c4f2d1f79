/*
 * Shows selectable labels and keeps at most four selected at a time. Selection lives in each
 * LabelBean's selected flag and is mirrored in selectedLabels, which getSelectedLabels hands to
 * the caller. Binding adds labels that are already flagged to the mirror. A tap toggles a label,
 * but a tap while four are held goes to selectLabelAt, which unflags another label, flags the
 * tapped one and rebuilds the mirror.
 */
package com.renbetor.social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class RewardGoldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LabelBean> labels = new ArrayList<>();
    /**
     * Mirrors the flagged labels, and is capped at four by both binding and taps.
     */
    private List<LabelBean> selectedLabels = new ArrayList<>();

    public RewardGoldAdapter(Context context) {
        this.context = context;
    }

    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reward_gold_recycler_layout, parent, false);
        return new LabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LabelBean label = labels.get(position);
        LabelViewHolder viewHolder = (LabelViewHolder) holder;
        viewHolder.labelText.setText(label.t_label_name);
        if (label.selected) {
            viewHolder.labelText.setSelected(true);
            // During binding a flagged label is added only while fewer than four are held and it
            // is not already present, so rebinding the same row adds no duplicate.
            if (selectedLabels.size() < 4 && !selectedLabels.contains(label)) {
                selectedLabels.add(label);
            }
        } else {
            viewHolder.labelText.setSelected(false);
        }
        viewHolder.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's selected state decides the branch. Deselecting clears the bean flag
                // and removes the label from the mirror as well.
                if (view.isSelected()) {
                    view.setSelected(false);
                    label.selected = false;
                    selectedLabels.remove(label);
                } else {
                    if (selectedLabels.size() < 4) {
                        selectedLabels.add(label);
                        label.selected = true;
                        view.setSelected(true);
                    } else {
                        // With four already held, the tapped label displaces another one instead
                        // of being refused.
                        selectLabelAt(position);
                    }
                }
            }
        });
    }

    /**
     * 在已选择4个之后，选择一个新的标签，会将第一个或者最后一个标签自动取消选中
     */
    private void selectLabelAt(int position) {
        // Collects the indexes of all flagged labels in list order. Only the first two entries are
        // read below.
        List<Integer> selectedPositions = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i).selected) {
                selectedPositions.add(i);
            }
        }
        int firstSelectedPosition = selectedPositions.get(0);
        int lastSelectedPosition = selectedPositions.get(1);
        // When the tapped position lies before both of those indexes, the flagged label with the
        // highest index is cleared. Otherwise the first flagged label is cleared. For example,
        // with labels 2, 4, 6 and 8 selected, tapping 0 clears 8 and tapping 5 clears 2.
        if (position < firstSelectedPosition && position < lastSelectedPosition) {
            for (int i = labels.size() - 1; i >= 0; i--) {
                LabelBean label = labels.get(i);
                if (label.selected) {
                    label.selected = false;
                    break;
                }
            }
        } else {
            for (int i = 0; i < labels.size(); i++) {
                LabelBean label = labels.get(i);
                if (label.selected) {
                    label.selected = false;
                    break;
                }
            }
        }
        labels.get(position).selected = true;
        // The list is emptied here and refilled from the flags of all labels, then the rows are
        // rebound.
        selectedLabels.clear();
        for (LabelBean bean : labels) {
            if (bean.selected) {
                selectedLabels.add(bean);
            }
        }
        notifyDataSetChanged();
    }

    public List<LabelBean> getSelectedLabels() {
        // The caller gets the live list, not a copy, so later taps change what it holds.
        return selectedLabels;
    }

    @Override
    public int getItemCount() {
        return labels != null ? labels.size() : 0;
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView labelText;

        LabelViewHolder(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.gold_tv);
        }
    }

}

/*
 * Lets the user pick up to five labels from a list. Each LabelBean's selected flag holds the real
 * state. selectedLabels mirrors those flags and is refilled from them as rows are bound. Tapping
 * an unselected label adds it while fewer than five are chosen; otherwise selectLabel swaps out an
 * existing pick and redraws every row. getSelectedLabels returns the live mirror list.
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

public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LabelBean> labels = new ArrayList<LabelBean>();
    /**
     * Capped at 5 both when binding and when tapping; the contains check stops a label from being
     * added twice when its row is bound again.
     */
    private List<LabelBean> selectedLabels = new ArrayList<LabelBean>();
    private Context context;

    public LabelAdapter(Context context) {
        this.context = context;
    }

    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_comment_lable_recycler_layout, parent, false);
        return new LabelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final LabelBean label = labels.get(position);
        LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
        labelViewHolder.labelText.setText(label.t_label_name);
        // After selectLabel clears the mirror list, this rebind step puts the flagged labels back
        // into it.
        if (label.selected) {
            labelViewHolder.labelText.setSelected(true);
            if (selectedLabels.size() < 5 && !selectedLabels.contains(label)) {
                selectedLabels.add(label);
            }
        } else {
            labelViewHolder.labelText.setSelected(false);
        }

        labelViewHolder.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state follows the flag, so it decides whether this tap
                // selects or deselects.
                if (v.isSelected()) {
                    v.setSelected(false);
                    label.selected = false;
                    selectedLabels.remove(label);
                } else {
                    if (selectedLabels.size() < 5) {
                        selectedLabels.add(label);
                        v.setSelected(true);
                        labels.get(position).selected = true;
                    } else {
                        selectLabel(position);
                    }
                }
            }
        });
    }

    /**
     * Selects the label at the given index when the limit is reached, deselecting
     * the last selected label if the index is before the first two selected ones,
     * otherwise the first selected label.
     */
    private void selectLabel(int index) {

        // Collects the indices of flagged labels in ascending order, so m and n are the two lowest
        // and m < n; the test therefore comes down to index < m. Example with picks at 2, 4, 5, 7
        // and 9: tapping 0 clears 9 and picks 0, while tapping 6 clears 2 and picks 6. In both
        // cases the number of picks stays the same.
        List<Integer> integers = new ArrayList<Integer>();

        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i).selected) {
                integers.add(i);
            }
        }
        int m = integers.get(0);
        int n = integers.get(1);
        if (index < m && index < n) {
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
        labels.get(index).selected = true;
        // Empties the mirror list; notifyDataSetChanged then rebinds the rows, and binding
        // rebuilds the list from the flags.
        selectedLabels.clear();
        notifyDataSetChanged();
    }

    public List<LabelBean> getSelectedLabels() {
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
            labelText = (TextView) itemView.findViewById(R.id.name);
        }
    }

}

/*
 * Lists place search results and colors the characters of each result's name and address that also
 * occur in the search text. setData swaps the list and redraws. onBindViewHolder builds the
 * colored text through highlightKeyword, which tests each character with containsChar. A tap
 * builds one display string from the result's city and name and hands it to
 * OnSearchPoiClickListener, if one has been set.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.bean.SearchPoiBean;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnSearchPoiClickListener listener;
    private List<SearchPoiBean> items = new ArrayList<>();
    private Activity activity;
    public SearchPoiAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<SearchPoiBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_position_recycler_layout,
                parent, false);
        return new SearchPoiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchPoiBean bean = items.get(position);
        SearchPoiViewHolder searchPoiViewHolder = (SearchPoiViewHolder) holder;
        if (bean != null) {
            SpannableStringBuilder style1 = highlightKeyword(bean.name, bean.searchText);
            searchPoiViewHolder.nameText.setText(style1);
            SpannableStringBuilder style2 = highlightKeyword(bean.address, bean.searchText);
            searchPoiViewHolder.addressText.setText(style2);
            // Taps with no listener do nothing. With a name present, the string is addCity, the
            // middle_point separator, then name, or the name alone when addCity is empty; an empty
            // name sends "" whatever the city. For example, addCity "A" and name "B" give "A" +
            // separator + "B".
            searchPoiViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        String city = null;
                        if (!TextUtils.isEmpty(bean.name)) {
                            if (!TextUtils.isEmpty(bean.addCity)) {
                                city = bean.addCity + activity.getResources().getString(R.string.middle_point) +
                                        bean.name;
                            } else {
                                city = bean.name;
                            }
                        } else {
                            city = "";
                        }
                        listener.onItemClick(city);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class SearchPoiViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;
        TextView nameText;
        TextView addressText;

        SearchPoiViewHolder(View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_rl);
            nameText = (TextView) itemView.findViewById(R.id.black_tv);
            addressText = (TextView) itemView.findViewById(R.id.gray_tv);
        }
    }
    /**
     * Highlights per character, not per substring: every character of content that appears
     * anywhere in keyword gets its own one-character red span. So keyword "ab" colors both b and a
     * in "bca", even though "ab" never occurs there as a run. Content and keyword must be non-null
     * because both lengths are read directly.
     */
    private SpannableStringBuilder highlightKeyword(String content, String keyword) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(content);
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if(containsChar(c, keyword)){
                style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red_fe2947)), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }

    /**
     * Linear scan that returns on the first match; an empty str matches nothing, so an empty
     * search text leaves the content uncolored.
     */
    private boolean containsChar(char c, String str) {
        for (int i = 0; i < str.length(); i++) {
            if(c == str.charAt(i)){
                return true;
            }
        }
        return false;
    }

    /**
     * Holds one listener at a time; a later call replaces the earlier one, and null turns tap
     * handling off.
     */
    public void setOnItemClickListener(OnSearchPoiClickListener l) {
        listener = l;
    }

    public interface OnSearchPoiClickListener{
        void onItemClick(String city);
    }
}

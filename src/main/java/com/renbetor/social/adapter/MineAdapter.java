/*
 * Builds the rows of a personal menu list from title strings, choosing each row's icon, badge,
 * arrow or switch and click action by comparing the title with string resources. The owning
 * fragment supplies the context at construction. When a row is clicked, it also supplies the
 * verify state, the user role and the do-not-disturb handling. Status values such as the auth
 * hint, verify state, counts, company state and switch state come in through setters, and each
 * setter rebinds every row. A title of "0" becomes a hidden row that shows only a divider, and the
 * company row's text and action change with the company state.
 */
package com.renbetor.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ApplyCompanyActivity;
import com.renbetor.social.activity.ApplyVerifyOneActivity;
import com.renbetor.social.activity.CloseRankActivity;
import com.renbetor.social.activity.InviteEarnActivity;
import com.renbetor.social.activity.MyActorActivity;
import com.renbetor.social.activity.MyFocusAndFansAndHistoryVisitorActivity;
import com.renbetor.social.activity.RankActivity;
import com.renbetor.social.activity.RedPacketListActivity;
import com.renbetor.social.activity.SettingActivity;
import com.renbetor.social.activity.UserAlbumListActivity;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.fragment.MineFragment;
import com.renbetor.social.util.ToastUtils;

import java.util.List;

/**
 * 我的界面的列表适配器
 */

public class MineAdapter extends RecyclerView.Adapter {
    /**
     * Source of the context, and of the verify state, user role and switch handling read when a
     * row is clicked.
     */
    private MineFragment fragment;
    private List<String> items;
    private Context context;
    private String authHint = "";  // 认证一项显示的文字
    /**
     * Unread red packet count; only values above zero show a badge on the red packet row.
     */
    private int redPacketCount = 0;
    /**
     * Visitor count; only values above zero show the gray count text on the visitor row.
     */
    private int historyVisitorCount = 0;
    /**
     * Only the value 1 changes the auth row, adding the gray verified label; clicks on that row
     * read the fragment's own verify state instead of this field.
     */
    private int verifyState = 0;  //认证状态
    /**
     * 0 shows the apply title, 1 the applying title, and any other value the my-company title; 3
     * also makes that row's click only show a notice.
     */
    private int companyState = 0; //公会审核状态
    /**
     * Selected state given to the do-not-disturb switch on each bind.
     */
    private boolean bother;

    public void setBother(Boolean bother) {
        this.bother = bother;
        notifyDataSetChanged();
    }

    /**
     * A non-empty hint replaces the text shown on the auth row; null or empty keeps the resource
     * title, and the row's click action still follows the resource title either way.
     */
    public void setAuthHint(String authHint) {
        this.authHint = authHint;
        notifyDataSetChanged();
    }


    public void setVerifyState(int verifyState) {
        this.verifyState = verifyState;
        notifyDataSetChanged();
    }

    public void setRedPacketCount(int redPacketCount) {
        this.redPacketCount = redPacketCount;
        notifyDataSetChanged();
    }

    public void setHistoryVisitorCount(int historyVisitorCount) {
        this.historyVisitorCount = historyVisitorCount;
        notifyDataSetChanged();
    }


    public void setCompanyState(int companyState) {
        this.companyState = companyState;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every holder through createItemHolder.
        MineViewHolder viewHolder = (MineViewHolder) holder;
        bindItem(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemHolder(parent, viewType);
    }

    public MineAdapter(MineFragment fragment, List<String> items) {

        this.fragment = fragment;
        this.items = items;
        // Appends one extra entry to the caller's list itself, so getItemCount reports one more
        // than the titles given, and the caller's list also holds the new entry.
        this.items.add("");
        // The context is read once here, so the fragment must already have mContext set when the
        // adapter is built.
        this.context = fragment.mContext;
    }


    public MineViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycle_mine, parent, false);
        MineViewHolder holder = new MineViewHolder(view);
        return holder;
    }

    public void bindItem(MineViewHolder holder, int position) {
        String title = items.get(position);
        String shownTitle = null;
        Drawable icon = null;
        // Holders are recycled, so row, divider and badge visibility, badge background and badge
        // text color are reset before the branches below set what each row needs.
        holder.rootLayout.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.GONE);
        holder.redCountText.setVisibility(View.GONE);
        holder.redCountText.setBackgroundResource(0);
        holder.redCountText.setTextColor(holder.defaultCountColors);
        // Each branch matches the raw title against a string resource, so titles must equal those
        // resource texts exactly; a title matching none sets no icon and does not touch the arrow
        // or switch.
        if (title.equals(context.getString(R.string.input_auth))) {
            icon = context.getResources().getDrawable(R.mipmap.real_authentication);

            if (!TextUtils.isEmpty(authHint))
                shownTitle = authHint;

            // Verified (1) shows the gray have_verify label in the badge view; other states show
            // nothing there.
            if (verifyState == 1) {
                holder.redCountText.setVisibility(View.VISIBLE);
                holder.redCountText.setTextColor(context.getResources().getColor(R.color.gray_999999));
                holder.redCountText.setText(R.string.have_verify);
            } else {
                holder.redCountText.setVisibility(View.GONE);
            }
            updateVisibility(true, holder);
        } else if (title.equals(context.getString(R.string.historical_visitor))) {
            icon = context.getResources().getDrawable(R.mipmap.historical_visitor);
            updateVisibility(true, holder);
            // For example, a count of 5 shows the gray text "5人".
            if (historyVisitorCount > 0) {
                holder.redCountText.setTextColor(context.getResources().getColor(R.color.gray_999999));
                holder.redCountText.setVisibility(View.VISIBLE);
                holder.redCountText.setText(historyVisitorCount + "人");

            } else {
                holder.redCountText.setVisibility(View.GONE);
            }
        } else if (title.equals(context.getString(R.string.album))) {
            icon = context.getResources().getDrawable(R.drawable.mine_album);
            updateVisibility(true, holder);
        } else if (title.equals(context.getString(R.string.ranking_list))) {
            icon = context.getResources().getDrawable(R.mipmap.ranking_list);
            updateVisibility(true, holder);
        } else if (title.equals(context.getString(R.string.take_red_pack))) {
            icon = context.getResources().getDrawable(R.mipmap.grab_red_packge);
            updateVisibility(true, holder);
            // Unlike the other badges, this one gets the bubble background; a count of 3 shows "3"
            // on it.
            if (redPacketCount > 0) {
                holder.redCountText.setBackgroundResource(R.drawable.shape_unread_count_big_text_back);
                holder.redCountText.setVisibility(View.VISIBLE);
                holder.redCountText.setText("" + redPacketCount);
            } else {
                holder.redCountText.setBackgroundResource(0);
                holder.redCountText.setVisibility(View.GONE);
            }
        } else if (title.equals(context.getString(R.string.close_rank_1))) {
            icon = context.getResources().getDrawable(R.mipmap.close_rank);
            updateVisibility(true, holder);
        } else if (title.equals(context.getString(R.string.social_share))) {
            icon = context.getResources().getDrawable(R.mipmap.social_share);
            updateVisibility(true, holder);
        } else if (title.equals(context.getString(R.string.system_set))) {
            icon = context.getResources().getDrawable(R.mipmap.system_set_new);
            updateVisibility(true, holder);
        } else if (title.equals(context.getString(R.string.set_not_bother))) {
            icon = context.getResources().getDrawable(R.mipmap.open_bother_new);
            // The only row that shows the switch instead of the arrow; its selection mirrors the
            // bother field.
            updateVisibility(false, holder);
            holder.botherImage.setSelected(bother);
        } else if (title.equals(context.getString(R.string.apply_company))) {
            //加入公会(未申请、申请中、已加入的显示不一样)

            if (companyState == 0) {
                // The title itself is replaced, not only the shown text, so both the label and the
                // click branch follow companyState: 0 keeps apply_company, 1 gives
                // apply_company_ing, and any other value such as 2 or 3 gives my_company.
                title = context.getString(R.string.apply_company);
            } else if (companyState == 1) {
                title = context.getString(R.string.apply_company_ing);
            } else {

                title = context.getString(R.string.my_company);
            }

            icon = context.getResources().getDrawable(R.mipmap.apply_union);
            updateVisibility(true, holder);

        } else if (title.equals("0")) {
            // A "0" title marks a separator: the content layout is hidden and only the divider
            // stays visible, with a null icon and the "0" text left on the hidden layout.
            holder.rootLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        }


        // shownTitle is set only by a non-empty authHint on the auth row, so every other row shows
        // title.
        holder.titleText.setText(shownTitle != null ? shownTitle : title);

        // Set on every bind, so a row with no matching branch gets a null background instead of a
        // recycled icon.
        holder.iconImage.setBackground(icon);

        // The listener is keyed on the title after the company substitution above, so the
        // company row's action follows companyState.
        View.OnClickListener onClickListener = createClickListener(title, holder);
        // Replaced on each bind, so a recycled holder never keeps the previous row's listener.
        holder.rootLayout.setOnClickListener(onClickListener);

    }

    /**
     * 根据类型显示不同的view (箭头/开关)
     */
    private void updateVisibility(Boolean flag, MineViewHolder holder) {

        // true shows the navigation arrow and hides the switch; false does the reverse and is used
        // only for the do-not-disturb row.
        if (flag) {
            holder.arrowImage.setVisibility(View.VISIBLE);
            holder.botherImage.setVisibility(View.GONE);
        } else {
            holder.arrowImage.setVisibility(View.GONE);
            holder.botherImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches the title the same way bindItem does; the title is fixed when the row is bound,
     * while the fragment's state and companyState are read at click time.
     */
    public View.OnClickListener createClickListener(final String title, final MineViewHolder holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (title.equals(context.getString(R.string.input_auth))) {

                    // Uses the fragment's verify state, not this adapter's field: a value of 1
                    // only shows an already-verified notice.
                    if (fragment.getVerifyState() == 1) {
                        ToastUtils.showToast(context, "已认证");
                        return;
                    }

                    // User role 1 with verify state 0 means verification is pending, so only a
                    // notice is shown; every other case opens the first verify step with type 1.
                    if (fragment.getUserOrRole() == 1 && fragment.getVerifyState() == 0) {
                        ToastUtils.showToast(context, "认证中...");
                        return;
                    }
                    Intent intent = new Intent(context, ApplyVerifyOneActivity.class);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                } else if (title.equals(context.getString(R.string.historical_visitor))) {
                    Intent intent = new Intent(context, MyFocusAndFansAndHistoryVisitorActivity.class);
                    intent.putExtra("type", 3);
                    context.startActivity(intent);
                } else if (title.equals(context.getString(R.string.album))) {
                    context.startActivity(new Intent(context, UserAlbumListActivity.class));
                } else if (title.equals(context.getString(R.string.close_rank_1))) {
                    Intent intent = new Intent(context, CloseRankActivity.class);
                    // Passes the current user's t_id from UserManager as the actor_id extra.
                    intent.putExtra("actor_id", UserManager.getChatUserInfo(context).t_id);
                    context.startActivity(intent);
                } else if (title.equals(context.getString(R.string.system_set))) {
                    Intent intent = new Intent(context, SettingActivity.class);
                    context.startActivity(intent);
                } else if (title.equals(context.getString(R.string.set_not_bother))) {
                    // Requests the opposite of the switch's current selection (0 when selected, 1
                    // otherwise) and hands the switch view to the fragment.
                    if (holder.botherImage.isSelected()) {
                        fragment.setBother(0, holder.botherImage);
                    } else {
                        fragment.setBother(1, holder.botherImage);
                    }
                } else if (title.equals(context.getString(R.string.take_red_pack))) {

                    Intent intent = new Intent(context, RedPacketListActivity.class);
                    context.startActivity(intent);
                } else if (title.equals(context.getString(R.string.ranking_list))) {
                    Intent intent = new Intent(context, RankActivity.class);
                    context.startActivity(intent);
                } else if (title.equals(context.getString(R.string.social_share))) {
                    Intent intent = new Intent(context, InviteEarnActivity.class);
                    context.startActivity(intent);
                } else if (title.equals(context.getString(R.string.apply_company))) {
                    //跳转到申请公会
                    Intent intent = new Intent(context, ApplyCompanyActivity.class);
                    context.startActivity(intent);
                } else if (title.equals(context.getResources().getString(R.string.apply_company_ing))) {
                    //申请中, 只提示
                    ToastUtils.showToast(context, R.string.apply_company_ing_des);
                } else if (title.equals(context.getResources().getString(R.string.my_company))) {
                    //状态为3时只提示
                    if (companyState == 3){
                        ToastUtils.showToast(context, R.string.company_down);
                        return;
                    }

                    // Reached for any company state other than 3 on the my-company row.
                    Intent intent = new Intent(context, MyActorActivity.class);
                    context.startActivity(intent);
                }

            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    public class MineViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView titleText;
        TextView redCountText;
        ColorStateList defaultCountColors;

        ImageView iconImage;
        ImageView arrowImage;
        ImageView botherImage;

        View divider;

        public MineViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_mine);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            redCountText = (TextView) itemView.findViewById(R.id.red_count_tv);
            // Captured from the inflated layout before any bind, so bindItem can restore these
            // colors after a gray override on a recycled holder.
            defaultCountColors = redCountText.getTextColors();
            iconImage = (ImageView) itemView.findViewById(R.id.iv_icon);
            arrowImage = (ImageView) itemView.findViewById(R.id.iv_smart_right);
            botherImage = (ImageView) itemView.findViewById(R.id.iv_bother);
            divider = itemView.findViewById(R.id.v_line);
        }
    }

}

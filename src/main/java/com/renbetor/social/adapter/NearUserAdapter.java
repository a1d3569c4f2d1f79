/*
 * Binds a list of NearBean records into RecyclerView rows, one inflated item layout per row. Each
 * row is filled with nickname, avatar, city, a certification badge, online status, sex and age,
 * job and signature from its bean. setData replaces the list and a mode together and redraws
 * everything; mode 2 adds a per-row check toggle whose state lives in each bean's checked field.
 * getCheckedIds later reads those same checked flags to build a comma-separated id string, so
 * toggles made in the UI feed straight into it. Tapping an avatar opens ActorInfoOneActivity with
 * the bean's t_id.
 */
package com.renbetor.social.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.NearBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class NearUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 before the first setData call. setData
     * stores the caller's list reference itself, so later changes to that list show up on the next
     * redraw.
     */
    private List<NearBean> items = new ArrayList<>();
    private BaseActivity activity;
    /**
     * Display mode set by setData; only the value 2 changes binding, by showing the selection
     * check box.
     */
    private int mode;
    public NearUserAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the whole list and mode together and calls notifyDataSetChanged, so every visible
     * row is rebound under the new mode; there is no partial update.
     */
    public void setData(List<NearBean> list, int mode) {
        this.items = list;
        this.mode = mode;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the item take its layout params
        // from the RecyclerView while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_distance_recycler_layout,
                parent, false);
        return new NearUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so each branch below sets visibility both ways; a null bean skips
        // binding entirely and leaves whatever the recycled holder last showed.
        final NearBean bean = items.get(position);
        NearUserViewHolder nearUserViewHolder = (NearUserViewHolder) holder;
        if (bean != null) {
            String t_nickName = bean.t_nickName;
            if (!TextUtils.isEmpty(t_nickName)) {
                nearUserViewHolder.nickText.setText(t_nickName);
                nearUserViewHolder.nickText.setVisibility(View.VISIBLE);
            } else {
                nearUserViewHolder.nickText.setVisibility(View.GONE);
            }

            String t_handImg = bean.t_handImg;
            if (!TextUtils.isEmpty(t_handImg)) {
                // The avatar is requested at 62dp square converted to pixels, so the loader can
                // size the image to the view.
                int width = DensityUtil.dp2px(activity, 62f);
                int height = DensityUtil.dp2px(activity, 62f);
                ImageLoader.loadImage(activity, t_handImg, nearUserViewHolder.headImage, width, height);
            } else {
                // With no avatar URL, t_sex 0 gets the girl default head image and any other value
                // gets the man default.
                if (bean.t_sex == 0) {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_girl, nearUserViewHolder.headImage);
                } else {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_man, nearUserViewHolder.headImage);
                }
            }
            int role = bean.t_role;
            if (role == 0) {
                nearUserViewHolder.verifyImage.setVisibility(View.GONE);
            } else {
                nearUserViewHolder.verifyImage.setVisibility(View.GONE);
            }

            String t_city = bean.t_city;
            if (TextUtils.isEmpty(t_city)) {
                nearUserViewHolder.addressText.setVisibility(View.GONE);
            } else {
                nearUserViewHolder.addressText.setVisibility(View.VISIBLE);
                nearUserViewHolder.addressText.setText(t_city);
            }

            int certification_type = bean.t_certification_type;
            // Background and text color are set in this branch and the other one, because a
            // recycled badge may still carry the other branch's styling.
            if (certification_type == 1) { // 已认证
                nearUserViewHolder.authText.setVisibility(View.VISIBLE);
                nearUserViewHolder.authText.setBackgroundResource(R.drawable.shape_special);
                nearUserViewHolder.authText.setTextColor(activity.getResources().getColor(R.color.white));
                if (bean.t_sex == 1) { // 男性为会员
                    nearUserViewHolder.authText.setText(R.string.vip);
                } else { // 主播显示主播，其他显示实名
                    if (role == 1) nearUserViewHolder.authText.setText(R.string.actor);
                    else nearUserViewHolder.authText.setText(R.string.real);
                }
            } else {
                // Uncertified rows reset to the normal gray style. The badge is hidden first and
                // then re-shown with the uncertified text only when t_sex is 0, so its final
                // visibility depends on sex alone.
                nearUserViewHolder.authText.setVisibility(View.GONE);
                nearUserViewHolder.authText.setBackgroundResource(R.drawable.shape_normal);
                nearUserViewHolder.authText.setTextColor(activity.getResources().getColor(R.color.gray_868686));
                if (bean.t_sex == 0) { // 女未认证
                    nearUserViewHolder.authText.setVisibility(View.VISIBLE);
                    nearUserViewHolder.authText.setText(R.string.uncertified);
                } else nearUserViewHolder.authText.setVisibility(View.GONE);
            }

            // t_onLine is read differently by role: for role 0, 0 means online and 1 offline; for
            // other roles 0 means online, 1 busy and 2 offline. Any unlisted value hides all three
            // labels, and each branch leaves at most one label visible.
            int onLine = bean.t_onLine;
            if (role == 0) {
                if (onLine == 0) {
                    nearUserViewHolder.onlineText.setVisibility(View.VISIBLE);
                    nearUserViewHolder.offlineText.setVisibility(View.GONE);
                    nearUserViewHolder.busyText.setVisibility(View.GONE);
                } else if (onLine == 1) {
                    nearUserViewHolder.offlineText.setVisibility(View.VISIBLE);
                    nearUserViewHolder.busyText.setVisibility(View.GONE);
                    nearUserViewHolder.onlineText.setVisibility(View.GONE);
                } else {
                    nearUserViewHolder.offlineText.setVisibility(View.GONE);
                    nearUserViewHolder.busyText.setVisibility(View.GONE);
                    nearUserViewHolder.onlineText.setVisibility(View.GONE);
                }
            } else {
                if (onLine == 0) {
                    nearUserViewHolder.onlineText.setVisibility(View.VISIBLE);
                    nearUserViewHolder.offlineText.setVisibility(View.GONE);
                    nearUserViewHolder.busyText.setVisibility(View.GONE);
                } else if (onLine == 1) {
                    nearUserViewHolder.busyText.setVisibility(View.VISIBLE);
                    nearUserViewHolder.onlineText.setVisibility(View.GONE);
                    nearUserViewHolder.offlineText.setVisibility(View.GONE);
                } else if (onLine == 2) {
                    nearUserViewHolder.offlineText.setVisibility(View.VISIBLE);
                    nearUserViewHolder.busyText.setVisibility(View.GONE);
                    nearUserViewHolder.onlineText.setVisibility(View.GONE);
                } else {
                    nearUserViewHolder.offlineText.setVisibility(View.GONE);
                    nearUserViewHolder.busyText.setVisibility(View.GONE);
                    nearUserViewHolder.onlineText.setVisibility(View.GONE);
                }
            }

            // t_sex 0 picks the female icon and marks sexLayout selected; any other value picks
            // the male icon and clears the selection.
            if (bean.t_sex == 0) {
                nearUserViewHolder.sexImage.setImageResource(R.drawable.female_white);
            } else {
                nearUserViewHolder.sexImage.setImageResource(R.drawable.male_white);
            }
            nearUserViewHolder.sexLayout.setSelected((bean.t_sex != 0 ? false : true));
            // Age is shown as a plain number string with no empty case, so a bean with t_age 0
            // shows "0".
            nearUserViewHolder.ageText.setText(String.valueOf(bean.t_age));

            String t_vocation = bean.t_vocation;
            if (!TextUtils.isEmpty(t_vocation)) {
                nearUserViewHolder.jobText.setText(t_vocation);
                nearUserViewHolder.jobText.setVisibility(View.VISIBLE);
            } else {
                nearUserViewHolder.jobText.setVisibility(View.GONE);
            }

            // An empty signature falls back to the lazy string resource instead of hiding the
            // view.
            String t_autograph = bean.t_autograph;
            if (!TextUtils.isEmpty(t_autograph)) {
                nearUserViewHolder.signText.setText(t_autograph);
            } else {
                nearUserViewHolder.signText.setText(activity.getResources().getString(R.string.lazy));
            }

            // A new listener is attached on every bind, replacing the one from the holder's
            // previous row, so a click always targets the bean bound now; ids of 0 or below open
            // nothing.
            nearUserViewHolder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int actorId = bean.t_id;
                    if (actorId > 0) {
                        Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                        intent.putExtra("actor_id", actorId);
                        activity.startActivity(intent);
                    }
                }
            });

            // In mode 2 the box image comes from bean.checked (0 normal, anything else checked).
            // The state lives in the bean rather than the view, so it survives recycling, and it
            // is drawn through the background, not the CheckBox's own checked property.
            if (mode == 2) {
                if (bean.checked == 0) {
                    nearUserViewHolder.checkBox.setBackgroundResource(R.mipmap.icon_setup_secretary_normal);
                } else {
                    nearUserViewHolder.checkBox.setBackgroundResource(R.mipmap.icon_setup_secretary_checked);
                }
                nearUserViewHolder.checkBox.setVisibility(View.VISIBLE);
                nearUserViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips checked between 0 and 1, treating any nonzero value as checked,
                        // then redraws the whole list so this row is rebound with the new
                        // background.
                        if (bean.checked == 0) {
                            bean.checked = 1;
                        } else {
                            bean.checked = 0;
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Outside mode 2 the box is hidden, but bean.checked values are kept and still
                // counted by getCheckedIds.
                nearUserViewHolder.checkBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks items in order and appends t_id plus a comma for each bean whose checked is exactly 1,
     * then drops the trailing comma. For example, ids 5 and 9 checked give "5,9"; an empty list or
     * no checked beans gives "".
     */
    public String getCheckedIds() {
        if (items.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).checked == 1) {
                    sb.append(items.get(i).t_id);
                    sb.append(",");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return "";
    }
    @Override
    public int getItemCount() {
        // Guards against a null list stored by setData; the adapter then shows no rows.
        return items != null ? items.size() : 0;
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values and never
     * searches the view tree.
     */
    class NearUserViewHolder extends RecyclerView.ViewHolder {
        private ImageView headImage;
        private CheckBox checkBox;
        private TextView authText;
        private TextView addressText;
        private TextView nickText;
        LinearLayout sexLayout;
        private TextView offlineText;
        private TextView onlineText;
        private TextView busyText;
        private ImageView verifyImage;
        private ImageView sexImage;
        private TextView ageText;
        private TextView jobText;
        private TextView signText;

        NearUserViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.head_iv);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            authText = (TextView) itemView.findViewById(R.id.auth_tv);
            addressText = (TextView) itemView.findViewById(R.id.address_tv);
            nickText = (TextView) itemView.findViewById(R.id.nick_tv);
            sexLayout = (LinearLayout) itemView.findViewById(R.id.ll_nan_nv);
            offlineText = (TextView) itemView.findViewById(R.id.offline_tv);
            onlineText = (TextView) itemView.findViewById(R.id.online_tv);
            busyText = (TextView) itemView.findViewById(R.id.busy_tv);
            verifyImage = (ImageView) itemView.findViewById(R.id.verify_iv);
            sexImage = (ImageView) itemView.findViewById(R.id.sex_iv);
            ageText = (TextView) itemView.findViewById(R.id.age_tv);
            jobText = (TextView) itemView.findViewById(R.id.job_tv);
            signText = (TextView) itemView.findViewById(R.id.sign_tv);
        }
    }
}

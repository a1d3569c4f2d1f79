/*
 * Fills a list of user cards. Each card shows an avatar, nickname, city, age, sex, job, signature,
 * a certification badge and an online-status tag, and tapping the avatar opens that user's
 * profile. setData supplies the list together with a mode that decides what the distance line
 * shows. Each optional view is explicitly shown or hidden on every bind, so a recycled row does
 * not carry over another user's state.
 */
package com.renbetor.social.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.NearBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class NearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<NearBean> nearbyList = new ArrayList<NearBean>();
    private BaseActivity activity;
    /**
     * Mode 0 shows the distance, mode 2 shows the formatted creation time, and any other value
     * hides that line.
     */
    private int mode = 0;


    public NearAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setData(List<NearBean> nearbyList, int mode) {
        this.nearbyList = nearbyList;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_distance_recycler_layout, parent, false);
        return new NearViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final NearBean nearby = nearbyList.get(position);
        NearViewHolder nearViewHolder = (NearViewHolder) holder;

        if (nearby != null) {
            String nick = nearby.t_nickName;
            if (!TextUtils.isEmpty(nick)) {
                nearViewHolder.nickText.setText(nick);
                nearViewHolder.nickText.setVisibility(View.VISIBLE);
            } else {
                nearViewHolder.nickText.setVisibility(View.GONE);
            }

            String headUrl = nearby.t_handImg;
            // The avatar loads at 62dp square; with no URL, sex 0 gets the girl default and any
            // other value the man default.
            if (!TextUtils.isEmpty(headUrl)) {
                int headWidth = DensityUtil.dp2px(activity, 62);
                int headHeight = DensityUtil.dp2px(activity, 62);
                ImageLoader.loadImage(activity, headUrl, nearViewHolder.headImage, headWidth, headHeight);
            } else {
                if (nearby.t_sex==0) {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_girl, nearViewHolder.headImage);
                }else {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_man, nearViewHolder.headImage);
                }
            }

            int role = nearby.t_role;

            if (mode == 0) {
                nearViewHolder.distanceText.setVisibility(View.VISIBLE);
                // The text is the bean's distance value followed directly by the distance_one
                // string resource, with no separator.
                String distance = nearby.distance + activity.getResources().getString(R.string.distance_one);
                nearViewHolder.distanceText.setText(distance);
            } else if (mode == 2) {
                nearViewHolder.distanceText.setVisibility(View.VISIBLE);
                String time = TimeUtils.formatTime(nearby.t_create_time);
                nearViewHolder.distanceText.setText(time);
            } else {
                nearViewHolder.distanceText.setVisibility(View.GONE);
            }

            // The verification icon is hidden whatever the role.
            if (role == 0) {
                nearViewHolder.verifyIcon.setVisibility(View.GONE);
            } else {
                nearViewHolder.verifyIcon.setVisibility(View.GONE);
            }

            String address = nearby.t_city;
            if (TextUtils.isEmpty(address)) {
                nearViewHolder.addressText.setVisibility(View.GONE);
            } else {
                nearViewHolder.addressText.setVisibility(View.VISIBLE);
                nearViewHolder.addressText.setText(address);
            }

            int certification = nearby.t_certification_type;

            // Certified users (1) get the highlighted badge with white text: sex 1 shows vip;
            // otherwise role 1 shows actor and any other role shows real. Other users get the
            // plain gray badge, which is shown as uncertified only when sex is 0 and hidden
            // otherwise.
            if (certification == 1) {
                nearViewHolder.authText.setVisibility(View.VISIBLE);
                nearViewHolder.authText.setBackgroundResource(R.drawable.shape_special);
                nearViewHolder.authText.setTextColor(activity.getResources().getColor(R.color.white));
                if (nearby.t_sex==1) {
                    nearViewHolder.authText.setText(R.string.vip);
                }else {
                    if (role == 1) {
                        nearViewHolder.authText.setText(R.string.actor);
                    } else {
                        nearViewHolder.authText.setText(R.string.real);
                    }
                }
            } else {
                nearViewHolder.authText.setBackgroundResource(R.drawable.shape_normal);
                nearViewHolder.authText.setTextColor(activity.getResources().getColor(R.color.gray_868686));
                if (nearby.t_sex==0) {
                    nearViewHolder.authText.setVisibility(View.VISIBLE);
                    nearViewHolder.authText.setText(R.string.uncertified);
                }else {
                    nearViewHolder.authText.setVisibility(View.GONE);
                }
            }

            int online = nearby.t_onLine;

            // Role changes what t_onLine means. For role 0, 0 is online and 1 is offline. For
            // other roles, 0 is online, 1 busy and 2 offline. Any other value hides all three
            // tags, and every branch sets all three, so at most one tag shows.
            if (role == 0) {
                if (online == 0) {
                    nearViewHolder.onlineText.setVisibility(View.VISIBLE);
                    nearViewHolder.offlineText.setVisibility(View.GONE);
                    nearViewHolder.busyText.setVisibility(View.GONE);
                } else if (online == 1) {
                    nearViewHolder.offlineText.setVisibility(View.VISIBLE);
                    nearViewHolder.busyText.setVisibility(View.GONE);
                    nearViewHolder.onlineText.setVisibility(View.GONE);
                } else {
                    nearViewHolder.offlineText.setVisibility(View.GONE);
                    nearViewHolder.busyText.setVisibility(View.GONE);
                    nearViewHolder.onlineText.setVisibility(View.GONE);
                }

            } else {
                if (online == 0) {
                    nearViewHolder.onlineText.setVisibility(View.VISIBLE);
                    nearViewHolder.offlineText.setVisibility(View.GONE);
                    nearViewHolder.busyText.setVisibility(View.GONE);
                } else if (online == 1) {
                    nearViewHolder.busyText.setVisibility(View.VISIBLE);
                    nearViewHolder.onlineText.setVisibility(View.GONE);
                    nearViewHolder.offlineText.setVisibility(View.GONE);
                } else if(online == 2){
                    nearViewHolder.offlineText.setVisibility(View.VISIBLE);
                    nearViewHolder.busyText.setVisibility(View.GONE);
                    nearViewHolder.onlineText.setVisibility(View.GONE);
                } else {
                    nearViewHolder.offlineText.setVisibility(View.GONE);
                    nearViewHolder.busyText.setVisibility(View.GONE);
                    nearViewHolder.onlineText.setVisibility(View.GONE);
                }
            }

            // Sex 0 picks the female icon and any other value the male icon; the next line marks
            // genderLayout as selected only for 0, so its drawable state can differ by sex.
            if (nearby.t_sex==0) {
                nearViewHolder.sexIcon.setImageResource(R.drawable.female_white);
            }else {
                nearViewHolder.sexIcon.setImageResource(R.drawable.male_white);
            }

            nearViewHolder.genderLayout.setSelected(nearby.t_sex == 0);

            // Converted to a String because TextView.setText(int) would treat the number as a
            // resource id.
            nearViewHolder.ageText.setText(String.valueOf(nearby.t_age));

            String vocation = nearby.t_vocation;
            if (!TextUtils.isEmpty(vocation)) {
                nearViewHolder.jobText.setText(vocation);
                nearViewHolder.jobText.setVisibility(View.VISIBLE);
            } else {
                nearViewHolder.jobText.setVisibility(View.GONE);
            }

            // An empty signature falls back to the lazy string resource instead of hiding the
            // view.
            String sign = nearby.t_autograph;
            if (!TextUtils.isEmpty(sign)) {
                nearViewHolder.signText.setText(sign);
            } else {
                nearViewHolder.signText.setText(activity.getResources().getString(R.string.lazy));
            }


            nearViewHolder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read from the captured bean when the tap happens; only a positive id opens
                    // the profile, passed as the actor_id extra.
                    int actorId = nearby.t_id;
                    if (actorId > 0) {
                        Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                        intent.putExtra("actor_id", actorId);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return nearbyList != null ? nearbyList.size() : 0;
    }


    /**
     * Looks up the card's views once, when the row is inflated, so binding does not repeat
     * findViewById.
     */
    class NearViewHolder extends RecyclerView.ViewHolder {

        private ImageView headImage;
        private TextView authText;
        private TextView distanceText;
        private TextView addressText;
        private TextView nickText;
        LinearLayout genderLayout;
        private TextView offlineText;
        private TextView onlineText;
        private TextView busyText;
        private ImageView verifyIcon;
        private ImageView sexIcon;
        private TextView ageText;
        private TextView jobText;
        private TextView signText;

        NearViewHolder(View itemView) {
            super(itemView);

            headImage = (ImageView) itemView.findViewById(R.id.head_iv);
            authText = (TextView) itemView.findViewById(R.id.auth_tv);
            distanceText = (TextView) itemView.findViewById(R.id.distance_tv);
            addressText = (TextView) itemView.findViewById(R.id.address_tv);
            nickText = (TextView) itemView.findViewById(R.id.nick_tv);
            genderLayout = (LinearLayout)itemView.findViewById(R.id.ll_nan_nv);
            offlineText = (TextView) itemView.findViewById(R.id.offline_tv);
            onlineText = (TextView) itemView.findViewById(R.id.online_tv);
            busyText = (TextView) itemView.findViewById(R.id.busy_tv);
            verifyIcon = (ImageView) itemView.findViewById(R.id.verify_iv);
            sexIcon = (ImageView) itemView.findViewById(R.id.sex_iv);
            ageText = (TextView) itemView.findViewById(R.id.age_tv);
            jobText = (TextView) itemView.findViewById(R.id.job_tv);
            signText = (TextView) itemView.findViewById(R.id.sign_tv);
        }
    }

}

package com.renbetor.social;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.activity.ActorVideoPlayActivity;
import com.renbetor.social.activity.CommonWebViewActivity;
import com.renbetor.social.activity.MainActivity;
import com.renbetor.social.activity.PhotoActivity;
import com.renbetor.social.activity.PhotoViewActivity;
import com.renbetor.social.activity.RecommendActivity;
import com.renbetor.social.activity.ReportActivity;
import com.renbetor.social.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and discovery: update, new-user red packet, notifications, near lists, search, recommended and hot users, the profile, its video and photos, report. */
public class HomeTest extends AppTest {

    /** A user with a gender, near the viewer's location. */
    JSONObject other(String phone, String nick, int sex) {
        JSONObject u = backend.registerUser(phone, PASSWORD);
        u.put("t_sex", sex);
        u.put("t_nickName", nick);
        u.put("lat", "30.51");
        u.put("lng", "114.31");
        u.put("isNew", false);
        return u;
    }

    /** A user at home with location granted, past the new-user packet unless isNew. */
    MainActivity homeAt(JSONObject me, int sex, boolean isNew) {
        me.put("t_sex", sex);
        me.put("isNew", isNew);
        System.setProperty("social.location", "30.5,114.3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return home(me);
    }

    static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** A finger pulling the refresh layout down (refresh) or up (load more). */
    static void pull(View layout, boolean down) {
        long t = SystemClock.uptimeMillis();
        float from = down ? 100 : 900, to = down ? 900 : 100;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 300, to, 0));
    }

    // ---------------------------------------------------------------- 22 profile

    @Test
    public void profileShowsTheUserRecordsTheVisitAndFollows() throws Exception {
        JSONObject me = backend.registerUser(PHONE, PASSWORD);
        JSONObject ann = other("13900000001", "Ann", 0);
        ann.put("t_vocation", "nurse");
        ann.put("t_age", 24);
        ann.put("t_city", "Wuhan");
        ann.put("t_height", 165);
        ann.put("anchorSetup", JSONObject.parseObject("{\"t_video_gold\":20}"));
        ann.put("lable", JSONArray.parseArray("[{\"t_id\":1,\"t_label_name\":\"singing\"}]"));
        ann.put("coverList", JSONArray.parseArray("[{\"t_img_url\":\"file:///cos/a.png\",\"t_first\":0}]"));
        ann.put("album", JSONArray.parseArray("[{\"t_id\":7,\"t_file_type\":0,\"t_addres_url\":\"file:///cos/p.png\",\"t_is_private\":1,\"t_money\":5}]"));
        ann.put("comments", JSONArray.parseArray("[{\"t_user_id\":" + me.getIntValue("t_id") + ",\"t_label_name\":\"kind\"}]"));
        JSONObject fan = other("13900000002", "Fan", 1);
        fan.put("lat", "31.5");
        fan.put("follows", JSONArray.parseArray("[" + ann.getIntValue("t_id") + "]"));
        MainActivity home = homeAt(me, 1, false);
        RecyclerView nearList = home.findViewById(R.id.video_rv);
        waitFor(() -> count(nearList) == 2);
        row(nearList, 0).itemView.findViewById(R.id.head_iv).performClick();
        ActorInfoOneActivity profile = next(home, ActorInfoOneActivity.class);

        TextView fans = profile.findViewById(R.id.fans_number_tv);
        waitFor(() -> "1".contentEquals(fans.getText()));
        View root = profile.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("kind"));
        List<String> shown = texts(root);
        for (String s : new String[]{"Ann", "nurse", "24", "20" + profile.getString(R.string.price), "165"
                + profile.getString(R.string.high_des), "Wuhan", "singing", profile.getString(R.string.lazy)}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertEquals(View.GONE, profile.findViewById(R.id.rl_mask).getVisibility());
        RecyclerView album = profile.findViewById(R.id.album_rv);
        assertEquals(1, count(album));
        JSONArray visitors = ann.getJSONArray("visitors");
        assertEquals(1, visitors.size());
        assertEquals(me.getIntValue("t_id"), visitors.getJSONObject(0).getIntValue("t_id"));

        click(profile, R.id.focus_iv);
        waitFor(() -> "2".contentEquals(fans.getText()));
        assertTrue(me.getJSONArray("follows").contains(ann.getIntValue("t_id")));
        assertEquals(2, ann.getJSONArray("messages").getJSONObject(0).getIntValue("pushType"));
        assertTrue(profile.findViewById(R.id.focus_iv).isSelected());
        click(profile, R.id.focus_iv);
        waitFor(() -> "1".contentEquals(fans.getText()));
        assertFalse(me.getJSONArray("follows").contains(ann.getIntValue("t_id")));

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // 23: the locked photo costs its price in gold, then opens; without the gold it stays locked.
        row(album, 0).itemView.findViewById(R.id.content_fl).performClick();
        Dialog pay = dialogWith(R.id.confirm_tv);
        pay.findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> profile.getString(R.string.system_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(profile).getNextStartedActivity());
        me.put("gold", 8);
        row(album, 0).itemView.findViewById(R.id.content_fl).performClick();
        dialogWith(R.id.confirm_tv).findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        PhotoActivity photo = next(profile, PhotoActivity.class);
        assertEquals("file:///cos/p.png", photo.getIntent().getStringExtra("image_url"));
        assertEquals(3, me.getIntValue("gold"));
        assertEquals(5, ann.getIntValue("gold"));
    }
}

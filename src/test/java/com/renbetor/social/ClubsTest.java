package com.renbetor.social;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renbetor.social.activity.ClubInfoActivity;
import com.renbetor.social.activity.CreateClubActivity;
import com.renbetor.social.activity.JoinClubActivity;
import com.renbetor.social.activity.JoinClubRequestActivity;
import com.renbetor.social.activity.MainActivity;
import com.renbetor.social.activity.ScrollLoginActivity;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.rongIm.ConversationActivity;
import com.renbetor.social.rongIm.ConversationNoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The club tab: my clubs, create, find and join, group chat, settings, members, red packets, the game and notices. */
public class ClubsTest extends AppTest {

    int phones;

    JSONObject user(String nick) {
        JSONObject u = backend.registerUser("1370000000" + phones++, PASSWORD);
        u.put("t_sex", 1);
        u.put("t_nickName", nick);
        return u;
    }

    /** The user at home on the club tab, connected to the IM cloud with the token the login stores. */
    MainActivity clubTab(JSONObject u) {
        loggedIn(u);
        ChatUserInfo info = UserManager.getChatUserInfo(RuntimeEnvironment.getApplication());
        info.t_rongim_token = u.getString("t_rongim_token");
        UserManager.saveUser(RuntimeEnvironment.getApplication(), info);
        MainActivity home = next(Robolectric.buildActivity(ScrollLoginActivity.class).setup().get(), MainActivity.class);
        click(home, R.id.club_ll);
        return home;
    }

    /** A request as another device sends it to the backend stand-in. */
    JSONObject call(String endpoint, Object... keyValues) throws Exception {
        JSONObject p = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) p.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        Request request = new Request.Builder().url(backend.url() + "/chat/app/" + endpoint + ".html")
                .post(new FormBody.Builder().add("param", p.toJSONString()).build()).build();
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** A club of the owner with these members, made as the server makes it. */
    String club(JSONObject owner, String name, JSONObject... members) throws Exception {
        String id = call("registerClub", "userId", owner.get("t_id"), "clubName", name, "clubDesc", "about " + name)
                .getJSONObject("m_object").getString("groupId");
        for (JSONObject m : members) {
            call("inviteClubRequest", "userId", owner.get("t_id"), "clubId", id, "clubName", name, "userList", m.get("t_id"));
            call("inviteClubResponse", "userId", m.get("t_id"), "clubId", id, "agree", 1);
        }
        return id;
    }

    JSONObject clubInfo(String clubId, JSONObject viewer) throws Exception {
        return call("getClubInfo", "userId", viewer.get("t_id"), "clubId", clubId).getJSONObject("m_object");
    }

    static RecyclerView list(Activity screen, int id, int rows) throws InterruptedException {
        RecyclerView rv = screen.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        texts(rv);
        return rv;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The conversation screen RongIM opened (an implicit rong:// intent). */
    static ConversationActivity conversation(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals("rong", intent.getData().getScheme());
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    // ---------------------------------------------------------------- 42, 43: my clubs, create

    @Test
    public void createClubFromTheClubTabThenItIsListedAndOpensTheEmptyClubScreen() throws Exception {
        JSONObject owner = user("Olga");
        MainActivity home = clubTab(owner);
        home.findViewById(R.id.club_create_tv).performClick();
        CreateClubActivity create = next(home, CreateClubActivity.class);
        click(create, R.id.tv_create);
        assertEquals("俱乐部名称不能为空", ShadowToast.getTextOfLatestToast());
        type(create, R.id.ed_clubname, "Hikers");
        type(create, R.id.ed_clubIntroduction, "We walk");
        click(create, R.id.tv_create);
        waitFor(create::isFinishing);

        JSONObject club = call("searchClub", "userId", owner.get("t_id"), "page", 1, "clubName", "Hikers")
                .getJSONObject("m_object").getJSONArray("data").getJSONObject(0);
        assertEquals("We walk", club.getString("t_club_desc"));
        assertEquals(1, club.getIntValue("totalCount"));
        RecyclerView clubs = list(home, R.id.club_rv, 1);
        assertTrue(texts(clubs).contains("Hikers"));
        clubs.getChildAt(0).findViewById(R.id.rl_content).performClick();
        ConversationNoneActivity none = next(home, ConversationNoneActivity.class);
        assertEquals(club.getString("t_club_id"), none.getIntent().getStringExtra("clubId"));
    }

    // ---------------------------------------------------------------- 44, 45: find, info, apply

    @Test
    public void findAClubApplyToJoinAndOnceApprovedItIsInMyClubs() throws Exception {
        JSONObject owner = user("Olga"), me = user("Max");
        String rich = club(owner, "Rich club");
        String poor = club(owner, "Poor club");
        owner.put("gold", 100);
        call("clubTaskPublish", "userId", owner.get("t_id"), "clubId", rich, "taskDesc", "", "taskMedia", 1,
                "taskType", 0, "taskPunish", 0, "totalAmount", 50, "totalPerson", 2);

        MainActivity home = clubTab(me);
        home.findViewById(R.id.club_find_tv).performClick();
        JoinClubActivity find = next(home, JoinClubActivity.class);
        RecyclerView found = list(find, R.id.club_rv, 2);
        assertTrue(texts(found).indexOf("Poor club") < texts(found).indexOf("Rich club"));
        click(find, R.id.tv_richclub);
        waitFor(() -> texts(found).indexOf("Rich club") < texts(found).indexOf("Poor club"));
        type(find, R.id.ed_search, "Poor");
        find.<EditText>findViewById(R.id.ed_search).onEditorAction(3);
        list(find, R.id.club_rv, 1);
        assertTrue(texts(found).contains("Poor club"));

        found.getChildAt(0).findViewById(R.id.content_ll).performClick();
        ClubInfoActivity info = next(find, ClubInfoActivity.class);
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("Olga"));
        click(info, R.id.tv_join);
        JoinClubRequestActivity request = next(info, JoinClubRequestActivity.class);
        type(request, R.id.ed_request, "Let me in");
        click(request, R.id.right_text);
        waitFor(request::isFinishing);
        JSONObject notice = (JSONObject) backend.user(owner.getIntValue("t_id")).getJSONArray("messages").get(0);
        assertEquals(7, notice.getIntValue("pushType"));
        assertEquals("Let me in", notice.getJSONObject("peopleData").getString("t_message_content"));
        assertEquals(1, clubInfo(poor, me).getJSONArray("clubData").getJSONObject(0).getIntValue("status"));

        call("joinClubResponse", "userId", owner.get("t_id"), "coverUserId", me.get("t_id"), "clubId", poor,
                "clubName", "Poor club", "response", "", "agree", 1);
        assertEquals("1", notice.getJSONObject("ownerData").getString("t_message_subType"));
        assertTrue(texts(list(clubTab(me), R.id.club_rv, 1)).contains("Poor club"));

        // A woman who is not verified can't apply.
        JSONObject woman = user("Ann");
        woman.put("t_sex", 0);
        MainActivity hers = clubTab(woman);
        hers.findViewById(R.id.club_find_tv).performClick();
        JoinClubActivity herFind = next(hers, JoinClubActivity.class);
        list(herFind, R.id.club_rv, 2).getChildAt(0).findViewById(R.id.content_ll).performClick();
        ClubInfoActivity herInfo = next(herFind, ClubInfoActivity.class);
        click(herInfo, R.id.tv_join);
        assertEquals("真人认证后才可加入俱乐部", ShadowToast.getTextOfLatestToast());
        assertEquals(0, clubInfo(rich, woman).getJSONArray("clubData").getJSONObject(0).getIntValue("status"));
    }
}

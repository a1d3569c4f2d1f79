/*
 * Drives the club screens for several users, one at a time, on a single app instance: each
 * `clubTab` or `chat` call saves another user as the logged-in one and rebuilds home from the
 * launcher, while `call` plays the other members' devices by posting straight to the test backend.
 * A club is made through the same server endpoints the app uses (register, invite, accept), so
 * screens read real server data. Lists fill from replies, so the helpers wait on exact row counts
 * and then lay the views out before cells are clicked. The user records returned by the server are
 * read back to check gold and messages.
 */
package com.renbetor.social;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renbetor.social.activity.ClubGameActivity;
import com.renbetor.social.activity.ClubInfoActivity;
import com.renbetor.social.activity.ClubSettingActivity;
import com.renbetor.social.activity.CreateClubActivity;
import com.renbetor.social.activity.GrapRedPackgeInfoActivity;
import com.renbetor.social.activity.JoinClubActivity;
import com.renbetor.social.activity.InvitePeopleJoinClubActivity;
import com.renbetor.social.activity.JoinClubRequestActivity;
import com.renbetor.social.activity.KickMemberActivity;
import com.renbetor.social.activity.MainActivity;
import com.renbetor.social.activity.ScrollLoginActivity;
import com.renbetor.social.activity.SendRedPackgeActivity;
import com.renbetor.social.activity.SetupClubSecretaryActivity;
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

    /**
     * Each test gets a new instance, so numbering restarts at 0 per test.
     */
    int phones;

    JSONObject user(String nick) {
        // Counter 0 gives "13700000000" and counter 1 gives "13700000001"; a counter of 10 or more
        // would make a 12-digit number, and the tests here register at most four users.
        JSONObject u = backend.registerUser("1370000000" + phones++, PASSWORD);
        // Every club user starts as sex 1; the join test changes one to 0 to hit the verification
        // check.
        u.put("t_sex", 1);
        u.put("t_nickName", nick);
        return u;
    }

    /** The user at home on the club tab, connected to the IM cloud with the token the login stores. */
    MainActivity clubTab(JSONObject u) {
        // `loggedIn` stores only the login fields; the IM token is added to the saved user
        // afterwards because the chat screens need it to connect.
        loggedIn(u);
        ChatUserInfo info = UserManager.getChatUserInfo(RuntimeEnvironment.getApplication());
        info.t_rongim_token = u.getString("t_rongim_token");
        UserManager.saveUser(RuntimeEnvironment.getApplication(), info);
        // The launcher sees a saved user and goes straight to home, as it does after a real login.
        MainActivity home = next(Robolectric.buildActivity(ScrollLoginActivity.class).setup().get(), MainActivity.class);
        click(home, R.id.club_ll);
        // Drains whatever home started at start-up so the next `next(home, ...)` sees a screen the
        // test caused.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // home's start-up asks for permissions: not this area's screens
        }
        return home;
    }

    /** A request as another device sends it to the backend stand-in. */
    JSONObject call(String endpoint, Object... keyValues) throws Exception {
        // Pairs are read two at a time and each value is stringified, so the server receives only
        // strings, e.g. {"userId":"3","clubId":"7"}.
        JSONObject p = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) p.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        Request request = new Request.Builder().url(backend.url() + "/chat/app/" + endpoint + ".html")
                .post(new FormBody.Builder().add("param", p.toJSONString()).build()).build();
        // A blocking call on its own client, outside the app's dispatcher, so `settle()` does not
        // track it.
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** A club of the owner with these members, made as the server makes it. */
    String club(JSONObject owner, String name, JSONObject... members) throws Exception {
        // The new club's id comes back as `groupId`, the same value used below as `clubId`.
        String id = call("registerClub", "userId", owner.get("t_id"), "clubName", name, "clubDesc", "about " + name)
                .getJSONObject("m_object").getString("groupId");
        for (JSONObject m : members) {
            // Each member is invited by the owner and then accepts, the same two steps the app's
            // invite flow takes.
            call("inviteClubRequest", "userId", owner.get("t_id"), "clubId", id, "clubName", name, "userList", m.get("t_id"));
            call("inviteClubResponse", "userId", m.get("t_id"), "clubId", id, "agree", 1);
        }
        return id;
    }

    JSONObject clubInfo(String clubId, JSONObject viewer) throws Exception {
        // `clubData` and `memberData` in this reply are what the tests read for status, names and
        // flags.
        return call("getClubInfo", "userId", viewer.get("t_id"), "clubId", clubId).getJSONObject("m_object");
    }

    static RecyclerView list(Activity screen, int id, int rows) throws InterruptedException {
        RecyclerView rv = screen.findViewById(id);
        // Waits for the exact row count, so 0 is also a valid wait, for a search with no match.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        // Laying out creates the child views that callers reach with `getChildAt`.
        texts(rv);
        return rv;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The conversation screen RongIM opened (an implicit rong:// intent). */
    static ConversationActivity conversation(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // When the intent has no data, its `toString` is compared instead, so a failure prints the
        // intent that was started.
        assertEquals("rong", intent.getData() == null ? intent.toString() : intent.getData().getScheme());
        // RongIM opens its screen through an implicit intent, so the class is given here rather
        // than read from the intent.
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    // ---------------------------------------------------------------- my clubs, create

    @Test
    public void createClubFromTheClubTabThenItIsListedAndOpensTheEmptyClubScreen() throws Exception {
        JSONObject owner = user("Olga");
        MainActivity home = clubTab(owner);
        home.findViewById(R.id.club_create_tv).performClick();
        CreateClubActivity create = next(home, CreateClubActivity.class);
        // Creating with an empty name fails on the screen itself with a toast, and nothing is
        // posted.
        click(create, R.id.tv_create);
        assertEquals("俱乐部名称不能为空", ShadowToast.getTextOfLatestToast());
        type(create, R.id.ed_clubname, "Hikers");
        type(create, R.id.ed_clubIntroduction, "We walk");
        click(create, R.id.tv_create);
        waitFor(create::isFinishing);

        // The server search confirms the club exists with the typed description before the list is
        // checked.
        JSONObject club = call("searchClub", "userId", owner.get("t_id"), "page", 1, "clubName", "Hikers")
                .getJSONObject("m_object").getJSONArray("data").getJSONObject(0);
        assertEquals("We walk", club.getString("t_club_desc"));
        assertEquals(1, club.getIntValue("totalCount"));
        RecyclerView clubs = list(home, R.id.club_rv, 1);
        assertTrue(texts(clubs).contains("Hikers"));
        clubs.getChildAt(0).findViewById(R.id.rl_content).performClick();
        // A club where only the owner is a member opens ConversationNoneActivity rather than the
        // chat, with the club id passed along.
        ConversationNoneActivity none = next(home, ConversationNoneActivity.class);
        assertEquals(club.getString("t_club_id"), none.getIntent().getStringExtra("clubId"));
    }

    // ---------------------------------------------------------------- find, info, apply

    @Test
    public void findAClubApplyToJoinAndOnceApprovedItIsInMyClubs() throws Exception {
        JSONObject owner = user("Olga"), me = user("Max");
        // Both clubs have the same owner; only the rich club gets the 50-gold task below, which
        // the "rich" sort then ranks first.
        String rich = club(owner, "Rich club");
        String poor = club(owner, "Poor club");
        owner.put("gold", 100);
        call("clubTaskPublish", "userId", owner.get("t_id"), "clubId", rich, "taskDesc", "", "taskMedia", 1,
                "taskType", 0, "taskPunish", 0, "totalAmount", 50, "totalPerson", 2);

        MainActivity home = clubTab(me);
        home.findViewById(R.id.club_find_tv).performClick();
        JoinClubActivity find = next(home, JoinClubActivity.class);
        RecyclerView found = list(find, R.id.club_rv, 2);
        // By default the poor club is listed first; after `tv_richclub`, the rich club moves ahead
        // of it.
        assertTrue(texts(found).indexOf("Poor club") < texts(found).indexOf("Rich club"));
        click(find, R.id.tv_richclub);
        waitFor(() -> texts(found).indexOf("Rich club") < texts(found).indexOf("Poor club"));
        type(find, R.id.ed_search, "Nobody");
        // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key.
        find.<EditText>findViewById(R.id.ed_search).onEditorAction(3);
        list(find, R.id.club_rv, 0);
        type(find, R.id.ed_search, "Poor");
        find.<EditText>findViewById(R.id.ed_search).onEditorAction(3);
        list(find, R.id.club_rv, 1);
        assertTrue(texts(found).contains("Poor club"));

        found.getChildAt(0).findViewById(R.id.content_ll).performClick();
        ClubInfoActivity info = next(find, ClubInfoActivity.class);
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("Olga"));
        assertTrue(screen(info).containsAll(java.util.Arrays.asList("Poor club", "about Poor club")) && info.findViewById(R.id.back_iv).isShown());
        // The owner has no head image here, and the mask view is expected to show.
        assertTrue(info.findViewById(R.id.rl_mask).isShown()); // an owner without a head: the mask under the texts
        click(info, R.id.tv_join);
        JoinClubRequestActivity request = next(info, JoinClubRequestActivity.class);
        type(request, R.id.ed_request, "Let me in");
        click(request, R.id.right_text);
        waitFor(request::isFinishing);
        // The owner's first message is the join request: push type 7, with the applicant's text as
        // its content.
        JSONObject notice = (JSONObject) backend.user(owner.getIntValue("t_id")).getJSONArray("messages").get(0);
        assertEquals(7, notice.getIntValue("pushType"));
        assertEquals("Let me in", notice.getString("t_message_content"));
        // After applying, the applicant's status in the club is 1.
        assertEquals(1, clubInfo(poor, me).getJSONArray("clubData").getJSONObject(0).getIntValue("status"));

        call("joinClubResponse", "userId", owner.get("t_id"), "coverUserId", me.get("t_id"), "clubId", poor,
                "clubName", "Poor club", "response", "", "agree", 1);
        assertEquals("1", notice.getString("t_message_subType"));
        assertTrue(texts(list(clubTab(me), R.id.club_rv, 1)).contains("Poor club"));

        // A woman who is not verified can't apply.
        JSONObject woman = user("Ann");
        // Sex 0 without verification is refused on the info screen with a toast, and the status in
        // the club stays 0.
        woman.put("t_sex", 0);
        MainActivity hers = clubTab(woman);
        hers.findViewById(R.id.club_find_tv).performClick();
        JoinClubActivity herFind = next(hers, JoinClubActivity.class);
        // Two clubs exist, and the first row is opened.
        list(herFind, R.id.club_rv, 2).getChildAt(0).findViewById(R.id.content_ll).performClick();
        ClubInfoActivity herInfo = next(herFind, ClubInfoActivity.class);
        click(herInfo, R.id.tv_join);
        assertEquals("真人认证后才可加入俱乐部", ShadowToast.getTextOfLatestToast());
        assertEquals(0, clubInfo(rich, woman).getJSONArray("clubData").getJSONObject(0).getIntValue("status"));
    }

    // ---------------------------------------------------------------- group chat, notices, previews

    /** The first view under root of this type (and with this text, when one is given). */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // Pre-order depth-first search, so the first match closest to the top of the tree wins;
        // when text is given, the match is cast to TextView, so text should only be used with
        // TextView types such as Button and EditText.
        if (type.isInstance(root) && (text == null || text.equals(((android.widget.TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        // Null when nothing matches, and callers then fail on their next call.
        return null;
    }

    static void say(ConversationActivity chat, String text) {
        // The first EditText in the conversation window is taken as the message input, and the
        // Button with text "发送" as send.
        find(chat.getWindow().getDecorView(), EditText.class, null).setText(text);
        find(chat.getWindow().getDecorView(), android.widget.Button.class, "发送").performClick();
        // Idles after the send so each message is handled before the next one is typed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void chatInAClubReachesTheOtherMemberWithItsNoticesAndPreview() throws Exception {
        JSONObject owner = user("Olga"), member = user("Max");
        club(owner, "Hikers", member);
        MainActivity home = clubTab(owner);
        // Max's join, done by `club`, shows in the chat as a notice.
        list(home, R.id.club_rv, 1).getChildAt(0).findViewById(R.id.rl_content).performClick();
        ConversationActivity chat = conversation(home);
        waitFor(() -> screen(chat).contains("Max加入了俱乐部"));
        // Sixteen messages in all, with "Hello club" last, which the member's list must show as
        // the latest.
        for (int i = 1; i <= 15; i++) say(chat, "Line " + i);
        say(chat, "Hello club");
        waitFor(() -> screen(chat).contains("Hello club"));

        MainActivity his = clubTab(member);
        RecyclerView clubs = list(his, R.id.club_rv, 1);
        // The club row for the member previews the newest message of the group chat.
        waitFor(() -> texts(clubs).contains("Hello club"));
        clubs.getChildAt(0).findViewById(R.id.rl_content).performClick();
        ConversationActivity hisChat = conversation(his);
        waitFor(() -> screen(hisChat).contains("Hello club") && screen(hisChat).contains("Olga"));
    }

    // ---------------------------------------------------------------- settings

    org.robolectric.android.controller.ActivityController<ClubSettingActivity> settingsScreen;

    /**
     * The controller is kept in `settingsScreen` so the test can drive the screen's lifecycle
     * later.
     */
    ClubSettingActivity settings(JSONObject u) throws Exception {
        MainActivity home = clubTab(u);
        list(home, R.id.club_rv, 1).getChildAt(0).findViewById(R.id.rl_content).performClick();
        ConversationActivity chat = conversation(home);
        click(chat, R.id.right_add);
        // The settings screen is built from the intent the chat's `right_add` started.
        settingsScreen = Robolectric.buildActivity(ClubSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        ClubSettingActivity settings = settingsScreen.get();
        RecyclerView members = settings.findViewById(R.id.content_rv);
        // The member grid fills from a server reply; the wait and layout make its cells clickable.
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() > 0);
        texts(members);
        return settings;
    }

    @Test
    public void clubSettingsRenameDescribeMuteMakePrivateQuitAndDisband() throws Exception {
        JSONObject owner = user("Olga"), member = user("Max");
        String id = club(owner, "Hikers", member);
        ClubSettingActivity mine = settings(owner);
        // The owner's screen shows the do-not-disturb and private-mode switches.
        assertTrue(screen(mine).containsAll(java.util.Arrays.asList(mine.getString(R.string.set_not_bother), mine.getString(R.string.club_private_mode))));
        click(mine, R.id.tv_club_name);
        JoinClubRequestActivity rename = next(mine, JoinClubRequestActivity.class);
        type(rename, R.id.ed_request, "Walkers");
        click(rename, R.id.right_text);
        waitFor(rename::isFinishing);
        click(mine, R.id.tv_club_desc);
        JoinClubRequestActivity describe = next(mine, JoinClubRequestActivity.class);
        type(describe, R.id.ed_request, "We walk far");
        click(describe, R.id.right_text);
        waitFor(describe::isFinishing);
        // Cycling the lifecycle makes the screen reload, so the new name and description come from
        // the server.
        settingsScreen.pause().stop().restart().start().resume();
        waitFor(() -> screen(mine).containsAll(java.util.Arrays.asList("Walkers", "We walk far")));
        click(mine, R.id.iv_club_msg_not_disturb);
        click(mine, R.id.iv_club_private_mode);
        // The two toggles post separately, and the wait polls the server until both flags are 1; a
        // checked exception from the post is rethrown unchecked, since the supplier cannot throw
        // it.
        waitFor(() -> {
            try {
                JSONObject d = clubInfo(id, owner).getJSONArray("clubData").getJSONObject(0);
                return d.getIntValue("t_is_private") == 1 && d.getIntValue("t_is_disturb") == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("Walkers", clubInfo(id, owner).getJSONArray("clubData").getJSONObject(0).getString("t_club_name"));
        assertEquals("We walk far", clubInfo(id, owner).getJSONArray("clubData").getJSONObject(0).getString("t_club_desc"));

        ClubSettingActivity his = settings(member);
        RecyclerView grid = his.findViewById(R.id.content_rv);
        grid.getChildAt(0).findViewById(R.id.iv_head).performClick();
        // Tapping a member's head starts a screen with that member's id as `actor_id`, here the
        // first entry of `memberData`.
        assertEquals(clubInfo(id, member).getJSONArray("memberData").getJSONObject(0).getIntValue("t_id"),
                shadowOf(his).getNextStartedActivity().getIntExtra("actor_id", 0));
        click(his, R.id.tv_club_name);
        // A member who is not the owner gets a permission toast and cannot rename.
        assertEquals("不具有此操作的权限", ShadowToast.getTextOfLatestToast());
        // The member's own do-not-disturb flag stays 0, since he never touched it.
        assertEquals(0, clubInfo(id, member).getJSONArray("clubData").getJSONObject(0).getIntValue("t_is_disturb"));
        // For a member, this control leaves the club; afterwards only the owner remains in
        // `memberData`.
        click(his, R.id.tv_disband_club);
        waitFor(his::isFinishing);
        assertEquals(1, clubInfo(id, owner).getJSONArray("memberData").size());

        MainActivity home = clubTab(owner);
        list(home, R.id.club_rv, 1).getChildAt(0).findViewById(R.id.rl_content).performClick();
        // With the owner alone, the club opens ConversationNoneActivity again, and settings are
        // reached from there.
        ConversationNoneActivity alone = next(home, ConversationNoneActivity.class);
        click(alone, R.id.right_add);
        ClubSettingActivity again = next(alone, ClubSettingActivity.class);
        waitFor(() -> screen(again).contains("Walkers"));
        click(again, R.id.tv_club_secretary);
        // A secretary needs another member, so the toast shows and nothing opens.
        assertEquals("群成员不足，无法设置群秘书", ShadowToast.getTextOfLatestToast());
        click(again, R.id.tv_disband_club);
        waitFor(again::isFinishing);
        // Disbanding as owner removes the club from the owner's list.
        assertEquals(0, call("getMyClubList", "userId", owner.get("t_id")).getJSONArray("m_object").size());
    }

    // ---------------------------------------------------------------- secretaries, invite, kick

    /** The settings' member grid: the owner's last two cells add and remove members. */
    static void memberCell(ClubSettingActivity settings, int fromEnd) {
        RecyclerView grid = settings.findViewById(R.id.content_rv);
        // `fromEnd` 1 is the last cell and 2 the one before it; the owner's grid ends with the
        // invite cell and then the kick cell.
        grid.getChildAt(grid.getChildCount() - fromEnd).findViewById(R.id.iv_head).performClick();
    }

    @Test
    public void theOwnerAppointsASecretaryInvitesSomeoneFollowedAndKicksAMember() throws Exception {
        JSONObject owner = user("Olga"), member = user("Max"), friend = user("Fay");
        String id = club(owner, "Hikers", member);
        // Only users the owner follows are offered for invitation, so Fay is added to `follows`
        // first.
        owner.getJSONArray("follows").add(friend.getIntValue("t_id"));
        ClubSettingActivity settings = settings(owner);

        click(settings, R.id.tv_club_secretary);
        SetupClubSecretaryActivity secretaries = next(settings, SetupClubSecretaryActivity.class);
        // The one candidate is Max, the only member besides the owner.
        list(secretaries, R.id.content_rv, 1).getChildAt(0).findViewById(R.id.iv_checked).performClick();
        click(secretaries, R.id.right_text);
        waitFor(secretaries::isFinishing);
        // Index 1 of `memberData` is Max, who now has `isSecretary` set to 1.
        assertEquals(1, clubInfo(id, owner).getJSONArray("memberData").getJSONObject(1).getIntValue("isSecretary"));
        // Reopening settings loads the saved secretary, and the checked icon shows on the
        // selection screen.
        settings = settings(owner);
        click(settings, R.id.tv_club_secretary);
        SetupClubSecretaryActivity shown = next(settings, SetupClubSecretaryActivity.class);
        android.widget.ImageView check = list(shown, R.id.content_rv, 1).getChildAt(0).findViewById(R.id.iv_checked);
        assertEquals(R.mipmap.icon_setup_secretary_checked, shadowOf(check.getDrawable()).getCreatedFromResId());

        memberCell(settings, 2);
        InvitePeopleJoinClubActivity invite = next(settings, InvitePeopleJoinClubActivity.class);
        RecyclerView people = list(invite, R.id.content_rv, 1);
        assertTrue(texts(people).contains("Fay"));
        people.getChildAt(0).findViewById(R.id.iv_checked).performClick();
        click(invite, R.id.right_text);
        waitFor(invite::isFinishing);
        JSONObject invitation = (JSONObject) friend.getJSONArray("messages").get(0);
        // Fay receives an invitation message with sub-type "2".
        assertEquals("2", invitation.getString("t_message_subType"));

        memberCell(settings, 1);
        KickMemberActivity kick = next(settings, KickMemberActivity.class);
        list(kick, R.id.content_rv, 1).getChildAt(0).findViewById(R.id.iv_checked).performClick();
        click(kick, R.id.right_text);
        waitFor(kick::isFinishing);
        // Max is removed, leaving the owner only, and his last message names the club he was
        // removed from.
        assertEquals(1, clubInfo(id, owner).getJSONArray("memberData").size());
        JSONObject kicked = (JSONObject) member.getJSONArray("messages").get(member.getJSONArray("messages").size() - 1);
        assertEquals("你已被移出俱乐部Hikers", kicked.getString("t_message_content"));
    }

    // ---------------------------------------------------------------- red packets

    /** The group chat of the only club in the user's list, opened from the club tab. */
    ConversationActivity chat(JSONObject u) throws Exception {
        // Each call saves the user as logged in and rebuilds home, so calls for different users
        // switch whose phone is being used.
        MainActivity home = clubTab(u);
        list(home, R.id.club_rv, 1).getChildAt(0).findViewById(R.id.rl_content).performClick();
        return conversation(home);
    }

    /** A control of the chat's plugin board ("+"). */
    static void plugin(ConversationActivity chat, String title) {
        // Opens the "+" board, then presses the button whose text is the title.
        find(chat.getWindow().getDecorView(), android.widget.Button.class, "+").performClick();
        find(chat.getWindow().getDecorView(), android.widget.Button.class, title).performClick();
    }

    /** Taps the newest message row of the chat that shows this text. */
    static void tapMessage(ConversationActivity chat, String text) throws InterruptedException {
        android.widget.ListView rows = find(chat.getWindow().getDecorView(), android.widget.ListView.class, null);
        waitFor(() -> texts(rows).contains(text));
        // Searches from the bottom up, so the newest matching row is used.
        for (int i = rows.getChildCount() - 1; i >= 0; i--) {
            android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(i);
            if (texts(row).contains(text)) {
                // The row's last child is the message body, whose click opens the packet or
                // notice.
                row.getChildAt(row.getChildCount() - 1).performClick();
                return;
            }
        }
    }

    static android.widget.PopupWindow popup() throws InterruptedException {
        // The latest popup is app-wide, so a popup from an earlier step satisfies this wait too;
        // callers that need a new one compare it first.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    SendRedPackgeActivity packet(ConversationActivity chat, String amount, String count) {
        plugin(chat, "红包");
        SendRedPackgeActivity send = next(chat, SendRedPackgeActivity.class);
        // Amount and count are typed as strings, as on the keyboard; the checks run on `tv_send`.
        type(send, R.id.ed_num, amount);
        type(send, R.id.ed_peoplenum, count);
        click(send, R.id.tv_send);
        return send;
    }

    @Test
    public void sendARedPacketInTheClubAndAMemberGrabsItOnce() throws Exception {
        JSONObject owner = user("Olga"), member = user("Max"), late = user("Lea");
        club(owner, "Hikers", member, late);
        owner.put("gold", 100);
        ConversationActivity chat = chat(owner);
        SendRedPackgeActivity tooSmall = packet(chat, "4", "1");
        // An amount of 4 is refused by the screen with a toast.
        assertEquals("红包金额不能少于5", ShadowToast.getTextOfLatestToast());
        SendRedPackgeActivity tooBig = packet(chat, "500", "1");
        // An amount of 500 exceeds the owner's 100 gold: after waiting for a reply, the screen is
        // still open and no gold was taken.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(tooBig.isFinishing());
        assertEquals(100, owner.getIntValue("gold"));
        SendRedPackgeActivity send = packet(chat, "10", "1");
        waitFor(send::isFinishing);
        // A 10-gold packet for one person leaves 100 - 10 = 90.
        assertEquals(90, owner.getIntValue("gold"));
        waitFor(() -> screen(chat).contains("恭喜发财，大吉大利"));

        ConversationActivity his = chat(member);
        tapMessage(his, "恭喜发财，大吉大利");
        android.widget.PopupWindow popup = popup();
        popup.getContentView().findViewById(R.id.iv_grap).performClick();
        waitFor(() -> shadowOf(his).peekNextStartedActivity() != null);
        GrapRedPackgeInfoActivity info = next(his, GrapRedPackgeInfoActivity.class);
        waitFor(() -> screen(info).contains("已领取1/1个,共10元"));
        assertTrue(screen(info).contains("10.00"));
        // Max's grab takes the whole packet, so his gold goes from 0 to 10.
        assertEquals(10, member.getIntValue("gold"));
        waitFor(() -> screen(his).contains("Max已领取Olga的红包"));
        // The grab notice in the chat opens the same claims screen.
        tapMessage(his, "Max已领取Olga的红包");
        GrapRedPackgeInfoActivity fromNotice = next(his, GrapRedPackgeInfoActivity.class);
        waitFor(() -> screen(fromNotice).contains("已领取1/1个,共10元"));

        // A second tap on a grabbed packet opens the claims screen directly, and the gold stays
        // 10.
        tapMessage(his, "恭喜发财，大吉大利");
        waitFor(() -> shadowOf(his).peekNextStartedActivity() != null);
        GrapRedPackgeInfoActivity again = next(his, GrapRedPackgeInfoActivity.class);
        assertTrue(screen(again).contains("普通红包"));
        assertEquals(10, member.getIntValue("gold"));

        ConversationActivity hers = chat(late);
        tapMessage(hers, "恭喜发财，大吉大利");
        // The wait is for a popup other than Max's, since `popup()` alone would return his.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != popup);
        assertTrue(texts(popup().getContentView()).contains("手慢了，红包派完了"));
    }

    // ---------------------------------------------------------------- the game and its notices

    /** From the popup the chat shows for a tapped packet: grab, and the claims screen opens. */
    static GrapRedPackgeInfoActivity grab(ConversationActivity chat, String packet) throws InterruptedException {
        // The previous popup is recorded so the wait below sees the one this tap opens.
        android.widget.PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapMessage(chat, packet);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        popup().getContentView().findViewById(R.id.iv_grap).performClick();
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        return next(chat, GrapRedPackgeInfoActivity.class);
    }

    /** A finger drags the top card off to the left: the deck's next card comes to the top. */
    static void swipe(Activity screen, RecyclerView deck) {
        // The deck must be laid out to have a width, so the window is laid out first.
        texts(screen.getWindow().getDecorView());
        float x = deck.getWidth() / 2f, y = deck.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        deck.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of a quarter width each: at width 720, x is 360 and the finger goes 270,
            // 180, ... down to -540, one 16 ms frame apart.
            deck.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x - i * x / 4, y, 0));
        }
        // Lifted at -1.5 widths from the start, 176 ms after the press, far enough left to throw
        // the card.
        deck.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 176, android.view.MotionEvent.ACTION_UP, x - 2.5f * x, y, 0));
        // Runs two seconds of looper time so the card's fling animation finishes.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void truthOrDareGameWithARedPacketNamesTheBestLuckForTheTask() throws Exception {
        JSONObject owner = user("Olga"), member = user("Max"), other = user("Lea");
        club(owner, "Hikers", member, other);
        owner.put("gold", 100);
        ConversationActivity chat = chat(owner);
        plugin(chat, "冒险游戏");
        ClubGameActivity game = next(chat, ClubGameActivity.class);
        // The deck holds three dare cards; the swipe brings the next one up before confirming.
        RecyclerView dares = list(game, R.id.rv_adventure, 3);
        click(game, R.id.tv_adventure);
        swipe(game, dares);
        click(game, R.id.tv_confirm);
        SendRedPackgeActivity send = next(game, SendRedPackgeActivity.class);
        // The packet screen opens as a game packet (type 2), carrying the description of the card
        // that was on top.
        assertEquals(2, send.getIntent().getIntExtra("type", 0));
        assertEquals("唱一首歌并录下视频", send.getIntent().getStringExtra("gameDesc"));
        type(send, R.id.ed_num, "10");
        type(send, R.id.ed_peoplenum, "2");
        click(send, R.id.tv_three_people);
        click(send, R.id.tv_send);
        // Two packets but three players is refused with a toast; one player passes the check.
        assertEquals("游戏人数不能大于红包个数", ShadowToast.getTextOfLatestToast());
        click(send, R.id.tv_one_people);
        click(send, R.id.tv_send);
        waitFor(send::isFinishing);
        // The game screen receives result code 200 from the packet screen and closes itself.
        shadowOf(game).receiveResult(send.getIntent(), 200, null);
        assertTrue(game.isFinishing());
        // The 10-gold game packet leaves the owner with 90.
        assertEquals(90, owner.getIntValue("gold"));
        waitFor(() -> screen(chat).contains("Olga发起了冒险游戏"));

        ConversationActivity his = chat(member);
        grab(his, "Olga发起了冒险游戏");
        waitFor(() -> screen(his).contains("您参与了大冒险游戏"));
        ConversationActivity hers = chat(other);
        GrapRedPackgeInfoActivity claims = grab(hers, "Olga发起了冒险游戏");
        waitFor(() -> screen(claims).contains("已领取2/2个,共10元"));
        assertTrue(screen(claims).contains("Olga" + "发起了大冒险"));
        // Once both packets are taken, the game-over notice names Max as best luck; Lea's share of
        // the 10 gold is 5.
        waitFor(() -> screen(hers).contains("冒险游戏已结束,Max获得\"手气最佳\"，需做指定视频任务"));
        assertEquals(5, other.getIntValue("gold"));
    }

    // ---------------------------------------------------------------- the punishment task

    @Test
    public void theLosersSubmitAPhotoThatTheOwnerRejectsAndPraisesAndAVideo() throws Exception {
        JSONObject owner = user("Olga"), member = user("Max"), other = user("Lea");
        String club = club(owner, "Hikers", member, other);
        owner.put("gold", 100);
        // The task is published through the server with two packets worth 10 in all, and its id
        // comes back under `data.t_id`.
        String task = call("clubTaskPublish", "userId", owner.get("t_id"), "clubId", club, "taskDesc", "Sing", "taskMedia", 1,
                "taskType", 2, "taskPunish", 2, "totalAmount", 10, "totalPerson", 2).getJSONObject("m_object").getJSONObject("data").getString("t_id");
        // Both members take a packet, so both owe a punishment.
        call("getRedPacket", "userId", member.get("t_id"), "clubId", club, "taskId", task);
        call("getRedPacket", "userId", other.get("t_id"), "clubId", club, "taskId", task);

        ConversationActivity his = chat(member);
        waitFor(() -> screen(his).contains("Sing"));
        plugin(his, "冒险游戏");
        // While a task runs, the game button shows a dialog instead of opening the game.
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(his.getString(R.string.has_task_running_please_wait)));
        assertTrue(shadowOf(his).getNextStartedActivity() == null);
        click(his, R.id.tv_submit);
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.album_tv).performClick();
        // The album button starts a picker for result; the test answers it with a selection intent
        // holding one file.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(his).getNextStartedActivityForResult();
        java.io.File photo = new java.io.File(his.getCacheDir(), "photo.png");
        // A real 4x4 PNG on disk, so the app can read and upload it.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
        java.util.ArrayList<android.net.Uri> picked = new java.util.ArrayList<>();
        picked.add(android.net.Uri.fromFile(photo));
        shadowOf(his).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION, picked));
        waitFor(() -> screen(his).contains("[大冒险] 惩罚照片"));
        // After submitting, the member's submit button is hidden.
        assertEquals(View.GONE, his.findViewById(R.id.tv_submit).getVisibility());

        ConversationActivity chat = chat(owner);
        waitFor(() -> screen(chat).contains("Sing"));
        // The owner has no submit button; the owner only judges.
        assertEquals(View.GONE, chat.findViewById(R.id.tv_submit).getVisibility());
        tapPunishment(chat, R.id.ll_step);
        waitFor(() -> screen(chat).contains("Max的任务被拒绝"));
        // Rejecting sends the member a message whose task data asks for the same task again.
        JSONObject resubmit = (JSONObject) member.getJSONArray("messages").get(member.getJSONArray("messages").size() - 1);
        assertEquals("Sing", resubmit.getJSONObject("taskSubmitData").getString("taskDesc"));
        tapPunishment(chat, R.id.ll_step);
        // A second reject is refused with a toast.
        waitFor(() -> "您已踩过".equals(ShadowToast.getTextOfLatestToast()));

        tapPunishment(chat, R.id.ll_prise);
        // Praising opens no screen, and the logged-in user is still the owner.
        assertTrue(shadowOf(chat).getNextStartedActivity() == null);
        assertEquals(owner.getIntValue("t_id"), UserManager.getChatUserInfo(RuntimeEnvironment.getApplication()).t_id);

        ConversationActivity hers = chat(other);
        waitFor(() -> hers.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        click(hers, R.id.tv_submit);
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.take_tv).performClick();
        picker = shadowOf(hers).getNextStartedActivityForResult();
        java.io.File clip = new java.io.File(hers.getCacheDir(), "clip.mp4");
        // 1024 zero bytes are enough for a file to upload; the frame below gives the app a
        // thumbnail to extract.
        java.nio.file.Files.write(clip.toPath(), new byte[1024]);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1,
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        picked.set(0, android.net.Uri.fromFile(clip));
        shadowOf(hers).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION, picked));
        waitFor(() -> screen(hers).contains("[大冒险] 惩罚视频"));
        // The grab is read from the backend's club record to check that both the video and its
        // thumbnail were stored.
        JSONObject grab = (JSONObject) backend.clubs.stream().filter(c -> club.equals(c.getString("t_club_id"))).findFirst().get()
                .getJSONArray("tasks").getJSONObject(0).getJSONArray("grabs").stream()
                .filter(g -> ((JSONObject) g).getIntValue("t_user_id") == other.getIntValue("t_id")).findFirst().get();
        assertTrue(grab.getString("url").endsWith("clip.mp4"));
        assertTrue(grab.getString("videoImg").endsWith(".png"));
    }

    /** A control of the punishment shown in the chat, then the dialog's confirm. */
    static void tapPunishment(ConversationActivity chat, int control) throws InterruptedException {
        // The first ListView is the message list, and the control is looked for among its rows.
        View row = find(chat.getWindow().getDecorView(), android.widget.ListView.class, null);
        // Waits for the photo row to be shown and to contain the control before it is clicked.
        waitFor(() -> screen(chat).contains("[大冒险] 惩罚照片") && row.findViewById(control) != null);
        row.findViewById(control).performClick();
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.tv_ok).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    // ---------------------------------------------------------------- notices of quitting, kicking and refunds

    @Test
    @SuppressWarnings("unchecked")
    public void theGroupShowsQuitKickAndRefundNoticesAndAnExpiredPacketSaysSo() throws Exception {
        JSONObject owner = user("Olga"), member = user("Max"), other = user("Lea"), stay = user("Sam");
        String club = club(owner, "Hikers", member, other, stay);
        owner.put("gold", 100);
        ConversationActivity chat = chat(owner);
        // Sending the 10-gold packet leaves the owner at 90 until the refund.
        waitFor(packet(chat, "10", "1")::isFinishing);
        java.lang.reflect.Field clubs = backend.BackendServer.class.getDeclaredField("clubs");
        clubs.setAccessible(true);
        JSONObject packet = ((List<JSONObject>) clubs.get(backend)).get(0).getJSONArray("tasks").getJSONObject(0);
        // The creation time is moved back 61 s, so when the packet is tapped, the server treats it
        // as expired and refunds it.
        packet.put("t_task_createtime", packet.getLongValue("t_task_createtime") - 61_000);
        // Lea leaves and the owner removes Max; both show up as notices in the group chat.
        call("quitClub", "userId", other.get("t_id"), "clubId", club, "clubName", "Hikers", "userList", other.get("t_id"));
        call("kickoffClub", "userId", owner.get("t_id"), "clubId", club, "clubName", "Hikers", "userList", member.get("t_id"), "status", 1);

        waitFor(() -> screen(chat).containsAll(java.util.Arrays.asList("Lea退出了俱乐部", "Max被踢出了俱乐部")));
        tapMessage(chat, "恭喜发财，大吉大利");
        // The tap brings the refund notice, and the owner's gold is back from 90 to 100.
        waitFor(() -> screen(chat).contains("红包超时未领完，剩余10金币已退回到您的账户"));
        assertTrue(texts(popup().getContentView()).contains("红包已过期"));
        assertEquals(100, owner.getIntValue("gold"));
    }
}

/*
 * Drives the Mine tab's tools end to end in Robolectric against the test backend, whose JSON user
 * records the tests both seed and read back. Each test starts with mineTab(), which registers a
 * user and opens home on the Mine tab; row() and open() then find a titled row and follow it to
 * its screen. backToMine() runs the Mine fragment's onResume again so the tab reloads. Gallery and
 * crop answers reach the screens through receiveResult, and spend() and add() write records
 * straight into the backend's users before a screen queries them.
 */
package com.renbetor.social;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.renbetor.social.activity.ApplyCPSActivity;
import com.renbetor.social.activity.ApplyCompanyActivity;
import com.renbetor.social.activity.CPSIntroduceActivity;
import com.renbetor.social.activity.ApplyVerifyOneActivity;
import com.renbetor.social.activity.ApplyVerifyThreeActivity;
import com.renbetor.social.activity.ApplyVerifyTwoActivity;
import com.renbetor.social.activity.ActorEarnDetailActivity;
import com.renbetor.social.activity.CloseRankActivity;
import com.renbetor.social.activity.CommonWebViewActivity;
import com.renbetor.social.activity.HelpCenterActivity;
import com.renbetor.social.activity.InviteEarnActivity;
import com.renbetor.social.activity.MainActivity;
import com.renbetor.social.activity.MyActorActivity;
import com.renbetor.social.activity.OpinionActivity;
import com.renbetor.social.activity.PhoneHuaweiActivity;
import com.renbetor.social.activity.PhoneMeizuActivity;
import com.renbetor.social.activity.PhoneNaviActivity;
import com.renbetor.social.activity.PhoneOppoActivity;
import com.renbetor.social.activity.PhoneVivoActivity;
import com.renbetor.social.activity.PhoneXiaomiActivity;
import com.renbetor.social.activity.RankActivity;
import com.renbetor.social.activity.ScrollLoginActivity;
import com.renbetor.social.activity.SearchActivity;
import com.renbetor.social.activity.SettingActivity;
import com.renbetor.social.activity.UploadActivity;
import com.renbetor.social.activity.UserAlbumListActivity;
import com.renbetor.social.fragment.MineFragment;
import com.renbetor.social.fragment.invite.InviteRankFragment;
import com.renbetor.social.helper.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's tools: verification, guild, ranks, invite, CPS, settings, guides, album, feedback and help. */
public class MineToolsTest extends AppTest {

    /**
     * The logged-in user's record as the backend holds it: what the app changes shows up here
     * (isReal, companyState, bother, cps, album, feedbacks), and what a test puts here changes
     * what the Mine tab shows on its next load.
     */
    JSONObject me;
    /**
     * Home screen of the current test; backToMine() looks through its fragment manager for the
     * Mine fragment.
     */
    MainActivity home;

    /**
     * Clears the liveness result after every test, so a result set in one test does not carry into
     * the next.
     */
    @After
    public void liveness() {
        MegLiveManager.setDetectResultForTest(null);
    }

    /** Home with the Mine tab open, for a new user. */
    RecyclerView mineTab() throws Exception {
        // Registers with the shared PHONE and PASSWORD and opens home logged in as that user.
        me = backend.registerUser(PHONE, PASSWORD);
        home = home(me);
        click(home, R.id.mine_ll);
        RecyclerView rows = home.findViewById(R.id.mine_rv);
        // settle() lets the tab's first load answer; texts(rows) is called to lay the rows out so
        // later lookups find bound views.
        settle();
        texts(rows);
        return rows;
    }

    /** The Mine row showing this title, its list scrolled to it as a user scrolls. */
    static View row(RecyclerView rows, String title) {
        // Walks every adapter position, not just the visible children, because a row past the
        // screen has no view until it is scrolled to and bound; the first row whose tv_title
        // matches returns its rl_mine view.
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            rows.scrollToPosition(p);
            texts(rows);
            View row = rows.getLayoutManager().findViewByPosition(p);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) return row.findViewById(R.id.rl_mine);
        }
        // Reached only when no position matches, failing the test with the missing title in the
        // message.
        throw new AssertionError("no row " + title);
    }

    /** Back on the Mine tab: it shows itself again. */
    RecyclerView backToMine() {
        // Calls onResume on each attached MineFragment directly instead of driving the activity
        // lifecycle; this makes the tab load again, so callers wait for new text rather than
        // reading it at once.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) f.onResume();
        return home.findViewById(R.id.mine_rv);
    }

    <T extends Activity> T open(RecyclerView rows, int title, Class<T> screen) {
        // Idling the main looper runs the click's posted work, so the started intent is queued
        // before next() takes it from home.
        row(rows, home.getString(title)).performClick();
        ShadowLooper.idleMainLooper();
        return next(home, screen);
    }

    /** The gallery stand-in returns this picked file to the screen that asked for it. */
    static void pick(Activity screen, File file) {
        // Takes the activity the screen started for a result, removing it from the queue, and
        // fails unless it is the Matisse picker.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The reply holds the single file as a one-element Uri list under Matisse's selection key,
        // sent with RESULT_OK.
        Intent picked = new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION,
                new ArrayList<>(Collections.singletonList(Uri.fromFile(file))));
        // receiveResult hands the reply to the screen's onActivityResult, matched to the request
        // that started the picker.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, picked);
    }

    /**
     * An 8×8 ARGB bitmap saved as a real PNG in a temp file, so screens that decode, crop or
     * upload the pick get valid image bytes.
     */
    static File photo() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Takes a new user through the first verification step: submit starts disabled, a head photo
     * is picked and cropped, and a second submit leads to step two.
     */
    ApplyVerifyTwoActivity verifyToStepTwo() throws Exception {
        ApplyVerifyOneActivity one = open(mineTab(), R.string.input_auth, ApplyVerifyOneActivity.class);
        // Submitting with no photo must leave the button disabled.
        click(one, R.id.submit_now_tv);
        assertFalse(one.findViewById(R.id.submit_now_tv).isEnabled());
        click(one, R.id.head_img_iv);
        pick(one, photo());
        // After the pick the screen starts the crop screen for a result; building UCropActivity
        // from that exact intent and forwarding its result code and intent completes the crop.
        ShadowActivity.IntentForResult crop = shadowOf(one).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(one).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        click(one, R.id.submit_now_tv);
        // Camera and storage permissions are granted here, after the second submit and before step
        // two is fetched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After step two is taken, the loop below empties step one's queue of started activities;
        // getNextStartedActivity removes one per call and returns null once none is left.
        ApplyVerifyTwoActivity two = next(one, ApplyVerifyTwoActivity.class);
        while (shadowOf(one).getNextStartedActivity() != null) ;
        return two;
    }

    @Test
    public void verificationTakesAPhotoAndLivenessThenTheMineTabShowsVerified() throws Exception {
        // Each verification test gets its own new user, so isReal starts at 0 in both.
        ApplyVerifyTwoActivity two = verifyToStepTwo();
        // A non-null detect result lets the liveness step pass; the test waits until step two
        // starts another screen, by which time the backend has set isReal to 1.
        MegLiveManager.setDetectResultForTest("liveness-data");
        click(two, R.id.submit_now_tv);
        waitFor(() -> shadowOf(two).peekNextStartedActivity() != null);
        assertEquals(1, me.getIntValue("isReal"));
        ApplyVerifyThreeActivity three = next(two, ApplyVerifyThreeActivity.class);
        // Step three's submit finishes that screen, ending the flow.
        click(three, R.id.submit_now_tv);
        assertTrue(three.isFinishing());

        // After the reload the verified label is on the tab.
        RecyclerView rows = backToMine();
        assertTrue(texts(rows).contains(home.getString(R.string.have_verify)));
        // Once verified, the verification row answers with a toast instead of opening step one.
        row(rows, home.getString(R.string.input_auth)).performClick();
        assertEquals("已认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void livenessNotVerifiedKeepsTheUserOnTheStep() throws Exception {
        ApplyVerifyTwoActivity two = verifyToStepTwo();
        // No detect result is set in this test, so the liveness step gets none.
        click(two, R.id.submit_now_tv);
        // A fixed pause instead of waitFor, because the test checks that nothing happens:
        // background work gets time to finish, then idling runs its posted callbacks before the
        // asserts look for a started screen.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // No screen started and isReal still 0: the user stays on step two.
        assertNull(shadowOf(two).peekNextStartedActivity());
        assertEquals(0, me.getIntValue("isReal"));
    }

    @Test
    public void guildApplicationShowsApplyingOnTheMineTab() throws Exception {
        ApplyCompanyActivity apply = open(mineTab(), R.string.apply_company, ApplyCompanyActivity.class);
        ((EditText) apply.findViewById(R.id.apply_name_et)).setText("Star Guild");
        ((EditText) apply.findViewById(R.id.contact_et)).setText("1380000");
        // With a seven-digit contact number the share button stays disabled; the eleven-digit
        // number below enables it.
        assertFalse(apply.findViewById(R.id.share_now_tv).isEnabled());
        ((EditText) apply.findViewById(R.id.contact_et)).setText("13900000001");
        click(apply, R.id.share_now_tv);
        // When the screen finishes, the record holds companyState 1 and the guild name as
        // guildAdminName.
        waitFor(apply::isFinishing);
        assertEquals(1, me.getIntValue("companyState"));
        assertEquals("Star Guild", me.getString("guildAdminName"));

        RecyclerView rows = backToMine();
        // The reload is asynchronous, so the test waits for the applying label; clicking that row
        // then explains the state in a toast.
        waitFor(() -> texts(rows).contains(home.getString(R.string.apply_company_ing)));
        row(rows, home.getString(R.string.apply_company_ing)).performClick();
        assertEquals(home.getString(R.string.apply_company_ing_des), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Appends to a JSON array field, creating the array on first use; values are appended as
     * given, duplicates included.
     */
    static void add(JSONObject o, String key, Object value) {
        if (o.getJSONArray(key) == null) o.put(key, new com.alibaba.fastjson.JSONArray());
        o.getJSONArray(key).add(value);
    }

    /** A record of gold that `from` spent on `to` (what calls, gifts and paid media leave on the server). */
    static void spend(JSONObject from, JSONObject to, int gold, int category) {
        // Each call appends one record to from's spends: to's id under t_cover_user_id, the gold,
        // a category and the current time in ms, which the leaderboards' period filters compare.
        JSONObject record = new JSONObject();
        record.put("t_cover_user_id", to.getIntValue("t_id"));
        record.put("gold", gold);
        record.put("t_change_category", category);
        record.put("t_create_time", System.currentTimeMillis());
        add(from, "spends", record);
    }

    @Test
    public void myGuildListsItsMembersAndTheirEarnings() throws Exception {
        RecyclerView rows = mineTab();
        // companyState 2 is set after the tab's first load, so the waitFor below keeps reloading
        // until the my_company row appears.
        me.put("companyState", 2);
        // Anna joins my guild on both sides, her guildId pointing at me and my guildMembers
        // listing her; fan then spends 30 on her, which the guild screens show as her earnings.
        JSONObject anchor = backend.registerUser("13900000001", PASSWORD), fan = backend.registerUser("13900000002", PASSWORD);
        anchor.put("t_nickName", "Anna");
        anchor.put("guildId", me.getIntValue("t_id"));
        add(me, "guildMembers", anchor.getIntValue("t_id"));
        spend(fan, anchor, 30, 2);
        // Each return asks the server again: the first tab's answer may come back after a later one.
        waitFor(() -> texts(backToMine()).contains(home.getString(R.string.my_company)));
        MyActorActivity guild = open(rows, R.string.my_company, MyActorActivity.class);
        RecyclerView members = guild.findViewById(R.id.content_rv);
        waitFor(() -> texts(members).contains("Anna"));
        // Header: one member and 30 gold; the member row shows the same spend as +30.
        assertEquals("1", ((TextView) guild.findViewById(R.id.number_tv)).getText().toString());
        assertEquals("30", ((TextView) guild.findViewById(R.id.gold_tv)).getText().toString());
        assertTrue(texts(members).contains("+30"));

        // The first member row opens her detail, which lists +30 under her nickname with a total
        // of 30.
        members.getChildAt(0).performClick();
        ActorEarnDetailActivity detail = next(guild, ActorEarnDetailActivity.class);
        RecyclerView earnings = detail.findViewById(R.id.content_rv);
        waitFor(() -> texts(earnings).contains("+30") && texts(detail.findViewById(R.id.nick_tv)).contains("Anna"));
        assertEquals("30", ((TextView) detail.findViewById(R.id.total_tv)).getText().toString());

        // Bea is free to join; Cal already belongs to the guild whose id is fan's, so the later
        // invite must be refused.
        JSONObject bea = backend.registerUser("13900000003", PASSWORD), cal = backend.registerUser("13900000004", PASSWORD);
        bea.put("t_nickName", "Bea");
        bea.put("t_sex", 0);
        cal.put("t_nickName", "Cal");
        cal.put("t_sex", 1);
        cal.put("guildId", fan.getIntValue("t_id"));
        SearchActivity search = invite(guild, "Bea");
        // The search screen receives my id as the guild to join.
        assertEquals(me.getIntValue("t_id"), search.getIntent().getIntExtra("guildId", 0));
        assertTrue(texts(search.findViewById(R.id.content_rv)).contains("Bea"));
        // Joining with nobody ticked only shows a toast asking for a selection.
        click(search, R.id.join_guild_tv);
        assertEquals(search.getString(R.string.please_check_invite_people), ShadowToast.getTextOfLatestToast());
        // Ticking Bea and joining sets her guildId to mine and appends her to guildMembers after
        // Anna.
        search.findViewById(R.id.content_rv).findViewById(R.id.cb_select).performClick();
        click(search, R.id.join_guild_tv);
        waitFor(search::isFinishing);
        assertEquals(search.getString(R.string.invite_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(me.getIntValue("t_id"), bea.getIntValue("guildId"));
        assertEquals(Arrays.asList(anchor.getIntValue("t_id"), bea.getIntValue("t_id")), me.getJSONArray("guildMembers"));
        ((SmartRefreshLayout) guild.findViewById(R.id.refreshLayout)).autoRefresh();
        // autoRefresh reloads the member list; the header count goes from 1 to 2.
        waitFor(() -> texts(members).contains("Bea"));
        assertEquals("2", ((TextView) guild.findViewById(R.id.number_tv)).getText().toString());

        // Cal is searched by id rather than by name, the other kind of condition invite() accepts.
        SearchActivity again = invite(guild, cal.getString("t_id"));
        again.findViewById(R.id.content_rv).findViewById(R.id.cb_select).performClick();
        click(again, R.id.join_guild_tv);
        waitFor(again::isFinishing);
        // The server refuses Cal: the toast names her, her guildId stays fan's and guildMembers
        // keeps its two entries.
        assertEquals("Cal" + again.getString(R.string.has_already_in_guild), ShadowToast.getTextOfLatestToast());
        assertEquals(fan.getIntValue("t_id"), cal.getIntValue("guildId"));
        assertEquals(2, me.getJSONArray("guildMembers").size());

        // With state 3 the row keeps the my_company title, but clicking it shows the company_down
        // toast instead of opening the guild.
        me.put("companyState", 3);
        backToMine();
        // The title is the same as before, so waitFor alone could pass on the old rows; the pause
        // gives the reload begun by backToMine time to answer before the click.
        Thread.sleep(200);
        waitFor(() -> texts(rows).contains(home.getString(R.string.my_company)));
        row(rows, home.getString(R.string.my_company)).performClick();
        assertEquals(home.getString(R.string.company_down), ShadowToast.getTextOfLatestToast());
    }

    /** The guild's invite control opens the search (type 2), which lists the user searched for by name or id. */
    static SearchActivity invite(MyActorActivity guild, String condition) throws Exception {
        click(guild, R.id.tv_invite);
        SearchActivity search = next(guild, SearchActivity.class);
        // The search opens with type 2 and shows the join button.
        assertEquals(2, search.getIntent().getIntExtra("type", 0));
        assertEquals(View.VISIBLE, search.findViewById(R.id.join_guild_tv).getVisibility());
        type(search, R.id.search_et, condition);
        click(search, R.id.search_tv);
        RecyclerView found = search.findViewById(R.id.content_rv);
        waitFor(() -> texts(found).size() > 0);
        // Exactly one result must be laid out, so the condition has to match a single user.
        assertEquals(1, found.getChildCount());
        return search;
    }

    /**
     * Reads a TextView's text as a String; a view of another type under that id throws
     * ClassCastException.
     */
    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void leaderboardsRankGoldReceivedAndSpentByPeriod() throws Exception {
        RecyclerView rows = mineTab();
        JSONObject anna = backend.registerUser("13900000001", PASSWORD);
        anna.put("t_nickName", "Anna");
        String[] fans = {"Ben", "Cid", "Dan", "Eve"};
        // Ben, Cid, Dan and Eve spend 40, 30, 20 and 10 on Anna (40 − i·10), 100 in all; then the
        // user with the id after Anna's, Ben, has his record moved 3 × 86,400,000 ms into the
        // past, so it leaves a one-day period but stays in the total.
        for (int i = 0; i < fans.length; i++) {
            JSONObject fan = backend.registerUser("1390000001" + i, PASSWORD);
            fan.put("t_nickName", fans[i]);
            spend(fan, anna, 40 - i * 10, 2);
        }
        ((JSONObject) backend.user(anna.getIntValue("t_id") + 1).getJSONArray("spends").get(0))
                .put("t_create_time", System.currentTimeMillis() - 3 * 86400000L);
        RankActivity rank = open(rows, R.string.ranking_list, RankActivity.class);
        // Laying out the whole window creates the pager's fragments, so getFragments() finds the
        // received page at index 0 and the spent page at index 1.
        texts(rank.getWindow().getDecorView());
        List<Fragment> pages = rank.getSupportFragmentManager().getFragments();
        View beauty = pages.get(0).getView();
        // Anna tops the received board with 40 + 30 + 20 + 10 = 100, and the month and total
        // filters are on screen.
        waitFor(() -> "Anna".equals(text(beauty, R.id.one_nick_tv)));
        assertEquals("100", text(beauty, R.id.one_gold_tv));
        assertTrue(onScreen(beauty.findViewById(R.id.month_fl)) && onScreen(beauty.findViewById(R.id.total_fl)));
        // Her gold opens a detail dialog; its video_chat_tv reads 100, and so does the text right
        // after the video_chat label.
        beauty.findViewById(R.id.one_gold_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.video_chat_tv) != null);
        assertEquals("100", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.video_chat_tv));
        List<String> detail = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("100", detail.get(detail.indexOf(rank.getString(R.string.video_chat)) + 1));

        // cost_ll switches the pager to item 1, the spent page.
        click(rank, R.id.cost_ll);
        assertEquals(1, ((ViewPager) rank.findViewById(R.id.content_vp)).getCurrentItem());
        texts(rank.getWindow().getDecorView());
        View cost = rank.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView list = cost.findViewById(R.id.content_rv);
        waitFor(() -> texts(rank.getWindow().getDecorView()).contains("Eve"));
        // The first list row must have real height, so its layout is checked and not only its
        // text.
        assertTrue(list.getChildAt(0).getHeight() > 0);
        // Spent board: Ben 40, Cid 30 and Dan 20 fill the top three, and the list below starts at
        // rank 4 with Eve's 10.
        assertEquals(Arrays.asList("Ben", "Cid", "Dan"), Arrays.asList(text(cost, R.id.one_nick_tv),
                text(cost, R.id.two_nick_tv), text(cost, R.id.three_nick_tv)));
        assertEquals(Arrays.asList("4", "Eve", "10"), texts(list).subList(0, 3));

        // The day filter drops Ben's three-day-old 40: Cid, Dan and Eve take the top three places
        // and the list below them is empty.
        cost.findViewById(R.id.day_fl).performClick();
        waitFor(() -> texts(list).isEmpty());
        assertEquals("Cid", text(cost, R.id.one_nick_tv));
        // With every fan's spends removed, the total period has no entries: the no_red_ranklist
        // message shows and the top name is INVISIBLE, so it still takes its space.
        for (int i = 0; i < fans.length; i++) backend.userByPhone("1390000001" + i).remove("spends");
        cost.findViewById(R.id.total_fl).performClick();
        waitFor(() -> home.getString(R.string.no_red_ranklist).equals(text(cost, R.id.no_focus_tv)));
        assertEquals(View.INVISIBLE, cost.findViewById(R.id.one_nick_tv).getVisibility());
    }

    @Test
    public void intimacyRankingListsWhoSpentMostOnMe() throws Exception {
        RecyclerView rows = mineTab();
        JSONObject ben = backend.registerUser("13900000001", PASSWORD), cid = backend.registerUser("13900000002", PASSWORD);
        ben.put("t_nickName", "Ben");
        cid.put("t_nickName", "Cid");
        // Ben gives me 5 and Cid gives me 20, in different categories, and Ben's 99 goes to Cid,
        // not to me.
        spend(ben, me, 5, 1);
        spend(cid, me, 20, 2);
        spend(ben, cid, 99, 2);
        CloseRankActivity close = open(rows, R.string.close_rank_1, CloseRankActivity.class);
        RecyclerView list = close.findViewById(R.id.content_rv);
        waitFor(() -> texts(list).size() >= 4);
        String des = close.getString(R.string.close_des);
        // Only spends on me count and both categories are included: Cid (20) ranks above Ben (5),
        // each name followed by close_des and the amount, and the 99 appears nowhere.
        assertEquals(Arrays.asList("Cid", des + "20", "Ben", des + "5"), texts(list));
    }

    @Test
    public void inviteAndEarnShowsMyInviteesAndTheirs() throws Exception {
        // A two-level chain, me → Amy (spreadMoney 12) → Bob (3), linked by promoUserId holding
        // the inviter's id as a string.
        RecyclerView rows = mineTab();
        JSONObject amy = backend.registerUser("13900000001", PASSWORD), bob = backend.registerUser("13900000002", PASSWORD);
        amy.put("t_nickName", "Amy");
        amy.put("promoUserId", me.getString("t_id"));
        amy.put("spreadMoney", 12);
        bob.put("t_nickName", "Bob");
        bob.put("promoUserId", amy.getString("t_id"));
        bob.put("spreadMoney", 3);
        InviteEarnActivity invite = open(rows, R.string.social_share, InviteEarnActivity.class);
        waitFor(() -> "15".equals(text(invite.getWindow().getDecorView(), R.id.earn_gold_tv)));
        assertEquals("1", text(invite.getWindow().getDecorView(), R.id.invite_man_tv));
        texts(invite.getWindow().getDecorView());
        // Tab 0 lists direct invitees only; selecting tab 1 lists Bob, whom Amy invited.
        List<Fragment> pages = invite.getSupportFragmentManager().getFragments();
        waitFor(() -> texts(pages.get(0).getView()).contains("Amy"));
        assertFalse(texts(pages.get(0).getView()).contains("Bob"));
        ((TabLayout) invite.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> texts(pages.get(1).getView()).contains("Bob"));
        ((TabLayout) invite.findViewById(R.id.tabs)).getTabAt(2).select();
        // Selecting tab 2 and laying out the window creates the InviteRankFragment, found by type;
        // it lists Amy and me, my name shown as "user" plus my id, with the count 1.
        texts(invite.getWindow().getDecorView());
        Fragment rank = invite.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof InviteRankFragment).findFirst().get();
        waitFor(() -> texts(rank.getView()).containsAll(Arrays.asList("Amy", "user" + me.getString("t_id"), "1")));

        // The rules dialog's message starts with "Invite friends"; the earn button then shows the
        // not_install_we_chat toast.
        click(invite, R.id.rule_tv);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Invite friends"));
        click(invite, R.id.earn_tv);
        assertEquals(invite.getString(R.string.not_install_we_chat), ShadowToast.getTextOfLatestToast());
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void cpsApplicationFromTheSettingsIsKeptOnTheServer() throws Exception {
        // The CPS form is reached through settings and then the introduction screen.
        SettingActivity settings = open(mineTab(), R.string.system_set, SettingActivity.class);
        click(settings, R.id.cps_rl);
        CPSIntroduceActivity intro = next(settings, CPSIntroduceActivity.class);
        click(intro, R.id.apply_tv);
        ApplyCPSActivity apply = next(intro, ApplyCPSActivity.class);
        // Only the channel name filled: the form refuses at once with cps_incomplete.
        type(apply, R.id.channel_name_et, "Blog");
        click(apply, R.id.apply_tv);
        assertEquals(apply.getString(R.string.cps_incomplete), ShadowToast.getTextOfLatestToast());
        type(apply, R.id.channel_web_et, "blog.example");
        type(apply, R.id.active_number_et, "500");
        type(apply, R.id.real_name_et, "Li Lei");
        type(apply, R.id.account_et, "li@pay.example");
        type(apply, R.id.contact_et, "13900000001");
        // Two taps on add_tv leave the rate at 12%.
        click(apply, R.id.add_tv);
        click(apply, R.id.add_tv);
        click(apply, R.id.withdraw_way_tv);
        assertEquals("12%", text(apply.getWindow().getDecorView(), R.id.percent_tv));
        click(apply, R.id.apply_tv);
        waitFor(apply::isFinishing);
        // The record now holds cps with the channel, the rate as "12", the withdrawal way picked
        // by withdraw_way_tv as "1" and the account.
        JSONObject cps = me.getJSONObject("cps");
        assertEquals(Arrays.asList("Blog", "12", "1", "li@pay.example"), Arrays.asList(cps.getString("channelName"),
                cps.getString("percent"), cps.getString("withdrawWay"), cps.getString("account")));

        // A second form, built directly rather than through settings, with every field "x": the
        // server answers "already applied" for this user and the toast shows that message.
        ApplyCPSActivity again = Robolectric.buildActivity(ApplyCPSActivity.class).setup().get();
        for (int id : new int[]{R.id.channel_name_et, R.id.channel_web_et, R.id.active_number_et, R.id.real_name_et, R.id.account_et, R.id.contact_et}) type(again, id, "x");
        click(again, R.id.apply_tv);
        waitFor(() -> "already applied".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsClearTheCacheShowTheAgreementAndLogOut() throws Exception {
        RecyclerView rows = mineTab();
        // The do-not-disturb row toggles: the first click sets bother to 1 and selects iv_bother,
        // the second sets it back to 0.
        View bother = row(rows, home.getString(R.string.set_not_bother));
        bother.performClick();
        waitFor(() -> me.getIntValue("bother") == 1 && bother.findViewById(R.id.iv_bother).isSelected());
        row(rows, home.getString(R.string.set_not_bother)).performClick();
        waitFor(() -> me.getIntValue("bother") == 0);

        // clear_cache_rl shows its success toast at once, and agree_rl opens the agreement in
        // CommonWebViewActivity.
        SettingActivity settings = open(rows, R.string.system_set, SettingActivity.class);
        click(settings, R.id.clear_cache_rl);
        assertEquals(settings.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
        click(settings, R.id.agree_rl);
        next(settings, CommonWebViewActivity.class);
        // Logout clears the saved chat user, whose t_id then reads 0, and starts the login screen.
        click(settings, R.id.logout_tv);
        assertEquals(0, UserManager.getChatUserInfo(RuntimeEnvironment.getApplication()).t_id);
        next(settings, ScrollLoginActivity.class);
    }

    @Test
    public void phoneGuidesOpenFromTheSettings() throws Exception {
        SettingActivity settings = open(mineTab(), R.string.system_set, SettingActivity.class);
        click(settings, R.id.phone_navi_rl);
        PhoneNaviActivity navi = next(settings, PhoneNaviActivity.class);
        // Three parallel arrays: ids[i] opens pages[i], whose text must include guides[i], so all
        // three need the same length and order.
        int[] ids = {R.id.phone_huawei, R.id.phone_meizu, R.id.phone_oppo, R.id.phone_vivo, R.id.phone_xiaomi};
        Class<?>[] pages = {PhoneHuaweiActivity.class, PhoneMeizuActivity.class, PhoneOppoActivity.class, PhoneVivoActivity.class, PhoneXiaomiActivity.class};
        int[] guides = {R.string.phone_guide_huawei, R.string.phone_guide_meizu, R.string.phone_guide_oppo, R.string.phone_guide_vivo, R.string.phone_guide_xiaomi};
        for (int i = 0; i < ids.length; i++) {
            click(navi, ids[i]);
            // asSubclass turns the Class<?> into a Class<? extends Activity> that next() accepts.
            Activity page = next(navi, pages[i].asSubclass(Activity.class));
            assertTrue(texts(page.getWindow().getDecorView()).contains(page.getString(guides[i])));
        }
    }

    @Test
    public void albumUploadOfAPricedPhotoShowsInMyAlbum() throws Exception {
        RecyclerView rows = mineTab();
        UserAlbumListActivity album = open(rows, R.string.album, UserAlbumListActivity.class);
        // A new user's album is empty, so rl_no_message shows.
        waitFor(() -> album.findViewById(R.id.rl_no_message).getVisibility() == View.VISIBLE);
        click(album, R.id.right_text);
        UploadActivity upload = next(album, UploadActivity.class);
        // Submitting with no file gives upload_choose_file.
        click(upload, R.id.submit_tv);
        assertEquals(upload.getString(R.string.upload_choose_file), ShadowToast.getTextOfLatestToast());
        click(upload, R.id.upload_iv);
        pick(upload, photo());
        // Waits for video_done_tv, which turns visible once the picked file is uploaded;
        // submitting then without a title gives upload_input_title.
        waitFor(() -> upload.findViewById(R.id.video_done_tv).getVisibility() == View.VISIBLE);
        click(upload, R.id.submit_tv);
        assertEquals(upload.getString(R.string.upload_input_title), ShadowToast.getTextOfLatestToast());
        type(upload, R.id.title_et, "Beach");
        // Item 2 of the price dialog makes t_money 10.
        click(upload, R.id.charge_rl);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(upload, R.id.submit_tv);
        waitFor(upload::isFinishing);
        // The stored item: title, price 10, t_file_type 0 for the picture, t_is_private 1, and an
        // address under the album/ path.
        JSONObject item = me.getJSONArray("album").getJSONObject(0);
        assertEquals(Arrays.asList("Beach", 10, 0, 1), Arrays.asList(item.getString("t_title"), item.getIntValue("t_money"), item.getIntValue("t_file_type"), item.getIntValue("t_is_private")));
        assertTrue(item.getString("t_addres_url").contains(".myqcloud.com/album/"));

        // Reopening the album loads the new item from the server.
        UserAlbumListActivity again = open(rows, R.string.album, UserAlbumListActivity.class);
        RecyclerView grid = again.findViewById(R.id.content_rv);
        // The grid is laid out on every poll, because its item only appears after binding.
        waitFor(() -> { texts(grid); return grid.getChildCount() == 1; });
        // The priced photo shows a lock and the wait_pass label.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.lock_iv).getVisibility());
        assertTrue(texts(grid).contains(again.getString(R.string.wait_pass)));
        // Tapping the image starts an activity with the stored address as its image_url extra.
        tap(grid.getChildAt(0).findViewById(R.id.image_iv));
        assertEquals(item.getString("t_addres_url"), shadowOf(again).getNextStartedActivity().getStringExtra("image_url"));
        assertEquals(View.GONE, again.findViewById(R.id.rl_no_message).getVisibility());

        // a video goes up with its cover (its first frame)
        click(again, R.id.right_text);
        UploadActivity video = next(again, UploadActivity.class);
        click(video, R.id.upload_iv);
        File clip = File.createTempFile("clip", ".mp4");
        // The frame at time 1 registered for the clip's path is what the screen reads as its
        // cover.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        pick(video, clip);
        waitFor(() -> video.findViewById(R.id.video_done_tv).getVisibility() == View.VISIBLE);
        type(video, R.id.title_et, "Waves");
        click(video, R.id.submit_tv);
        waitFor(video::isFinishing);
        // The second album entry keeps the uploaded cover as t_video_img.
        assertTrue(me.getJSONArray("album").getJSONObject(1).getString("t_video_img").contains(".myqcloud.com/album/"));
    }

    @Test
    public void feedbackIsKeptOnTheServerAndHelpListsTheServersEntries() throws Exception {
        // Feedback is reached through settings; settings stays the started screen for the help
        // check at the end.
        SettingActivity settings = open(mineTab(), R.string.system_set, SettingActivity.class);
        click(settings, R.id.opinion_rl);
        OpinionActivity opinion = next(settings, OpinionActivity.class);
        // Sending with no text gives opinion_empty.
        click(opinion, R.id.right_text);
        assertEquals(opinion.getString(R.string.opinion_empty), ShadowToast.getTextOfLatestToast());
        click(opinion, R.id.upload_iv);
        pick(opinion, photo());
        // The picked image is added to evidence_ll, which then holds two children.
        LinearLayout evidence = opinion.findViewById(R.id.evidence_ll);
        waitFor(() -> evidence.getChildCount() == 2);
        type(opinion, R.id.input_et, "Calls drop at night");
        type(opinion, R.id.mobile_et, "13900000001");
        click(opinion, R.id.right_text);
        waitFor(opinion::isFinishing);
        // The record's first feedback keeps the text and the uploaded image addresses under the
        // opinion/ path.
        JSONObject feedback = me.getJSONArray("feedbacks").getJSONObject(0);
        assertEquals("Calls drop at night", feedback.getString("content"));
        assertTrue(feedback.getString("images").contains(".myqcloud.com/opinion/"));

        // Clicking the help row on the same settings screen opens HelpCenterActivity.
        click(settings, R.id.help_rl);
        HelpCenterActivity help = next(settings, HelpCenterActivity.class);
        RecyclerView list = help.findViewById(R.id.content_rv);
        // Help entries come from the server; each answer stays GONE until its title row is
        // clicked.
        waitFor(() -> texts(list).contains("How do I get verified?"));
        TextView answer = list.getChildAt(0).findViewById(R.id.content_tv);
        assertEquals(View.GONE, answer.getVisibility());
        list.getChildAt(0).findViewById(R.id.title_rl).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
    }
}

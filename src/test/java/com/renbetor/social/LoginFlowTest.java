/*
 * Drives the entry screens under Robolectric against the test BackendServer: each test registers
 * accounts on the backend, starts real activities, clicks their views and then checks the next
 * started activity or service together with what the backend and UserManager hold. Replies arrive
 * asynchronously, so checks after a request poll their condition with waitFor. loginScreen and
 * typeAndLogin are shared by the tests that go through the password form. The other tests start
 * from a saved user or from a push sent straight to MyReceiver.
 */
package com.renbetor.social;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renbetor.social.activity.ChooseGenderActivity;
import com.renbetor.social.activity.MainActivity;
import com.renbetor.social.activity.PhoneLoginActivity;
import com.renbetor.social.activity.ScrollLoginActivity;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.jpush.MyReceiver;
import com.renbetor.social.socket.ConnectService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: launcher -> password login (against the backend stand-in) -> gender -> home with five tabs. */
public class LoginFlowTest extends AppTest {

    /**
     * The credentials registered first in most tests; typeAndLogin must send exactly these for the
     * backend to accept the login.
     */
    static final String PHONE = "13800000000", PASSWORD = "secret123";

    /**
     * setup runs the launcher's full create-start-resume lifecycle. The phone-login tap then
     * starts PhoneLoginActivity, which next builds and returns, so every caller gets a fresh form.
     */
    PhoneLoginActivity loginScreen() {
        ScrollLoginActivity launcher = Robolectric.buildActivity(ScrollLoginActivity.class).setup().get();
        click(launcher, R.id.phone_login_tv);
        return next(launcher, PhoneLoginActivity.class);
    }

    /**
     * The password goes into code_et. Empty strings are typed as given, which lets the error test
     * reach the form's own checks.
     */
    void typeAndLogin(PhoneLoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.mobile_et)).setText(phone);
        ((EditText) login.findViewById(R.id.code_et)).setText(password);
        click(login, R.id.login_tv);
    }

    @Test
    public void newUserLogsInChoosesGenderAndReachesHomeWithFiveTabs() throws Exception {
        // registerUser returns the backend's live record, so later puts on it, such as t_state or
        // messages, change what the server answers.
        JSONObject user = backend.registerUser(PHONE, PASSWORD);
        PhoneLoginActivity login = loginScreen();
        typeAndLogin(login, PHONE, PASSWORD);
        // Polls until the login screen has queued its next activity, which happens only after the
        // reply is handled. Only then is the saved t_id compared with the one assigned at
        // registration.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(user.getIntValue("t_id"), UserManager.getChatUserInfo(RuntimeEnvironment.getApplication()).t_id);
        assertTrue("the login screens close", login.isFinishing());

        // The girl image followed by the confirm button must store t_sex 0 both on the backend and
        // locally, and start ConnectService.
        ChooseGenderActivity gender = next(login, ChooseGenderActivity.class);
        click(gender, R.id.girl_iv);
        click(gender, R.id.login_tv);
        waitFor(() -> shadowOf(gender).peekNextStartedActivity() != null);
        assertEquals(0, backend.user(user.getIntValue("t_id")).getIntValue("t_sex"));
        assertEquals(0, UserManager.getChatUserInfo(RuntimeEnvironment.getApplication()).t_sex);
        assertEquals(ConnectService.class.getName(), shadowOf(gender).getNextStartedService().getComponent().getClassName());

        // Home: five tabs; its start-up calls reach the backend; the near tab's first page lists a user nearby.
        JSONObject nearby = backend.registerUser("13900000000", PASSWORD);
        // A second account with the other sex, a nickname and a position 0.01 degrees from mine is
        // the one user the near tab is expected to list.
        nearby.put("t_sex", 1);
        nearby.put("t_nickName", "Nearby Ann");
        nearby.put("lat", "30.51");
        nearby.put("lng", "114.31");
        // My position is given through the social.location property. The wait below expects its
        // latitude, 30.5, to reach my backend record.
        System.setProperty("social.location", "30.5,114.3");
        // Granted before home is built, so the permission is already held when home's start-up
        // code runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity home = next(gender, MainActivity.class);
        ViewPager pager = home.findViewById(R.id.content_vp);
        assertEquals(5, pager.getAdapter().getCount());
        JSONObject me = backend.user(user.getIntValue("t_id"));
        // Waits for home's start-up calls to write my latitude and clear isNew on my backend
        // record.
        waitFor(() -> "30.5".equals(me.getString("lat")) && !me.getBooleanValue("isNew"));
        RecyclerView nearList = home.findViewById(R.id.video_rv);
        // The adapter must settle at exactly one row, the nearby user.
        waitFor(() -> nearList.getAdapter() != null && nearList.getAdapter().getItemCount() == 1);
        // RecyclerView creates and binds its item views during layout, so the list is measured and
        // laid out at 720x1280 before its texts are collected.
        nearList.measure(0, 0);
        nearList.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(nearList, texts);
        assertTrue(texts.toString(), texts.contains("Nearby Ann"));
    }

    /**
     * A saved user with a nonzero t_id and a sex makes the launcher skip the login screens. It
     * starts home and ConnectService, finishes itself and leaves exactly one pending job.
     */
    @Test
    public void storedUserGoesStraightHome() {
        ChatUserInfo info = new ChatUserInfo();
        info.t_id = backend.registerUser(PHONE, PASSWORD).getIntValue("t_id");
        info.t_sex = 1;
        UserManager.saveUser(RuntimeEnvironment.getApplication(), info);
        ScrollLoginActivity launcher = Robolectric.buildActivity(ScrollLoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertEquals(ConnectService.class.getName(), shadowOf(launcher).getNextStartedService().getComponent().getClassName());
        assertEquals(1, launcher.getSystemService(JobScheduler.class).getAllPendingJobs().size());
    }

    @Test
    public void homeTabsShowTheirFirstScreens() throws Exception {
        // The notice is added to the live record before home starts, so home's first load sees it
        // and must show 1 on the message tab's badge.
        JSONObject user = backend.registerUser(PHONE, PASSWORD);
        JSONObject notice = new JSONObject();
        notice.put("pushType", 1);
        notice.put("t_message_content", "Welcome");
        user.getJSONArray("messages").add(notice);
        user.put("t_nickName", "Mina");
        MainActivity home = home(user);
        TextView badge = home.findViewById(R.id.message_ll).findViewById(R.id.red_count_tv);
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));
        ViewPager pager = home.findViewById(R.id.content_vp);
        int[] tabs = {R.id.near_ll, R.id.focus_ll, R.id.club_ll, R.id.message_ll, R.id.mine_ll};
        // Tab i must select pager page i, checked from the last tab down to the first.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(home, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
        }
        click(home, R.id.message_ll);
        // The message tab fills in asynchronously, so the test waits for its two category labels.
        // The mine tab must then show the nickname set on the backend.
        waitFor(() -> texts(pager).contains("系统消息") && texts(pager).contains("在线客服"));
        click(home, R.id.mine_ll);
        assertTrue(texts(pager).contains("Mina"));
    }

    @Test
    public void forcedLogoutReturnsToTheLauncherWithTheReason() {
        ChatUserInfo info = new ChatUserInfo();
        info.t_id = backend.registerUser(PHONE, PASSWORD).getIntValue("t_id");
        info.t_sex = 1;
        UserManager.saveUser(RuntimeEnvironment.getApplication(), info);
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "logged in on another phone");
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"noticeType\":1}");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);

        assertEquals(0, UserManager.getChatUserInfo(RuntimeEnvironment.getApplication()).t_id);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScrollLoginActivity.class.getName(), back.getComponent().getClassName());
        // The launcher built from that intent must show the pushed text, and with no user saved it
        // must start nothing further.
        ScrollLoginActivity launcher = Robolectric.buildActivity(ScrollLoginActivity.class, back).setup().get();
        assertTrue(texts(launcher.getWindow().getDecorView()).contains("logged in on another phone"));
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void loginErrorsAreShownAndKeepTheUserOut() throws Exception {
        JSONObject user = backend.registerUser(PHONE, PASSWORD);
        PhoneLoginActivity login = loginScreen();
        Activity app = login;

        typeAndLogin(login, "", PASSWORD);
        assertEquals(app.getString(R.string.phone_number_null), ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, PHONE, "");
        assertEquals(app.getString(R.string.please_input_password), ShadowToast.getTextOfLatestToast());

        typeAndLogin(login, PHONE, "wrong-password");
        waitFor(() -> "wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));

        // Only t_state on the live record changes between these two attempts; the credentials are
        // correct both times.
        user.put("t_state", BackendServer.STATE_CLOSED);
        typeAndLogin(login, PHONE, PASSWORD);
        waitFor(() -> "this account has been closed".equals(ShadowToast.getTextOfLatestToast()));

        user.put("t_state", BackendServer.STATE_SEVEN_DAYS);
        typeAndLogin(login, PHONE, PASSWORD);
        waitFor(() -> app.getString(R.string.seven_days).equals(ShadowToast.getTextOfLatestToast()));

        // No attempt may open a screen or save a user.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals(0, UserManager.getChatUserInfo(RuntimeEnvironment.getApplication()).t_id);
    }
}

package com.renbetor.social;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renbetor.social.activity.ChooseGenderActivity;
import com.renbetor.social.activity.CodeLoginActivity;
import com.renbetor.social.activity.CommonWebViewActivity;
import com.renbetor.social.activity.MainActivity;
import com.renbetor.social.activity.PhoneLoginActivity;
import com.renbetor.social.activity.RegisterActivity;
import com.renbetor.social.activity.ScrollLoginActivity;
import com.renbetor.social.activity.SettingActivity;
import com.renbetor.social.helper.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: SMS login, registration, password reset, the agreement, the profile and the phone number. */
public class AccountTest extends AppTest {

    static final String NEW_PHONE = "13911112222";

    static <T extends Activity> T fromLauncher(int id, Class<T> screen) {
        ScrollLoginActivity launcher = Robolectric.buildActivity(ScrollLoginActivity.class).setup().get();
        click(launcher, id);
        return next(launcher, screen);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Sends the SMS code from the screen's send control and returns what the SMS stand-in sent. */
    String sendCode(Activity screen, int sendId, String phone) throws Exception {
        type(screen, R.id.mobile_et, phone);
        click(screen, sendId);
        waitFor(() -> AccountApi.sentCode(backend, phone) != null);
        TextView send = screen.findViewById(sendId);
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString(), send.getText().toString().endsWith("秒后重发"));
        return AccountApi.sentCode(backend, phone);
    }

    static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsCodeLoginGoesHome() throws Exception {
        backend.registerUser(PHONE, PASSWORD).put("t_sex", 1);
        CodeLoginActivity login = fromLauncher(R.id.code_login_tv, CodeLoginActivity.class);
        String code = sendCode(login, R.id.send_verify_tv, PHONE);
        type(login, R.id.code_et, code);
        click(login, R.id.login_tv);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(PHONE, UserManager.getChatUserInfo(RuntimeEnvironment.getApplication()).phone);
        assertNull("the code is used up", AccountApi.sentCode(backend, PHONE));
    }

    @Test
    public void smsCodeLoginErrors() throws Exception {
        JSONObject user = backend.registerUser(PHONE, PASSWORD);
        CodeLoginActivity login = fromLauncher(R.id.code_login_tv, CodeLoginActivity.class);
        click(login, R.id.send_verify_tv);
        assertEquals(login.getString(R.string.phone_number_null), ShadowToast.getTextOfLatestToast());
        type(login, R.id.mobile_et, "12345");
        click(login, R.id.send_verify_tv);
        assertEquals(login.getString(R.string.wrong_phone_number), ShadowToast.getTextOfLatestToast());

        type(login, R.id.mobile_et, PHONE);
        click(login, R.id.verify_small_tv);
        waitFor(() -> AccountApi.sentCode(backend, PHONE) != null);
        String code = AccountApi.sentCode(backend, PHONE);
        click(login, R.id.login_tv);
        assertEquals(login.getString(R.string.verify_code_number_null), ShadowToast.getTextOfLatestToast());
        type(login, R.id.code_et, "000000");
        click(login, R.id.login_tv);
        waitForToast("wrong verification code");

        user.put("t_state", BackendServer.STATE_CLOSED);
        type(login, R.id.code_et, code);
        click(login, R.id.login_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.des_tv) != null);
        Dialog closed = ShadowDialog.getLatestDialog();
        assertEquals("this account has been closed", ((TextView) closed.findViewById(R.id.des_tv)).getText().toString());
        closed.findViewById(R.id.confirm_tv).performClick();
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, UserManager.getChatUserInfo(RuntimeEnvironment.getApplication()).t_id);
    }

    @Test
    public void registerThenLogInAndChooseGender() throws Exception {
        CodeLoginActivity codeLogin = fromLauncher(R.id.code_login_tv, CodeLoginActivity.class);
        click(codeLogin, R.id.register_tv);
        next(codeLogin, RegisterActivity.class);
        RegisterActivity register = fromLauncher(R.id.register_tv, RegisterActivity.class);
        assertEquals(register.getString(R.string.register_title), ((TextView) register.findViewById(R.id.tv_title)).getText().toString());
        type(register, R.id.code_et, sendCode(register, R.id.send_verify_tv, NEW_PHONE));
        type(register, R.id.pass_code_et, PASSWORD);
        click(register, R.id.confirm_tv);
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(PASSWORD, backend.userByPhone(NEW_PHONE).getString("password"));

        PhoneLoginActivity login = next(register, PhoneLoginActivity.class);
        assertEquals(NEW_PHONE, ((EditText) login.findViewById(R.id.mobile_et)).getText().toString());
        click(login, R.id.login_tv);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, ChooseGenderActivity.class);
    }

    @Test
    public void registerErrors() throws Exception {
        backend.registerUser(PHONE, PASSWORD);
        RegisterActivity register = fromLauncher(R.id.register_tv, RegisterActivity.class);
        String code = sendCode(register, R.id.send_verify_tv, NEW_PHONE);
        click(register, R.id.confirm_tv);
        assertEquals(register.getString(R.string.verify_code_number_null), ShadowToast.getTextOfLatestToast());
        type(register, R.id.code_et, code);
        type(register, R.id.pass_code_et, "12345");
        click(register, R.id.confirm_tv);
        assertEquals(register.getString(R.string.length_wrong), ShadowToast.getTextOfLatestToast());
        type(register, R.id.pass_code_et, PASSWORD);
        type(register, R.id.code_et, "000000");
        click(register, R.id.confirm_tv);
        waitForToast("wrong verification code");
        type(register, R.id.mobile_et, PHONE);
        click(register, R.id.confirm_tv);
        waitForToast("this phone number is already registered");
        assertNull(backend.userByPhone(NEW_PHONE));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        JSONObject user = backend.registerUser(PHONE, PASSWORD);
        user.put("t_sex", 0);
        PhoneLoginActivity login = fromLauncher(R.id.phone_login_tv, PhoneLoginActivity.class);
        click(login, R.id.forget_tv);
        RegisterActivity reset = next(login, RegisterActivity.class);
        assertEquals(reset.getString(R.string.find_password), ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
        type(reset, R.id.pass_code_et, "newpass99");
        type(reset, R.id.code_et, "123456");
        type(reset, R.id.mobile_et, NEW_PHONE);
        click(reset, R.id.confirm_tv);
        waitForToast("this phone number is not registered");

        type(reset, R.id.code_et, sendCode(reset, R.id.send_verify_tv, PHONE));
        click(reset, R.id.confirm_tv);
        waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals("newpass99", user.getString("password"));
        PhoneLoginActivity again = next(reset, PhoneLoginActivity.class);
        click(again, R.id.login_tv);
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, MainActivity.class);
    }

    /** Opens the agreement from the screen's control and checks the page it shows. */
    static void showsAgreement(Activity screen, int id) {
        click(screen, id);
        CommonWebViewActivity page = next(screen, CommonWebViewActivity.class);
        assertTrue(texts(page.getWindow().getDecorView()).contains(page.getString(R.string.agree_detail)));
        WebView web = page.findViewById(R.id.content_wb);
        assertEquals("file:///android_asset/agree.html", shadowOf(web).getLastLoadedUrl());
    }

    /** Clicks the row of a list that shows the text. */
    static void clickRow(View root, String text) {
        texts(root);
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void agreementFromTheLoginScreensAndTheSettings() throws Exception {
        showsAgreement(fromLauncher(R.id.phone_login_tv, PhoneLoginActivity.class), R.id.agree_tv);
        showsAgreement(fromLauncher(R.id.code_login_tv, CodeLoginActivity.class), R.id.agree_tv);
        MainActivity home = home(backend.registerUser(PHONE, PASSWORD));
        click(home, R.id.mine_ll);
        ViewPager pager = home.findViewById(R.id.content_vp);
        clickRow(pager, home.getString(R.string.system_set));
        showsAgreement(next(home, SettingActivity.class), R.id.agree_rl);
    }
}

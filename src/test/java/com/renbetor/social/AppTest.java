package com.renbetor.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.renbetor.social.activity.MainActivity;
import com.renbetor.social.activity.ScrollLoginActivity;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.helper.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What every screen test shares: the backend stand-in on a loopback port, and a user's clicks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String PHONE = "13800000000", PASSWORD = "secret123";

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("social.backend", backend.url());
    }

    @After
    public void stopBackend() throws Exception {
        // Replies still on their way land in this test, not in the next one's screens.
        try {
            settle();
        } finally {
            backend.stop();
            System.clearProperty("social.backend");
            System.clearProperty("social.location");
        }
    }

    /**
     * Every request sent so far is answered and its callback has run (replies can come back out of order, so a
     * test that changes the server's state waits for the answers to what the screens asked before).
     */
    static void settle() throws Exception {
        java.lang.reflect.Field client = com.zhy.http.okhttp.OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(com.zhy.http.okhttp.OkHttpUtils.getInstance())).dispatcher();
        for (int i = 0; i < 3; i++) {
            waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A click as a user makes it: ButterKnife takes one click a frame, so the frame ends after it. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A tap on a view as a user makes it: the nearest view up the tree that takes clicks gets it. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** Whether the laid-out view, scrolled to where its screen scrolls, shows whole on the screen with a size. */
    static boolean onScreen(View view) {
        Rect shown = new Rect();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    /** The screen that `from` started, checked to be `expected`, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The texts a view shows, laid out on a 720x1280 screen. */
    static List<String> texts(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(view, texts);
        return texts;
    }

    /** Makes the storage stand-in fail uploads into a bucket's folder (a file stands in its place); run the result to undo. */
    static Runnable failUploads(String bucket, String folder) throws Exception {
        java.io.File root = org.robolectric.util.ReflectionHelpers.getField(
                com.renbetor.social.cos.CosClient.getInstance(RuntimeEnvironment.getApplication()).getService(), "root");
        java.io.File dir = new java.io.File(new java.io.File(root, bucket), folder), aside = new java.io.File(dir.getPath() + ".aside");
        dir.getParentFile().mkdirs();
        assertTrue(!dir.exists() || dir.renameTo(aside));
        assertTrue(dir.createNewFile());
        return () -> assertTrue(dir.delete() && (!aside.exists() || aside.renameTo(dir)));
    }

    /** The user as the login stores it (the server's login reply), so that the launcher goes home. */
    static void loggedIn(JSONObject user) {
        ChatUserInfo info = new ChatUserInfo();
        info.t_id = user.getIntValue("t_id");
        info.t_sex = user.getIntValue("t_sex");
        info.nickName = user.getString("t_nickName");
        info.headUrl = user.getString("t_handImg");
        info.t_role = user.getIntValue("t_role");
        info.t_is_vip = user.getIntValue("t_is_vip");
        info.gold = user.getIntValue("gold");
        UserManager.saveUser(RuntimeEnvironment.getApplication(), info);
    }

    /** A registered user with a gender, logged in, at home as the launcher takes them. */
    MainActivity home(JSONObject user) {
        if (user.getIntValue("t_sex") == -1) user.put("t_sex", 1);
        loggedIn(user);
        ScrollLoginActivity launcher = Robolectric.buildActivity(ScrollLoginActivity.class).setup().get();
        return next(launcher, MainActivity.class);
    }
}

/*
 * Starts a backend with one registered user, points the app at it through the social.backend
 * system property, then launches ScrollLoginActivity under Robolectric with native graphics. The
 * test gathers every visible non-empty text of the launched window, prints them, fails if there
 * are none, and draws the decor view into a PNG. startBackend and stopBackend run around each
 * test, so the server and the property exist only while start runs.
 */
package com.renbetor.social;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbetor.social.activity.ScrollLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertFalse;

/**
 * The program's start (README): starts the backend stand-in with the user named by -Dstart.user
 * (phone:password), launches the manifest's launcher under Robolectric, prints the texts of its
 * screen and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // The value is split at the first colon only, so a password may itself hold colons; with
        // no start.user property the built-in account is used.
        String[] account = System.getProperty("start.user", "13800000000:123456").split(":", 2);
        backend.registerUser(account[0], account[1]);
        System.setProperty("social.backend", backend.url());
        System.out.println("backend stand-in at " + backend.url() + ", user " + account[0] + " / " + account[1]);
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Clearing the property as well as stopping the server leaves no backend address behind
        // for later tests in the same JVM.
        System.clearProperty("social.backend");
    }

    @Test
    public void start() throws Exception {
        ScrollLoginActivity launcher = Robolectric.buildActivity(ScrollLoginActivity.class).setup().get();
        // Runs the tasks already posted to the main looper, so the texts read next include what
        // they put on screen.
        ShadowLooper.idleMainLooper();
        View root = launcher.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + launcher.getClass().getSimpleName() + ":");
        for (String text : texts) System.out.println("  " + text);
        assertFalse(texts.isEmpty());

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create
        // directories.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    static void collectTexts(View view, List<String> into) {
        // A view that is not VISIBLE is skipped together with all its children; otherwise texts
        // are added parent first, then children in index order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), into);
        }
    }
}

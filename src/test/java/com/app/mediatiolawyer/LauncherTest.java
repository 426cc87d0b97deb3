/*
 * Checks that the manifest's launcher intent opens the home screen under the app's application
 * class. It also checks that, with no stored session, the home screen hands off to the login
 * screen. The second test then renders the login screen, collecting its visible texts by walking
 * the view tree and drawing the decor view into a bitmap saved as PNG.
 */
package com.app.mediatiolawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.app.mediatiolawyer.ui.lawyer.HomepagerLawyerWebviewActivity;
import com.app.mediatiolawyer.ui.lawyer.login.LawyerLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the app is launched as Android does (the manifest's launcher intent). It is also the
 * README's start command: it prints the first screen's visible texts and writes its PNG to
 * the path in the property start.png (default target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void manifestDeclaresApplicationAndLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package manager resolves this intent from the manifest, so the test fails if the
        // launcher category moves to another activity.
        assertEquals(HomepagerLawyerWebviewActivity.class.getName(), launch.getComponent().getClassName());
        // Under the test runner the instance is TestMyApplication, which passes because it extends
        // MyApplication.
        assertTrue(app instanceof MyApplication);
        assertEquals(app, MyApplication.getInstance());
    }

    @Test
    public void startWithoutSessionShowsLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, which is where the home screen decides to leave
        // for login.
        Activity home = Robolectric.buildActivity(HomepagerLawyerWebviewActivity.class, launch).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LawyerLoginActivity.class.getName(), next.getComponent().getClassName());
        // Home must also finish rather than stay beneath login.
        assertTrue(home.isFinishing());

        Activity login = Robolectric.buildActivity(LawyerLoginActivity.class, next).setup().visible().get();
        // A condition that is already true still idles the main looper once, which runs work
        // posted during setup.
        TestUtil.waitFor(() -> true);
        View root = login.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("First screen " + login.getLocalClassName() + ": " + texts);
        assertTrue(texts.size() > 0);

        // The root must already have a size from visible(); a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        // Taking the absolute form first gives a bare relative file name a non-null parent
        // directory to create.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void visibleTexts(View v, List<String> texts) {
        // GONE and INVISIBLE subtrees are skipped whole, so texts under a hidden parent are never
        // collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass counts, including buttons and edit fields; empty texts are left
        // out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                visibleTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}

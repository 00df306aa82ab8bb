/*
 * Boots the app from its manifest launcher intent and follows the chain of screens it starts on
 * its own. It checks the order of screens reached and that the "startOnce" flag is still false,
 * then renders the last screen's window into a PNG file.
 */
package com.seltabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.seltabex.TestSupport.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppHelper;

/**
 * The README's start command: starts the manifest's launcher activity as a phone does,
 * follows every screen that is started, and saves a picture of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherShowsSplashThenOpensHome() throws Exception {
        TestSupport.phoneReady();
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, as a phone's launcher gets
        // it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = open(launch);
        List<String> reached = new ArrayList<>();
        reached.add(screen.getClass().getSimpleName());
        // The splash's timer runs on its own thread for 3 s.
        long deadline = System.currentTimeMillis() + 10000;
        while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        Intent next;
        // getNextStartedActivity consumes each intent, so the loop ends at the first screen that
        // starts nothing.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = open(next);
            reached.add(screen.getClass().getSimpleName());
        }
        System.out.println("Screens reached: " + reached);
        // The chain runs splash, then exit, then home.
        assertEquals("[SplashPage, Exit_page, Start_page]", reached.toString());
        assertFalse(new AppHelper().getBoolean(context, "startOnce"));

        View home = screen.getWindow().getDecorView();
        // The bitmap matches the window's laid-out size, and draw paints the whole view tree into
        // it.
        Bitmap picture = Bitmap.createBitmap(home.getWidth(), home.getHeight(), Bitmap.Config.ARGB_8888);
        home.draw(new Canvas(picture));
        // The file path is relative to the working directory the tests run in.
        File file = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen saved to " + file.getAbsolutePath());
    }
}

/*
 * Test helpers that prepare the Robolectric phone, launch screens as the app does and check which
 * screen each one starts. phoneReady mounts storage and installs a PhoneMediaStore in the static
 * media field, so it must run before any save is checked or path is called. open drives a screen
 * through its whole startup and drains the main looper; click and opens build on it, and next
 * reads the intent a screen started. picture and storage write and locate test files on the fake
 * external storage.
 */
package com.seltabex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Opens screens the way the app starts them, and the phone's state they expect. */
final class TestSupport {
    /**
     * The exact store address that the rate intent must carry and that the share text must end
     * with.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.seltabex";

    /**
     * Null until phoneReady runs, and replaced by a new provider on each call, so tests read the
     * current one through this field.
     */
    static PhoneMediaStore media;

    /** Storage mounted and a media store; a connection is up by default. */
    static void phoneReady() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the fake under the media store authority, so inserts made through the content
        // resolver land in its paths list.
        media = Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
    }

    static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes getActiveNetworkInfo return null, which the screens see as
        // no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        // An intent without a component throws NullPointerException here, and a class that is not
        // an Activity throws ClassCastException.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the screen is in the state
        // a user would see.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the work posted during startup before the test inspects the screen.
        idle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> screen) throws ClassNotFoundException {
        // An explicit intent always names a component, so the overload above can resolve it.
        return screen.cast(open(new Intent(RuntimeEnvironment.getApplication(), screen)));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so that work posted by the click has run before any assertion.
        idle();
    }

    static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so each started screen is seen once, and null
        // comes back when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Asserts that the last thing the screen did was to start the given screen, and opens it. */
    static Activity opens(Activity activity, Class<? extends Activity> screen) throws ClassNotFoundException {
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    static void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE_PAGE, intent.getDataString());
    }

    static File storage(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /** The file behind a Uri: its path, or the media store's DATA column for it. */
    static String path(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return media.paths.get((int) ContentUris.parseId(uri) - 1);
    }

    /** Writes a small picture, as the camera or an earlier save would. */
    static File picture(File file, int width, int height) throws IOException {
        // The mkdirs result is ignored; if the folder can't be made, opening the stream throws
        // instead.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Solid red at JPEG quality 90; the tests check only size and presence, never colour,
            // and try-with-resources closes the stream even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}

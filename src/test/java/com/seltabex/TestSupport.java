package com.seltabex;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/** The phone's state that the screens expect: storage mounted (a connection is up by default). */
final class TestSupport {
    static void phoneReady() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }
}

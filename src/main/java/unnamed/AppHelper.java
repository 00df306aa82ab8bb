/*
 * Holds small app-wide helpers on instances that keep no state. These are flags and numbers in the
 * private "MyPref" preferences file, one flag in the default preferences, opening the app's store
 * page, and the ad hooks that screens call at fixed points. Every write uses commit, which stores
 * the value before returning, so a read right after sees it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The app's preferences, its store page and its folder on external storage.
 *
 * The ad calls (prepareScreen, createAdView, setupAd, loadAd, showAd) are a stand-in: no ad
 * network is linked, so createAdView gives an empty view for the ad slot and the others do
 * nothing.
 */
public class AppHelper {
    /** The app's folder on external storage; the last save also goes to the root under this name. */
    public static String folderName = "PhotoFrame";

    /**
     * Each call looks the file up again. "MyPref" and the default preferences are separate files,
     * so a key written with putPreference is not seen by getBoolean.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(Context context, String key) {
        // A key that was never written reads as false, so an unset flag behaves like one set to
        // false.
        return prefs(context).getBoolean(key, false);
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /** Writes to the default shared preferences, where ImageDisplay_page reads "RATEME". */
    public void putPreference(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    /** Opens this app's page in the store. */
    public void rateApp(Activity activity) {
        // The Uri is built from the running package name, so it names whichever package is
        // installed.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }

    public void prepareScreen(Activity activity) {
    }

    /** An empty view, which takes no room in the ad slot. */
    public View createAdView(Context context) {
        return new FrameLayout(context);
    }

    public void setupAd(Activity activity) {
    }

    public void loadAd(Context context) {
    }

    public void showAd(Activity activity) {
    }
}

/*
 * Walks the home, about, preview and exit screens, online and offline, checking which layouts show
 * and which screen each button or back press starts. Online and offline screens differ by which
 * button set is visible and whether the promo container gets a child view. The static
 * ImageDisplay_page.aboutFlag changes where back on the about screen leads, so it is reset before
 * every test.
 */
package com.seltabex;

import static com.seltabex.TestSupport.assertStorePage;
import static com.seltabex.TestSupport.click;
import static com.seltabex.TestSupport.next;
import static com.seltabex.TestSupport.open;
import static com.seltabex.TestSupport.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The home, about, preview and exit screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreensTest {

    @Before
    public void setUp() {
        TestSupport.phoneReady();
        ImageDisplay_page.aboutFlag = 0;
    }

    @Test
    public void homeOnlineShowsPromoListAndOpensEachScreen() throws Exception {
        Start_page home = open(Start_page.class);
        // Online, the outer layout shows, the offnet buttons are hidden, and the promo container
        // holds one child.
        assertEquals(View.VISIBLE, home.outerLayout.getVisibility());
        assertEquals(View.GONE, home.offnetButtonsLayout.getVisibility());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.recyclerView_layout)).getChildCount());
        click(home, R.id.start);
        opens(home, AboutAct_page.class);
        click(home, R.id.mycreation);
        opens(home, MyCreation_Page.class);
        click(home, R.id.rateme);
        // Rate me opens this app's store page.
        assertStorePage(next(home));
        // Back on the home screen leads to the exit screen.
        home.onBackPressed();
        opens(home, Exit_page.class);
    }

    @Test
    public void homeOfflineShowsOffnetButtons() throws Exception {
        // Offline, the offnet buttons show instead, and the promo container stays empty.
        TestSupport.offline();
        Start_page home = open(Start_page.class);
        assertEquals(View.VISIBLE, home.offnetButtonsLayout.getVisibility());
        assertEquals(View.GONE, home.outerLayout.getVisibility());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.recyclerView_layout)).getChildCount());
        click(home, R.id.start_button_offnet);
        opens(home, AboutAct_page.class);
        click(home, R.id.myphotos_button_offnet);
        opens(home, MyCreation_Page.class);
    }

    @Test
    public void aboutShowsPolicyAndLeadsOn() throws Exception {
        AboutAct_page about = open(AboutAct_page.class);
        click(about, R.id.relative_layout_privacypolicy);
        WebView policy = about.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, policy.getVisibility());
        assertEquals("https://policy.example/privacy", shadowOf(policy).getLastLoadedUrl());
        // The first back only closes the policy web view and restores the outer layout; the screen
        // stays open and starts nothing.
        about.onBackPressed();
        assertEquals(View.GONE, policy.getVisibility());
        assertEquals(View.VISIBLE, about.outerLayout.getVisibility());
        assertFalse(about.isFinishing());
        assertNull(next(about));

        click(about, R.id.priview);
        opens(about, PreviewScreen.class);
        // Each remaining path uses a freshly opened about screen.
        about = open(AboutAct_page.class);
        click(about, R.id.relative_layout_next);
        opens(about, Activity_Shape_Selection.class);
        about = open(AboutAct_page.class);
        about.onBackPressed();
        opens(about, Start_page.class);
    }

    @Test
    public void aboutBackAfterResultScreenOpensExitOnce() throws Exception {
        // Flag value 1 sends back to the exit screen, and the about screen sets the flag to 0
        // again, so this happens once.
        ImageDisplay_page.aboutFlag = 1;
        AboutAct_page about = open(AboutAct_page.class);
        about.onBackPressed();
        opens(about, Exit_page.class);
        assertEquals(0, ImageDisplay_page.aboutFlag);
    }

    @Test
    public void previewSwipesWithinItsImages() throws Exception {
        PreviewScreen preview = open(PreviewScreen.class);
        // A leftward swipe from 300 to 100 moves to child 1.
        swipe(preview, 300, 100);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, preview.imageSwitcher.getDisplayedChild());
        // A second leftward swipe at the last image only shows a toast, so the preview holds two
        // images.
        swipe(preview, 300, 100);
        assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
        // The toast is cleared so the later null check sees only toasts from the following swipes.
        ShadowToast.reset();
        // A rightward swipe returns to child 0, after which a leftward swipe works again without a
        // toast.
        swipe(preview, 100, 300);
        assertEquals(0, preview.imageSwitcher.getDisplayedChild());
        swipe(preview, 300, 100);
        assertNull(ShadowToast.getTextOfLatestToast());
        preview.onBackPressed();
        opens(preview, AboutAct_page.class);
    }

    /**
     * Sends a down and an up 100 ms apart at the same height straight to the activity's
     * onTouchEvent, so the swipe is judged on the horizontal movement alone.
     */
    private static void swipe(Activity screen, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        screen.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        screen.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void exitOnlineShowsPromoSetAndItsButtons() throws Exception {
        Exit_page exit = open(Exit_page.class);
        assertEquals(View.VISIBLE, exit.findViewById(R.id.with_internet).getVisibility());
        assertEquals(View.INVISIBLE, exit.findViewById(R.id.without_internet).getVisibility());
        // The exit screen's promo container holds one child while online.
        assertEquals(1, exit.recyclerLayout.getChildCount());
        click(exit, R.id.home);
        opens(exit, Start_page.class);
        click(exit, R.id.rateus);
        assertStorePage(next(exit));
        // Back on the exit screen does nothing: it neither finishes nor starts a screen, and only
        // the exit button closes it.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        assertNull(next(exit));
        click(exit, R.id.exit);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitOfflineShowsOtherSet() throws Exception {
        TestSupport.offline();
        Exit_page exit = open(Exit_page.class);
        assertEquals(View.INVISIBLE, exit.findViewById(R.id.with_internet).getVisibility());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.without_internet).getVisibility());
        // Offline, the promo container field is never assigned.
        assertNull(exit.recyclerLayout);
        click(exit, R.id.home1);
        opens(exit, Start_page.class);
        click(exit, R.id.rateus1);
        assertStorePage(next(exit));
        click(exit, R.id.exit1);
        assertTrue(exit.isFinishing());
    }
}

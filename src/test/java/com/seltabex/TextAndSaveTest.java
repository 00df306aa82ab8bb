/*
 * Robolectric tests with native graphics, so bitmaps have real sizes and pixels. They follow a
 * word from the text screen back into Activity_Frame_Text as a draggable sticker, and a save into
 * two JPEG files and the media store, then on to ImageDisplay_page. They also check the result
 * screen's share, rate, home and about exits. Statics kept by the screens (textBitmaps, aboutFlag)
 * and the shared preferences decide what a later screen shows, so setUp resets the statics and the
 * rate test clears the preferences before relying on them.
 */
package com.seltabex;

import static com.seltabex.TestSupport.click;
import static com.seltabex.TestSupport.next;
import static com.seltabex.TestSupport.open;
import static com.seltabex.TestSupport.opens;
import static com.seltabex.TestSupport.storage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.seltabex.text.TextView_Tabs_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Text stickers, saving, and the result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAndSaveTest {

    /**
     * textBitmaps and aboutFlag are static, so they outlive a test's activities; without this
     * reset a sticker or flag from one test would carry into the next.
     */
    @Before
    public void setUp() {
        TestSupport.phoneReady();
        TextView_Tabs_Activity.textBitmaps.clear();
        ImageDisplay_page.aboutFlag = 0;
    }

    /** The frame editor with a photo taken, then Select. */
    private static Activity_Frame_Text openTextScreen() throws Exception {
        MainActivity editor = open(MainActivity.class);
        FrameEditorTest.takePhoto(editor, 1);
        // Select starts Activity_Frame_Text; opens checks that and launches it with the editor's
        // own intent and extras.
        click(editor, R.id.select);
        return (Activity_Frame_Text) opens(editor, Activity_Frame_Text.class);
    }

    private static Bitmap shown(ImageView view) {
        // A view showing no drawable, or another drawable type, throws here rather than returning
        // null.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void typedWordBecomesDraggableStickerAndUndoHidesIt() throws Exception {
        Activity_Frame_Text screen = openTextScreen();
        click(screen, R.id.text_button);
        // The request code must be 2, and the result is delivered by hand below because
        // Robolectric does not pass it back when the text screen finishes.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        Activity text = open(request.intent);
        ((EditText) text.findViewById(R.id.text_input)).setText("Hello");
        click(text, R.id.done);
        assertTrue(text.isFinishing());
        // RESULT_FIRST_USER is 1, the same code passed to receiveResult on the next line.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(text).getResultCode());
        shadowOf(screen).receiveResult(request.intent, 1, shadowOf(text).getResultIntent());

        ImageView sticker = (ImageView) screen.textLayout.getChildAt(0);
        Bitmap word = TextView_Tabs_Activity.textBitmaps.get(0);
        // The sticker must show the very bitmap object stored in textBitmaps, not a copy.
        assertSame(word, shown(sticker));
        assertTrue(word.getWidth() > word.getHeight());
        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 25, 5, 0));
        // Down at x=5 and a move to x=25 must shift the sticker by the finger's delta: 25 - 5 = 20
        // on translationX.
        assertEquals(20f, sticker.getTranslationX(), 0.01f);

        click(screen, R.id.text_cancel_button);
        // Undo hides the sticker with GONE and empties textBitmaps; the held view reference is
        // still valid for the check.
        assertEquals(View.GONE, sticker.getVisibility());
        assertTrue(TextView_Tabs_Activity.textBitmaps.isEmpty());
    }

    @Test
    public void emptyWordIsRefused() throws Exception {
        // Opened on its own, without the frame screen, because only the refusal is checked.
        Activity text = open(TextView_Tabs_Activity.class);
        ((EditText) text.findViewById(R.id.text_input)).setText("  ");
        click(text, R.id.done);
        assertEquals("Please type some text", ShadowToast.getTextOfLatestToast());
        // The screen stays open with nothing stored, so the user can type again.
        assertFalse(text.isFinishing());
        assertTrue(TextView_Tabs_Activity.textBitmaps.isEmpty());
    }

    @Test
    public void saveWritesBothCopiesAndShowsResult() throws Exception {
        Activity_Frame_Text screen = openTextScreen();
        click(screen, R.id.save_button);
        // A save makes two copies: PhotoFrame.jpg at the storage root and one file in the
        // PhotoFrame folder, and both paths must reach the media store.
        File root = storage("PhotoFrame.jpg");
        File[] saved = storage("PhotoFrame").listFiles();
        assertTrue(root.length() > 0);
        assertEquals(1, saved.length);
        // Any number of digits is accepted, for example Image123.jpg.
        assertTrue(saved[0].getName().matches("Image\\d+\\.jpg"));
        assertTrue(TestSupport.media.paths.contains(root.getPath()));
        assertTrue(TestSupport.media.paths.contains(saved[0].getPath()));

        ImageDisplay_page result = (ImageDisplay_page) opens(screen, ImageDisplay_page.class);
        Bitmap picture = shown(result.finalImageView);
        // Only the dimensions are compared with the static finalBitmap; the shown bitmap need not
        // be the same object.
        assertEquals(Activity_Frame_Text.finalBitmap.getWidth(), picture.getWidth());
        assertEquals(Activity_Frame_Text.finalBitmap.getHeight(), picture.getHeight());
        screen.onBackPressed();
        // Back from the frame screen leads to shape selection.
        opens(screen, Activity_Shape_Selection.class);
    }

    @Test
    public void failedSaveIsToldAndStays() throws Exception {
        Activity_Frame_Text screen = openTextScreen();
        // A file where the folder should be, so the timestamped copy can't be written.
        TestSupport.picture(storage("PhotoFrame"), 4, 4);
        // Clears the starts queued while the screens opened, so a null from next proves the failed
        // save started nothing.
        shadowOf(screen).clearNextStartedActivities();
        click(screen, R.id.save_button);
        assertEquals("Image Not Saved, Please Check Your Storage Device", ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));
    }

    @Test
    public void resultWithoutPictureSharesNothing() throws Exception {
        // No PhotoFrame.jpg was written in this test, so there is no picture to share.
        ImageDisplay_page result = open(ImageDisplay_page.class);
        click(result, R.id.photoframe_share);
        assertEquals("Image Not Found, Please Check Your In Your Storage Device", ShadowToast.getTextOfLatestToast());
        assertNull(next(result));
    }

    private static ImageDisplay_page openResult() throws Exception {
        // Every result screen opened this way loads a 120x90 PhotoFrame.jpg, and the width check
        // of 120 proves it read that file.
        TestSupport.picture(storage("PhotoFrame.jpg"), 120, 90);
        return open(ImageDisplay_page.class);
    }

    @Test
    public void resultScreenRatesSharesAndLeads() throws Exception {
        ImageDisplay_page result = openResult();
        assertEquals(120, shown(result.finalImageView).getWidth());
        // When online with RATEME unset, the dialog is already built on open; Yes must open the
        // store page, write RATEME as false and dismiss.
        result.rateDialog.findViewById(R.id.btnYes).performClick();
        TestSupport.assertStorePage(next(result));
        // getBoolean defaults to true here, so false proves the value was written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("RATEME", true));
        assertFalse(result.rateDialog.isShowing());

        click(result, R.id.photoframe_share);
        Intent chooser = next(result);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which carries the picture as its stream and the
        // store address in its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(TestSupport.STORE_PAGE));

        click(result, R.id.photoframe_home);
        // A fresh result screen is opened for each exit, so one exit doesn't affect the next.
        opens(result, Activity_Shape_Selection.class);
        result = openResult();
        click(result, R.id.likeit);
        opens(result, AboutAct_page.class);
        assertEquals(1, ImageDisplay_page.aboutFlag);
        // Reset by hand so that the back press must set the flag again by itself.
        ImageDisplay_page.aboutFlag = 0;
        result = openResult();
        result.onBackPressed();
        opens(result, AboutAct_page.class);
        assertEquals(1, ImageDisplay_page.aboutFlag);
    }

    @Test
    public void ratePromptShowsOnlineUntilYes() throws Exception {
        ImageDisplay_page result = openResult();
        result.rateDialog.findViewById(R.id.btnNo).performClick();
        assertFalse(result.rateDialog.isShowing());
        // No closes the dialog without starting any screen and without storing RATEME, so the next
        // open shows the prompt again.
        assertNull(next(result));
        result = openResult();
        assertTrue(result.rateDialog.isShowing());
        result.rateDialog.findViewById(R.id.btnYes).performClick();
        // After Yes, a new result screen builds no dialog at all, so rateDialog stays null.
        assertNull(openResult().rateDialog);

        // Clearing the preferences restores the state in which the prompt would show, so being
        // offline is the only reason it stays null.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        TestSupport.offline();
        assertNull(openResult().rateDialog);
    }
}

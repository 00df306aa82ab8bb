/*
 * Exercises the frame editor, MainActivity, end to end under Robolectric. The flow covers choosing
 * a frame from the shape grid, stepping through frames with next and previous, filling a slot from
 * the camera or the gallery, dragging and pinching the photo, and select. Frame position persists
 * in the "MyPref" preferences and carries over between editor instances. Photos reach the editor
 * as activity results that the test sends itself; gallery results use content Uris served by
 * PhoneMediaStore. The snapshot passes to the text screen through the static
 * MainActivity.capturedBitmap.
 */
package com.seltabex;

import static com.seltabex.TestSupport.click;
import static com.seltabex.TestSupport.idle;
import static com.seltabex.TestSupport.open;
import static com.seltabex.TestSupport.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Choosing a frame, moving between frames, adding a photo, and select. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorTest {

    @Before
    public void setUp() {
        TestSupport.phoneReady();
        // capturedBitmap is static, so it is cleared to keep one test's snapshot from satisfying
        // another.
        MainActivity.capturedBitmap = null;
    }

    /**
     * This is the same private file that AppHelper writes, where the editor keeps "framePosition".
     */
    private static SharedPreferences myPref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /**
     * Checks the frame index, that the frame image came from frameResIds[frame], and that exactly
     * one of the 16 slot layouts is visible. The tests expect slot 1 for frames 0, 1, 24 and 25,
     * and slot 0 for frame 4.
     */
    private static void assertShows(MainActivity editor, int frame, int slot) {
        assertEquals(frame, editor.frameIndex);
        assertEquals(MainActivity.frameResIds[frame], shadowOf(editor.frameView.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 16; i++) {
            assertEquals(i == slot ? View.VISIBLE : View.GONE, editor.slotLayouts[i].getVisibility());
        }
    }

    @Test
    public void tappingFifthFrameOpensEditorOnIt() throws Exception {
        Activity_Shape_Selection choice = open(Activity_Shape_Selection.class);
        GridView grid = choice.shapeGrid;
        // There are 26 frames, with indexes 0 to 25.
        assertEquals(26, grid.getAdapter().getCount());
        // Clicking position 4 stores 4 as "framePosition" before the editor opens, and the editor
        // then shows frame 4.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertEquals(4, myPref().getInt("framePosition", -1));
        assertShows((MainActivity) opens(choice, MainActivity.class), 4, 0);
    }

    @Test
    public void nextAndPreviousStopAtBothEnds() throws Exception {
        MainActivity editor = open(MainActivity.class);
        // At frame 0, previous only shows a toast and leaves frame 0 on screen.
        click(editor, R.id.previous);
        assertEquals("Please Click Next Button To Move Forward", ShadowToast.getTextOfLatestToast());
        assertShows(editor, 0, 1);
        click(editor, R.id.next);
        assertShows(editor, 1, 1);
        // Each step writes the new index back to the preferences.
        assertEquals(1, myPref().getInt("framePosition", -1));

        // Writing 25 before opening starts a new editor on the last frame.
        myPref().edit().putInt("framePosition", 25).commit();
        editor = open(MainActivity.class);
        click(editor, R.id.next);
        assertEquals("Please Click Previous Button To Move Back", ShadowToast.getTextOfLatestToast());
        assertShows(editor, 25, 1);
        click(editor, R.id.previous);
        assertShows(editor, 24, 1);
        assertEquals(24, myPref().getInt("framePosition", -1));
    }

    /** Taps the slot's placeholder and picks Camera or Gallery in the dialog. */
    static Intent pick(MainActivity editor, int slot, int choice) {
        editor.pickImageViews[slot].performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        // idle runs the queued main-thread work so the dialog's click has started its activity.
        idle();
        // peek leaves the intent queued rather than consuming it.
        return shadowOf(editor).peekNextStartedActivityForResult().intent;
    }

    /** Takes a photo into the slot as the camera app does: it writes the file it was handed. */
    static void takePhoto(MainActivity editor, int slot) throws Exception {
        Intent camera = pick(editor, slot, R.id.camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The editor must hand the camera exactly this file. The test writes a 400 by 300 picture
        // there and then replies RESULT_OK with no data, the way a camera replies after writing to
        // EXTRA_OUTPUT.
        File output = TestSupport.storage("UPF.jpg");
        Uri handed = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(output.getPath(), TestSupport.path(handed));
        TestSupport.picture(output, 400, 300);
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void cameraPhotoFillsSlotAndCanBeMovedAndPinched() throws Exception {
        MainActivity editor = open(MainActivity.class);
        takePhoto(editor, 1);
        ImageView photo = editor.galleryImageViews[1];
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(View.INVISIBLE, editor.pickImageViews[1].getVisibility());
        // The 400-pixel-wide photo arrives in the slot as a 200-pixel-wide bitmap.
        assertEquals(200, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Down at (10, 10) and a move to (40, 30) drag the photo by 30 and 20.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 30, 0));
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);
        // The action carries pointer index 1 in its index bits, marking the second finger going
        // down with the fingers 60 apart.
        photo.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60));
        photo.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 120));
        // Spreading from 60 to 120 apart doubles the scale.
        assertEquals(2f, photo.getScaleX(), 0.01f);

        // Undo hides the photo and shows the placeholder again.
        click(editor, R.id.undoImages);
        assertEquals(View.INVISIBLE, photo.getVisibility());
        assertEquals(View.VISIBLE, editor.pickImageViews[1].getVisibility());
    }

    /**
     * Both fingers sit at y 0, at x 10 and 10 + apart, so their distance equals apart. Their
     * pointer ids are 0 and 1, and precision 1 is passed for both axes.
     */
    private static MotionEvent twoFingers(long t, int action, float apart) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 10;
        at[1].x = 10 + apart;
        return MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void cameraPhotoArrivesAfterEditorWasRecreated() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent camera = pick(controller.get(), 0, R.id.camera);
        TestSupport.picture(TestSupport.storage("UPF.jpg"), 400, 300);
        // The editor is recreated between the pick and the result, so the result reaches a new
        // instance that did not start the camera.
        MainActivity editor = controller.recreate().get();
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        // The result still decodes the photo, at half its 400-pixel width, into the static
        // capturedBitmap.
        assertEquals(200, MainActivity.capturedBitmap.getWidth());
    }

    @Test
    public void galleryPickFillsSlotAndCancelIsReported() throws Exception {
        MainActivity editor = open(MainActivity.class);
        Intent gallery = pick(editor, 1, R.id.gallery);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        // The gallery hands back the media store's content Uri of the picture.
        File file = TestSupport.picture(TestSupport.storage("DCIM/p.jpg"), 80, 60);
        // scanFile goes to PhoneMediaStore, which returns a content Uri whose DATA column is this
        // file's path.
        Uri picked = MediaStore.scanFile(RuntimeEnvironment.getApplication().getContentResolver(), file);
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The 80-pixel-wide picture shows at 40 pixels wide.
        assertEquals(40, ((BitmapDrawable) editor.galleryImageViews[1].getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, editor.galleryImageViews[1].getVisibility());
        // A Uri that the provider has no row for leaves the editor running and the slot empty.
        gallery = pick(editor, 1, R.id.gallery);
        // Id 99 has no row, because PhoneMediaStore numbers only the files it was given.
        Uri gone = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 99);
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(gone));
        assertNull(((BitmapDrawable) editor.galleryImageViews[1].getDrawable()).getBitmap());

        Intent camera = pick(editor, 1, R.id.camera);
        // A cancelled camera reply produces a toast.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals("Some Thing Went Wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectNeedsPhotoThenOpensTextScreenWithSnapshot() throws Exception {
        MainActivity editor = open(MainActivity.class);
        // Select with every slot empty only shows a toast.
        click(editor, R.id.select);
        assertEquals("Please select Image", ShadowToast.getTextOfLatestToast());
        takePhoto(editor, 1);
        click(editor, R.id.select);
        Activity_Frame_Text text = (Activity_Frame_Text) opens(editor, Activity_Frame_Text.class);
        Bitmap snapshot = MainActivity.capturedBitmap;
        assertNotNull(snapshot);
        // The snapshot is as wide as the framesel view, which shows what select captures.
        assertEquals(editor.findViewById(R.id.framesel).getWidth(), snapshot.getWidth());
        // The text screen shows the very same bitmap object, passed through the static field
        // rather than copied.
        assertSame(snapshot, ((BitmapDrawable) text.collageImage.getDrawable()).getBitmap());
        assertTrue(snapshot.getHeight() > 0);
    }
}

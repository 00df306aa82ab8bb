/*
 * Drives the saved-pictures grid and the single-picture screen against real files on emulated
 * storage. Each test starts from two saved JPEGs of different widths, opens screens through
 * TestSupport and follows the intents they start. The static photoPaths list on MyCreation_Page
 * links the two screens: the grid fills it, and the display screen reads the picture at the
 * position it is handed.
 */
package com.seltabex;

import static com.seltabex.TestSupport.click;
import static com.seltabex.TestSupport.next;
import static com.seltabex.TestSupport.open;
import static com.seltabex.TestSupport.opens;
import static com.seltabex.TestSupport.picture;
import static com.seltabex.TestSupport.storage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The grid of saved pictures and one saved picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.phoneReady();
        // The widths 60 and 80 differ so a test can tell which file a screen decoded by its bitmap
        // width alone.
        picture(storage("PhotoFrame/Image1.jpg"), 60, 40);
        picture(storage("PhotoFrame/Image2.jpg"), 80, 40);
    }

    @Test
    public void gridListsSavedPicturesAndOpensTappedOne() throws Exception {
        MyCreation_Page grid = open(MyCreation_Page.class);
        assertEquals(2, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.recyclerView.getAdapter().getItemCount());
        // Child 1 is the second cell, which should carry a decoded bitmap.
        ImageView cell = (ImageView) grid.recyclerView.getChildAt(1);
        assertNotNull(((BitmapDrawable) cell.getDrawable()).getBitmap());
        cell.performClick();
        Intent tapped = next(grid);
        assertEquals(1, tapped.getIntExtra("POS", -1));
        assertTrue(grid.isFinishing());
        MyCreation_Displaypage page = (MyCreation_Displaypage) open(tapped);
        // The grid's file order is not fixed, so the expected width comes from whichever name sits
        // at index 1.
        int width = new File(MyCreation_Page.photoPaths[1]).getName().equals("Image1.jpg") ? 60 : 80;
        assertEquals(width, page.selectedBitmap.getWidth());
    }

    @Test
    public void onePictureSharesDeletesAndLeads() throws Exception {
        open(MyCreation_Page.class);
        String path = MyCreation_Page.photoPaths[0];
        MyCreation_Displaypage page = (MyCreation_Displaypage) open(new Intent(
                RuntimeEnvironment.getApplication(), MyCreation_Displaypage.class).putExtra("POS", 0));
        assertEquals(page.selectedBitmap, ((BitmapDrawable) page.selectedImage.getDrawable()).getBitmap());
        click(page, R.id.share);
        Intent chooser = next(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(page, R.id.home);
        opens(page, Start_page.class);
        // Back leads to the grid, and the same page is then used again for delete.
        page.onBackPressed();
        opens(page, MyCreation_Page.class);

        // Delete removes the file and reopens the grid, which lists only the one remaining
        // picture.
        click(page, R.id.delete);
        assertFalse(new File(path).exists());
        MyCreation_Page grid = (MyCreation_Page) opens(page, MyCreation_Page.class);
        assertEquals(1, grid.recyclerView.getAdapter().getItemCount());
        assertFalse(Arrays.asList(MyCreation_Page.photoPaths).contains(path));
    }

    @Test
    public void gridWithoutStorageIsEmpty() throws Exception {
        // photoPaths is static, so it is reset to keep an earlier test's list from hiding the
        // unmounted-storage path.
        MyCreation_Page.photoPaths = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MyCreation_Page grid = open(MyCreation_Page.class);
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void onePictureWithoutListOrPicture() throws Exception {
        MyCreation_Page.photoPaths = null;
        // With no list at all, the display screen goes straight back to the grid.
        opens(open(MyCreation_Displaypage.class), MyCreation_Page.class);

        // A listed path with no file behind it makes share show a toast and start nothing.
        MyCreation_Page.photoPaths = new String[]{storage("PhotoFrame/gone.jpg").getPath()};
        MyCreation_Displaypage page = open(MyCreation_Displaypage.class);
        click(page, R.id.share);
        assertEquals("Image Not Found, Please Check Your Storage Device", ShadowToast.getTextOfLatestToast());
        assertNull(next(page));
    }
}

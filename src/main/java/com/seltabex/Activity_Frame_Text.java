/*
 * Shows the captured collage image, lets the user stack text bitmaps from a text editor screen
 * over it, and saves the combined layout as JPEG files before opening the result screen. Text is
 * added through startActivityForResult. onActivityResult then takes the newest bitmap from the
 * static TextView_Tabs_Activity.textBitmaps list and adds an ImageView for it. addedViews mirrors
 * those views in order, so undoLastView can drop the newest view together with the newest bitmap.
 * Saving renders finalDrawLayout into finalBitmap and writes it twice, under a fixed name and
 * under a timestamped name, and registers each file with MediaStore.
 */
package com.seltabex;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seltabex.text.TextView_Tabs_Activity;
import com.seltabex.views.HorizontalListView;
import com.seltabex.views.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppHelper;
import unnamed.ImageTouchListener;

public class Activity_Frame_Text extends Activity {
    /**
     * Holds the most recent capture from captureAndShare; it is public and static, so it stays
     * reachable outside this activity instance.
     */
    public static Bitmap finalBitmap;
    ImageView collageImage;
    RelativeLayout finalDrawLayout, textLayout, stickerLayout;
    LinearLayout textButton, textCancelButton, saveButton;
    HorizontalListView framesList;
    private StickerView mCurrentView;
    /**
     * Added text views in the order they were added; the last entry is the one undo removes.
     */
    List<ImageView> addedViews = new ArrayList<>();
    /**
     * Points at whichever file was written last. After a save that is the timestamped copy,
     * because myImage runs after shareImage.
     */
    File savedFile;
    AppHelper adHelper = new AppHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_effects_text_sticker);
        init();
        loadCollageImage();
        setupListeners();
    }

    private void init() {
        finalDrawLayout = (RelativeLayout) findViewById(R.id.final_draw_image);
        textLayout = (RelativeLayout) findViewById(R.id.text_view);
        stickerLayout = (RelativeLayout) findViewById(R.id.sticker_view);
        textButton = (LinearLayout) findViewById(R.id.text_button);
        textCancelButton = (LinearLayout) findViewById(R.id.text_cancel_button);
        saveButton = (LinearLayout) findViewById(R.id.save_button);
        collageImage = (ImageView) findViewById(R.id.collage_image);
        framesList = (HorizontalListView) findViewById(R.id.frames_list);
    }

    public void loadCollageImage() {
        // Shows the static bitmap left by MainActivity, so that field must be set before this
        // screen is created.
        collageImage.setImageBitmap(MainActivity.capturedBitmap);
    }

    public void setupListeners() {
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent textIntent = new Intent(getApplicationContext(), TextView_Tabs_Activity.class);
                // Request code 2 is not checked in onActivityResult, which acts on the result code
                // alone.
                startActivityForResult(textIntent, 2);
            }
        });
        textCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoLastView();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // captureAndShare runs to completion first, so the layout is captured while it is
                // still on screen. The result screen opens only when both copies were written.
                if (!captureAndShare()) {
                    Toast.makeText(getApplicationContext(), "Image Not Saved, Please Check Your Storage Device", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent resultScreen = new Intent(getApplicationContext(), ImageDisplay_page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(resultScreen);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_FIRST_USER (1) means a text bitmap was added. Only the newest one is shown; with 3
        // entries that is index 2.
        if (resultCode == RESULT_FIRST_USER) {
            if (TextView_Tabs_Activity.textBitmaps.size() > 0) {
                int last = TextView_Tabs_Activity.textBitmaps.size() - 1;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each new text image starts centered in textLayout.
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ImageView stickerImage = new ImageView(this);
                stickerImage.setLayoutParams(params);
                stickerImage.setMaxHeight(50);
                stickerImage.setMaxWidth(50);
                stickerImage.setImageBitmap(TextView_Tabs_Activity.textBitmaps.get(last));
                textLayout.addView(stickerImage);
                addedViews.add(stickerImage);
                stickerImage.setOnTouchListener(new ImageTouchListener());
            }
        }
    }

    public void undoLastView() {
        if (addedViews.size() > 0) {
            // The view is hidden with GONE rather than removed from textLayout, so it no longer
            // draws or takes space but stays a child.
            View lastaddedView = addedViews.get(addedViews.size()-1);
            lastaddedView.setVisibility(View.GONE);
            addedViews.remove(addedViews.size() - 1);
            // This assumes textBitmaps has one entry per added view: with 3 views and 3 bitmaps,
            // one undo leaves 2 of each. If textBitmaps were empty, remove(-1) would throw.
            TextView_Tabs_Activity.textBitmaps.remove(TextView_Tabs_Activity.textBitmaps.size() - 1);
        }
        else if (addedViews.size() == 1) {
        }
    }

    public boolean captureAndShare() {
        // The drawing cache is turned on just for this capture and turned off again once the
        // bitmap has been created from it.
        finalDrawLayout.setDrawingCacheEnabled(true);
        finalDrawLayout.buildDrawingCache(true);
        finalBitmap = Bitmap.createBitmap(finalDrawLayout.getDrawingCache());
        finalDrawLayout.setDrawingCacheEnabled(false);
        // shareImage runs first, and myImage always runs after it as the left operand of &&, so
        // both writes are attempted even if one fails. The result is true only when both
        // succeeded.
        boolean shared = shareImage(finalBitmap);
        return myImage(finalBitmap) && shared;
    }
    private boolean myImage(Bitmap finalBitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + AppHelper.folderName);
        // The mkdir result is not checked; if the folder is still missing, opening the stream
        // fails and the method returns false.
        if (!myDir.exists())
            myDir.mkdir();
        // The millisecond timestamp gives names like Image<millis>.jpg, so each save adds a new
        // file instead of replacing one.
        String fname = "Image" + System.currentTimeMillis() + ".jpg";
        savedFile = new File(myDir, fname);
        savedFile.getAbsolutePath();
        // Any exception ends the write and returns false, so the caller stays on this screen.
        try {
            OutputStream out = new FileOutputStream(savedFile);
            // JPEG at quality 90 out of 100.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
                ContentValues values = new ContentValues();
                // Registers the file with MediaStore by its path and last-modified time;
                // notifyChange then signals observers of its file URI.
                values.put(MediaStore.Images.Media.DATA, savedFile.getPath());
                values.put(MediaStore.Images.Media.DATE_TAKEN, savedFile.lastModified());
                getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                getApplication().getContentResolver().notifyChange(Uri.parse("file://" + savedFile.getPath()), null);
                return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Saves the image under a fixed name in the storage root
    private boolean shareImage(Bitmap finalBitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/");
        if (!myDir.exists())
            myDir.mkdir();
        // Because the name is fixed, each save overwrites the file written by the previous save.
        String fname = AppHelper.folderName + ".jpg";
         savedFile = new File(myDir, fname);
        savedFile.getAbsolutePath();
        try {
            OutputStream out = new FileOutputStream(savedFile);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, savedFile.getPath());
            values.put(MediaStore.Images.Media.DATE_TAKEN, savedFile.lastModified());
            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + savedFile.getPath()), null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // While the frames list is on screen, back is ignored. Otherwise this screen finishes and
        // returns to shape selection, reusing that screen if it is already in the task.
        if (!framesList.isShown()) {
            super.onBackPressed();
            Intent goHome = new Intent(getApplicationContext(), Activity_Shape_Selection.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(goHome);
        }
    }
}

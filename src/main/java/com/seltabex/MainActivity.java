/*
 * Frame editor: shows one of 26 frame drawables, remembered in the "MyPref" preferences under
 * framePosition, and steps through them with the previous and next buttons. Each frame reveals
 * either slot layout 0 or slot layout 1, and each of the 16 slots pairs a placeholder image with a
 * hidden image view. Tapping a placeholder records selectedSlot and opens a camera or gallery
 * dialog; onActivityResult then decodes the chosen image at half size into that slot. Select
 * snapshots the framesel view into the static capturedBitmap and opens Activity_Frame_Text.
 * selectedSlot must still hold the tapped slot when the result arrives, and cameraImageUri is
 * saved across recreation.
 */
package com.seltabex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import unnamed.ImageTouchListener;

public class MainActivity extends Activity {

    /**
     * Public and static, so it can be read from other classes; camera and gallery results write
     * the decoded photo here, and Select then replaces it with the snapshot of the whole frame
     * view.
     */
    public static Bitmap capturedBitmap;
    /**
     * Holds 26 drawables, so frameIndex ranges from 0 to 25, and showFrame has one case for each
     * index.
     */
    public static int[] frameResIds = new int[]{R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15, R.drawable.frame_16, R.drawable.frame_17, R.drawable.frame_18, R.drawable.frame_19, R.drawable.frame_20, R.drawable.frame_21, R.drawable.frame_22, R.drawable.frame_23, R.drawable.frame_24, R.drawable.frame_25, R.drawable.frame_26};
    /**
     * imageViewIds, galleryImageIds and relativeLayoutIds are parallel arrays of 16 ids; the
     * lookup loop in onCreate uses imageViewIds.length for all three, so they must keep the same
     * length.
     */
    int[] imageViewIds = {R.id.imageViewID_1, R.id.imageViewID_2, R.id.imageViewID_3, R.id.imageViewID_4, R.id.imageViewID_5, R.id.imageViewID_6, R.id.imageViewID_7, R.id.imageViewID_8, R.id.imageViewID_9, R.id.imageViewID_10, R.id.imageViewID_11, R.id.imageViewID_12, R.id.imageViewID_13, R.id.imageViewID_14, R.id.imageViewID_15, R.id.imageViewID_16};
    int[] galleryImageIds = {R.id.gallery_camera_image_1, R.id.gallery_camera_image_2, R.id.gallery_camera_image_3, R.id.gallery_camera_image_4, R.id.gallery_camera_image_5, R.id.gallery_camera_image_6, R.id.gallery_camera_image_7, R.id.gallery_camera_image_8, R.id.gallery_camera_image_9, R.id.gallery_camera_image_10, R.id.gallery_camera_image_11, R.id.gallery_camera_image_12, R.id.gallery_camera_image_13, R.id.gallery_camera_image_14, R.id.gallery_camera_image_15, R.id.gallery_camera_image_16};
    int[] relativeLayoutIds = {
            R.id.relativeLayoutID_1, R.id.relativeLayoutID_2, R.id.relativeLayoutID_3,
            R.id.relativeLayoutID_4, R.id.relativeLayoutID_5, R.id.relativeLayoutID_6,
            R.id.relativeLayoutID_7, R.id.relativeLayoutID_8, R.id.relativeLayoutID_9,
            R.id.relativeLayoutID_10, R.id.relativeLayoutID_11, R.id.relativeLayoutID_12,
            R.id.relativeLayoutID_13, R.id.relativeLayoutID_14, R.id.relativeLayoutID_15,
            R.id.relativeLayoutID_16
    };
    /**
     * Sized from the id arrays and filled by the loop in onCreate; every entry is null before that
     * loop runs.
     */
    ImageView[] galleryImageViews = new ImageView[galleryImageIds.length];
    ImageView[] pickImageViews = new ImageView[imageViewIds.length];
    RelativeLayout[] slotLayouts = new RelativeLayout[relativeLayoutIds.length];
    int frameIndex = 0;
    Uri fileUri;
    /**
     * A field used only as the loop counter in resetSlots.
     */
    int slot;
    Uri cameraImageUri;
    ImageView frameView;
    /**
     * selectedSlot (0 to 15) is set by the placeholder taps. imageSelected starts at 0 and becomes
     * 1 after any camera or gallery result; neither undo nor a frame change resets it.
     */
    int selectedSlot = 0, imageSelected;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // One editor is reused for each commit made by the previous and next handlers.
        prefsEditor = prefs.edit();
        // The stored index goes straight into showFrame, which uses it to index frameResIds.
        frameIndex = prefs.getInt("framePosition", 0);

        for (int i = 0; i < imageViewIds.length; i++) {
            galleryImageViews[i] = (ImageView) findViewById(galleryImageIds[i]);
            pickImageViews[i] = (ImageView) findViewById(imageViewIds[i]);
            slotLayouts[i] = (RelativeLayout) findViewById(relativeLayoutIds[i]);
        }

        frameView = (ImageView) findViewById(R.id.frame);
        // Must run after frameView and slotLayouts are looked up, because showFrame touches both.
        showFrame(frameIndex);
        findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (imageSelected == 1) {
                    View frameLayout = findViewById(R.id.framesel);
                    // The drawing cache has to be enabled before getDrawingCache returns a bitmap
                    // of framesel, that is the frame plus the slot images as currently shown.
                    frameLayout.setDrawingCacheEnabled(true);
                    capturedBitmap = frameLayout.getDrawingCache();
                    frameLayout.invalidate();
                    Intent frameText = new Intent(getApplicationContext(), Activity_Frame_Text.class);
                    // The extra "id" is always 0 from this screen.
                    frameText.putExtra("id", 0);
                    startActivity(frameText);

                } else {
                    Toast.makeText(MainActivity.this, "Please select Image", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the first frame the index stays at 0, the frame is redrawn and the slots keep
                // their images.
                if (frameIndex == 0) {
                    showFrame(frameIndex);
                    Toast.makeText(MainActivity.this, "Please Click Next Button To Move Forward", Toast.LENGTH_SHORT).show();
                } else {
                    frameIndex--;
                    showFrame(frameIndex);
                    // A real frame change returns every slot to its placeholder, while
                    // capturedBitmap and imageSelected keep their values.
                    resetSlots();
                }
                // The index is committed on every press, including presses at either end where it
                // did not change.
                prefsEditor.putInt("framePosition", frameIndex);
                prefsEditor.commit();
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 26 frames the last index is 25; for example, at frameIndex 25 the test 25
                // >= 25 holds and the index stays put.
                if (frameIndex >= frameResIds.length - 1) {
                    showFrame(frameIndex);
                    Toast.makeText(MainActivity.this, "Please Click Previous Button To Move Back", Toast.LENGTH_SHORT).show();
                } else {
                    frameIndex++;
                    showFrame(frameIndex);
                    resetSlots();
                }
                prefsEditor.putInt("framePosition", frameIndex);
                prefsEditor.commit();
            }
        });

        // Runs at start so that every placeholder is visible and every picked-image view is
        // hidden, whatever the layout file sets.
        resetSlots();

        // The sixteen handlers differ only in the index they store; storing selectedSlot before
        // the dialog opens is what later lets the result handlers fill the right slot.
        pickImageViews[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 0;
                showPickDialog();
            }
        });
        pickImageViews[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 1;
                showPickDialog();
            }
        });
        pickImageViews[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 2;
                showPickDialog();
            }
        });
        pickImageViews[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 3;
                showPickDialog();
            }
        });
        pickImageViews[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 4;
                showPickDialog();
            }
        });
        pickImageViews[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 5;
                showPickDialog();
            }
        });
        pickImageViews[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 6;
                showPickDialog();
            }
        });
        pickImageViews[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 7;
                showPickDialog();
            }
        });
        pickImageViews[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 8;
                showPickDialog();
            }
        });
        pickImageViews[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 9;
                showPickDialog();
            }
        });
        pickImageViews[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 10;
                showPickDialog();
            }
        });
        pickImageViews[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 11;
                showPickDialog();
            }
        });
        pickImageViews[12].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 12;
                showPickDialog();
            }
        });
        pickImageViews[13].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 13;
                showPickDialog();
            }
        });
        pickImageViews[14].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 14;
                showPickDialog();
            }
        });
        pickImageViews[15].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 15;
                showPickDialog();
            }
        });
        // Undo only flips visibility back to the placeholders; the bitmaps stay set on the now
        // hidden image views.
        findViewById(R.id.undoImages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSlots();
            }
        });
    }

    /**
     * Shows the placeholder and hides the picked image for all 16 slots, whether or not their
     * layouts are visible.
     */
    public void resetSlots() {
        for (slot = 0; slot < imageViewIds.length; slot++) {
            {
                pickImageViews[slot].setVisibility(View.VISIBLE);
                galleryImageViews[slot].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sets the frame drawable, hides all 16 slot layouts and then shows exactly one of them.
     * Layout 0 is used for positions 4, 5, 10, 11, 16, 17, 22 and 23, and layout 1 for every other
     * position, so layouts 2 to 15 stay GONE in every case. For example, position 6 shows layout
     * 1. A position outside 0 to 25 throws at the frameResIds lookup before the switch runs.
     */
    public void showFrame(int position) {
        frameView.setImageResource(frameResIds[position]);
        for (int i = 0; i < slotLayouts.length; i++) {
            slotLayouts[i].setVisibility(View.GONE);
        }
        switch (position) {
            case 0:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;
            case 1:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;
            case 2:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;
            case 3:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;
            case 4:
                slotLayouts[0].setVisibility(View.VISIBLE);
                break;
            case 5:
                slotLayouts[0].setVisibility(View.VISIBLE);
                break;
            case 6:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;
            case 7:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;
            case 8:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;
            case 9:
                slotLayouts[1].setVisibility(View.VISIBLE);

                break;
            case 10:
                slotLayouts[0].setVisibility(View.VISIBLE);
                break;
            case 11:
                slotLayouts[0].setVisibility(View.VISIBLE);
                break;
            case 12:
                slotLayouts[1].setVisibility(View.VISIBLE);

                break;

            case 13:
                slotLayouts[1].setVisibility(View.VISIBLE);

                break;
            case 14:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;
            case 15:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;

            case 16:
                slotLayouts[0].setVisibility(View.VISIBLE);

                break;
            case 17:
                slotLayouts[0].setVisibility(View.VISIBLE);

                break;
            case 18:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;
            case 19:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;
            case 20:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;
            case 21:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;
            case 22:
                slotLayouts[0].setVisibility(View.VISIBLE);
                break;
            case 23:
                slotLayouts[0].setVisibility(View.VISIBLE);
                break;
            case 24:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;
            case 25:
                slotLayouts[1].setVisibility(View.VISIBLE);
                break;


        }
    }

    /**
     * Each button dismisses the dialog before starting its activity. Camera sets cameraImageUri to
     * UPF.jpg in the external storage root and passes it as EXTRA_OUTPUT, so the photo is read
     * back from that file and not from the result intent. Gallery starts ACTION_PICK over external
     * images.
     */
    public void showPickDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.camera_gallery_dailog);
        dialog.show();
        dialog.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The Uri is kept in a field because the result callback needs it; it is saved and
                // restored with the instance state so it survives recreation while the camera is
                // open.
                cameraImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "UPF.jpg"));

                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT,
                                cameraImageUri), IMAGE_CAPTURE);


            }
        });
        dialog.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_IMAGE);
            }
        });

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key must match the one written in onSaveInstanceState.
        cameraImageUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", cameraImageUri);
    }

    /**
     * The two request codes only have to differ from each other so that onActivityResult can tell
     * the results apart.
     */
    private static final int IMAGE_CAPTURE = 208;

    /**
     * Reads the file named by cameraImageUri; for that file Uri the query in getPathFromUri is
     * expected to return null, so its path is used directly.
     */
    public void onCameraResult() throws IOException {
        imageSelected = 1;
        String path = getPathFromUri(cameraImageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves each side, so a 4000x3000 photo decodes as 2000x1500, a
        // quarter of the pixels.
        options.inSampleSize = 2;
        capturedBitmap = BitmapFactory.decodeFile(path, options);
        // Hides the slot's placeholder and shows the decoded image in its place; a null decode
        // leaves the shown view empty.
        pickImageViews[selectedSlot].setVisibility(View.INVISIBLE);
        galleryImageViews[selectedSlot].setVisibility(View.VISIBLE);
        galleryImageViews[selectedSlot].setImageBitmap(capturedBitmap);
        // Each result attaches a new ImageTouchListener to the slot's image view.
        galleryImageViews[selectedSlot].setOnTouchListener(new ImageTouchListener());

    }

    private static final int GALLERY_IMAGE = 188;

    public void onGalleryResult(Intent data) throws IOException {
        imageSelected = 1;
        // The picked Uri replaces cameraImageUri, so the saved instance state carries the last
        // chosen image of either kind.
        cameraImageUri = data.getData();
        String path = getPathFromUri(cameraImageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        capturedBitmap = BitmapFactory.decodeFile(path, options);
        pickImageViews[selectedSlot].setVisibility(View.INVISIBLE);
        galleryImageViews[selectedSlot].setVisibility(View.VISIBLE);
        galleryImageViews[selectedSlot].setImageBitmap(capturedBitmap);
        galleryImageViews[selectedSlot].setOnTouchListener(new ImageTouchListener());

    }

    /**
     * Resolves a Uri to a file path for BitmapFactory. It returns null when the DATA column holds
     * null.
     */
    public String getPathFromUri(Uri contentUri) {

        String fileName;
        // query returns null when no provider handles the Uri, as with the camera's file Uri; the
        // Uri path is then used directly. For a content Uri, the DATA column of the first row is
        // read; without such a row or column the Uri path is used too.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            fileName = contentUri.getPath();
        } else {
            boolean found = cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            fileName = found && idx >= 0 ? cursor.getString(idx) : contentUri.getPath();
            // The cursor is closed once the single value has been read, on both the found and the
            // fallback path.
            cursor.close();
        }
        return fileName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results need RESULT_OK, so a cancelled capture falls through to the toast.
        // Gallery results are accepted with any result code as long as an intent came back.
        if (requestCode == IMAGE_CAPTURE && resultCode == RESULT_OK) {
            try {
                onCameraResult();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == GALLERY_IMAGE && data != null) {
            try {
                onGalleryResult(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(MainActivity.this, "Some Thing Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only calls the superclass; nothing is refreshed when the activity restarts.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

    }
}

/*
 * Shows a saved JPEG from the root of external storage, hosts two ad views from one AppHelper
 * instance, and may show a rating prompt when a connection is reported. The image is decoded once
 * in onCreate and kept in the bitmap field, which the share handler later re-encodes to a
 * temporary file and sends through a chooser. The like button and the back key both open
 * AboutAct_page, set the static aboutFlag to 1 and finish this page, while the home button returns
 * to Activity_Shape_Selection.
 */
package com.seltabex;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AppHelper;
import unnamed.NetworkChecker;

public class ImageDisplay_page extends Activity {

    ImageView finalImageView;
    LinearLayout likeLayout;
    LinearLayout shareLayout;
    LinearLayout homeLayout;
    Dialog rateDialog;
    SharedPreferences prefs;
    /**
     * Starts true and is overwritten from preferences only when the connectivity check passes;
     * otherwise the prompt path is skipped whatever this holds.
     */
    boolean rateMe = true;

    /**
     * Set once in onCreate and reused by the share handler; it stays null when the file was
     * missing or could not be decoded.
     */
    private Bitmap bitmap;
    private File file;

    AppHelper adManager = new AppHelper();
    /**
     * Static, so it is shared by every instance and outlives finish(); both exits to AboutAct_page
     * set it to 1 just after starting that activity.
     */
    public static int aboutFlag = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoframe_frameworkingactivity_displyimage_7);

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.Ad);
        // Both ad slots get views from the same adManager; the first is followed by setupAd and
        // the second by loadAd.
        adLayout.addView(adManager.createAdView(this));
        adManager.setupAd(this);

        LinearLayout adLayout2 = (LinearLayout) findViewById(R.id.Adban);
        adLayout2.addView(adManager.createAdView(this));
        adManager.loadAd(this);

        // The prompt shows only when NetworkChecker reports a connection and "RATEME" in the default
        // preferences is true. A key that was never written counts as true.
        if (NetworkChecker.getInstance(this).isConnected() == true) {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            rateMe = prefs.getBoolean("RATEME", true);
            if (NetworkChecker.getInstance(this).isConnected() == true && rateMe) {
                showRateDialog();
            }
        }
        homeLayout = (LinearLayout) findViewById(R.id.photoframe_home);
        shareLayout = (LinearLayout) findViewById(R.id.photoframe_share);
        likeLayout = (LinearLayout) findViewById(R.id.likeit);

        finalImageView = (ImageView) findViewById(R.id.photoframe_final_image);
        // Example: if AppHelper.folderName is "photo", this reads photo.jpg from the root of
        // external storage.
        file = new File(Environment.getExternalStorageDirectory() + File.separator + AppHelper.folderName + ".jpg");

        // decodeFile returns null instead of throwing when the file is missing or cannot be
        // decoded; a null bitmap then shows the not-found message.
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // setImageBitmap runs before the null check, so a null bitmap clears the view and then
        // throws into the catch below, whose only effect is the toast.
        try {
            finalImageView.setImageBitmap(bitmap);
            if (bitmap == null) throw new FileNotFoundException(file.getAbsolutePath());
        } catch (Exception e) {
            Toast.makeText(ImageDisplay_page.this, "Image Not Found, Please Check Your In Your Storage Device", Toast.LENGTH_SHORT).show();
        }
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP means that an AboutAct_page already in the task has
                // the activities above it closed and receives this intent through onNewIntent
                // instead of being recreated; finish() then drops this page.
                startActivity(new Intent(getApplicationContext(), AboutAct_page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                aboutFlag = 1;
                finish();
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // Without a decoded image there is nothing to compress, so the share stops here
                // with the same message shown by onCreate.
                if (bitmap == null) {
                    Toast.makeText(ImageDisplay_page.this, "Image Not Found, Please Check Your In Your Storage Device", Toast.LENGTH_SHORT).show();
                    return;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 100 keeps the maximum JPEG quality, and the whole encoded image is held
                // in memory before it is written.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // The name is fixed, so each share overwrites the previous temp.jpg; createNewFile
                // returns false for an existing file and FileOutputStream truncates it anyway.
                File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.jpg");
                try {
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ImageDisplay_page.this, "Image Not Saved, Please Check Your Storage Device", Toast.LENGTH_SHORT).show();
                    // A failed write ends the share here, so the chooser never opens with a stream
                    // that was not written.
                    return;
                }
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temp.jpg"));
                String download = "This image is editing using ..\n";
                String url = " https://play.google.com/store/apps/details?id=";
                // Example: the text is the download line, then a space, then the store URL with
                // this app's package name appended to the id parameter.
                String finalUrl = download + url + getApplicationContext().getPackageName();

                share.putExtra(Intent.EXTRA_TEXT, finalUrl);
                try {
                    // createChooser wraps the send intent so the user picks the target app; an
                    // ActivityNotFoundException is caught here and shows the long toast.
                    startActivity(Intent.createChooser(share, "Share via"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
                }

            }
        });

        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Activity_Shape_Selection.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
    }

    /**
     * Full-screen, no-title dialog with a transparent window background, made non-cancelable so
     * that only its two buttons close it. No only dismisses, so RATEME is unchanged and the next
     * onCreate can show the prompt again. Yes calls adManager.rateApp and then stores false under
     * RATEME through adManager.putPreference before dismissing.
     */
    public void showRateDialog() {
        rateDialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        // Window features have to be requested before content is set, which is why this call
        // precedes setContentView.
        rateDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.setContentView(R.layout.yes_no_dialogfragment);

        rateDialog.findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateDialog.dismiss();
            }
        });

        rateDialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adManager.rateApp(ImageDisplay_page.this);
                adManager.putPreference(ImageDisplay_page.this, "RATEME", false);
                rateDialog.dismiss();
            }
        });
        rateDialog.setCancelable(false);
        rateDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes this activity; the About page is then started
        // with the same flags and flag value as the like button.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), AboutAct_page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        aboutFlag = 1;
        finish();
    }
}

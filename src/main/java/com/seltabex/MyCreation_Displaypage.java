/*
 * Shows one saved picture chosen in the gallery screen and offers share, delete, home and back
 * actions. The picture is found by the "POS" index into the gallery's static
 * MyCreation_Page.photoPaths array, so that array must be filled before this screen starts. When
 * the array is null, the screen hands control back to the gallery at once. Sharing writes the
 * decoded bitmap to a temporary JPEG file and sends it through a chooser. Deleting removes the
 * source file and reopens the gallery, which lists the folder anew.
 */
package com.seltabex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AppHelper;

public class MyCreation_Displaypage extends Activity  {
    ImageView selectedImage;
    /**
     * Decoded picture used by the share action. It is null when the file could not be decoded,
     * which the share action checks before compressing.
     */
    Bitmap selectedBitmap;
    LinearLayout shareButton,homeButton,deleteButton;
    /**
     * Index read from the intent in onCreate; display and delete both use it, so they look up the
     * same path.
     */
    int position;
    AppHelper adHelper=new AppHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoframe_layout_mycreation_selectedimage_3);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),MyCreation_Page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        LinearLayout adLayout= (LinearLayout)findViewById(R.id.Ad);
        adLayout.addView(adHelper.createAdView(MyCreation_Displaypage.this));
        adHelper.loadAd(MyCreation_Displaypage.this);
        // This placeholder keeps the field non-null if onCreate returns early; the decoded file
        // below replaces it.
        selectedBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);
        // "POS" is an index into MyCreation_Page.photoPaths and defaults to 0 when absent. That
        // static array is gone when the process was killed; the gallery then builds it again.
        position=getIntent().getIntExtra("POS",0);
        // Without the return, the lookup below would index a null array.
        if(MyCreation_Page.photoPaths==null){
            startActivity(new Intent(getApplicationContext(),MyCreation_Page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
            return;
        }
        selectedImage=(ImageView)findViewById(R.id.photoframe_selected_image);
        // decodeFile returns null for a missing or undecodable file, and that selects the launcher
        // icon fallback below.
        selectedBitmap=BitmapFactory.decodeFile(MyCreation_Page.photoPaths[position]);
        if(selectedBitmap!=null){
            selectedImage.setImageBitmap(selectedBitmap);
        }
        else{
            selectedImage.setBackgroundResource(R.mipmap.ic_launcher);
        }
        shareButton=(LinearLayout)findViewById(R.id.share);
        deleteButton=(LinearLayout)findViewById(R.id.delete);
        homeButton=(LinearLayout)findViewById(R.id.home);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                if(selectedBitmap==null){
                    Toast.makeText(getApplicationContext(),"Image Not Found, Please Check Your Storage Device",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Encodes the whole image at JPEG quality 100 in memory first, so the file below
                // receives it in a single write.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                // Each share writes to the same temp.jpg at the storage root, replacing the
                // previous one; createNewFile leaves an existing file in place and
                // FileOutputStream then truncates it.
                File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.jpg");
                try {
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Image Not Saved, Please Check Your Storage Device",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The stream extra is a file URI string naming the temp file, and the text extra
                // adds a store link built from this app's package name.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temp.jpg"));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "This image is editing using .." + "\n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

                try {
                    //Call Share
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(),
                            "Please Connect To Internet", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Start_page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path=MyCreation_Page.photoPaths[position];
                File file=new File(path);
                // The result of delete is not checked, so the gallery is reopened whether or not
                // the file went away.
                file.delete();
                // The gallery finished itself when it opened this screen, so this starts a new
                // gallery whose onCreate lists the folder again without the deleted file.
                startActivity(new Intent(getApplicationContext(),MyCreation_Page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes this screen; the gallery is then started in its
        // place, the same way the back button does it.
        startActivity(new Intent(getApplicationContext(),MyCreation_Page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}

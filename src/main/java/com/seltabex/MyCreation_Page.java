/*
 * Lists the files of the app's folder on external storage and shows them as a two-column grid of
 * decoded images. The absolute paths go into the static photoPaths array, which the detail screen
 * reads by index, so grid position, array index and the "POS" extra all refer to the same file.
 * Tapping a cell opens the detail screen and finishes this one. onRestart lists the folder again
 * and swaps in a fresh adapter, so files added or deleted in the meantime show up.
 */
package com.seltabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

import unnamed.AppHelper;

public class MyCreation_Page extends Activity {
    public File imageFiles[];
    /**
     * Static so MyCreation_Displaypage can read it by index. It stays null until a listing
     * succeeds, and the detail screen treats null as a signal to come back here.
     */
    public static String photoPaths[];
    File imageDirectory;
    private GridLayoutManager gridLayoutManager;
    RecyclerView recyclerView;
    PhotoAdapter adapter;
    AppHelper adHelper=new AppHelper();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adHelper.prepareScreen(MyCreation_Page.this);
        setContentView(R.layout.photoframe_layout_mycreation_2);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Start_page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        LinearLayout adLayout= (LinearLayout)findViewById(R.id.Ad);
        adLayout.addView(adHelper.createAdView(MyCreation_Page.this));
        adHelper.setupAd(MyCreation_Page.this);
        LinearLayout adLayout2= (LinearLayout)findViewById(R.id.Adban);
        adLayout2.addView(adHelper.createAdView(MyCreation_Page.this));
        adHelper.loadAd(MyCreation_Page.this);
        // When storage is not mounted, imageDirectory stays null, no listing happens and
        // photoPaths keeps whatever value it had, possibly null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {	// we can read the External Storage...
            // We can Read and Write in the Media
            File sdcard = Environment.getExternalStorageDirectory();
            // The folder name comes from AppHelper.folderName. mkdir creates only the last level
            // and leaves an existing folder unchanged.
            imageDirectory = new File(sdcard.getAbsolutePath() + "/" + AppHelper.folderName
                    + "/");
            imageDirectory.mkdir();
        } else {
            Toast.makeText(MyCreation_Page.this, "Error! No SDCARD Found!",Toast.LENGTH_LONG)
                    .show();
        }
        if (imageDirectory != null && imageDirectory.isDirectory()) {
            imageFiles = imageDirectory.listFiles();
            // listFiles gives null when the folder can't be read, as without the storage right.
            if (imageFiles == null) imageFiles = new File[0];
            // Paths keep the order listFiles returned; for three files the array has length 3 and
            // grid cell 2 shows photoPaths[2].
            photoPaths = new String[imageFiles.length];
            for (int i = 0; i < imageFiles.length; i++) {
                photoPaths[i] = imageFiles[i].getAbsolutePath();
            }
        }
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter keeps a reference to this array, so a later reassignment of photoPaths does
        // not reach it; that is why onRestart builds a new adapter.
        adapter = new PhotoAdapter(MyCreation_Page.this, photoPaths);
        recyclerView.setAdapter(adapter);
    }
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
        private String[] filepath;
        private Context context;
        public PhotoAdapter(Context context, String[] filepath) {
            this.context = context;
            this.filepath = filepath;
        }
        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflating with a null parent means the layout parameters on the item root in its XML
            // are not applied.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.photoframe_layout_recycler_adapter, null);
            return new PhotoViewHolder(view);
        }
        @Override
        public void onBindViewHolder(PhotoViewHolder photoViewHolder, int position) {
            Bitmap bm;
            try {
                // Each bind decodes the full file on the UI thread; a null result from an
                // undecodable file clears the cell's image.
                bm = BitmapFactory.decodeFile(filepath[position]);
                photoViewHolder.imageView.setImageBitmap(bm);
            } catch (Exception e) {
                Toast.makeText(context.getApplicationContext(),"SomeThing Went Wrong Please Go back",Toast.LENGTH_LONG).show();
            }
        }
        @Override
        public int getItemCount() {
            // filepath is null when the folder was never listed.
            return filepath == null ? 0 : filepath.length;
        }
    }
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView=(ImageView)itemView.findViewById(R.id.adapter_imageview);
        }
        @Override
        public void onClick(View view)
        {
                // getAdapterPosition indexes the same array the adapter was built from and is
                // passed as "POS". Because this screen finishes here, the detail screen starts a
                // new gallery when it returns.
                startActivity(new Intent(view.getContext(), MyCreation_Displaypage.class).putExtra("POS",getAdapterPosition()));
                finish();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the listing from onCreate. If the directory is null or gone, photoPaths is left
        // as it was and the new adapter shows that.
        if (imageDirectory != null && imageDirectory.isDirectory()) {
            imageFiles = imageDirectory.listFiles();
            if (imageFiles == null) imageFiles = new File[0];
            photoPaths = new String[imageFiles.length];
            for (int i = 0; i < imageFiles.length; i++) {
                photoPaths[i] = imageFiles[i].getAbsolutePath();
            }
        }
        adapter = new PhotoAdapter(MyCreation_Page.this, photoPaths);
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes the gallery, the home screen is brought up with CLEAR_TOP and
        // SINGLE_TOP, so an instance already in the task is reused.
        startActivity(new Intent(getApplicationContext(),Start_page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}

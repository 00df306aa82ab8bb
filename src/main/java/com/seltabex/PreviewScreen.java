/*
 * Shows a swipeable preview where a horizontal drag steps through imageIDs, tracked by position
 * within 0..lastIndex. Each step advances or rewinds the ImageSwitcher and also sets the matching
 * drawable as the background of a separate ImageView. At either end a toast appears instead of a
 * step.
 */
package com.seltabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import unnamed.AppHelper;

public class PreviewScreen extends Activity {
    ImageSwitcher imageSwitcher;
    private int position = 0;
    AppHelper adHelper=new AppHelper();
    ImageView backgroundImage;
    private static int[] imageIDs = { R.drawable.preview, R.drawable.preview };
    /**
     * With two entries lastIndex is 1, so position can only be 0 or 1.
     */
    private int lastIndex = imageIDs.length-1;
    float touchStartX;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
        backgroundImage=(ImageView)findViewById(R.id.imageView1);
        backgroundImage.setBackgroundResource(imageIDs[position]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float currentX = event.getX();
                // Compares the lift position with the touch-down position. Starting at x 500 and
                // lifting at x 100 counts as a left swipe and advances; equal positions fall into
                // the backward branch.
                if (touchStartX > currentX) {
                    if (position < lastIndex) {
                        imageSwitcher.showNext();
                        position++;
                        backgroundImage.setBackgroundResource(imageIDs[position]);
                    }
                    else {
                        Toast.makeText(getApplicationContext(),"No More Images To Swipe", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    if (position>0) {
                        imageSwitcher.showPrevious();
                        position--;
                        backgroundImage.setBackgroundResource(imageIDs[position]);
                    }
                    else {
                        Toast.makeText(getApplicationContext(),"No More Images To Swipe", Toast.LENGTH_SHORT).show();
                    }
                }

        }
        return false;
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // super.onBackPressed finishes this screen first, then AboutAct_page is started as a new
        // screen without any flags.
        startActivity(new Intent(PreviewScreen.this,AboutAct_page.class));
    }
}

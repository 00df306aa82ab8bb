/*
 * Shows a stretched full-screen splash image while a background thread waits three seconds. The
 * thread then stores the "startOnce" flag through AppHelper and opens Exit_page.
 */
package com.seltabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import unnamed.AppHelper;

public class SplashPage extends Activity {
    AppHelper adHelper=new AppHelper();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.splash);
        // FIT_XY stretches the image to the view's size without keeping its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(iv);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // The wait runs off the UI thread so the splash can draw. An exception skips the remaining
        // steps, but the finally block still finishes the splash.
        final Thread timer=new Thread(){
            public void run() {
                try
                {
                    //spalsh time
                    sleep(3000);
                    new AppHelper().putBoolean(SplashPage.this,"startOnce",true);
                    // Back finishes the splash; the next screen then stays closed.
                    if (!isFinishing()) startActivity(new Intent(SplashPage.this, Exit_page.class));                }
                catch (Exception e)
                {

                }finally{
                    finish();
                }
            }
        };
        timer.start();
    }
}

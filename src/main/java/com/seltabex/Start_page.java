/*
 * Home menu offering two sets of buttons for the same targets, the creation flow and the gallery,
 * plus a rate action. onResume shows the online set when NetworkChecker reports a connection and
 * the offline set otherwise. It rechecks each time the screen comes back to the front. The online
 * buttons also call AppHelper.showAd, and the promo list is loaded from AppHelper's companion
 * helper under the "PF" key.
 */
package com.seltabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import unnamed.AppHelper;
import unnamed.NetworkChecker;
import unnamed.PromoListHelper;

public class Start_page extends Activity {
    AppHelper adHelper=new AppHelper();
    int clickCount=0;
    RelativeLayout offnetButtonsLayout;
    LinearLayout outerLayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adHelper.prepareScreen(Start_page.this);
        setContentView(R.layout.photoframe_layout_start_page_1);
        offnetButtonsLayout=(RelativeLayout)findViewById(R.id.offnet_buttons_layout);
        outerLayout=(LinearLayout)findViewById(R.id.outer_linear_lauout);
        // Checked once at creation; unlike the visibility switch in onResume, the promo list is
        // not added later if a connection appears.
        if(NetworkChecker.getInstance(this).isConnected()){
            PromoListHelper promoList = new PromoListHelper();
            promoList.load(Start_page.this, "PF");
            LinearLayout recyclerLayout = (LinearLayout) findViewById(R.id.recyclerView_layout);
            recyclerLayout.addView(promoList.createView(this));
        }
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount=0;
                startActivity(new Intent(getApplicationContext(),AboutAct_page.class));
                // The online buttons also notify AppHelper after starting the target screen.
                adHelper.showAd(Start_page.this);
            }
        });
        // The offline buttons navigate to the same screens as the online ones, without any
        // AppHelper call.
        findViewById(R.id.start_button_offnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount=0;
                startActivity(new Intent(getApplicationContext(),AboutAct_page.class));
            }
        });
        findViewById(R.id.mycreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount=0;
                startActivity(new Intent(getApplicationContext(),MyCreation_Page.class));
                adHelper.showAd(Start_page.this);
            }
        });
        findViewById(R.id.myphotos_button_offnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount=0;
                startActivity(new Intent(getApplicationContext(),MyCreation_Page.class));
            }
        });
        findViewById(R.id.rateme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rating is handed entirely to AppHelper, with this activity as the context.
                adHelper.rateApp( Start_page.this);
            }
        });
    }
    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every return to the front, so the visible button set follows the current
        // connection state.
        if(NetworkChecker.getInstance(this).isConnected()){
            offnetButtonsLayout.setVisibility(View.GONE);
            outerLayout.setVisibility(View.VISIBLE);
        }
        else{
            offnetButtonsLayout.setVisibility(View.VISIBLE);
            outerLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the home screen before Exit_page is started with CLEAR_TOP
        // and SINGLE_TOP.
        startActivity(new Intent(getApplicationContext(),Exit_page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}

/*
 * Shows the exit screen: buttons to go home, rate the app or finish, a promo list when online, and
 * one of two panels chosen by connectivity. onCreate also opens the start screen once while the
 * stored startOnce flag is true, then clears the flag so later creations skip it. The system back
 * button is disabled, so the buttons are the only way to leave.
 */
package com.seltabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.AppHelper;
import unnamed.NetworkChecker;
import unnamed.PromoListHelper;

public class Exit_page extends Activity {
    LinearLayout promoListView;
    LinearLayout recyclerLayout;
    final Context activityContext = this;
    AppHelper adHelper =new AppHelper();
    PromoListHelper promoList = new PromoListHelper();
    boolean ready = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_page);
        if (adHelper.getBoolean(Exit_page.this, "startOnce")) {
            Intent goHome = new Intent(getApplicationContext(), Start_page.class);
            startActivity(goHome);
            // This screen is not finished here, so it stays in the task under the start screen.
            adHelper.putBoolean(Exit_page.this, "startOnce", false);
        }
        // The promo list is loaded only if a connection exists at creation. When offline,
        // recyclerLayout stays empty and onResume does not retry.
        if (NetworkChecker.getInstance(this).isConnected()) {
            promoList.load(this, "ADC");
            this.recyclerLayout = (LinearLayout) findViewById(R.id.recyclerView_layout);
            this.promoListView = promoList.createView(this);
            this.recyclerLayout.addView(this.promoListView);
        }

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Start_page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes only this screen; other activities in the task are left as they
                // are.
                finish();
            }
        });
        findViewById(R.id.rateus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adHelper.rateApp(Exit_page.this);
            }
        });

        // home1, rateus1 and exit1 repeat the actions of home, rateus and exit for a second set of
        // layout ids.
        findViewById(R.id.home1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Start_page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        findViewById(R.id.rateus1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adHelper.rateApp(Exit_page.this);
            }
        });
        findViewById(R.id.exit1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The empty body replaces the default handling, so a back press leaves this screen open.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This is rechecked on each resume, so returning after a connectivity change switches
        // panels. INVISIBLE keeps the hidden panel's space in layout.
        if (NetworkChecker.getInstance(this).isConnected()) {
            findViewById(R.id.with_internet).setVisibility(View.VISIBLE);
            findViewById(R.id.without_internet).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.with_internet).setVisibility(View.INVISIBLE);
            findViewById(R.id.without_internet).setVisibility(View.VISIBLE);
        }
    }
}

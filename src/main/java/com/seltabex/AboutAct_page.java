/*
 * Shows an about screen with an ad banner, an in-place privacy policy web page, and buttons that
 * move to the start, shape selection or preview screens. Opening the policy hides outerLayout and
 * shows webView, and showingPrivacyPolicy records this so that onBackPressed first undoes it
 * instead of leaving. Leaving by back picks the exit or start screen from the static aboutFlag of
 * ImageDisplay_page, which this class resets after use.
 */
package com.seltabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import unnamed.AppHelper;

public class AboutAct_page extends Activity{
    WebView webView;
    AppHelper adHelper = new AppHelper();
    /**
     * True only while the web view covers the page; it is set by the privacy policy click and
     * cleared by the first back press.
     */
    Boolean showingPrivacyPolicy = false;
    RelativeLayout outerLayout,privacyPolicyLayout,nextLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adHelper.prepareScreen(this);
        setContentView(R.layout.photoframe_layout_about_4);
        webView = (WebView)findViewById(R.id.webview);
        outerLayout = (RelativeLayout)  findViewById(R.id.outter_relative_layout);
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.Ad);
        adLayout.addView(adHelper.createAdView(this));
        adHelper.loadAd(this);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP brings an existing start screen to the front and drops
                // the screens above it, rather than stacking a new copy.
                Intent mainPage = new Intent(getApplicationContext(),Start_page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainPage);
                finish();
            }
        });
        nextLayout = (RelativeLayout) findViewById(R.id.relative_layout_next);
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shapeSelection = new Intent(getApplicationContext(), Activity_Shape_Selection.class);
                startActivity(shapeSelection);
                // The ad is requested after the next screen has been started and before this one
                // finishes.
                adHelper.showAd(AboutAct_page.this);
                finish();
            }
        });

        privacyPolicyLayout = (RelativeLayout) findViewById(R.id.relative_layout_privacypolicy);
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showingPrivacyPolicy = true;
                outerLayout.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl("https://policy.example/privacy");
            }
        });

        findViewById(R.id.priview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent preview = new Intent(getApplicationContext(),PreviewScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(preview);
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // A back press while the policy shows only swaps the two views back; GONE also takes the
        // web view out of layout.
        if (showingPrivacyPolicy) {
            showingPrivacyPolicy = false;
            webView.setVisibility(View.GONE);
            outerLayout.setVisibility(View.VISIBLE);
        } else if (!showingPrivacyPolicy) {
            // By default super.onBackPressed() finishes this screen, and the intents below are
            // still started after it.
            super.onBackPressed();
            // A value of 1 routes to the exit screen once; resetting it to 0 sends later back
            // presses to the start screen.
            if (ImageDisplay_page.aboutFlag == 1) {
                Intent exitPage = new Intent(getApplicationContext(), Exit_page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(exitPage);
                ImageDisplay_page.aboutFlag = 0;
                finish();

            }else {
                Intent mainPage = new Intent(getApplicationContext(), Start_page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainPage);
                finish();
            }
        }
    }
}

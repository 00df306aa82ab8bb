/*
 * Shows a grid of collage shapes with two ad banners and opens the camera screen once a shape is
 * picked. The tapped grid position is saved through AppHelper under the key framePosition before
 * MainActivity starts, so the choice outlasts this screen. Back, whether from the system or from
 * the back button, always returns to the start screen.
 */
package com.seltabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import unnamed.AppHelper;
import unnamed.ShapeGridAdapter;

public class Activity_Shape_Selection extends Activity {
    GridView shapeGrid;
    public static int selectedFrame = 0;
    AppHelper adHelper = new AppHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_collage);
        shapeGrid = (GridView) findViewById(R.id.gridView1);
        shapeGrid.setAdapter(new ShapeGridAdapter(this));

        LinearLayout adLayout1 = (LinearLayout) findViewById(R.id.ad1);
        adLayout1.addView(adHelper.createAdView(this));
        // setupAd is called after the first banner has been added, and loadAd after the second.
        adHelper.setupAd(this);
        LinearLayout adLayout2 = (LinearLayout) findViewById(R.id.ad2);
        adLayout2.addView(adHelper.createAdView(this));
        adHelper.loadAd(this);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        shapeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are zero-based, so picking the first shape in the grid stores 0.
                adHelper.putInt(Activity_Shape_Selection.this,"framePosition",position);
                Intent goToCameraPage = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(goToCameraPage);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent goHome = new Intent(getApplicationContext(),Start_page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP );
        startActivity(goHome);
        finish();
    }
}

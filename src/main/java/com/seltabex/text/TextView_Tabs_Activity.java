/*
 * Collects the user's text on one screen and turns it into a sticker image. Done checks the input,
 * renders it with drawText into a new bitmap, appends that bitmap to the static textBitmaps list
 * and closes the screen with a result code. The bitmap itself is not sent with the result; it
 * stays in the list for the caller to pick up.
 */
package com.seltabex.text;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.seltabex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text screen: Done draws the typed text into a bitmap, adds it to textBitmaps and returns
 * RESULT_FIRST_USER, which Activity_Frame_Text shows as a sticker.
 */
public class TextView_Tabs_Activity extends Activity {
    /**
     * Static and never cleared here, so every Done appends one more bitmap and the list outlives
     * this screen.
     */
    public static List<Bitmap> textBitmaps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_tabs);
        final EditText input = (EditText) findViewById(R.id.text_input);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                // Blank input is refused before drawing. An empty string would measure 0 wide, and
                // Bitmap.createBitmap rejects a zero width.
                if (text.trim().isEmpty()) {
                    Toast.makeText(TextView_Tabs_Activity.this, "Please type some text", Toast.LENGTH_SHORT).show();
                    return;
                }
                textBitmaps.add(drawText(text));
                setResult(RESULT_FIRST_USER);
                finish();
            }
        });
    }

    /** A bitmap just big enough for the text. */
    static Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text));
        // Height spans ascent to descent. For example, with ascent -45 and descent 12 the height
        // is 57. Drawing the baseline at y = -ascent, which is 45 here, puts the tops of the
        // tallest glyphs on the bitmap's top edge.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}

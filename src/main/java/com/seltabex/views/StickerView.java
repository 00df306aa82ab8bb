/*
 * A plain View subclass with only the Context constructor, so it is built in code.
 */
package com.seltabex.views;

import android.content.Context;
import android.view.View;

/** The type of the text screen's current sticker, which nothing sets yet. */
public class StickerView extends View {
    public StickerView(Context context) {
        super(context);
    }
}

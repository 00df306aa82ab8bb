/*
 * A plain View subclass with only the two-argument constructor, which is the one layout inflation
 * calls.
 */
package com.seltabex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The frames list of the text screen. Nothing fills or shows it; the layout keeps it gone. */
public class HorizontalListView extends View {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

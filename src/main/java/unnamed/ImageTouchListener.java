/*
 * Turns a view's touch stream into translation and scale changes on that view. The first finger
 * records an anchor and a second finger records a starting spread. Each move then either scales or
 * drags, depending on how many fingers are down. The fields carry this state from one event to the
 * next.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Moves the touched view with one finger and scales it with two. */
public class ImageTouchListener implements View.OnTouchListener {
    private float startX, startY, startDistance, startScale;
    private boolean fingerLifted;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because event coordinates are relative to the
                // view, which itself moves. For example, translation 0 and a touch at raw 10 give
                // startX 10, and a move to raw 40 then sets translation 30.
                startX = event.getRawX() - view.getTranslationX();
                startY = event.getRawY() - view.getTranslationY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays may not be the first one: the drag starts again from it.
                fingerLifted = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startDistance > 0) {
                        // Scale is taken relative to the spread at pointer-down, which is checked
                        // above 0 so nothing is divided by zero. For example, start scale 1 with
                        // fingers going from 60 to 120 apart gives scale 2.
                        float scale = startScale * distance(event) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (fingerLifted) {
                    fingerLifted = false;
                    startX = event.getRawX() - view.getTranslationX();
                    startY = event.getRawY() - view.getTranslationY();
                } else {
                    view.setTranslationX(event.getRawX() - startX);
                    view.setTranslationY(event.getRawY() - startY);
                }
                break;
        }
        // Returning true claims the gesture, so the view keeps receiving the moves and ups that
        // follow.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}

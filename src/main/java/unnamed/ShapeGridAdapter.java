/*
 * Feeds a grid with one picture cell per entry of MainActivity's static frameResIds array. It
 * reads the array on every call, so the grid always matches it. Cells are recycled: a new
 * ImageView is built only when the grid passes none, and every call sets the frame image.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seltabex.MainActivity;

/** A cell for each of MainActivity's frames, in its order: position N is frame N + 1. */
public class ShapeGridAdapter extends BaseAdapter {
    private final Context context;

    public ShapeGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return MainActivity.frameResIds.length;
    }

    @Override
    public Object getItem(int position) {
        return MainActivity.frameResIds[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are unique only within one list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(context);
            // Converts 100 density-independent pixels to physical pixels; at density 2 a cell is
            // 200 pixels tall.
            int size = (int) (100 * context.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            cell.setScaleType(ImageView.ScaleType.FIT_XY);
            // This padding is in raw pixels and does not scale with density.
            cell.setPadding(4, 4, 4, 4);
        }
        // Set on every call, because a recycled cell still shows the frame of its previous
        // position.
        cell.setImageResource(MainActivity.frameResIds[position]);
        return cell;
    }
}

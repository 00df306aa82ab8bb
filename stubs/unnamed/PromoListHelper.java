/*
 * Loading does nothing here and the view is always a new, childless vertical layout.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the list of promoted apps that a server of the maker's would send. That server
 * can't be had: load asks for nothing and the list it gives is empty.
 */
public class PromoListHelper {
    public void load(Context context, String listName) {
    }

    /** The view for the screen's recyclerView_layout. */
    public LinearLayout createView(Context context) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }
}

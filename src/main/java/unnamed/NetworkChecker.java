/*
 * Answers whether the device is online, using the system ConnectivityManager. getInstance builds a
 * fresh checker on the application context on every call, so a checker holds no reference to an
 * activity.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device has a connection. */
public class NetworkChecker {
    private final ConnectivityManager connectivityManager;

    private NetworkChecker(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkChecker getInstance(Context context) {
        return new NetworkChecker(context.getApplicationContext());
    }

    /** True when the active network is connected. */
    public boolean isConnected() {
        // getActiveNetworkInfo gives null when there is no default network, and that case counts
        // as offline.
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}

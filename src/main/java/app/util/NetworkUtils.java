/*
 * Holds two small helpers: a connectivity check and the base store address that a package name
 * completes into a details page.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /** The store's details-page address, to which a package name is appended. */
    public static final String DEFAULT_STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // False when there is no active network, since getActiveNetworkInfo then gives null, or
        // when one exists but is not connected.
        return network != null && network.isConnected();
    }

    /** The store address: the STORE_URL setting in the PREFS preferences, else the store's own. */
    public static String storeUrl(Context context) {
        return context.getSharedPreferences("PREFS", Context.MODE_PRIVATE)
                .getString("STORE_URL", DEFAULT_STORE_URL);
    }
}

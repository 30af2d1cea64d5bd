/*
 * Static helpers for network state, build type and app version. isNetworkConnected asks
 * ConnectivityManager about the active network, while isInternetAvailable only inspects the local
 * interfaces.
 */
package welrivel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import welrivel.common.BuildConfig;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class MyUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network the info is null, and that counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when a network interface other than loopback is up. No outside host is called.
     */
    public static boolean isInternetAvailable() {
        try {
            // getNetworkInterfaces returns null when no interface is found; Collections.list then
            // throws NullPointerException, which the catch turns into false.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp() && !networkInterface.isLoopback())
                    return true;
            }
        } catch (SocketException | NullPointerException ignored) {
        }
        return false;
    }

    public static boolean isDebugMode() {
        return BuildConfig.DEBUG;
    }

    public static String getCurrentApplicationReleaseVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found gives an empty version string.
            return "";
        }
    }
}

package guy.updatechecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Replacement for the update-checker library, which no registry serves. It compares the installed
 * versionName with the newest version that the store reports. The store can't be reached here, so
 * its answer is the setting (system property) updatechecker.newestVersion; unset, nothing newer is
 * known and nothing shows.
 */
public class UpdateChecker {

    public static void checkForUpdate(final Activity activity) {
        String newest = System.getProperty("updatechecker.newestVersion");
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (newest == null || installed == null || !isNewer(newest, installed))
            return;
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("Version " + newest + " is available. You have version " + installed + ".")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    /**
     * Compares dotted versions number by number: "1.10" is newer than "1.9".
     */
    static boolean isNewer(String newest, String installed) {
        String[] a = newest.trim().split("\\.");
        String[] b = installed.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y)
                return x > y;
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}

/*
 * Lazy singleton over one private SharedPreferences file. initHelper must run once before
 * getInstance, which until then returns null. The get methods return the given default for a
 * missing key. The put methods write through apply, which updates the in-memory values at once and
 * saves to disk in the background.
 */
package welrivel.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton around the app's one preferences file. The bonus, rating and pro flags live here.
 */
public class MySharedPreferencesV4 {
    static MySharedPreferencesV4 instance;
    private SharedPreferences prefs;

    private static final String SP_FILE_NAME = "MySharedPreferencesV4";

    private MySharedPreferencesV4(Context context) {
        prefs = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static MySharedPreferencesV4 getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the instance; later contexts are ignored.
     */
    public static MySharedPreferencesV4 initHelper(Context context) {
        // Built from the application context, so any Context passed in gives the same file.
        if (instance == null)
            instance = new MySharedPreferencesV4(context.getApplicationContext());
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}

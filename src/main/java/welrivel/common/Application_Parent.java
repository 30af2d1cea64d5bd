/*
 * A base Application that first sets up the signal, text-to-speech and shared-preference helpers
 * and then loads the word map from assets on a background task into a static field. getWords
 * returns null until that task finishes. Static methods also expose a list-refresh flag and a
 * purchased-pro flag kept in shared preferences.
 */
package welrivel.common;

import android.app.Application;
import android.os.AsyncTask;

import welrivel.common.utils.MySharedPreferencesV4;
import welrivel.common.utils.MySignalV2;
import welrivel.common.utils.MyTextToSpeechV4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public abstract class Application_Parent extends Application {



    public String PRO_VERSION_LICENSE_KEY = "";
    public String PRO_VERSION_PRO_PRODUCT_ID = "";

    /**
     * The background load reads this field, so subclasses must set it, together with
     * isWordsEncrypted, before onCreate starts that load.
     */
    protected String wordsFileName = "";
    protected boolean isWordsEncrypted = false;
    protected Locale locale = Locale.US;

    /**
     * Written by the background task and read through getWords, so it is null until loading ends.
     */
    private static HashMap<Character, HashMap<Character, ArrayList<char[]>>> words;
    private static boolean NEED_TO_REFRESH_LIST = true;

    @Override
    public void onCreate() {
        super.onCreate();

        // The helpers are set up before anything else here, so the static preference methods below
        // work once onCreate has run.
        MySignalV2.initHelper(this);
        MyTextToSpeechV4.initHelper(this , locale);
        MySharedPreferencesV4.initHelper(this);

        new LoadWordsTask().execute("");


    }

    private class LoadWordsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Passes a null callback, which readFromAssetsDec accepts. A failed or
            // memory-exhausted read leaves a partial or empty map, not null.
            words = DataManager.readFromAssetsDec(getBaseContext() , wordsFileName , isWordsEncrypted , null);
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // will runs on UI thread after doInBackground() finish
        }

        @Override
        protected void onPreExecute() {
            // will runs on UI thread before doInBackground() start
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // will runs on UI thread on calling publishProgress(i);
        }
    }

    public static boolean isNeedToRefreshList() {
        return NEED_TO_REFRESH_LIST;
    }

    public static void setNeedToRefreshList(boolean needToRefreshList) {
        Application_Parent.NEED_TO_REFRESH_LIST = needToRefreshList;
    }

    /**
     * Reads the SP_USER_BUY_PRO flag and gives false if it was never stored. MySharedPreferencesV4
     * must already be set up by onCreate.
     */
    public static boolean isUserBuyBannerFree() {
        return MySharedPreferencesV4.getInstance().getBoolean("SP_USER_BUY_PRO" , false);
    }

    public static void userBuyBannerFree() {
        MySharedPreferencesV4.getInstance().putBoolean("SP_USER_BUY_PRO" , true);
    }

    public HashMap<Character, HashMap<Character, ArrayList<char[]>>> getWords() {
        return words;
    }
}

/*
 * Downloads a JSON list of apps, keeps the entries whose filter contains this app's package name,
 * and shows each kept entry as a page in a ViewPager2 with a circle indicator. JsonTask shows a
 * progress dialog that can't be dismissed, reads the whole response as text, parses it with Gson
 * in buildList and passes the result to callback_returnData. A null list, from a failed download
 * or a failed parse, shows a "No Data" toast and closes the screen. Otherwise initUi builds one
 * fragment per app and hands them to CustomFragmentStateAdapter.
 */
package welrivel.common.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import welrivel.common.CallBack_ReturnData;
import welrivel.common.MyApp;
import welrivel.common.R;
import welrivel.common.fragments.Fragment_MyApp;
import welrivel.common.utils.MySignalV2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

public class Activity_MyApps extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myapps);

        new Gson().toJson(MyApp.buildAppsArray());

        // The download runs in the background; parsing and the callback run on the main thread
        // after the progress dialog closes.
        // The setting (system property) welrivel.appsListUrl points the download elsewhere.
        new JsonTask(callBack_returnData).execute(System.getProperty("welrivel.appsListUrl", "https://downloads.example/my_apps.txt?raw=1"));

    }

    /**
     * JsonTask receives this field when onCreate runs, and that happens after the field
     * initializer has already assigned it.
     */
    CallBack_ReturnData<ArrayList<MyApp>> callBack_returnData = new CallBack_ReturnData<ArrayList<MyApp>>() {
        @Override
        public void dataReturned(ArrayList<MyApp> list) {
            if (list != null) {
                // The loop walks a copy, so removing items from list while iterating does not
                // throw ConcurrentModificationException.
                List<MyApp> orig = new ArrayList<>(list);
                for (MyApp myApp:orig){
                    // Apps whose filter does not contain this package name are removed, so each
                    // app can limit which host apps list it.
                    if (!myApp.getFilter().contains(getPackageName()))
                        list.remove(myApp);
                }
                initUi(list);
            } else {
                // A null list means the download or the parse failed, so there is nothing to page
                // through and the screen closes.
                MySignalV2.getInstance().showToast("No Data");
                finish();
            }
        }
    };

    /**
     * One fragment is created per remaining app up front, and the adapter hands out new fragments
     * holding the same apps. An empty list gives an empty pager.
     */
    private void initUi(ArrayList<MyApp> list) {
        ViewPager2 viewPager2 = findViewById(R.id.viewPager);
        CircleIndicator3 circleIndicator3 = findViewById(R.id.indicator);
        List<Fragment> list_Fragment = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Fragment_MyApp fragment_myApp = new Fragment_MyApp();
            fragment_myApp.setApp(list.get(i));
            list_Fragment.add(fragment_myApp);
        }
        CustomFragmentStateAdapter customFragmentStateAdapter = new CustomFragmentStateAdapter(this, list_Fragment);
        viewPager2.setAdapter(customFragmentStateAdapter);

        // a. Bind indicator and viewpager2
        circleIndicator3.setViewPager(viewPager2);
        // b. register adapter data observer
        customFragmentStateAdapter.registerAdapterDataObserver(circleIndicator3.getAdapterDataObserver());
    }

    /**
     * createFragment returns a new fragment holding the app (the arguments) of the prebuilt fragment
     * at that position, so the position must be below listFragment.size().
     */
    public class CustomFragmentStateAdapter extends FragmentStateAdapter {
        /**
         * These are the prebuilt fragments from initUi; the count comes from them, and
         * createFragment copies their arguments.
         */
        private List<Fragment> listFragment = new ArrayList<>();

        public CustomFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> listFragment) {
            super(fragmentActivity);
            this.listFragment = listFragment;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = new Fragment_MyApp();
            // FragmentStateAdapter needs a new fragment each time it asks, so the prebuilt
            // fragment is never returned and only its arguments are copied into a new Bundle.
            fragment.setArguments(new Bundle(this.listFragment.get(position).getArguments()));
            return fragment;
        }

        @Override
        public int getItemCount() {
            return listFragment.size();
        }
    }

    // Downloads the apps list and hands the parsed result to the callback
    private class JsonTask extends AsyncTask<String, String, String> {
        /**
         * The callback is held by the task and called from buildList on the main thread.
         */
        CallBack_ReturnData<ArrayList<MyApp>> callBack_returnData;
        ProgressDialog pd;

        public JsonTask(CallBack_ReturnData<ArrayList<MyApp>> callBack_returnData) {
            this.callBack_returnData = callBack_returnData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Activity_MyApps.this);
            pd.setMessage("Please wait");
            // With cancel turned off, the user stays on the dialog until onPostExecute dismisses
            // it.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                // Only the first parameter is read as the address.
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";
                // readLine strips line endings, so each line gets "\n" added back; the two lines
                // "[" and "]" become "[\n]\n", which Gson still parses.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line+"\n");
                    Log.d("Response: ", "> " + line);
                }

                // The finally block still runs after this return, so the connection is closed and
                // the reader released on success as well.
                return buffer.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This is reached only after a caught exception, and buildList then turns the null
            // text into a null list.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The check avoids dismissing a dialog that is no longer on screen.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            Log.d("pttt: ", "> " + s);
            buildList(s);
        }

        protected void buildList(String s) {
            ArrayList<MyApp> list = null;

            // Declare the type.
            Type type = new TypeToken<ArrayList<MyApp>>() {
            }.getType();
            Gson gson = new Gson();
            try {
                // Gson returns null for null text, and malformed JSON throws here, is caught and
                // leaves list null; either way the callback gets null.
                list = gson.fromJson(s, type);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (callBack_returnData != null)
                callBack_returnData.dataReturned(list);
        }
    }

}

/*
 * Shows the songs stored as JSON files in the app's private "AppJsons" folder and leaves opening a
 * song to the subclass through openSong. onCreate finds and wires the views, may run an update
 * check and a one-time rating prompt, and puts the side menu fragment into its container. The list
 * is rebuilt in onResume only while a flag held on Application_Parent is set, and onStop always
 * sets it, so coming back to this screen reloads the files from disk. The new-song button passes
 * openSong a fresh key of five random capital letters followed by a timestamp.
 */
package welrivel.common.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import welrivel.common.Adapter_SongModel;
import welrivel.common.Application_Parent;
import welrivel.common.R;
import welrivel.common.Song;
import welrivel.common.fragments.Fragment_SideMenu;
import welrivel.common.utils.MyJsonFile;
import welrivel.common.utils.MySharedPreferencesV4;
import welrivel.common.utils.MySignalV2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;

import guy.updatechecker.UpdateChecker;

import guy4444.smartrate.SmartRate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

// Parent list activity
// the extended Activity must implement openSong(String key)
public abstract class Activity_ListParent extends AppCompatActivity {
    /**
     * initViews copies these into their labels during onCreate, so a subclass must give them
     * values before super.onCreate runs; later changes are not shown.
     */
    protected String appName = "";
    protected String language = "";

    // region Views
    private View list_LAY_menuSide;
    private RecyclerView list_LST_songs;
    private ExtendedFloatingActionButton list_FAB_newSong;
    private TextView list_LBL_appName;
    private TextView list_LBL_language;
    private View list_LAY_supporter;
    // endregion

    // region Data
    private Adapter_SongModel adapter_songModel;
   protected Application_Parent application_parent;

    // endregion

    // region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // findViews must run first, since initViews uses every field it fills.
        findViews();
        initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            UpdateChecker.checkForUpdate(this);
        // The prompt is offered only while this stored flag is false; the callback sets it after
        // any rating, so later launches skip the prompt.
        boolean rated = MySharedPreferencesV4.getInstance().getBoolean("SP_USER_ALREADY_RATING", false);
        if (!rated)
            SmartRate.Rate(this, "Rate Us", "Tell others what you think about this app", "Continue",
                    "Please take a moment and rate us on Google Play", "click here",
                    "Ask me later", "Never ask again", "Cancel", "Thanks for the feedback",
                    Color.parseColor("#006abf"), 4, 72, 168,
                    new SmartRate.CallBack_UserRating() {
                        @Override
                        public void userRating(int rating) {
                            MySharedPreferencesV4.getInstance().putBoolean("SP_USER_ALREADY_RATING", true);
                        }
                    });
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment_SideMenu fragment = Fragment_SideMenu.newInstance();
        fragment.setParameters(this);
        fragmentTransaction.replace(R.id.list_LAY_menuSide, fragment);
        // If commit throws IllegalStateException, the side menu is simply not added and onCreate
        // carries on.
        try {
            fragmentTransaction.commit();
        } catch (IllegalStateException illegalStateException) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before refreshing gives one reload per stop and resume, not one on
        // every resume.
        if (Application_Parent.isNeedToRefreshList()) {
            Application_Parent.setNeedToRefreshList(false);
            refreshList();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This is set on every stop, so the next onResume rereads the song files.
        Application_Parent.setNeedToRefreshList(true);
    }

    // endregion

    // region Methods
    private void refreshList() {
        // Each refresh builds a new adapter and sets the layout manager again instead of updating
        // the old adapter in place.
        ArrayList<Song> songModels = getSongs();
        adapter_songModel = new Adapter_SongModel(this, songModels);
        list_LST_songs.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        list_LST_songs.setLayoutManager(llm);
        list_LST_songs.setAdapter(adapter_songModel);
        adapter_songModel.SetOnItemClickListener(new Adapter_SongModel.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Song obj) {
                // Existing songs are opened by their stored key, so editing a song and creating
                // one both go through openSong.
                openSong(obj.getKey());
            }
        });
    }

    private ArrayList<Song> getSongs() {

        ArrayList<Song> songModels = new ArrayList<>();

        // getFilesDir already exists, so the single mkdir is enough to create the folder on first
        // use.
        File myDirectory = new File(getFilesDir() + File.separator + "AppJsons");
        if (!myDirectory.exists())
            myDirectory.mkdir();
        if (myDirectory.isDirectory()) {
            File[] files = myDirectory.listFiles();
            for (int i = 0; i < files.length; i++) {
                String path = files[i].getPath();
                Log.d("ptttRe", files[i] + " - " + files[i].getName() + " - " + path);
                // A file that fails to read or parse is skipped, so one bad file does not empty
                // the list.
                try {
                    String json = MyJsonFile.readJsonFile(this, files[i].getName());
                    Gson gson = new Gson();
                    Song data = gson.fromJson(json, Song.class);
                    // Gson returns null for empty input, and such files are left out rather than
                    // added as null rows.
                    if (data != null)
                        songModels.add(data);
                } catch (Exception e) {
                    continue;
                }
            }
        }
        return songModels;
    }

    protected abstract void openSong(String key);

    /**
     * The key is five letters plus twelve digits from the yyMMddHHmmss pattern, 17 characters in
     * all; two keys made in the same second differ only in their letters.
     */
    private String createNewKey() {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String key = "";
        for (int i = 0; i < 5; i++) {
            // nextInt(26) returns 0 to 25, which covers every index of the 26-letter string.
            int index = new Random().nextInt(26);
            key += letters.charAt(index);
        }
        key += new SimpleDateFormat("yyMMddHHmmss").format(System.currentTimeMillis());
        return key;
    }

    // endregion

    // region Views
    private void initViews() {
        list_FAB_newSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MySignalV2.getInstance().touched();
                openSong(createNewKey());
            }
        });
        list_LBL_appName.setText(appName);
        list_LBL_language.setText(language);

        // The supporter badge stays visible only for users marked banner-free and is hidden for
        // everyone else.
        if (!Application_Parent.isUserBuyBannerFree())
            list_LAY_supporter.setVisibility(View.GONE);
        list_LAY_supporter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MySignalV2.getInstance().showToast("Thanks for your support");
            }
        });

    }

    private void findViews() {
        list_LAY_menuSide = findViewById(R.id.list_LAY_menuSide);
        list_LST_songs = findViewById(R.id.list_LST_songs);
        list_FAB_newSong = findViewById(R.id.list_FAB_newSong);
        list_LBL_appName = findViewById(R.id.list_LBL_appName);
        list_LBL_language = findViewById(R.id.list_LBL_language);
        list_LAY_supporter = findViewById(R.id.list_LAY_supporter);
    }

    // endregion
}

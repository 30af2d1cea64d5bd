/*
 * Lets the user edit a song's title and text and, from the last word typed, fills a list with
 * words returned by Algo.searchWord, but only while a time-limited list bonus is active. onCreate
 * reads the song from "<key>.json" through MyJsonFile, or creates a new Song with that key, and
 * onPause writes it back unless delete or the share screen cleared toSave since the last onResume.
 * The bonus is a single expiry timestamp in shared preferences under "SP_LAST_LIST_AD".
 * isListBonusActive reads it and seeds it on first use, and the rewarded video's earned callback
 * overwrites it. Menu items copy, speak, share or delete the text, or open Activity_Share with the
 * song as JSON.
 */
package welrivel.common.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import welrivel.common.Algo;
import welrivel.common.Application_Parent;
import welrivel.common.R;
import welrivel.common.Song;
import welrivel.common.VideoAd;
import welrivel.common.utils.MyJsonFile;
import welrivel.common.utils.MySharedPreferencesV4;
import welrivel.common.utils.MySignalV2;
import welrivel.common.utils.MyTextToSpeechV4;
import welrivel.common.utils.MyUtils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class Activity_WritingParent extends AppCompatActivity {

  /**
   * initAds assigns these only in debug mode; in other builds they keep whatever value they
   * already hold, and ADMOB_VIDEO_AD_ID is the one passed to VideoAd.
   */
  protected String ADMOB_APP_ID;
  protected String ADMOB_VIDEO_AD_ID;

  /**
   * 1000 * 60 * 50 = 3,000,000 ms, added to the current time to form the bonus expiry stored under
   * SP_LAST_LIST_AD.
   */
  public static final long LIST_VIDEO_AD_BONUS_TIME = 1000 * 60 * 50; //50min
  /**
   * updateListWithMapAct walks word lengths from MAX_EQ_LENGTH (24) down to MIN_EQ_LENGTH (2), so
   * the map it receives needs a list for each of those 23 keys.
   */
  public static final int MIN_EQ_LENGTH = 2;
  public static final int MAX_EQ_LENGTH = 24;
  /**
   * Upper bound on rows put in the result list; the counter reaches it before the last add, so at
   * most 19,999 words are shown.
   */
  public static final int MAX_EQ_WORDS = 20000;
  public static final String EXTRA_KEY_SONG_KEY = "EXTRA_KEY_SONG_KEY";

  // App
  protected Application_Parent application_parent;
  private VideoAd powerVideo;

  // Database
  private HashMap<Character, HashMap<Character, ArrayList<char[]>>> words;
  private Song song;
  /**
   * Gate for the save in onPause; deleteSong and openShareActivity clear it, onResume sets it
   * again.
   */
  private boolean toSave = true;

  // views
  private TextInputEditText song_EDT_title;
  private AppCompatEditText panel_EDT_input;
  private TextView panel_LBL_listAd;
  private ExtendedFloatingActionButton panel_FAB_search;
  private View panel_LAY_ad;
  private ListView panel_LST_wordsList;
  private ArrayAdapter<String> wordsListAdapter;
  private MaterialToolbar toolbar;
  /**
   * Holds the delete confirmation so onPause can dismiss it and onBackPressed can close it instead
   * of finishing.
   */
  private AlertDialog stopDialog;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_writing);
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    findViews();
    initViews();

    // Banner-free users never get initAds, so powerVideo stays null for them; isListBonusActive
    // always returns true for them, which keeps searchWord from reaching the ad path.
    if (!Application_Parent.isUserBuyBannerFree()) {
      Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          initAds();
        }
      }, 200);
    }
    // get words from application
    words = application_parent.getWords();

    // get intent extra
    String songKey = getIntent().getStringExtra(EXTRA_KEY_SONG_KEY);
    // read song from Json
    try {
      String jsonData = MyJsonFile.readJsonFile(this, songKey + ".json");
      song = new Gson().fromJson(jsonData, Song.class);
    } catch (Exception ignored) {
    }

    if (song == null) {
      // create new song
      song = new Song(songKey);
    }

    song_EDT_title.setText(song.getTitle());
    panel_EDT_input.setText(song.getContent());

    // init list
    updateListAdLabelText();
    wordsListAdapter = new ArrayAdapter<String>(this, R.layout.list_item_word);
    panel_LST_wordsList.setAdapter(wordsListAdapter);
    panel_LST_wordsList.setDivider(null);
    // The list starts with one blank row until the first search clears and refills the adapter.
    wordsListAdapter.add("");
    panel_LST_wordsList.smoothScrollToPosition(wordsListAdapter.getCount() - 1);
    // After 2.5 seconds the extended search button collapses to its icon; any exception from
    // shrink is ignored.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          panel_FAB_search.shrink();
        } catch (Exception ignored){ }
      }
    }, 2500);
  }

  /**
   * Switches between two states: with the bonus active the word list shows and the ad panel is
   * hidden; without it the ad panel shows and the list is hidden, with a matching label text
   * either way.
   */
  private void updateListAdLabelText() {
    if (isListBonusActive()) {
      panel_LAY_ad.setVisibility(View.INVISIBLE);
      panel_LST_wordsList.setVisibility(View.VISIBLE);
      panel_LBL_listAd.setVisibility(View.VISIBLE);
      panel_LBL_listAd.setText(getResources().getString(R.string.word_bonus_active));
    } else {
      panel_LAY_ad.setVisibility(View.VISIBLE);
      panel_LST_wordsList.setVisibility(View.INVISIBLE);
      panel_LBL_listAd.setVisibility(View.VISIBLE);
      panel_LBL_listAd.setText(getResources().getString(R.string.click_for_bonus));
    }
  }


  /**
   * The label is refreshed first, so a bonus that expired since the last check is reflected on
   * screen before the choice between searching and offering the video ad is made.
   */
  private void searchWord() {
    updateListAdLabelText();
    if (isListBonusActive()) {
      String word = getLastWordFromEditText();
      Log.d("pttt", "|" + word + "|");
      Algo.searchWord(word, words, new Algo.CallBack_WordsToActivity() {
        @Override
        public void updateListWithMap(HashMap<Integer, ArrayList<String>> hashMapWords) {
          updateListWithMapAct(hashMapWords);
        }
      });
    } else {
      checkForListAd();
    }
  }


  /**
   * Called through Algo's callback with words grouped by length. Rows are added longest group
   * first and in list order within each group. numOfWords is incremented before each add, so when
   * it reaches 20,000 the loops break and that word is not added.
   */
  public void updateListWithMapAct(HashMap<Integer, ArrayList<String>> hashMapWords) {
    wordsListAdapter.clear();
    int numOfWords = 0;
    // start from last char size
    for (int i = MAX_EQ_LENGTH; i > MIN_EQ_LENGTH - 1; i--) {
      for (int j = 0; j < hashMapWords.get(i).size(); j++) {
        numOfWords++;
        if (numOfWords >= MAX_EQ_WORDS)
          break;
        wordsListAdapter.add(hashMapWords.get(i).get(j));
      }
      if (numOfWords >= MAX_EQ_WORDS)
        break;
    }
    panel_LST_wordsList.smoothScrollToPosition(0);
  }

  /**
   * Tabs and line breaks become spaces before splitting, then the scan runs from the end and
   * strips the listed punctuation from each piece. Example: "hello world!\n" becomes "hello world!
   * ", which splits into "hello" and "world!", and the result is "world". Text that is empty or
   * only punctuation returns "".
   */
  private String getLastWordFromEditText() {
    String[] sArray = panel_EDT_input.getText().toString()
        .replaceAll("[\\t\\n\\r]+", " ").split(" ");
    for (int i = sArray.length - 1; i >= 0; i--) {
      sArray[i] = sArray[i].replaceAll("[-+.^:,;'!@#$%&*()_=`~?/|<>{}]", "");
      if (!sArray[i].equals("")) {
        return sArray[i];
      }
    }

    return "";
  }

  /**
   * Banner-free users always pass. On the very first call the stored value is 0, so a free bonus
   * is granted by writing now plus 50 minutes. Otherwise the bonus holds while the expiry is not
   * in the past; with an expiry of t + 3,000,000, a call at t + 3,000,001 returns false.
   */
  private boolean isListBonusActive() {
    if (Application_Parent.isUserBuyBannerFree()) {
      return true;
    }

    long lastAd = MySharedPreferencesV4.getInstance().getLong("SP_LAST_LIST_AD", 0);
    if (lastAd == 0) {
      MySharedPreferencesV4.getInstance().putLong("SP_LAST_LIST_AD",
          System.currentTimeMillis() + LIST_VIDEO_AD_BONUS_TIME);
      return true;
    }

    return lastAd >= System.currentTimeMillis();
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_song, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_copy) {
      copyToClipboard();
      return true;
    } else if (id == R.id.action_read) {
      readText();
      return true;
    } else if (id == R.id.action_send) {
      shareText();
      return true;
    } else if (id == R.id.action_delete) {
      deleteSong();
      return true;
    } else if (id == R.id.action_eye || id == R.id.action_show) {
      openShareActivity();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  private void openShareActivity() {
    // Saves once here and stops onPause from saving again until the screen resumes. The share
    // screen receives the song as JSON, including the text just saved.
    toSave = false;
    saveToJsonFile();
    Intent in = new Intent(getBaseContext(), Activity_Share.class);
    in.putExtra("EXTRA_SONG", new Gson().toJson(song));
    startActivity(in);
  }

  /**
   * Confirmation cannot be dismissed by tapping outside. On yes it deletes
   * filesDir/AppJsons/<key>.json, flags the song list for refresh and clears toSave before finish,
   * so the onPause that follows does not write the deleted song back.
   */
  private void deleteSong() {
    MySignalV2.getInstance().touched();
    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
    builder.setCancelable(false);
    builder
        .setTitle(getText(R.string.delete_song))
        .setMessage(getText(R.string.are_you_sure_you_want_to_delete_this_song))
        .setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            String songsDir = Activity_WritingParent.this.getFilesDir()
                + File.separator + "AppJsons";
            File songFile = new File(songsDir + File.separator + song.getKey() + ".json");
            songFile.delete();
            Application_Parent.setNeedToRefreshList(true);
            toSave = false;
            finish();
          }
        })
        .setNegativeButton(getText(R.string.no_keep_it), null)
        .setIcon(R.drawable.ic_delete);

    // The button colors are set after show because AlertDialog.getButton returns null until the
    // dialog has been shown.
    stopDialog = builder.show();
    stopDialog.getButton(DialogInterface.BUTTON_POSITIVE).
        setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
    stopDialog.getButton(DialogInterface.BUTTON_NEGATIVE).
        setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
  }

  /**
   * Sends the current editor text, not the last saved content, through the system share chooser.
   */
  private void shareText() {
    String text = panel_EDT_input.getText().toString();
    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
  }

  /**
   * Speech started here is stopped in onPause, and in onBackPressed when the dialog is open.
   */
  private void readText() {
    String songContent = panel_EDT_input.getText().toString();
    MyTextToSpeechV4.getInstance().speak(songContent);
  }

  private void copyToClipboard() {
    String songContent = panel_EDT_input.getText().toString();
    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("song", songContent);
    clipboard.setPrimaryClip(clip);

    MySignalV2.getInstance().showToast("copied to clipboard");
  }

  /**
   * Without a network connection only an informational dialog appears. With a connection and an
   * inactive bonus the video ad is offered; the reward itself is recorded by the earned callback
   * in initAds, not here. With a connection and an active bonus nothing is shown.
   */
  private void checkForListAd() {
    // first, check for internet connectivity
    if (!MyUtils.isNetworkConnected(this)) {
      android.app.AlertDialog.Builder alert;
      alert = new android.app.AlertDialog.Builder(this);
      alert.setTitle("No Internet");
      alert.setMessage("Please connect to the internet").setCancelable(true)
          .setPositiveButton(getResources().getString(R.string.got_it), null);
      android.app.AlertDialog alertDialog = alert.create();
      alertDialog.show();
      alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).
          setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary,null));
    } else if (!isListBonusActive()) {
      if (!powerVideo.isLoaded()) {
        powerVideo.show();
        MySignalV2.getInstance().showToast(getResources().getString(R.string.please_wait_loading_ad));
      } else {
        android.app.AlertDialog.Builder alert;
        alert = new android.app.AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.words_bonus));
        alert.setCancelable(true);
        alert.setMessage(
            getResources().getString(R.string.video_ad_dialog_text) +
                getResources().getString(R.string.the_bonus_is_valid_for_half_an_hour) + "\n" +
                getResources().getString(R.string.tip_for_double_bonus) + "\n\n")
            .setCancelable(false)
            .setPositiveButton(getResources().getString(R.string.got_it), new DialogInterface.OnClickListener() {
              // The ad may have stopped being loaded while the dialog was open, so it is checked
              // again before showing; otherwise a toast reports the failure.
              @Override
              public void onClick(DialogInterface dialog, int id) {
                if (powerVideo.isLoaded()) {
                  powerVideo.show();
                } else {
                  Toast.makeText(getBaseContext(), getResources().getString(R.string.failed_to_connect_to_ad_server), Toast.LENGTH_LONG).show();
                }
              }
            });

        android.app.AlertDialog alertDialog = alert.create();
        alertDialog.show();
        alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).
            setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary,null));
        alertDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).
            setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary,null));
      }
    }

    Log.d("pttt", "LastAd: " + MySharedPreferencesV4.getInstance().getLong("SP_LAST_LIST_AD", 0));
  }


  /**
   * The search button and the keyboard's search action both run searchWord. The editor listener
   * consumes only IME_ACTION_SEARCH and returns false for every other action so default handling
   * continues. Tapping the ad panel goes straight to checkForListAd.
   */
  private void initViews() {
    panel_FAB_search.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        searchWord();
      }
    });
    panel_LAY_ad.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        checkForListAd();
      }
    });
    panel_EDT_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.d("pttt", "onEditorAction");

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          searchWord();
          return true;
        }

        return false;
      }
    });
  }

  /**
   * Must run before initViews and before onCreate fills the fields, since both use these
   * references.
   */
  private void findViews() {
    song_EDT_title = findViewById(R.id.song_EDT_title);
    panel_EDT_input = findViewById(R.id.panel_EDT_input);
    panel_FAB_search = findViewById(R.id.panel_FAB_search);
    panel_LBL_listAd = findViewById(R.id.panel_LBL_listAd);
    panel_LST_wordsList = findViewById(R.id.panel_LST_wordsList);
    panel_LAY_ad = findViewById(R.id.panel_LAY_ad);
  }

  // save to file
  public void saveToJsonFile() {
    // Copies the title, text and current time into song. An exception in this step is swallowed
    // and the song is written with whatever it already held, under "<key>.json", the same name
    // onCreate reads.
    try {
      String title = song_EDT_title.getText().toString();
      String content = panel_EDT_input.getText().toString();
      song.setTitle(title);
      song.setContent(content);
      song.setUpdateTime(System.currentTimeMillis());
    } catch (Exception e) {
    }

    String json = new Gson().toJson(song);
    MyJsonFile.createJsonFile(Activity_WritingParent.this, song.getKey() + ".json", json);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Saving on pause starts again after the share screen, which turned it off.
    toSave = true;
  }

  @Override
  protected void onPause() {
    Log.d("pttt", "onPause");
    super.onPause();
    // Speech is stopped on every pause, whether or not the song is saved.
    MyTextToSpeechV4.getInstance().stop();
    // Every pause saves the song and flags the song list for refresh, unless delete or share
    // turned this off since the last resume.
    if (toSave) {
      saveToJsonFile();
      Application_Parent.setNeedToRefreshList(true);
    }
    // The delete confirmation is closed on pause, and any exception from dismiss is ignored.
    try {
      if (stopDialog != null)
        stopDialog.dismiss();
    } catch (Exception ignored) {
    }
  }

  @Override
  public void onBackPressed() {
    // With the delete dialog open, back closes it and stops speech; a second back finishes the
    // activity, and the onPause that follows saves unless toSave was cleared.
    if (stopDialog != null && stopDialog.isShowing()) {
      MyTextToSpeechV4.getInstance().stop();
      stopDialog.dismiss();
    } else
      finish();
  }

  /**
   * Callbacks: unitLoaded shows the label, and earned sets the expiry to now plus 50 minutes,
   * overwriting any earlier value, then refreshes the panel so the list appears at once. canceled
   * and failed change nothing.
   */
  private void initAds() {
    if (MyUtils.isDebugMode()) {
      ADMOB_APP_ID = "ca-app-pub-3940256099942544~3347511713";
    }
    if (MyUtils.isDebugMode()) {
      ADMOB_VIDEO_AD_ID = "ca-app-pub-3940256099942544/5224354917"; // test video id
    }

    // Video ad
    powerVideo = new VideoAd(this, ADMOB_VIDEO_AD_ID, new VideoAd.CallBack() {
      @Override
      public void unitLoaded() {
        panel_LBL_listAd.setVisibility(View.VISIBLE);
      }

      @Override
      public void earned() {
        Toast.makeText(Activity_WritingParent.this,
            getResources().getString(R.string.bonus_congratulations_message), Toast.LENGTH_SHORT).show();
        MySharedPreferencesV4.getInstance().putLong("SP_LAST_LIST_AD",
            System.currentTimeMillis() + LIST_VIDEO_AD_BONUS_TIME);
        updateListAdLabelText();
      }

      @Override
      public void canceled() {

      }

      @Override
      public void failed() {

      }
    });
  }

}

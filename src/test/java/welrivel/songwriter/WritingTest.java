/*
 * Exercises Activity_Writing, the screen that edits one song identified by the key extra. Each
 * test opens it through open(), fills it through write(), and drives the lifecycle with the
 * controller. Saving is checked by destroying the screen and reopening the same key. The other
 * tests cover the rhyme search over the Application's word index, the ad panel that replaces the
 * word list once the stored bonus expiry has passed, and the menu actions (copy, read, send,
 * delete, show).
 */
package welrivel.songwriter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import welrivel.common.R;
import welrivel.common.activities.Activity_Share;
import welrivel.common.activities.Activity_WritingParent;
import welrivel.common.utils.AppTestBase;
import welrivel.common.utils.MySharedPreferencesV4;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WritingTest extends AppTestBase {

    /**
     * Builds the activity for a song key and runs it to resumed. It then advances the looper 300
     * ms, so work the screen posts with a shorter delay has run before the test reads its views.
     */
    private ActivityController<Activity_Writing> open(String key) {
        Intent intent = new Intent().putExtra(Activity_WritingParent.EXTRA_KEY_SONG_KEY, key);
        ActivityController<Activity_Writing> controller = Robolectric.buildActivity(Activity_Writing.class, intent).setup();
        shadowOf(controller.get().getMainLooper()).idleFor(Duration.ofMillis(300));
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void write(Activity activity, String title, String content) {
        ((TextView) activity.findViewById(R.id.song_EDT_title)).setText(title);
        ((TextView) activity.findViewById(R.id.panel_EDT_input)).setText(content);
    }

    @Test
    public void songIsSavedOnPauseAndComesBackOnReopening() {
        ActivityController<Activity_Writing> controller = open("KEY01");
        write(controller.get(), "Night", "Under the moon\nwe sing");
        // Destroying and reopening with the same key proves the text was written to storage during
        // the lifecycle, not only kept in the activity's views.
        controller.pause().stop().destroy();

        Activity reopened = open("KEY01").get();
        assertEquals("Night", text(reopened, R.id.song_EDT_title));
        assertEquals("Under the moon\nwe sing", text(reopened, R.id.panel_EDT_input));
        assertEquals(2, ((TextView) reopened.findViewById(R.id.panel_EDT_input)).getLineCount());
    }

    @Test
    public void searchListsRhymesOfTheLastWordLongestEndingFirst() throws Exception {
        // The search needs the word index, so the test waits for the Application's load before
        // opening the screen.
        waitForWords();
        Activity activity = open("KEY02").get();
        // The last word is followed by an ellipsis, and the expected results show that punctuation
        // is not part of the ending that is matched.
        write(activity, "", "Te doy mi corazón...");
        activity.findViewById(R.id.panel_FAB_search).performClick();

        ListAdapter words = ((ListView) activity.findViewById(R.id.panel_LST_wordsList)).getAdapter();
        // Results sharing the longest tail come first. Corazón shares the whole word and razón
        // shares "razón"; every result shares at least "ón".
        assertEquals("corazón", words.getItem(0));
        assertEquals("razón", words.getItem(1));
        assertTrue(words.getCount() > 10);
        for (int i = 0; i < words.getCount(); i++)
            assertTrue(((String) words.getItem(i)).endsWith("ón"));
    }

    @Test
    public void expiredBonusShowsTheAdPanelAndAnEarnedVideoBringsTheListBack() {
        // An expiry of 1 ms lies in the past, so the bonus has run out and the ad panel replaces
        // the word list.
        MySharedPreferencesV4.getInstance().putLong("SP_LAST_LIST_AD", 1);
        Activity activity = open("KEY03").get();
        View list = activity.findViewById(R.id.panel_LST_wordsList);
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_LAY_ad).getVisibility());

        activity.findViewById(R.id.panel_LAY_ad).performClick();
        // Accepting the dialog shows the rewarded video, which in this build rewards and closes at
        // once. Idling runs the work that queued.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        long expiry = MySharedPreferencesV4.getInstance().getLong("SP_LAST_LIST_AD", 0);
        // The new expiry must be about now plus LIST_VIDEO_AD_BONUS_TIME. The minute of slack
        // covers the time between the reward and this check.
        assertTrue(expiry > System.currentTimeMillis() + Activity_WritingParent.LIST_VIDEO_AD_BONUS_TIME - 60000);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void withoutNetworkTheAdPanelSaysNoInternet() {
        MySharedPreferencesV4.getInstance().putLong("SP_LAST_LIST_AD", 1);
        Activity activity = open("KEY04").get();
        // The network is removed only after the screen has started, so the "No Internet" title
        // must come from the check made by the panel's click.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.panel_LAY_ad).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void menuCopiesReadsSharesAndDeletes() {
        ActivityController<Activity_Writing> controller = open("KEY05");
        Activity_Writing activity = controller.get();
        write(activity, "Rain", "Falling down");

        // The shadow delivers each menu item to the activity without showing the menu.
        shadowOf(activity).clickMenuItem(R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Falling down", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_read);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Falling down", shadowOf(tts).getLastSpokenText());

        shadowOf(activity).clickMenuItem(R.id.action_send);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The send item starts a chooser, and the share intent itself travels inside the chooser's
        // EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Falling down", shared.getStringExtra(Intent.EXTRA_TEXT));

        // A song is stored as AppJsons/<key>.json under the files directory. The pause writes it,
        // so the delete can be seen removing it.
        File file = new File(activity.getFilesDir(), "AppJsons/KEY05.json");
        controller.pause().resume();
        assertTrue(file.exists());
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm button's work runs on the main looper. After it runs, the activity must be
        // finishing, and the file must stay absent through the last pause, stop and destroy.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(file.exists());
    }

    @Test
    public void showOpensTheShareScreenWithTheSavedSong() {
        ActivityController<Activity_Writing> controller = open("KEY06");
        Activity_Writing writing = controller.get();
        write(writing, "Sun", "Shine on me");
        shadowOf(writing).clickMenuItem(R.id.action_show);
        // The show click queues the intent, and this pause saves the song before the share screen
        // is built from that intent.
        controller.pause().resume();
        Intent intent = shadowOf(writing).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), intent.getComponent().getClassName());

        Activity share = Robolectric.buildActivity(Activity_Share.class, intent).setup().get();
        assertEquals("Sun", text(share, R.id.share_LBL_songTitle));
        assertEquals("Shine on me", text(share, R.id.share_LBL_songContent));
        share.findViewById(R.id.share_FAB_share).performClick();
        Intent shared = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing sends the title, a blank line and the content. Speaking reads the content alone.
        assertEquals("Sun\n\nShine on me", shared.getStringExtra(Intent.EXTRA_TEXT));
        share.findViewById(R.id.share_FAB_speak).performClick();
        assertEquals("Shine on me", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Editing after the share screen and reopening the key checks that the writing screen
        // still saves its latest text.
        write(writing, "Sun", "Shine on me again");
        controller.pause().stop().destroy();
        assertEquals("Shine on me again", text(open("KEY06").get(), R.id.panel_EDT_input));
    }
}

/*
 * Drives Activity_List under Robolectric against songs written directly as JSON files. It checks
 * the rows the list shows, that a row or the new-song button opens Activity_Writing with a song
 * key, and that the list reads its files again after a stop and restart. It also covers the side
 * menu's sliding panel and about dialog, and the rating prompt's stored flag. The looper helpers
 * (idle, idleFor) advance main-thread time, because animations and posted work run only when the
 * test lets them.
 */
package welrivel.songwriter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import welrivel.common.Adapter_SongModel;
import welrivel.common.R;
import welrivel.common.Song;
import welrivel.common.activities.Activity_WritingParent;
import welrivel.common.utils.AppTestBase;
import welrivel.common.utils.MyJsonFile;
import welrivel.common.utils.MySharedPreferencesV4;
import welrivel.common.utils.MyTimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SongListTest extends AppTestBase {

    /**
     * Writes one song as <key>.json through MyJsonFile, serialised with Gson as the list reads it
     * back. The content is the title plus " text", so a row's content label can be checked against
     * its title.
     */
    private static void save(String key, String title, long time) {
        Song song = new Song(key);
        song.setTitle(title);
        song.setContent(title + " text");
        song.setUpdateTime(time);
        MyJsonFile.createJsonFile(RuntimeEnvironment.getApplication(), key + ".json", new Gson().toJson(song));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent, asserts that it targets Activity_Writing, and returns its
     * song-key extra. getNextStartedActivity consumes the intent, so consecutive calls see
     * consecutive starts.
     */
    private static String openedKey(Activity_List list) {
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_Writing.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(Activity_WritingParent.EXTRA_KEY_SONG_KEY);
    }

    /**
     * Advances the paused main looper's clock by ms and runs whatever falls due. idle(0) runs only
     * the work that is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void listShowsSavedSongsOpensThemAndRereadsAfterBeingHidden() {
        save("AAAAA240101120000", "Uno", 1000000L);
        save("BBBBB240102120000", "Dos", 90000000L);
        ActivityController<Activity_List> controller = Robolectric.buildActivity(Activity_List.class).setup();
        Activity_List list = controller.get();
        ViewGroup rows = list.findViewById(R.id.list_LST_songs);
        assertEquals(2, rows.getChildCount());
        // The test assumes no row order: it picks the Dos row by its title label, whichever of the
        // two rows that is.
        View dos = text(rows.getChildAt(0), R.id.song_LBL_title).equals("Dos") ? rows.getChildAt(0) : rows.getChildAt(1);
        assertEquals("Dos text", text(dos, R.id.song_LBL_content));
        // The expected label comes from the same MyTimeUtils call, so the test does not depend on
        // the date format or the time zone.
        assertEquals(MyTimeUtils.getDateWithTime(90000000L), text(dos, R.id.song_LBL_time));
        assertEquals(View.GONE, list.findViewById(R.id.list_LAY_supporter).getVisibility());

        dos.performClick();
        assertEquals("BBBBB240102120000", openedKey(list));
        list.findViewById(R.id.list_FAB_newSong).performClick();
        // A new song gets a generated key, and the regex checks only its form (five capitals then
        // twelve digits), never a particular value.
        assertTrue(openedKey(list).matches("[A-Z]{5}\\d{12}"));
        ((Adapter_SongModel) ((RecyclerView) rows).getAdapter()).removeAt(0);
        // The click lands on the view still at index 0 right after its row left the adapter. The
        // test requires that this click starts nothing.
        rows.getChildAt(0).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());

        // Stopping, writing a third file and restarting checks that the list rereads its files
        // when it is shown again, not only on create. idle(0) lets queued main-thread work run
        // before the rows are counted.
        controller.pause().stop();
        save("CCCCC240103120000", "Tres", 0L);
        controller.restart().start().resume();
        idle(0);
        assertEquals(3, rows.getChildCount());
    }

    @Test
    public void sideMenuOpensClosesAndShowsAbout() {
        Activity_List list = Robolectric.buildActivity(Activity_List.class).setup().get();
        TextView label = list.findViewById(R.id.menu_LBL_menu);
        View panel = list.findViewById(R.id.menu_SCR_menu);
        View opener = list.findViewById(R.id.menu_LAY_menuOpener);
        // The closed panel's offset is 100 dp converted to pixels with the screen density. The 0.5
        // tolerance absorbs rounding.
        float closed = 100 * list.getResources().getDisplayMetrics().density;
        assertEquals("Open\nMenu", label.getText().toString());

        opener.performClick();
        assertEquals("Close\nMenu", label.getText().toString());
        assertEquals(closed, panel.getTranslationX(), 0.5f); // the slide starts from the closed offset
        // Two seconds of looper time lets the slide animation finish without the test assuming its
        // exact duration.
        idle(2000);
        assertEquals(0, panel.getTranslationX(), 0.5f);
        opener.performClick();
        assertEquals("Open\nMenu", label.getText().toString());
        idle(2000);
        assertEquals(closed, panel.getTranslationX(), 0.5f);

        list.findViewById(R.id.menu_LAY_side_about).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(text(about.getWindow().getDecorView(), android.R.id.message).contains("Made by welrivel"));
    }

    @Test
    public void ratingIsStoredSoTheNextListStartDoesNotAsk() {
        // A first list start shows the rating prompt. Its custom view holds the text as child 0
        // and the RatingBar as child 1, which is why getChildAt(1) is cast.
        Robolectric.buildActivity(Activity_List.class).setup();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        RatingBar stars = (RatingBar) ((ViewGroup) shadowOf(rate).getView()).getChildAt(1);
        stars.setRating(5);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Continue with five stars must leave the list's own preference flag set to true.
        assertTrue(MySharedPreferencesV4.getInstance().getBoolean("SP_USER_ALREADY_RATING", false));

        // Only the list's own flag may stop the next prompt, not the rating dialog's memory.
        RuntimeEnvironment.getApplication().getSharedPreferences("SmartRate", 0).edit().clear().commit();
        // Comparing the count of shown dialogs before and after a second start proves that no new
        // prompt appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(Activity_List.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}

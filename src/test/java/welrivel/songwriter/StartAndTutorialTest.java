/*
 * Checks what starts before any screen and the first screen a user sees. One test relies on the
 * Application's onCreate, which Robolectric runs before each test, to have created the helper
 * singletons and started the background word-index load. The other pages through Activity_Tutorial
 * and checks that its start button hands over to Activity_List.
 */
package welrivel.songwriter;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.Robolectric;

import welrivel.common.Application_Parent;
import welrivel.common.R;
import welrivel.common.utils.AppTestBase;
import welrivel.common.utils.MySharedPreferencesV4;
import welrivel.common.utils.MySignalV2;
import welrivel.common.utils.MyTextToSpeechV4;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndTutorialTest extends AppTestBase {

    @Test
    public void appStartSetsUpHelpersAndLoadsTheWordsIndex() throws Exception {
        // No activity is built first, so these instances can come only from the Application's
        // startup.
        assertNotNull(MySignalV2.getInstance());
        assertNotNull(MyTextToSpeechV4.getInstance());
        assertNotNull(MySharedPreferencesV4.getInstance());
        Application_Parent app = waitForWords();
        HashMap<Character, HashMap<Character, ArrayList<char[]>>> words = app.getWords();
        // "corazón" is stored reversed under its last two letters, n and ó.
        boolean found = false;
        // The scan keeps going after a match and assumes no order within the bucket.
        for (char[] word : words.get('n').get('ó'))
            found |= String.valueOf(word).equals("nózaroc");
        assertTrue(found);
    }

    @Test
    public void tutorialShowsItsPagesAndStartOpensTheSongList() {
        Activity_Tutorial tutorial = Robolectric.buildActivity(Activity_Tutorial.class).setup().get();
        ViewPager2 pager = tutorial.findViewById(R.id.viewPager);
        assertEquals(6, pager.getAdapter().getItemCount());
        assertEquals("Welcome", ((TextView) tutorial.findViewById(R.id.tutorial_LBL_title)).getText().toString());

        // Jumps straight to the last page (index 5) without smooth scrolling. Idling lets the
        // pager settle before the start button is looked up.
        pager.setCurrentItem(5, false);
        shadowOf(tutorial.getMainLooper()).idle();
        tutorial.findViewById(R.id.tutorial_BTN_start).performClick();
        // Start must launch Activity_List and also finish the tutorial, so it is not left in the
        // back stack.
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(Activity_List.class.getName(), next.getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }
}

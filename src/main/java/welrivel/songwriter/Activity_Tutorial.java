/*
 * Ends the tutorial by starting Activity_List and finishing itself, so Back from the list does not
 * return to the tutorial.
 */
package welrivel.songwriter;

import android.content.Intent;

import welrivel.common.activities.Activity_TutorialParent;

/**
 * The launcher: the tutorial, whose start button opens the song list.
 */
public class Activity_Tutorial extends Activity_TutorialParent {

    @Override
    public void startPanelActivity() {
        startActivity(new Intent(this, Activity_List.class));
        finish();
    }
}

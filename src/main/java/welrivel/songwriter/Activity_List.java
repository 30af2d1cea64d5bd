/*
 * Song list screen of this app. It sets the app name and language fields of Activity_ListParent,
 * and opens Activity_Writing with the chosen song key.
 */
package welrivel.songwriter;

import android.content.Intent;
import android.os.Bundle;

import welrivel.common.R;
import welrivel.common.activities.Activity_ListParent;
import welrivel.common.activities.Activity_WritingParent;

public class Activity_List extends Activity_ListParent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appName = getString(R.string.app_name);
        language = "Español";
        // The fields are assigned before super.onCreate, so they already hold these values while
        // the parent's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void openSong(String key) {
        Intent intent = new Intent(this, Activity_Writing.class);
        intent.putExtra(Activity_WritingParent.EXTRA_KEY_SONG_KEY, key);
        startActivity(intent);
    }
}

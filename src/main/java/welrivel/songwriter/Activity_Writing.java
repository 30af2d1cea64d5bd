/*
 * Writing screen of this app. Its only job is to hand Activity_WritingParent the running
 * application, and the cast requires the manifest's Application to extend Application_Parent, as
 * Application_SongWriter does.
 */
package welrivel.songwriter;

import android.os.Bundle;

import welrivel.common.Application_Parent;
import welrivel.common.activities.Activity_WritingParent;

public class Activity_Writing extends Activity_WritingParent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate of the parent reads the words from the application.
        application_parent = (Application_Parent) getApplication();
        super.onCreate(savedInstanceState);
    }
}

/*
 * Launches the app the way a device launcher would, but under Robolectric, and prints the texts of
 * its first screen to standard output. It asserts nothing, so it passes whenever resolving and
 * starting the launcher activity does not throw.
 */
package welrivel.songwriter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: Robolectric creates the manifest's Application, then
 * this starts the activity of the manifest's launcher intent and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start_App {

    @Test
    public void start() throws Exception {
        // Restricting the query to the app's own package keeps other launcher entries out. get(0)
        // takes the first match and throws if the manifest declares none.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The resolved class name is loaded by reflection and checked to be an Activity, so that
        // buildActivity can accept the class.
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // Runs work queued on the main looper during setup, so that the printed tree is the
        // settled first screen.
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Launcher: " + activityClass.getName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first, printing each non-empty text indented by two spaces. A view
     * that is not VISIBLE is skipped together with its whole subtree, so texts on hidden or gone
     * panels are left out.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}

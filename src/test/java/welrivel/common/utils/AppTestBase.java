/*
 * Base class for the app's Robolectric tests. Subclasses inherit the runner, an @After step that
 * resets shared static state, and waitForWords, which polls the Application until its word index
 * is loaded.
 */
package welrivel.common.utils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welrivel.common.Application_Parent;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric keeps static fields from one test to the next, while each test gets a new
 * Application: the helpers' singletons and the word index are cleared after each test, so the next
 * Application's onCreate sets them up again,
 * and the list's refresh flag starts as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void clearStatics() throws Exception {
        MySharedPreferencesV4.instance = null;
        MySignalV2.instance = null;
        MyTextToSpeechV4.instance = null;
        Application_Parent.setNeedToRefreshList(true);
        // The index is reached by reflection. Passing null as the target works only because the
        // field is static. Nulling it means the next test's Application starts the load again
        // instead of finding an old index.
        Field words = Application_Parent.class.getDeclaredField("words");
        words.setAccessible(true);
        words.set(null, null);
    }

    /**
     * Waits for the background load that Application_Parent.onCreate starts.
     */
    protected static Application_Parent waitForWords() throws InterruptedException {
        Application_Parent app = (Application_Parent) RuntimeEnvironment.getApplication();
        // Polls up to 500 times with 10 ms sleeps, so about five seconds. Each round idles the
        // main looper so results posted by the load can run. It returns the app even if the words
        // are still null, so a caller that needs them fails in its own asserts.
        for (int i = 0; i < 500 && app.getWords() == null; i++) {
            Thread.sleep(10);
            shadowOf(app.getMainLooper()).idle();
        }
        return app;
    }
}

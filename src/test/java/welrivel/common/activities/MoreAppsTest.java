/*
 * Tests Activity_MyApps against a local HTTP server. The screen loads the apps list from the
 * address in the welrivel.appsListUrl system property, and shows one page with a store link for
 * each entry meant for this package. It keeps its pages across recreation and scrolling, and when
 * nothing answers it shows No Data and closes. The property and the server are cleared after each
 * test, so no test sees another's list.
 */
package welrivel.common.activities;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import welrivel.common.R;
import welrivel.common.utils.AppTestBase;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MoreAppsTest extends AppTestBase {

    private HttpServer server;

    @After
    public void stop() {
        System.clearProperty("welrivel.appsListUrl");
        if (server != null)
            server.stop(0);
    }

    private String serve(byte[] body) throws Exception {
        // Port 0 lets the system choose a free port; the one actually bound is read back to build
        // the address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Every path gets the same body, with status 200 and the exact body length.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/my_apps.txt";
    }

    private static Activity_MyApps open(String url) throws InterruptedException {
        System.setProperty("welrivel.appsListUrl", url);
        return waitForList(Robolectric.buildActivity(Activity_MyApps.class).setup().get());
    }

    private static Activity_MyApps waitForList(Activity_MyApps screen) throws InterruptedException {
        ViewPager2 pager = screen.findViewById(R.id.viewPager);
        // The list arrives over HTTP, so each round sleeps and then runs the main looper until the
        // adapter appears or the screen finishes; after 300 rounds, about three seconds, it
        // returns anyway and the asserts decide.
        for (int i = 0; i < 300 && pager.getAdapter() == null && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(screen.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void showsAPageForEachAppOfThisPackageWithItsStoreLink() throws Exception {
        Activity_MyApps screen = open(serve(Files.readAllBytes(new File("stubs/apps/my_apps.txt").toPath())));

        ViewPager2 pager = screen.findViewById(R.id.viewPager);
        // Two pages, as in MyApp.buildAppsArray, where two of the three entries name
        // welrivel.common in their filter.
        assertEquals(2, pager.getAdapter().getItemCount());
        // A successful load shows no toast; No Data belongs to the failure case.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Shift Manager", ((TextView) screen.findViewById(R.id.app_LBL_title)).getText().toString());
        screen.findViewById(R.id.app_BTN_store).performClick();
        // The store button starts an ACTION_VIEW intent whose address ends with the packageId of
        // the shown entry.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=welrivel.shiftmanager", store.getDataString());

        pager.setCurrentItem(1, false);
        shadowOf(screen.getMainLooper()).idle();
        assertEquals("World Map", title(screen, 1));
    }

    private static String title(Activity_MyApps screen, int page) {
        // FragmentStateAdapter tags each page fragment with f plus its item id, which by default
        // is the page position.
        TextView title = screen.getSupportFragmentManager().findFragmentByTag("f" + page).getView().findViewById(R.id.app_LBL_title);
        return title.getText().toString();
    }

    @Test
    public void pagesComeBackAfterTheScreenIsRecreatedAndAfterScrollingAway() throws Exception {
        StringBuilder apps = new StringBuilder("[");
        // Eight minimal entries with only a title and a filter; the other fields are left out of
        // the JSON.
        for (int i = 0; i < 8; i++)
            apps.append(i == 0 ? "" : ",").append("{\"title\":\"App ").append(i).append("\",\"filter\":[\"welrivel.common\"]}");
        System.setProperty("welrivel.appsListUrl", serve(apps.append("]").toString().getBytes()));
        ActivityController<Activity_MyApps> controller = Robolectric.buildActivity(Activity_MyApps.class).setup();
        waitForList(controller.get());

        // recreate builds a new activity, and the test waits again because that new screen must
        // get its pages back.
        Activity_MyApps screen = waitForList(controller.recreate().get());
        assertEquals("App 0", title(screen, 0));
        ViewPager2 pager = screen.findViewById(R.id.viewPager);
        // Jumping to the last page and back with time to settle can make the pager drop page 0 and
        // build it again, and the title must still be restored.
        pager.setCurrentItem(7, false);
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(100));
        pager.setCurrentItem(0, false);
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("App 0", title(screen, 0));
    }

    @Test
    public void noListShowsNoDataAndCloses() throws Exception {
        int closed;
        // The socket closes on leaving the block, so nothing listens on the port and the request
        // cannot get the list.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        Activity_MyApps screen = open("http://127.0.0.1:" + closed + "/my_apps.txt");
        // A failed load shows No Data and finishes the screen.
        assertEquals("No Data", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}

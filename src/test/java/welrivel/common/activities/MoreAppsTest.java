package welrivel.common.activities;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import welrivel.common.R;
import welrivel.common.utils.AppTestBase;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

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

    private static Activity_MyApps open(String url) throws InterruptedException {
        System.setProperty("welrivel.appsListUrl", url);
        Activity_MyApps screen = Robolectric.buildActivity(Activity_MyApps.class).setup().get();
        ViewPager2 pager = screen.findViewById(R.id.viewPager);
        for (int i = 0; i < 300 && pager.getAdapter() == null && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(screen.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void showsAPageForEachAppOfThisPackageWithItsStoreLink() throws Exception {
        byte[] body = Files.readAllBytes(new File("stubs/apps/my_apps.txt").toPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        Activity_MyApps screen = open("http://127.0.0.1:" + server.getAddress().getPort() + "/my_apps.txt");

        ViewPager2 pager = screen.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Shift Manager", ((TextView) screen.findViewById(R.id.app_LBL_title)).getText().toString());
        screen.findViewById(R.id.app_BTN_store).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=welrivel.shiftmanager", store.getDataString());

        pager.setCurrentItem(1, false);
        shadowOf(screen.getMainLooper()).idle();
        TextView second = screen.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.app_LBL_title);
        assertEquals("World Map", second.getText().toString());
    }

    @Test
    public void noListShowsNoDataAndCloses() throws Exception {
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        Activity_MyApps screen = open("http://127.0.0.1:" + closed + "/my_apps.txt");
        assertEquals("No Data", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}

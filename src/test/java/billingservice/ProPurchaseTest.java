/*
 * Robolectric tests of the pro purchase screen against the BillingService used in tests. A product
 * the service does not own fails to buy, and marking it owned makes the next purchase succeed. An
 * owned product is restored when the screen opens, and an empty product id closes the screen.
 * setOwned records products in a static set shared by all tests, so clearOwned empties it after
 * each one.
 */
package billingservice;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import welrivel.common.Application_Parent;
import welrivel.common.R;
import welrivel.common.activities.Activity_Pro;
import welrivel.common.utils.AppTestBase;

import java.lang.reflect.Field;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ProPurchaseTest extends AppTestBase {

    /**
     * Matches PRO_VERSION_PRO_PRODUCT_ID as set by Application_SongWriter.
     */
    private static final String PRO = "welrivel.songwriter.pro";

    @After
    public void clearOwned() throws Exception {
        // The set is private and static, so it is reached through reflection; without clearing it,
        // a product owned in one test would be restored in the next.
        Field owned = BillingService.class.getDeclaredField("owned");
        owned.setAccessible(true);
        ((Set<?>) owned.get(null)).clear();
    }

    private static Activity_Pro open() {
        Activity_Pro pro = Robolectric.buildActivity(Activity_Pro.class).setup().get();
        // Runs the tasks queued on the main looper before any assert reads the screen's texts.
        shadowOf(pro.getMainLooper()).idle();
        return pro;
    }

    private static String text(Activity_Pro pro, int id) {
        return ((TextView) pro.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductAndBuyingFailsUnlessTheStoreSaysPaid() {
        Activity_Pro pro = open();
        assertTrue(text(pro, R.id.buy_LBL_info).startsWith("Song Writer Pro"));
        assertEquals("$1.99", text(pro, R.id.buy_LBL_price));
        assertTrue(pro.findViewById(R.id.buy_BTN_buy).isShown());

        pro.findViewById(R.id.buy_BTN_buy).performClick();
        // The text joins the product id, Failed:, the error code 6 from the service and the
        // message that MyOneTimeInApp.consume passes on for a result other than OK.
        assertEquals(PRO + " Failed: 6 The purchase was not completed", text(pro, R.id.buy_LBL_info));
        // A failed purchase leaves the pro flag off.
        assertFalse(Application_Parent.isUserBuyBannerFree());

        // Owning the product makes the next purchase call report OK.
        BillingService.setOwned(PRO);
        pro.findViewById(R.id.buy_BTN_buy).performClick();
        assertTrue(Application_Parent.isUserBuyBannerFree());
        assertEquals("Thanks for purchase", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOwnedPurchaseIsRestoredOnOpening() {
        BillingService.setOwned(PRO);
        Activity_Pro pro = open();
        assertTrue(Application_Parent.isUserBuyBannerFree());
        // Opening with the product already owned goes through the restore on connect, so the flag
        // is on before any click.
        assertTrue(text(pro, R.id.buy_LBL_info).endsWith("You already purchase this item"));
        pro.findViewById(R.id.buy_BTN_buy).performClick();
        // Once the product is owned, the buy button closes the screen instead of buying.
        assertTrue(pro.isFinishing());
    }

    @Test
    public void noProductIdClosesWithComingSoon() {
        ((Application_Parent) RuntimeEnvironment.getApplication()).PRO_VERSION_PRO_PRODUCT_ID = "";
        // The empty product id is written into the running Application_Parent before the screen is
        // built; the toast and the finish then follow without idling the looper.
        Activity_Pro pro = Robolectric.buildActivity(Activity_Pro.class).setup().get();
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        assertTrue(pro.isFinishing());
    }
}

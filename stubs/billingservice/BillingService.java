package billingservice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;

/**
 * Stand-in for the store's billing service, which is not rebuilt. It connects at once and lists
 * the products of products.properties beside it, but it answers unpaid: nothing is owned and a
 * purchase fails. Only a test's own call to setOwned (package-private) can mark a product bought.
 */
public class BillingService {

    public static final int OK = 0;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int PAYMENT_DECLINED = 6;

    private static final HashSet<String> owned = new HashSet<>();

    public interface ConnectionListener {
        void connected(boolean success);
    }

    private final Properties products = new Properties();
    private boolean isConnected = false;

    public BillingService(Context context) {
        try (InputStream is = BillingService.class.getResourceAsStream("products.properties")) {
            products.load(is);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    static void setOwned(String productId) {
        owned.add(productId);
    }

    /**
     * Answers on the main thread after the caller's code has run, as a real connection does.
     */
    public void connect(final ConnectionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                isConnected = true;
                listener.connected(true);
            }
        });
    }

    public boolean isOwned(String productId) {
        return isConnected && owned.contains(productId);
    }

    /**
     * Returns {info, price}, or null for a product the store does not list.
     */
    public String[] getProductDetails(String productId) {
        String info = products.getProperty(productId + ".info");
        if (!isConnected || info == null)
            return null;
        return new String[]{info, products.getProperty(productId + ".price")};
    }

    /**
     * Returns OK when the purchase went through, otherwise its error code.
     */
    public int purchase(Activity activity, String productId) {
        if (getProductDetails(productId) == null)
            return ITEM_UNAVAILABLE;
        return owned.contains(productId) ? OK : PAYMENT_DECLINED;
    }

    public void disconnect() {
        isConnected = false;
    }
}

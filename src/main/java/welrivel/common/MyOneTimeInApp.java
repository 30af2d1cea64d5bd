/*
 * Wraps a BillingService for a single one-time product and reports to the screen through
 * MyInApp.CallBack_MyInApp. The constructor connects at once. On a successful connection an
 * already owned product is stored in preferences and reported as purchased with now false, and
 * initialized is called after that in every case. consume buys through the service and on OK
 * stores the same flag. getPurchaseValueFromPref reads the flag back without asking the service,
 * so MySharedPreferencesV4.initHelper must have run before any of these calls.
 */
package welrivel.common;

import android.app.Activity;

import welrivel.common.utils.MySharedPreferencesV4;

import billingservice.BillingService;

/**
 * One product bought once. Connecting restores a purchase that the billing service already holds,
 * and a purchase is kept in preferences.
 */
public class MyOneTimeInApp {

    /**
     * Key prefix to which the product id is appended, giving each product its own flag; for
     * welrivel.songwriter.pro the key is SP_PURCHASED_welrivel.songwriter.pro.
     */
    private static final String SP_PURCHASED = "SP_PURCHASED_";

    private Activity activity;
    private String productId;
    private MyInApp.CallBack_MyInApp callBack_myInApp;
    private BillingService billingService;

    public MyOneTimeInApp(Activity activity, String licenseKey, final String productId, final MyInApp.CallBack_MyInApp callBack_myInApp) {
        this.activity = activity;
        this.productId = productId;
        this.callBack_myInApp = callBack_myInApp;
        billingService = new BillingService(activity);
        billingService.connect(new BillingService.ConnectionListener() {
            @Override
            public void connected(boolean success) {
                // A restored purchase is kept before the screen asks for the details.
                if (success && billingService.isOwned(productId)) {
                    keepPurchase();
                    callBack_myInApp.successfullyPurchased(false, productId);
                }
                callBack_myInApp.initialized(success);
            }
        });
    }

    public void getInAppDetails() {
        // When the service returns details, element 0 is passed on as info and element 1 as price;
        // a null array is reported as an unsuccessful call with null texts.
        String[] details = billingService.getProductDetails(productId);
        if (details == null)
            callBack_myInApp.details(false, productId, null, null);
        else
            callBack_myInApp.details(true, productId, details[0], details[1]);
    }

    /**
     * Buys the product.
     */
    public void consume() {
        // Any result other than BillingService.OK is passed on unchanged as the error code,
        // together with a fixed message, and leaves the stored flag as it was.
        int result = billingService.purchase(activity, productId);
        if (result == BillingService.OK) {
            keepPurchase();
            callBack_myInApp.successfullyPurchased(true, productId);
        } else {
            callBack_myInApp.purchaseFailed(productId, result, "The purchase was not completed");
        }
    }

    /**
     * Only ever writes true; nothing in this class clears the flag once it is set.
     */
    private void keepPurchase() {
        MySharedPreferencesV4.getInstance().putBoolean(SP_PURCHASED + productId, true);
    }

    public boolean getPurchaseValueFromPref() {
        return MySharedPreferencesV4.getInstance().getBoolean(SP_PURCHASED + productId, false);
    }

    public void destroy() {
        billingService.disconnect();
    }
}

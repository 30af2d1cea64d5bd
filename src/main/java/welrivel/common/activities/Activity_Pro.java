/*
 * Shop screen for one one-time in-app product whose license key and product id come from the
 * Application_Parent instance. If onCreate finds a product id, it creates MyOneTimeInApp with the
 * callback; otherwise it shows "Coming Soon" and closes. The callback drives the rest: a
 * successful initialize calls start, which asks for product details. details either reports an
 * earlier purchase kept in preferences, restoring the banner-free flag, or shows the price and the
 * buy button. A purchase of the configured product marks the user banner-free, and onDestroy
 * releases the billing helper.
 */
package welrivel.common.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import welrivel.common.Application_Parent;
import welrivel.common.MyInApp;
import welrivel.common.MyOneTimeInApp;
import welrivel.common.R;
import welrivel.common.utils.MySignalV2;
import welrivel.common.utils.MyUtils;

import com.google.android.material.appbar.MaterialToolbar;

public class Activity_Pro extends AppCompatActivity {

    //region Constants
    private String LICENSE_KEY = "";
    /**
     * Both constants stay empty until onCreate copies them from the application, and the callbacks
     * compare purchases against PRODUCT_ID.
     */
    private String PRODUCT_ID = "";
    //endregion

    // region Data
    MyOneTimeInApp myOneTimeInApp;
    private MyInApp.CallBack_MyInApp callBack_myInApp = new MyInApp.CallBack_MyInApp() {
        @Override
        public void initialized(boolean success) {
            Log.d("ptttT", "I-"+Thread.currentThread().getName());
            if (!success) {
                buy_LBL_info.setText("There is no billing service in your account");
                buy_PRG_loading.setVisibility(View.INVISIBLE);
            }
            else{
                Activity_Pro.this.start();
            }
        }

        @Override
        public void successfullyPurchased(boolean now, String s) {
            Log.d("ptttT", "S-"+Thread.currentThread().getName());
            buy_LBL_info.setText(s + " purchased successfully");
            // Only the configured product unlocks banner-free mode; any other product id only
            // updates the info text.
            if (s.equals(PRODUCT_ID)){
                Application_Parent application_parent = (Application_Parent) getApplication();
                Application_Parent.userBuyBannerFree();
                // For a purchase made just now, recreate runs onCreate again, so a new helper is
                // built and the details are fetched again.
                if (now) {
                    MySignalV2.getInstance().showToast("Thanks for purchase");
                    recreate();
                }
            }
        }

        @Override
        public void purchaseFailed(String s, int error, String fullError) {
            Log.d("ptttT", "F-"+Thread.currentThread().getName());
            buy_LBL_info.setText(s + " Failed: " + error + " " + fullError);
        }

        @Override
        public void details(boolean successful, String product_id, String info, String price) {
            if (successful) {

                // A purchase stored in preferences wins over showing the price, and the buy button
                // becomes a back button.
                if (myOneTimeInApp.getPurchaseValueFromPref()) {
                    buy_LBL_info.setText(info + "\n\nYou already purchase this item");
                    buy_BTN_buy.setText("Back");
                    buy_BTN_buy.setVisibility(View.VISIBLE);
                    Application_Parent application_parent = (Application_Parent) getApplication();
                    // The flag is set and the toast shown only when the flag is not yet set, so
                    // "Purchases Restored" appears once.
                    if (!Application_Parent.isUserBuyBannerFree()){
                        MySignalV2.getInstance().showToast("Purchases Restored");
                        Application_Parent.userBuyBannerFree();
                    }
                    buy_BTN_buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                } else {
                    buy_BTN_buy.setVisibility(View.VISIBLE);
                    buy_LBL_price.setVisibility(View.VISIBLE);
                    buy_LBL_price.setText(price);
                    buy_LBL_info.setText(info);
                    buy_BTN_buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myOneTimeInApp.consume();
                        }
                    });
                }
            } else {
                buy_LBL_info.setText("This item not available");
                buy_BTN_buy.setText("Back");
                buy_BTN_buy.setVisibility(View.VISIBLE);
                // With no internet connection, this message replaces the "not available" text.
                if (!MyUtils.isInternetAvailable())
                    buy_LBL_info.setText("no internet connection");
                buy_BTN_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        }
    };
    // endregion

    // region Views
    private Button buy_BTN_buy;
    private Button buy_BTN_back;
    private TextView buy_LBL_info;
    private TextView buy_LBL_desc;
    private TextView buy_LBL_price;
    private ProgressBar buy_PRG_loading;
    // endregion

    // region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
        setTitle(getText(R.string.shop));
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViews();
        // initViews hides the buy button, info and price until details arrive; the progress bar
        // stays visible until initialize reports back.
        initViews();
        LICENSE_KEY = ((Application_Parent) getApplication()).PRO_VERSION_LICENSE_KEY;
        PRODUCT_ID = ((Application_Parent) getApplication()).PRO_VERSION_PRO_PRODUCT_ID;
        // A null or empty product id closes the screen before any billing helper is made, which
        // leaves myOneTimeInApp null.
        if (PRODUCT_ID!=null && !PRODUCT_ID.equals("")) {
            myOneTimeInApp = new MyOneTimeInApp(this, LICENSE_KEY, PRODUCT_ID, callBack_myInApp);
            buy_LBL_desc.setText("Our app is free and will always stay that way.\nThe free version includes a password module for entering and one layer of file encryption for the notes files.\nThis version is secure.\nIf you think you need more protection of your file information, we invite you to purchase the pro version."+"\n\n"+"* double-encryption of the files which comes to avoid from read them even if your device gets hacked or rooted\n* Additional password encryption\n* powerful 256 bit AES encryption");
        }else{
            MySignalV2.getInstance().showToast("Coming Soon");
            finish();
        }
    }
    // endregion

    // region Views
    private void initViews() {
        buy_BTN_buy.setVisibility(View.INVISIBLE);
        buy_LBL_info.setVisibility(View.INVISIBLE);
        buy_LBL_price.setVisibility(View.INVISIBLE);
        buy_BTN_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void findViews() {
        buy_BTN_buy = findViewById(R.id.buy_BTN_buy);
        buy_BTN_back = findViewById(R.id.buy_BTN_back);
        buy_LBL_info = findViewById(R.id.buy_LBL_info);
        buy_LBL_desc = findViewById(R.id.buy_LBL_desc);
        buy_LBL_price = findViewById(R.id.buy_LBL_price);
        buy_PRG_loading = findViewById(R.id.buy_PRG_loading);
    }

    // endregion

    // region Methods
    private void start() {
        // This runs only after the billing helper reports a successful initialize, so asking for
        // details here is safe to do in this order.
        buy_PRG_loading.setVisibility(View.INVISIBLE);
        buy_LBL_info.setVisibility(View.VISIBLE);
        myOneTimeInApp.getInAppDetails();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the path where onCreate finished without a product id and never
        // built the helper.
        if (myOneTimeInApp != null)
            myOneTimeInApp.destroy();
        super.onDestroy();
    }
    // endregion
}

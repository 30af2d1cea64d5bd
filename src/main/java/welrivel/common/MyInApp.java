/*
 * Holds the callback through which purchase code such as MyOneTimeInApp reports connection,
 * purchase results and product details to its screen.
 */
package welrivel.common;

/**
 * What an in-app purchase reports to its screen.
 */
public class MyInApp {

    public interface CallBack_MyInApp {
        void initialized(boolean success);

        void successfullyPurchased(boolean now, String productId);

        void purchaseFailed(String productId, int error, String fullError);

        void details(boolean successful, String productId, String info, String price);
    }
}

/*
 * Stand-in for the store's in-app billing service, which is not to be had here. It answers every
 * purchase unpaid; only a test's own call to setPaidForTest can make it answer paid.
 */
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class BillingStandIn {

    public interface PurchaseListener {
        void onPurchaseResult(boolean paid);
    }

    private static boolean paid = false;

    private BillingStandIn() {
    }

    /**
     * For tests only.
     */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    /**
     * Answers on the main thread, as the store would after its own purchase screen.
     */
    public static void purchaseAdRemoval(Activity activity, PurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseResult(paid));
    }
}

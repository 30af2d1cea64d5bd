/*
 * Lazy singleton holding the application context, used for a 50 ms vibration on a touch and for
 * short toasts. initHelper must run before getInstance, which returns null until then.
 */
package welrivel.common.utils;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

/**
 * Singleton for the small signals the screens give: a short vibration on a touch and a short toast.
 */
public class MySignalV2 {
    static MySignalV2 instance;
    private Context context;

    private MySignalV2(Context context) {
        this.context = context;
    }

    public static MySignalV2 getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the instance; later contexts are ignored.
     */
    public static MySignalV2 initHelper(Context context) {
        if (instance == null)
            instance = new MySignalV2(context.getApplicationContext());
        return instance;
    }

    public void touched() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // When no vibrator service is returned, touched does nothing.
        if (vibrator != null)
            vibrator.vibrate(50);
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

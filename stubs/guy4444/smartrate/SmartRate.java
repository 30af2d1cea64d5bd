package guy4444.smartrate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Replacement for the rating-prompt library, which no registry serves, written from its callers.
 * A dialog with a title, a text in the given colour and five stars; Continue reports the stars to
 * the callback, then offers the store page at or above the lower bound and thanks below it. The
 * longer form also offers "Ask me later" (asks again after the first number of hours) and "Never
 * ask again"; its Cancel asks again after the second number of hours, and a rating stops it.
 */
public class SmartRate {

    public interface CallBack_UserRating {
        void userRating(int rating);
    }

    private static final String SP_FILE = "SmartRate";
    private static final String SP_NEXT_ASK = "SP_NEXT_ASK";
    private static final long HOUR = 60 * 60 * 1000L;

    public static void Rate(Activity activity, String title, String content, String continueText,
                            String googlePlayText, String clickHereText, String cancelText, String thanksText,
                            int color, int lowerBound, CallBack_UserRating callBack) {
        show(activity, title, content, continueText, googlePlayText, clickHereText, null, null, cancelText,
                thanksText, color, lowerBound, 0, 0, callBack);
    }

    public static void Rate(Activity activity, String title, String content, String continueText,
                            String googlePlayText, String clickHereText, String laterText, String neverText,
                            String cancelText, String thanksText, int color, int lowerBound,
                            int hoursLater, int hoursCancel, CallBack_UserRating callBack) {
        if (System.currentTimeMillis() < prefs(activity).getLong(SP_NEXT_ASK, 0))
            return;
        show(activity, title, content, continueText, googlePlayText, clickHereText, laterText, neverText, cancelText,
                thanksText, color, lowerBound, hoursLater, hoursCancel, callBack);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Never asks again before now + hours (Long.MAX_VALUE: never).
     */
    private static void askAgainIn(Context context, long hours) {
        long next = hours == Long.MAX_VALUE ? Long.MAX_VALUE : System.currentTimeMillis() + hours * HOUR;
        prefs(context).edit().putLong(SP_NEXT_ASK, next).apply();
    }

    private static void show(final Activity activity, String title, String content, String continueText,
                             final String googlePlayText, final String clickHereText, String laterText,
                             String neverText, String cancelText, final String thanksText, int color,
                             final int lowerBound, final int hoursLater, final int hoursCancel,
                             final CallBack_UserRating callBack) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 24, 48, 0);
        TextView text = new TextView(activity);
        text.setText(content);
        text.setTextColor(color);
        layout.addView(text);
        final RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1);
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(stars, wrap);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(continueText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        int rating = (int) stars.getRating();
                        askAgainIn(activity, Long.MAX_VALUE);
                        callBack.userRating(rating);
                        if (rating >= lowerBound)
                            openStoreDialog(activity, googlePlayText, clickHereText);
                        else
                            Toast.makeText(activity, thanksText, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (hoursCancel > 0)
                            askAgainIn(activity, hoursCancel);
                    }
                })
                .create();
        if (laterText != null) {
            addChoice(activity, layout, dialog, laterText, hoursLater);
            addChoice(activity, layout, dialog, neverText, Long.MAX_VALUE);
        }
        dialog.show();
    }

    private static void addChoice(final Activity activity, LinearLayout layout, final AlertDialog dialog,
                                  String label, final long hours) {
        Button button = new Button(activity);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askAgainIn(activity, hours);
                dialog.dismiss();
            }
        });
        layout.addView(button);
    }

    private static void openStoreDialog(final Activity activity, String googlePlayText, String clickHereText) {
        new AlertDialog.Builder(activity)
                .setMessage(googlePlayText)
                .setPositiveButton(clickHereText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .show();
    }
}

/*
 * Static helpers that turn birth years, clock fields and millisecond or second counts into display
 * strings, sharing only one two-field format constant.
 */
package welrivel.common.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class MyTimeUtils {
    private static final String FORMAT = "%02d:%02d";


    public static int getAge(int year) {
        Calendar cal = Calendar.getInstance();
        int year_now = cal.get(Calendar.YEAR);
        // Compares calendar years only, so 1990 gives 10 when the current year is 2000, whatever
        // the month.
        return year_now - year;
    }

    public static String getTimeByHourAndMinute(int hour, int minute) {
        //hour and minute must be int form
        DecimalFormat dcmf = new DecimalFormat("00");

        //return string form
        return dcmf.format(hour) + ":" + dcmf.format(minute);

    }

    public static String getSecondByMilliSeconds_2D(long milliSeconds) {
        DecimalFormat dcmf = new DecimalFormat("0.00");

        //example: 18320 milliSeconds -> 18.32
        double seconds_ = (double) milliSeconds / 1000.0D;
        return dcmf.format(seconds_);
    }

    public static String getDate(long millis) {
        // Formats in the default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy");
        return formatter.format(millis);
    }

    public static String getMiniDate(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM");
        return formatter.format(millis);
    }

    public static String millisToTimeString(long millis) {
        // Hours are discarded: 3,725,000 ms is 1 h 2 min 5 s and yields "02:05".
        return String.format(FORMAT,
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    public static String getSecondByMilliSeconds(long milliSeconds) {
        int milliSeconds_temp = (int) (milliSeconds % 1000);
        int seconds = (int) (milliSeconds / 1000);

        // Pads the remainder to three digits, so 18032 gives "18.032".
        return seconds + "." + String.format("%03d", milliSeconds_temp);
    }

    public static String getDateWithTime(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
        return formatter.format(millis);
    }

    public static String getTimeBySeconds(long totalSeconds) {
        String hours = "";
        String mins = "";
        long seconds = 0;
        String secs = "";

        // The hours field appears only from 3600 seconds on: 3725 gives "01:02:05", 65 gives
        // "01:05" and 5 gives "00:05".
        if (totalSeconds >= 3600) {
            long calHours = totalSeconds / 3600;

            if (calHours < 10)
                hours = "0" + calHours + ":";
            else
                hours = calHours + ":";
        }

        long remainingSeconds = totalSeconds % 3600;

        if (remainingSeconds >= 60) {
            long calMins = (remainingSeconds) / 60;
            if (calMins < 10)
                mins = hours + "0" + calMins + ":";
            else
                mins = hours + calMins + ":";
        } else {
            // Under a minute the minutes field is written as "00:".
            mins = hours + "00:";
        }

        // Below 60 the remainder already is the seconds count.
        if (remainingSeconds < 60)
            seconds = remainingSeconds;
        else
            seconds = remainingSeconds % 60;

        if (seconds < 10) {
            secs = mins + "0" + seconds;
        } else {
            secs = mins + seconds;
        }

        return secs;
    }
}

/*
 * Tests MyTextToSpeechV4, the MyTimeUtils formatters and LinedEditText under Robolectric. The
 * speech tests inspect the most recent TextToSpeech that Robolectric recorded. They therefore
 * expect the wrapper to make a new engine when it is restarted or its settings change.
 */
package welrivel.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import welrivel.common.utils.AppTestBase;
import welrivel.common.utils.MyTextToSpeechV4;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static welrivel.common.utils.MyTimeUtils.*;

public class ToolsTest extends AppTestBase {

    private static ShadowTextToSpeech engine() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void speakReachesTheEngine() {
        MyTextToSpeechV4.getInstance().speak("hola");
        assertEquals("hola", engine().getLastSpokenText());
        // After shutdown, initHelper must give a working wrapper again, with a fresh engine that
        // is not shut down.
        MyTextToSpeechV4.getInstance().shutdown();
        MyTextToSpeechV4.initHelper(getApplication()).speak("adios");
        assertFalse(engine().isShutdown());
        assertEquals("adios", engine().getLastSpokenText());
    }

    @Test
    public void localeAndSpeedAreKeptAndTheNewEngineUsesThem() {
        MyTextToSpeechV4 tts = MyTextToSpeechV4.getInstance();
        // The locale is kept with three-letter ISO codes, so FRANCE reads back as fra and FRA.
        tts.changeLocale(Locale.FRANCE);
        tts.changeSpeed(1.5f);
        assertEquals(new Locale("fra", "FRA"), tts.getLocale());
        assertEquals(1.5f, tts.getSpeed(), 0);
        // Firing onInit with SUCCESS by hand on the latest engine checks that the engine takes the
        // kept locale once it is ready.
        engine().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(tts.getLocale(), engine().getCurrentLanguage());
        tts.speak("salut");
        assertEquals("salut", engine().getLastSpokenText());
    }

    @Test
    public void speakTaskCallsBackForItsOwnUtteranceOnly() {
        int[] done = {0};
        // Empty text reaches the engine as a single space, and the task belongs to utterance u1.
        MyTextToSpeechV4.getInstance().speakTask("", "u1", () -> done[0]++);
        assertEquals(" ", engine().getLastSpokenText());
        // Completion of a different utterance must not run the task.
        engine().getUtteranceProgressListener().onDone("u2");
        assertEquals(0, done[0]);
        // Idling the main looper delivers the engine's own completion of u1, and only then does
        // the task run, exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, done[0]);
    }

    @Test
    public void timeFormats() {
        // 3,725,000 ms is 1 h 2 min 5 s; this format leaves the hour out and gives 02:05.
        assertEquals("02:05", millisToTimeString(3725000));
        // From seconds the hour is kept as 01:02:05, but it is left out when it is zero, as 125 s
        // gives 02:05.
        assertEquals("01:02:05", getTimeBySeconds(3725));
        assertEquals("12:34:56", getTimeBySeconds(45296));
        assertEquals("02:05", getTimeBySeconds(125));
        assertEquals("00:05", getTimeBySeconds(5));
        // Milliseconds get three digits after the point, padded with zeros, so 18005 gives 18.005;
        // the _2D form keeps two, so 18320 gives 18.32.
        assertEquals("18.320", getSecondByMilliSeconds(18320));
        assertEquals("18.005", getSecondByMilliSeconds(18005));
        assertEquals("18.32", getSecondByMilliSeconds_2D(18320));
        assertEquals("05:07", getTimeByHourAndMinute(5, 7));
        // In these formats the day comes before the month, the year has two digits and hours and
        // minutes have leading zeros.
        long t = new GregorianCalendar(2021, Calendar.MARCH, 4, 5, 6).getTimeInMillis();
        assertEquals("04/03/21 05:06", getDateWithTime(t));
        assertEquals("04/03/21", getDate(t));
        assertEquals("04/03", getMiniDate(t));
    }

    @Test
    public void linedEditTextDrawsALineUnderEachTextLine() {
        LinedEditText text = new LinedEditText(getApplication(), null);
        text.setText("uno\ndos");
        int spec = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        text.measure(spec, spec);
        text.layout(0, 0, 300, 300);
        List<Float> ys = new ArrayList<>();
        // This Canvas subclass records the start y of every drawLine call and draws nothing.
        text.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint p) {
                ys.add(y0);
            }
        });
        // Two text lines give exactly two drawn lines, the second lower than the first.
        assertEquals(2, ys.size());
        assertTrue(ys.get(0) < ys.get(1));
    }
}

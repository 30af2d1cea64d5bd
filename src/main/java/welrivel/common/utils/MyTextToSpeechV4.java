/*
 * Wraps one shared Android TextToSpeech engine in a static instance, keeping the chosen locale and
 * speech rate in private SharedPreferences so they outlive engine restarts. initHelper builds the
 * instance through the private constructor, which stores any given locale and then calls initTts.
 * initTts reads the stored locale and speed and applies them once the engine reports successful
 * initialization. changeLocale and changeSpeed each stop and shut down the current engine, store
 * the new value and build a fresh engine. The shutDown flag, set by shutdown, lets the next
 * initHelper call replace the instance.
 */
package welrivel.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

public class MyTextToSpeechV4 {
    /**
     * Returned as is by getInstance, so that yields null before any initHelper call.
     */
    static MyTextToSpeechV4 instance;
    private Context context;
    private TextToSpeech tts;
    /**
     * Set true by shutdown and reset to false by initTts; while true, initHelper builds a new
     * instance.
     */
    private boolean shutDown = false;

    private static final String SP_LIBRARY_NAME = "MyTextToSpeechV4";
    private static final String SP_KEY_LOCALE = "SP_KEY_LOCALE";
    private static final String SP_KEY_SPEED = "SP_KEY_SPEED";

    public static MyTextToSpeechV4 getInstance() {
        return instance;
    }

    private void initTts() {

        Locale locale = getLocale();
        // The locale is read before the engine exists and captured as a final value for the onInit
        // callback.
        final Locale finalLocale = (locale == null) ? Locale.US : locale;
        shutDown = false;

        // Initialization completes asynchronously, and language and rate are applied only in
        // onInit with SUCCESS, so a failed init keeps the engine defaults.
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(finalLocale);
                    tts.setSpeechRate(getSpeed());
                }
            }
        });
    }

    private void setLocale(Locale locale) {
        // Stored as ISO3 codes joined by "-", so Locale.US is saved as "eng-USA".
        String language = locale.getISO3Language();
        String country = locale.getISO3Country();

        SharedPreferences.Editor editor = context.getSharedPreferences(SP_LIBRARY_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SP_KEY_LOCALE, language + "-" + country);
        editor.apply();
    }

    public Locale getLocale() {
        String locale = context.getSharedPreferences(SP_LIBRARY_NAME, Context.MODE_PRIVATE).getString(SP_KEY_LOCALE, null);

        // A missing or empty preference falls back to Locale.US.
        if (locale == null || locale.equals("")) {
            return Locale.US;
        } else {
            try {
                // A value without "-" makes index 1 throw, which the catch below turns into
                // Locale.US.
                String language = locale.split("-")[0];
                String country = locale.split("-")[1];
                Locale locale_ = new Locale(language, country);
                // The stored language must come back unchanged from getISO3Language, otherwise
                // Locale.US is used.
                if (locale_.getISO3Language().equals(language))
                    return locale_;
                else
                    return Locale.US;
            } catch (Exception ignore) {
                return Locale.US;
            }
        }
    }

    public void changeLocale(Locale locale) {

        // setLocale must run before initTts, because initTts reads the locale back from
        // preferences.
        this.stop();

        this.shutdown();

        this.setLocale(locale);

        initTts();
    }

    public float getSpeed() {
        // Returns the normal rate 1f until a speed has been stored.
        return context.getSharedPreferences(SP_LIBRARY_NAME, Context.MODE_PRIVATE).
                getFloat(SP_KEY_SPEED, 1f);
    }

    private void setSpeed(float speed) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_LIBRARY_NAME, Context.MODE_PRIVATE).edit();
        editor.putFloat(SP_KEY_SPEED, speed);
        editor.apply();
    }

    public void changeSpeed(float speed) {
        // Same order as changeLocale: the new rate is stored before initTts reads it.
        this.stop();
        this.shutdown();
        this.setSpeed(speed);
        initTts();
    }

    private MyTextToSpeechV4(Context context, Locale locale) {
        this.context = context;

        // A null locale leaves any previously stored locale in effect.
        if (locale != null)
            setLocale(locale);

        initTts();
    }

    /**
     * Only the first call builds the instance, or the first after shutdown; other calls ignore
     * their contexts and locales.
     */
    public static MyTextToSpeechV4 initHelper(Context context) {
        if (instance == null || instance.shutDown)
            instance = new MyTextToSpeechV4(context, null);
        return instance;
    }

    /**
     * Follows the same rule as the one-argument overload; the locale is stored only when a new
     * instance is built.
     */
    public static MyTextToSpeechV4 initHelper(Context context, Locale locale) {
        if (instance == null || instance.shutDown)
            instance = new MyTextToSpeechV4(context, locale);
        return instance;
    }

    public void speakTask(String content, final String utteranceId, final CallBack_TaskCompleted callBack_taskCompleted) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The listener is replaced on every call with a callback; a null callback leaves any
            // earlier listener registered.
            if (callBack_taskCompleted != null) {
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                        Log.d("pttt", "speakTask - onStart");
                    }

                    @Override
                    public void onDone(String utteranceId_) {
                        Log.d("pttt", "speakTask - onDone");

                        // Only completion of this call's utterance id triggers the callback.
                        if (utteranceId_.equals(utteranceId)) {
                            callBack_taskCompleted.taskIsCompleted();
                        }
                    }

                    @Override
                    public void onError(String utteranceId) {
                        Log.d("pttt", "speakTask - onError");
                    }
                });
            }

            // Null or empty content is replaced by a single space before speaking.
            content = (content == null || content.equals("")) ? " " : content;

            tts.speak(content, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        } else {

            // Below Lollipop no listener is set and utteranceId is unused, so the callback is not
            // invoked from this path.
            Log.d("pttt", "speakTask - < Build.VERSION_CODES.LOLLIPOP");

            tts.speak(content, TextToSpeech.QUEUE_FLUSH, null);
        }

    }

    public void speak(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // QUEUE_FLUSH discards anything still queued; no utterance id is passed.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public void stop() {
        if (tts != null)
            tts.stop();
    }

    public void shutdown() {
        // The flag is set only when an engine exists to shut down.
        if (tts != null) {
            tts.shutdown();
            shutDown = true;
        }
    }

    public String getDefaultEngine() {
        return tts.getDefaultEngine();
    }

    public void openTTSSettings(Context context_) {
        Intent intent = new Intent();
        // The NEW_TASK flag lets a non-activity context start this settings screen.
        intent.setAction("com.android.settings.TTS_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context_.startActivity(intent);
    }

    public ArrayList<Locale> getSupportedLanguages() {
        if (tts == null) return new ArrayList<>();
        Locale[] locales = Locale.getAvailableLocales();
        ArrayList<Locale> localeList = new ArrayList<>();
        for (Locale locale : locales) {
            // Stays 0 (LANG_AVAILABLE) if the check throws, which does not match
            // LANG_COUNTRY_AVAILABLE (1), so such locales are skipped.
            int res = 0;

            try {
                res = tts.isLanguageAvailable(locale);
            } catch (Exception ignore) {

            }

            // Keeps only locales whose language and country are both supported; language-only
            // matches are excluded.
            if (res == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                localeList.add(locale);
            }
        }
        return localeList;
    }

    /**
     * Invoked by speakTask when the utterance with the matching id finishes.
     */
    public interface CallBack_TaskCompleted {
        void taskIsCompleted();
    }
}

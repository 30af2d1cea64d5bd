/*
 * Sets the word file, its plain format, the Spanish locale and the pro product id as fields, then
 * calls super.onCreate last so that Application_Parent sees these values when it runs.
 */
package welrivel.songwriter;

import welrivel.common.Application_Parent;

import java.util.Locale;

/**
 * The song-writing app: the Application that the manifest names. Its words are Spanish, one plain
 * word a line.
 */
public class Application_SongWriter extends Application_Parent {

    @Override
    public void onCreate() {
        wordsFileName = "words_es.txt";
        isWordsEncrypted = false;
        locale = new Locale("es", "ES");
        // The same id that ProPurchaseTest buys and restores.
        PRO_VERSION_PRO_PRODUCT_ID = "welrivel.songwriter.pro";
        super.onCreate();
    }
}

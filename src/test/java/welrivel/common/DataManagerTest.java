/*
 * Tests DataManager's word tools against the words_es.txt asset and the es-ESM.dic dictionary.
 * They cover cleaning a raw dictionary, merging files without duplicates, writing a shifted copy
 * of the words, and building a two-letter index of reversed words from plain and shifted files.
 * The helpers read output files from external storage, rebuild the expected word list, apply the
 * same character shift, and flatten an index to two-letter keys so that two indexes can be
 * compared with equals.
 */
package welrivel.common;

import android.os.Environment;

import org.junit.Test;

import welrivel.common.utils.AppTestBase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

public class DataManagerTest extends AppTestBase {

    private static List<String> read(String name, String head) throws IOException {
        String s = Files.readString(new File(Environment.getExternalStorageDirectory(), name).toPath());
        // The file must begin with head, which is removed before splitting by newline; split drops
        // trailing empty strings, so a final newline adds no item.
        assertTrue(s.startsWith(head));
        return Arrays.asList(s.substring(head.length()).split("\n"));
    }

    private static List<String> words() throws IOException {
        List<String> r = new ArrayList<>();
        // Empty lines and one-letter lines are skipped, which sets the word count that the index
        // test expects.
        for (String w : new String(getApplication().getAssets().open("words_es.txt").readAllBytes(), UTF_8).split("\n"))
            if (w.length() > 1) r.add(w);
        return r;
    }

    private static String shift(String w, int sign) {
        char[] c = w.toCharArray();
        // Even positions move by 50 and odd ones by 51, times sign; with sign 1, a (97) at index 0
        // becomes 147, and at index 1 it becomes 148.
        for (int i = 0; i < c.length; i++) c[i] += sign * (50 + i % 2);
        return String.valueOf(c);
    }

    private static String rev(String w) {
        return new StringBuilder(w).reverse().toString();
    }

    /**
     * Keys join the two characters, so r then o gives ro; each list keeps its order, so two
     * flattened maps are equal only when their words come in the same order.
     */
    private static Map<String, List<String>> flat(HashMap<Character, HashMap<Character, ArrayList<char[]>>> idx) {
        Map<String, List<String>> r = new HashMap<>();
        idx.forEach((a, m) -> m.forEach((b, l) -> {
            List<String> s = new ArrayList<>();
            for (char[] w : l) s.add(String.valueOf(w));
            r.put("" + a + b, s);
        }));
        return r;
    }

    @Test
    public void buildFromRawKeepsPlausibleWordsAndWritesThemByLength() throws Exception {
        List<String> kept = new ArrayList<>();
        for (char[] w : DataManager.buildFromRaw(getApplication(), "es-ESM.dic")) kept.add(String.valueOf(w));
        // Out of the dictionary, 61 entries pass the cleaning.
        assertEquals(61, kept.size());
        assertTrue(kept.containsAll(Arrays.asList("amor", "corazón", "valor", "mar")));
        // Entries with digits, a leading hyphen, a period, a single letter, an ampersand, a slash
        // or several hyphens must all be dropped.
        for (String bad : new String[]{"68", "1980", "-ción", "etc.", "a", "rock&roll", "ca/si", "anti-ulti-ma"})
            assertFalse(bad, kept.contains(bad));
        // The sort is stable, so words of equal length keep their order from buildFromRaw, and the
        // file must match that order.
        kept.sort(Comparator.comparingInt(String::length));
        assertEquals(kept, read("es-ESM_clean.txt", "\uFEFF\n"));
    }

    @Test
    public void oneFileFromMultipleFilesDropsDuplicates() throws Exception {
        DataManager.buildOneFileFromMultipleFiles(getApplication());
        List<String> all = read("all.txt", "\uFEFF\n");
        // 60 lines that are also 60 distinct values, so the merge left no line twice.
        assertEquals(60, all.size());
        assertEquals(60, new HashSet<>(all).size());
        assertTrue(all.contains("amor"));
    }

    @Test
    public void bothReadersIndexEachWordReversedUnderItsLastTwoLetters() throws Exception {
        Map<String, List<String>> idx = flat(DataManager.readFromAssetsNew(getApplication(), "words_es.txt", null));
        int n = 0;
        for (List<String> l : idx.values()) n += l.size();
        assertEquals(words().size(), n);
        // The key is the first two letters of the reversed word: amor becomes roma and is listed
        // under ro.
        for (String w : words()) assertTrue(w, idx.get(rev(w).substring(0, 2)).contains(rev(w)));
        // false reads the asset as plain text, so this reader must build exactly the same index,
        // down to the order within each list.
        assertEquals(idx, flat(DataManager.readFromAssetsDec(getApplication(), "words_es.txt", false, null)));
    }

    @Test
    public void encShiftsEachWordAndDecShiftsBackBeforeReversing() throws Exception {
        // Writes Notes/words_es.txt_enc.txt on external storage with each word shifted up, one per
        // line and without the header the other outputs start with.
        DataManager.readAndWriteEnc(getApplication(), "words_es.txt", null);
        List<String> enc = read("Notes/words_es.txt_enc.txt", "");
        // The decoder runs here on the plain asset, so every word comes out shifted down by the
        // same amounts and then reversed; this shows the shift is undone in the right direction
        // and before the reversing.
        Map<String, List<String>> dec = flat(DataManager.readFromAssetsDec(getApplication(), "words_es.txt", true, null));
        List<String> words = words();
        assertEquals(words.size(), enc.size());
        for (int i = 0; i < words.size(); i++) {
            assertEquals(shift(words.get(i), 1), enc.get(i));
            String d = rev(shift(words.get(i), -1));
            assertTrue(d, dec.get(d.substring(0, 2)).contains(d));
        }
    }
}

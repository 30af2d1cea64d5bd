/*
 * Finds words that share an ending with the typed text, using the word map built by DataManager,
 * where each word is stored reversed and grouped by its last and second-to-last letters.
 * searchWord reverses the input the same way and scans only the bucket for the input's last two
 * letters. For each word there, it counts how many trailing letters match, then returns a map from
 * match length to words through the callback.
 */
package welrivel.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class Algo {

    public static final int MIN_EQ_LENGTH = 2;
    public static final int MAX_EQ_LENGTH = 24;

    /**
     * Does nothing when the input is shorter than MIN_EQ_LENGTH or while words is null, and
     * otherwise calls the callback once on the calling thread. For example, "cat" becomes "tac",
     * and the stored "tah" for "hat" matches 't' and 'a' and then stops, so "hat" goes into the
     * list under key 2.
     */
    public static void searchWord(String filterText,
                                  HashMap<Character, HashMap<Character, ArrayList<char[]>>> words, CallBack_WordsToActivity callBackWordsToActivity) {

        long startTime = System.nanoTime();

        if(filterText.length() >= MIN_EQ_LENGTH) {
            HashMap<Integer, ArrayList<String>> h = new HashMap<>();
            // Every key from 2 to 24 gets a list, even an empty one, so the callback can read any
            // of those lengths without a null check.
            for(int i = MIN_EQ_LENGTH ; i <= MAX_EQ_LENGTH ; i++) {
               h.put(i , new ArrayList<String>());
            }

            // create words
            char[] goal = filterText.toCharArray();
            goal = reverseArray(goal); // reverse from a to z
            Collections.reverse(Arrays.asList(goal)); // don't want reverse array



            if(words != null) {
                if(words.get(goal[0]) != null && words.get(goal[0]).get(goal[1]) != null) {
                     ArrayList<char[]> arr = words.get(goal[0]).get(goal[1]);

                    if(arr != null) {
                        for (int i = 0; i < arr.size(); i++) {
                            char[] currElement = arr.get(i).clone();
                            Log.d("pttt", i + "= " + String.valueOf(currElement));
                            int size = Math.min(goal.length, currElement.length);
                            int counter = 0;
                            for (int j = 0; j < size; j++) {
                                if (goal[j] == currElement[j]) {
                                    counter++;
                                } else {
                                    break;
                                }

                            }
                            // Counts above MAX_EQ_LENGTH are skipped because h has no key for
                            // them, and get would return null.
                            if (counter >= MIN_EQ_LENGTH && counter <= MAX_EQ_LENGTH) {
                                // Stored entries are reversed, so reversing again gives back the
                                // word's normal spelling.
                                h.get(counter).add(String.valueOf(reverseArray(currElement)));
                            }
                        }
                    }
                }
                Log.d("ptttTime", "Time: " + (System.nanoTime() - startTime));
                callBackWordsToActivity.updateListWithMap(h);
            }
        }
    }


    /**
     * Returns a new array in reverse order and leaves the input unchanged.
     */
    private static char[] reverseArray(char[] arr) {

        char[] ret = new char[arr.length];

        for (int i = 0; i < arr.length; i++) {
            ret[i] = arr[arr.length - 1 - i];
        }
        return ret;

    }


    public interface CallBack_WordsToActivity {
        void updateListWithMap(HashMap<Integer, ArrayList<String>> map);
    }








}

/*
 * Builds and rewrites word lists from asset files. buildFromRaw filters a dictionary asset down to
 * plain words and writes them, grouped by length, to a file on external storage through
 * makeNewFile, and buildOneFileFromMultipleFiles merges and deduplicates such lists.
 * readFromAssetsNew and readFromAssetsDec load a one-word-per-line asset into a two-level map
 * keyed by each word's last and second-to-last letters, storing each word reversed, which is the
 * layout Algo.searchWord scans. encLine and decLineArr shift characters forward and back by the
 * same per-position amounts.
 */
package welrivel.common;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class to build ArrayList from external file.
 */

public class DataManager {



    /**
     * Returns the accepted words in file order. An IOException stops the reading, but the words
     * read up to that point are still returned and written. fileName must contain a '.', because
     * the output name is cut at its last dot.
     */
    public static ArrayList<char[]> buildFromRaw(Context context , String fileName){
        ArrayList<char[]> arr = new ArrayList<>();

        try
        {
            InputStream is = context.getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader reader = new BufferedReader(isr);
            String line = reader.readLine();
            int index = 0 ;
            int counter = 0;
            int length=0;

            while (line != null)
            {
                try {
                    // Drops everything from the last '/' onward, so "casa/S" becomes "casa".
                    if(line.contains("/")) {
                        line = line.substring(0, line.lastIndexOf("/"));
                    }
                } catch (java.lang.StringIndexOutOfBoundsException e) {}
                counter++;
                char[] curr = line.toCharArray();
                // Keeps only lines of 2 to 31 characters that do not start with a digit, that
                // neither start nor end with / . & ' or -, that hold at most one inner hyphen, and
                // that contain no '/' or '&'. For example, "bien-estar" passes, while "3D" fails,
                // and "a-b-c" fails because split("-") gives 3 parts.
                if(    curr != null
                        && curr.length > 0
                        && curr[0] != '0'
                        && curr[0] != '1'
                        && curr[0] != '2'
                        && curr[0] != '3'
                        && curr[0] != '4'
                        && curr[0] != '5'
                        && curr[0] != '6'
                        && curr[0] != '7'
                        && curr[0] != '8'
                        && curr[0] != '9'
                        && curr[curr.length -1 ] != '/'
                        && curr[0] != '/'
                        && curr[curr.length -1 ] != '.'
                        && curr[0] != '.'
                        && curr[curr.length -1 ] != '&'
                        && curr[0] != '&'
                        && curr[curr.length -1 ] != '\''
                        && curr[0] != '\''
                        && curr[curr.length -1 ] != '-'
                        && curr[0] != '-'
                        && curr.length > 1
                        && curr.length < 32
                        && line.split("-").length <=2
                        && line.split("/").length < 2
                        && line.split("&").length < 2
                        )
                {
                    // length is used only for the log of the longest kept word.
                    if(curr.length > length) {
                        length = curr.length;
                    }
                    index++;
                    arr.add(curr);
                }
                line = reader.readLine();
            }
            reader.close();
            Log.d("pttt" , "index= " +index);
            Log.d("pttt" , "total= " +counter);
            Log.d("pttt" , "maxSize= " +length);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }


        makeNewFile(arr ,fileName.substring(0 , fileName.lastIndexOf(".")) + "_clean");
        return arr;
    }


    /**
     * Appends to fileName + ".txt" in the external storage root, so repeated runs add to the same
     * file. Words are written shortest first, each preceded by a newline, and keep their order
     * from arr within each length. Every array must be 2 to 31 characters long, since those are
     * the only keys in hm; any other length makes get return null and throws a
     * NullPointerException. Write failures are logged.
     */
    public static void makeNewFile(ArrayList<char[]> arr , String fileName) {
        try {

            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator);
            File f = new File(file, fileName + ".txt");
            FileOutputStream outputStream = new FileOutputStream(f, true);
            // These three bytes are the UTF-8 byte order mark, written only at the file's start.
            if (f.length() == 0) {
                outputStream.write(0xEF);  /*EF*/
                outputStream.write(0xBB);  /*BB*/
                outputStream.write(0xBF);  /*BF*/
            }
            Log.d("pttt", f.getPath());

            // build HM
            HashMap<Integer, ArrayList<String>> hm = new HashMap<>();
            int M = 2;
            int N = 32;
            for (int i = M; i < N; i++) {
                hm.put(i, new ArrayList<String>());
            }
            //  fill hm
            for (int i = 0; i < arr.size(); i++) {
                hm.get(arr.get(i).length).add(String.valueOf(arr.get(i)));
            }


            for (int i = M; i < N; i++) {
                for (int j = 0; j < hm.get(i).size(); j++) {
                    // getBytes encodes with the platform default charset.
                    outputStream.write(("\n" + hm.get(i).get(j)).getBytes());
                }
            }
            outputStream.close();

        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Each non-blank line, with spaces removed, is reversed and filed under its first two reversed
     * letters, which are the word's last and second-to-last letters. For example, "hola" is stored
     * as "aloh" under 'a' and then 'l'. Words shorter than two letters are skipped.
     * callbackInterface receives the running count every 10000 words and is called without a null
     * check, so it must be non-null for assets that large. On an IOException the map built so far
     * is returned.
     */
    public static HashMap<Character, HashMap<Character, ArrayList<char[]>>> readFromAssetsNew (Context context, String fileName , MyCallbackInterface callbackInterface)  {

        HashMap<Character, HashMap<Character, ArrayList<char[]>>> words = new HashMap<>();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));

            String line = reader.readLine();
            int counter = 0;
            while (line != null) {
                line = line.replace(" " , "");
                line = line.trim();
                char[] goal = line.toCharArray();
                goal = reverseArray(goal); // reverse from a to z
                if(goal.length > 1) {
                    counter++;
                    if (counter % 10000 == 0) {
                        callbackInterface.updateProgress(counter);
                    }
                    if (words.get(goal[0]) == null) {
                        words.put(goal[0], new HashMap<Character, ArrayList<char[]>>());
                    }
                    if (words.get(goal[0]).get(goal[1]) == null) {
                        words.get(goal[0]).put(goal[1], new ArrayList<char[]>());
                    }
                    words.get(goal[0]).get(goal[1]).add(goal);
                }
                line = reader.readLine();
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return words;
    }

    /**
     * Uses the same map layout as readFromAssetsNew, with an optional decoding step and progress
     * reported every 120 words to a callback that may be null. An OutOfMemoryError is also caught,
     * so a large file can give a partial map instead of failing.
     */
    public static HashMap<Character, HashMap<Character, ArrayList<char[]>>> readFromAssetsDec (Context context, String fileName , boolean encrypted , MyCallbackInterface callbackInterface )  {

        HashMap<Character, HashMap<Character, ArrayList<char[]>>> words = new HashMap<>();

        int counter = 0;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));

            String line = reader.readLine();
            while (line != null) {
                line = line.replace(" " , "");
                line = line.trim();
                // Decoding runs on the shifted text before the reversal, so the shift amounts
                // match the positions used when the line was written.
                char[] goal = encrypted ? decLineArr(line.toCharArray()) : line.toCharArray();
                goal = reverseArray(goal); // reverse from a to z
                if(goal.length > 1) {
                    counter++;
                    if (counter % 120 == 0) {
                        Log.d("pttp", "counter=" + counter + "  -  " + String.valueOf(goal));
                        if(callbackInterface != null) {
                            callbackInterface.updateProgress(counter);
                        }
                    }
                    if (words.get(goal[0]) == null) {
                        words.put(goal[0], new HashMap<Character, ArrayList<char[]>>());
                    }
                    if (words.get(goal[0]).get(goal[1]) == null) {
                        words.get(goal[0]).put(goal[1], new ArrayList<char[]>());
                    }
                    words.get(goal[0]).get(goal[1]).add(goal);
                }
                line = reader.readLine();
            }

            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return words;
    }


    /**
     * Adds 50 to characters at even positions and 51 to those at odd positions. For "ab", 'a' (97)
     * becomes 147 and 'b' (98) becomes 149.
     */
    private static char[] encLine(String line) {
        char[] lineArr = line.toCharArray();
        for (int i = 0; i < line.length(); i++) {
            lineArr[i] += (i % 2 + 50);
        }
        return lineArr;
    }

    /**
     * Undoes encLine in place, changing and returning the array it was given.
     */
    private static char[] decLineArr(char[] lineArr) {
        for (int i = 0; i < lineArr.length; i++) {
            lineArr[i] -= (i % 2 + 50);
        }
        return lineArr;
    }

    /**
     * Works like decLineArr but returns a String; the passed array is changed as well.
     */
    private static String decLine(char[] lineArr) {
        for (int i = 0; i < lineArr.length; i++) {
            lineArr[i] -= (i % 2 + 50);
        }
        return String.valueOf(lineArr);
    }

    /**
     * Reads every line of the asset, keeps the lines longer than one character, shifts them with
     * encLine and writes them one per line to fileName + "_enc.txt" in a Notes folder under
     * external storage. Any earlier file of that name is replaced.
     */
    public static void readAndWriteEnc(Context context, String fileName , MyCallbackInterface callbackInterface) {

        ArrayList<String> arr = new ArrayList<>();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));

            String line = reader.readLine();
            int counter = 0;
            while (line != null) {
                counter++;

                // Logs the 20002nd to 20009th lines read before and after an encLine and decLine
                // round trip. line keeps the round-tripped value, which equals the original.
                if (counter > 20001 && counter < 20010 ) {
                    Log.d("ptttWord" , "a= " + line);
                    char[] encrypted = encLine(line); // encrypted the word
                    Log.d("ptttWord" , "b= " + String.valueOf(encrypted));
                    line = decLine(encrypted); // dec the word
                    Log.d("ptttWord" , "c= " + line);
                    Log.d("ptttWord" , "  --  --  --  --  ");
                }

                // The length is checked on the raw line, without the space removal that the
                // readers apply.
                if (line.length() > 1) {
                    arr.add(String.valueOf(encLine(line))); // save the encrypted word in array list
                }
                line = reader.readLine(); // move to next word
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // write the encrypted words to another file

        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root, "Notes");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File currentFile = new File(myDir, fileName + "_enc.txt");
            FileWriter writer = new FileWriter(currentFile);
            for (int i = 0; i < arr.size(); i++) {
                writer.append(arr.get(i) + "\n");
            }
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns a new array in reverse order and leaves the input unchanged.
     */
    private static char[] reverseArray(char[] arr) {

        char[] ret = new char[arr.length];

        for(int i=0 ; i < arr.length ; i++) {
            ret[i] = arr[arr.length-1-i];
        }

        return ret;

    }




    /**
     * Builds one deduplicated list from the named assets, and each buildFromRaw call also writes
     * its own "_clean" file. Duplicates are removed by using each word as a HashMap key, so within
     * each length the order in "all.txt" follows the map's iteration order, not the asset order.
     */
    public static void buildOneFileFromMultipleFiles(Context context) {

        // build oneArrayListFromMultipleFiles
        String[] names = new String[]{"es-ESM.dic"};
        ArrayList<char[]> fullArr = new ArrayList<>();
        Log.d("ptttW" , "A");
        for(int i=0 ; i  < names.length ; i++) {
            ArrayList<char[]> currArr = DataManager.buildFromRaw(context , names[i]);
            Log.d("ptttW" , "A." +i + "= " + currArr.size());
            for(int j = 0 ; j < currArr.size() ; j++) {
                fullArr.add(currArr.get(j));
            }
        }
        // done
        // remove duplicate elements
        HashMap<String , Boolean> dupHM = new HashMap<>();
        Log.d("ptttW" , "B= " + fullArr.size());
        for(int i=0 ; i < fullArr.size() ; i++) {
            String str = String.valueOf(fullArr.get(i));
            dupHM.put(str , true);
        }
        Log.d("ptttW" , "C");
        fullArr.clear();

        for(Map.Entry<String, Boolean> entry : dupHM.entrySet()) {
            String str = entry.getKey();
            char[] arr = str.toCharArray();
            fullArr.add(arr);
        }
        Log.d("ptttW" , "D= " + fullArr.size());
        // finish -- romove duplicate elements
        DataManager.makeNewFile(fullArr , "all");
        Log.d("ptttW" , "E");
    }


    /**
     * Receives the running count of accepted words while loading.
     */
    public interface MyCallbackInterface {
       void updateProgress(int iCount);
    }


}

/*
 * Static helpers for JSON text files kept in the AppJsons folder of the app's files directory.
 * getFile builds the path and creates the folder when it is missing. createJsonFile replaces a
 * file's content and only logs write failures, while readJsonFile reads a whole file back as UTF-8
 * and lets its IOException reach the caller.
 */
package welrivel.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Reads and writes the app's JSON files, all kept in filesDir/AppJsons.
 */
public class MyJsonFile {

    private static File getFile(Context context, String fileName) {
        File dir = new File(context.getFilesDir() + File.separator + "AppJsons");
        if (!dir.exists())
            dir.mkdirs();
        return new File(dir, fileName);
    }

    public static void createJsonFile(Context context, String fileName, String json) {
        try {
            // Opening the writer this way replaces any earlier content of the file.
            FileWriter writer = new FileWriter(getFile(context, fileName));
            writer.write(json);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws when the file is missing; the callers catch it.
     */
    public static String readJsonFile(Context context, String fileName) throws IOException {
        File file = getFile(context, fileName);
        // Sized from the file length so the whole file fits one buffer; for an empty file the loop
        // does not run and the result is an empty string.
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream is = new FileInputStream(file);
        try {
            int read = 0;
            // A single read may return fewer bytes than asked for, so reading continues at the
            // current offset until the buffer is full.
            while (read < buffer.length)
                read += is.read(buffer, read, buffer.length - read);
        } finally {
            // Closing in finally releases the stream even when a read throws.
            is.close();
        }
        return new String(buffer, "UTF-8");
    }
}

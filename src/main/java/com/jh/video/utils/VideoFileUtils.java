/*
 * Keeps the session folder in one static string that setFileDir writes and the capture code reads
 * when naming files; it also copies streams.
 */
package com.jh.video.utils;

import com.jh.video.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Where the capture session writes its photos and clips. */
public class VideoFileUtils {
    private static String fileDir;

    /** The session folder is app-files/root/sub; with create it is made at once. */
    public static void setFileDir(String sub, String root, boolean create) {
        File dir = new File(new File(MyApplication.getContext().getExternalFilesDir(null), root), sub);
        if (create) {
            dir.mkdirs();
        }
        // The trailing slash lets callers append a bare file name; until the first call the folder
        // is null.
        fileDir = dir.getAbsolutePath() + "/";
    }

    public static String getFileDir() {
        return fileDir;
    }

    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies 8 KB at a time; the loop stops when read returns -1 at the end of the stream, and
        // the streams are left open for the caller.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        out.flush();
    }
}

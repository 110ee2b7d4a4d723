/*
 * Produces two device-bound strings and keeps them in the app's private files directory. id()
 * creates a random UUID once, stores it split across four files and rebuilds it by joining their
 * contents. idfa() hashes the Android ID text and the serial once and stores the hash in a single
 * file. Both methods are synchronized on the class, cache their result in a static field and wrap
 * any I/O failure in a RuntimeException.
 */
package com.velvitra.solitaire.base;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.velvitra.solitaire.utils.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 生成设备唯一识别码
 */
public class Installation {
    /**
     * Cache for id(); it stays null until the first call reads or creates the four files.
     */
    private static String sID = null;
    private static final String INSTALLATION = "INSTALLATION";
    private static final String INSTALLATION2 = "INSTALLATION2";
    private static final String INSTALLATION3 = "INSTALLATION3";
    private static final String INSTALLATION4 = "INSTALLATION4";

    private static final String IDFA = "IDFA";

    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            File installation2 = new File(context.getFilesDir(), INSTALLATION2);
            File installation3 = new File(context.getFilesDir(), INSTALLATION3);
            File installation4 = new File(context.getFilesDir(), INSTALLATION4);
            try {
                // If any one of the four pieces is missing, all four are rewritten from a new
                // UUID, so losing one file yields a new identifier rather than a partial one.
                if (!installation.exists() || !installation2.exists() || !installation3.exists() || !installation4.exists()) {
                    byte[] id = UUID.randomUUID().toString().getBytes();

                    // A UUID string is 36 ASCII characters, so length is 9 and each file gets 9
                    // bytes. file4 is sized to take any remainder, which here is 36 - 27 = 9.
                    int length = id.length / 4;
                    byte[] file1 = new byte[length];
                    byte[] file2 = new byte[length];
                    byte[] file3 = new byte[length];
                    byte[] file4 = new byte[id.length - 3 * length];
                    System.arraycopy(id, 0, file1, 0, length);
                    System.arraycopy(id, length, file2, 0, length);
                    System.arraycopy(id, 2 * length, file3, 0, length);
                    System.arraycopy(id, 3 * length, file4, 0, length);

                    writeInstallationFile(installation, file1);
                    writeInstallationFile(installation2, file2);
                    writeInstallationFile(installation3, file3);
                    writeInstallationFile(installation4, file4);
                }
                // The files are read even right after they are written, so the cached value always
                // comes from disk. With the four 9-byte pieces above, the result equals the
                // original UUID string.
                sID = readInstallationFile(installation) + readInstallationFile(installation2) + readInstallationFile(installation3) + readInstallationFile(installation4);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    public synchronized static String idfa(Context context) {
        // mIdfa is declared further down; like sID, it caches the value for the life of the
        // process.
        if (mIdfa == null) {
            File idfa = new File(context.getFilesDir(), IDFA);
            try {
                if (!idfa.exists()) {
                    // The hash input is the Android ID text followed by Build.SERIAL. It is
                    // computed only when the IDFA file is absent, so later changes to either value
                    // do not alter the stored hash.
                    String key = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                            + Build.SERIAL;
                    String hash = MD5Utils.md5(key);
                    writeInstallationFile(idfa, hash.getBytes());
                    mIdfa = hash;
                } else {
                    mIdfa = readInstallationFile(idfa);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return mIdfa;
    }

    private static String mIdfa;

    private static void writeInstallationFile(File installation, byte[] id) throws IOException {
        final FileOutputStream out = new FileOutputStream(installation);
        out.write(id);
        out.close();
    }

    /**
     * Reads the whole file into a buffer sized by its length and decodes it with the platform
     * default charset.
     */
    private static String readInstallationFile(File installation) throws IOException {
        final RandomAccessFile f = new RandomAccessFile(installation, "r");
        final byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        final FileOutputStream out = new FileOutputStream(installation);
        final String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

}

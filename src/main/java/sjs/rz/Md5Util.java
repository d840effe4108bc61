/*
 * Hashes a file with MD5, streaming it in 16 KB reads, and returns the digest as 32 lower-case hex
 * characters; a read or algorithm failure is logged and yields null.
 */
package sjs.rz;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /** The file's MD5 as lower-case hex, or null when it can't be read. */
    public static String get(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) != -1) {
                md5.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                // Negative bytes print as their unsigned value, so each byte gives exactly two
                // digits, 0x0a as 0a.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.e("Md5Util", "md5 of " + file + " failed", e);
            return null;
        }
    }
}

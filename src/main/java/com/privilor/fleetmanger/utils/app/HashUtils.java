/*
 * Hashes strings with SHA-256. digest returns the raw 32-byte digest, and calcHash wraps it as
 * Base64 text, turning a missing algorithm into a null result.
 */
package com.privilor.fleetmanger.utils.app;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    // Base64 of the SHA-256 digest of the payload, or null if SHA-256 is unavailable
    public static String calcHash(String payload) {

        String result = null;
        try {
            // Base64.DEFAULT ends the output with a newline, so the returned 44-character encoding
            // carries a trailing line break.
            result = new String(Base64.encode(HashUtils.digest(payload), Base64.DEFAULT));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] digest(String raw) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // getBytes uses the platform default charset, so digests of non-ASCII text depend on that
        // charset.
        md.update(raw.getBytes());
        return md.digest();
    }

}

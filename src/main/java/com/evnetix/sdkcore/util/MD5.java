/*
 * Returns the MD5 digest of a string as lowercase hex, or null when the digest algorithm isn't
 * available.
 */
package com.evnetix.sdkcore.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static final String TAG = "MD5";

    public static String md5(String strSrc) {
        String md5Hex = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The string is encoded with the platform default charset, so non-ASCII input is
            // hashed in that encoding.
            messageDigest.update(strSrc.getBytes());
            byte[] md5Bytes = messageDigest.digest();
            StringBuffer hexValue = new StringBuffer("");
            for (int i = 0; i < md5Bytes.length; i++) {
                int val = md5Bytes[i] & 0xff;
                // Pads one-digit bytes: 0x0a gives "0a" rather than "a", which keeps the result at
                // 32 characters.
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            md5Hex = hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            md5Hex = null;
        }
        return md5Hex;
    }
}

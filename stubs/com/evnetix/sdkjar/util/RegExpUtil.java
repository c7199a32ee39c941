// A stand-in for the host's SDK jar: the account and password rules of registration and reset.
package com.evnetix.sdkjar.util;

import java.util.regex.Pattern;

public class RegExpUtil {

    /** An account: 6 to 16 letters and digits. */
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /** A password: 6 to 16 visible ASCII characters (letters, digits, symbols; no spaces). */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");
    /** One character repeated. */
    private static final Pattern SAME_CHAR = Pattern.compile("^(.)\\1*$");
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");

    public static boolean isMatchAccount(String account) {
        return account != null && ACCOUNT.matcher(account).matches();
    }

    public static boolean isMatchPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * True when the password is too simple: one character repeated, or a plain run of digits
     * counting up or down (123456, 654321, 567890).
     */
    public static boolean isSimplePassword(String password) {
        if (password == null || password.isEmpty()) {
            return false;
        }
        if (SAME_CHAR.matcher(password).matches()) {
            return true;
        }
        return DIGITS.matcher(password).matches()
                && ("01234567890".contains(password) || "09876543210".contains(password));
    }
}

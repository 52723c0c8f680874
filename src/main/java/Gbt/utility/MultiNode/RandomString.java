package Gbt.utility.MultiNode;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Makes random alphanumeric strings of a fixed length, e.g. rack IDs.
 */
public final class RandomString {

    private static final char[] SYMBOLS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    private final Random random = new SecureRandom();
    private final char[] buf;

    /**
     * @param length length of every string made
     */
    public RandomString(final int length) {
        this.buf = new char[length];
    }

    /**
     * Returns a new random string.
     */
    public String nextString() {
        for (int i = 0; i < buf.length; i++) {
            buf[i] = SYMBOLS[random.nextInt(SYMBOLS.length)];
        }
        return new String(buf);
    }
}

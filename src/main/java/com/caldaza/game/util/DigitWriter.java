/*
 * Writes the decimal digits of a number right-aligned into an array and returns the index of the
 * first digit written, so callers read from that index to the end.
 */
package com.caldaza.game.util;

/**
 * Digit writer.
 */
public final class DigitWriter {

    /**
     * Same as writeDigits, but it stores the characters '0' to '9' instead of digit values.
     */
    private static int writeCharDigits(int number, char[] digits) {
        int max = digits.length, divider = 10, step = 100, offset = max - 1, num = number;
        digits[offset--] = (char) ((num % divider) + '0');
        num -= num % divider;
        while (offset >= 0 && num >= divider) {
            int n = num % step;
            digits[offset--] = (char) ((n / divider) + '0');
            num -= n;
            divider = step;
            step *= 10;
        }
        return offset + 1;
    }

    /**
     * Trace for 305 into 5 slots: slot 4 gets 5, slot 3 gets 0, slot 2 gets 3, and 2 is returned.
     * The array needs at least one slot, and digits beyond its length are dropped.
     */
    public static int writeDigits(int number, int[] digits) {
        int max = digits.length, divider = 10, step = 100, offset = max - 1, num = number;
        digits[offset--] = (num % divider);
        num -= num % divider;
        while (offset >= 0 && num >= divider) {
            int n = num % step;
            digits[offset--] = (n / divider);
            num -= n;
            divider = step;
            step *= 10;
        }
        return offset + 1;
    }

    /**
     * Fills only the first length slots, right-aligned so the last digit lands at index length -
     * 1.
     */
    private static int writeDigitsTo(int number, int[] digits, int length) {
        int max = length, divider = 10, step = 100, offset = max - 1, num = number;
        digits[offset--] = (num % divider);
        num -= num % divider;
        while (offset >= 0 && num >= divider) {
            int n = num % step;
            digits[offset--] = (n / divider);
            num -= n;
            divider = step;
            step *= 10;
        }
        return offset + 1;
    }
}

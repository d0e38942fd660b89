/*
 * Scrambles byte arrays reversibly. Each byte gets an add-and-XOR transform keyed by a mask taken
 * from the low byte of a static int, and a checksum byte is prepended; decode verifies the
 * checksum and returns the payload without it. encode keys on counter and decode on seed. Both
 * start at MAGIC, and a round trip only succeeds while the two give the same mask.
 */
package com.caldaza.util;

public final class Codec {
    
    private static final int MAGIC = 16364413;
    private static int counter = MAGIC;
    private static int seed = MAGIC;

    private static byte encodeByte(byte src, byte mask) {
        // Adds the mask modulo 256 to the unsigned byte, inverts the result, then XORs it with
        // mask<<1. With mask 2, the byte 16 becomes 18, then 237, then 233.
        byte ret = (byte) (~(((0xff & src) + mask) % 256 & 0xff) & 0xff);
        ret = (byte) ((ret ^ (mask << 1)) & 0xff);
        return ret;
    }
    
    /**
     * Scrambles the bytes in place and returns them with a leading checksum byte.
     */
    public static byte[] encode(byte[] src) {
        if (null == src) {
            return null;
        }
        byte[] dest;

        if (counter == 0x7fffffff) {
            counter = MAGIC;
        }

        int checksum = 0;
        byte mask;
        mask = (byte) (~(counter % 256) & 0xff);
        for (int k = src.length, i = 0; i < k; i++) {
            // The checksum is taken from the original signed bytes, before they are overwritten.
            checksum += src[i];
            src[i] = encodeByte(src[i], mask);
        }
        // This keeps the low 8 bits even for a negative sum: -3 % 256 is -3, and & 0xff gives 253.
        checksum = checksum % 256 & 0xff;
        dest = new byte[src.length + 1];
        System.arraycopy(src, 0, dest, 1, src.length);
        dest[0] = encodeByte((byte) checksum, mask);
        
        return dest;
    }

    private static byte decodeByte(byte src, byte mask) {
        byte out;
        // Undoes encodeByte step by step: XOR with mask<<1, invert, then subtract the mask modulo
        // 256. With mask 2, 233 gives 237, then 18, then 16. Adding 256 keeps the sum
        // non-negative.
        out = (byte) ((((byte) (~((byte) ((mask << 1 ^ src) & 0xff)) & 0xff) & 0xff) + 256 - mask) % 256 & 0xff);
        out &= 0xff;
        return out;
    }

    /**
     * Reverses {@link #encode(byte[])}; returns null when the checksum does not match.
     */
    public static byte[] decode(byte[] src) {
        if (null == src) {
            return null;
        }
        byte[] dest = null;

        if (seed == 0x7fffffff) {
            seed = MAGIC;
        }

        byte mask;
        mask = (byte) (~(seed % 256) & 0xff);
        byte checksum = 0;
        // Bytes are decoded in place, so src is altered even when the checksum then fails. src
        // must hold at least the checksum byte at index 0.
        for (int k = src.length, i = 1; i < k; i++) {
            src[i] = decodeByte(src[i], mask);
            checksum += src[i];
        }
        src[0] = decodeByte(src[0], mask);
        // The byte accumulator has already wrapped, so this keeps the same low 8 bits that encode
        // stored.
        checksum = (byte) (checksum % 256 & 0xff);

        if (src[0] == checksum) {
            dest = new byte[src.length - 1];
            System.arraycopy(src, 1, dest, 0, src.length - 1);
        }
        
        return dest;
    }
}

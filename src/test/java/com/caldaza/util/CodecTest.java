/*
 * Round-trips a short text through Codec, then bumps one stored byte and expects decode to reject
 * it with null.
 */
package com.caldaza.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CodecTest {

    @Test
    public void decodeRestoresAndRejectsTamperedBytes() {
        byte[] plain = "slot=2".getBytes();
        byte[] stored = Codec.encode(plain.clone());
        assertArrayEquals(plain, Codec.decode(stored.clone()));
        stored[3]++;
        assertNull(Codec.decode(stored));
    }
}

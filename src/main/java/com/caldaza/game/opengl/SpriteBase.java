/*
 * Holds the sizes and the shared index buffer that sprites use to draw a textured quad as two
 * triangles.
 */
package com.caldaza.game.opengl;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class SpriteBase {
    public static final int QUAD_CORNERS = 4;
    public static final int UV_CORNERS = QUAD_CORNERS;
    public static final int INDEX_BUFFER_BYTES = 12;
    public static final int INDEX_COUNT = 6;
    public static final int VERTEX_BYTES = 12;
    /**
     * 12 bytes per corner is three 4-byte floats, so a quad's positions take 48 bytes.
     */
    public static final int VERTEX_BUFFER_BYTES = VERTEX_BYTES * QUAD_CORNERS;
    public static final int UV_FLOAT_COUNT = 8;
    public static final int UV_BUFFER_BYTES = 32;
    protected static final short[] INDICES;
    public static final int SHORT_SIZE = 2;

    static {
        // Indices 0,1,3 and 1,2,3 form two triangles that share the 1 to 3 diagonal; INDICES[0]
        // stays at its default 0.
        INDICES = new short[6];
        INDICES[1] = 1;
        INDICES[2] = 3;
        INDICES[3] = 1;
        INDICES[4] = 2;
        INDICES[5] = 3;
    }

    protected static final ByteBuffer INDEX_BUFFER;

    static {
        // This block follows the one that fills INDICES, since static initializers run in text
        // order.
        INDEX_BUFFER = BufferUtils.allocateDirectBytes(INDEX_BUFFER_BYTES);
        ShortBuffer indices = BufferUtils.toShortBuffer(INDEX_BUFFER);
        indices.put(INDICES);
        indices.position(0);
    }

}

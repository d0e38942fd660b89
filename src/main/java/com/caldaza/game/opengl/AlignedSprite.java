/*
 * Draws an animated sprite whose frames may differ in size by giving each frame its own vertex
 * quad, offset so that smaller frames line up with the largest one along the chosen horizontal and
 * vertical anchors. The constructor stores the layout and anchors, then calls buildBuffers.
 * buildBuffers lets the base class fill per-frame texture coordinates and then adds per-frame
 * positions. draw binds the current frame's texture with its matching coordinate and position
 * buffers.
 */
package com.caldaza.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScaleHelper;
import com.caldaza.game.util.Anchor;

public final class AlignedSprite extends AnimatedSprite {
    private static final int ALIGN_LEFT = 1;
    private static final int ALIGN_RIGHT = 2;
    private static final int ALIGN_TOP = 3;
    private static final int ALIGN_BOTTOM = 4;
    private static final int ALIGN_CENTER = 5;
    /**
     * One position buffer per frame, indexed like frames; each alignedBuffers entry is built from
     * the alignedBytes entry at the same index, and draw passes the byte form to GL.
     */
    protected FloatBuffer[] alignedBuffers;
    protected ByteBuffer[] alignedBytes;
    private FitMode anchorLayout;
    private Anchor horizontalAlign;
    private Anchor verticalAlign;

    public AlignedSprite(TextureManager textures, int[] slots, FitMode layout, Anchor horiz, Anchor vert) {
        super(textures, slots);
        anchorLayout = layout;
        horizontalAlign = horiz;
        verticalAlign = vert;
        // Runs after the anchors and layout are stored, since the per-frame offsets are computed
        // from them.
        buildBuffers();
    }

    @Override
    public float getWidth() {
        // Reports the current frame's own size rather than the stored maximum, using its height
        // through scaleHeight, so the result changes as the frame changes; getFrameWidth still
        // returns the maximum.
        Texture frame = frames[this.frame];
        return ScaleHelper.instance.scaleHeight(frame.getHeight(), anchorLayout);
    }

    public void draw(GL10 gl) {
        int frame = this.frame;

        frames[frame].ensureLoaded(gl);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, frames[frame].getTextureId());
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes[frame]);
        // Positions carry this frame's alignment offset, while texture coordinates come from the
        // base class's per-frame buffers at the same index.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, alignedBytes[frame]);
        gl.glDrawElements(GL10.GL_TRIANGLES, INDEX_COUNT, GL10.GL_UNSIGNED_SHORT, INDEX_BUFFER);
    }

    @Override
    public float getHeight() {
        Texture frame = frames[this.frame];
        return ScaleHelper.instance.scaleWidth(frame.getWidth(), anchorLayout);
    }

    @Override
    protected void buildBuffers() {
        // The base pass runs first so texCoordBytes exists for every frame before any draw.
        super.buildBuffers();

        int len = frames.length;
        for (int i = 0; i < len; i++) {
            Texture frame = frames[i];

            // Unscaled pass: maxWidth collects the largest frame height and maxHeight the largest
            // frame width, both still in texture units.
            if (maxWidth < frame.getHeight())
                maxWidth = frame.getHeight();
            if (maxHeight < frame.getWidth())
                maxHeight = frame.getWidth();
        }

        alignedBuffers = new FloatBuffer[len];
        alignedBytes = new ByteBuffer[len];

        ScaleHelper scaleHelper = ScaleHelper.instance;

        for (int i = 0; i < frames.length; i++) {
            alignedBytes[i] = BufferUtils.allocateDirectBytes(VERTEX_BUFFER_BYTES);
            alignedBuffers[i] = BufferUtils.toFloatBuffer(alignedBytes[i]);

            Texture frame = frames[i];
            float toX = 0.0f, toY = 0.0f;
            // The horizontal offset comes from the unscaled gap between the widest frame and this
            // one. For widths 40 and 60, Right shifts the 40 frame by scaleWidth(20), any anchor
            // other than Left or Right by scaleWidth(10), and Left by nothing.
            switch (horizontalAlign) {
                case Right:
                    toX = scaleHelper.scaleWidth(maxHeight - frame.getWidth(), anchorLayout);
                    break;
                case Left:
                    break;
                default:
                    toX = scaleHelper.scaleWidth((maxHeight - frame.getWidth()) / 2.0f, anchorLayout);
                    break;
            }
            // Vertically, Bottom keeps a zero offset, Top shifts by the whole height gap and other
            // anchors by half of it, measured up from the origin.
            switch (verticalAlign) {
                case Bottom:
                    break;
                case Top:
                    toY = scaleHelper.scaleHeight(maxWidth - frame.getHeight(), anchorLayout);
                    break;
                default:
                    toY = scaleHelper.scaleHeight((maxWidth - frame.getHeight()) / 2.0f, anchorLayout);
                    break;
            }
            float[] pos = frame.getVertices(toX, toY, anchorLayout);
            alignedBuffers[i].put(pos);
            alignedBuffers[i].position(0);
        }

        // Converted to screen units only after the loop, because the offsets above subtract raw
        // frame sizes from these maxima.
        maxHeight = scaleHelper.scaleWidth(maxHeight, anchorLayout);
        maxWidth = scaleHelper.scaleHeight(maxWidth, anchorLayout);
    }
}

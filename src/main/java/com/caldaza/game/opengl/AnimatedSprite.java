/*
 * Base for sprites with several frames taken from a TextureManager by slot, keeping the current
 * frame index and the maximum frame size. The constructor only resolves textures, so each subclass
 * calls buildBuffers from its own constructor once its fields are set. draw then reads the
 * per-frame texture coordinate buffers at index frame.
 */
package com.caldaza.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnimatedSprite extends SpriteBase {
    protected Texture[] frames;

    protected FloatBuffer[] texCoordBuffers = null;
    protected ByteBuffer[] texCoordBytes = null;
    protected int frame;

    protected float maxWidth;
    protected float maxHeight;

    private void advanceFrame() {
        frame = (frame + 1) % frames.length;
    }

    protected void buildBuffers() {
        // texCoordBytes holds each frame's texture coordinates (8 floats); subclasses
        // add the positions.
        texCoordBuffers = new FloatBuffer[frames.length];
        texCoordBytes = new ByteBuffer[frames.length];
        int i = 0;
        for (Texture frame : frames) {
            texCoordBytes[i] = BufferUtils.allocateDirectBytes(UV_BUFFER_BYTES);
            texCoordBuffers[i] = BufferUtils.toFloatBuffer(texCoordBytes[i]);

            float[] uvs = frame.getTexCoords();
            texCoordBuffers[i].put(uvs);
            texCoordBuffers[i].position(0);

            i++;
        }

    }

    /**
     * Returns the maximum set by a subclass's buildBuffers, and 0 before that runs.
     */
    public float getWidth() {
        return maxWidth;
    }

    public AnimatedSprite(TextureManager textures, int[] slots) {
        frames = new Texture[slots.length];
        int i = 0;
        for (int slot : slots) {
            frames[i] = textures.getTexture(slot);
            i++;
        }
    }

    /**
     * Wraps indices past the end and maps negatives to zero: with 5 frames, 7 gives 2 and -1 gives
     * 0.
     */
    public final void setFrame(int frame) {
        if (frame >= 0)
            this.frame = frame % frames.length;
        else
            this.frame = 0;
    }

    public abstract void draw(GL10 gl);

    public float getHeight() {
        return maxHeight;
    }

    public final float getFrameWidth() {
        return maxWidth;
    }

    public final float getFrameHeight() {
        return maxHeight;
    }
}

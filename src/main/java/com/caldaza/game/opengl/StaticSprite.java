/*
 * Animates several textures over one shared quad: each frame gets its own texture coordinates, but
 * position and size come from the first frame only, so every frame is drawn at that size.
 */
package com.caldaza.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScaleHelper;

public final class StaticSprite extends AnimatedSprite {
    protected FloatBuffer vertexFloats = null;
    protected ByteBuffer vertexBytes = null;

    private FitMode fitMode;

    private StaticSprite(TextureManager textures, int[] slots, FitMode fitMode) {
        super(textures, slots);
        this.fitMode = fitMode;
        // Runs after fitMode is set, because the quad is scaled with it.
        buildBuffers();
    }

    public void draw(GL10 gl) {
        int frame = this.frame;
        frames[frame].ensureLoaded(gl);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, frames[frame].getTextureId());
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes[frame]);
        // vertexBytes is shared by all frames, unlike the per-frame coordinate buffers.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);
        gl.glDrawElements(GL10.GL_TRIANGLES, INDEX_COUNT, GL10.GL_UNSIGNED_SHORT, INDEX_BUFFER);
    }

    @Override
    protected void buildBuffers() {
        // The base pass fills texCoordBytes, which draw indexes by frame.
        super.buildBuffers();

        vertexBytes = BufferUtils.allocateDirectBytes(VERTEX_BUFFER_BYTES);
        vertexFloats = BufferUtils.toFloatBuffer(vertexBytes);

        // frames[0] must exist, so at least one slot is required.
        maxWidth = ScaleHelper.instance.scaleWidth(frames[0].getWidth(), fitMode);
        maxHeight = ScaleHelper.instance.scaleHeight(frames[0].getHeight(), fitMode);

        float[] pos = frames[0].getVertices(fitMode);
        vertexFloats.put(pos);
        vertexFloats.position(0);
    }
}

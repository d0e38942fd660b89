/*
 * Draws one texture as a single quad sized by a fit mode. The constructor fills a texture
 * coordinate buffer and a vertex buffer from the texture and records the scaled size. draw makes
 * sure the texture is loaded, binds it and draws the two triangles from the shared index buffer.
 */
package com.caldaza.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScaleHelper;

public final class SimpleSprite extends SpriteBase {
    protected FloatBuffer vertexFloats;
    protected ByteBuffer vertexBytes;
    private FitMode fitMode;
    private Texture frame;
    protected FloatBuffer uvFloats;
    protected ByteBuffer texCoordBytes;
    protected FloatBuffer uvBuffer;
    protected ByteBuffer uvBytes;
    protected FloatBuffer spareFloats;
    protected ByteBuffer spareBytes;

    private float frameWidth;
    private float frameHeight;

    public SimpleSprite(TextureManager textures, int frameSlot, FitMode fitMode) {
        frame = textures.getTexture(frameSlot);
        this.fitMode = fitMode;

        // The byte buffers are what draw passes to GL; the float buffers built from them are used
        // for filling.
        texCoordBytes = BufferUtils.allocateDirectBytes(UV_BUFFER_BYTES);
        vertexBytes = BufferUtils.allocateDirectBytes(VERTEX_BUFFER_BYTES);
        vertexFloats = BufferUtils.toFloatBuffer(vertexBytes);
        uvFloats = BufferUtils.toFloatBuffer(texCoordBytes);

        ScaleHelper scaleHelper = ScaleHelper.instance;
        float[] uvs = frame.getTexCoords();
        uvFloats.put(uvs);
        // The position goes back to 0 after filling so reads start at the first coordinate.
        uvFloats.position(0);

        // Width and height are the texture's own size converted by ScaleHelper for this fit mode.
        frameWidth = scaleHelper.scaleWidth(frame.getWidth(), fitMode);
        frameHeight = scaleHelper.scaleHeight(frame.getHeight(), fitMode);

        // With zero offset, the quad starts at the sprite's origin.
        float[] pos = frame.getVertices(fitMode);
        vertexFloats.put(pos);
        vertexFloats.position(0);
    }

    /**
     * Repeats the constructor's setup with the stored fitMode, picking up the current ScaleHelper
     * factors.
     */
    private void rebuild() {
        texCoordBytes = BufferUtils.allocateDirectBytes(UV_BUFFER_BYTES);
        vertexBytes = BufferUtils.allocateDirectBytes(VERTEX_BUFFER_BYTES);
        vertexFloats = BufferUtils.toFloatBuffer(vertexBytes);
        uvFloats = BufferUtils.toFloatBuffer(texCoordBytes);

        ScaleHelper scaleHelper = ScaleHelper.instance;
        float[] uvs = frame.getTexCoords();
        uvFloats.put(uvs);
        uvFloats.position(0);

        frameWidth = scaleHelper.scaleWidth(frame.getWidth(), fitMode);
        frameHeight = scaleHelper.scaleHeight(frame.getHeight(), fitMode);

        float[] pos = frame.getVertices(fitMode);
        vertexFloats.put(pos);
        vertexFloats.position(0);
    }

    public float getHeight() {
        return frameHeight;
    }

    public void draw(GL10 gl) {
        // Called before binding so the texture is loaded if needed.
        frame.ensureLoaded(gl);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, frame.getTextureId());
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
        // Three floats per corner match VERTEX_BYTES, and two per corner match the eight texture
        // coordinates.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);
        gl.glDrawElements(GL10.GL_TRIANGLES, INDEX_COUNT, GL10.GL_UNSIGNED_SHORT, INDEX_BUFFER);
    }

    public float getWidth() {
        return frameWidth;
    }
}

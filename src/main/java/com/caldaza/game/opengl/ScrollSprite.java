/*
 * Draws a texture as two copies placed one region apart along a scroll axis and slides them
 * together by a wrapped offset, giving an endless scrolling strip. The constructor and rebuild
 * fill three native-order buffers: indices for two quads, the texture's coordinates repeated
 * twice, and vertices for one copy at the origin plus a second copy shifted back by one scaled
 * region width or height. scroll and setOffset change offset; clampOffset wraps it into one region
 * and converts it into the translateX or translateY that draw applies. Every direction choice goes
 * through the lazily built side table.
 */
package com.caldaza.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScaleHelper;

public final class ScrollSprite extends SpriteBase {

	private static final int SEGMENTS = 2;
	private static int[] sideIndexMap;

	/**
	 * Scroll position in pixels; after clampOffset it lies in [0, region size) on the side's axis.
	 */
	private float offset;
	private Texture texture;
	private FitMode scaleMode;
	private Side side;
	private float regionWidth;
	private float regionHeight;
	private float translateX;
	private float translateY;

	protected ByteBuffer indexBytes = null;
	protected ByteBuffer texCoordBytes = null;
	protected ByteBuffer vertexBytes = null;

	protected ShortBuffer indexShorts = null;
	protected FloatBuffer texCoordFloats = null;
	protected FloatBuffer vertexFloats = null;

	private ScrollSprite(TextureManager tm, int slot, FitMode scaleMode, Side side) {
		this(tm.getTexture(slot), scaleMode, side);
	}

	private ScrollSprite(Texture texture, FitMode scaleMode, Side side) {

		this.texture = texture;
		this.scaleMode = scaleMode;
		this.side = side;

		// Byte sizes: texture coordinates 4 corners × 2 floats × 4 bytes, vertices 3 floats × 4
		// corners × 4 bytes, indices 6 shorts × 2 bytes, each times SEGMENTS.
		texCoordBytes = BufferUtils.allocateDirectBytes(4 * 2 * 4 * SEGMENTS);
		vertexBytes = BufferUtils.allocateDirectBytes(3 * 4 * 4 * SEGMENTS);
		indexBytes = BufferUtils.allocateDirectBytes(6 * 2 * SEGMENTS);

		vertexFloats = BufferUtils.toFloatBuffer(vertexBytes);
		texCoordFloats = BufferUtils.toFloatBuffer(texCoordBytes);
		indexShorts = BufferUtils.toShortBuffer(indexBytes);
		ScaleHelper sh = ScaleHelper.instance;

		float[] uvs = this.texture.getTexCoords();
		for (short j = 0; j < SEGMENTS; j++) {
			short[] tmp = new short[INDICES.length];
			for (int i = 0; i < INDICES.length; i++) {
				// Shifts the shared quad indices by four vertices per segment, so the second
				// quad's triangles use vertices 4 to 7.
				tmp[i] = ((short) (INDICES[i] + (j * 4)));
			}
			indexShorts.put(tmp);
			texCoordFloats.put(uvs);

		}
		// Rewinds after filling so GL reads from the first element.
		indexShorts.position(0);
		texCoordFloats.position(0);

		regionWidth = sh.scaleWidth(this.texture.getWidth(), this.scaleMode);
		regionHeight = sh.scaleHeight(this.texture.getHeight(), this.scaleMode);

		float[] vertices = this.texture.getVertices(0, 0, this.scaleMode);

		vertexFloats.put(vertices);
		// second copy sits one region before the first along the scroll axis
		switch (getSideIndices()[side.ordinal()]) {
		case 1:
			// Left and Right both place the copy at -regionWidth; with offset kept in [0,
			// regionWidth), the two copies together span offset - regionWidth to offset +
			// regionWidth.
			vertices = this.texture.getVertices(-regionWidth, 0, this.scaleMode);
			break;
		case 2:
			vertices = this.texture.getVertices(-regionWidth, 0, this.scaleMode);
			break;
		case 3:
			vertices = this.texture.getVertices(0, -regionHeight, this.scaleMode);
			break;
		case 4:
			vertices = this.texture.getVertices(0, -regionHeight, this.scaleMode);
			break;
		}
		vertexFloats.put(vertices);
		vertexFloats.position(0);
	}

	private void scroll(float pixelsPerSecond) {
		switch (getSideIndices()[side.ordinal()]) {
		case 1:
			// Left and Bottom move the offset down and Right and Top move it up; clampOffset then
			// wraps the result into one region.
			offset -= pixelsPerSecond;
			break;
		case 4:
			offset -= pixelsPerSecond;
			break;
		case 2:
			offset += pixelsPerSecond;
			break;
		case 3:
			offset += pixelsPerSecond;
			break;
		}
		clampOffset();
	}

	private void draw(GL10 gl) {
		texture.ensureLoaded(gl);
		// The push/pop pair keeps this sprite's translation from reaching later draws.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.getTextureId());
		gl.glPushMatrix();

		gl.glTranslatef(translateX, translateY, 0);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBytes);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBytes);
		// Twelve indices draw both quads as four triangles.
		gl.glDrawElements(GL10.GL_TRIANGLES, 12, GL10.GL_UNSIGNED_SHORT, this.indexBytes);

		gl.glPopMatrix();

	}

	private static int[] getSideIndices() {
		// Left, Right, Top, Bottom
		if (sideIndexMap == null) {
			sideIndexMap = new int[Side.values().length];
			sideIndexMap[Side.Left.ordinal()] = 1;
			sideIndexMap[Side.Right.ordinal()] = 2;
			sideIndexMap[Side.Top.ordinal()] = 3;
			sideIndexMap[Side.Bottom.ordinal()] = 4;
		}

		return sideIndexMap;
	}

	private void rebuild() {
		// Repeats the constructor's setup with fresh direct buffers, recomputing the region size
		// from the current ScaleHelper result; buffers handed to GL earlier are replaced.
		texCoordBytes = BufferUtils.allocateDirectBytes(4 * 2 * 4 * SEGMENTS);
		vertexBytes = BufferUtils.allocateDirectBytes(3 * 4 * 4 * SEGMENTS);
		indexBytes = BufferUtils.allocateDirectBytes(6 * 2 * SEGMENTS);

		vertexFloats = BufferUtils.toFloatBuffer(vertexBytes);
		texCoordFloats = BufferUtils.toFloatBuffer(texCoordBytes);
		indexShorts = BufferUtils.toShortBuffer(indexBytes);
		ScaleHelper sh = ScaleHelper.instance;

		float[] uvs = texture.getTexCoords();
		for (short j = 0; j < SEGMENTS; j++) {
			short[] tmp = new short[INDICES.length];
			for (int i = 0; i < INDICES.length; i++) {
				tmp[i] = ((short) (INDICES[i] + (j * 4)));
			}
			indexShorts.put(tmp);
			texCoordFloats.put(uvs);
		}
		indexShorts.position(0);
		texCoordFloats.position(0);

		regionWidth = sh.scaleWidth(texture.getWidth(), scaleMode);
		regionHeight = sh.scaleHeight(texture.getHeight(), scaleMode);

		float[] vertices = texture.getVertices(0, 0, scaleMode);

		vertexFloats.put(vertices);
		switch (getSideIndices()[side.ordinal()]) {
		case 1:
			vertices = texture.getVertices(-regionWidth, 0, scaleMode);
			break;
		case 2:
			vertices = texture.getVertices(-regionWidth, 0, scaleMode);
			break;
		case 3:
			vertices = texture.getVertices(0, -regionHeight, scaleMode);
			break;
		case 4:
			vertices = texture.getVertices(0, -regionHeight, scaleMode);
			break;
		}
		vertexFloats.put(vertices);
		vertexFloats.position(0);
	}

	private void setOffset(float offset) {
		switch (getSideIndices()[side.ordinal()]) {
		case 1:
			// Left and Bottom store the negated value, the same direction in which scroll
			// decreases offset for those sides.
			this.offset = -offset;
			break;
		case 2:
			this.offset = offset;
			break;
		case 3:
			this.offset = offset;
			break;
		case 4:
			this.offset = -offset;
			break;
		}
		clampOffset();

	}

	private void clampOffset() {
		switch (getSideIndices()[side.ordinal()]) {
		// Left falls through to Right, so both wrap on the width axis.
		case 1:
			// left
		case 2:
			// right
			offset = offset % regionWidth;
			if (offset < 0) {
				offset += regionWidth;
			}
			translateX = offset;
			translateY = 0;
			break;
		case 3:
			// top
		case 4:
			// bottom
			offset = offset % regionHeight;
			if (offset < 0) {
				offset += regionHeight;
			}
			translateX = 0;
			translateY = offset;
			break;

		}
	}

	private float getRegionHeight() {
		return regionHeight;
	}

	private float getRegionWidth() {
		return regionWidth;
	}
}

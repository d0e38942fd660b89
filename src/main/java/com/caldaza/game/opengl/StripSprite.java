/*
 * Draws a horizontal row of cells cut from one texture region, such as the digits of a number,
 * side by side. The constructor computes each cell's pixel start from the region's widths, scales
 * the row height and a nominal cell width, and fills index buffers for up to ten quads.
 * setIndices, or setStartIndex, which turns a number into cell indices through DigitWriter, fills
 * the texture-coordinate and vertex buffers one cell after another, advancing the left edge by
 * each cell's scaled width. draw then renders six indices per visible cell.
 */
package com.caldaza.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScaleHelper;
import com.caldaza.game.util.DigitWriter;

public final class StripSprite extends SpriteBase {

	private float[] cellOffsets; // start offset of each cell in the texture
	private int[] indices;
	private TextureRegion region;
	private int visibleCount;
	private float rowHeight;
	private float cellWidth;

	private float[] texCoords = new float[8];

	protected ByteBuffer texCoordBytes = null;
	protected ByteBuffer vertexBytes = null;
	protected ByteBuffer indexBytes = null;

	protected FloatBuffer texCoordFloats = null;
	protected FloatBuffer vertexFloats = null;
	protected ShortBuffer indexShorts = null;

	private float[] vertices = new float[4 * 3];

	private int maxCells;

	public StripSprite(TextureManager tm, int slot) {
		this.region = (TextureRegion) tm.getTexture(slot);
		this.maxCells = 10;
		this.cellOffsets = new float[this.region.widths.length];
		// Running sums of the cell widths, e.g. widths {10, 12, 8} give starts {0, 10, 22}.
		cellOffsets[0] = 0;
		for (int i = 1; i < this.region.widths.length; i++) {
			cellOffsets[i] = cellOffsets[i - 1] + this.region.widths[i - 1];
		}

		ScaleHelper sh = ScaleHelper.instance;
		this.rowHeight = sh.scaleHeight(this.region.getHeight(), FitMode.KeepRatio);
		// A tenth of the whole region's scaled width; getWidth multiplies it by the visible count
		// rather than summing the real cell widths.
		this.cellWidth = (sh.scaleWidth(this.region.getWidth(), FitMode.KeepRatio) * 1f) / 10f;
		initBuffers();

	}

	private void initBuffers() {

		// Buffers hold maxCells quads, so at most ten cells can be shown; the indices are fixed
		// here and only coordinates and vertices change later.
		this.texCoordBytes = BufferUtils.allocateDirectBytes(4 * 2 * 4 * maxCells);
		this.vertexBytes = BufferUtils.allocateDirectBytes(3 * 4 * 4 * maxCells);
		this.indexBytes = BufferUtils.allocateDirectBytes(6 * 2 * maxCells);

		this.vertexFloats = BufferUtils.toFloatBuffer(vertexBytes);
		this.texCoordFloats = BufferUtils.toFloatBuffer(texCoordBytes);
		this.indexShorts = BufferUtils.toShortBuffer(indexBytes);
		for (short j = 0; j < maxCells; j++) {
			short[] tmp = new short[INDICES.length];
			for (int i = 0; i < INDICES.length; i++) {
				tmp[i] = ((short) (INDICES[i] + (j * 4)));
			}
			this.indexShorts.put(tmp);
		}
		this.indexShorts.position(0);
	}

	private void fillBuffers() {
		this.texCoordFloats.position(0);
		this.vertexFloats.position(0);
		int a = 0;
		float leftEdge = 0f;
		while (a < visibleCount) {
			int j = this.indices[a];
			float width = this.region.widths[j];
			float left = this.cellOffsets[j];
			float right = left + width;
			float top = 0;
			float bottom = this.region.getHeight();
			QuadMath.fillScaledQuad(left, right, top, bottom, region.getTextureWidth(), region.getTextureHeight(), texCoords);
			this.texCoordFloats.put(texCoords);

			// The cell's pixel width goes through scaleHeight, the same scaling used for
			// rowHeight.
			float vertexWidth = ScaleHelper.instance.scaleHeight(width, FitMode.KeepRatio);
			// Bottom edge at y = 0 and top at rowHeight; the next cell starts where this one ends.
			QuadMath.fillQuad(leftEdge, leftEdge + vertexWidth, rowHeight, 0, vertices);
			this.vertexFloats.put(vertices);

			leftEdge += vertexWidth;
			a++;
		}
		this.texCoordFloats.position(0);
		this.vertexFloats.position(0);
	}

	public final float getRowHeight() {
		return this.rowHeight;
	}

	public final void setStartIndex(int startIndex) {
		int[] indices = new int[10];
		// The return value is used as the first slot written, with the digits running to the array
		// end; they are shifted to the front and their count is passed on.
		int offset = DigitWriter.writeDigits(startIndex, indices);
		// move the written digits to the front of the array
		int length = indices.length - offset;
		System.arraycopy(indices, offset, indices, 0, length);
		this.setIndices(indices, length);
	}

	public final void draw(GL10 gl) {
		region.ensureLoaded(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, region.textureId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBytes);
		// Six indices per visible cell; index entries past visibleCount exist but are not drawn.
		gl.glDrawElements(GL10.GL_TRIANGLES, 6 * this.visibleCount, GL10.GL_UNSIGNED_SHORT, this.indexBytes);

	}

	/**
	 * Keeps a reference to the caller's array and rebuilds both coordinate buffers at once; size
	 * above maxCells (10) makes the puts overflow the buffers.
	 */
	public final void setIndices(int[] indices, int size) {
		this.indices = indices;
		this.visibleCount = size;

		this.texCoordFloats.position(0);
		this.vertexFloats.position(0);
		int a = 0;
		float leftEdge = 0f;
		while (a < visibleCount) {
			int j = this.indices[a];
			float width = this.region.widths[j];
			float left = this.cellOffsets[j];
			float right = left + width;
			float top = 0;
			float bottom = this.region.getHeight();
			QuadMath.fillScaledQuad(left, right, top, bottom, region.getTextureWidth(), region.getTextureHeight(), texCoords);
			this.texCoordFloats.put(texCoords);

			float vertexWidth = ScaleHelper.instance.scaleHeight(width, FitMode.KeepRatio);
			QuadMath.fillQuad(leftEdge, leftEdge + vertexWidth, rowHeight, 0, vertices);

			this.vertexFloats.put(vertices);

			leftEdge += vertexWidth;
			a++;
		}
		this.texCoordFloats.position(0);
		this.vertexFloats.position(0);

	}

	public final float getWidth() {
		return this.cellWidth * this.visibleCount;
	}

}

/*
 * Builds a textured triangle fan once in the constructor: a centre vertex, maxCount rim points and
 * a closing point equal to the first rim point. It also stores texture coordinates that map each
 * vertex onto the texture region. draw renders only the first count segments, so setCount makes a
 * filled arc grow around the ring.
 */
package com.caldaza.hunter.sprite;

import android.util.FloatMath;

import com.caldaza.game.opengl.BufferUtils;
import com.caldaza.game.opengl.Texture;
import com.caldaza.game.opengl.TextureRegion;
import com.caldaza.game.opengl.scale.ScreenScale;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class ProgressRing extends SceneObject {
	
	public int count =  0;
	public int maxCount;
	private FloatBuffer vertexBuffer =  null;
	private FloatBuffer texCoordBuffer;
	private float scale;
	private TextureRegion texture;
	
	public static final int STATE_ACTIVE = 1;
	public static final int STATE_IDLE = 0;

	public ProgressRing(Texture texture) {
		// Centres the ring on the texture's middle, with radius 40 and 300 segments.
		this(texture, texture.getWidth()/2, texture.getHeight()/2, 40, 300);
		
	}
	
	private ProgressRing(Texture texture, float cX, float cY, float r, int c) {
		this.maxCount = c;
		// The cast fails unless texture is a TextureRegion. uScale and vScale are the ratio of the
		// region to its full texture, which keeps the coordinates inside the region.
		this.texture = (TextureRegion)texture;
		this.scale = ScreenScale.screenScale.scale(1);
		float uScale = (float)texture.getWidth()/this.texture.getTextureWidth();
		float vScale = (float)texture.getHeight()/this.texture.getTextureHeight();

		// These will be the vertices that make up the circle.
		float[] vertices = new float[maxCount * 3 + 6];

		int vi = 3; //VertexPosition

		double step = (2 * Math.PI) / maxCount;
		int i, j;
		float angle;

		for (i = 0; i < maxCount; i++) {
			
			// The first rim point is at (0, r) because the angle starts at pi/2. Negating the
			// cosine mirrors the sweep in x.
			angle = (float) (Math.PI / 2 + i * step);
			vertices[vi] = -FloatMath.cos(angle) * r;
			vertices[vi + 1] = FloatMath.sin(angle) * r;
			
			vi += 3;
		}

		// This closing vertex repeats the first rim point, so a full count closes the ring.
		vertices[vi] = 0;
		vertices[vi + 1] = r;

		vertexBuffer = BufferUtils.allocateFloatBuffer(vertices.length);
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		// Calculate texture coordinates
		double uScaleFinal = 1f / texture.getWidth();
		double vScaleFinal = 1f / texture.getHeight();
		float textureY = texture.getHeight();
		int vertexLength = vertices.length;
		// Each vertex has 3 floats but 2 texture coordinates. With 300 segments there are 302
		// vertices, which means 906 floats and 604 coordinates.
		int uvLength = vertexLength / 3 * 2;
		// The vertices array is reused in place. Step k writes slots 2k and 2k+1 and reads slots
		// 3k and 3k+1, so no write ever reaches a slot that a later step still has to read.
		for (i = 0, j = 0 ; i < uvLength; i += 2, j += 3) {
			// Work out where vertex j is on the texture u/v at i.
			float x = vertices[j] + cX;
			float y = vertices[j + 1] + cY;
			vertices[i] = (float) (x * uScaleFinal * uScale);
			// The point is offset by the centre into texture pixels, and y is flipped with
			// textureY - y. It is then normalised and scaled to the region.
			vertices[i + 1] = (float) ((textureY - y) * vScaleFinal * vScale);
		}

		texCoordBuffer = BufferUtils.allocateFloatBuffer(uvLength);
		texCoordBuffer.put(vertices, 0, uvLength);
		texCoordBuffer.position(0);
		
		count = 0;
	}

	private void updateScale() {
		this.scale = ScreenScale.screenScale.scale(1);
	}
	
	/**
	 * Values above maxCount are clamped. Values below zero pass through, and draw then skips
	 * drawing.
	 */
	public final void setCount(int c){
		if (c <= maxCount) {
			this.count = c;
		} else {
			this.count = maxCount;
		}
	}

	public final void draw(GL10 gl) {
		// count + 2 vertices are the centre plus count + 1 rim points, which form count triangles.
		// At least three vertices are needed, so a count of 1 or more is required.
		if (this.count +2 >= 3){
			texture.ensureLoaded(gl);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
			gl.glPushMatrix();
			gl.glTranslatef(x, y, z);
			// A z scale of 0 flattens the fan onto the drawing plane.
			gl.glScalef(iconScale*scale, iconScale*scale, 0);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, count + 2);
			gl.glPopMatrix();
		}
	}

}

/*
 * A single-image texture whose bitmap is read from the manager's asset path for its phase and slot
 * plus a suffix, then uploaded to GL on demand. The caller assigns a GL texture name with
 * setTextureId, and the manager must be set, before ensureLoaded binds that name, picks linear or
 * nearest filtering, uploads the bitmap and sets loaded. delete frees the GL name and unload only
 * clears the flag, so the next ensureLoaded uploads again. Width and height are the image size in
 * pixels, and texWidth and texHeight are the texture size used when building texture coordinates.
 */
package com.caldaza.game.opengl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import com.caldaza.util.LocalizedAssets;
import com.caldaza.util.GameLog;
import com.caldaza.game.screen.ScreenSetup;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScaleHelper;

public final class TextureRegion extends TextureFrame {
	/**
	 * Set only by the constructors: the public five-argument one fills ten equal entries, the
	 * widths constructor takes a caller's array, and the others leave it null.
	 */
	public float[] widths;
	/**
	 * Defaults to linear filtering; only the private constructor with a filter flag can switch to
	 * nearest.
	 */
	private boolean linearFilter = true;
	public boolean loaded = false;
	private final int height;
	private final String suffix;
	private final int texWidth;
	public int textureId;
	private final int texHeight;
	private final int width;

	private TextureRegion(int phase, int slot, String suffix,
			int width, int height, int texWidth, int texHeight,
			boolean linearFilter) {
		this(phase, slot, suffix, width, height, texWidth,
				texHeight);
		this.linearFilter = linearFilter;
	}

	public TextureRegion(String suffix, int width, int height,
			int texWidth, int texHeight) {
		// Fixed phase 1 and slot 6; an image 200 pixels wide gives ten widths of 20.0 each.
		this(1, 6, suffix, width, height, texWidth, texHeight);
		this.widths = new float[10];
		for (int i = 0; i < 10; i++) {
			this.widths[i] = (1.0F * width / 10.0F);
		}
	}

	private TextureRegion(int phase, int slot, String suffix,
			int width, int height, int texWidth, int texHeight,
			float[] widths) {
		this(phase, slot, suffix, width, height, texWidth,
				texHeight);
		this.widths = widths;
	}

	public TextureRegion(int phase, int slot, String suffix,
			int width, int height, int texWidth, int texHeight) {
		super(phase, slot);
		this.suffix = suffix;

		this.width = width;
		this.height = height;
		this.texWidth = texWidth;
		this.texHeight = texHeight;
	}

	@Override
	public void delete(GL10 gl) {
		// Frees the GL name and clears loaded, but textureId keeps its old value.
		gl.glDeleteTextures(1, new int[] { this.textureId }, 0);
		this.loaded = false;
	}

	@Override
	public void ensureLoaded(GL10 gl) {
		// A negative phase makes loading a no-op and leaves loaded false.
		if (this.phase < 0){
          return;
          }
		try{
		if (!this.loaded){
          AssetManager assets = ScreenSetup.getAssets();
          String path = this.manager.getPath(this.phase, this.slot) + this.suffix;
          String resolvePath = LocalizedAssets.resolveLocalized(path);
          InputStream inputStream = assets.open(resolvePath);
          Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
          inputStream.close();

          if (bitmap != null){
            GameLog.debugTagged("load", "loaded:" + path);
              // Binding comes first because the filter settings and the upload below act on
              // whatever texture is currently bound.
              gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
              if (this.linearFilter){
                gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
                gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
              }else{
                gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
                gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
              }
            // Uploads mip level 0, with the internal format taken from the bitmap.
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
              // Reads and discards any pending GL error flag.
              gl.glGetError();
              // Recycling is possible here because the pixels now live in GL, which frees the
              // bitmap's memory at once.
              bitmap.recycle();

            this.loaded = true;
          }else{
            GameLog.debugTagged("load", "load err:" + path);
            // A null bitmap means the stream could not be decoded; loaded stays false.
            throw new Error("Bitmap decode failed " + path);
          }
        }
        }catch (IOException exception){
          throw new Error(exception);
        }
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	public int getTextureHeight() {
		return this.texHeight;
	}

	@Override
	public float[] getTexCoords() {
		return QuadMath
				.newScaledQuad(0, this.width, 0, this.height,
						this.texWidth, this.texHeight);
	}

	public int getTextureWidth() {
		return this.texWidth;
	}

	@Override
	public int getTextureId() {
		return this.textureId;
	}

	@Override
	public float[] getVertices(float startX, float startY, FitMode fitMode) {
		// The on-screen size comes from ScaleHelper for the fit mode, so it can differ from the
		// pixel size.
		float scaledWidth = ScaleHelper.instance.scaleWidth(this.width, fitMode);
		float scaledHeight = ScaleHelper.instance.scaleHeight(this.height, fitMode);

		float right = scaledWidth + startX;
		float top = scaledHeight + startY;

		// Arguments are left, right, top, bottom: startX 10, startY 20 with a scaled size of 100
		// by 50 give 10, 110, 70, 20.
		return QuadMath.newQuad(startX, right, top, startY);
	}

	@Override
	public void unload() {
		// Keeps the GL texture and its name; the next ensureLoaded decodes and uploads again into
		// the same id.
		this.loaded = false;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public void setTextureId(int textureId) {
		this.textureId = textureId;
	}
}

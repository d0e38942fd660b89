/*
 * Draws one frame of a texture atlas as a sprite. setManager looks the frame up in TextureBinder
 * and takes its AtlasImage, which every sprite on that atlas shares. ensureLoaded decodes the
 * atlas bitmap once and uploads it into the shared texture id; delete and unload clear the shared
 * loaded flag. getVertices and getTexCoords turn the frame's pixel geometry into a screen quad and
 * its atlas bounds. setManager must run before any other method, because all of them read image or
 * frame.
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

/**
 * A sprite backed by one named frame of a shared atlas image. Loading and deleting act on the
 * whole atlas.
 */
public final class SpriteFrame extends TextureFrame
{
  /**
   * This is the shared AtlasImage of the whole atlas, taken from the frame in setManager. Its
   * textureId and loaded flag are seen by every sprite on the same atlas.
   */
  private AtlasImage image;
  private String label;
  private String frameKey;
  private AtlasFrame frame;
  private String key;
  /**
   * Chooses GL_LINEAR or GL_NEAREST filtering at upload time. No method here changes it.
   */
  private boolean linearFilter = true;

  public SpriteFrame(String frameKey)
  {
    // The slot passed here is unused; loading checks image.page and getSlot reads image.index.
    super(-1, -1);
    this.frameKey = frameKey;
  }

  @Override
  public void delete(GL10 gl)
  {
    // Deletes the texture shared by every frame of this atlas and marks the image unloaded for all
    // of them.
    gl.glDeleteTextures(1, new int[] { this.image.textureId }, 0);
    // Clearing the shared flag makes the next ensureLoaded on any sprite of this atlas upload it
    // again.
    unload();
  }

  @Override
  public void ensureLoaded(GL10 gl)
  {
    // A negative page means the image is never uploaded.
    if (this.image.page < 0) return;
    try {
      // The loaded flag sits on the shared image, so the atlas is uploaded once for all of its
      // sprites.
      if (!this.image.loaded) {
        GameLog.debugTagged("PlistTexture", "ensureLoad.." + this.image.fileName);
        AssetManager assets = ScreenSetup.getAssets();
        String localizedFileName = LocalizedAssets.resolveLocalized(this.image.fileName);
        InputStream inputStream = assets.open(localizedFileName);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        // The stream is closed right after decoding and before the null check, so a failed decode
        // still closes the asset.
        inputStream.close();
        if (bitmap != null)
        {
          gl.glBindTexture(GL10.GL_TEXTURE_2D, this.image.textureId);
          // GL_TEXTURE_2D filters: GL_LINEAR for both min and mag when linearFilter is set,
          // GL_NEAREST otherwise.
          if (this.linearFilter)
          {
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
          }
          else {
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
          }
          // Uploads into whichever texture is bound, so the glBindTexture above must stay ahead of
          // this call.
          GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
          // Reading the error also clears GL's error flag.
          gl.glGetError();
          bitmap.recycle();
          this.image.loaded = true;
        }
        else {
          throw new Error("Bitmap decode failed " + this.image.fileName);
        }
      }
    }catch (IOException exception){
      // Asset read failures become an unchecked Error, so callers declare no checked exception.
      throw new Error(exception);
    }
  }

  @Override
  public int getSlot() {
    return this.image.index;
  }

  @Override
  public int getTextureId() {
    return this.image.textureId;
  }

  @Override
  public float[] getVertices(float x, float y, FitMode mode)
  {
    float scaledWidth = ScaleHelper.instance.scaleWidth(this.frame.width, mode);
    float scaledHeight = ScaleHelper.instance.scaleHeight(this.frame.height, mode);

    // Centres the trimmed frame inside its original size, then applies the plist offset. Example:
    // offsetX 2, originalWidth 80, width 50 gives 2 + 40 - 25 = 17.
    float offsetX = this.frame.offsetX + this.frame.originalWidth / 2.0F - 
      this.frame.width / 2.0F;
    float offsetY = this.frame.offsetY + this.frame.originalHeight / 2.0F - 
      this.frame.height / 2.0F;

    // The offset is scaled the same way as the size, so the frame keeps its place inside the
    // original rectangle.
    offsetX = ScaleHelper.instance.scaleWidth(offsetX, mode);
    offsetY = ScaleHelper.instance.scaleHeight(offsetY, mode);

    offsetX += x;
    float right = offsetX + scaledWidth;
    offsetY += y;
    float top = offsetY + scaledHeight;
    // QuadMath receives left, right, top and bottom in that order. Left and bottom are the scaled
    // offset plus the draw position.
    return QuadMath.newQuad(offsetX, right, top, offsetY);
  }

  @Override
  public float[] getTexCoords() {
    // Pixel bounds of the frame within the atlas. Example: x 100, width 50 in a 512-wide image
    // spans 100 to 150 of 512.
    int x1 = this.frame.x;
    int x2 = this.frame.x + this.frame.width;
    int y1 = this.frame.y;
    int y2 = this.frame.y + this.frame.height;
    return QuadMath.newScaledQuad(x1, x2, y1, y2, this.image.width, this.image.height);
  }

  @Override
  public int getHeight() {
    // Reports the untrimmed size, so callers lay the sprite out as if the transparent trim were
    // still there.
    return this.frame.originalHeight;
  }

  @Override
  public int getWidth() {
    return this.frame.originalWidth;
  }

  @Override
  public void setManager(TextureManager textureManager) {
    super.setManager(textureManager);
    // Frames must already be registered by TextureBinder.bind before the manager is set.
    this.frame = TextureBinder.instance.getFrame(this.frameKey);
    if (this.frame == null) {
      System.err.println("get " + this.frameKey + " is null");
    }
    this.image = this.frame.image;
  }

  // The texture id is shared by every frame of the atlas image, so only the first one is kept
  @Override
  public void setTextureId(int textureId) {
    // A textureId of 0 means none is assigned yet. Ids passed in later for the same atlas are
    // ignored.
    if (this.image.textureId == 0)
      this.image.textureId = textureId;
  }

  @Override
  public void unload()
  {
    // Only the flag is reset. The GL texture and its id stay, so a later upload reuses the same
    // id.
    this.image.loaded = false;
  }
}

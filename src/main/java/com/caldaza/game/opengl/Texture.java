/*
 * Contract for a GL texture that is loaded lazily, can be deleted or unloaded, reports its size,
 * slot and id, and yields texture coordinates and screen vertices for a FitMode.
 */
package com.caldaza.game.opengl;

import javax.microedition.khronos.opengles.GL10;

import com.caldaza.game.opengl.scale.FitMode;

public interface Texture
{
  public static final boolean ENABLED = true;
  public static final boolean DISABLED = false;

  void delete(GL10 gl);
  void ensureLoaded(GL10 gl);
  float[] getTexCoords();
  int getSlot();
  int getHeight();
  int getWidth();
  int getTextureId();
  void setManager(TextureManager manager);
  float[] getVertices(float x, float y, FitMode mode);
  float[] getVertices(FitMode fitMode);
  void setTextureId(int id);
  void unload();
}

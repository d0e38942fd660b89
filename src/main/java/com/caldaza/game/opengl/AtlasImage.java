/*
 * Plain holder for one atlas image's size, file path, page, index, load flag and GL texture id.
 */
package com.caldaza.game.opengl;

public final class AtlasImage
{
  public int height;
  public int width;
  public boolean loaded;
  public String fileName;
  public int index;
  public int page;
  public int textureId;
}

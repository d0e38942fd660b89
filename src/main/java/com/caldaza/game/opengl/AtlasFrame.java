/*
 * Plain mutable record of one atlas frame. Every field is public and filled in from outside, and
 * SpriteFrame reads the fields to build its quad and its texture bounds.
 */
package com.caldaza.game.opengl;

/**
 * One named frame of an atlas image, as TextureBinder reads it from a plist: x and y are its
 * top-left pixel in the image, width and height its trimmed size, and the offsets place it within
 * originalWidth by originalHeight.
 */
public final class AtlasFrame
{
  public String key;
  public AtlasImage image;
  public int x;
  public int y;
  public int width;
  public int height;
  public float offsetX;
  public float offsetY;
  public int originalWidth;
  public int originalHeight;
}

/*
 * Draws one reward line on the stage-clear screen. The row's own sprite sits right-aligned at
 * design x 380, followed by the owner's half-alpha dimmer, the name sprite and the amount. Every
 * row except the first then adds an icon and a second amount, all drawn with the owner's shared
 * number font.
 */
package com.caldaza.hunter.stage;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.ScreenScale;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one reward row. The owner's shared sprites and number font are reused for every row.
 */
public final class RewardRow
{
  final StageClearScreen owner;
  private SimpleSprite sprite;

  /**
   * Row one is recognised by identity with owner.slotOneSprite, so the first row must be built
   * with that exact sprite.
   */
  public RewardRow(StageClearScreen owner, SimpleSprite sprite)
  {
    this.owner = owner;
    this.sprite = sprite;
  }

  public final void drawRow(GL10 gl, int amount, int extra)
  {
    gl.glPushMatrix();
    gl.glTranslatef(ScreenScale.instance.scaleWidth(380.0F), 0.0F, 0.0F);
    gl.glPushMatrix();
    // Shifting left by the sprite's width puts its right edge at design x 380.
    gl.glTranslatef(-this.sprite.getWidth(), 0.0F, 0.0F);
    this.sprite.draw(gl);
    gl.glPopMatrix();
    // Translations from here on accumulate, so each later element is placed relative to the one
    // before it.
    gl.glTranslatef(ScreenScale.instance.scaleWidth(20.0F), -ScreenScale.instance.scaleHeight(3.0F), 0.0F);
    // Half alpha on all channels draws the dimmer behind the amounts.
    gl.glColor4f(0.5F, 0.5F, 0.5F, 0.5F);
    this.owner.dimmerSprite.draw(gl);
    gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    gl.glTranslatef(ScreenScale.instance.scaleWidth(15.0F), 0.0F, 0.0F);
    this.owner.nameSprite.draw(gl);
    gl.glTranslatef(ScreenScale.instance.scaleWidth(30.0F), 0.0F, 0.0F);
    gl.glPushMatrix();
    gl.glTranslatef(0.0F, ScreenScale.instance.scaleHeight(3.0F), 0.0F);
    gl.glScalef(0.7F, 0.7F, 1.0F);
    // Sets the shared font's digits right before this draw, because the previous row or line left
    // its own number there.
    owner.drawNumber(amount);
    this.owner.numberFont.draw(gl);
    gl.glPopMatrix();
    // the first row has no extra amount
    if (this.sprite != this.owner.slotOneSprite)
    {
      // The icon and extra amount follow 100 design units to the right of the amount's start,
      // within the same accumulated matrix.
      gl.glTranslatef(ScreenScale.instance.scaleWidth(100.0F), 0.0F, 0.0F);
      gl.glPushMatrix();
      gl.glScalef(0.9F, 0.9F, 1.0F);
      this.owner.iconSprite.draw(gl);
      gl.glPopMatrix();
      gl.glTranslatef(ScreenScale.instance.scaleWidth(30.0F), ScreenScale.instance.scaleHeight(3.0F), 0.0F);
      owner.drawNumber(extra);
      // Unlike the amount above, this 0.7 scale comes after the translation and stays in effect
      // until the outer pop.
      gl.glScalef(0.7F, 0.7F, 1.0F);
      this.owner.numberFont.draw(gl);
    }
    // Pops the outer matrix, which undoes every translation and scale made for this row.
    gl.glPopMatrix();
  }
}

/*
 * Passed to SpriteFrame.getVertices and to the sprite constructors to choose how design sizes map
 * onto the screen.
 */
package com.caldaza.game.opengl.scale;

/**
 * How ScaleHelper scales a size from the 800*480 design. FitScreen stretches each axis to the
 * screen (uniform when GameConfig.uniformScale is set); KeepRatio uses the smaller factor on both axes.
 */
public enum FitMode {
	FitScreen, KeepRatio
}

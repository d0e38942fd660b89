/*
 * Gives static access to one shared scaler under several field names. Every field holds the same
 * object, so state changed through one name is seen through all of them.
 */
package com.caldaza.game.opengl.scale;

/**
 * The names under which callers reach the screen's UniformScaler; all hold UniformScaler.INSTANCE,
 * the one that init() and updateScale() set up.
 */
public final class ScreenScale {

	public static final UniformScaler INSTANCE = UniformScaler.INSTANCE;
	public static final UniformScaler current = UniformScaler.INSTANCE;
	public static final UniformScaler instance = UniformScaler.INSTANCE;
	public static final UniformScaler scaler = UniformScaler.INSTANCE;
	public static final UniformScaler screenScale = UniformScaler.INSTANCE;

	/**
	 * The class only carries aliases and is never instantiated.
	 */
	private ScreenScale() {
	}
}

/*
 * Base for textures that keep their slot, a phase value and the manager that owns them; the
 * fit-mode getVertices overload delegates to the offset form with zero offsets.
 */
package com.caldaza.game.opengl;

import com.caldaza.game.opengl.scale.FitMode;

public abstract class TextureFrame implements Texture {
    protected final int slot;
    protected final int phase;
    protected TextureManager manager;

    public TextureFrame(int phase, int slot) {
        this.slot = slot;
        this.phase = phase;
    }

    @Override
    public int getSlot() {
        return slot;
    }

    @Override
    public void setManager(TextureManager textures) {
        manager = textures;
    }

    @Override
    public final float[] getVertices(FitMode fitMode) {
        return getVertices(0.0f, 0.0f, fitMode);
    }
}

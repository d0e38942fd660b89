/*
 * Owns the game's textures and their GL ids. A subclass supplies textures through setTextures,
 * which binds the listed resources and links each texture back to this manager. On each new GL
 * surface, uploadTextures creates ids and restarts loading. Each frame, loadInIdle loads slot-0
 * textures in short time slices, and drawTransition loads the rest; loaded and loadIndex carry
 * loading progress between frames.
 */
package com.caldaza.game.opengl;

import com.caldaza.game.opengl.scale.ScaleHelper;
import com.caldaza.game.view.ScreenSize;
import com.caldaza.hunter.GameConfig;
import com.caldaza.util.GameLog;

import javax.microedition.khronos.opengles.GL10;

/**
 * Slot 0 textures are loaded a few at a time between frames; textures in other slots are drawn by
 * drawTransition.
 */
public abstract class TextureManager {
    public static final int BASE_INDEX = 0;

    private String[] resourcePrefixes = new String[]{"res-small/", "res/", "res-large/"};
    private String[] resourceNames = GameConfig.MENU_NAMES;
    protected Texture[] textures;
    protected int[] glTextureIds = null;
    private boolean loaded = false;
    private int loadIndex = BASE_INDEX;
    private float progress = 0.0f;

    private float getProgress() {
        return progress;
    }

    private void applyResources(ResourceEntry[] resources) {
        int count = 0;
        if (resources != null)
            count = resources.length;
        for (int j = 0; j < count; j++) {
            TextureBinder.instance.bind(this, resources[j].version,
                    resources[j].id, resources[j].imageName, resources[j].plistName);
        }
    }

    private boolean isLoaded() {
        return loaded;
    }

    public final Texture getTexture(int i) {
        return textures[i];
    }

    /**
     * Joins a size prefix chosen by version (0 to 2) with a name from GameConfig.MENU_NAMES;
     * version 1 gives "res/" followed by that name and a slash.
     */
    public final String getPath(int version, int path) {
        return resourcePrefixes[version] + resourceNames[path] + "/";
    }

    public final void uploadTextures(GL10 gl) {
        // Reset so idle loading starts again from the first index on every new surface.
        loaded = false;
        loadIndex = BASE_INDEX;

        glTextureIds = new int[textures.length];

        gl.glEnable(GL10.GL_TEXTURE_2D);
        // One id is generated per index, including empty ones, so glTextureIds lines up with
        // textures.
        gl.glGenTextures(textures.length, glTextureIds, BASE_INDEX);

        for (int i = BASE_INDEX; i < textures.length; i++) {
            if (textures[i] != null) {
                textures[i].setTextureId(glTextureIds[i]);
                textures[i].unload();
            }
        }
    }

    protected final void setTextures(Texture[] t, ResourceEntry[] res) {
        int baseLine = Math.min(ScreenSize.current.getHeight(), ScreenSize.current.getWidth());

        textures = t;
        int count = 0;
        if (res != null)
            count = res.length;
        for (int j = 0; j < count; j++) {
            TextureBinder.instance.bind(this, res[j].version,
                    res[j].id, res[j].imageName, res[j].plistName);
        }
        for (int i = BASE_INDEX; i < textures.length; i++) {
            if (textures[i] != null) {
                textures[i].setManager(this);
            }
        }
        ScaleHelper.instance.init();
    }

    public final void loadInIdle(GL10 gl) {
        long start = System.currentTimeMillis();

        if (!loaded) {
            GameLog.debugTagged("loadInIdle", "beging loadInIdle..." + start);
            int i = loadIndex;
            // loading stops at the first empty slot or when the time budget is used up
            for (; i < textures.length && textures[i] != null; i++) {
                // Entries with another slot are passed over here but still count toward the index.
                if (textures[i].getSlot() == 0) {
                    textures[i].ensureLoaded(gl);
                }
                // The budget is 1000/125 = 8 ms, checked after each entry, so one slow load can
                // overrun it.
                if (System.currentTimeMillis() > (start + (1000 / 125))) {
                    break;
                }
            }
            // After a time break at index 4 the next call resumes at 5; reaching the end, or
            // stopping at the last index, marks loading done.
            if (i < textures.length - 1) {
                loadIndex = i + 1;
            } else {
                loaded = true;
                loadIndex = textures.length - 1;
            }
            // Progress averages its old value with loadIndex over the last index: with 11
            // textures, old progress 0.4 and loadIndex 5, it becomes 0.2 + 0.25 = 0.45.
            this.progress = this.progress / 2 + (float) loadIndex / (textures.length - 1f) / 2;
            GameLog.debugTagged("loadInIdle", "end loadInIdle...costTime:" + (System.currentTimeMillis() - start));
        }
    }

    public final void drawTransition(GL10 gl) {
        // Unlike loadInIdle, this walks past empty entries and loads every texture whose slot is
        // not 0.
        for (int i = BASE_INDEX; i < textures.length; i++) {
            if (textures[i] != null) {
                if (textures[i].getSlot() != 0) {
                    textures[i].ensureLoaded(gl);
                }
            }
        }
    }
}

/*
 * Hosts the game's renderer: start registers this view as its own renderer and begins continuous
 * drawing, after which the GL thread calls onSurfaceCreated, onSurfaceChanged and onDrawFrame.
 * Surface creation sets fixed GL state and creates texture ids, and surface changes record the
 * view size. Each frame draws the current scene, then spends the leftover time loading textures.
 */
package com.caldaza.game.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.caldaza.game.view.ScreenSize;
import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.GameConfig;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL2DView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private GameScene scene;
    private TextureManager textures;
    private float viewWidth;
    private float viewHeight;

    public GL2DView(Context context) {
        super(context);
    }

    public GL2DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scene and textures are stored before setRenderer, because onSurfaceCreated runs on the GL
     * thread once the renderer is set and uses textures.
     */
    public final void start(GameScene scene, TextureManager res) {
        this.scene = scene;
        this.textures = res;
        setRenderer(this);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    /**
     * Swaps the scene and textures for a renderer that is already running, without registering it
     * again.
     */
    public final void attachScene(GameScene scene, TextureManager res) {
        this.scene = scene;
        this.textures = res;
    }

    public void onDrawFrame(GL10 gl) {
        gl.glClearDepthf(1.0f);
        gl.glClear(GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_COLOR_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        // The ortho projection is applied to the modelview matrix in pixel units, with the origin
        // at the bottom-left corner.
        gl.glOrthof(0f, viewWidth, 0f, viewHeight, -1.0f, 1.0f);

        scene.draw(gl);
        // Loading comes after the scene so it uses the time left in the frame.
        textures.loadInIdle(gl);
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        gl.glViewport(0, 0, width, height);
        // Only landscape sizes update ScreenSize; a changed size while the game runs reattaches
        // the game scene.
        if (width > height) {
            if (ScreenSize.current.updateSize(width, height) && GameConfig.gameRunning)
                GameActivity.attachGameScene();
        }
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearDepthf(1.0f);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);

        gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
        gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_FASTEST);

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        getResources();
        textures.uploadTextures(gl);
    }

}

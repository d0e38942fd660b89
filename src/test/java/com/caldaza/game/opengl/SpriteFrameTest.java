/*
 * Packs the plist into a one-entry zip at assets/res/game/test.plist and makes an Activity's
 * getAssets read from it. ScreenSetup is then initialised with that Activity, and an anonymous
 * TextureManager binds two SpriteFrames to the atlas. The steps run in that order. The assertions
 * then check each frame's logical size, slot, screen quad and texture coordinates, against values
 * worked out from the plist numbers and the screen scale.
 */
package com.caldaza.game.opengl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.screen.ScreenSetup;

/**
 * A plist in the flat atlas format is read through TextureBinder into the frames a SpriteFrame
 * draws. The 1000x480 landscape screen scales x by 1.25 and y by 1 under FitScreen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h480dp-land-mdpi")
public class SpriteFrameTest {

    /**
     * The atlas is 512x256. coin.png is trimmed: a 50x40 rect at (100, 20) out of an 80x60
     * original, offset (2, -3). bow.png is untrimmed: 32x16 at the origin with zero offsets. The
     * XML comment between the entries is part of the input the parser has to read past.
     */
    private static final String PLIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<plist version=\"1.0\">\n<dict>\n"
            + "  <key>texture</key>\n"
            + "  <dict><key>width</key><integer>512</integer><key>height</key><integer>256</integer></dict>\n"
            + "  <key>frames</key>\n  <dict>\n"
            + "    <!-- trimmed frame -->\n"
            + "    <key>coin.png</key>\n    <dict>\n"
            + "      <key>x</key><integer>100</integer> <key>y</key><integer>20</integer>\n"
            + "      <key>width</key><integer>50</integer> <key>height</key><integer>40</integer>\n"
            + "      <key>offsetX</key><real>2</real> <key>offsetY</key><real>-3</real>\n"
            + "      <key>originalWidth</key><integer>80</integer> <key>originalHeight</key><integer>60</integer>\n"
            + "    </dict>\n"
            + "    <key>bow.png</key>\n    <dict>\n"
            + "      <key>x</key><integer>0</integer> <key>y</key><integer>0</integer>\n"
            + "      <key>width</key><integer>32</integer> <key>height</key><integer>16</integer>\n"
            + "      <key>offsetX</key><real>0</real> <key>offsetY</key><real>0</real>\n"
            + "      <key>originalWidth</key><integer>32</integer> <key>originalHeight</key><integer>16</integer>\n"
            + "    </dict>\n  </dict>\n</dict>\n</plist>\n";

    /** Serves the test atlas from an asset-only package instead of the app's assets. */
    public static class AtlasActivity extends Activity {
        /**
         * This is static because Robolectric constructs the Activity itself, so the test fills the
         * field before building it.
         */
        static AssetManager atlasAssets;

        @Override
        public AssetManager getAssets() {
            return atlasAssets;
        }
    }

    /**
     * Setup runs once a process; as static fields outlive a test here, this test's own screen and
     * assets get a fresh setup, and the next test gets one of its own.
     */
    @Before
    @After
    public void freshSetup() throws ReflectiveOperationException {
        // The field is found by its name as a string, so renaming it in ScreenSetup makes this
        // throw NoSuchFieldException at runtime.
        Field initialized = ScreenSetup.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
    }

    @Test
    public void plistFramesGiveSizeQuadAndTexCoords() throws Exception {
        // Entries under assets/ in the zip become assets of that package, so the plist is read as
        // res/game/test.plist.
        File apk = File.createTempFile("atlas", ".zip");
        apk.deleteOnExit();
        // try-with-resources closes the zip, which writes its central directory before
        // AssetManager opens the file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/res/game/test.plist"));
            zip.write(PLIST.getBytes("UTF-8"));
        }
        AtlasActivity.atlasAssets = new AssetManager();
        AtlasActivity.atlasAssets.addAssetPath(apk.getPath());
        ScreenSetup.initialize(Robolectric.buildActivity(AtlasActivity.class).get());

        final SpriteFrame coin = new SpriteFrame("coin.png");
        final SpriteFrame bow = new SpriteFrame("bow.png");
        new TextureManager() {
            {
                // The frames are matched to the plist by their names, coin.png and bow.png. The 6
                // in the entry is the value getSlot returns below.
                setTextures(new Texture[] { coin, bow }, new ResourceEntry[] { new ResourceEntry(6, "test.png", "test.plist") });
            }
        };

        // The size is the untrimmed 80x60, not the stored 50x40. The quad comes from the trimmed
        // rect: x 17 and 67 times 1.25 give 21.25 and 83.75, and y 7 and 47 stay as they are. The
        // corners run top-left, bottom-left, bottom-right, top-right, each with z 0.
        assertEquals(80, coin.getWidth());
        assertEquals(60, coin.getHeight());
        assertEquals(6, coin.getSlot());
        // Trimmed 50x40 rect centred in 80x60 and moved by (2, -3): (17, 7), then scaled.
        assertArrayEquals(new float[] { 21.25f, 47f, 0, 21.25f, 7f, 0, 83.75f, 7f, 0, 83.75f, 47f, 0 },
                coin.getVertices(FitMode.FitScreen), 1e-4f);
        // These are the pixel rect divided by the atlas size: u from 100/512 to 150/512, v from
        // 20/256 to 60/256. The first corner takes the smaller v, the top of the rect in the
        // image. Trim offsets do not change them.
        assertArrayEquals(new float[] { 100 / 512f, 20 / 256f, 100 / 512f, 60 / 256f, 150 / 512f, 60 / 256f, 150 / 512f, 20 / 256f },
                coin.getTexCoords(), 1e-6f);
        // bow sits at the origin untrimmed, so its coordinates run from 0 to 32/512 and from 0 to
        // 16/256.
        assertArrayEquals(new float[] { 0, 0, 0, 16 / 256f, 32 / 512f, 16 / 256f, 32 / 512f, 0 }, bow.getTexCoords(), 1e-6f);
    }
}

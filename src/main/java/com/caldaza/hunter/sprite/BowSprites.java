/*
 * One slot of the bow panel, drawn as a Sprite whose base texture is the item's logo, with up to
 * three overlays: a lock, a selection frame and a new flag. loadTextures fills the static sprites
 * that all slots share. The constructor picks the starting logo from the item number and fixes
 * which lock the slot shows, and setBow and setMagic swap the logo later. draw paints the logo
 * first and each overlay on top, sized against the current logo.
 */
package com.caldaza.hunter.sprite;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.hunter.GameTextures;

import javax.microedition.khronos.opengles.GL10;

/**
 * Item slot of the bow panel. Items 0-10 are the bows, 11-19 the spells (fire 1-3, ice 1-3,
 * light 1-3) and 20 the empty spell socket. The slot draws its item's logo with a lock, a
 * selection frame and a new mark over it. loadTextures must run before the first slot is built.
 */
public final class BowSprites extends Sprite {

	/**
	 * Items below 11 are bows, 11 up to 19 are spells, and 20 and above show the socket.
	 */
	private static final int SPELL_FIRST = 11;
	private static final int EMPTY_SOCKET = 20;

	/**
	 * Bow logos by bow index: normal, volcano 1-3 (power), hurricane 1-3 (speed), phantom 1-3
	 * (number) and the final bow, the same order as the panel's bow images and need_* tips.
	 */
	private static final int[] BOW_LOGO_IDS = { 94, 98, 99, 100, 102, 103, 104, 95, 96, 97, 91 };
	// magic_logo_fire_01 to magic_logo_light_03, for items 11 to 19.
	private static final int SPELL_LOGO_FIRST_ID = 357;
	// magic_logo_lock, the spells' own 56-unit size: the tabs 60 apart take their hit boxes from it.
	private static final int SOCKET_LOGO_ID = 366;

	private static SimpleSprite[] bowLogos;
	private static SimpleSprite[] spellLogos;
	private static SimpleSprite socketLogo;
	private static SimpleSprite bowLock;
	private static SimpleSprite spellLock;
	private static SimpleSprite selectFrame;
	private static SimpleSprite tabFrame;
	private static SimpleSprite newFlag;

	private SimpleSprite lockMark;
	private boolean locked;
	private boolean selected;
	private boolean newMark;
	private boolean tabStyle;

	/**
	 * Builds the logos every slot shares, including the bow-logo table of getSprites.
	 */
	public static void loadTextures(GameTextures textures) {
		bowLogos = new SimpleSprite[BOW_LOGO_IDS.length];
		for (int i = 0; i < bowLogos.length; i++) {
			bowLogos[i] = new SimpleSprite(textures, BOW_LOGO_IDS[i], FitMode.FitScreen);
		}
		// EMPTY_SOCKET - SPELL_FIRST is 9, one logo per spell.
		spellLogos = new SimpleSprite[EMPTY_SOCKET - SPELL_FIRST];
		for (int i = 0; i < spellLogos.length; i++) {
			spellLogos[i] = new SimpleSprite(textures, SPELL_LOGO_FIRST_ID + i, FitMode.FitScreen);
		}
		socketLogo = new SimpleSprite(textures, SOCKET_LOGO_ID, FitMode.FitScreen);
		bowLock = new SimpleSprite(textures, 92, FitMode.FitScreen);
		spellLock = new SimpleSprite(textures, 366, FitMode.FitScreen);
		selectFrame = new SimpleSprite(textures, 101, FitMode.FitScreen);
		// The upgrade nodes' selection frame, for the slots that open the tabs.
		tabFrame = new SimpleSprite(textures, 341, FitMode.FitScreen);
		newFlag = new SimpleSprite(textures, 93, FitMode.FitScreen);
	}

	/**
	 * Bow logos indexed by bow, 0 to 10; null until loadTextures has run.
	 */
	public static SimpleSprite[] getSprites() {
		// This returns the shared array itself, so writing into it changes the logo setBow uses.
		return bowLogos;
	}

	/**
	 * Item 13 maps to 357 + 2 = 359. Any item of 20 or more maps to the socket logo, and a
	 * negative item throws on the bow array.
	 */
	private static int logoId(int item) {
		if (item < SPELL_FIRST) {
			return BOW_LOGO_IDS[item];
		} else if (item < EMPTY_SOCKET) {
			return SPELL_LOGO_FIRST_ID + item - SPELL_FIRST;
		}
		return SOCKET_LOGO_ID;
	}

	/**
	 * x and y are design units, as for Sprite.
	 */
	public BowSprites(GameTextures textures, int item, float x, float y) {
		super(textures, logoId(item), FitMode.FitScreen, x, y);
		// The lock is chosen once, from the constructor's item, so a later setBow or setMagic does
		// not change it; it is null if loadTextures has not run.
		lockMark = item < SPELL_FIRST ? bowLock : spellLock;
	}

	/**
	 * Marks the slot as one of the tab slots, which show the upgrade nodes' frame when selected.
	 */
	public final void useTabStyle() {
		tabStyle = true;
	}

	public final void setBow(int bow) {
		// bow must be 0-10.
		setTexture(bowLogos[bow]);
	}

	/**
	 * Shows spell index (0-2) of the tab's element (0 fire, 1 ice, 2 light); an index of -1 shows
	 * the empty socket.
	 */
	public final void setMagic(int tab, int index) {
		if (index < 0) {
			setTexture(socketLogo);
		} else {
			// tab * 3 + index must be below 9. Tab 2 with index 1 is spellLogos[7], the second
			// light spell.
			setTexture(spellLogos[tab * 3 + index]);
		}
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	public final boolean isLocked() {
		return locked;
	}

	public final void select() {
		selected = true;
	}

	public final void deselect() {
		selected = false;
	}

	public final void setNewMark(boolean newMark) {
		this.newMark = newMark;
	}

	/**
	 * Whether the slot is held down by press().
	 */
	public final boolean isTouched() {
		// Delegates to Sprite.isPressed, so it follows the base class's press and release.
		return isPressed();
	}

	@Override
	public final void draw(GL10 gl) {
		super.draw(gl);
		if (locked) {
			// Overlays are drawn in the order lock, frame, flag, so each later one covers the
			// earlier.
			drawCentred(gl, lockMark);
		}
		if (selected) {
			drawCentred(gl, tabStyle ? tabFrame : selectFrame);
		}
		if (newMark) {
			// Top right corner of the logo.
			gl.glPushMatrix();
			// Aligns the flag's right and top edges with the logo's, using the current logo's
			// size.
			gl.glTranslatef(getX() + getTexture().getWidth() - newFlag.getWidth(),
					getY() + getTexture().getHeight() - newFlag.getHeight(), 0);
			newFlag.draw(gl);
			gl.glPopMatrix();
		}
	}

	private void drawCentred(GL10 gl, SimpleSprite mark) {
		gl.glPushMatrix();
		// Centres the mark on the logo: a 60-wide logo under an 80-wide frame puts the frame 10 to
		// the left of x.
		gl.glTranslatef(getX() + (getTexture().getWidth() - mark.getWidth()) / 2f,
				getY() + (getTexture().getHeight() - mark.getHeight()) / 2f, 0);
		mark.draw(gl);
		gl.glPopMatrix();
	}
}

/*
 * Carries a spell from preview to effect. showTarget stores the effect sprite and starts the
 * preview, and trackTouch follows the finger and highlights monsters in range. showSpell ends the
 * preview, hits every monster in range, starts an 800 ms effect, counts the cast and plays its
 * sound. update counts the effect down by frame delta, and draw shows the ring while previewing
 * and the effect while time remains. Every pass over MonsterManager's list holds its lock, as
 * Collections.synchronizedList requires for traversal.
 */
package com.caldaza.hunter.hud2;

import com.caldaza.game.opengl.AlignedSprite;
import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.SoundEffects;
import com.caldaza.hunter.StageBanner;
import com.caldaza.hunter.sprite.Monster;
import com.caldaza.hunter.stage.AchievementScreen;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Spell targeting for GameScreen: showTarget/trackTouch move a target ring and highlight the
 * monsters it covers, showSpell casts at that point, clearPreview cancels. Spell ids are the
 * resource entries 1..9: 1-3 fire, 4-6 ice, 7-9 light.
 */
public final class HudController {
	/**
	 * Design-unit radius of the spell area around the target point.
	 */
	private static final float areaRadius = 150.0F;
	/**
	 * How long the spell's effect is shown where it lands, in ms.
	 */
	private static final int effectTime = 800;
	private SimpleSprite targetRing;
	/**
	 * Set by showTarget and kept after the cast. draw skips the effect while this is null.
	 */
	private AlignedSprite effect;
	private boolean previewing;
	private float targetX;
	private float targetY;
	/**
	 * Copied from the target when a spell is cast, so later touches do not move a running effect.
	 */
	private float effectX;
	private float effectY;
	/**
	 * Milliseconds of effect left. It may end below zero, and draw only checks for a value above
	 * zero.
	 */
	private int effectLeft;

	public HudController(GameTextures textures) {
		this.targetRing = new SimpleSprite(textures, 367, FitMode.KeepRatio);
	}

	/**
	 * Drops any preview and running effect; called at battle start.
	 */
	public final void reset() {
		clearPreview();
		this.effectLeft = 0;
	}

	/**
	 * Calls trackTouch at once, so the highlights are right on the first frame of the preview.
	 */
	public final void showTarget(float x, float y, AlignedSprite effect) {
		this.effect = effect;
		this.previewing = true;
		trackTouch(x, y);
	}

	/**
	 * The point is stored even when no preview is running, so showSpell always uses the last
	 * touch.
	 */
	public final void trackTouch(float x, float y) {
		this.targetX = x;
		this.targetY = y;
		if (this.previewing) {
			List monsters = MonsterManager.getActive();
			synchronized (monsters) {
				for (int i = 0; i < monsters.size(); i++) {
					Monster monster = (Monster) monsters.get(i);
					if (inArea(monster)) {
						monster.highlight();
					} else {
						monster.unhighlight();
					}
				}
			}
		}
	}

	/**
	 * Unhighlights every active monster, including any that trackTouch never reached.
	 */
	public final void clearPreview() {
		this.previewing = false;
		List monsters = MonsterManager.getActive();
		synchronized (monsters) {
			for (int i = 0; i < monsters.size(); i++) {
				((Monster) monsters.get(i)).unhighlight();
			}
		}
	}

	/**
	 * Casts spell id at the target point: every monster in the area takes power as spell damage
	 * (mode 1) and the spell's lasting effect for duration seconds.
	 */
	public final void showSpell(int id, int power, int duration) {
		// Example: id 5 gives tier 1 and group (5 - 1) / 3 = 1, so it plays the second ice sound.
		int tier = (id - 1) % 3;
		// Highlights are removed before the damage pass, so no monster stays lit after the cast.
		clearPreview();
		List monsters = MonsterManager.getActive();
		synchronized (monsters) {
			for (int i = 0; i < monsters.size(); i++) {
				Monster monster = (Monster) monsters.get(i);
				if (inArea(monster)) {
					monster.takeDamage(power, 1);
					monster.triggerSkill(id, power, duration);
				}
			}
		}
		this.effectX = this.targetX;
		this.effectY = this.targetY;
		this.effectLeft = effectTime;

		// Cast counts are indexed id - 1, so ids 1 to 9 fill slots 0 to 8.
		GameConfig.spellCasts[id - 1]++;
		switch ((id - 1) / 3) {
		case 0:
			BattleScene.audio.play(tier == 0 ? SoundEffects.SFX_SKILL_FIRE_1 : SoundEffects.SFX_SKILL_FIRE_2);
			claimCasts(AchievementScreen.FIRE_START, ++GameConfig.fireCast);
			break;
		case 1:
			BattleScene.audio.play(tier == 0 ? SoundEffects.SFX_SKILL_ICE_1 : SoundEffects.SFX_SKILL_ICE_2);
			claimCasts(AchievementScreen.ICE_START, ++GameConfig.iceCast);
			break;
		// Every light spell plays the same sound whatever its tier.
		default:
			BattleScene.audio.play(SoundEffects.SFX_SKILL_LIGHTNING_1);
			claimCasts(AchievementScreen.LIGHT_START, ++GameConfig.lightCast);
			break;
		}
	}

	/**
	 * Claims the cast achievement of one element that the new cast count reaches, with its banner.
	 */
	private static void claimCasts(int start, int casts) {
		// The banner sprite index is start plus the claimed value minus 1. Example: start 10 and a
		// claimed value of 2 show sprite 11.
		int claimed = AchievementScreen.claimSlot(start, casts);
		if (claimed > 0) StageBanner.addBanner(claimed + start - 1, 0);
	}

	private boolean inArea(Monster monster) {
		if (monster.getState() == Monster.STATE_ENTER || monster.getState() == 4) {
			return false;
		}
		// The radius scales with screen width only. The distance test includes the edge.
		float radius = ScreenScale.scaler.scaleWidth(areaRadius);
		return BattleScene.distance(monster.getCenterX(), monster.getCenterY(), this.targetX, this.targetY) <= radius;
	}

	/**
	 * Counts down only while time remains, so an idle controller does no work.
	 */
	public final void update() {
		if (this.effectLeft > 0) {
			this.effectLeft -= BattleScene.getDelta();
		}
	}

	public final void draw(GL10 gl) {
		if (this.previewing) {
			gl.glPushMatrix();
			// The ring is centred on the target point by half its size.
			gl.glTranslatef(this.targetX - this.targetRing.getWidth() / 2f, this.targetY - this.targetRing.getHeight() / 2f, 0);
			this.targetRing.draw(gl);
			gl.glPopMatrix();
		}
		if (this.effectLeft > 0 && this.effect != null) {
			// Example: with 560 ms left the effect shows frame (800 - 560) / 80 = 3.
			gl.glPushMatrix();
			// Frames advance every 80 ms, as the monsters' spell overlays do.
			this.effect.setFrame((effectTime - this.effectLeft) / 80);
			// As in Monster, getHeight is the horizontal size of an AlignedSprite and getWidth the
			// vertical one.
			gl.glTranslatef(this.effectX - this.effect.getHeight() / 2f, this.effectY - this.effect.getWidth() / 2f, 0);
			// Drawn at the point where the spell landed, not at the current touch.
			this.effect.draw(gl);
			gl.glPopMatrix();
		}
	}
}

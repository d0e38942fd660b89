/*
 * Keeps the crossbow's live shots in one list and spent ones in a pool for reuse. fire takes the
 * oldest pooled Shot or builds a new one. Each update call advances every active shot once and
 * moves shots in state 11 to the pool, and draw renders the active list in order. start recomputes
 * the GameConfig arrow stats from statValues slots 8, 4 and 12, and flags the active list to be
 * emptied at the end of the next update.
 */
package com.caldaza.hunter.hud2;

import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.data.ArrowTable;
import com.caldaza.hunter.sprite.Shot;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class ShotManager {
	private ArrayList pool;
	private ArrayList active;
	private GameTextures stage;
	private BattleScene game;
	private boolean pendingClear;

	public ShotManager(BattleScene game, GameTextures stage) {
		this.pool = new ArrayList();
		this.active = new ArrayList();
		this.pendingClear = false;
		this.stage = stage;
		this.game = game;
	}

	private void spawnShot(float angle) {
		if (!this.pool.isEmpty()) {
			this.active.add(((Shot) this.pool.get(0)).reuse(angle, Crossbow.arrowDamage, GameConfig.equipBow));
			this.pool.remove(0);
		} else {
			this.active.add(new Shot(angle, Crossbow.arrowDamage, GameConfig.equipBow));
		}

	}

	/**
	 * slots 8 and 4 give base + level * step from ArrowTable. slot 12 level L gives (L - 1) / 4 + 2
	 * arrows: levels 1-4 give 2, 5-8 give 3, 17-20 give 6. Crossbow's pattern switch handles counts
	 * 1 to 6.
	 */
	private static void resetGameStats() {
		GameConfig.critChance = 0;
		GameConfig.damagePercent = 100;
		GameConfig.arrowCount = 1;
		GameConfig.knockbackPower = 0;
		// Crit chance is base plus level times step from row 3. For example, level 3 gives
		// lookup(3,0) + 3·lookup(3,1).
		int level = GameConfig.statValues[8];
		int base;
		if (level > 0) {
			base = ArrowTable.lookup(3, 0);
			level *= ArrowTable.lookup(3, 1);
			GameConfig.critChance = base + level;
		}

		level = GameConfig.statValues[4];
		if (level > 0) {
			base = ArrowTable.lookup(2, 0);
			level *= ArrowTable.lookup(2, 1);
			GameConfig.knockbackPower = base + level;
		}

		level = GameConfig.statValues[12];
		if (level > 0) {
			GameConfig.damagePercent = ArrowTable.lookup(4, level - 1);
			GameConfig.arrowCount = (level - 1) / 4 + 2;
		}

	}

	public final ArrayList getActive() {
		return this.active;
	}

	/**
	 * Reuses the head of the pool, so the shot that has waited longest is taken first. The angle,
	 * Crossbow.arrowDamage and GameConfig.equipBow are applied either way.
	 */
	public final void fire(float angle) {
		if (!this.pool.isEmpty()) {
			this.active.add(((Shot) this.pool.get(0)).reuse(angle, Crossbow.arrowDamage, GameConfig.equipBow));
			this.pool.remove(0);
		} else {
			this.active.add(new Shot(angle, Crossbow.arrowDamage, GameConfig.equipBow));
		}

	}

	/**
	 * Index must be a valid active slot. The shot goes to the pool's tail, so fire hands it out
	 * only after older pooled shots.
	 */
	public final void recycle(int index) {
		this.pool.add((Shot) this.active.get(index));
		this.active.remove(index);
	}

	public final void draw(GL10 gl) {
		for(int i = 0; i < this.active.size(); ++i) {
			((Shot) this.active.get(i)).drawContent(gl);
		}

	}

	/**
	 * A level of 0 or less in any slot leaves that stat at the default set just above.
	 */
	public final void start() {
		GameConfig.critChance = 0;
		GameConfig.damagePercent = 100;
		GameConfig.arrowCount = 1;
		GameConfig.knockbackPower = 0;
		int level = GameConfig.statValues[8];
		int base;
		if (level > 0) {
			base = ArrowTable.lookup(3, 0);
			level *= ArrowTable.lookup(3, 1);
			GameConfig.critChance = base + level;
		}

		level = GameConfig.statValues[4];
		if (level > 0) {
			base = ArrowTable.lookup(2, 0);
			level *= ArrowTable.lookup(2, 1);
			GameConfig.knockbackPower = base + level;
		}

		level = GameConfig.statValues[12];
		if (level > 0) {
			// Row 4 is indexed from zero, so level 1 reads entry 0.
			GameConfig.damagePercent = ArrowTable.lookup(4, level - 1);
			GameConfig.arrowCount = (level - 1) / 4 + 2;
		}

		// Clearing is deferred to update, which still advances the shots first.
		this.pendingClear = true;
	}

	public final void update() {
		// Size is read once, so each shot present at the start is advanced exactly once.
		int size = this.active.size();
		int index = 0;

		int previous;
		int step;
		for(step = 0; step < size; ++step) {
			((Shot) this.active.get(index)).advance();
			// finished shots go back to the pool
			if (((Shot) this.active.get(index)).getState() == 11) {
				// After a removal the next shot slides into this index. Stepping back one makes
				// the ++index below revisit it: for [A,B,C] with A done, index goes 0→−1→0 and B
				// is advanced next.
				previous = index - 1;
				this.recycle(index);
				index = previous;
			}

			++index;
		}

		if (this.pendingClear) {
			this.active.clear();
			this.pendingClear = false;
		}

	}
}

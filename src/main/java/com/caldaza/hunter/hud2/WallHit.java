/*
 * Passes a monster's wall hit straight to PlayerStats.damageWall; the flag argument is accepted
 * but does not change what happens.
 */
package com.caldaza.hunter.hud2;

/**
 * What a monster calls when its hit lands on the wall: the wall loses damage health, with the
 * wall-hit sound, or the wall-broken sound when it reaches 0 (PlayerStats.damageWall).
 */
public final class WallHit {

	/**
	 * damage is the monster's attack (half again for the boss dive). flag is false only for the
	 * plain melee of types 0-3; the wall takes the damage either way.
	 */
	public static void land(int damage, boolean flag) {
		PlayerStats.damageWall(damage);
	}
}

/*
 * Callback for a recognized gesture, given the gesture's name and its center point; the SPELL_
 * constants name three expected gestures.
 */
package com.caldaza.hunter;

public abstract interface SpellGestureListener {
    public static final String SPELL_FIRE = "fireball";
    public static final String SPELL_ICE = "ice";
    public static final String SPELL_LIGHTNING = "light";

    public abstract void onGestureRecognized(String spellType, int originX, int originY);
}

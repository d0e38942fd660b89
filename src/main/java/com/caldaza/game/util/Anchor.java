package com.caldaza.game.util;

/**
 * Five layout anchors; each one stores its own name as its label and its declaration position as
 * its index.
 */
public enum Anchor {
  //@formatter:off
    Left("Left", 0),
    Right("Right", 1),
    Top("Top", 2),
    Bottom("Bottom", 3),
    CENTER("CENTER", 4);

    //@formatter:on

  // @formatter:off
  private final int index;
  private String label;
  
  // @formatter:on

  Anchor(String label, int index) {
    this.index = index;
    this.label = label;
  }

}

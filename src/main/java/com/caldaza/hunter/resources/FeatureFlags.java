/*
 * Compile-time constant: code using it inlines the value and must be recompiled after a change.
 */
package com.caldaza.hunter.resources;

public final class FeatureFlags {
  public static final boolean ENABLED =
	  false
	   ;
}

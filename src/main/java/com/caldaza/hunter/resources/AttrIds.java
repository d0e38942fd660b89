/*
 * Empty final class that declares no constants or methods.
 */
package com.caldaza.hunter.resources;

public final class AttrIds {
}

/*
 * Immutable record pairing a numeric id with an image name and a plist name; the constructor
 * always sets version to 1.
 */
package com.caldaza.game.opengl;

public final class ResourceEntry {
	public final int version;
	public final int id;
	public final String imageName;
	public final String plistName;

	public ResourceEntry(int id, String imageName, String plistName) {
		version = 1;
		this.id = id;
		this.imageName = imageName;
		this.plistName = plistName;
	}
}

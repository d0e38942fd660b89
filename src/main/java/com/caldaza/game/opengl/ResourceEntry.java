package com.caldaza.game.opengl;

public final class ResourceEntry {
	public final int version;
	public final int id;
	public final String name;
	public final String path;

	public ResourceEntry(int id, String name, String path) {
		// Every entry built here has version 1.
		version = 1;
		this.id = id;
		this.name = name;
		this.path = path;
	}
}

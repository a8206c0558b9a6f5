/*
 * Maps each file category to its subdirectory name.
 */
package com.ixlaren.hunter.util.io;

public enum FileType {

	Image("Image"),
	Other("Other"),
	TEMP("TEMP"),
	APK("APK"),

	/**
	 * The directory text differs in case from the constant's name().
	 */
	WALLPAPER("WallPaper"),
	Preview("Preview"),

	LiveWall("LiveWall"),
	LockWall("LockWall");


	String subDirectory;

	FileType(String subDirectory) {
		this.subDirectory = subDirectory;
	}

	public String getSubDirectory() {
		return subDirectory;
	}


}

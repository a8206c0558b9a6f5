package com.ixlaren.hunter.model;

import java.io.Serializable;

/**
 * Screen position and size of a tapped thumbnail. It travels in a Bundle to the image viewer,
 * which zooms from and back to it.
 */
public class ImagePosition implements Serializable {

	private static final long serialVersionUID = 1L;

	private int x;
	private int y;
	private int width;
	private int height;

	public ImagePosition(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}

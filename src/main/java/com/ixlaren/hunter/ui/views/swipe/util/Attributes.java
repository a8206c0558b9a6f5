/*
 * Holds the Mode enum, whose two values are Single and Multiple.
 */
package com.ixlaren.hunter.ui.views.swipe.util;

public class Attributes {

	public enum Mode {
		Single, Multiple
	}
}

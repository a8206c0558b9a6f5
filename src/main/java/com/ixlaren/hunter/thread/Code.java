package com.ixlaren.hunter.thread;

/**
 * The kind of a command: the managers pass (1, 2) for a request whose answer goes to a callback
 * and (1, 1) for doTaskComplex.
 */
public class Code {

	private int type;
	private int subType;

	public Code(int type, int subType) {
		this.type = type;
		this.subType = subType;
	}
}

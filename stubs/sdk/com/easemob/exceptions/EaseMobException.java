/**
 * Stand-in for the Easemob chat SDK's checked exception (the SDK is not available here).
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	private static final long serialVersionUID = 1L;

	public EaseMobException(String message) {
		super(message);
	}
}

/*
 * Exception subtype that keeps the parent's default error code "-1" in both constructors.
 */
package com.ixlaren.hunter.exception;

public class TaOtherException extends TaException {
	
	private static final long serialVersionUID = 1L;

	public TaOtherException(String detailMessage) {
		super(detailMessage);
	}
	
	public TaOtherException(String message, Exception cause){
		super(message, cause);
	}
}

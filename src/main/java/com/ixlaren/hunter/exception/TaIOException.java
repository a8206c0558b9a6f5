/*
 * Network-failure exception whose constructors replace the parent's default error code with
 * "-1001".
 */
package com.ixlaren.hunter.exception;

public class TaIOException extends TaException {

	private static final long serialVersionUID = 1L;

	public TaIOException(String detailMessage) {
		super(detailMessage);
		super.errorCode = CONNECTED_ERORR;
	}
	
	public TaIOException(String message, Exception cause){
		super(message, cause);
		super.errorCode = CONNECTED_ERORR;
	}

}

/*
 * Checked exception carrying a string error code. The code defaults to "-1", and subclasses
 * overwrite the protected field in their constructors, as the I/O subclass does with "-1001".
 */
package com.ixlaren.hunter.exception;

public class TaException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public static final String UNKONWEN_ERORR = "-1";
	
	public static final String CONNECTED_ERORR = "-1001";
	
	
	public static final String PARSE_ERORR = "-1002";
	
	protected String errorCode = UNKONWEN_ERORR;
	
	public TaException(String detailMessage) { 
		super(detailMessage);
	}
	
	public TaException(String message, Exception cause){
		super(message, cause);
	}
	
	public String getErrorCode() {
		return this.errorCode ;
	}
}

/*
 * One error entry of a server reply: three strings, all of which toString prints.
 */
package com.ixlaren.hunter.model;

import java.io.Serializable;

public class ErrInfoList implements Serializable{

	private String pkInfo;
	/**
	 * The wallet managers read errorDes only when errorCode is non-null, so an entry with a
	 * description but no code reaches their handler as an empty string.
	 */
	private String errorCode;
	private String errorDes;
	
	public void setPkInfo(String pkInfo){
		this.pkInfo = pkInfo;
	}
	public String getPkInfo(){
		return pkInfo;
	}
	
	public void setErrorCode(String errorCode){
		this.errorCode = errorCode;
	}
	public String getErrorCode(){
		return errorCode;
	}
	
	public void setErrorDes(String errorDes){
		this.errorDes = errorDes;
	}
	public String getErrorDes(){
		return errorDes;
	}
	@Override
	public String toString() {
		return "ErrInfoList [pkInfo=" + pkInfo + ", errorCode=" + errorCode
				+ ", errorDes=" + errorDes + "]";
	}
	
}

package com.ixlaren.hunter.model.msg;

/**
 * One row of the message main list: the kind (apply, appoint, comment, hurryup, notice, pay,
 * refund) and how many messages of it there are.
 */
public class MsgMainList {

	private String type;
	private int num;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
}

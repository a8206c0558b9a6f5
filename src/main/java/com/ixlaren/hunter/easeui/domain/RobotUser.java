/*
 * EaseUser subtype that only passes its username to the parent.
 */
package com.ixlaren.hunter.easeui.domain;

import com.easemob.easeui.domain.EaseUser;

/**
 * 机器人实体类   
 * 
 */
public class RobotUser extends EaseUser {

	public RobotUser(String username) {
		super(username);
	}

}

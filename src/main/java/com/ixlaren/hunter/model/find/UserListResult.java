/*
 * Wraps the nearby users under the error envelope; userList is null, not empty, when the key is
 * absent.
 */
package com.ixlaren.hunter.model.find;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.find.nearby.userList.
 */
public class UserListResult extends BaseErrorResult {

	private List<UserList> userList;

	public List<UserList> getUserList() {
		return userList;
	}
	public void setUserList(List<UserList> userList) {
		this.userList = userList;
	}
}

/**
 * Stand-in for EaseUI's EaseConstant (EaseUI is not available here): the extra EaseChatFragment
 * reads the other user's name from (ChatActivity passes its own extras, "userId").
 */
package com.easemob.easeui;

public class EaseConstant {

	public static final String EXTRA_USER_ID = "userId";
}

/*
 * Groups the codes used for task list types, sort orders, task categories, and task and deal
 * statuses as constants in nested interfaces.
 */
package com.ixlaren.hunter.util;

public class ActivityUtils {
	public interface TASK_LISTTYPE{
		String FIST_TYPE = "1";
		String SECOND_TYPE = "2";
		String THIRD_TYPE = "3";
	}
	
	public interface TASK_SORTBY{
		String BYDISTANCE = "1";
		String BYTIME = "2";
		String BYAMOUNT = "3";
		String BYCOUNTS = "4";
	}
	
	public interface TASK_STYLE{
		Integer NO_PROPERTIES = 0;
		Integer MAKE_FRIENDS = 1;
		Integer STUDY = 2;
		Integer WORK = 3;
		Integer SPORT = 4;
		Integer RECREATION = 5;
		Integer OTHER = 6;
	}
	public interface TASK_STATUS{
		String PUBLISH = "1";
		String APPLY = "2";
		String APPOINT = "4";
		String MISSIONFAILED = "5";
		String MISSIONSUCCESS = "6";
		String DRAWBACK = "7";
		String AUDIT="8";
		String CANCEL="9";
		
		/**
		 * Unlike the string status codes above, these two are integers: 1 for valid and 0 for not.
		 */
		Integer ISVALID = 1;
		Integer NOTVALID = 0;
	}
	public interface DEAL_STATUS{
		String EXECUTING = "1";
		String DEAL_SUCCESS = "2";
		String DEAL_FAIL = "3";
	}
}

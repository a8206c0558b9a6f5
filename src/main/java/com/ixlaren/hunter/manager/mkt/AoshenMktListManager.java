/*
 * Requests one page of mkt plans from as.mkt.plan.list and turns the reply into a message on the
 * caller's handler. A what of 200 with a non-null string body is parsed with fastjson into
 * AoshenMktListResult. An errorCount of zero or below then sends 139 with the parsed result. Any
 * other outcome sends 140.
 */
package com.ixlaren.hunter.manager.mkt;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.mkt.AoshenMktListResult;

import java.util.List;
import java.util.TreeMap;

public class AoshenMktListManager extends BaseManager{

	private static AoshenMktListManager aoshenMktListMgr = new AoshenMktListManager();

	private AoshenMktListManager(){};

	/**
	 * Returns the same singleton typed as BaseManager, so callers use getInstance_2 to reach
	 * aoshenMktList without a cast.
	 */
	public static BaseManager getInstance(){
		return getInstance_2();
	}

	public static AoshenMktListManager getInstance_2(){
		return aoshenMktListMgr;
	}

	public boolean aoshenMktList(String position , String pageSize , final Handler handler){
		TreeMap<String, String> params = new TreeMap<String, String>();

		// Both paging values are put as given, even when they are null.
		params.put("position" , position);
		params.put("pageSize" , pageSize);

		doTask("as.mkt.plan.list" , params,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						if (msg.what != 200) {
							handler.sendEmptyMessage(140);
						} else {
							if (msg.obj == null) {
								handler.sendEmptyMessage(140);
							} else {
								// 将json数据封装到对应的结果数据类中
								AoshenMktListResult aoshenMktListResult = null;
								String result = (String) msg.obj;
								Log.i("hunterlog" ,result);
								aoshenMktListResult = JSON.parseObject(result,
										AoshenMktListResult.class);
								if (aoshenMktListResult == null) {
									handler.sendEmptyMessage(140);
								} else {
									int errorCount = aoshenMktListResult.getErrorCount();
									if (errorCount > 0) {
										String errorDes="";
										try {
											List<ErrInfoList> errInfoList = aoshenMktListResult
													.getErrInfoList();
											// A null or empty errInfoList throws here; the catch
											// leaves errorDes as "", so 140 is still sent, with an
											// empty description.
											ErrInfoList info = errInfoList.get(0);
											if(info.getErrorCode() != null){
												errorDes = info.getErrorDes();
											}

										} catch (Exception e) {
											e.printStackTrace();
										}
										msg.what = 140;
										msg.obj = errorDes;
										handler.sendMessage(msg);
									} else {
										msg.what = 139;
										msg.obj = aoshenMktListResult;
										handler.sendMessage(msg);
									}
								}
							}
						}
						return false;
					}
				});
		return false;
	}

}

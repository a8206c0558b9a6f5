/*
 * Uploads the user's pictures: a background image, several photos and the avatar. Each method runs
 * every local path through LogicUtils.BigFile2File into LogicUtils.path under a name built from
 * the current time. When a converted value is empty, the method stops before any request.
 * Otherwise it sends the converted values with the user id and session key through doTask.
 * Background and photo responses go to handMsg, while the avatar response is parsed here into an
 * UploadMineImageResult. Results reach the caller only through the Handler, and every method
 * returns false.
 */
package com.ixlaren.hunter.manager.mine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.mine.UploadMineImageResult;
import com.ixlaren.hunter.model.mine.UrlListResult;
import com.ixlaren.hunter.util.LogicUtils;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.List;
import java.util.TreeMap;

/**
 * 上传用户logo相关的管理类
 */
public class UploadMineImageManager extends BaseManager{
	/**
	 * Eager singleton; both getters return this instance.
	 */
	private static UploadMineImageManager uploadMineImageMgr=new UploadMineImageManager();
	public static UploadMineImageManager getInstance(){
		return getInstance_2();
	}
	private UploadMineImageManager(){
		
	}
	public static UploadMineImageManager getInstance_2(){
		return uploadMineImageMgr;
	}
	/**
	 * 
	 * 方  法：uploadImageBg
	 * 功  能：我的背景图片上传
	 * 返  回：boolean
	 * @param logoBg
	 * @param handler
	 * @return
	 */
	public boolean uploadImageBg(String logoBg,final Handler handler){
		boolean flag=false;
		String sessionKey=SharedPreferencesUtil.getSessionId();
		String userId = SharedPreferencesUtil.getUserId();
		TreeMap<String,String> map=new TreeMap<String,String>();
		map.put("userId", userId);
		// The file name is the current time in milliseconds plus a suffix, for example
		// 1234567890123logoBg.jpg. An empty result reports 5023 and no request is made.
		logoBg=LogicUtils.BigFile2File(logoBg,LogicUtils.path,System.currentTimeMillis()+"logoBg.jpg");
		if(TextUtils.isEmpty(logoBg)){
			handler.sendEmptyMessage(5023);
			return false;
		}
		map.put("logo", logoBg);
		map.put("sessionKey",sessionKey);
		
		doTask("as.user.backImage.upload", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// 5023 is also the code sent when the file conversion fails, so the caller gets
				// that case through this pair's second code.
				handMsg(handler, msg, 5022, 5023, UploadMineImageResult.class);
				
				return false;
			}
		});
		
		return flag;
	}
	
	/**
	 * 
	 * 方  法：uploadUserPhotos
	 * 功  能：多图上传
	 * 返  回：boolean
	 * @param pics
	 * @param handler
	 * @return
	 */
	public boolean uploadUserPhotos(List<String> pics, final Handler handler){
		boolean flag=false;
		String sessionKey=SharedPreferencesUtil.getSessionId();
		String userId = SharedPreferencesUtil.getUserId();
		TreeMap<String,String> map=new TreeMap<String,String>();
		map.put("userId", userId);
		// A null or empty list skips the loop, and the request still goes out with only userId and
		// sessionKey.
		if(pics!=null&&!pics.isEmpty()){
			for(int i=0;i<pics.size();i++){
				String Pic=pics.get(i);
				// Numbering starts at 1, so two paths become files ending in photo1.jpg and
				// photo2.jpg under the keys Pic1 and Pic2. A single empty result sends 5039 and
				// returns, so none of the photos is sent.
				Pic=LogicUtils.BigFile2File(Pic,LogicUtils.path,System.currentTimeMillis()+"photo"+(i+1)+".jpg");
				if(TextUtils.isEmpty(Pic)){
					handler.sendEmptyMessage(5039);
					return false;
				}
				map.put("Pic"+(i+1), Pic);
			}
		}
		
		map.put("sessionKey",sessionKey);
		doTask("as.user.photo.upload", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5038, 5039, UrlListResult.class);
				
				return false;
			}
		});
		
		
		
		return flag;
	}
	
	/**
	 * 
	 * 方  法：uploadImage
	 * 功  能：上传用户头像
	 * 返  回：boolean
	 * @param logo
	 * @param handler
	 * @return
	 */
	public boolean uploadImage(String logo,final Handler handler){
		boolean flag=false;
		String sessionKey=SharedPreferencesUtil.getSessionId();
		String userId = SharedPreferencesUtil.getUserId();
		TreeMap<String,String> map=new TreeMap<String,String>();
		map.put("userId", userId);
		// Same conversion with the suffix logo.jpg. An empty result sends 1041, the code used by
		// every failure of this upload.
		logo=LogicUtils.BigFile2File(logo,LogicUtils.path,System.currentTimeMillis()+"logo.jpg");
		if(TextUtils.isEmpty(logo)){
			handler.sendEmptyMessage(1041);
			return false;
		}
		map.put("logo", logo);
		map.put("sessionKey",sessionKey);
		doTask("as.user.logo", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what!=200){
					//网络不给力，请稍后重试！
					//手机与服务器之间的网络问题
					handler.sendEmptyMessage(1041);
				}else{
					if(msg.obj==null){
						handler.sendEmptyMessage(1041);
					}else{
						String result=(String) msg.obj;
						Log.i("jdoe", result);
						UploadMineImageResult results=JSON.parseObject(result, UploadMineImageResult.class);
						if(results==null){
							// Json解析错误！
							handler.sendEmptyMessage(1041);
							
						}else{
							int errorCount = results.getErrorCount();
							// A positive errorCount sends 1041 with the first error's description,
							// or an empty string when it cannot be read. Zero sends 1040 with the
							// parsed result.
							if(errorCount>0)
							{
								String errorMsg = "";
								try{
									List<ErrInfoList> errorInfoList = results.getErrInfoList();
									ErrInfoList err = errorInfoList.get(0);
									if(err.getErrorCode()!=null){
										errorMsg = err.getErrorDes();
									}
								}catch(Exception e){
									e.printStackTrace();
								}
								msg.what = 1041;
								msg.obj=errorMsg;
								handler.sendMessage(msg);
							}else{
								msg.what = 1040;
								msg.obj=results;
								handler.sendMessage(msg);
							}
						}
					}
				}
				return false;
			}
		});
		
		return flag;
	}
}

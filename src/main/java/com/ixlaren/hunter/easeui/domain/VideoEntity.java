package com.ixlaren.hunter.easeui.domain;

/**
 * 视频信息实体类
 * 
 */
public class VideoEntity {
	public int ID;
	/** 视频时长 */
	public int duration;
	/** 视频文件路径 */
	public String filePath;
	/** 视频大小 */
	public int size;
	/** 视频名称 */
	public String title;
}

package com.fenvivex.kj.config;

import android.os.Environment;

/**
 * 本地文件夹, 都在存储卡的 XY 文件夹下
 */
public class BaseConfig {

	/** 课件下载到这里 (KechengXiangThreeActivity 在这里找已下载的文件) */
	public static String downloadpath = Environment.getExternalStorageDirectory().getPath() + "/XY/";
	/** 临时图片, 和下载放在一起: Appstart 先建它, 用的是 mkdir */
	public static String imgtemppath = downloadpath;
	/** 头像 head.jpg */
	public static String headpath = downloadpath + "head/";
}

/*
 * Maps each feature module to its storage locations and remote address. The constructor reads the
 * app data path and the external storage path from ContextConstants, so createInstance must have
 * run first or both stay null. Each getter rebuilds its value from the current module with a
 * switch and then stores it in the matching field, so a value given to a setter is overwritten by
 * the next get. Storage paths put the module folder under the external root folder, under the data
 * path, or under nothing at all for asset paths.
 */
package com.tortator.edu.utils;

public class MoudleInfo {
	/**
	 * Must be non-null before any getter runs, because a switch on a null enum throws
	 * NullPointerException.
	 */
	private uConstants.Moudle moudle=null;
	private String datapath=null;
	private String sdPath=null;
	/**
	 * Returned by getMxyyHttp and kept separate from the RSS address that getHttp gives for MXYY.
	 */
	private final String Mxyy_Http="http://www.mosesenglish.com";
	/**
	 * 根目录
	 */
	private static final String folder_root="EnglishEdu/";
	
	/**
	 * Folder names per module; YYCD has no folder, so all three path methods leave their result
	 * null for it.
	 */
	private static final String folder_qjyy="qjyy";//0
	private static final String folder_qjkw="qjkw";
	private static final String folder_dclx="dclx";
	private static final String folder_omjq="omjq";
	private static final String folder_tlzx="tlzx";
	private static final String folder_voa="voa";//5
	private static final String folder_mxyy="mxyy";
	private static final String folder_zyzx="zyzx";
	/**
	 * 路径变量及对应的http地址
	 */
	private static final String HTTP_qjyy="http://test.edu-app.example/SituationEnglishmp3/";//0
	private static final String HTTP_qjkw="http://test.edu-app.example/SituationClassResources/";
	private static final String HTTP_dclx="http://test.edu-app.example/WordsBook.xml";
	private static final String HTTP_omjq="http://test.edu-app.example/popEnglishMusic.xml";
	private static final String HTTP_tlzx="http://test.edu-app.example/MusicCategory.xml";
	private static final String HTTP_yycd="http://dict.cn/mini.php?q=";
	private static final String HTTP_voa="http://www.voanews.com/templates/Articles.rss?sectionPath=/learningenglish/home";
	private static final String HTTP_mxyy_RSSI="http://www.mosesenglish.com/rss/index.asp";
	private static final String HTTP_zyzx="http://test.edu-app.example/Category.xml";
	/**
	 * 存储路径
	 */
	private String mouleSDPath;
	/**
	 * http路径
	 */
	private String moudleHttpUrl;
	/**
	 * 数据路径
	 */
	private String moudleDataPath;
	/**
	 * assets路径
	 */
	private String moudleAssetsPath;
	public String getMouleSDPath() {
		mouleSDPath=getSDPathFormMoudle(moudle);
		return mouleSDPath;
	}
	public void setMouleSDPath(String mouleSDPath) {
		this.mouleSDPath = mouleSDPath;
	}
	public String getMoudleHttpUrl() {
		moudleHttpUrl=getHttp(moudle);
		return moudleHttpUrl;
	}
	public void setMoudleHttpUrl(String moudleHttpUrl) {
		this.moudleHttpUrl = moudleHttpUrl;
	}
	public String getMoudleDataPath() {
		moudleDataPath=getDataPathFormMoudle(moudle);
		return moudleDataPath;
	}
	public void setMoudleDataPath(String moudleDataPath) {
		this.moudleDataPath = moudleDataPath;
	}
	public uConstants.Moudle getMoudle() {
		return moudle;
	}
	public void setMoudle(uConstants.Moudle moudle) {
		this.moudle = moudle;
	}
	public String getMoudleAssetsPath() {
		moudleAssetsPath=getAssetsPathFormMoudle(moudle);
		return moudleAssetsPath;
	}
	public void setMoudleAssetsPath(String moudleAssetsPath) {
		this.moudleAssetsPath = moudleAssetsPath;
	}
	public String getMxyyHttp(){
		return Mxyy_Http;
	}
	
	public MoudleInfo(uConstants.Moudle m) {
		this.moudle=m;
		// getDataPath and getSDPath are static, so these read the values that createInstance
		// stored on its first call.
		datapath=ContextConstants.getInstance().getDataPath();
		sdPath=ContextConstants.getInstance().getSDPath();
	}
	/**
	 * Joins sdPath, the EnglishEdu/ root and the module folder in that order, passing the device
	 * part through FileUtilsNew.fillPath. For QJYY with sdPath /sdcard, the pieces are /sdcard,
	 * EnglishEdu/ and qjyy. sdPath is null when no SD card was mounted at startup.
	 */
	private String getSDPathFormMoudle(uConstants.Moudle m){
		String result=null;
		switch (m) {
		case QJYY:
			result=FileUtilsNew.fillPath(sdPath).concat(folder_root).concat(folder_qjyy);	
			break;
		case QJKW:
			result=FileUtilsNew.fillPath(sdPath).concat(folder_root).concat(folder_qjkw);	
			break; 
		case DCLX:
			result=FileUtilsNew.fillPath(sdPath).concat(folder_root).concat(folder_dclx);	
			break; 
		case OMJQ:
			result=FileUtilsNew.fillPath(sdPath).concat(folder_root).concat(folder_omjq);	
			break;
		case TLZX:
			result=FileUtilsNew.fillPath(sdPath).concat(folder_root).concat(folder_tlzx);	
			break; 
		case VOA:
			result=FileUtilsNew.fillPath(sdPath).concat(folder_root).concat(folder_voa);	
			break; 
		case MXYY:
			result=FileUtilsNew.fillPath(sdPath).concat(folder_root).concat(folder_mxyy);	
			break; 
		case ZYZX:
			result=FileUtilsNew.fillPath(sdPath).concat(folder_root).concat(folder_zyzx);	
			break; 
		default:
			break;
		}
		// fillPath is applied once more to the finished path, including the null that YYCD leaves.
		return FileUtilsNew.fillPath(result);
	}
	/**
	 * Same scheme as the storage path, but placed under the internal files directory and without
	 * the EnglishEdu/ root; for example QJYY gives datapath followed by qjyy.
	 */
	private String getDataPathFormMoudle(uConstants.Moudle m){
		String result=null;
		switch (m) {
		case QJYY:
			result=FileUtilsNew.fillPath(datapath).concat(folder_qjyy);	
			break;
		case QJKW:
			result=FileUtilsNew.fillPath(datapath).concat(folder_qjkw);	
			break; 
		case DCLX:
			result=FileUtilsNew.fillPath(datapath).concat(folder_dclx);	
			break; 
		case OMJQ:
			result=FileUtilsNew.fillPath(datapath).concat(folder_omjq);	
			break;
		case TLZX:
			result=FileUtilsNew.fillPath(datapath).concat(folder_tlzx);	
			break; 
		case VOA:
			result=FileUtilsNew.fillPath(datapath).concat(folder_voa);	
			break; 
		case MXYY:
			result=FileUtilsNew.fillPath(datapath).concat(folder_mxyy);	
			break; 
		case ZYZX:
			result=FileUtilsNew.fillPath(datapath).concat(folder_zyzx);	
			break; 
		default:
			break;
		}
		return FileUtilsNew.fillPath(result);
	}
	/**
	 * Asset paths are only the module folder name passed through fillPath, with no device prefix.
	 */
	private String getAssetsPathFormMoudle(uConstants.Moudle m){
		String result=null;
		switch (m) {
		case QJYY:
			result=FileUtilsNew.fillPath(folder_qjyy);	
			break;
		case QJKW:
			result=FileUtilsNew.fillPath(folder_qjkw);	
			break; 
		case DCLX:
			result=FileUtilsNew.fillPath(folder_dclx);	
			break; 
		case OMJQ:
			result=FileUtilsNew.fillPath(folder_omjq);	
			break;
		case TLZX:
			result=FileUtilsNew.fillPath(folder_tlzx);	
			break; 
		case VOA:
			result=FileUtilsNew.fillPath(folder_voa);	
			break; 
		case MXYY:
			result=FileUtilsNew.fillPath(folder_mxyy);	
			break; 
		case ZYZX:
			result=FileUtilsNew.fillPath(folder_zyzx);	
			break; 
		default:
			break;
		}
		return FileUtilsNew.fillPath(result);
	}
	
	/**
	 * Unlike the path methods, this switch covers YYCD, whose address ends in a query parameter
	 * with no value.
	 */
	private String getHttp(uConstants.Moudle m){
		String result=null;
		switch (m) {
		case QJYY:
			result=HTTP_qjyy;	
			break;
		case QJKW:
			result=HTTP_qjkw;	
			break; 
		case DCLX:
			result=HTTP_dclx;	
			break; 
		case OMJQ:
			result=HTTP_omjq;	
			break;
		case TLZX:
			result=HTTP_tlzx;	
			break; 
		case YYCD:
			result=HTTP_yycd;	
			break; 
		case VOA:
			result=HTTP_voa;	
			break; 
		case MXYY:
			result=HTTP_mxyy_RSSI;	
			break; 
		case ZYZX:
			result=HTTP_zyzx;	
			break; 
		default:
			break;
		}
		return result;
	}
}

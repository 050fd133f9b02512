/*
 * Holds process-wide static paths taken from an Android Context: the app files directory, the
 * external storage root and a databases directory. createInstance must run before any getter,
 * because the paths stay null until its first call computes them. Later calls only replace the
 * stored context and return the same instance.
 */
package com.tortator.edu.utils;

import android.content.Context;
import android.os.Environment;

/**
 * 上下文
 * @ClassName:ContextConstants
 */

public class ContextConstants {
	public static ContextConstants ContextConstants=null;
	private static Context context;
	public static String dataPath=null;
	public static String SDPath=null;
	public static String DatabasePath=null;
	
	ContextConstants(Context mcontext)
	{
		this.context=mcontext;
		
	}
	public static String getDataPath(){ return dataPath;}
	public static String getSDPath(){ return SDPath;}
	public static ContextConstants createInstance(Context mcontext) {
		context=mcontext;
		if (ContextConstants==null) {
			ContextConstants=new ContextConstants(context);
			dataPath=getdataPath();
			SDPath=getSDCardPath();
			DatabasePath=getDBPath();
		}
		return ContextConstants;
	}
	public static ContextConstants getInstance() {
		return ContextConstants;
	}
	
	
	private static String getdataPath() {
		return context.getFilesDir().getAbsolutePath();
	}
	
	private static String getDBPath() {
		String daPath=context.getFilesDir().getAbsolutePath();
		// Cuts the files directory at its last /files segment and appends /databases, so
		// /data/data/pkg/files becomes /data/data/pkg/databases.
		int index=daPath.lastIndexOf("/files");
		String substring=daPath.substring(0, index);
		return substring.concat("/databases");
	}
	private static String getSDCardPath() {
		String result=null;
		// SDPath is null whenever external storage is not mounted, so callers must handle a null
		// value.
		result= (checkSDCard())? Environment.getExternalStorageDirectory().getAbsolutePath():null;
		return result;
	}
	
	private static boolean checkSDCard(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	public static String getDatabasePath(){
		return DatabasePath;
	}
	/**
	 * 设置数据库路径
	 */
	public static void setDatabasePath(String path){
		DatabasePath=path;
	}
}

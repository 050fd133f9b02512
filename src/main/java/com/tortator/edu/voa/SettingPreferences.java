/*
 * Keeps study settings in the private preferences file "MyPrefsFile". readconfig loads three
 * counts into fields, the setters change them only in memory, and saveConfig writes all three back
 * in one commit. The scroll gap skips the fields and is read and written straight to the same
 * file. getNumIndex maps a count to its position in the shared list uConstants.DCLX_COUNT.
 */
package com.tortator.edu.voa;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortator.edu.utils.uConstants;

public class SettingPreferences 
{
	/**
	 * Used only to open the preferences file; every read and write calls getSharedPreferences
	 * again instead of keeping one instance.
	 */
	private Context context;
	public SettingPreferences(Context c)
	{
		super();
		this.context=c;
	}
	private int mStudySetNum;
	private int mTestSetNum;
	private int mBookid;
	/**
	 * Must run before the getters, or they return 0. Keys that were never saved fall back to 10,
	 * 20 and 1.
	 */
	public void readconfig()
	{
		SharedPreferences settings =context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		mStudySetNum=settings.getInt("StudySetNum", 10);
		mTestSetNum=settings.getInt("TestSetNum", 20);
		mBookid=settings.getInt("bookid", 1);		
	}
	
	
	/**
	 * Writes whatever the fields hold, so calling it before readconfig stores zeros; commit writes
	 * synchronously before returning.
	 */
	public void saveConfig()
	{
		SharedPreferences uiState =context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = uiState.edit();
		editor.putInt("StudySetNum",mStudySetNum );
		editor.putInt("TestSetNum",mTestSetNum );
		editor.putInt("bookid",mBookid );
		editor.commit();
	}
	/**
	 * Defaults to 100 when nothing is saved; VoaActivity2 uses it as the delay in milliseconds
	 * between scroll steps.
	 */
	public   int   readScrollGap()
	{
		SharedPreferences settings =context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		return settings.getInt("scrollgap",100);		
	}
	public  void  saveScrollGap(int scrollgap)
	{
		SharedPreferences uiState =context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = uiState.edit();
		editor.putInt("scrollgap",scrollgap );
		editor.commit();
	}
	public int getmStudySetNum() {
		return mStudySetNum;
	}
	public void setmStudySetNum(int mStudySetNum) {
		this.mStudySetNum = mStudySetNum;
	}
	public int getmTestSetNum() {
		return mTestSetNum;
	}
	public void setmTestSetNum(int mTestSetNum) {
		this.mTestSetNum = mTestSetNum;
	}
	public int getmBookid() {
		return mBookid;
	}
	public void setmBookid(int mBookid) {
		this.mBookid = mBookid;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	
	
	/**
	 * Linear search that parses each entry as an int, so a non-numeric entry throws
	 * NumberFormatException. Returns the first matching index, or -1 when nothing matches.
	 */
	public static int getNumIndex(int num)
	{
		int result=-1;
		for(int i=0;i<uConstants.DCLX_COUNT.length;i++)
		{
			if(num==Integer.parseInt(uConstants.DCLX_COUNT[i]))
			{
				result=i;
				break;
			}
		}
		return result;
	}

}

/*
 * Stores and reads category records in table xdf of the shared qjkw.db, one row per
 * NewCategory_Item. Each row holds links, media directories, prior, bookno and a download state.
 * Rows are matched by their category value: insertData adds a row, updateData rewrites the row
 * with the same category, isExistRecord tests whether one exists, and UpdateState marks one.
 * open() must come first, since every method uses the database it opens, and close() releases it.
 */
package com.tortator.edu.dbAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortator.edu.qykwnew.NewCategory_Item;

public class NenCategory_DataBaseAdapter
{

	private static final String DB_NAME = "qjkw.db";
	private static final String DB_TABLE = "xdf";
	private static final int DB_VERSION = 1;
	public final String KEY_Link = "link";   //资源链接
	public final String KEY_Category = "category";
	public final String KEY_Imagelink = "imagelink";  //图片链接
	public final String KEY_Picturedirectory = "picturedirectory"; //图片url
	public final String KEY_Mp3directory = "mp3directory"; //声音url
	public final String KEY_Prior = "prior";
	public final String KEY_bookno = "bookno";
	public final String KEY_Downstate = "downstate";//下载状态
	
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private DatabaseHelper mDatabaseHelper = null;
	
	public NenCategory_DataBaseAdapter(Context context)
	{
		mContext = context;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper
	{

		DatabaseHelper(Context context)
		{
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			
		}

	}
	
	public void open() throws SQLException
	{
		mDatabaseHelper = new DatabaseHelper(mContext);
		mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
	}
	
	public void close()
	{
		mDatabaseHelper.close();
	}
	
	/**
	 * Returns the new row id, or -1 if the insert fails; KEY_Category is the nullColumnHack.
	 * Nothing here checks for a row with the same category, so callers can test with isExistRecord
	 * first to avoid duplicates.
	 */
	public long insertData(NewCategory_Item category)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_Link, category.getLink());
		initialValues.put(KEY_Category, category.getCategory());
		initialValues.put(KEY_Imagelink, category.getImagelink());
		initialValues.put(KEY_Downstate, category.getDownstate());
		initialValues.put(KEY_Picturedirectory, category.getPicturedirectory());
		initialValues.put(KEY_Mp3directory, category.getMp3directory());
		initialValues.put(KEY_Prior, category.getPrior());
        initialValues.put(KEY_bookno, category.getBookno());
		
		return mSQLiteDatabase.insert(DB_TABLE, KEY_Category, initialValues);
	}
	
	
	/**
	 * Matches on the item's own category and rewrites all eight columns, category included with
	 * its unchanged value. Returns the number of rows changed, which is 0 when no row has that
	 * category.
	 */
	public long updateData(NewCategory_Item category)
	{
		
		ContentValues newValue = new ContentValues();
		newValue.put(KEY_Link, category.getLink());
		newValue.put(KEY_Category, category.getCategory());
		newValue.put(KEY_Imagelink, category.getImagelink());
		newValue.put(KEY_Downstate, category.getDownstate());
		newValue.put(KEY_Picturedirectory, category.getPicturedirectory());
		newValue.put(KEY_Mp3directory, category.getMp3directory());
		newValue.put(KEY_Prior, category.getPrior());
        newValue.put(KEY_bookno, category.getBookno());
		return mSQLiteDatabase.update(DB_TABLE, newValue, KEY_Category + "=?", new String[] { category.getCategory() });
	}
	
	
	
	public Cursor fetchAllData()
	{
		// Columns are returned in this order; rows are sorted by bookno ascending, and the
		// trailing null means no limit.
		return mSQLiteDatabase.query(DB_TABLE, new String[] { KEY_Category, KEY_Link ,  
				KEY_Imagelink, KEY_Downstate ,KEY_Picturedirectory ,KEY_Mp3directory ,KEY_Prior ,KEY_bookno
				} , null,
				null, null, null, KEY_bookno, null);
	}
	
	public Cursor fetchData(long category) throws SQLException
	{
		// The number is placed into the where clause unquoted, so only rows whose category
		// compares equal to that number match; distinct is true. The cursor is left on its first
		// row, and the caller must close it.
		Cursor mCursor = mSQLiteDatabase.query(true, DB_TABLE, new String[] { KEY_Category, KEY_Link ,  
				KEY_Imagelink, KEY_Downstate ,KEY_Picturedirectory ,KEY_Mp3directory ,KEY_Prior ,KEY_bookno
				} ,
				KEY_Category + "=" + category, null, null, null, null, null);
		
		if (mCursor != null)
			mCursor.moveToFirst();
		
		return mCursor;
	}
	
	public boolean isExistRecord(NewCategory_Item category)
	{
		
		boolean bRet = true;
		
		String usSQL = new String(
		"select * from xdf where category=?");
		
		Cursor mCursor = mSQLiteDatabase.rawQuery(usSQL, new String[] { category.getCategory() });
		
		if (mCursor.getCount()==0)
		{
			bRet = false;
		}
		mCursor.close();
		
		return bRet;		
	}
	/**
	 * Because it goes through rawQuery, the delete runs only when the cursor is stepped, which
	 * moveToFirst does; it removes every row of xdf. The caller still owns the returned cursor.
	 */
	public Cursor DeleteData()
	{
        String sql= "delete from xdf";

        Cursor mCursor = mSQLiteDatabase.rawQuery(sql, null);
		
		
		if (mCursor != null)
			mCursor.moveToFirst();
		
		return mCursor;
	}

    public void UpdateState(String cat)
    {
        // Produces update xdf set downstate =1 where category=? with cat bound to the placeholder,
        // so each row with that category gets downstate 1.
        String sUpdata="update xdf set"+" " +KEY_Downstate+" "+"=1 where category=?";
        mSQLiteDatabase.execSQL(sUpdata, new Object[] { cat });

    }
    public String getMp3Dir(int index)
    {
        String mp3Dir="";
        // Example: index 2 gives select * from xdf where bookno=2, and only the first matching row
        // is read. If no row matches, moveToFirst returns false and getString throws.
        String sql="select * from xdf where bookno=".concat(String.valueOf(index));
        Cursor mCursor = mSQLiteDatabase.rawQuery(sql, null);
        mCursor.moveToFirst();
        int Col_mp3dir = mCursor.getColumnIndex("mp3directory");
        mp3Dir=mCursor.getString(Col_mp3dir);
        mCursor.close();
        return mp3Dir;
    }
	
}

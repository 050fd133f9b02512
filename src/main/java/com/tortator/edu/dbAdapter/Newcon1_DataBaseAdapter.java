/*
 * Works on the same BOOKS table of qjkw.db as NewText_DataBaseAdapter. It declares the id, title
 * and bookno columns along with names for mp3 size, download state, audio name and select state.
 * It offers the same insert, existence check and bookID lookup, plus lookups by bookno and by
 * mp3Downstate, and execsql for statements built by the caller. open() must be called before any
 * other method, because each one uses the handle it sets.
 */
package com.tortator.edu.dbAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortator.edu.qykwnew.NewText_Item;

public class Newcon1_DataBaseAdapter
{

	private static final String DB_NAME = "qjkw.db";
	private static final String DB_TABLE = "BOOKS";
	private static final int DB_VERSION = 1;
	public final String FIELD_BOOKID = "bookID";
	public final String FIELD_TITLE = "titleEN";
	public final String FIELD_TITLECN = "titleCN";
	public final String FIELD_BOOKNO="bookno";
    public final String FIELD_MP3SIZE="mp3Size";//mp3 size
    public final String FIELD_MP3DOWNSTATE="mp3Downstate";//mp3 downstate
    public final String FIELD_MP3NAME="audioname";//mp3 name
    public final String FIELD_SELECTSTATE="selectState";//selectState
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private DatabaseHelper mDatabaseHelper = null;
	
	public Newcon1_DataBaseAdapter(Context context)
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
			db.execSQL("DROP TABLE IF EXISTS notes");
			onCreate(db);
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
	
	public Cursor fetchAllData()
	{
		// Rows come back with bookno as the first column; no sort order is applied.
		return mSQLiteDatabase.query(DB_TABLE, new String[] { FIELD_BOOKNO, FIELD_BOOKID, FIELD_TITLE, FIELD_TITLECN} , null,null, null, null, null);
	}
	
	public long insertData(NewText_Item text)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(FIELD_BOOKID, text.getBookID());
		initialValues.put(FIELD_TITLECN, text.getTitleCN());
		initialValues.put(FIELD_TITLE, text.getTitleEN());
		initialValues.put(FIELD_BOOKNO, text.getBookno());
		// Only the id, both titles and bookno are written; the other columns of the new row take
		// the table's defaults.
		return mSQLiteDatabase.insert(DB_TABLE, FIELD_BOOKID, initialValues);
	}
	
	public boolean isExistRecord(NewText_Item text)
	{
		boolean bRet = true;
		
		String usSQL = new String(
		"select * from BOOKS where bookID=");
		
		usSQL=usSQL.concat("\"").concat(new Integer(text.getBookID()).toString().concat("\""));
		
		Cursor mCursor = mSQLiteDatabase.rawQuery(usSQL, null);
		
		if (mCursor.getCount()==0)
		{
			bRet = false;
		}
		mCursor.close();
		
		return bRet;
		
	}

	public Cursor fetchData(long bookID) throws SQLException
	{
		Cursor mCursor = mSQLiteDatabase.query(true, DB_TABLE, new String[] { FIELD_BOOKID, FIELD_TITLE, FIELD_TITLECN, FIELD_BOOKNO } ,
				FIELD_BOOKID + "=" + bookID, null, null, null, null, null);
		
		if (mCursor != null)
			mCursor.moveToFirst();
		
		return mCursor;
	}
	
	public Cursor QuerySomeData(int frombookID,int endbookID)
	{
		String SQL = "";
		String[] Args={"",""};
		
		Cursor mCursor = mSQLiteDatabase.rawQuery(SQL, Args);
		
		return mCursor;
	}

    /**
     * Runs one statement that returns no rows; any SQLException it raises passes straight to the
     * caller.
     */
    public void execsql(String sql)
    {
        mSQLiteDatabase.execSQL(sql);
    }

    public Cursor getDataFromNO(int bookno)
    {
        // Example: bookno 3 gives select * from BOOKS where bookno=3 order by bookId asc, so one
        // book's rows come back in id order; the caller must close the cursor.
        String sql="select * from BOOKS where bookno=".concat(new Integer(bookno).toString()).concat(" order by bookId asc");

        Cursor mCursor = mSQLiteDatabase.rawQuery(sql, null);

        return  mCursor;
    }
    public Cursor getDataFromDownstate(boolean bState)
    {
        // SQLite matches table names case-insensitively, so books reaches BOOKS. The where 1=1
        // lets the optional filter start with and: false keeps only rows with mp3Downstate 0, and
        // true returns every row.
        String sql="select * from books where 1=1";
        if(bState==false)
        {
            sql=sql.concat(" and mp3Downstate=0");
        }
        Cursor mCursor = mSQLiteDatabase.rawQuery(sql, null);
        return mCursor;

    }
}

/*
 * Reads and writes lesson texts in table BOOKS of the shared qjkw.db. Each row holds a bookID,
 * English and Chinese titles and texts, words, phrases, picture and audio names, and a bookno.
 * insertData stores a NewText_Item and isExistRecord checks for its bookID, so a caller can skip
 * rows that are already present. getItemDataFormDb reads one row back into a NewText_Item and
 * turns <p> markers into newlines. All methods use the database handle set by open(), which must
 * be called first.
 */
package com.tortator.edu.dbAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortator.edu.qykwnew.NewText_Item;

public class NewText_DataBaseAdapter
{

	private static final String DB_NAME = "qjkw.db";
	private static final String DB_TABLE = "BOOKS";
	private static final int DB_VERSION = 1;
	public final String FIELD_BOOKID = "bookID";
	public final String FIELD_TITLE = "titleEN";
	public final String FIELD_TITLECN = "titleCN";
	public final String FIELD_TEXTEN = "textEN";
	public final String FIELD_TEXTCN = "textCN";
	public final String FIELD_WORDS = "words";
	public final String FIELD_PHRASES = "phrases";
	public final String FIELD_PICNAME = "picname";
	public final String FIELD_AUDIONAME = "audioname";
	public final String FIELD_BOOKNO="bookno";
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private DatabaseHelper mDatabaseHelper = null;
	
	public NewText_DataBaseAdapter(Context context)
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
		// Returns every row with nine columns in this order; bookno is not among them, and no sort
		// order is applied.
		return mSQLiteDatabase.query(DB_TABLE, new String[] { FIELD_BOOKID, FIELD_TITLE, FIELD_TITLECN, FIELD_TEXTEN ,FIELD_TEXTCN ,FIELD_WORDS ,FIELD_PHRASES,FIELD_PICNAME,FIELD_AUDIONAME } , null,null, null, null, null);
	}
	
	public long insertData(NewText_Item text)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(FIELD_BOOKID, text.getBookID());
		initialValues.put(FIELD_TITLECN, text.getTitleCN());
		initialValues.put(FIELD_TITLE, text.getTitleEN());
		initialValues.put(FIELD_TEXTCN, text.getTextCN());
		initialValues.put(FIELD_TEXTEN, text.getTextEN());
		initialValues.put(FIELD_WORDS, text.getWords());
		initialValues.put(FIELD_PHRASES, text.getPhrases());
		initialValues.put(FIELD_PICNAME, text.getPicname());
		initialValues.put(FIELD_AUDIONAME, text.getAudioname());
		initialValues.put(FIELD_BOOKNO, text.getBookno());
		// FIELD_BOOKID serves as the nullColumnHack; returns the new row id, or -1 on failure.
		return mSQLiteDatabase.insert(DB_TABLE, FIELD_BOOKID, initialValues);
	}
	
	public boolean isExistRecord(NewText_Item text)
	{
		boolean bRet = true;
		
		String usSQL = new String(
		"select * from BOOKS where bookID=");
		
		// The id is wrapped in double quotes; for example, bookID 12 yields select * from BOOKS
		// where bookID="12".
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
		// Filters on bookID and sorts by it, with distinct true. moveToFirst leaves the cursor on
		// the first match, and the caller must close it.
		Cursor mCursor = mSQLiteDatabase.query(true, DB_TABLE, new String[] { FIELD_BOOKID, FIELD_TITLE, FIELD_TITLECN, FIELD_TEXTEN ,FIELD_TEXTCN ,FIELD_WORDS ,FIELD_PHRASES,FIELD_PICNAME,FIELD_AUDIONAME } ,
				FIELD_BOOKID + "=" + bookID, null, null, null, FIELD_BOOKID, null);
		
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
	
	 public 	NewText_Item getItemDataFormDb(int bookID) 
	    {
	    	// SQLite column names are case-insensitive, so bookId here matches the bookID column.
	    	// Only the first matching row is read; if none match, moveToFirst returns false and
	    	// the first getInt throws.
	    	String sql = "select * from BOOKS where bookId=".concat(new Integer(bookID).toString());
			Cursor cur = mSQLiteDatabase.rawQuery(sql, null);
			cur.moveToFirst();
			
			NewText_Item kwbtinfo = new NewText_Item();
			int Col_bookid = cur.getColumnIndex(FIELD_BOOKID);
			kwbtinfo.setBookID(cur.getInt(Col_bookid));
			
		    int Col_titleEN = cur.getColumnIndex(FIELD_TITLE);
			kwbtinfo.setTitleEN(cur.getString(Col_titleEN));
			
		    int Col_titleCN = cur.getColumnIndex(FIELD_TITLECN);
			kwbtinfo.setTitleCN(cur.getString(Col_titleCN));
			
		    int Col_TextEN = cur.getColumnIndex(FIELD_TEXTEN);
		    // Stored texts mark paragraph breaks with <p>, and each one becomes a newline; for
		    // example, "Hi<p>Bye" becomes "Hi", a newline, then "Bye". replaceAll takes a regex,
		    // but <p> has no special characters, so it matches literally. A null column value
		    // throws here, and the same holds for the other replaceAll lines.
		    kwbtinfo.setTextEN(cur.getString(Col_TextEN).replaceAll("<p>","\n"));

		    int Col_TextCN= cur.getColumnIndex(FIELD_TEXTCN);
		    kwbtinfo.setTextCN(cur.getString(Col_TextCN).replaceAll("<p>","\n"));
		    
		    int Col_Words= cur.getColumnIndex(FIELD_WORDS);
		    kwbtinfo.setWords(cur.getString(Col_Words).replaceAll("<p>","\n"));
		    
		    int Col_Picname= cur.getColumnIndex(FIELD_PICNAME);
		    kwbtinfo.setPicname(cur.getString(Col_Picname));
		    
		    int Col_Audioname = cur.getColumnIndex(FIELD_AUDIONAME);
		    kwbtinfo.setAudioname(cur.getString(Col_Audioname));
		    
		    int Col_Phrases = cur.getColumnIndex(FIELD_PHRASES);
		    kwbtinfo.setPhrases(cur.getString(Col_Phrases).replaceAll("<p>","\n"));
		    
		    int Col_Bookno= cur.getColumnIndex(FIELD_BOOKNO);
		    kwbtinfo.setBookno(cur.getInt(Col_Bookno));
		    
		    // The cursor is closed before returning, so only the filled item leaves this method.
		    cur.close();
		    
			return kwbtinfo;
		    
	    }
}

/*
 * Reads and writes lesson records in the BOOKS table of the qjkw.db SQLite database. open must run
 * first: it builds the helper and stores the writable handle that every query and insert here
 * uses. insertData copies a NewText_Item field by field into column values, and isExistRecord
 * reports whether a bookID already has a row. getItemDataFormDb reads one row back into a
 * newconcept_Item3, turning <p> markers into line breaks. Methods that return a Cursor leave
 * closing it to the caller.
 */
package com.tortator.edu.dbAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortator.edu.qykwnew.NewText_Item;
import com.tortator.edu.qykwnew.newconcept_Item3;

public class Newconcept_DataBaseAdapter {
	private static final String DB_NAME = "qjkw.db";
	private static final String DB_TABLE = "BOOKS";
	private static final int DB_VERSION = 1;
	/**
	 * These column names serve both the query projections and the ContentValues keys in
	 * insertData. They are instance fields, so a caller needs an adapter object to read them.
	 */
	public final String FIELD_BOOKID = "bookID";
	public final String FIELD_TITLE = "titleEN";
	public final String FIELD_TITLECN = "titleCN";
	public final String FIELD_TEXTEN = "textEN";
	public final String FIELD_TEXTCN = "textCN";
	public final String FIELD_WORDS = "words";
	public final String FIELD_PHRASES = "phrases";
	public final String FIELD_PICNAME = "picname";
	public final String FIELD_AUDIONAME = "audioname";	
	public final String FIELD_BOOKNO = "bookno";	
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private DatabaseHelper mDatabaseHelper = null;

	public Newconcept_DataBaseAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Each call builds a new helper and replaces the stored handle. getWritableDatabase throws if
	 * the file cannot be opened for writing.
	 */
	public void open() throws SQLException {
		mDatabaseHelper = new DatabaseHelper(mContext);
		mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
	}

	public void close() {
		mDatabaseHelper.close();
	}

	/**
	 * Returns every row, but only the nine listed columns; bookno is not among them.
	 */
	public Cursor fetchAllData() {
		return mSQLiteDatabase.query(DB_TABLE, new String[] { FIELD_BOOKID,
				FIELD_TITLE, FIELD_TITLECN, FIELD_TEXTEN, FIELD_TEXTCN,
				FIELD_WORDS, FIELD_PHRASES,FIELD_PICNAME,FIELD_AUDIONAME}, null, null, null, null, null);
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails. bookID is
	 * passed as the null-column hack.
	 */
	public long insertData(NewText_Item newTextItem) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(FIELD_BOOKID, newTextItem.getBookID());
		initialValues.put(FIELD_TITLECN, newTextItem.getTitleCN());
		initialValues.put(FIELD_TITLE, newTextItem.getTitleEN());
		initialValues.put(FIELD_TEXTCN, newTextItem.getTextCN());
		initialValues.put(FIELD_TEXTEN, newTextItem.getTextEN());
		initialValues.put(FIELD_WORDS, newTextItem.getWords());
		initialValues.put(FIELD_PHRASES, newTextItem.getPhrases());
		initialValues.put(FIELD_PICNAME, newTextItem.getPicname());
		initialValues.put(FIELD_AUDIONAME, newTextItem.getAudioname());
		initialValues.put(FIELD_BOOKNO, newTextItem.getBookno());
		return mSQLiteDatabase.insert(DB_TABLE, FIELD_BOOKID, initialValues);
	}

 public boolean isExistRecord(NewText_Item newTextItem){
	 boolean bExistFlag=true;
	 String sSQL=null;
	 // For bookID 12 this builds select * from BOOKS where bookID="12". Any row count above zero
	 // leaves the flag true.
	 sSQL="select * from "+DB_TABLE+" where "+FIELD_BOOKID+"="+"\"";
	 sSQL=sSQL.concat(new Integer(newTextItem.getBookID()).toString().concat("\""));	 
	 Cursor mCursor=mSQLiteDatabase.rawQuery(sSQL, null);
	if (mCursor.getCount()==0) bExistFlag=false;
	mCursor.close();
	return bExistFlag;
 };
	

	/**
	 * rowId is matched against bookID. The distinct query's cursor is moved to its first row
	 * before it is returned, so the caller can read at once when a row matched.
	 */
	public Cursor fetchData(long rowId) throws SQLException  {
		Cursor mCursor = mSQLiteDatabase.query(true, DB_TABLE, new String[] {
				FIELD_BOOKID, FIELD_TITLE, FIELD_TITLECN, FIELD_TEXTEN,
				FIELD_TEXTCN, FIELD_WORDS, FIELD_PHRASES,FIELD_PICNAME,FIELD_AUDIONAME }, FIELD_BOOKID
				+ "=" + rowId, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}


	public Cursor QuerySomeData(int iFromID,int iToID) {
		String SQL="";
		String[] Args={"",""};
		Cursor mCursor = mSQLiteDatabase.rawQuery(SQL, Args);
		return mCursor;
	}
	
	private static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Opens qjkw.db at version 1. onCreate adds no tables, so the queries rely on a BOOKS
		 * table already present in the file.
		 */
		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS notes");
			onCreate(db);
		}
	}

	/**
	 * Reads the first row whose bookId equals the argument; SQLite column names ignore case, so
	 * this matches bookID. Such a row must exist, because the cursor getters throw when there is
	 * no current row. In textEN, textCN, words and phrases each <p> becomes a newline, so a<p>b
	 * reads as the two lines a and b.
	 */
	public newconcept_Item3 getItemDataFormDb(int bookID){
	String sSQL=null;
	sSQL="select * from "+DB_TABLE+" where bookId=";
	sSQL=sSQL.concat(new Integer(bookID).toString());
	Cursor cur=mSQLiteDatabase.rawQuery(sSQL, null);
	cur.moveToFirst();
	int Col=0;
	newconcept_Item3 kwbtinfo = new newconcept_Item3();
	Col=cur.getColumnIndex(FIELD_BOOKID);
	kwbtinfo.setBookID(cur.getInt(Col));
	Col=cur.getColumnIndex(FIELD_TITLE);
	kwbtinfo.setTitleEN(cur.getString(Col));
	Col=cur.getColumnIndex(FIELD_TITLECN);
	kwbtinfo.setTitleCN(cur.getString(Col));
	Col=cur.getColumnIndex(FIELD_TEXTEN);
	kwbtinfo.setTextEN(cur.getString(Col).replaceAll("<p>", "\n"));
	Col=cur.getColumnIndex(FIELD_TEXTCN);
	kwbtinfo.setTextCN(cur.getString(Col).replaceAll("<p>", "\n"));
	Col=cur.getColumnIndex(FIELD_WORDS);
	kwbtinfo.setWords(cur.getString(Col).replaceAll("<p>", "\n"));
	Col=cur.getColumnIndex(FIELD_PICNAME);
	kwbtinfo.setPicname(cur.getString(Col));
	Col=cur.getColumnIndex(FIELD_AUDIONAME);
	kwbtinfo.setAudioname(cur.getString(Col));
	Col=cur.getColumnIndex(FIELD_PHRASES);
	kwbtinfo.setPhrases(cur.getString(Col).replaceAll("<p>", "\n"));
	Col=cur.getColumnIndex(FIELD_BOOKNO);
	kwbtinfo.setBookno(cur.getInt(Col));
	// The cursor is closed before the return; the item keeps the values already read.
	cur.close();
	return kwbtinfo;	 
	}
	
}

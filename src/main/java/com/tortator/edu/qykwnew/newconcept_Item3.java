/*
 * Holds one item's values and derives two file names from bookno and bookID. getAudioname rebuilds
 * the audio name for books 2 to 4, and getLcrname always rebuilds the .lrc name. Both use the
 * lesson index bookID - (bookno - 1) * 100. clone gives a shallow copy.
 */
package com.tortator.edu.qykwnew;

import java.io.Serializable;

public class newconcept_Item3 implements Serializable, Cloneable {

	private static final long serialVersionUID = 262338173369312687L;

	private String audioname;
	private String picname;
	private String phrases;
	private String words;
	private String textEN;
	private String textCN;
	private String titleEN;
	private String titleCN;
	private int bookno;
	private int bookID;
	private String lcrname;

	public newconcept_Item3() {
		super();
	}

	public int getBookID() {
		return bookID;
	}

	public void setBookID(int bookID) {
		this.bookID = bookID;
	}

	public String getTitleEN() {
		return titleEN;
	}

	public void setTitleEN(String titleEN) {
		this.titleEN = titleEN;
	}

	public String getTitleCN() {
		return titleCN;
	}

	public void setTitleCN(String titleCN) {
		this.titleCN = titleCN;
	}

	public String getTextEN() {
		return textEN;
	}

	public void setTextEN(String textEN) {
		this.textEN = textEN;
	}

	public String getTextCN() {
		return textCN;
	}

	public void setTextCN(String textCN) {
		this.textCN = textCN;
	}

	public String getWords() {
		return words;
	}

	public void setWords(String words) {
		this.words = words;
	}

	public String getPhrases() {
		return phrases;
	}

	public void setPhrases(String phrases) {
		this.phrases = phrases;
	}

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getAudioname() {

		// For bookno 2, 3 or 4 the stored name is replaced: bookno 3 and bookID 215 give index 15
		// and "ly015.mp3", since %03d pads to three digits. Any other bookno returns whatever
		// setAudioname stored.
		boolean a = (this.getBookno() == 2);
		boolean b = (this.getBookno() == 3);
		boolean c = (this.getBookno() == 4);
		if (a || b || c) {
			int lessonindex = this.getBookID()
					- (this.getBookno() - 1) * 100;
			audioname = "ly" + String.format("%03d", lessonindex) + ".mp3";
		}

		return audioname;
	}

	public void setAudioname(String audioname) {
		this.audioname = audioname;
	}

	public int getBookno() {
		return bookno;
	}

	public void setBookno(int bookno) {
		this.bookno = bookno;
	}

	public String getLcrname() {
		// Recomputed on every call, so a value from setLcrname is replaced: bookno 3 and bookID
		// 215 give "lesson15.lrc", with no zero padding.
		int lessonindex1 = this.getBookID() - (this.getBookno() - 1) * 100;
		this.lcrname = "lesson" + lessonindex1 + ".lrc";
		return lcrname;
	}

	public void setLcrname(String lcrname) {
		this.lcrname = lcrname;
	}

	@Override
	public Object clone() {
		newconcept_Item3 o = null;
		try {
			// The class implements Cloneable, so super.clone succeeds. The copy shares the same
			// String references, which are immutable.
			o = (newconcept_Item3) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
}

/*
 * Holds one item's values as filled by NewText_Handler: eight string fields and the integers
 * bookno and bookID, plus downstate, which the handler never sets.
 */
package com.tortator.edu.qykwnew;

import java.io.Serializable;

public class NewText_Item implements Serializable {

	/**
	 * Fixed so that serialized items stay readable while the field layout remains compatible.
	 */
	private static final long serialVersionUID = 1323671580115477222L;

	/**
	 * String fields start null rather than empty; the handler checks for null before appending, so
	 * a field whose element never appeared stays null.
	 */
	private String audioname = null;
	private String picname = null;
	private String phrases = null;
	private String words = null;
	private String textEN = null;
	private String textCN = null;
	private String titleEN = null;
	private String titleCN = null;
	/**
	 * Integer fields default to 0 until set, so an item without a bookno or bookID element reports
	 * 0.
	 */
	private int bookno;
	private int bookID;
	private int downstate;

	public NewText_Item() {
		super();
	}
	
	public String getAudioname() {
		return audioname;
	}

	public void setAudioname(String audioname) {
		this.audioname = audioname;
	}

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getPhrases() {
		return phrases;
	}

	public void setPhrases(String phrases) {
		this.phrases = phrases;
	}

	public String getWords() {
		return words;
	}

	public void setWords(String words) {
		this.words = words;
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

	public int getBookno() {
		return bookno;
	}

	public void setBookno(int bookno) {
		this.bookno = bookno;
	}

	public int getBookID() {
		return bookID;
	}

	public void setBookID(int bookID) {
		this.bookID = bookID;
	}

	public int getDownstate() {
		return downstate;
	}

	public void setDownstate(int downstate) {
		this.downstate = downstate;
	}

}

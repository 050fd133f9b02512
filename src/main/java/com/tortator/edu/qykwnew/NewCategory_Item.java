/*
 * A serializable record for one category, holding its name, text link, image link, directories,
 * book number and two integer flags. The category activity fills it from the category table or
 * from the XML handler. It then reads downstate and prior to decide what a tap does.
 */
package com.tortator.edu.qykwnew;

import java.io.Serializable;

/**
 *名称:NewCategoryItem
 */

public class NewCategory_Item implements Serializable{
	private static final long serialVersionUID = 1323671580115477222L;
	private String link = null;
	private String category = null;
	private String imagelink = null;
	/**
	 * As read by the category list, 1 opens the lesson list and 0 means the texts still have to be
	 * downloaded.
	 */
	private int downstate;
	private String picturedirectory = null;
	private String mp3directory = null;
	/**
	 * As read by the category list, 0 allows a download without login and 1 requires a logged-in
	 * user.
	 */
	private int prior;
	private int bookno;

	public NewCategory_Item() {
		
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
	
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getImagelink() {
		return imagelink;
	}

	public void setImagelink(String imagelink) {
		this.imagelink = imagelink;
	}

	public int getDownstate() {
		return downstate;
	}

	public void setDownstate(int downstate) {
		this.downstate = downstate;
	}

	public String getPicturedirectory() {
		return picturedirectory;
	}

	public void setPicturedirectory(String picturedirectory) {
		this.picturedirectory = picturedirectory;
	}

	public String getMp3directory() {
		return mp3directory;
	}

	public void setMp3directory(String mp3directory) {
		this.mp3directory = mp3directory;
	}

	public int getPrior() {
		return prior;
	}

	public void setPrior(int prior) {
		this.prior = prior;
	}

	public int getBookno() {
		return bookno;
	}

	public void setBookno(int bookno) {
		this.bookno = bookno;
	}
		
}

/*
 * Serializable holder for the DownloadItem list that DownService reads from its "DownlaodList"
 * intent extra.
 */
package com.tortator.edu.downservice;

import java.io.Serializable;
import java.util.ArrayList;

//要下载任务的结构体
public class DownlaodList implements Serializable{

	private static final long serialVersionUID = 7684773988777796888L;
	/**
	 * Stays null until setDownloadItemList runs. The getter returns the stored list itself.
	 */
	private ArrayList<DownloadItem> DownloadItemList=null;

	public ArrayList<DownloadItem> getDownloadItemList() {
		return DownloadItemList;
	}

	public void setDownloadItemList(ArrayList<DownloadItem> downloadItemList) {
		DownloadItemList = downloadItemList;
	}
}

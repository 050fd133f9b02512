/*
 * Holds one download as a serializable bean of source address, target folder, file name and kind,
 * all set through setters. The tests wrap such items in a list and hand them to the download
 * service inside an intent extra.
 */
package com.tortator.edu.downservice;

import com.tortator.edu.utils.uConstants;

import java.io.Serializable;

//一个下载任务
public class DownloadItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String httpurl;
	private String savePath;
	private String filename;
	private uConstants.DownType downtype;

	public String getHttpurl() {
		return httpurl;
	}

	public void setHttpurl(String httpurl) {
		this.httpurl = httpurl;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public uConstants.DownType getDowntype() {
		return downtype;
	}

	public void setDowntype(uConstants.DownType downtype) {
		this.downtype = downtype;
	}
}

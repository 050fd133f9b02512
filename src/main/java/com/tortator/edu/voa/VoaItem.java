/*
 * Serializable bean for one news entry, with a file name derived from its mp3 address.
 */
package com.tortator.edu.voa;

import java.io.Serializable;

public class VoaItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String link;
	private String guid;
	private String pubDate;
	private String content;
	private String enclosureUrl;
	private String mp3Url;

	/**
	 * mp3地址的文件名，不含扩展名：图片与mp3都以它命名
	 */
	public String getFilename() {
		if (mp3Url == null)
			return null;
		String name = mp3Url.substring(mp3Url.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		// Only the last extension is cut, and only when the dot is not the first character:
		// "city-gardens.mp3" gives "city-gardens", "a.b.mp3" gives "a.b", and ".mp3" stays ".mp3".
		return dot > 0 ? name.substring(0, dot) : name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEnclosureUrl() {
		return enclosureUrl;
	}

	public void setEnclosureUrl(String enclosureUrl) {
		this.enclosureUrl = enclosureUrl;
	}

	public String getMp3Url() {
		return mp3Url;
	}

	public void setMp3Url(String mp3Url) {
		this.mp3Url = mp3Url;
	}
}

/*
 * Holds two static string helpers: one keeps only the digits, the other appends parser text
 * chunks.
 */
package com.tortator.edu.utils;

public class myStringUtils {
	/**
	 * 只保留数字，如服务器返回的" 1\r\n"得到"1"
	 */
	public static String FilterStr(String str) {
		return str.replaceAll("[^0-9]", "");
	}

	/**
	 * 已有文本接上新到的一段；已有为null时就是这一段（解析器可把一个元素的文本分几次交来）
	 */
	public static String join(String text, String chunk) {
		return text == null ? chunk : text.concat(chunk);
	}
}

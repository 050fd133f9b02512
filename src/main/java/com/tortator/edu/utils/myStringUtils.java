package com.tortator.edu.utils;

public class myStringUtils {
	/**
	 * 只保留数字，如服务器返回的" 1\r\n"得到"1"
	 */
	public static String FilterStr(String str) {
		return str.replaceAll("[^0-9]", "");
	}
}

/*
 * Fetches a URL and saves its body as an mp3, text or png file under a given folder, returning a
 * status code from uConstants. Each download method builds the full target path with the
 * FileUtilsNew name helpers. If that file exists, the method returns MGS_EXIST without touching
 * the network. Otherwise it opens a stream through getInputStreamFromURLNew, hands it to the
 * matching FileUtilsNew writer and closes it in a finally block. A null stream, a null written
 * file, an exception while writing or a failed close each yield MSG_FAIL; only a run with none of
 * these yields MSG_SUCCESS.
 */
package com.tortator.edu.downservice;

import android.util.Log;

import com.tortator.edu.utils.FileUtilsNew;
import com.tortator.edu.utils.uConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class HttpDownloader {	
		
	
	public int downloadMp3(String urlStr,String path,String fileName)
	{
		Log.v("test", "downloadMp3---1");
		InputStream inputStream = null;
		String fullPath=FileUtilsNew.fillMP3Name(FileUtilsNew.fillPath(path).concat(fileName));
		if(FileUtilsNew.isFileExist(fullPath)){
			return uConstants.MGS_EXIST;
		}
		// Starts as success; the steps below can only lower it to MSG_FAIL.
		int RetResult = uConstants.MSG_SUCCESS;		
		Log.v("test", "downloadMp3---2");
		inputStream = getInputStreamFromURLNew(urlStr);
		
		if (inputStream == null){
			RetResult = uConstants.MSG_FAIL;
		}
		try {
			if (inputStream != null) {

				File resultFile = null;
				try {
					Log.v("test", "downloadMp3---3");
				resultFile = FileUtilsNew.writeStreamToMp3File(path,fileName,inputStream);
				if (resultFile == null){
					RetResult = uConstants.MSG_FAIL;
					Log.v("test", "downloadMp3---4");
				}
				Log.v("test", "downloadMp3---5");
				} catch (Exception e) {
					Log.v("test", String.valueOf(e));
					RetResult = uConstants.MSG_FAIL;
				}				
			} else {
				RetResult = uConstants.MSG_FAIL;
			}

		}finally {
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					// A failed close turns an otherwise successful download into MSG_FAIL.
					RetResult = uConstants.MSG_FAIL;
				}
			}
		}	
		Log.v("test", "downloadMp3---6");
		return RetResult;
	}
	
	
	public int downloadText(String urlStr,String path,String fileName)
	{
		Log.v("test", "downloadText---1");
		InputStream inputStream = null;
		String fullPath=FileUtilsNew.fillTextName(FileUtilsNew.fillPath(path).concat(fileName));
		if(FileUtilsNew.isFileExist(fullPath)){
			return uConstants.MGS_EXIST;
		}
		int RetResult = uConstants.MSG_SUCCESS;
		
		Log.v("test", "downloadText---2");
		inputStream = getInputStreamFromURLNew(urlStr);
		
		if (inputStream == null){
			RetResult = uConstants.MSG_FAIL;
		}
		try {
			if (inputStream != null) {

				File resultFile = null;
				try {
					Log.v("test", "downloadText---3");
				// Exceptions from this writer are mapped to MSG_FAIL without being logged.
				resultFile = FileUtilsNew.writeStreamToTextFile(path,fileName,inputStream);
				if (resultFile == null){
					RetResult = uConstants.MSG_FAIL;
					Log.v("test", "downloadText---4");
				}
				Log.v("test", "downloadText---5");
				} catch (Exception e) {
					RetResult = uConstants.MSG_FAIL;
				}				
			} else {
				RetResult = uConstants.MSG_FAIL;
			}

		}finally {
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					RetResult = uConstants.MSG_FAIL;
				}
			}
		}	
		Log.v("test", "downloadText---6");
		return RetResult;
	}
	
	

	/*
	 * 根据URL获取图片
	 */
	public int downloadBitmap(String urlStr,String path,String fileName) {
		InputStream inputStream = null;
		
		String fullPath=FileUtilsNew.fillPngName(FileUtilsNew.fillPath(path).concat(fileName));
		if(FileUtilsNew.isFileExist(fullPath)){
			return uConstants.MGS_EXIST;
		}
		
		int RetResult = uConstants.MSG_SUCCESS;

		try {
			// Here the stream is opened inside the try, so a runtime exception while connecting is
			// also caught and mapped to MSG_FAIL.
			inputStream = getInputStreamFromURLNew(urlStr);
           
			if (inputStream != null) {
				File resultFile = FileUtilsNew.writeStreamToPngFile(path,
						fileName, inputStream);
				if (resultFile == null) {
					RetResult = uConstants.MSG_FAIL;
				}
			} else {
				RetResult = uConstants.MSG_FAIL;
			}

		} catch (Exception ex) {
			RetResult = uConstants.MSG_FAIL;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					RetResult = uConstants.MSG_FAIL;
				}
			}
		}
		return RetResult;
	}
	
	
	
	/**
	 * Returns null instead of throwing. A malformed URL skips the connection, and any IOException
	 * while connecting or opening the stream is dropped. The caller owns the returned stream and
	 * must close it.
	 */
	public InputStream getInputStreamFromURLNew(String urlStr) {
		boolean bOK = true;
		InputStream inputstream=null;
		URL url = null;
		try {
			url = new URL(urlStr);
		} catch (MalformedURLException e) {
			bOK = false;
		}
		
		
		if (url != null && bOK) {
			try {
				URLConnection urlConn = url.openConnection();
				inputstream = urlConn.getInputStream();
			} catch (IOException e) {}
		}
		return inputstream;
	}
}

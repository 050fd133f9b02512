package com.tortator.edu.downservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tortator.edu.utils.FileUtilsNew;
import com.tortator.edu.utils.uConstants;

//下载服务
public class DownService  extends Service{
	@Override
	public IBinder onBind(Intent intent) {		
		return null;
	}

	/**
	 * Each start spawns its own thread for the list in the "DownlaodList" extra. A start without
	 * that extra fails before the thread begins. A restart by the system after its process was
	 * killed has no intent and so nothing to download.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {			
		if (intent == null)
			return super.onStartCommand(intent, flags, startId);
		DownlaodList mDownlaodList = (DownlaodList)intent.getSerializableExtra("DownlaodList");
		DownloadThread downloadThread = new DownloadThread(mDownlaodList);
		Thread thread = new Thread(downloadThread);
		thread.start();
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 下载的线程类
	 * 
	 */
	class DownloadThread implements Runnable {	
		private DownlaodList mDownlaodList;	
		public DownloadThread(DownlaodList downlaodList) {				
			mDownlaodList =downlaodList;
		}
	
		@Override
		public void run() {
			String fullPath = null;
			HttpDownloader httpDownloader = new HttpDownloader();			
			// Items download one after another on this thread, sharing one downloader.
			for (DownloadItem downloadItem : mDownlaodList.getDownloadItemList()) {
				String httpurl = downloadItem.getHttpurl();
				String savePath = downloadItem.getSavePath();
				String filename = downloadItem.getFilename();
				if(downloadItem.getDowntype()==uConstants.DownType.DOWNTYPE_MP3){
					fullPath = FileUtilsNew.fillMP3Name(FileUtilsNew.fillPath(savePath).concat(filename));
				}else if(downloadItem.getDowntype()==uConstants.DownType.DOWNTYPE_BITMAP){
					fullPath = FileUtilsNew.fillJpgName(FileUtilsNew.fillPath(savePath).concat(filename));
				}			
				// Files already on disk are skipped, so restarting the service does not fetch them
				// again.
				if (!FileUtilsNew.isFileExist(fullPath)) {
					switch (downloadItem.getDowntype()) {
						case DOWNTYPE_MP3:
							httpDownloader.downloadMp3(httpurl,savePath,filename);					
							break;
					    case DOWNTYPE_BITMAP:
							httpDownloader.downloadBitmap(httpurl,savePath,filename);						
							break;
					default:
						break;
					}	
				}
			}
		}
	}	
	
}

/*
 * Third-level screen: loads the detail file for the chosen subtopic from assets, lists its
 * sentences, and plays each sentence's mp3 from the module's SD folder. For title "01.02" the file
 * is "qjyy_01.txt", and its rows are then filtered to titles starting with "01.02". Tapping a row
 * with no local file starts a background download under a spinner. The worker posts its result
 * code to handler, which on success refreshes the list so the icon hides; playback happens on a
 * later tap. One MediaPlayer is reused for every tap and released in onDestroy.
 */
package com.tortator.edu.qjyy;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.tortator.edu.downservice.HttpDownloader;
import com.tortator.edu.utils.FileUtilsNew;
import com.tortator.edu.utils.MessageBox;
import com.tortator.edu.utils.MoudleInfo;
import com.tortator.edu.utils.ResourceAccess;
import com.tortator.edu.utils.uConstants;
import com.tortator.main.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

public class qjyyActivity3 extends ListActivity {
	private jqyyDataMapDetail dataMap;
	private List<Map<String, Object>> mData;
	/**
	 * Set by the click and by handler on a successful download.
	 */
	private boolean bExist;
	private jqyyAdapter3 adapter;
	private MediaPlayer mMediaPlayer = null;
	private MoudleInfo moudleInfo; 
	/**
	 * Written on each tap and read by the download thread, so the thread fetches the name of the
	 * row tapped last.
	 */
	private String mp3Name;
	private ProgressDialog progressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String title = getIntent().getStringExtra("title");
		String infoCN = getIntent().getStringExtra("infoCN");
		
		mMediaPlayer = new MediaPlayer();		
		moudleInfo = new MoudleInfo(uConstants.Moudle.QJYY);
		// The folder must exist before the download writes into it and before rows check for files
		// there.
		FileUtilsNew.createDir(moudleInfo.getMouleSDPath()); //创建路径
		// The title must contain a dot. Titles from qjyyActivity2 have exactly one, so "01.02"
		// gives "01".
		String temp = title.substring(0, title.indexOf("."));
		String filename = "qjyy_".concat(temp).concat(".txt");		
		String fullname = moudleInfo.getMoudleAssetsPath().concat(filename);
		dataMap = new jqyyDataMapDetail();		
		readFileToMapNew(fullname);
		
		mData = dataMap.getData(dataMap.mapCatelog3, title);
		adapter = new jqyyAdapter3(this, mData);
		setListAdapter(adapter);
		setTitle(infoCN);
	}

	// 页面销毁时释放播放器
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player's native resources; it is not used after this point.
		mMediaPlayer.release();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		mp3Name = ((String) mData.get(position).get("title")).concat(".mp3");
		String FullMp3Name = moudleInfo.getMouleSDPath().concat(mp3Name);
		bExist = FileUtilsNew.isFileExist(FullMp3Name); //判断mp3是否存在，不存在就去下载，并播放
		if(!bExist)
			downProgress();
		// downProgress only starts the thread and does not change bExist, so each tap either
		// downloads or plays, never both.
		if (bExist) {
			playMusic(FullMp3Name);
		}
	}

	/**
	 * Built during field setup on the main thread, so handleMessage runs there and can touch the
	 * dialog and adapter. msg.what carries the download code. Codes other than MSG_SUCCESS and
	 * MSG_FAIL only close the dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 结束进度条
			progressDialog.dismiss();
			int Istate = msg.what;
			if( Istate == uConstants.MSG_SUCCESS)
			{
				bExist = true; // 下载成功，刷新列表
				adapter.notifyDataSetChanged();
			}
			else{
				if( Istate == uConstants.MSG_FAIL){
					MessageBox messageBox = new MessageBox(qjyyActivity3.this);
					messageBox.showMessageTip("下载对应的mp3失败。");
				}
			}
		};
	};
	
	
	private void downProgress() {
		// 开始进度条
		progressDialog = new ProgressDialog(qjyyActivity3.this);
		// 设置ProgressDialog 的进度条风格，
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 的标题
		progressDialog.setTitle(R.string.tip_messageboxTitle);
		// 设置ProgressDialog 的消息内容
		progressDialog.setMessage(getResources()
				.getString(R.string.tip_downloading));
		// 不确定进度
		progressDialog.setIndeterminate(true);
		// 设置ProgressDialog 是否可以按退回按键取消
		progressDialog.setCancelable(true);
		// Cancel only closes the dialog; the thread keeps downloading, and its result still
		// reaches handler.
		progressDialog.setButton(getResources().getString(
				R.string.btn_cancel), new BtnDialogListener());
		// 显示进度条
		progressDialog.show();

		// 启动线程下载
		new Thread() {
			public void run() {
				try {
					int Istate = downloadmp3(mp3Name); // 下载对应的mp3文件
					handler.sendEmptyMessage(Istate);
				} catch (Exception e) {
					handler.sendEmptyMessage(uConstants.MSG_FAIL);
				}
			}
		}.start();
	}
	
	class BtnDialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			progressDialog.dismiss();
		}

	}
	
	/**
	 * The URL is the module's HTTP base plus the file name, and the file is saved under the same
	 * name in the SD folder. The returned code is what handler compares.
	 */
	private int downloadmp3(String mp3Name) {  //下载对应的mp3音频文件
		int resultDownload;
		String mp3URL = moudleInfo.getMoudleHttpUrl().concat(mp3Name);
		HttpDownloader httpDownloader = new HttpDownloader();
		resultDownload = httpDownloader.downloadMp3(mp3URL,
				moudleInfo.getMouleSDPath(), mp3Name);
		return resultDownload;
	}


	private void playMusic(String mp3) {
		try {
			// reset returns the shared player to its idle state, so a new source can be set
			// whatever it was doing before.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(mp3);

			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (IOException e) {
			// 文件损坏无法播放：提示并删除，下次点击重新下载
			new MessageBox(this).showMessageTip(R.string.tip_errorMp3);
			FileUtilsNew.deleteOneFile(mp3);
		}
	}
	
	/**
	 * Reads as UTF-8, unlike the catalog's GBK. Lines are trimmed, and PraseLine ignores empty
	 * ones. If an IOException occurs, the screen lists whatever was parsed before it.
	 */
	private void readFileToMapNew(String filename){
		ResourceAccess ra = new ResourceAccess(this);
		try {
			BufferedReader mReader = new BufferedReader(new InputStreamReader(ra.getInputStreamFomAssets(filename), "UTF-8"));
			String aLine; 
			while ((aLine = mReader.readLine()) != null) {
				dataMap.PraseLine(aLine.trim());
			}  
			mReader.close();
		} catch (IOException e) {
			MessageBox messageBox = new MessageBox(this);
			messageBox.showMessageTip("打开对应的数据文件失败。");
		}
	}
}

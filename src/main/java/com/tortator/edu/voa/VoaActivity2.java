/*
 * Shows one VOA article passed in as the "data" extra: title, date, an optional PNG and HTML
 * content in a WebView, with controls for the article's MP3. The MP3 is kept on the module SD path
 * as filename plus ".mp3". bExistMp3 records whether that file is present, and the download and
 * play button images follow it and bPlaying. Downloads run on a worker thread and report through
 * handler. Playback cycles through play, pause and resume on one MediaPlayer, which is stopped in
 * onStop and released in onDestroy. Auto-scroll moves one pixel every scrollGap milliseconds; the
 * gap is chosen in a dialog and stored in SettingPreferences.
 */
package com.tortator.edu.voa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortator.edu.downservice.HttpDownloader;
import com.tortator.edu.utils.FileUtilsNew;
import com.tortator.edu.utils.MessageBox;
import com.tortator.edu.utils.MoudleInfo;
import com.tortator.edu.utils.uConstants;
import com.tortator.main.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VoaActivity2 extends Activity
{
	/**
	 * Created once in onCreate and reused; ActionPlay resets it before each fresh start.
	 */
	private MediaPlayer mMediaPlayer;
	private VoaItem voaitem;
	private ProgressDialog progressDialog;
	private MoudleInfo moudleInfo;
	private String fullMp3Name;
	/**
	 * With bPause this forms three states: stopped (both false), playing and paused. playMp3
	 * chooses the next action from them.
	 */
	private boolean bPlaying = false;
	private boolean bPause = false;
	private boolean bExistMp3 = false;
	private TextView voa_setting2;
	private TextView voa_download2;
	private TextView voa_play2;
	private TextView voa_title2;
	private TextView voa_date2;
	private TextView voa_scroll2;
	
	private ImageView voa_imageview;
	
	private WebView mWebView;
	private ScrollView scrollview;
	private LinearLayout mlayout;
	/**
	 * Milliseconds between one-pixel scroll steps; onCreate replaces it with the saved value.
	 */
	private int   scrollGap =100;
	private Handler mHandler;
	private boolean bScrolling = false;

	/**
	 * off is the distance the content can scroll; when the content fits (off <= 0) nothing is
	 * scrolled or reposted. Reaching the bottom stops the loop and restores the start image;
	 * otherwise the runnable reposts itself after scrollGap ms. Example: 1500 px of content in a
	 * 1000 px view gives off = 500, so with a 100 ms gap the bottom is reached after about 50
	 * seconds.
	 */
	private Runnable ScrollRunnable=new Runnable()
	{
		public void run()
		{
			int off = mlayout.getMeasuredHeight() - scrollview.getHeight();
			if (off > 0)
			{
				scrollview.scrollBy(0, 1);
				if (scrollview.getScrollY() == off)
				{
					mHandler.removeCallbacks(this);
					bScrolling = false;
					voa_scroll2.setBackgroundResource(R.drawable.up_green);
				}
				else
					 mHandler.postDelayed(this,scrollGap);
			}
		}
	};
	// 点击监听器
	private View.OnClickListener textClickListene = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.voa_setting2:
					setting();
					break;
				case R.id.voa_scroll:
					scrollviewEx();
					break;

				case R.id.voa_play2:// 播放
				{
					// Play is refused with a tip while no local MP3 file was found.
					if (bExistMp3 == true)
					{
						playMp3(fullMp3Name);
					}
					else
					{
						new MessageBox(VoaActivity2.this).showMessageTip(R.string.tip_noMp3);
					}
				}
					break;
				case R.id.voa_download2:// 下载
				{
					// A download starts only when no local file exists.
					if (bExistMp3 == true)
					{
						new MessageBox(VoaActivity2.this).showMessageTip(R.string.tip_ExistMp3);
					}
					else
					{
						updateData();
					}
				}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voa_list2);
		mMediaPlayer = new MediaPlayer();
		// FindView reads the title, date and filename from this item, so it must run after this
		// assignment.
		voaitem = (VoaItem) this.getIntent().getSerializableExtra("data");
		moudleInfo = new MoudleInfo(uConstants.Moudle.VOA);
		mHandler=new Handler();
		FindView();
		
		
        this.setTitle(voaitem.getTitle());
		// The same name is used by downMp3 as its target and by ActionPlay as its source, so the
		// existence check matches what was downloaded.
		fullMp3Name = moudleInfo.getMouleSDPath().concat(voaitem.getFilename()).concat(".mp3");
		bExistMp3 = FileUtilsNew.isFileExist(fullMp3Name);

		setDownJpg(bExistMp3);

		setPlayJpg();
		mWebView.loadDataWithBaseURL("", voaitem.getContent(), "text/html", "utf-8", "");
		mWebView.requestFocus();
		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

		// Read last so the saved gap replaces the field default; SettingPreferences also falls
		// back to 100.
		scrollGap = new SettingPreferences(this).readScrollGap();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}


	private void FindView()
	{
		scrollview = (ScrollView) this.findViewById(R.id.voa_ScrollView2);
		mlayout = (LinearLayout) this.findViewById(R.id.voa_LinearLayout2);
		mWebView = (WebView) this.findViewById(R.id.voa_webwiew2);
		voa_setting2 = (TextView) this.findViewById(R.id.voa_setting2);
		
		
		voa_download2 = (TextView) this.findViewById(R.id.voa_download2);
		voa_play2 = (TextView) this.findViewById(R.id.voa_play2);
		voa_title2 = (TextView) this.findViewById(R.id.voa_title2);

		voa_date2 = (TextView) this.findViewById(R.id.voa_date2);
		voa_imageview=(ImageView) this.findViewById(R.id.voa_imageview);
		voa_scroll2=(TextView) this.findViewById(R.id.voa_scroll);
		

		voa_setting2.setOnClickListener(textClickListene);
		voa_scroll2.setOnClickListener(textClickListene);

		voa_download2.setOnClickListener(textClickListene);
		voa_play2.setOnClickListener(textClickListene);

		voa_title2.setText(voaitem.getTitle());
		voa_date2.setText(voaitem.getPubDate());
		
		// Looks in the module SD path for filename plus ".png"; the ImageView is hidden when no
		// bitmap loads.
		Bitmap bitmap = FileUtilsNew.getFileToBitmap(moudleInfo.getMouleSDPath(), voaitem.getFilename().concat(".png"));
		if (bitmap != null)
		{
			voa_imageview.setVisibility(View.VISIBLE);
			voa_imageview.setImageBitmap(bitmap);
		}
		else
		{
			voa_imageview.setVisibility(View.GONE);

		}
	}

	/*------------------------
	 *-更新Mp3
	 *--------------------------*/
	private void updateData()
	{
		progressDialog = new ProgressDialog(VoaActivity2.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置进度条的标题
		progressDialog.setTitle(R.string.tip_messageboxTitle);
		// 设置 此进度条显示的说明信息
		progressDialog.setMessage(getResources().getString(R.string.tip_downloading));
		// 不确定进度
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setButton("取消", new BtnDialogListener());
		progressDialog.show();

		// downMp3 runs off the UI thread and its result code goes to handler on the UI thread.
		new Thread()
		{
			public void run()
			{
				try
				{
					int msg = downMp3();
					handler.sendEmptyMessage(msg);
				}
				catch (Exception e)
				{
				}
			}
		}.start();
	}

	class BtnDialogListener implements android.content.DialogInterface.OnClickListener
	{
		public void onClick(DialogInterface dialog, int which)
		{
			progressDialog.dismiss();
		}
	}

	/*----下载Mp3后的Handler消息处理----*/
	private Handler handler = new Handler()
	{
		// On success bExistMp3 is checked again on disk rather than assumed, then both button
		// images are refreshed.
		public void handleMessage(Message msg)
		{
			progressDialog.dismiss();
			int iState = msg.what;
			if (iState == uConstants.MSG_SUCCESS)
			{

				bExistMp3 = FileUtilsNew.isFileExist(fullMp3Name);
				setDownJpg(bExistMp3);
				setPlayJpg();
			}
			else if (iState == uConstants.MSG_FAIL)
			{
				new MessageBox(VoaActivity2.this).showMessageTip("更新文件失败，请检查网络是否连接正常。");
			}
		}
	};

	/**
	 * Returns MSG_FAIL without downloading when the file already exists; otherwise returns the
	 * code from downloadMp3, which the handler compares with MSG_SUCCESS and MSG_FAIL.
	 */
	private int downMp3()
	{

		int iResult = uConstants.MSG_FAIL;
		if (FileUtilsNew.isFileExist(fullMp3Name) == false)
		{
			HttpDownloader mDown = new HttpDownloader();
			iResult = mDown.downloadMp3(voaitem.getMp3Url(), moudleInfo.getMouleSDPath(), voaitem.getFilename().concat(".mp3"));
			Log.v("test", "downMp3");
		}
		return iResult;
	}

	/**
	 * Playing pauses, paused resumes, and otherwise playback starts from the beginning.
	 */
	private void playMp3(String mp3name)
	{
		if (bPlaying == true)
		{
			ActionPause();
		}
		else if (bPause == true)
		{
			ActionGoon();
		}
		else
		{
			ActionPlay();
		}
	}

	private void ActionPause()
	{
		mMediaPlayer.pause();// 暂停
		bPlaying = false;
		bPause = true;
		setPlayJpg();

	}

	private void ActionGoon()
	{

		mMediaPlayer.start();
		bPlaying = true;
		bPause = false;

		setPlayJpg();
	}

	/**
	 * Any failure to open or prepare the file is treated as a bad download: a tip is shown and the
	 * file is deleted so it can be fetched again. The flag and button images change only if the
	 * delete succeeds.
	 */
	private void ActionPlay()
	{
		boolean bOk = true;
		mMediaPlayer.reset(); // 关闭原来的资源，打开新的资源
		try
		{
			File file = new File(fullMp3Name);
			FileInputStream fis = new FileInputStream(file);
			mMediaPlayer.setDataSource(fis.getFD());
			fis.close(); // the player keeps its own copy of the descriptor
			mMediaPlayer.prepare(); // 准备播放数据
		}

		catch (IllegalArgumentException | IllegalStateException | IOException e)
		{
			bOk = false;
		}
		if (bOk)
		{
			// Starts at position 0 and marks the player as playing.
			mMediaPlayer.seekTo(0);
			mMediaPlayer.start();
			bPlaying = true;
			bPause = false;
			setPlayJpg();
		}
		else
		{
			new MessageBox(VoaActivity2.this).showMessageTip(R.string.tip_errorMp3);
			if (FileUtilsNew.deleteOneFile(fullMp3Name) == true)
			{
				bExistMp3 = false;
				setDownJpg(bExistMp3);
				setPlayJpg();
			}
		}
	}

	/**
	 * Gray play image when there is no file, blue pause image while playing, and blue play image
	 * when stopped or paused.
	 */
	private void setPlayJpg()
	{
		int rsid = 0;
		if (bExistMp3)
		{
			if (bPlaying)
			{
				rsid = R.drawable.audio_pause_blue;
			}
			else
			{
				rsid = R.drawable.audio_play_blue;
			}
		}
		else
		{
			rsid = R.drawable.audio_play_gray;
		}
		voa_play2.setBackgroundResource(rsid);

	}

	/**
	 * Grey download image once the file exists, blue while it can still be downloaded.
	 */
	private void setDownJpg(boolean bExist)
	{
		int rsid = 0;
		if (bExist)
		{
			rsid = R.drawable.down_grey;
		}
		else
		{
			rsid = R.drawable.down_blue;
		}
		voa_download2.setBackgroundResource(rsid);

	}
	
	/**
	 * Stopping removes the pending runnable; starting posts it at once and shows the stop image.
	 */
	private void scrollviewEx()
	{
		if (bScrolling)
		{
			mHandler.removeCallbacks(ScrollRunnable);	
			bScrolling = false;
			voa_scroll2.setBackgroundResource(R.drawable.up_green);
		}
		else
		{
			mHandler.post(ScrollRunnable);
			bScrolling = true;
			voa_scroll2.setBackgroundResource(R.drawable.up_stop_green);
		}
	}
	/**
	 * Maps the dialog choice to a gap in milliseconds: 0 gives 20, 1 gives 50, 2 gives 100 and 3
	 * gives 200; any other index keeps the current gap. A running scroll picks up the new value on
	 * its next step, because ScrollRunnable reads the field each time.
	 */
	private void saveConfig(int which)
	{
		switch (which)
		{
			case 0:
				scrollGap = 20;
				break;
			case 1:
				scrollGap = 50;
				break;
			case 2:
				scrollGap = 100;
				break;
			case 3:
				scrollGap = 200;
				break;
		}
		new SettingPreferences(this).saveScrollGap(scrollGap);
	}
	
	/**
	 * Inverse of saveConfig, used as the dialog's preselected item; a gap outside the four values
	 * preselects index 0.
	 */
	private int getindex()
	{
		int result=0;
		switch (scrollGap)
		{
			case 20:
				result=0;
				break;
			case 50:
				result=1;
				break;
			case 100:
				result=2;
				break;
			case 200:
				result=3;
				break;
		}
		return result;

	}
	

	private void setting()
	{
		
		// Choosing an item saves it at once and closes the dialog. saveConfig interprets the
		// chosen index, so the labels in VOA_SELECTOR must follow the order of its cases.
		new AlertDialog.Builder(this).setTitle("请选择")
				.setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(uConstants.VOA_SELECTOR, getindex(), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						saveConfig(which);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();


	}
	
	
	/**
	 * Stops a running player and clears bPlaying. If it was playing, bPause is already false, so
	 * the next play tap goes through ActionPlay, which resets the stopped player and prepares it
	 * again.
	 */
	public void onStop()
	{
		super.onStop();
		bPlaying = false;
		if (mMediaPlayer.isPlaying())
		{
			mMediaPlayer.stop();
		}
	}

	// 播放器在离开时停止，在页面销毁时才释放，回到页面后还能再播放
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mMediaPlayer.release();
	}
}

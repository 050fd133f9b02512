/*
 * Shows one lesson's text, loaded from a database row, and plays or downloads the lesson's mp3.
 * onCreate takes the item from the intent extra "VALUE" and reloads the full row by its book ID.
 * It checks whether the mp3 already exists under the book's directory, wires views and listeners,
 * draws the top bar and shows the English view. mp3Statue holds the player state (-1 not started
 * or finished, 0 playing, 1 paused), which drives both playMp3 and the icon set displaybar shows,
 * while a Handler runnable polls the player every 100 ms to move the seek bar. Text colour,
 * background and size come from SettingPreferences, are applied to the views and are saved back on
 * every change.
 */
package com.tortator.edu.qykwnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tortator.edu.dbAdapter.NenCategory_DataBaseAdapter;
import com.tortator.edu.dbAdapter.Newconcept_DataBaseAdapter;
import com.tortator.edu.downservice.HttpDownloader;
import com.tortator.edu.utils.FileUtilsNew;
import com.tortator.edu.utils.MessageBox;
import com.tortator.edu.utils.uConstants;
import com.tortator.main.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class NewConcept_Activity3 extends Activity {

	private MediaPlayer mMediaPlayer = null;
	/**
	 * Set in onDestroy so that updateThread stops rescheduling itself.
	 */
	private boolean bFlagExit = false;
	/**
	 * Set in onCreate from the file's presence and set true by mhandler after a successful
	 * download; decides whether the mp3 cell plays or offers a download.
	 */
	private boolean bMp3Exist = false;
	private int mp3Statue = -1;
	/**
	 * Starts false, so user seeks work from the start.
	 */
	private boolean isauto = false;

	private newconcept_Item3 data = null;

	private SeekBar mSeekBar = null;

	private ImageView Imgview;
	private TextView tvTitle, tvText, nowPlayTime, allTime;
	private RelativeLayout rl_main;
	private LinearLayout ll_text;
	
	private GridView gvTopBar;
	
	private ProgressDialog progressDialog;
	
	private int backgroundcolor, fontcolor, fontsize;
	
	/**
	 * The two icon sets differ only in the last cell, play versus pause, which is position 5 and
	 * reaches case 5 in SwitchAction.
	 */
	private int[] topbar_image_array1 = { R.drawable.texten48,
			R.drawable.textall32, R.drawable.textcn48, R.drawable.phrases48,
			R.drawable.word48, 
			R.drawable.play48 };
	private int[] topbar_image_array2 = { R.drawable.texten48,
			R.drawable.textall32, R.drawable.textcn48, R.drawable.phrases48,
			R.drawable.word48, 
			R.drawable.pause48 };
	Handler handler = new Handler();
	/**
	 * Created on the main thread, so download results sent from the worker thread are handled
	 * here, where views and dialogs may be touched. The progress dialog from dialog() is dismissed
	 * for every message, and codes other than success or fail show nothing.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			int iState = msg.what;
			if (iState == uConstants.MSG_SUCCESS) {
				bMp3Exist = true;
				new MessageBox(NewConcept_Activity3.this).showMessageA("下载对应的mp3成功！");
			} else if (iState == uConstants.MSG_FAIL) {
				new MessageBox(NewConcept_Activity3.this).showMessageA("下载对应的mp3失败。");
			}
		}
	};

	/**
	 * Reschedules itself every 100 ms until bFlagExit is set. StrartbarUpdate starts it and
	 * removeCallbacks stops it. The max is reset on each tick from the player's duration.
	 */
	Runnable updateThread = new Runnable() {

		public void run() {
			if (!bFlagExit) {
				int CurrentPosition = mMediaPlayer.getCurrentPosition();
				nowPlayTime.setText(ShowTime(CurrentPosition));
				int mMax = mMediaPlayer.getDuration();
				mSeekBar.setMax(mMax);
				mSeekBar.setProgress(CurrentPosition);
				handler.postDelayed(updateThread, 100);
			}
		}
	};

	private SeekBar.OnSeekBarChangeListener mSeekBarClickListener = new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// A seek is applied only for the user's own change while isauto is false, not for the
			// update loop's setProgress. Dragging sets it false, and releasing the thumb or
			// finishing the track sets it true.
			if (fromUser && !isauto) {
				mMediaPlayer.seekTo(progress);
				nowPlayTime.setText(ShowTime(progress));
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			isauto = false;
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			isauto = true;
		}
	};

	/**
	 * Resets the bar to 0 of 100, hides the time views and sets the state to -1, so the next tap
	 * on the mp3 cell prepares the file again.
	 */
	private MediaPlayer.OnCompletionListener CompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mMediaPlayer.stop();
			isauto = true;
			mSeekBar.setProgress(0);
			mSeekBar.setMax(100);
			mSeekBar.setVisibility(View.GONE);
			nowPlayTime.setVisibility(View.GONE);
			allTime.setVisibility(View.GONE);
			mp3Statue = -1;
			displaybar(mp3Statue);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before the player is released, so a tick that is already posted returns without
		// touching it.
		bFlagExit = true;
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses only when playing, as a tap on the pause cell does, and then redraws the bar.
		if (mMediaPlayer != null) {
			if (mp3Statue == 0) {
				mp3Statue = 1;
				mMediaPlayer.pause();
				handler.removeCallbacks(updateThread);
			}
			displaybar(mp3Statue);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result code returns without doing anything.
		switch (resultCode) {
		default:
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qjkw2);
		data = new newconcept_Item3();
		mMediaPlayer = new MediaPlayer();
		
		// The extra must be a NewText_Item. Only its book ID is used, because getTextNew replaces
		// data with the full database row.
		NewText_Item item =(NewText_Item)getIntent().getSerializableExtra("VALUE");
		getTextNew(item.getBookID());
		// The path is the book directory plus the audio name, passed through fillMP3Name; playMp3
		// builds the same path, and downloadmp3 saves under that directory and name.
		String fullfilename = FileUtilsNew.fillMP3Name(FileUtilsNew.getBooknoSdDir(data.getBookno())
				.concat(data.getAudioname()));
		bMp3Exist = FileUtilsNew.isFileExist(fullfilename);
		FindView();
		setListener();
		
		// Creates the per-book directory used by downloads and playback.
		FileUtilsNew.createDir(FileUtilsNew.getBooknoSdDir(data.getBookno()));
		Typeface mFace = Typeface.createFromAsset(getAssets(), "font/SEGOEUI.TTF");
		tvText.setTypeface(mFace);
		displaybar(mp3Statue);
		SwitchAction(0, data);
		// Lessons are numbered in blocks of 100 per book. For example, bookID 215 in book 3 gives
		// 215 - 200 = lesson 15.
		int index= data.getBookID() - (data.getBookno() - 1) * 100;
		setTitle("第" + data.getBookno() + "册" + " 第" + index +"课");
		// setConfigure also saves, so the values read here are written straight back.
		readConfigure();
		setConfigure();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, uConstants.MENU_SETFONTSIZE, 0, "设置字体大小").setIcon(R.drawable.fontsize24);
		menu.add(0, uConstants.MENU_SETFONTCOLOR, 0, "设置字体颜色").setIcon(R.drawable.fontcolor24);
		menu.add(0, uConstants.MENU_SETBACKCOLOR, 0, "设置背景色").setIcon(R.drawable.background24);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int item_id = item.getItemId();
		switch (item_id) {
		case uConstants.MENU_SETFONTSIZE:
			SetFontSize(getIndexFontSize());	
			break;
		case uConstants.MENU_SETFONTCOLOR:
			SetFontColor(getIndexColor(fontcolor));
			break;
		case uConstants.MENU_SETBACKCOLOR:
			SetBackgroundColor(getIndexColor(backgroundcolor));
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Linear search over FONTCOLOR that returns 0 when the colour is not found, so the dialog then
	 * preselects the first entry. The dialogs show FONTCOLORSTRING labels but store
	 * FONTCOLOR[which], so both arrays must share the same order and length.
	 */
	private int getIndexColor(int color){
		int selected = 0;
		for(int i=0; i<uConstants.FONTCOLOR.length; i++){
			if (color == uConstants.FONTCOLOR[i]) {
				selected = i;
				break;
			}
		}
		return selected;
	}
	
	/**
	 * FONTSIZE holds strings, so the current size is compared in string form; for example, 18
	 * matches "18". Each entry must parse as an int for the dialog handler.
	 */
	private int getIndexFontSize(){
		int selected = 0;
		for(int i=0; i<uConstants.FONTSIZE.length; i++){
			if (String.valueOf(fontsize).equals(uConstants.FONTSIZE[i])) {
				selected = i;
				break;
			}
		}
		return selected;
	}
	
	private void SetFontSize(int Selected) {
		new AlertDialog.Builder(this)
				.setTitle("请选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(uConstants.FONTSIZE, Selected,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								fontsize = Integer.parseInt(uConstants.FONTSIZE[which]);
								setConfigure();
								dialog.dismiss();
							}
						})
				.setNegativeButton("取消",
						null).show();
	}
	
	private void saveConfigure(){
		SettingPreferences sp = new SettingPreferences(this);
		sp.setBackgroundcolor(backgroundcolor);
		sp.setFontcolor(fontcolor);
		sp.setFontsize(fontsize);
		sp.saveConfig2();
	}
	
	private void readConfigure(){
		SettingPreferences sp = new SettingPreferences(this);
		sp.readconfig2();			
		backgroundcolor = sp.getBackgroundcolor();
		fontcolor = sp.getFontcolor();
		fontsize = sp.getFontsize();
	}
	
	/**
	 * Applies background, text colour and size to the four views, then persists them. It runs on
	 * create and after each dialog choice.
	 */
	private void setConfigure(){
		tvText.setBackgroundColor(backgroundcolor);
		tvTitle.setBackgroundColor(backgroundcolor);
		ll_text.setBackgroundColor(backgroundcolor);
		rl_main.setBackgroundColor(backgroundcolor);
		tvText.setTextColor(fontcolor);
		tvTitle.setTextColor(fontcolor);
		tvText.setTextSize(fontsize);
		tvTitle.setTextSize(fontsize);	
		saveConfigure();
	}
	
	private void SetBackgroundColor(int Selected) {
		new AlertDialog.Builder(this)
		.setTitle("请选择")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setSingleChoiceItems(uConstants.FONTCOLORSTRING, Selected,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						backgroundcolor = uConstants.FONTCOLOR[which];
						setConfigure();
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消",
						null).show();
}
	
	private void SetFontColor(int Selected) {
			new AlertDialog.Builder(this)
					.setTitle("请选择")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(uConstants.FONTCOLORSTRING, Selected,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									fontcolor = uConstants.FONTCOLOR[which];
									setConfigure();
									dialog.dismiss();
								}
							})
					.setNegativeButton("取消",
							null).show();
	}
	
	/**
	 * The icon set is chosen from the field mp3Statue: 0 gives the pause icon with second_texts2,
	 * and -1 or 1 gives the play icon with second_texts1, each label taken at the same index as
	 * its icon.
	 */
	private void displaybar(int itype) {
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();		
		if(mp3Statue == 0){
			for (int i = 0; i < topbar_image_array2.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemImage", topbar_image_array2[i]);
				map.put("itemText", uConstants.second_texts2[i]);
				lstImageItem.add(map);
			}	
		}		
		if (-1 == mp3Statue|1 == mp3Statue) {
			for (int i = 0; i < topbar_image_array1.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemImage", topbar_image_array1[i]);
				map.put("itemText", uConstants.second_texts1[i]);
				lstImageItem.add(map);
			}
		} 		
		SimpleAdapter saImageItems = new SimpleAdapter(this,
				lstImageItem,// 数据源
				R.layout.menu_gridview,// xml实现
				new String[] { "itemImage", "itemText" },
				new int[] { R.id.itemImage, R.id.itemText });
		
		// 配置主界面的GRIDVIEW
		gvTopBar.setNumColumns(topbar_image_array1.length);
		gvTopBar.setAdapter(saImageItems);
		gvTopBar.setOnItemClickListener(new ItemClickEvent());
	}

	public class ItemClickEvent implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent,// The AdapterView where the
				// click happened
				View view,// The view within the AdapterView that was clicked
				int position,// The position of the view in the adapter
				long id// The row id of the item that was clicked
		) {
			// 在本例中position=id
			SwitchAction(position, data);
		}
	}

	/**
	 * The id is the grid position. Cases 3 and 4 hide the picture, and case 5 only toggles audio,
	 * leaving the title and text as they were. Case 1 joins the trimmed English and Chinese titles
	 * with a newline.
	 */
	void SwitchAction(int id, newconcept_Item3 data) {
		String title = null;
		String text = null;
		switch (id) {
		case 0:// en
			title = data.getTitleEN();
			text = data.getTextEN();
			break;
		case 1:// all
			title = data.getTitleEN().trim().concat("\n").concat(data.getTitleCN().trim());
			text = contactText(data);
			break;
		case 2:// cn
			title = data.getTitleCN();
			text = data.getTextCN();
			break;
		case 3:// Phrases
			Imgview.setVisibility(View.GONE);
			title = data.getTitleCN();
			text = data.getPhrases();
			break;
		case 4:// New words
			Imgview.setVisibility(View.GONE);
			title = data.getTitleCN();
			text = data.getWords();
			break;
		case 5:// mp3			
			mp3Action();
			break;
		default:
			break;
		}
		if (id != 5) {
			Imgview.invalidate();
			tvTitle.setText(title);
			tvText.setText(text);
		}
	}
	
	/**
	 * Opens the database only around the single lookup, and the row it returns replaces data.
	 */
	private void getTextNew(int bookid){
		Newconcept_DataBaseAdapter db = new Newconcept_DataBaseAdapter(this);
		db.open();
		data = db.getItemDataFormDb(bookid);
		db.close();
	}
		
	private void mp3Action(){
		if (bMp3Exist) {
			playMp3();
		} else {
			dialog();
		}
	}

	/**
	 * On confirm, a cancelable spinner is shown and the download starts on a new thread; the
	 * negative button only closes the dialog.
	 */
	private void dialog() {
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("下载本课mp3文件需要产生网络流量，是否确定下载?")
				.setIcon(R.drawable.manual32)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								progressDialog = new ProgressDialog(NewConcept_Activity3.this);
								progressDialog
										.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								progressDialog
										.setTitle(R.string.tip_messageboxTitle);
								progressDialog.setMessage(getResources()
										.getString(R.string.tip_downloading));
								progressDialog.setIndeterminate(true);
								progressDialog.setCancelable(true);
								progressDialog
										.setButton(
												getResources().getString(
														R.string.btn_cancel),
												new BtnDialogListener());
								progressDialog.show();
								// The download runs off the main thread. An exception is caught
								// here and reported as a failed download.
								new Thread() {
									public void run() {
										try {
											int iState = downloadmp3(data);
											mhandler.sendEmptyMessage(iState);
										} catch (Exception e) {
											mhandler.sendEmptyMessage(uConstants.MSG_FAIL);
										}
									}
								}.start();
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
	}

	/**
	 * Only dismisses the spinner. The download thread keeps running, and its result still reaches
	 * mhandler.
	 */
	class BtnDialogListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			progressDialog.dismiss();
		}
	}

	/** 取NewConcept教材中Mp3文件的下载路径 */
	private String getmp3Dir1(int bookno) {
		// Reads the book's remote mp3 base path from the category database.
		NenCategory_DataBaseAdapter db = new NenCategory_DataBaseAdapter(this);
		db.open();
		String path = db.getMp3Dir(bookno);
		db.close();
		return path;
	}

	/** MP3下载 */
	private int downloadmp3(newconcept_Item3 item) {
		// The URL is the book's remote base path plus the audio name passed through fillMP3Name.
		// The file is saved in the book's directory under the same name. The returned code is sent
		// on to mhandler, which compares it with MSG_SUCCESS and MSG_FAIL.
		HttpDownloader down = new HttpDownloader();
		String url = FileUtilsNew.fillMP3Name(getmp3Dir1(item.getBookno()).concat(item.getAudioname()));
		return down.downloadMp3(url, FileUtilsNew.getBooknoSdDir(item.getBookno()), FileUtilsNew.fillMP3Name(item.getAudioname()));
		
	}

	/** 播放MP3 */
	private void playMp3() {
		// -1 loads and starts the file, 0 pauses and hides the bar, and 1 resumes and shows it
		// again.
		switch (mp3Statue) {
		case -1:
			try {
				// reset returns the player to the idle state, which setDataSource requires,
				// including after a completed track was stopped.
				mMediaPlayer.reset();
				String mp3name = FileUtilsNew.fillMP3Name(FileUtilsNew
						.getBooknoSdDir(data.getBookno()).concat(
								data.getAudioname()));
				mMediaPlayer.setDataSource(mp3name);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				StrartbarUpdate();
				mSeekBar.setVisibility(View.VISIBLE);
				nowPlayTime.setVisibility(View.VISIBLE);
				allTime.setVisibility(View.VISIBLE);
				int Alltime = mMediaPlayer.getDuration();
				allTime.setText("/" + ShowTime(Alltime));
				// The state becomes 0 only when the file was prepared and started.
				mp3Statue = 0;
			} catch (IOException e) {
			}
			break;
		case 0:
			mMediaPlayer.pause();
			mSeekBar.setVisibility(View.GONE);
			nowPlayTime.setVisibility(View.GONE);
			allTime.setVisibility(View.GONE);
			handler.removeCallbacks(updateThread);
			mp3Statue = 1;
			break;
		case 1:
			mMediaPlayer.start();
			mSeekBar.setVisibility(View.VISIBLE);
			nowPlayTime.setVisibility(View.VISIBLE);
			allTime.setVisibility(View.VISIBLE);
			StrartbarUpdate();
			mp3Statue = 0;
			break;
		default:
			break;
		}
		// Redraws the grid so the last cell matches the new state.
		displaybar(mp3Statue);
	}

	/**
	 * Interleaves English and Chinese lines in pairs, up to the shorter count. For example, 3
	 * English and 2 Chinese lines give 2 pairs, 4 lines in all, and the third English line is
	 * dropped.
	 */
	private String contactText(newconcept_Item3 data) {
		StringBuffer sb = new StringBuffer();
		String[] textEn = data.getTextEN().split("\n");
		String[] textCn = data.getTextCN().split("\n");
		int ilen = 0;
		if (textEn.length > textCn.length) {
			ilen =textCn.length;
		} else {
			ilen=textEn.length;
		}
		for (int i = 0; i < ilen; i++) {
			sb.append(textEn[i])
					.append("\n")
					.append(textCn[i])
					.append("\n");
		}
		return sb.toString();
	}
	
	private void FindView() {
		tvTitle = (TextView) findViewById(R.id.qjkw_Title);
		tvText = (TextView) findViewById(R.id.qjkw_Text);
		nowPlayTime = (TextView) findViewById(R.id.TV_nowPlayTime);
		allTime = (TextView) findViewById(R.id.TV_allTime);
		Imgview = (ImageView) findViewById(R.id.qjkw_Imgview);
		gvTopBar = (GridView) findViewById(R.id.gvTopBar);
		mSeekBar = (SeekBar) findViewById(R.id.SeekBar01);
		ll_text=(LinearLayout)findViewById(R.id.ll_text);
		rl_main=(RelativeLayout)findViewById(R.id.rl_main);
	}

	private void setListener() {
		mSeekBar.setOnSeekBarChangeListener(mSeekBarClickListener);
		mMediaPlayer.setOnCompletionListener(CompletionListener);
		mSeekBar.setMax(mMediaPlayer.getDuration());
	}

	public void StrartbarUpdate() {
		handler.post(updateThread);
	}

	/**
	 * Converts milliseconds to mm:ss, with minutes wrapping at 60. For example, 3725000 ms is 3725
	 * s, which is 62 min 5 s and shows as "02:05".
	 */
	public String ShowTime(int time) {
		time /= 1000;
		int minute = time / 60;
		int second = time % 60;
		minute %= 60;
		return String.format("%02d:%02d", minute, second);
	}

	private void setimageNew() {
		// The path is the SD root plus /newconcept/newconcept2/, the picture name and ".png".
		String fullFileName = FileUtilsNew.getSDPath().concat("/newconcept/")
				.concat("newconcept2/")
				.concat(data.getPicname().concat(".png"));
		Bitmap bm = FileUtilsNew.getFileToBitmap(fullFileName);
		Imgview.setImageBitmap(bm);
	}

	private void setimage(String fileName) {
	}
}

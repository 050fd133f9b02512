/*
 * Lists the stored VOA articles and refreshes them from the network. On start, getVoaItemFromDb
 * reads the database into mVoaFeed and getData turns each item into a row for VoaAdapter1. The
 * title bar's update button shows a spinner and starts a worker thread. That thread parses the
 * remote XML feed, replaces the table contents and fetches images, then posts MSG_SUCCESS or
 * MSG_FAIL to handler, which reloads the list on the UI thread. Tapping a row sends the item at
 * the same position in mVoaFeed to VoaActivity2, for logged-in users only.
 */
package com.tortator.edu.voa;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.tortator.edu.downservice.HttpDownloader;
import com.tortator.edu.utils.FileUtilsNew;
import com.tortator.edu.utils.MessageBox;
import com.tortator.edu.utils.MoudleInfo;
import com.tortator.edu.utils.uConstants;
import com.tortator.main.R;
import com.tortator.main.loginstate;

import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class VoaActivity1 extends ListActivity {
	/**
	 * One row map per item in mVoaFeed, in the same order, so a list position indexes both.
	 */
	public List<Map<String, Object>> mData = null;

	/**
	 * Current items; replaced by getVoaItemFromDb on the UI thread and by getXML on the worker
	 * thread.
	 */
	private VoaFeed mVoaFeed;
	private MoudleInfo moudleInfo;

	private ProgressDialog progressDialog;

	private TextView tvTitle;
	private TextView tvUpdate;

	private View.OnClickListener textClickListene = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.titlebar_update:
				updateData();
				break;
			default:
				break;
			}

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// For a ListActivity, setListAdapter in UpdateUI installs the content view, and window
		// features must be requested before that happens. setFeatureInt and FindView come
		// afterwards because the title bar views exist only once the custom title layout is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		mVoaFeed = new VoaFeed();
		moudleInfo = new MoudleInfo(uConstants.Moudle.VOA);
		UpdateUI();		
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_update);
		FindView();
		setListener();
	}

	/**
	 * Reloads from the database and rebuilds the adapter; an empty table shows a tip but still
	 * installs an empty adapter.
	 */
	private void UpdateUI() {
		if (!getVoaItemFromDb()) {
			new MessageBox(VoaActivity1.this).showMessageTip(R.string.tip_noData);

		}

		mData = getData();

		VoaAdapter1 adapter = new VoaAdapter1(this, mData);
		setListAdapter(adapter);
		
	}

	private void FindView() {
		tvTitle = (TextView) findViewById(R.id.titlebar_title);
		tvUpdate = (TextView) findViewById(R.id.titlebar_update);
		tvTitle.setText(R.string.voa_title1);
	}

	private void setListener() {
		tvUpdate.setOnClickListener(textClickListene);
	}

	private void updateData() {
		progressDialog = new ProgressDialog(VoaActivity1.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置进度条的标题
		progressDialog.setTitle(R.string.tip_messageboxTitle);
		// 设置 此进度条显示的说明信息
		progressDialog.setMessage(getResources().getString(R.string.tip_downloading));
		// 不确定进度
		progressDialog.setIndeterminate(true);
		// Back key and the Cancel button only hide the dialog; the worker thread keeps running.
		progressDialog.setCancelable(true);
		progressDialog.setButton(getResources().getString(R.string.btn_cancel), new BtnDialogListener());
		progressDialog.show();

		// Network, database and file work run off the UI thread. Every path through run sends a
		// message, and the handler then dismisses the spinner.
		new Thread() {
			public void run() {
				try {
					int msg = uConstants.MSG_FAIL;
					// The table is cleared only after the feed has parsed, so a failed download
					// leaves the old rows in place. If saving or image download throws afterwards,
					// MSG_FAIL is sent and the table may hold only part of the feed.
					if (getXML()) {
						// clear voa table
						clearVoaTable();
						// save voaitem to db
						saveToDatabase();
						// down image
						downloadImageNew();
						
						
						downloadImageNew();
						msg = uConstants.MSG_SUCCESS;
					}

					// Delivered on the UI thread because handler was created on the main thread
					// during activity construction.
					handler.sendEmptyMessage(msg);
				} catch (Exception e) {
					handler.sendEmptyMessage(uConstants.MSG_FAIL);
				}
			}
		}.start();
	}

	/*----在此Handler中更新UI----*/
	private Handler handler = new Handler() {
		// On success the list is rebuilt from the database, not from the parsed feed, so the rows
		// show what was actually saved.
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			int iState = msg.what;
			if (iState ==uConstants.MSG_SUCCESS) {

				UpdateUI();
			}

			else if (iState == uConstants.MSG_FAIL) {
				new MessageBox(VoaActivity1.this).showMessageTip("更新文件失败，请检查网络是否连接正常。");
			}
		}
	};

	/*----onListItemClick 方法的第三个参数，代表点击事件产生行在ListView中的位置----*/
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Guests get a registration prompt instead of the detail screen.
		loginstate ls=new loginstate(VoaActivity1.this);
		boolean flag=ls.isLogined();
		if(flag==false)
		{
			ls.registerQueryDialog("注册用户才能阅读该项内容,请注册或者登录。");
			return; 
		}
		// getData built its rows in mVoaFeed order, so the position maps straight into that list.
		// VoaActivity2 reads the item back as the Serializable extra "data".
		VoaItem voaitem = mVoaFeed.getItemlist().get(position);
		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("data", voaitem);
		mIntent.putExtras(mBundle);
		mIntent.setClass(VoaActivity1.this, VoaActivity2.class);
		startActivity(mIntent);
	}

	/**
	 * The key "title" holds the row index as text; the article title is stored under "infoCN".
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < mVoaFeed.getItemlist().size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("infoCN", mVoaFeed.getItemlist().get(i).getTitle());
			map.put("data", mVoaFeed.getItemlist().get(i).getContent());
			map.put("date", mVoaFeed.getItemlist().get(i).getPubDate());
			
			map.put("filename", mVoaFeed.getItemlist().get(i).getFilename());
			map.put("title", String.valueOf(i));
			list.add(map);
		}
		return list;
	}

	/**
	 * Fills one VoaItem per row of the voa table with id, title, MP3 URL, date and content.
	 * Returns true only when at least one row was read.
	 */
	private boolean getVoaItemFromDb() {
		boolean result = false;
		ArrayList<VoaItem> itemlist = new ArrayList<VoaItem>(40);
		VoaItem voaItem;

		voa_DataBaseAdapter mDataBaseAdapter = new voa_DataBaseAdapter(this);

		mDataBaseAdapter.open();
		
		Cursor cur = mDataBaseAdapter.fetchAllVoaData();
				
		// An empty table skips the loop, so an empty list is installed and the result stays false.
		if ((cur != null) && cur.moveToFirst()) {
			do {
				voaItem = new VoaItem();

				int Col_id = cur.getColumnIndex(mDataBaseAdapter.FIELD_voa_ID);
				voaItem.setId(String.valueOf(cur.getInt(Col_id)));
	
				int Col_title = cur.getColumnIndex(mDataBaseAdapter.FIELD_voa_title);
				voaItem.setTitle(cur.getString(Col_title));
	
				int Col_mp3url = cur.getColumnIndex(mDataBaseAdapter.FIELD_voa_mp3url);
				voaItem.setMp3Url(cur.getString(Col_mp3url));

				int Col_putdate = cur.getColumnIndex(mDataBaseAdapter.FIELD_voa_putdate);
				voaItem.setPubDate(cur.getString(Col_putdate));

				int Col_context = cur.getColumnIndex(mDataBaseAdapter.FIELD_voa_context);
				voaItem.setContent(cur.getString(Col_context));

				itemlist.add(voaItem);
			} while (cur.moveToNext());

		}
		cur.close();
		mDataBaseAdapter.close();
		itemlist.trimToSize();
		mVoaFeed.setItemlist(itemlist);
		if (itemlist.size() > 0) {
			result = true;
		}
		return result;
	}

	private void clearVoaTable() {
		voa_DataBaseAdapter mDataBaseAdapter = new voa_DataBaseAdapter(this);
		mDataBaseAdapter.open();
		// Removes every row so that saveToDatabase inserts the fresh feed without duplicating old
		// entries.
		String sql = "delete from voa";
		mDataBaseAdapter.execSQL(sql);
		mDataBaseAdapter.close();
	}

	/**
	 * Parses the feed at the module URL with VoaFeedHandler. mVoaFeed is replaced only after a
	 * full parse. Any network or parse exception returns false and leaves mVoaFeed unchanged.
	 */
	private boolean getXML() {
		boolean flag = true;
		try {
			URL url = new URL(moudleInfo.getMoudleHttpUrl());
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// external entities resolve to empty content
			xr.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			VoaFeedHandler mVoaFeedHandler = new VoaFeedHandler();
			xr.setContentHandler(mVoaFeedHandler);

			InputSource is = new InputSource(url.openStream());
			try {
				xr.parse(is);
			} finally {
				// Closes the network stream even when parsing throws; the exception still reaches
				// the outer catch.
				is.getByteStream().close();
			}

			mVoaFeed = mVoaFeedHandler.getFeed();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Only dismisses the dialog; the download keeps going and still posts its result.
	 */
	class BtnDialogListener implements android.content.DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			progressDialog.dismiss();
		}
	}

	/**
	 * One insertData call per item, in feed order.
	 */
	private void saveToDatabase() {
		voa_DataBaseAdapter mDataBaseAdapter = new voa_DataBaseAdapter(this);
		mDataBaseAdapter.open();
		Iterator<VoaItem> iter = mVoaFeed.getItemlist().iterator();
		while (iter.hasNext()) {
			VoaItem item = iter.next();
			mDataBaseAdapter.insertData(item);
		}
		mDataBaseAdapter.close();
	}

	

	/**
	 * The target path is the module SD path plus the item filename, passed through fillPngName.
	 * Items whose file already exists or that have no enclosure URL are skipped, so a repeated run
	 * downloads only the missing images.
	 */
	private void downloadImageNew() {
		HttpDownloader hd = new HttpDownloader();
		String fullName = "";
		Iterator<VoaItem> iter = mVoaFeed.getItemlist().iterator();
		while (iter.hasNext()) {
			VoaItem item = iter.next();
			fullName = FileUtilsNew.fillPngName(moudleInfo.getMouleSDPath().concat(item.getFilename()));
			if (!FileUtilsNew.isFileExist(fullName)) {
				if (item.getEnclosureUrl() != null) {
					Log.v("test", item.getFilename());
					hd.downloadBitmap(item.getEnclosureUrl(),moudleInfo.getMouleSDPath(),item.getFilename());
				}
			}
		}
	}
}

/*
 * Shows the stored categories as a list and lets the user refresh them or fetch a category's
 * lesson text from the network. onCreate creates both feed holders, then UpdataUI fills the list
 * from the category table through getFeedFromDb. The title-bar button runs updateDataCategory, and
 * a list tap may run updateDataText. Each of these shows a spinner, parses XML on a new thread,
 * writes the results to the database and posts MSG_SUCCESS or MSG_FAIL to handler, which dismisses
 * the spinner and then either reloads the list or shows an error. The feed and mNoriental_Item
 * fields are shared between the UI thread and these worker threads.
 */
package com.tortator.edu.qykwnew;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortator.edu.dbAdapter.LoginState_DataBaseAdapter;
import com.tortator.edu.dbAdapter.NenCategory_DataBaseAdapter;
import com.tortator.edu.dbAdapter.NewText_DataBaseAdapter;
import com.tortator.edu.downservice.HttpDownloader;
import com.tortator.edu.utils.FileUtilsNew;
import com.tortator.edu.utils.MessageBox;
import com.tortator.edu.utils.uConstants;
import com.tortator.main.R;
import com.tortator.main.login_Activity1;
import com.tortator.main.register_Activity1;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class NewCategory_Activity1 extends Activity {

	private ListView lvList;
	private NewCategory_Adapter adapter;

	private ProgressDialog progressDialog;

	private NewCategory_Feed feed = null;
	private NewText_Feed mfeed = null;

	private TextView UpdateCategory;
	/**
	 * The item tapped last. updateDataText's worker thread and UpdateDownState read its link and
	 * category, so it must be set before either of them runs.
	 */
	private NewCategory_Item mNoriental_Item;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Both holders must exist before UpdataUI, because getFeedFromDb stores rows into the
		// existing feed object rather than creating a new one.
		feed = new NewCategory_Feed();
		mfeed = new NewText_Feed();
		// Android requires the custom title feature to be requested before setContentView, with
		// the title layout set right after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.neworiental);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_update);
		// Makes the directory that downloadImageNew saves category images into.
		FileUtilsNew.createDir(FileUtilsNew.getQjkwDir());
		findview();
		UpdataUI();
		setListener();

	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		lvList.setOnItemClickListener(itemClick);
		UpdateCategory.setOnClickListener(textClickListene);
	}

	/**
	 * 页面控件绑定
	 */
	private void findview() {
		lvList = (ListView) findViewById(R.id.list_view);
		UpdateCategory = (TextView) findViewById(R.id.titlebar_update);

	}

	/*
	 * 更新界面UI
	 */
	private void UpdataUI() {
		// Rebuilds the adapter from the table each time, so the list reflects whatever the last
		// successful update wrote.
		feed = getFeedFromDb();
		if (feed == null) {
			this.setTitle("访问阅读器无效");
		} else {
			// The adapter rows and feed's item list come from the same list in the same order, so
			// a tapped position indexes feed directly.
			adapter = new NewCategory_Adapter(this, feed.getAllItemsForListView());
			lvList.setAdapter(adapter);
		}
	}

	/*
	 * 用户是否登录
	 */
	public boolean isLogined() {
		// Opens the login-state table only for this one query and closes it before returning.
		LoginState_DataBaseAdapter db = new LoginState_DataBaseAdapter(this);
		db.open();
		boolean flag = db.isLogined();
		db.close();
		return flag;
	}

	/**
	 * 从数据库中取出数据
	 * 
	 * @return
	 */
	private NewCategory_Feed getFeedFromDb() {
		// Each cursor row becomes one item, in cursor order, with each column index looked up by
		// name.
		ArrayList<NewCategory_Item> itemlist = new ArrayList<NewCategory_Item>(20);
		NenCategory_DataBaseAdapter mDataBaseAdapter = new NenCategory_DataBaseAdapter(
				this);
		mDataBaseAdapter.open();
		Cursor cur = mDataBaseAdapter.fetchAllData();
		if (cur != null && cur.moveToFirst()) {
			do {
				NewCategory_Item Nen_Item = new NewCategory_Item();
				int Col_category = cur.getColumnIndex("category");
				Nen_Item.setCategory(cur.getString(Col_category));
				int Col_link = cur.getColumnIndex("link");
				Nen_Item.setLink(cur.getString(Col_link));
				int Col_imagelink = cur.getColumnIndex("imagelink");
				Nen_Item.setImagelink(cur.getString(Col_imagelink));
				int Col_downstate = cur.getColumnIndex("downstate");
				Nen_Item.setDownstate(cur.getInt(Col_downstate));
				int Col_picturedirectory = cur
						.getColumnIndex("picturedirectory");
				Nen_Item.setPicturedirectory(cur.getString(Col_picturedirectory));
				int Col_prior = cur.getColumnIndex("prior");
				Nen_Item.setPrior(cur.getInt(Col_prior));
				int Col_bookno = cur.getColumnIndex("bookno");
				Nen_Item.setBookno(cur.getInt(Col_bookno));
				itemlist.add(Nen_Item);
			} while (cur.moveToNext());
		}
		cur.close();
		mDataBaseAdapter.close();
		itemlist.trimToSize();
		// Stores the rows into the shared feed field rather than a new object, so the returned
		// feed and the field are the same instance.
		feed.setItemlist(itemlist);
		return feed;
	}

	/*
	 * 更新Category。并存储入表
	 */
	private void updateDataCategory() {
		// The dialog can be closed by its cancel button or by the back key; either way the worker
		// thread keeps running and still posts its result.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(R.string.tip_messageboxTitle);
		progressDialog.setMessage(getResources()
				.getString(R.string.tip_downloading));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setButton(getResources().getString(R.string.btn_cancel),
				new BtnDialogListener());
		progressDialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					int msg = uConstants.MSG_FAIL;
					// Only a parsed feed replaces the shared feed field, so after a failed update
					// the shown list and its items stay as they were.
					NewCategory_Feed newFeed = getFeed("http://app.example/SituationEnglishNew/NewConcept/NewConceptCategory.xml");
					Thread.sleep(2000);
					if (newFeed != null) {
						feed = newFeed;
						// saveToDatabase and downloadImageNew both read the feed field, so they
						// must run only after it has been replaced.
						saveToDatabase();
						downloadImageNew();
						msg = uConstants.MSG_SUCCESS;
					}
					handler.sendEmptyMessage(msg);
				} catch (Exception e) {
					// An exception from the sleep, save or download steps is reported the same way
					// as a failed parse.
					Log.v("test", String.valueOf(e));
					handler.sendEmptyMessage(uConstants.MSG_FAIL);
				}
			}
		}.start();
	}

	/**
	 * 对阅读内容进行更新
	 */
	private void updateDataText() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(R.string.tip_messageboxTitle);
		progressDialog.setMessage(getResources()
				.getString(R.string.tip_downloading));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setButton(getResources().getString(R.string.btn_cancel),
				new BtnDialogListener());
		progressDialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					int msg = uConstants.MSG_FAIL;
					// Unlike the category update, mfeed is overwritten even when parsing fails,
					// which leaves it null.
					mfeed = getFeedText(mNoriental_Item.getLink());
					Thread.sleep(500);
					if (mfeed != null) {
						// Text rows are saved before the category's download state is changed, so
						// the state changes only after the texts were written without an
						// exception.
						saveTextToDatabase();
						UpdateDownState();
						msg = uConstants.MSG_SUCCESS;
					}
					handler.sendEmptyMessage(msg);
				} catch (Exception e) {
					Log.v("test", String.valueOf(e));
					handler.sendEmptyMessage(uConstants.MSG_FAIL);
				}
			}
		}.start();
	}

	/**
	 * Created on the UI thread together with the activity, so handleMessage runs on that thread
	 * and may touch views; both worker threads report through it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismisses the spinner whatever the outcome; if the cancel button already closed it,
			// this repeats the dismissal.
			progressDialog.dismiss();
			int iState = msg.what;
			if (iState == uConstants.MSG_SUCCESS) {
				// Reloads the category list from the table, which also picks up any download-state
				// change made by UpdateDownState.
				UpdataUI();
			} else if (iState == uConstants.MSG_FAIL) {
				MessageBox box = new MessageBox(NewCategory_Activity1.this);
				box.showMessageTip("更新文件失败，请检查网络是否连接正常！");
			}
		}
	};

	/**
	 * 取得Feed
	 * 
	 * @param urlString
	 * @return
	 */
	private NewCategory_Feed getFeed(String urlString) {
		// This local feed shadows the field, so a failed parse leaves the shown list untouched.
		NewCategory_Feed feed = null;
		try {
			URL url = new URL(urlString);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the reader fill localName, which NewCategory_Handler
			// compares element names against.
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			NewCategory_Handler mHandler = new NewCategory_Handler();
			xmlreader.setContentHandler(mHandler);
			InputSource is = new InputSource(url.openStream());
			try {
				xmlreader.parse(is);
			} finally {
				// Closes the network stream whether or not parsing succeeds.
				is.getByteStream().close();
			}
			feed = mHandler.getFeed();
		} catch (Exception e) {
		}
		// A bad URL, a network error, malformed XML or a NumberFormatException thrown from the
		// handler all leave this null, and callers treat null as failure.
		return feed;
	}

	/**
	 * 取得文本数据
	 * 
	 * @param urlString
	 * @return
	 */
	private NewText_Feed getFeedText(String urlString) {
		// Follows the same steps as getFeed, with NewText_Handler building the text feed, and
		// returns null on any exception.
		NewText_Feed feed = null;
		try {
			URL url = new URL(urlString);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			NewText_Handler mHandler = new NewText_Handler();
			xmlreader.setContentHandler(mHandler);
			InputSource is = new InputSource(url.openStream());
			try {
				xmlreader.parse(is);
			} finally {
				is.getByteStream().close();
			}
			feed = mHandler.getFeed();
		} catch (Exception e) {
		}
		return feed;
	}

	/**
	 * 将新的类别数据写入数据库，避免重复
	 */
	private void saveToDatabase() {
		NenCategory_DataBaseAdapter mDataBaseAdapter = new NenCategory_DataBaseAdapter(
				this);
		mDataBaseAdapter.open();
		// Inserts only the items that isExistRecord reports as absent, so repeating an update does
		// not add those items a second time.
		for (NewCategory_Item item : feed.getItemlist()) {
			if (!mDataBaseAdapter.isExistRecord(item)) {
				mDataBaseAdapter.insertData(item);
			}
		}
		mDataBaseAdapter.close();
	}

	/**
	 * 将新的文档内容写入数据库，避免重复
	 */
	private void saveTextToDatabase() {
		NewText_DataBaseAdapter mDataBase = new NewText_DataBaseAdapter(this);
		mDataBase.open();
		// Applies the same rule to the lesson texts taken from mfeed.
		for (NewText_Item item : mfeed.getItemlist()) {
			if (!mDataBase.isExistRecord(item)) {
				mDataBase.insertData(item);
			}
		}
		mDataBase.close();
	}

	/**
	 * 将下载状态字段值更改
	 */
	private void UpdateDownState() {
		NenCategory_DataBaseAdapter mDataBase = new NenCategory_DataBaseAdapter(
				this);
		mDataBase.open();
		// Passes the tapped category's name to UpdateState. The reload after MSG_SUCCESS reads
		// downstate back from the table, and a value of 1 there makes the next tap open the lesson
		// list instead of downloading.
		mDataBase.UpdateState(mNoriental_Item.getCategory());
		mDataBase.close();
	}

	/**
	 * 下载图片
	 */
	private void downloadImageNew() {
		HttpDownloader hd = new HttpDownloader();
		// baseDir is the same root used to build each image name, so containment is checked
		// against the place where the file would be written.
		String baseDir = FileUtilsNew.getSDPath().concat(FileUtilsNew.getQjkwDir());
		for (NewCategory_Item item : feed.getItemlist()) {
			String fullName = FileUtilsNew.fillPngName(FileUtilsNew.getSDPath()
					.concat(FileUtilsNew.getQjkwDir()).concat(item.getCategory()));
			// Category names come from the downloaded XML; a name whose path resolves outside
			// baseDir is skipped without any download.
			if (!isInsideDir(baseDir, fullName)) {
				continue;
			}
			// Downloads only when no image file exists yet and the item has a link, so a repeated
			// update fetches only the missing images.
			if (!FileUtilsNew.isFileExist(fullName)&&item.getImagelink() != null) {
				hd.downloadBitmap(item.getImagelink(), FileUtilsNew.getQjkwDir(),
						item.getCategory());
			}
		}
	}

	/**
	 * Compares canonical paths, which resolve "..", and requires the base plus a separator as a
	 * prefix. With base /a/b, /a/b/x.png passes but /a/bx.png and /a/c.png fail. If either path
	 * can't be resolved, the result is false.
	 */
	private static boolean isInsideDir(String baseDir, String fullName) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(fullName).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	// 监听器
	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long
				id) {
			// With downstate 0, prior 0 downloads at once, and prior 1 downloads only for a
			// logged-in user and otherwise shows the login dialog. Any other prior does nothing,
			// and downstate values other than 0 and 1 do nothing.
			mNoriental_Item = feed.getItem(position);

			boolean bFlag = false;

			// Already downloaded: opens the lesson list for the item's book number.
			if (mNoriental_Item.getDownstate() == 1) {
				Intent itemintent = new Intent(NewCategory_Activity1.this,
						NewConcept_Activity2.class);
				itemintent.putExtra("bookno", mNoriental_Item.getBookno());
				Log.v("test", String.valueOf(mNoriental_Item.getBookno()));
				startActivity(itemintent);
			}

			else if (mNoriental_Item.getDownstate() == 0) {
				if (mNoriental_Item.getPrior() == 0) {
					bFlag = true;
				}
				if (mNoriental_Item.getPrior() == 1) {
					if (!isLogined()) {
						dialog();
					} else {
						bFlag = true;
					}
				}
				if (bFlag) {
					updateDataText();
				}
			}
		}
	};

	/**
	 * Only dismisses the spinner; the worker thread is not stopped, and its message still reaches
	 * handler.
	 */
	public class BtnDialogListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 点击更新按钮时更新类别
	 */
	private View.OnClickListener textClickListene = new View.OnClickListener() {
		public void onClick(View v) {
			// Only the title-bar update view is handled; any other id is ignored.
			switch (v.getId()) {
				case R.id.titlebar_update:
					updateDataCategory();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Register and login open their own screens, and cancel just closes the dialog. The download
	 * is not retried on returning from either screen, so the user has to tap the item again.
	 */
	private void dialog() {
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("下载本册课文需要用户注册登录，是否确定注册登录?")
				.setIcon(R.drawable.manual32)
				.setPositiveButton("注册",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int whichButton) {
								Intent itemintent = new Intent(
										NewCategory_Activity1.this,
										register_Activity1.class);
								startActivity(itemintent);
							}
						})
				.setNeutralButton("登录",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								Intent itemintent = new Intent(
										NewCategory_Activity1.this,
										login_Activity1.class);
								startActivity(itemintent);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int whichButton) {

							}
						}).show();
	}

}

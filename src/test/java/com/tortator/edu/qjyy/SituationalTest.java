/*
 * Walks the situational-English screens under Robolectric: the category list, its subcategory
 * list, and the sentence list with its audio. Rows are built straight from each screen's adapter,
 * and taps go through performItemClick. The shadow then reports which activity, if any, was
 * started. Login state is changed by writing to the login-state database directly.
 */
package com.tortator.edu.qjyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortator.edu.dbAdapter.LoginState_DataBaseAdapter;
import com.tortator.edu.utils.FileUtilsNew;
import com.tortator.main.AppHost;
import com.tortator.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SituationalTest {

	@Before
	public void setUp() throws Exception {
		AppHost.start();
	}

	private static View row(Activity activity, int position) {
		ListView list = ((ListActivity) activity).getListView();
		// Passing no convertView inflates a fresh row each time, so the check sees the current
		// data and view state.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static Activity tap(Activity activity, int position) {
		ListView list = ((ListActivity) activity).getListView();
		// No row view is passed; the position also serves as the id.
		list.performItemClick(null, position, position);
		return activity;
	}

	private static ActivityController<qjyyActivity3> sentences(String title) {
		// The sentence screen is opened with a code such as "01.01" in "title" and a caption in
		// "infoCN".
		Intent intent = new Intent().putExtra("title", title).putExtra("infoCN", "办理登机");
		return Robolectric.buildActivity(qjyyActivity3.class, intent).setup();
	}

	@Test
	public void categoriesOpenTheFirstTwoFreelyAndTheRestAfterLogin() {
		qjyyActivity1 categories = Robolectric.buildActivity(qjyyActivity1.class).setup().get();
		assertEquals(3, categories.getListAdapter().getCount());
		assertEquals("机场", text(row(categories, 0), R.id.qjyy_Info1));

		// Position 1 needs no login and passes its code "02" on to the subcategory screen.
		Intent next = shadowOf(tap(categories, 1)).getNextStartedActivity();
		assertEquals(qjyyActivity2.class.getName(), next.getComponent().getClassName());
		assertEquals("02", next.getStringExtra("title"));

		// Position 2 without a login starts nothing and shows the registration prompt instead.
		assertNull(shadowOf(tap(categories, 2)).getNextStartedActivity());
		assertEquals("注册用户才能阅读该部分内容，请注册或者登录。", AppHost.dialogMessage());

		LoginState_DataBaseAdapter db = new LoginState_DataBaseAdapter(categories);
		db.open();
		// Setting the stored login flag to 1 unlocks the same tap without rebuilding the screen.
		db.updateLogin(1);
		db.close();
		assertEquals("03", shadowOf(tap(categories, 2)).getNextStartedActivity().getStringExtra("title"));
	}

	@Test
	public void subcategoriesListTheirEntriesAndOpenTheSentences() {
		Intent intent = new Intent().putExtra("title", "01").putExtra("infoCN", "机场");
		qjyyActivity2 subcategories = Robolectric.buildActivity(qjyyActivity2.class, intent).setup().get();
		assertEquals(2, subcategories.getListAdapter().getCount());
		assertEquals("安全检查", text(row(subcategories, 1), R.id.qjyy_Info2));
		Intent next = shadowOf(tap(subcategories, 1)).getNextStartedActivity();
		assertEquals(qjyyActivity3.class.getName(), next.getComponent().getClassName());
		// Subcategory codes extend the parent's: row 1 of "01" carries "01.02".
		assertEquals("01.02", next.getStringExtra("title"));
	}

	@Test
	public void sentencesShowBothLanguagesAndAMissingFileSaysSo() {
		qjyyActivity3 activity = sentences("01.01").get();
		assertEquals(2, activity.getListAdapter().getCount());
		View first = row(activity, 0);
		assertEquals("请问在哪里办理登机手续？", text(first, R.id.qjyyinfoCN3));
		assertEquals("Where do I check in?", text(first, R.id.qjyyinfoEN3));
		// The marker on a row stays visible while that sentence's audio is not yet on the card.
		assertEquals(View.VISIBLE, first.findViewById(R.id.qjyy_Imgview).getVisibility());

		// Code "03.01" has no data file, so building that screen shows the failure dialog.
		sentences("03.01");
		assertEquals("打开对应的数据文件失败。", AppHost.dialogMessage());
	}

	@Test
	public void aSentenceIsDownloadedOnTheFirstTapAndPlayedOnTheNext() throws Exception {
		// Every media source reports 2000 ms and prepares with no delay, so playback can start at
		// once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		ActivityController<qjyyActivity3> screen = sentences("01.01");
		qjyyActivity3 activity = screen.get();
		File mp3 = new File(FileUtilsNew.getSDPath() + "/EnglishEdu/qjyy/01.01.01.mp3");
		tap(activity, 0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// The progress dialog closing marks the end of the download.
		assertTrue(AppHost.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		assertTrue(mp3.exists());
		assertEquals(View.INVISIBLE, row(activity, 0).findViewById(R.id.qjyy_Imgview).getVisibility());

		tap(activity, 0);
		MediaPlayer player = ReflectionHelpers.getField(activity, "mMediaPlayer");
		assertTrue(player.isPlaying());
		// Taking the screen down through pause, stop and destroy must release the player, leaving
		// it in the END state.
		screen.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}

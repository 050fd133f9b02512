package com.tortator.edu.voa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.webkit.WebView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	private static final String AUDIO = "/EnglishEdu/voa/city-gardens.mp3";

	@Before
	public void setUp() throws Exception {
		AppHost.start();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static VoaActivity1 updatedList() throws Exception {
		VoaActivity1 activity = Robolectric.buildActivity(VoaActivity1.class).setup().get();
		activity.findViewById(R.id.titlebar_update).performClick();
		assertTrue(AppHost.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		assertEquals(2, activity.getListAdapter().getCount());
		return activity;
	}

	/** The first article, opened from the list by a logged-in user. */
	private static VoaActivity2 article() throws Exception {
		VoaActivity1 list = updatedList();
		LoginState_DataBaseAdapter db = new LoginState_DataBaseAdapter(list);
		db.open();
		db.updateLogin(1);
		db.close();
		list.getListView().performItemClick(null, 0, 0);
		return Robolectric.buildActivity(VoaActivity2.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	private static int backgroundOf(VoaActivity2 activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void updateReplacesTheStoredArticlesAndTheListShowsThem() throws Exception {
		VoaActivity1 first = Robolectric.buildActivity(VoaActivity1.class).setup().get();
		assertEquals(first.getString(R.string.tip_noData), AppHost.dialogMessage());
		assertEquals(0, first.getListAdapter().getCount());

		updatedList();
		updatedList();  // a second update replaces the rows, adds none
		assertTrue(new File(FileUtilsNew.getSDPath() + "/EnglishEdu/voa/new-words.png").exists());

		VoaActivity1 reopened = Robolectric.buildActivity(VoaActivity1.class).setup().get();
		assertEquals(2, reopened.getListAdapter().getCount());
		View row = row(reopened.getListView(), 0);
		assertEquals("Students Learn to Grow Food in the City", ((TextView) row.findViewById(R.id.voa_Info1)).getText().toString());
		assertEquals("Mon, 14 Dec 2026 10:00:00 GMT", ((TextView) row.findViewById(R.id.voa_date)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.voa_Imgview)).getDrawable());
		// a title that the parser hands over in pieces keeps them all
		assertEquals("How New Words & Phrases Enter the Dictionary",
				((TextView) row(reopened.getListView(), 1).findViewById(R.id.voa_Info1)).getText().toString());
	}

	@Test
	public void updateWithTheServerUnreachableSaysSo() throws Exception {
		AppHost.unreachable(() -> {
			VoaActivity1 activity = Robolectric.buildActivity(VoaActivity1.class).setup().get();
			activity.findViewById(R.id.titlebar_update).performClick();
			assertTrue(AppHost.idleUntil(() -> "更新文件失败，请检查网络是否连接正常。".equals(AppHost.dialogMessage())));
			return null;
		});
	}

	@Test
	public void anArticleOpensOnlyForALoggedInUser() throws Exception {
		VoaActivity1 list = updatedList();
		list.getListView().performItemClick(null, 0, 0);
		assertEquals("注册用户才能阅读该项内容,请注册或者登录。", AppHost.dialogMessage());
		assertEquals(null, shadowOf(list).getNextStartedActivity());

		VoaActivity2 article = article();
		assertEquals("Students Learn to Grow Food in the City", article.getTitle().toString());
		assertEquals("Mon, 14 Dec 2026 10:00:00 GMT", ((TextView) article.findViewById(R.id.voa_date2)).getText().toString());
		assertEquals(View.VISIBLE, article.findViewById(R.id.voa_imageview).getVisibility());
		String html = shadowOf((WebView) article.findViewById(R.id.voa_webwiew2)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.startsWith("<p>Students in the city are learning to grow their own food.</p>"));
	}

	@Test
	public void articleAudioDownloadsPlaysAndPauses() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		VoaActivity2 article = article();
		article.findViewById(R.id.voa_play2).performClick();
		assertEquals(article.getString(R.string.tip_noMp3), AppHost.dialogMessage());
		assertEquals(R.drawable.audio_play_gray, backgroundOf(article, R.id.voa_play2));

		article.findViewById(R.id.voa_download2).performClick();
		assertTrue(AppHost.idleUntil(() -> backgroundOf(article, R.id.voa_download2) == R.drawable.down_grey));
		assertTrue(new File(FileUtilsNew.getSDPath() + AUDIO).exists());
		article.findViewById(R.id.voa_download2).performClick();
		assertEquals(article.getString(R.string.tip_ExistMp3), AppHost.dialogMessage());

		MediaPlayer player = ReflectionHelpers.getField(article, "mMediaPlayer");
		article.findViewById(R.id.voa_play2).performClick();
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.audio_pause_blue, backgroundOf(article, R.id.voa_play2));
		article.findViewById(R.id.voa_play2).performClick();
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.audio_play_blue, backgroundOf(article, R.id.voa_play2));

		// leaving the article while it plays stops it, and on return it plays again
		ActivityController<VoaActivity2> again = Robolectric.buildActivity(VoaActivity2.class, article.getIntent()).setup();
		MediaPlayer player2 = ReflectionHelpers.getField(again.get(), "mMediaPlayer");
		shadowOf(player2).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);  // as a device
		again.get().findViewById(R.id.voa_play2).performClick();
		again.pause().stop().restart().resume();
		again.get().findViewById(R.id.voa_play2).performClick();
		assertTrue(player2.isPlaying());
	}

	@Test
	public void aFileThatCannotBePlayedIsDeleted() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		VoaActivity2 article = article();
		article.findViewById(R.id.voa_download2).performClick();
		assertTrue(AppHost.idleUntil(() -> backgroundOf(article, R.id.voa_download2) == R.drawable.down_grey));
		article.findViewById(R.id.voa_play2).performClick();
		assertEquals(article.getString(R.string.tip_errorMp3), AppHost.dialogMessage());
		assertFalse(new File(FileUtilsNew.getSDPath() + AUDIO).exists());
		assertEquals(R.drawable.down_blue, backgroundOf(article, R.id.voa_download2));
	}

	@Test
	public void eachArticleCountHasItsIndex() {
		assertEquals(9, SettingPreferences.getNumIndex(100));
		assertEquals(-1, SettingPreferences.getNumIndex(15));
	}

	@Test
	public void autoScrollStartsStopsAndKeepsItsSpeed() throws Exception {
		VoaActivity2 article = article();
		// a device renders the article's page this tall; Robolectric's WebView has no height
		article.findViewById(R.id.voa_webwiew2).getLayoutParams().height = 5000;
		article.findViewById(R.id.voa_webwiew2).requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		ScrollView scroll = (ScrollView) article.findViewById(R.id.voa_ScrollView2);

		article.findViewById(R.id.voa_setting2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);  // 最快
		article.findViewById(R.id.voa_scroll).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		int scrolled = scroll.getScrollY();
		assertTrue(scrolled > 0);
		assertEquals(R.drawable.up_stop_green, backgroundOf(article, R.id.voa_scroll));

		article.findViewById(R.id.voa_scroll).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(scrolled, scroll.getScrollY());
		assertEquals(R.drawable.up_green, backgroundOf(article, R.id.voa_scroll));

		VoaActivity2 next = Robolectric.buildActivity(VoaActivity2.class, article.getIntent()).setup().get();
		next.findViewById(R.id.voa_setting2).performClick();
		assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
	}
}

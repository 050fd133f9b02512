/*
 * Exercises the textbook flow under Robolectric, from the book list through the lesson list to the
 * reader. Helpers chain the screens: updatedBookList taps update and waits for two books, and
 * downloadBook waits for a row's mark. openLesson downloads book 1 and feeds each started intent
 * into the next screen. Every wait runs the main looper through AppHost.idleUntil until its
 * condition holds.
 */
package com.tortator.edu.qykwnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TextbookTest {

	@Before
	public void setUp() throws Exception {
		AppHost.start();
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.list_view);
	}

	private static View row(ListView list, int position) {
		// Inflates a fresh row from the adapter's current data, so it reflects updates made since
		// the list was drawn.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static NewCategory_Activity1 updatedBookList() throws Exception {
		NewCategory_Activity1 activity = Robolectric.buildActivity(NewCategory_Activity1.class).setup().get();
		activity.findViewById(R.id.titlebar_update).performClick();
		// The first update fills the empty list with the two books the stub offers.
		assertTrue(AppHost.idleUntil(() -> list(activity).getAdapter().getCount() == 2));
		return activity;
	}

	private static void downloadBook(NewCategory_Activity1 activity, int position) throws Exception {
		list(activity).performItemClick(null, position, position);
		// The wait ends when a rebuilt row shows the downloaded mark.
		assertTrue(AppHost.idleUntil(() -> text(row(list(activity), position), R.id.tvDownState).equals("已下载")));
	}

	/** The reader on a lesson of book 1, reached through the book and lesson lists. */
	private static ActivityController<NewConcept_Activity3> openLesson(int lesson) throws Exception {
		NewCategory_Activity1 books = updatedBookList();
		downloadBook(books, 0);
		// Tapping a book that is already downloaded opens its lesson list instead.
		list(books).performItemClick(null, 0, 0);
		NewConcept_Activity2 lessons = Robolectric.buildActivity(NewConcept_Activity2.class,
				shadowOf(books).getNextStartedActivity()).setup().get();
		((ListView) lessons.findViewById(R.id.qjkw_list)).performItemClick(null, lesson, lesson);
		// Each started intent is fed to the next screen's controller, since Robolectric only
		// records started activities and does not launch them.
		return Robolectric.buildActivity(NewConcept_Activity3.class, shadowOf(lessons).getNextStartedActivity()).setup();
	}

	/**
	 * These are the cells of the reader's top-bar grid: 0 to 4 switch the text view, and 5 is the
	 * audio button.
	 */
	private static void tapCell(NewConcept_Activity3 reader, int cell) {
		((GridView) reader.findViewById(R.id.gvTopBar)).performItemClick(null, cell, cell);
	}

	private static String cellText(NewConcept_Activity3 reader, int cell) {
		// Reads a top-bar cell's label from the "itemText" entry of its adapter map.
		return (String) ((Map<?, ?>) ((GridView) reader.findViewById(R.id.gvTopBar)).getAdapter().getItem(cell)).get("itemText");
	}

	@Test
	public void updateStoresNewBooksWithTheirPictures() throws Exception {
		NewCategory_Activity1 activity = updatedBookList();
		View first = row(list(activity), 0);
		assertEquals("第一册", text(first, R.id.voa_title1));
		assertEquals("", text(first, R.id.tvDownState));
		// The cover shows because the picture was saved as the category name with ".png" in the
		// qjkw folder, which is where the adapter looks.
		assertNotNull(((ImageView) first.findViewById(R.id.voa_Imgview)).getDrawable());
		assertEquals("http://app.example/SituationEnglishNew/NewConcept/book1.png",
				((NewCategory_Adapter) list(activity).getAdapter()).mData.get(0).get("imagelink"));
		// The same rule applies to the second book: "第二册.png" under /EnglishEdu/qjkw/.
		assertTrue(new File(FileUtilsNew.getSDPath() + "/EnglishEdu/qjkw/第二册.png").exists());

		// a second update finds no new books
		activity.findViewById(R.id.titlebar_update).performClick();
		// The dialog closing marks the end of the second update, which must leave the count at 2
		// rather than adding the same books again.
		assertTrue(AppHost.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		assertEquals(2, list(activity).getAdapter().getCount());
	}

	@Test
	public void updateWithTheServerUnreachableSaysSoAndKeepsTheList() throws Exception {
		NewCategory_Activity1 activity = updatedBookList();
		// Inside this block the server cannot be reached. The books from the earlier update stay
		// listed, and the login prompt still works offline.
		AppHost.unreachable(() -> {
			activity.findViewById(R.id.titlebar_update).performClick();
			assertTrue(AppHost.idleUntil(() -> "更新文件失败，请检查网络是否连接正常！".equals(AppHost.dialogMessage())));
			assertEquals(2, list(activity).getAdapter().getCount());
			list(activity).performItemClick(null, 1, 1);
			assertEquals("下载本册课文需要用户注册登录，是否确定注册登录?", AppHost.dialogMessage());
			return null;
		});
	}

	@Test
	public void tappingABookDownloadsItsLessonsUnlessItNeedsALogin() throws Exception {
		NewCategory_Activity1 activity = updatedBookList();
		downloadBook(activity, 0);
		list(activity).performItemClick(null, 0, 0);
		Intent lessons = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewConcept_Activity2.class.getName(), lessons.getComponent().getClassName());
		// Position 0 maps to book number 1.
		assertEquals(1, lessons.getIntExtra("bookno", 0));

		list(activity).performItemClick(null, 1, 1);
		assertEquals("下载本册课文需要用户注册登录，是否确定注册登录?", AppHost.dialogMessage());
		// While the login prompt is open, the second book's mark stays empty.
		assertEquals("", text(row(list(activity), 1), R.id.tvDownState));
	}

	@Test
	public void theReaderShowsEachViewOfTheLesson() throws Exception {
		NewConcept_Activity3 reader = openLesson(0).get();
		assertEquals("第1册 第1课", reader.getTitle().toString());
		// The rows follow cells 0 to 4: English text; English and Chinese lines interleaved, with
		// a trailing newline; Chinese only; a phrase with its translation; and the word list. From
		// cell 2 on, the title is the Chinese one.
		String[][] expected = {  // title, text
				{ "Excuse me, Mr. & Mrs. Smith!", "Excuse me!\nYes?\nIs this your handbag?" },
				{ "Excuse me, Mr. & Mrs. Smith!\n对不起！", "Excuse me!\n对不起！\nYes?\n什么事？\nIs this your handbag?\n这是您的手提包吗？\n" },
				{ "对不起！", "对不起！\n什么事？\n这是您的手提包吗？" },
				{ "对不起！", "Excuse me. 对不起。" },
				{ "对不起！", "excuse v. 原谅\nme pron. 我" } };
		for (int cell = 0; cell < expected.length; cell++) {
			tapCell(reader, cell);
			assertEquals(expected[cell][0], text(reader.getWindow().getDecorView(), R.id.qjkw_Title));
			assertEquals(expected[cell][1], text(reader.getWindow().getDecorView(), R.id.qjkw_Text));
		}
	}

	@Test
	public void laterBooksNameTheirAudioByLesson() {
		newconcept_Item3 item = new newconcept_Item3();
		item.setAudioname("lesson5");
		item.setBookno(1);
		item.setBookID(5);
		assertEquals("lesson5", item.getAudioname());
		// From book 2 on, the stored name is ignored: bookID 105 in book 2 gives "ly005.mp3".
		item.setBookno(2);
		item.setBookID(105);
		assertEquals("ly005.mp3", item.getAudioname());
	}

	@Test
	public void readerSettingsApplyAtOnceAndStayForTheNextLesson() throws Exception {
		NewConcept_Activity3 reader = openLesson(0).get();
		int[][] choices = { { 1, 2 }, { 2, 3 }, { 3, 5 } };  // size 24, red text, green background
		for (int[] choice : choices) {
			// Each choice opens a menu item by id, then picks an entry by index in the dialog it
			// shows.
			shadowOf(reader).clickMenuItem(choice[0]);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice[1]);
		}
		// The second screen is a new reader built from the same intent, so the settings must have
		// been stored, not just applied to the open view.
		for (Activity lesson : new Activity[] { reader, Robolectric.buildActivity(NewConcept_Activity3.class, reader.getIntent()).setup().get() }) {
			TextView text = (TextView) lesson.findViewById(R.id.qjkw_Text);
			// Text size is read back in pixels; dividing by scaledDensity gives back the 24 sp
			// chosen.
			assertEquals(24f, text.getTextSize() / lesson.getResources().getDisplayMetrics().scaledDensity, 0.01);
			assertEquals(Color.RED, text.getCurrentTextColor());
			assertEquals(Color.GREEN, ((ColorDrawable) text.getBackground()).getColor());
		}
	}

	@Test
	public void lessonAudioIsDownloadedThenPlaysAndPauses() throws Exception {
		// A 5000 ms duration is what the total-time label shows as "/00:05".
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		MediaPlayer[] player = new MediaPlayer[1];
		// Captures the player the reader creates, so the test can inspect it and listen to it.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
		ActivityController<NewConcept_Activity3> screen = openLesson(0);
		NewConcept_Activity3 reader = screen.get();
		File mp3 = new File(FileUtilsNew.getSDPath() + "/newconcept/newconcept1/lesson1.mp3");
		assertEquals("朗读", cellText(reader, 5));
		tapCell(reader, 5);
		// With no mp3 on the card, the read-aloud cell first asks to confirm the download.
		assertEquals("下载本课mp3文件需要产生网络流量，是否确定下载?", AppHost.dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wait ends when the success toast appears.
		assertTrue(AppHost.idleUntil(() -> "下载对应的mp3成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(mp3.exists());

		tapCell(reader, 5);
		assertEquals("暂停", cellText(reader, 5));
		assertEquals(View.VISIBLE, reader.findViewById(R.id.SeekBar01).getVisibility());
		assertEquals("/00:05", text(reader.getWindow().getDecorView(), R.id.TV_allTime));
		// the progress loop moves the bar without seeking the player
		int[] seeks = { 0 };
		player[0].setOnSeekCompleteListener(mp -> seeks[0]++);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(((SeekBar) reader.findViewById(R.id.SeekBar01)).getProgress() > 0);
		assertEquals(0, seeks[0]);

		// A second tap while playing pauses, and puts the label and the bar back.
		tapCell(reader, 5);
		assertEquals("朗读", cellText(reader, 5));
		assertFalse(reader.findViewById(R.id.SeekBar01).getVisibility() == View.VISIBLE);

		// leaving the screen while it plays pauses it, and one tap plays on
		tapCell(reader, 5);
		screen.pause();
		assertFalse(player[0].isPlaying());
		screen.resume();
		tapCell(reader, 5);
		assertTrue(player[0].isPlaying());
		assertEquals("暂停", cellText(reader, 5));
	}
}

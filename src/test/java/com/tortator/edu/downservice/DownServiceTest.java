/*
 * Drives the download service and the downloader under Robolectric against stub web content,
 * checking files in the VOA folder under the SD root. Each test builds items or calls the
 * downloader directly. It then runs the main looper through AppHost.idleUntil until the expected
 * files appear.
 */
package com.tortator.edu.downservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;

import com.tortator.edu.utils.FileUtilsNew;
import com.tortator.edu.utils.uConstants;
import com.tortator.main.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownServiceTest {
	private String savePath;

	@Before
	public void setUp() throws Exception {
		AppHost.start();
		savePath = FileUtilsNew.getSDPath() + "/EnglishEdu/voa/";
	}

	private DownloadItem item(String url, String filename, uConstants.DownType type) {
		DownloadItem item = new DownloadItem();
		item.setHttpurl(url);
		item.setSavePath(savePath);
		item.setFilename(filename);
		item.setDowntype(type);
		return item;
	}

	/**
	 * Wraps the items in a DownlaodList under the "DownlaodList" extra, creates the service and
	 * delivers one start command with flags 0 and start id 1, as for a fresh start.
	 */
	private void start(DownloadItem... items) {
		DownlaodList list = new DownlaodList();
		list.setDownloadItemList(new ArrayList<>(Arrays.asList(items)));
		Intent intent = new Intent().putExtra("DownlaodList", list);
		Robolectric.buildService(DownService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void downloadsEachItemOnceAndSkipsFilesAlreadyThere() throws Exception {
		DownloadItem mp3 = item("http://www.voanews.com/audio/city-gardens.mp3", "city-gardens", uConstants.DownType.DOWNTYPE_MP3);
		DownloadItem picture = item("http://www.voanews.com/images/city-gardens.png", "city-gardens", uConstants.DownType.DOWNTYPE_BITMAP);
		File mp3File = new File(savePath, "city-gardens.mp3");
		File pictureFile = new File(savePath, "city-gardens.png");
		start(mp3, picture);
		assertTrue(AppHost.idleUntil(() -> mp3File.length() > 0 && pictureFile.length() > 0));
		// The picture must match, byte for byte, the stub file kept under stubs/www by host and
		// path for its URL.
		assertArrayEquals(Files.readAllBytes(new File("stubs/www/www.voanews.com/images/city-gardens.png").toPath()),
				Files.readAllBytes(pictureFile.toPath()));

		// started again, the files there are kept; a third item, downloaded after them, shows the run is over
		Files.write(mp3File.toPath(), new byte[] { 1 });
		Files.write(pictureFile.toPath(), new byte[] { 2 });
		File third = new File(savePath, "new-words.mp3");
		start(mp3, picture, item("http://www.voanews.com/audio/new-words.mp3", "new-words", uConstants.DownType.DOWNTYPE_MP3));
		assertTrue(AppHost.idleUntil(() -> third.length() > 0));
		// The one-byte markers survive, so both existing files were skipped rather than fetched
		// again.
		assertArrayEquals(new byte[] { 1 }, Files.readAllBytes(mp3File.toPath()));
		assertArrayEquals(new byte[] { 2 }, Files.readAllBytes(pictureFile.toPath()));
	}

	/**
	 * Passes as long as onStartCommand returns without throwing when it is handed no intent.
	 */
	@Test
	public void aRestartWithoutAnIntentStartsNothing() {
		// the system restarts a killed sticky service with a null intent
		Robolectric.setupService(DownService.class).onStartCommand(null, Service.START_FLAG_RETRY, 2);
	}

	@Test
	public void aTextIsSavedUnderItsOwnNameAndFetchedOnce() {
		String url = "http://www.voanews.com/templates/Articles.rss";
		// The name gets ".txt" added, and the second call finds that file and reports MGS_EXIST
		// instead of MSG_SUCCESS.
		assertEquals(uConstants.MSG_SUCCESS, new HttpDownloader().downloadText(url, savePath, "articles"));
		assertTrue(new File(savePath, "articles.txt").length() > 0);
		assertEquals(uConstants.MGS_EXIST, new HttpDownloader().downloadText(url, savePath, "articles"));
	}
}

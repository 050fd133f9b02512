package com.tortator.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;

import com.tortator.edu.qjyy.jqyyDataMap;
import com.tortator.edu.utils.ContextConstants;
import com.tortator.stubs.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/**
 * The device for tests and the start command: each call of start() is a fresh process with the
 * SD card mounted, the app's own Application started again, and http:// sent to stubs/.
 */
public final class AppHost {
	private static StubServer server;

	public static void start() throws IOException {
		ContextConstants.ContextConstants = null;
		jqyyDataMap.DataMapObject = null;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		((EduApplication) RuntimeEnvironment.getApplication()).onCreate();
		if (server == null) {
			server = new StubServer(Paths.get("stubs/www"));
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
	}

	/** Runs job with every http:// request sent to a port where nothing listens. */
	public static void unreachable(Callable<?> job) throws Exception {
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			job.call();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** The message of the latest alert dialog, or null when there is none. */
	public static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		return false;
	}
}

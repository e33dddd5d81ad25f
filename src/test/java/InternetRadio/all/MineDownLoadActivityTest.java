/*
 * Exercises downloading end to end against a local RadioServer, with the files written into the
 * app's download folder. setUp fakes storage stats and media durations, clears DownloadManager and
 * the UserManager, DatabaseHelper and SubscribeManager singletons, and starts the server. pick()
 * opens an album or programme picker, ticks rows and presses download. waitQueueDone() then polls
 * until the DownloadManager queue is empty, asserting on every poll that at most one item is
 * running. Finished files are compared byte for byte with what the server serves. Other tests
 * cover resuming, retrying, going through a proxy, replay FLV output, edit mode, the storage bar
 * and the completion notification.
 */
package InternetRadio.all;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import InternetRadio.all.downloadmanager.DownloadCacheManager;
import InternetRadio.all.downloadmanager.DownloadData;
import InternetRadio.all.downloadmanager.DownloadManager;
import InternetRadio.all.lib.AnyRadioApplication;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.soltetro.protocol.AodData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.server.RadioServer;
import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.AutoLoadManager;
import cn.soltetro.utils.DatabaseHelper;
import cn.soltetro.utils.DownLoadRecordManager;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.ObjectUtils;
import cn.soltetro.utils.PlaybackEngine;
import cn.soltetro.utils.SolteTroConfig;
import cn.soltetro.utils.SubscribeManager;
import cn.soltetro.utils.UserManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MineDownLoadActivityTest {
	private RadioServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = TestUtil.startServer();
		// With Robolectric's 4096-byte blocks, 1 << 19 available blocks come to 2 GiB, which the
		// storage bar shows as 2048.00M free.
		ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
		// Every MediaPlayer data source reports a duration of 60000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Clearing the manager makes the next getInstance() build a new one, which loads any saved
		// queue.
		DownloadManager.setInstance(null);
		ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(SubscribeManager.class, "instance", null);
	}

	@After
	public void tearDown() {
		DownloadManager.setInstance(null);
		mServer.stop();
	}

	/**
	 * The rows are list positions, each toggled by an item click, after waiting for the server to
	 * fill the list.
	 */
	private AlbumDownLoadControlActivity pick(Class<? extends AlbumDownLoadControlActivity> c, String id, int... rows) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra(ActivityUtils.EXTRA_ID, id);
		AlbumDownLoadControlActivity a = Robolectric.buildActivity(c, i).setup().get();
		ListView list = a.findViewById(R.id.download_list);
		TestUtil.waitFor(() -> list.getCount() > 0);
		for (int r : rows)
			list.performItemClick(null, r, r);
		a.findViewById(R.id.download_btn).performClick();
		return a;
	}

	/** Until the queue is empty; never two items at once */
	private void waitQueueDone() throws Exception {
		// The assertion runs inside the predicate, so a moment with two items running at once
		// fails the test even if the queue later empties.
		TestUtil.waitFor(() -> {
			assertTrue(DownloadManager.getInstance().getFileList().stream().filter(d -> d.running()).count() <= 1);
			return DownloadManager.getInstance().getFileList().isEmpty();
		});
	}

	private MineDownLoadActivity openDownloads() {
		return Robolectric.buildActivity(MineDownLoadActivity.class).setup().visible().get();
	}

	private static ListView list(MineDownLoadActivity a, String fragment) {
		// The download fragments are read from private fields, and each one's list is the first
		// child of its root view.
		return (ListView) ((ViewGroup) ((Fragment) ReflectionHelpers.getField(a, fragment)).getView()).getChildAt(0);
	}

	/**
	 * Reads the server's own bytes for a chapter, as the expected content of the downloaded file.
	 */
	private byte[] chapter(String id) throws Exception {
		return new URL(mServer.getBase() + "/media/chapter/" + id + ".mp3").openStream().readAllBytes();
	}

	/**
	 * The toast shown when every picked item is already queued or already on disk.
	 */
	private static final String REFUSED = "所选内容已下载或已在下载列表中";

	@Test
	public void pickedChaptersDownloadInTurnShowAsDownloadedAndDelete() throws Exception {
		AlbumDownLoadControlActivity picker = pick(AlbumDownLoadControlActivity.class, "201", 0, 1);
		assertEquals("已经添加到下载列表", ShadowToast.getTextOfLatestToast());
		assertEquals(2, DownloadManager.getInstance().getFileList().size());
		picker.findViewById(R.id.download_btn).performClick(); // both still queued
		assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
		waitQueueDone();
		picker.findViewById(R.id.download_btn).performClick(); // both on disk
		assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());

		MineDownLoadActivity a = openDownloads();
		a.findViewById(R.id.tabBtn0).performClick();
		ListView done = list(a, "downFra1");
		assertEquals(2, done.getCount());
		// Kept so that after the delete the test can check this exact file was removed from disk.
		File first = (File) done.getItemAtPosition(0);
		for (int i = 0; i < 2; i++) {
			File f = (File) done.getItemAtPosition(i);
			// getGData maps a saved path back to its chapter data, so each file is compared with
			// the chapter it belongs to.
			assertArrayEquals(chapter(DownloadCacheManager.getGData(f.getPath()).id), Files.readAllBytes(f.toPath()));
		}
		a.findViewById(R.id.title_edit).performClick();
		done.performItemClick(null, 0, 0);
		a.findViewById(R.id.delete_btn).performClick();
		assertFalse(first.exists());
		assertEquals(1, done.getCount());
	}

	@Test
	public void newChaptersOfAnAutoDownloadAlbumDownloadAfterLogin() throws Exception {
		MineCollecionActivityTest.login("listener");
		// Only album 202 is marked for auto-download; 201 is subscribed but unmarked, so no 201
		// folder may appear.
		AutoLoadManager.getInstance().addAlbum("202");
		Robolectric.buildActivity(SolteTroMainActivity.class).setup(); // the Mine tab refreshes the subscriptions
		TestUtil.waitFor(() -> DownloadManager.getInstance().getFileList().size() == 2);
		waitQueueDone();
		// Files are saved under the download path as album name / chapter name .mp3.
		assertArrayEquals(chapter("2021"), Files.readAllBytes(new File(FileUtils.getDownloadPath() + "英语晨读/第一课.mp3").toPath()));
		assertFalse(new File(FileUtils.getDownloadPath() + "三国故事").exists()); // subscribed, not marked
		UserManager.getInstance().setLogin(false);
	}

	@Test
	public void stoppedDownloadResumesWithRangeAndCompletes() throws Exception {
		MineDownLoadActivity a = openDownloads();
		pick(AlbumDownLoadControlActivity.class, "201", 1);
		a.refreshLoading();
		ListView queue = list(a, "downFra2");
		DownloadData d = (DownloadData) queue.getItemAtPosition(0);
		// Polls for up to 2000 × 5 ms = 10 s until the first bytes arrive, so the stop happens in
		// the middle of the file.
		for (int i = 0; d.curSize == 0 && i < 2000; i++)
			Thread.sleep(5);
		queue.performItemClick(null, 0, 0); // stop
		TestUtil.settle();
		assertFalse(d.running());
		// A partial size, above zero but below the full size, shows the stop left an incomplete
		// file to resume.
		assertTrue(d.curSize > 0 && d.curSize < d.fileSize);
		queue.performItemClick(null, 0, 0); // start again from curSize
		waitQueueDone();
		// The finished file matching the server's bytes shows the resumed part was appended at the
		// right offset.
		assertArrayEquals(chapter("2012"), Files.readAllBytes(new File(d.getSavePath()).toPath()));
	}

	/**
	 * Builds an on-demand download straight from an AodData, without the picker, so a test can
	 * choose any URL.
	 */
	private static DownloadData aod(String url) {
		AodData data = new AodData();
		data.id = "9";
		data.name = "点播";
		data.download_url = url;
		data.download_point = 1;
		return new DownloadData(data);
	}

	@Test
	public void aSavedQueuedTaskDownloadsWhenTheManagerLoads() throws Exception {
		DownloadData d = aod(mServer.getBase() + "/media/chapter/2011.mp3");
		// Saves a one-item queue in the folder the manager is expected to load from; no activity
		// starts the download.
		ObjectUtils.saveObjectData(new ArrayList<DownloadData>(java.util.List.of(d)), AnyRadioApplication.gFileFolderDownload + "/down.cnf");
		waitQueueDone(); // getInstance() loads the list
		assertArrayEquals(chapter("2011"), Files.readAllBytes(new File(d.getSavePath()).toPath()));
	}

	@Test
	public void startOrStopDuringTheRetryWaitIsHeld() throws Exception {
		// The server has no such file, so fetching its length fails and the item goes into its
		// retry wait.
		DownloadData d = aod(mServer.getBase() + "/media/chapter/none.mp3");
		ArrayList<Integer> whats = new ArrayList<Integer>();
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				whats.add(msg.what);
			}
		};
		d.start(h, d, new PlaybackEngine());
		TestUtil.waitFor(() -> whats.contains(DownloadData.MsgWhatGetFileLengthFailed)); // now waiting to retry
		// A second start during that wait must not spawn another worker, and stop must take effect
		// even though no transfer is running.
		d.start(h, d, new PlaybackEngine()); // no second thread
		d.stop();
		// Real time is needed because the retry runs on a worker thread; afterwards exactly one
		// start message must have been sent.
		Thread.sleep(1500);
		TestUtil.settle();
		assertEquals(1, whats.stream().filter(w -> w == DownloadData.MsgWhatStart).count());
		assertFalse(d.running());
	}

	@Test
	public void proxyLoginGoesToTheProxyAndAResumeFromAServerIgnoringRangeStartsOver() throws Exception {
		byte[] body = chapter("2021");
		// A one-element array lets the handler lambda record the request headers.
		Headers[] seen = new Headers[1];
		// The local server answers every request itself with status 200 and the full body,
		// ignoring any Range header.
		HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // a proxy that answers itself, without Range
		plain.createContext("/", ex -> {
			seen[0] = ex.getRequestHeaders();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		plain.start();
		// An ordered package together with the proxy port and the user:pass header routes the
		// download through this local server.
		UserManager.getInstance().setOrderUnicomPackage(true); // ordered, on mobile data: through the proxy
		SolteTroConfig.proxyPort = plain.getAddress().getPort();
		SolteTroConfig.headerString = "user:pass";
		try {
			DownloadData d = aod(mServer.getBase() + "/media/chapter/2021.mp3");
			// With 100 bytes marked as already downloaded, the resume requests a range. Since the
			// proxy sends the whole body, the saved file must equal the body, not 100 old bytes
			// plus the body.
			d.curSize = 100; // a partial download to resume
			d.fileSize = body.length;
			d.start(null, d, new PlaybackEngine());
			TestUtil.waitFor(() -> new File(d.getSavePath()).exists());
			assertArrayEquals(body, Files.readAllBytes(new File(d.getSavePath()).toPath()));
			// The credentials may appear only in Proxy-Authorization, as Basic with the base64 of
			// "user:pass", and never in Authorization.
			assertNull(seen[0].getFirst("Authorization"));
			assertEquals("Basic " + Base64.getEncoder().encodeToString("user:pass".getBytes()), seen[0].getFirst("Proxy-Authorization"));
		} finally {
			plain.stop(0);
			// Puts back the static proxy settings so later tests do not go through the stopped
			// server.
			SolteTroConfig.proxyPort = 8080;
			SolteTroConfig.headerString = "";
		}
	}

	@Test
	public void replayDownloadYieldsOneFlvThatPlaysAsRecording() throws Exception {
		// Picks the first programme of radio 101 and keeps its list so the ProgramData can be
		// reused at the end.
		ListView programs = pick(ProgramDownLoadControlActivity.class, "101", 0).findViewById(R.id.download_list);
		DownloadData d = DownloadManager.getInstance().getFileList().get(0);
		waitQueueDone();
		assertTrue(d.isDownloadComplete() && !d.running());
		MineDownLoadActivity a = openDownloads();
		ListView replays = list(a, "downFragPlayBackPlay");
		assertEquals(1, replays.getCount());
		File flv = (File) replays.getItemAtPosition(0);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(flv.toPath())));
		assertEquals(0x464C5601, in.readInt()); // "FLV", version 1
		// Skips the rest of the 9-byte header and the first previous-tag-size field.
		in.skipBytes(9);
		int audio = 0, lastTime = 0;
		double duration = 0;
		while (in.available() > 0) {
			// Each tag header has a 1-byte type, a 24-bit data size and a 24-bit timestamp; the 4
			// skipped bytes are the extended timestamp and the stream id.
			int type = in.readByte(), size = in.readUnsignedShort() << 8 | in.readUnsignedByte();
			int time = in.readUnsignedShort() << 8 | in.readUnsignedByte();
			in.skipBytes(4);
			byte[] data = new byte[size];
			in.readFully(data);
			// Each tag is followed by its own length, 11 header bytes plus its data.
			assertEquals(11 + size, in.readInt());
			// The first audio tag must be the decoder configuration, and later audio tags set the
			// final timestamp. A non-audio tag is script data whose duration is read as the double
			// 11 bytes before the end.
			if (type == 8 && audio++ == 0)
				assertArrayEquals(new byte[] { (byte) 0xAF, 0, 0x14, 0x08 }, data); // AAC LC, 16 kHz, mono
			else if (type == 8)
				lastTime = time;
			else
				duration = ByteBuffer.wrap(data, size - 11, 8).getDouble();
		}
		// One configuration tag plus 3 * 25 audio tags, meaning the file holds a single merged
		// recording.
		assertEquals(1 + 3 * 25, audio);
		// The stored duration in seconds must equal the last audio timestamp in milliseconds
		// divided by 1000.
		assertEquals(lastTime / 1000.0, duration, 0.0001);
		replays.performItemClick(null, 0, 0);
		assertEquals(NewPlayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		ProgramData program = (ProgramData) programs.getItemAtPosition(0);
		// A second download of the same programme must get its own FLV path and not overwrite the
		// first file.
		assertNotEquals(d.getSaveFlvPath(), new DownloadData(program, program.radio).getSaveFlvPath()); // a second download gets its own file
	}

	@Test
	public void tickingAllOnDownloadingPausesThenTicksAndDeleteEmptiesQueue() throws Exception {
		MineDownLoadActivity a = openDownloads();
		pick(AlbumDownLoadControlActivity.class, "202", 0, 1);
		a.refreshLoading();
		a.findViewById(R.id.tabBtn1).performClick();
		a.findViewById(R.id.title_edit).performClick();
		((CheckBox) a.findViewById(R.id.select_check)).setChecked(true);
		for (DownloadData d : DownloadManager.getInstance().getFileList())
			assertFalse(d.running() || d.getIsWaiting());
		TextView count = a.findViewById(R.id.select_count);
		assertEquals("已选0", count.getText().toString());
		// The ticks are applied after a delay, so 500 ms of looper time brings the count to 2.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals("已选2", count.getText().toString());
		a.findViewById(R.id.delete_btn).performClick();
		assertTrue(DownloadManager.getInstance().getFileList().isEmpty());
		// Deleting removes the partial .tmp files in the background, so the album folder is polled
		// until none remain.
		TestUtil.waitFor(() -> !String.join(",", new File(AnyRadioApplication.gFileFolderDownload, "英语晨读").list()).contains(".tmp"));
	}

	@Test
	public void storageBarShowsUsedAndFree() throws Exception {
		File f = new File(AnyRadioApplication.gFileFolderDownload, "a/b.mp3");
		f.getParentFile().mkdirs();
		// 3 << 19 = 1572864 bytes, which is 1572864 / 1048576 = 1.50M shown as used.
		Files.write(f.toPath(), new byte[3 << 19]);
		TextView text = openDownloads().findViewById(R.id.progressTxt);
		assertEquals("占用1.50M/可用2048.00M", text.getText().toString());
	}

	@Test
	public void finishedDownloadLightsMarkerAndItsNotificationOpensPlayer() throws Exception {
		pick(AlbumDownLoadControlActivity.class, "202", 0);
		waitQueueDone();
		SolteTroMainActivity main = Robolectric.buildActivity(SolteTroMainActivity.class).setup().get();
		// A finished download lights the download marker on the Mine tab, and opening the
		// downloads screen clears the warning.
		assertEquals(View.VISIBLE, main.findViewById(R.id.have_upData_download).getVisibility());
		openDownloads();
		assertFalse(DownLoadRecordManager.getInstance().isShowWarn());
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's content intent reopens the main activity, which must pass the user on
		// to the player.
		Intent i = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		main = Robolectric.buildActivity(SolteTroMainActivity.class, i).setup().get();
		assertEquals(NewPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void closingRightAfterTickingAllOnDownloadingDoesNotCrash() throws Exception {
		org.robolectric.android.controller.ActivityController<MineDownLoadActivity> c = Robolectric.buildActivity(MineDownLoadActivity.class).setup();
		c.get().findViewById(R.id.tabBtn1).performClick();
		c.get().findViewById(R.id.title_edit).performClick();
		((CheckBox) c.get().findViewById(R.id.select_check)).setChecked(true);
		// The activity is destroyed while the delayed ticking is still pending; running the looper
		// afterwards must not crash.
		c.pause().stop().destroy();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}
}

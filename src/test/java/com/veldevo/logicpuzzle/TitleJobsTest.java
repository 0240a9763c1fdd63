/*
 * Robolectric tests that drive the game's title screen through GameHost. Each test builds a host,
 * waits for title mode 17, then taps screen coordinates, presses keys, picks options-menu items
 * and clicks dialog buttons. Results are checked against the log GameHost fills each frame (modes,
 * dialogs, toasts, intents, files), against GameServer's last request bodies and against Main's
 * static state. The field h holds the current host, and close() shuts it down after every test.
 */
package com.veldevo.logicpuzzle;

import static com.veldevo.logicpuzzle.GameHost.st;
import static com.veldevo.logicpuzzle.GameJobsTest.play;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowVibrator;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.logicpuzzle.host.GameServer;

// Start, title, footer, help, options menu, keys and feedback, exit.
@RunWith(RobolectricTestRunner.class)
public class TitleJobsTest {
	private GameHost h;

	@After
	public void close() {
		// exit closes the host itself and sets h to null, so this check keeps the host from being
		// closed twice.
		if (h != null) h.close();
	}

	/**
	 * ready asserts that the mode is reached within 600 frames, then runs 60 more frames so the
	 * screen takes input before the next step.
	 */
	private void back(int mode) {
		h.key(KeyEvent.KEYCODE_BACK);
		h.ready(mode);
	}

	/**
	 * The menu is rebuilt through onCreateOptionsMenu and onPrepareOptionsMenu on each call, so
	 * the titles follow the current screen, for example two items once an answer is shown.
	 */
	private List<String> menuItems() {
		RoboMenu menu = h.menu();
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++) l.add(menu.getItem(i).getTitle().toString());
		return l;
	}

	/** Loaded entries of Main's private texture or sound table. */
	private static long loaded(String name) throws Exception {
		// st reads the field by reflection and the cast needs an object array, so this counts only
		// the non-null slots.
		return Arrays.stream((Object[])st(name)).filter(o -> o != null).count();
	}

	/**
	 * Throws if nothing has been logged yet.
	 */
	private String last() {
		return h.log.get(h.log.size() - 1);
	}

	@Test
	public void start() throws Exception {
		h = new GameHost().ready(17);
		// indexOf gives -1 when an entry is absent, so this holds only if mode 2 and mode 17 were
		// both logged, with mode 2 first.
		int i = h.log.indexOf("mode 2");
		assertTrue(i >= 0 && i < h.log.indexOf("mode 17"));
		Main.SaveProblemInfo info = h.saved();
		assertEquals(20, info.GetPackNum());
		// Every pack id in the saved index must have a non-empty file named id plus ".dat".
		for (i = 0; i < 20; i++) {
			assertTrue(new File(h.activity.getFilesDir(), info.GetPackID(i) + ".dat").length() > 0);
		}
		String uid = UserDataManager.get().getAndroidUUID();
		assertEquals(uid, BsTableGamesAuth3.get().getUID());
		assertTrue(GameServer.lastBody("/logic_rank").contains("&uid=" + uid));
		assertTrue(GameServer.lastBody("/check_new_problem").contains("&get_data=" + info.CreateHavePackIDList()));
		assertEquals(1, Main._v[60]);
	}

	@Test
	public void startToProblemSelect() throws Exception {
		h = new GameHost().ready(17);
		h.go(240, 563, 25);							// 記録
		back(17);
		h.tap(240, 453);							// スタート
		// Runs at most 300 frames while the title is up, checking on each frame that the login
		// bonus view stays hidden.
		for (int i = 0; i < 300 && h.mode() == 17; i++) {
			assertFalse(LoginBonusView.get().isShown());
			h.frames(1);
		}
		assertEquals(18, h.mode());
		assertNull(h.dialog());
	}

	// Footer of a free member: 7 items over 480 px at y 736-800
	@Test
	public void footer() throws Exception {
		h = new GameHost().ready(17);
		h.tap(34, 768);								// 遊び方
		assertEquals("dialog [遊び方, " + h.activity.getString(R.string.howto_play) + ", OK]", last());
		h.click("OK");
		h.frames(40);
		h.tap(240, 768);							// オプション
		assertTrue(last().startsWith("dialog [オプション, " + UserDataManager.get().getAndroidUUID()));
		h.click("OK");
		h.frames(40);
		String uid = BsTableGamesAuth3.get().getUID();
		h.tap(171, 768);							// アプリ一覧
		assertEquals("intent android.intent.action.VIEW https://games.example/googleplay/index.html", last());
		h.tap(308, 768);							// サイト
		assertEquals("intent android.intent.action.VIEW https://games.example/android/?uid=" + uid, last());
		h.tap(377, 768);							// 登録: 未課金の課金ダイアログ
		h.frames(30);
		assertEquals("dialog [会員登録・購入, この環境では登録も購入もできません。, 閉じる]", last());
		h.click("閉じる");
		// Log size before the two taps; equal afterwards means neither tap logged a mode, dialog,
		// toast, intent or file.
		int n = h.log.size();
		h.tap(102, 768);							// 引き継ぎ
		h.tap(445, 768);							// ログイン
		h.frames(30);
		assertEquals(n, h.log.size());
		h.tap(308, 768);							// 未課金のままなのでフッターは7項目
		assertEquals("intent android.intent.action.VIEW https://games.example/android/?uid=" + uid, last());
		h.tap(240, 453);
		assertTrue(h.until(18, 300));
	}

	private void help(String text) {
		assertTrue(h.menu("ヘルプ"));
		assertEquals("dialog [ヘルプ, " + text + ", OK]", last());
		h.click("OK");
	}

	@Test
	public void help() throws Exception {
		h = new GameHost().ready(17);
		help(h.activity.getString(R.string.help_text1));
		h.tap(240, 768);							// オプション → 遊び方
		h.click("遊び方");
		assertEquals("dialog [遊び方, " + h.activity.getString(R.string.howto_play) + ", OK]", last());
		h.click("OK");
		h.frames(40);
		h.go(240, 563, 25);							// 記録
		help(h.activity.getString(R.string.help_text6));
		back(17);
		h.go(240, 453, 18);
		help(h.activity.getString(R.string.help_text8));
		h.go(240, 638, 20);							// フォルダ
		help(h.activity.getString(R.string.help_text4));
		back(18);
		h.go(240, 720, 19);							// ダウンロード
		help(h.activity.getString(R.string.help_text5));
		back(18);
		play(h);
		help(h.activity.getString(R.string.help_text7));
	}

	@Test
	public void optionsMenu() throws Exception {
		h = new GameHost().ready(17);
		assertEquals(List.of("オプション", "ヘルプ", "サイトへ"), menuItems());
		h.menu("サイトへ");
		assertEquals("intent android.intent.action.VIEW https://tablegames.example/android/?uid=" + BsTableGamesAuth3.get().getUID(), last());
		h.menu("オプション");
		assertTrue(last().startsWith("dialog [オプション, "));
		h.click("OK");
		h.go(240, 453, 18);
		play(h);
		assertEquals(List.of("ヒント", "オプション", "ヘルプ", "タイトルへ"), menuItems());
		h.menu("タイトルへ");
		assertEquals("dialog [タイトルへ戻る, タイトル画面に戻りますか？, いいえ, はい]", last());
		h.click("いいえ");
		// Answering no to the title prompt must bring the game back to mode 8 within 10 frames.
		assertTrue(h.until(8, 10));
		h.tap(75, 160);								// 解答 (未完成) → はい で答えを表示
		h.frames(5);
		h.click("はい");
		h.frames(5);
		// Once the answer is shown, the menu keeps only options and back-to-title.
		assertEquals(List.of("オプション", "タイトルへ"), menuItems());
		h.menu("タイトルへ");
		h.click("はい");
		assertTrue(h.until(17, 10));
	}

	@Test
	public void keysAndVibration() throws Exception {
		h = new GameHost().ready(17);
		AudioManager audio = (AudioManager)h.activity.getSystemService(Context.AUDIO_SERVICE);
		// Baseline volume; one step up and then one up and one down must end at v + 1 for both the
		// stream and the seek bar.
		int v = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		h.tap(240, 768);							// オプション
		SeekBar bar = (SeekBar)h.dialog().findViewById(R.id.volume_seek_bar);
		h.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(v + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(v + 1, bar.getProgress());
		h.key(KeyEvent.KEYCODE_VOLUME_UP);
		h.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(v + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(v + 1, bar.getProgress());
		h.click("OK");
		h.frames(40);
		h.go(240, 453, 18);
		play(h);
		ShadowVibrator vib = shadowOf((Vibrator)h.activity.getSystemService(Context.VIBRATOR_SERVICE));
		h.tap(80, 724);								// 塗るボタン
		assertEquals(100, vib.getMilliseconds());
		h.menu("オプション");
		h.click("バイブ ON");						// OFF にする
		h.click("OK");
		// Clears the recorded vibration, so 0 ms proves the second tap did not vibrate once the
		// option was turned off.
		ShadowVibrator.reset();
		h.tap(80, 724);
		assertEquals(0, vib.getMilliseconds());
	}

	@Test
	public void exit() throws Exception {
		h = new GameHost().ready(17);
		h.key(KeyEvent.KEYCODE_BACK);
		assertEquals("dialog [ロジックパズル, ゲームを終了しますか？, いいえ, はい]", last());
		h.click("いいえ");
		assertTrue(h.until(17, 10));
		h.key(KeyEvent.KEYCODE_BACK);
		// The exit prompt is still showing, and the mode reads 3 while it waits for the answer.
		assertEquals(3, h.mode());
		h.click("はい");
		assertTrue(h.activity.isFinishing());
		assertEquals(6, loaded("image"));				// 枠3 は問題の絵用 (ゲームで作る)
		assertEquals(16, loaded("sound"));
		h.close();
		// Destroying the activity must empty both of Main's tables.
		assertEquals(0, loaded("image"));
		assertEquals(0, loaded("sound"));
		h = null;
	}

	// The sign-in chain fails at the ranking sync: Start waits for the auth flags, shows the
	// network error and stays on the title; with the server back, Start signs in and proceeds.
	@Test
	public void startWaitsForSignIn() throws Exception {
		h = new GameHost();
		// The server is stopped before the title loads, so the sign-in requests made at start
		// fail.
		GameServer.stop();
		h.ready(17);
		h.tap(240, 453);
		assertEquals("dialog [" + h.activity.getString(R.string.net_common_error) + ", OK]", last());
		h.click("OK");
		h.frames(60);
		assertEquals(17, h.mode());
		// Restarting the server rebuilds its in-memory users and packs, and the second Start then
		// signs in and reaches mode 18.
		GameServer.start();
		h.tap(240, 453);
		assertTrue(h.until(18, 300));
		assertEquals(1, Main._v[60]);
	}
}

/*
 * Drives the download and ranking screens against the local GameServer and checks what the game's
 * parsers store. Each test starts from download() or the title (mode 17), taps, then reads saved
 * pack records, statics such as Main._v and the request bodies the server recorded. Refusals,
 * dropped connections and a cancelled download must leave the pack count and files unchanged. A
 * later successful fetch must store a pack exactly once.
 */
package com.veldevo.logicpuzzle;

import static com.veldevo.logicpuzzle.GameHost.*;
import static com.veldevo.logicpuzzle.NetworkJobsTest.*;
import static org.junit.Assert.*;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.veldevo.logicpuzzle.host.GameServer;

/** The game's parsers on the game server's answers: packs, refusals, failures, cancel. */
@RunWith(RobolectricTestRunner.class)
public class ServerAnswersTest {
	private GameHost h;

	@After
	public void close() {
		h.close();
	}

	@Test
	public void downloadedPackIsParsedAndSetUp() throws Exception {
		h = download();
		h.tap(370, 232);	// old
		h.tap(370, 408);	// 20×20 → 9002 (20*20, level 1, limit 1200, best 9999, try 8, clear 3)
		assertTrue(fetch(h).contains("No.9002\n"));
		Main.SaveProblemInfo s = h.saved();
		// Slot 20 is the first slot after the 20 packs present before any download. The ten
		// getters are compared in one array, so a mismatch shows all of the fields.
		assertArrayEquals(new int[] { 9002, 1, 1200, 1, 9999, 0, 8, 3, 20, 20 }, new int[] { s.GetPackID(20),
				s.GetPackLevel(20), s.GetPackTime(20), s.GetPackStatus(20), s.GetClearTime(20), s.GetPointFlg(20),
				s.GetTryNum(20), s.GetClearNum(20), s.GetMassX(20), s.GetMassY(20) });
		h.click("OK");
		h.ready(18);
		// One free play for this uid, so the GP check lets Play reach mode 8.
		grant(1, 0);
		h.tap(240, 556);	// Play
		assertTrue(h.until(8, 300));
		packInfo p = (packInfo)st("m_packInfo");
		assertEquals("House Ken 1200", p.answer + " " + p.author + " " + p.limittime);
		assertEquals(20, st("mass_x"));
		assertEquals(20, st("mass_y"));
		assertEquals(3, ((int[][])st("mass_color"))[0][9]);
		int[] clues = ((int[][])st("hint_y"))[11];	// row 11: runs 2, 6, 2
		// A row's clue array holds a 0 before its three runs, so entries 6 to 9 read 0, 2, 6, 2.
		assertArrayEquals(new int[] { 0, 2, 6, 2 }, new int[] { clues[6], clues[7], clues[8], clues[9] });
		assertEquals(true, st("m_bSize15Over"));
	}

	@Test
	public void refusalsAndFailuresShowDialogsAndSaveNothing() throws Exception {
		h = download();
		h.tap(189, 144);	// count 1 → 5; 15×15 has 3 packs
		assertTrue(fetch(h).contains("No.9005\nNo.9003\nNo.9001\n"));
		h.click("OK");
		h.ready(18);
		h.go(240, 720, 19);
		assertTrue(fetch(h).contains("問題データがありません。"));	// list "1,\n0,\n,"
		h.click("OK");
		assertEquals(3, Main._v[19]);
		Main.SaveProblemInfo s = h.saved();
		assertEquals(23, s.GetPackNum());
		h.tap(370, 408);	// 20×20, newest 9006 vanishes from the server after the list
		press(h, 240, 688);
		// Waits, for at most 100 frames, for the list request with count 1, then removes 9006 from
		// the server's map before the game asks for that pack.
		for (int i = 0; i < 100 && !GameServer.lastBody("/get_list").endsWith("=1"); i++) h.frames(1);
		((Map<?, ?>)field(GameServer.class, "m_packs").get(null)).remove(9006);
		String err = h.activity.getString(R.string.net_common_error);
		assertTrue(awaitDialog(h).contains(err));	// pack answer "0"
		h.click("OK");
		assertEquals(23, h.saved().GetPackNum());
		// With the server stopped, both the list and the author list fail with the common error.
		GameServer.stop();
		assertTrue(fetch(h).contains(err));	// list: no connection
		h.click("OK");
		h.tap(220, 496);	// author list: no connection
		assertTrue(awaitDialog(h).contains(err));
		h.click("OK");
		h.frames(30);
		assertEquals(19, h.mode());
		assertEquals(3, Main._v[19]);
		assertEquals(23, h.saved().GetPackNum());
		assertFalse(new java.io.File(h.activity.getFilesDir(), "9006.dat").exists());
	}

	@Test
	public void problemFullRefusesBeforeAsking() throws Exception {
		h = download();
		Main.SaveProblemInfo s = (Main.SaveProblemInfo)st("m_saveProblemInfo");
		while (s.GetPackNum() < 698) s.AddPackNum();
		h.tap(401, 144);	// count 3: 698 + 3 > 700
		assertTrue(fetch(h).contains(h.activity.getString(R.string.logic_problem_full_message)));
		// 698 + 3 exceeds 700, so the game refuses before sending anything and no list body is
		// recorded.
		assertNull(GameServer.lastBody("/get_list"));
		h.click("OK");
		h.tap(189, 144);	// count 1: 699 ≤ 700
		assertTrue(fetch(h).contains("No.9005\n"));
		assertEquals(699, h.saved().GetPackNum());
	}

	@Test
	public void rankingFailureReturnsToTitle() throws Exception {
		h = new GameHost().ready(17);
		GameServer.stop();
		h.tap(240, 563);
		assertTrue(h.until(25, 300));
		assertTrue(awaitDialog(h).contains(h.activity.getString(R.string.net_common_error)));
		h.click("OK");
		assertTrue(h.until(17, 300));
	}

	@Test
	public void backDuringPackDownloadDropsTheLateAnswer() throws Exception {
		h = download();
		press(h, 240, 688);
		for (int i = 0; i < 100 && GameServer.lastBody("/get_pack") == null; i++) h.frames(1);
		h.key(KeyEvent.KEYCODE_BACK);	// the pack's answer is in, not yet read
		h.frames(60);
		assertNull(h.dialog());
		assertEquals(3, Main._v[19]);
		// The pack count stays 20 and no 9005.dat exists, so the late answer was dropped.
		assertEquals(20, h.saved().GetPackNum());
		assertFalse(new java.io.File(h.activity.getFilesDir(), "9005.dat").exists());
		assertTrue(fetch(h).contains("No.9005\n"));	// asked again: stored once
		assertEquals(21, h.saved().GetPackNum());
	}
}

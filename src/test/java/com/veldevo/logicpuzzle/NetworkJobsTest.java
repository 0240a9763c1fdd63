package com.veldevo.logicpuzzle;

import static com.veldevo.logicpuzzle.GameHost.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldevo.logicpuzzle.host.GameServer;

/** Download, author select, record, and BACK during a connection. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
	private GameHost h;

	@After
	public void close() {
		h.close();
	}

	/** Title → Start → problem select → Download (mode 19, menu idle). */
	static GameHost download() throws Exception {
		return new GameHost().select().go(240, 720, 19);
	}

	/** The Download button, then frames until a dialog shows; returns its texts. */
	static String fetch(GameHost h) {
		h.tap(240, 688);
		return awaitDialog(h);
	}

	/** Frames until a dialog shows; returns its texts as logged ("" if none). */
	static String awaitDialog(GameHost h) {
		for (int i = 0; i < 300 && h.dialog() == null; i++) h.frames(1);
		return h.dialog() == null ? "" : h.lastDialog();
	}

	/** Down and up, one frame each (the button fires on the up frame). */
	static void press(GameHost h, int x, int y) {
		h.touch(MotionEvent.ACTION_DOWN, x, y);
		h.touch(MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void downloadWithOptions() throws Exception {
		h = download();
		h.tap(401, 144);	// count 1 → 3
		h.tap(370, 232);	// old
		h.tap(370, 408);	// 20×20
		h.tap(370, 584);	// with cleared
		assertTrue(fetch(h).contains("No.9002\nNo.9004\nNo.9006"));
		String body = GameServer.lastBody("/get_list");
		assertTrue(body, body.startsWith("new_flag=1&mode_flag=-1&creator_flag=0&clear_flag=1&limit=3&"));
		assertTrue(body, body.endsWith("&get_gauge=1"));
		h.click("OK");
		assertTrue(h.until(18, 300));
		Main.SaveProblemInfo s = h.saved();
		assertEquals(23, s.GetPackNum());
		assertEquals(9006, s.GetPackID(Main._v[58]));	// the last one is selected
		assertEquals(20, s.GetMassX(22));
		assertEquals(3, s.GetPackLevel(22));
	}

	@Test
	public void authorSelect() throws Exception {
		h = download();
		h.go(220, 496, 22);	// author → list fetched → author select
		h.go(240, 255, 19);	// 2nd author (Ken)
		h.tap(220, 320);	// level any → 1
		h.tap(220, 320);	// → 2
		assertTrue(fetch(h).contains("No.9003\n"));
		assertTrue(GameServer.lastBody("/get_list").contains("&mode_flag=2&creator_flag=2&"));
	}

	@Test
	public void record() throws Exception {
		h = new GameHost().ready(17);
		Main.SaveProblemInfo s = (Main.SaveProblemInfo)st("m_saveProblemInfo");
		s.SetPackStatus(12, 3);	// problem 13 (level 3) cleared in 95 s
		s.SetClearTime(12, 95);
		h.tap(240, 563);
		assertTrue(h.until(25, 300));
		for (int i = 0; i < 300 && Main._v[19] != 6; i++) h.frames(1);
		String body = GameServer.lastBody("/logic_rank");
		assertTrue(body, body.contains("&get_clear=13,&get_time=95,&"));
		// the ranking's transaction id (MD5 of the time) keeps a leading zero
		assertEquals("0dfde79188557f5d4c08df961dbb222f", Main.getMD5Hash("1700000000012"));
		Main.RankingData r = (Main.RankingData)st("m_rankData");
		assertEquals(300, r.nTotalPoint);
		assertEquals(1, r.nRank);
		assertEquals(1, r.nTotalClearNum);
		assertEquals(8, r.nLevelPlayNum[2]);
		assertEquals(95, r.nLevelAvgTime[2]);
		Object task = field(Main.class, "m_TaskRecord").get(h.canvas);
		h.tap(452, 574);	// next page
		h.frames(30);
		assertEquals(1, field(task.getClass(), "m_nNowPage").get(task));
		h.key(KeyEvent.KEYCODE_BACK);
		assertTrue(h.until(17, 300));
	}

	@Test
	public void backCancelsConnection() throws Exception {
		h = download();
		press(h, 240, 688);
		h.frames(2);	// the request is on its way: the connecting sign is up
		assertTrue((Boolean)st("m_bConnectingFlag"));
		h.key(KeyEvent.KEYCODE_BACK);
		h.frames(60);
		assertFalse((Boolean)st("m_bConnectingFlag"));
		assertNull(h.dialog());
		assertEquals(19, h.mode());
		assertEquals(20, h.saved().GetPackNum());
		assertEquals(3, Main._v[19]);	// the download menu again
		// BACK during the pack fetch, then Download again: the added list names that pack once
		Object task = field(Main.class, "m_TaskProblemDownload").get(h.canvas);
		press(h, 240, 688);
		for (int i = 0; i < 300 && field(Main.TaskBase.class, "m_nTaskState").getInt(task) != 11; i++) h.frames(1);
		h.key(KeyEvent.KEYCODE_BACK);
		h.frames(60);
		String s = fetch(h);
		assertEquals(s, s.indexOf("No."), s.lastIndexOf("No."));
	}
}

package com.veldevo.logicpuzzle;

import static com.veldevo.logicpuzzle.GameHost.*;
import static com.veldevo.logicpuzzle.GameJobsTest.cell;
import static com.veldevo.logicpuzzle.GameJobsTest.play;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.veldevo.BsSDK.BsFile;

/** save.dat, problem_info.dat and autosave.dat through the game's own classes, across restarts of the activity. */
@RunWith(RobolectricTestRunner.class)
public class SaveFilesTest {
	private GameHost h;

	@After
	public void close() {
		h.close();
	}

	private void restart() throws Exception {
		h.close();
		h = new GameHost();
	}

	private static void put(String name, Object v) throws Exception {
		field(Main.class, name).set(null, v);
	}

	private int[] v(int... idx) {
		int[] r = new int[idx.length];
		for (int i = 0; i < idx.length; i++) r[i] = Main._v[idx[i]];
		return r;
	}

	// save.dat: settings before and after the 128-byte transaction id come back after a restart;
	// a stored level filter 0 loads as -1; a file with a bad save code gives the defaults and is rewritten
	@Test
	public void saveDatRoundTrip() throws Exception {
		h = new GameHost();
		assertTrue(h.until(17, 600));
		h.menu("オプション");
		h.click("操作D");
		h.click("ペン3");
		int[] nIdx = {26, 31, 66, 70, 71, 72, 73, 74};
		int[] nVal = {3, 2, 1, 2, 1, 0, 1, 1};
		for (int i = 2; i < nIdx.length; i++) Main._v[nIdx[i]] = nVal[i];
		put("m_strGpTranID", "t42");
		h.canvas.save();
		for (int i : nIdx) Main._v[i] = 9;
		restart();
		nVal[5] = -1;
		assertArrayEquals(nVal, v(nIdx));
		assertEquals("t42", st("m_strGpTranID"));

		byte[] buf = new byte[1024];
		BsFile.intToByte(buf, 0, 2);
		BsFile.intToByte(buf, 36, 1);	// skin flat
		BsFile.write(h.activity, "save.dat", buf, 1024);
		restart();
		assertArrayEquals(new int[] {2, 0, -1}, v(27, 26, 72));
		assertEquals(0, BsFile.read(h.activity, "save.dat", buf, 1024));
		assertEquals(1, BsFile.byteToInt(buf, 0));
	}

	// problem_info.dat: a new pack unlocked by the GP check stays unlocked after a restart (no GP
	// check again); a full record in the last slot round trips; an old-format file (9 ints a
	// record) loads as 15x15 and is saved back in the new size
	@Test
	public void problemInfoRoundTrip() throws Exception {
		h = new GameHost().select();
		play(h);
		assertEquals(2, h.saved().GetPackStatus(0));
		restart();
		assertEquals(2, h.saved().GetPackStatus(0));
		h.select();
		h.click("いいえ");		// the pause at the restart saved the game
		h.frames(60);
		h.tap(240, 556);
		assertTrue(h.until(8, 300));

		Main.SaveProblemInfo p = h.saved();
		p.SetData(699, 123, 3, 0x7e80c1f, 900, 3, 321, 1, 4, 2, 20, 20);
		p.FileSave(h.activity);
		assertEquals(30804, BsFile.getFileSize(h.activity, "problem_info.dat"));
		int[] nRec = {123, 3, 0x7e80c1f, 900, 3, 321, 1, 4, 2, 20, 20};
		assertArrayEquals(nRec, h.saved().GetDataIntArray(699));

		byte[] buf = new byte[25204];
		BsFile.intToByte(buf, 0, 1);
		for (int i = 0; i < 9; i++) BsFile.intToByte(buf, 4 + 36 * 699 + 4 * i, nRec[i]);
		BsFile.write(h.activity, "problem_info.dat", buf, buf.length);
		p = h.saved();
		nRec[9] = nRec[10] = 15;
		assertArrayEquals(nRec, p.GetDataIntArray(699));
		assertEquals(1, p.GetPackNum());
		p.FileSave(h.activity);
		assertEquals(30804, BsFile.getFileSize(h.activity, "problem_info.dat"));
	}

	// autosave.dat: index, timer, the last cell and the point flag round trip (index-only load
	// leaves the game alone); the game saved by onPause comes back after a restart
	@Test
	public void autosaveRoundTrip() throws Exception {
		h = new GameHost().select();
		play(h);
		h.tap(240, 724);	// paint the cursor cell (0,0)
		int[][] mas = (int[][])st("c_mas");
		mas[19][19] = 16;
		put("timer_num", 1234);
		put("g_nGetPointCheckFlg", 1);
		Main.AutoSaveFile f = h.canvas.new AutoSaveFile();
		f.SetProblemIndex(7);
		f.Save(h.activity);
		assertEquals(2048, BsFile.getFileSize(h.activity, "autosave.dat"));
		mas[19][19] = 0;
		put("timer_num", 0);
		put("g_nGetPointCheckFlg", 0);
		f.Init();
		assertTrue(f.Load(h.activity, true));
		assertEquals(7, f.GetProblemIndex());
		assertEquals(0, st("timer_num"));
		f.Load(h.activity, false);
		assertArrayEquals(new int[] {16, 1234, 1, 240}, new int[] {mas[19][19], (Integer)st("timer_num"),
				(Integer)st("g_nGetPointCheckFlg"), (Integer)st("m_nTimeRotate")});

		restart();		// onPause saves the game in play (problem 0, cell (0,0) painted)
		h.select();
		h.click("はい");
		assertTrue(h.until(8, 300));
		assertEquals(0, Main._v[58]);
		assertEquals(15, cell(0, 0));
		assertFalse(BsFile.isExist(h.activity, "autosave.dat"));
	}
}

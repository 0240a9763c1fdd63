package com.veldevo.logicpuzzle;

import static com.veldevo.logicpuzzle.GameHost.st;
import static com.veldevo.logicpuzzle.GameJobsTest.*;
import static com.veldevo.logicpuzzle.NetworkJobsTest.download;
import static com.veldevo.logicpuzzle.NetworkJobsTest.fetch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.veldevo.BsSDK.BsFile;

/**
 * Back to title and continue, folders and the problem list, deleting problems and the option
 * dialog, driven as a user: touches at the buttons' centres (480x800 layout).
 */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {
	private GameHost h;

	@After
	public void close() {
		h.close();
	}

	private boolean exists(String name) {
		return new File(h.activity.getFilesDir(), name).exists();
	}

	private boolean shown(String s) {
		return h.log.stream().anyMatch(l -> l.contains(s));
	}

	// 9: back to title saves the game, the continue prompt restores board and timer, onPause saves
	@Test
	public void backToTitleAndContinue() throws Exception {
		h = new GameHost().select();
		play(h);
		h.tap(240, 724);	// paint button (type A) at the cursor cell (0,0)
		Thread.sleep(1100);
		h.frames(1);
		int nTime = (Integer)st("timer_num");
		assertTrue(nTime > 0);
		h.key(KeyEvent.KEYCODE_BACK);
		assertEquals(23, h.mode());
		assertTrue(h.click("はい"));
		h.select();
		assertTrue(exists("autosave.dat"));
		assertTrue(shown("中断したゲームがあります"));
		assertTrue(h.click("はい"));
		assertTrue(h.until(8, 300));
		assertEquals(15, cell(0, 0));
		assertEquals(nTime, st("timer_num"));
		assertFalse(exists("autosave.dat"));
		untilLp(h, 1);
		h.controller.pause();
		assertTrue(exists("autosave.dat"));
	}

	// 10: a download (count 5: the stand-in has three 15x15 packs) opens a second folder; its list sorted by level, a row picked
	@Test
	public void folderSortAndPick() throws Exception {
		h = download();
		h.tap(189, 144);	// count 1 → 5
		fetch(h);
		h.click("OK");
		h.ready(18);
		h.go(240, 638, 20);
		h.go(240, 243, 21);	// second folder
		h.tap(240, 760);	// sort by level
		Main.SaveProblemInfo p = h.saved();
		assertEquals(23, p.GetPackNum());
		assertArrayEquals(new int[] {1, 2, 3}, new int[] {p.GetPackLevel(20), p.GetPackLevel(21), p.GetPackLevel(22)});
		assertEquals(9003, p.GetPackID(21));
		h.tap(228, 255);	// second row
		assertTrue(h.until(18, 300));
		assertEquals(1, Main._v[49]);
		assertEquals(21, Main._v[58]);
	}

	// 11: delete mode, nothing selected, then two rows deleted: files and index updated
	@Test
	public void deleteProblems() throws Exception {
		h = new GameHost().select();
		h.go(240, 638, 20);
		h.go(120, 243, 21);
		h.tap(380, 760);
		h.tap(380, 760);
		assertTrue(shown("削除する問題が選択されていません。"));
		h.click("OK");
		h.tap(228, 205);
		h.tap(228, 305);
		h.tap(380, 760);
		assertTrue(shown("選択した問題を削除します。"));
		h.click("はい");
		h.frames(5);
		assertTrue(shown("No.1\nNo.3\n"));
		assertFalse(exists("1.dat") || exists("3.dat"));
		assertTrue(exists("2.dat"));
		Main.SaveProblemInfo p = h.saved();
		assertEquals(18, p.GetPackNum());
		assertArrayEquals(new int[] {2, 4}, new int[] {p.GetPackID(0), p.GetPackID(1)});
	}

	// 15: option dialog from the menu while playing; each change is in save.dat at once and used by the game
	@Test
	public void optionDialog() throws Exception {
		h = new GameHost().select();
		play(h);
		assertTrue(h.menu("オプション"));
		SeekBar bar = (SeekBar)h.dialog().findViewById(R.id.volume_seek_bar);
		bar.setProgress(3);
		AudioManager am = (AudioManager)h.activity.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		for (String s : new String[] {"バイブ ON", "フラット", "背景3", "ペン2", "ガイド ON", "操作C"}) {
			assertTrue(h.click(s));
		}
		byte[] buf = new byte[1024];
		assertEquals(0, BsFile.read(h.activity, "save.dat", buf, 1024));
		int[] nOff = {12, 32, 36, 48, 52, 56};		// vib, paint, skin, bg, cursor, guide
		int[] nSaved = new int[6];
		for (int i = 0; i < 6; i++) nSaved[i] = BsFile.byteToInt(buf, nOff[i]);
		assertArrayEquals(new int[] {0, 2, 1, 2, 1, 0}, nSaved);
		h.click("OK");
		// paint control C: a touch in the grid puts the cursor on that cell
		int nX = Main._v[39] + 24 * 3 + 12, nY = Main._v[40] + 24 * 2 + 12;
		h.touch(0, nX, nY);
		h.touch(2, nX + 1, nY);
		h.touch(1, nX + 1, nY);
		assertArrayEquals(new int[] {3, 2}, new int[] {(Integer)st("cursol_x"), (Integer)st("cursol_y")});
		h.menu("オプション");
		h.click("遊び方");
		assertTrue(shown("dialog [遊び方, マスをタッチ"));
	}
}

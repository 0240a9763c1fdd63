// Problem select, opening a problem behind the GP check, play, answer and clear, hint.
// Problem 1 (the first built-in one) is a 5x5 cross: row 0 col 2, row 1 cols 1-3, row 2 all
// (colour 1, the centre 2), row 3 cols 1-3, row 4 col 2. Cells are 24 px from (120, 196).
package com.veldevo.logicpuzzle;

import static com.veldevo.logicpuzzle.GameHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldevo.BsSDK.Point;
import com.veldevo.BsSDK.Rectangle;
import com.veldevo.logicpuzzle.host.GameServer;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE, UP = MotionEvent.ACTION_UP;
	GameHost h;
	final Set<Integer> m_drawn = new HashSet<>();	// sprites (TextureInfo index) drawn since watch()

	@After
	public void close() {
		h.close();
	}

	static int lp() throws Exception {
		return (Integer)st("lp_mode");
	}

	static int cell(int x, int y) throws Exception {
		return ((int[][])st("c_mas"))[y][x];
	}

	/** Play on the problem shown, OK on any dialog (first-play help), until the play begins. */
	static void open(GameHost h) throws Exception {
		h.tap(240, 556);
		assertTrue(h.until(8, 600));
		for (int i = 0; i < 600 && lp() != 1; i++) {
			h.frames(1);
			if (h.dialog() != null) h.click("OK");
		}
		assertEquals(1, lp());
	}

	/** From problem select, this uid gets one free play and opens the problem shown. */
	static void play(GameHost h) throws Exception {
		grant(1, 0);
		open(h);
	}

	/** Problem select, then plays problem 1. */
	static GameHost game() throws Exception {
		GameHost h = new GameHost().select();
		play(h);
		return h;
	}

	static void untilLp(GameHost h, int mode) throws Exception {
		for (int i = 0; i < 900 && lp() != mode; i++) {
			h.frames(1);
		}
		assertEquals(mode, lp());
	}

	/** Paint control A: a drag above the buttons moves the pen by (dx, dy) cells. */
	static void pen(GameHost h, int dx, int dy) {
		h.touch(DOWN, 240, 300);
		h.touch(MOVE, 240 + dx * 24, 300 + dy * 24);
		h.touch(UP, 240 + dx * 24, 300 + dy * 24);
	}

	/** Paint control A: fills the cross cell by cell with the fill button (centre), pen from (0,0) to (2,4). */
	static void solve(GameHost h) {
		int[][] path = {{2, 0}, {-1, 1}, {1, 0}, {1, 0}, {1, 1}, {-1, 0}, {-1, 0}, {-1, 0}, {-1, 0}, {1, 1}, {1, 0}, {1, 0}, {-1, 1}};
		for (int[] p : path) {
			pen(h, p[0], p[1]);
			h.tap(240, 724);
			h.frames(8);
		}
	}

	/** Solves, then the answer button (beside the board's top left). */
	static void clear(GameHost h) throws Exception {
		solve(h);
		h.tap(62, 148);
		untilLp(h, 4);
	}

	/** Paint control from the options menu. */
	static void control(GameHost h, String name) {
		h.menu("オプション");
		h.click(name);
		h.click("OK");
	}

	/** Continue screen → NEXT → problem select. */
	static void next(GameHost h) {
		h.go(240, 400, 26).go(240, 310, 18);
	}

	/** Records the sprites the canvas draws from now on (TextureInfo index by source rectangle). */
	void watch() throws Exception {
		field(Main.class, "m_bsDrawEx").set(h.canvas, h.canvas.new BsDrawEx() {
			@Override
			public void draw(int x, int y, int sx, int sy, int sw, int sh, int dw, int dh, int anchor) {
				for (int i = 0; i < Main.TextureInfo.length; i++) {
					Rectangle r = Main.TextureInfo[i];
					if (r.x == sx && r.y == sy && r.w == sw && r.h == sh) m_drawn.add(i);
				}
				super.draw(x, y, sx, sy, sw, sh, dw, dh, anchor);
			}
		});
	}

	@Test
	public void problemSelectPagesAndContinuePrompt() throws Exception {
		h = new GameHost().select();
		watch();
		h.frames(40);
		// level 1, "#", the "new" badge and the blinking arrows; no medal or picture before a clear
		assertTrue(m_drawn.containsAll(List.of(360, 296, 364, 367, 368)));
		assertFalse(m_drawn.contains(417) || m_drawn.contains(345));
		h.tap(428, 260);
		h.frames(20);
		assertEquals(1, Main._v[58]);
		h.tap(52, 260);
		h.frames(20);
		h.tap(52, 260);
		h.frames(20);
		assertEquals(19, Main._v[58]);
		h.touch(DOWN, 370, 400);
		h.touch(MOVE, 220, 400);
		h.touch(MOVE, 70, 400);
		h.touch(UP, 70, 400);
		h.frames(30);
		assertEquals(0, Main._v[58]);
		// a game left through BACK → はい keeps its auto-save, and the next visit offers it
		play(h);
		h.key(KeyEvent.KEYCODE_BACK);
		h.click("はい");
		h.select();
		assertEquals("dialog [中断データ, 中断したゲームがあります。続きから遊びますか？, いいえ, はい]", h.lastDialog());
	}

	@Test
	public void newProblemOpensOnlyBehindTheGpCheck() throws Exception {
		h = new GameHost().select();
		h.tap(240, 556);
		h.frames(30);
		assertEquals("dialog [残りライフがありません！, ライフがありません, 閉じる, もっと遊ぶ！]", h.lastDialog());
		assertTrue(GameServer.lastBody("/android_checkfreeplay").contains(UserDataManager.get().getAndroidUUID()));
		h.click("もっと遊ぶ！");
		assertEquals("dialog [会員登録・購入, この環境では登録も購入もできません。, 閉じる]", h.lastDialog());
		h.click("閉じる");
		assertEquals(18, h.mode());
		play(h);
		assertEquals(2, h.saved().GetPackStatus(0));
		// opened once, it opens again without the check (no free play is left)
		h.tap(62, 148);
		h.frames(5);
		h.click("はい");
		untilLp(h, 4);
		next(h);
		open(h);
	}

	@Test
	public void playPaintsWithControlsACAndD() throws Exception {
		h = game();
		assertTrue(h.log.contains("dialog [遊び方, 縦横の数字をヒントにマスを塗り、絵を完成させましょう。, OK]"));
		watch();
		Point bg = (Point)st("m_posGameBg");
		int nBg = bg.x + bg.y;
		Thread.sleep(1100);
		h.frames(10);
		assertTrue((Integer)st("timer_num") >= 1);
		assertTrue(bg.x + bg.y != nBg);
		assertTrue(m_drawn.containsAll(List.of(80, 82, 84)));	// clues 1, 3, 5 (box skin)
		// A: fill (centre), mark (left), erase (right) on the pen's cell
		h.tap(240, 724);
		h.frames(8);
		assertEquals(15, cell(0, 0));
		h.tap(80, 724);
		h.frames(8);
		assertEquals(16, cell(0, 0));
		h.tap(400, 724);
		h.frames(8);
		assertEquals(0, cell(0, 0));
		// C: touch a cell, then single fill; D-pad right, then single mark
		control(h, "操作C");
		h.touch(DOWN, 180, 256);
		h.touch(MOVE, 181, 256);
		h.touch(UP, 181, 256);
		h.tap(317, 601);
		h.frames(8);
		assertEquals(15, cell(2, 2));
		h.tap(188, 681);
		h.tap(317, 679);
		h.frames(8);
		assertEquals(16, cell(3, 2));
		// D: the centre key fills; held, it opens the flick keys, and the left one erases
		control(h, "操作D");
		h.tap(240, 682);
		h.frames(8);
		assertEquals(15, cell(3, 2));
		h.touch(DOWN, 240, 682);
		for (int i = 0; i < 5; i++) h.touch(MOVE, 240, 682);
		h.touch(MOVE, 160, 682);
		h.touch(UP, 160, 682);
		h.frames(8);
		assertEquals(0, cell(3, 2));
	}

	@Test
	public void rightAnswerClearsAndRecords() throws Exception {
		h = game();
		clear(h);
		assertEquals(1, cell(2, 0));	// the picture's colours
		assertEquals(2, cell(2, 2));
		watch();
		h.frames(5);
		assertTrue(m_drawn.containsAll(List.of(270, 269, 316)));	// "10 pt" (level 1)
		Main.SaveProblemInfo p = h.saved();
		assertEquals(3, p.GetPackStatus(0));
		assertEquals(1, p.GetPointFlg(0));
		assertTrue(p.GetClearTime(0) < 9999);
		assertEquals(1, p.GetClearNum(0));
		next(h);
		m_drawn.clear();
		h.frames(5);
		assertTrue(m_drawn.containsAll(List.of(417, 345, 346)));	// medal and the picture
	}

	@Test
	public void hintFromTheMenuFillsAMissingCell() throws Exception {
		h = game();
		assertTrue(h.menu("ヒント"));
		h.frames(60);
		assertEquals(15, cell(2, 0));
		assertTrue(Main.m_bUseHint);
		assertEquals(Main._v[39] + 48, ((Point)st("m_posPen")).x);
	}
}

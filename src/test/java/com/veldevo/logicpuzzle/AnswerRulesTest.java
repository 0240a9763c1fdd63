// Rules under opening a problem and answering it: the answer check and the clear record, the GP
// check as a purchase check, and the GP payment answers. Helpers and the problem (a 5x5 cross) as
// in GameJobsTest.
package com.veldevo.logicpuzzle;

import static com.veldevo.logicpuzzle.GameHost.grant;
import static com.veldevo.logicpuzzle.GameJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.veldevo.logicpuzzle.host.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AnswerRulesTest {
	GameHost h;

	@After
	public void close() {
		h.close();
	}

	@Test
	public void onlyFilledCellsCountAndAMistakeCostsThePoints() throws Exception {
		h = game();
		solve(h);
		pen(h, 1, 0);
		h.tap(240, 724);	// a filled cell outside the picture
		h.frames(8);
		h.tap(62, 148);
		h.frames(5);
		assertEquals("dialog [確認, 答えを見ますか？, いいえ, はい]", h.lastDialog());
		h.click("いいえ");
		h.tap(80, 724);		// × on it: counts as empty
		h.frames(8);
		assertEquals(16, cell(3, 4));
		h.tap(62, 148);
		untilLp(h, 4);
		Main.SaveProblemInfo p = h.saved();
		assertEquals(4, p.GetPackStatus(0));
		assertEquals(0, p.GetPointFlg(0));
		assertTrue(p.GetClearTime(0) < 9999);
	}

	@Test
	public void aLaterClearKeepsStatusThreeAndTheBestTime() throws Exception {
		h = game();
		clear(h);
		int nTime = h.saved().GetClearTime(0);
		next(h);
		open(h);
		for (int i = 0; i <= nTime; i++) {
			Thread.sleep(1050);
			h.frames(1);
		}
		h.tap(62, 148);
		h.frames(5);
		h.click("いいえ");
		clear(h);
		Main.SaveProblemInfo p = h.saved();
		assertEquals(3, p.GetPackStatus(0));
		assertEquals(nTime, p.GetClearTime(0));
		assertEquals(2, p.GetClearNum(0));
	}

	@Test
	public void unpaidPlayNeverStartsAndIsCheckedEachTime() throws Exception {
		h = new GameHost().select();
		for (int i = 0; i < 2; i++) {
			h.tap(240, 556);
			h.frames(30);
			h.click("閉じる");
			h.frames(120);
		}
		assertEquals(2, h.log.stream().filter("dialog [残りライフがありません！, ライフがありません, 閉じる, もっと遊ぶ！]"::equals).count());
		assertTrue(GameServer.lastBody("/android_checkfreeplay").contains(UserDataManager.get().getAndroidUUID()));
		assertEquals(18, h.mode());
		assertEquals(1, h.saved().GetPackStatus(0));
		assertFalse(h.log.contains("file autosave.dat"));
	}

	@Test
	public void gpPaymentAnswers() throws Exception {
		h = new GameHost().select();
		grant(0, 10);
		h.tap(240, 556);
		h.frames(30);
		assertEquals("dialog [GPを使う, GPを使う(Web), 使わない]", h.lastDialog());
		h.click("使わない");
		h.frames(60);
		assertEquals(18, h.mode());
		assertEquals(1, h.saved().GetPackStatus(0));
		// GP spent elsewhere before the payment: the shortage dialog, whose button opens the GP shop
		h.tap(240, 556);
		h.frames(30);
		grant(0, 0);
		h.click("GPを使う");
		h.frames(30);
		assertEquals("dialog [GPが不足しています！, GPが不足しています, GPとは？, GPを追加する]", h.lastDialog());
		h.click("GPを追加する");
		assertTrue(h.log.contains("intent android.intent.action.VIEW https://example.com/buy_gp"));
		assertEquals(1, h.saved().GetPackStatus(0));
		grant(0, 10);
		h.tap(240, 556);
		h.frames(30);
		h.click("GPを使う(Web)");
		assertTrue(h.until(8, 600));
		assertEquals(2, h.saved().GetPackStatus(0));
	}
}

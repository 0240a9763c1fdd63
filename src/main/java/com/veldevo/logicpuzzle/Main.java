package com.veldevo.logicpuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsCustomDialogParams;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsGstFling;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsMain;
import com.veldevo.BsSDK.BsMotionEventWrap;
import com.veldevo.BsSDK.BsSound;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.BsTableGamesAuth;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;
import com.veldevo.BsSDK.Rectangle;
import com.veldevo.googleplay.auth.dialog.AvatarInvalidDialog;
import com.veldevo.googleplay.auth.dialog.TrialInvalidDialog;
import com.veldevo.googleplay.billing.data.BillingReceipt;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * アプリ画面を保持、制御するためのクラス
 * ゲーム中の画面を表現するためにBSCanvasを継承して実装
 */
final class Main extends BsCanvas
{
	public static final int NEWS_HIT_CODE   = 100;
	/**
	 * Cursor control types run from 0 to CURSOR_CONTROL_MAX - 1.
	 */
	public static final int CURSOR_CONTROL_MAX       = 2;
	public static final int CURSOR_CONTROL_TYPE_A    = 0;
	public static final int CURSOR_CONTROL_TYPE_B    = 1;
	public static final int CURSOR_SPEED_LEVEL_MAX     = 10;
	/**
	 * Half of the maximum cursor speed level, 10 >> 1 = 5.
	 */
	public static final int CURSOR_SPEED_LEVEL_MAX_HALF = (CURSOR_SPEED_LEVEL_MAX >> 1);
	/**
	 * Paint control types run from 0 (A) to PAINT_CONTROL_MAX - 1 (D).
	 */
	public static final int PAINT_CONTROL_MAX       = 4;
	public static final int PAINT_CONTROL_TYPE_A    = 0;
	public static final int PAINT_CONTROL_TYPE_B    = 1;
	public static final int PAINT_CONTROL_TYPE_C    = 2;
	public static final int PAINT_CONTROL_TYPE_D    = 3;
	public static final int SKIN_TYPE_OFF  = 0;
	public static final int SKIN_TYPE_FLAT = 1;
	public static final int SKIN_TYPE_BOX  = 2;
	private static final int FPS = 60;
	/**
	 * Nanoseconds per frame at FPS. The 1000L operands keep the product in long arithmetic, and
	 * integer division truncates: 1,000,000,000 / 60 = 16,666,666 ns.
	 */
	private static final long PERIOD = (1000L * 1000L * 1000L / FPS);
	private static final int TextureImageMax = 468;
	private static boolean m_bWatchedNews = false;
	private static byte m_xwordClearCheck = 0x00;
	private static boolean m_bPaintTypeBFlg = false;
	private static boolean m_bEnableTouchB = false;
	private static boolean m_bEnableTouchD_Center = false;
	private static int m_nEnableTouchD_Allow = 0;
	private static boolean clear_flag;
	private static int press_cnt, press_anime;
	private static int release_cnt, press_hit;
	private static boolean m_bDrawSelectFlg = false;
	private static boolean scroll_flag;
	private static int timer_cnt, time_cnt;
	private static int hint_max_x, hint_max_y, arrow, cursol_cnt;
    /**
     * -1 on either coordinate means no cursor, and the board then draws no row or column
     * highlight.
     */
	private static int cursol_x, cursol_y, opening_cnt;
	private static int cursol_time, key_waitcnt, cursol_pos;
	private static int flag_game, center_cnt;

	private static boolean h_view;
	private static int lp_mode, select_num, timer_num;

	private static int mass_x, mass_y;

	private static int timer_max, mark_check;
	private static byte[] i_buf;
	public static byte[][] m_main_buf;
	public static int m_nAppCtlgNum;
	private static BsDialog m_Dialog;

	private static ByteArrayOutputStream bos;
	private static ProgressDialog m_prgDialog;

	private static long check_time;
	private static AlertDialog m_marketJumpDialog;
	private static AlertDialog m_startAppDialog;
	private static int level;
	public static String m_strMarketJumpMsg;
	public static byte[][] m_thum_buf;
	private static String through_mess;
	private static int m_nMovedIdx;
	private static int m_nBeganIdx;
	private static int m_nSelectedIdx;
	private static String tb_tran_id;
	private static String tb_message;
	private static int m_nClearWaveCnt;
	private static int tb_teb;
	private static int tb_save_num;
	private static String tTitle;
	private static String app_ver;
	private static GameSettings m_GameSettings;
	private static float m_fNowPenPosX;
	private static float m_fNowPenPosY;
	private static float m_fOldPenPosX;
	private static float m_fOldPenPosY;
	private static Point  m_posPen;
	private static Point     m_posGameTimer;
	private static int    g_nGetPointCheckFlg;
	private static ProgressDialog m_prgConnectDialog;

	public static int m_nGetAppDataNum;
	private static BsMotionEventWrap m_touchEvent;
    /**
     * ボタン押下のタッチ状態
     */
	private static int m_nTouchAction;
	private static int m_nTimeRotate;
	private static int m_nHitGameButton;
	private static XwordListData[] m_xwordList;
	public static final int SCENE_SETUP        = 0;
	public static final int SCENE_GAME         = 1;
	public static final int SCENE_HINT         = 2;
	public static final int SCENE_CLEAR        = 3;
	public static final int SCENE_VIEW         = 4;
	public static final int SCENE_FADEOUT      = 14;
	public static final int SCENE_NONE         = -1;
	/**
	 * One past the largest scene value, SCENE_FADEOUT (14), so an array sized by this can be
	 * indexed by any scene from 0 to 14. SCENE_NONE (-1) is not a valid index.
	 */
	public static final int SCENE_TYPE_MAX     = 15;
	private static String[] m_strText;
	public static int m_nAppCatalogState;
	public static JSONObject[] m_AppJsonObj;
	private static Context m_Context;
	private static logicpuzzle m_app;
	private static String m_strGpTranID;
	private static boolean m_bBreakProblemFile;

	private static ObjectBlockBG m_objBlockBg;
	private static ObjectBlockBG m_objBlockTitleBg;
	private static Point     m_posGameBg;
	private static Point     m_posSmallBtn;
	private static Point     m_posBlockStart;
	private static Rectangle m_rctTouchMassArea;
	private static Size      m_BlockSize;
	private static int       skin_type;

	private static AuthorList        m_authorList;
	private static DownLoadCnf       m_downloadCnf;
	private static ObjectFeed        m_objFeed;
	private static AutoSaveFile      m_autoSaveFile;
	private static SaveProblemInfo   m_saveProblemInfo;
	
	private static int                       m_nRankState;
	private static RankingData               m_rankData;
	private static float                     m_fFadeCnt;
	private static float                     m_fRankFadeCnt;
	private static int	m_hintEffectTime;

	/**
	 * RANK_RESULT_CONNECT is -1, outside the 0/1 range used by the NG and OK results.
	 */
	public static final int RANK_RESULT_CONNECT = -1;
	public static final int RANK_RESULT_NG      = 0;
	public static final int RANK_RESULT_OK      = 1;
//	---------------------------------------------------------
//	変数
//	---------------------------------------------------------
	public static final Rectangle TextureInfo[] = {
/*トゥーンObject */
		new Rectangle( 1, 1, 136,102),	//66	PALLET 0
		new Rectangle( 1, 105, 136,102),	//67	PALLET 1
		new Rectangle( 1, 209, 136,102),	//68	PALLET 2
		new Rectangle( 139, 1, 136,102),	//69	PALLET 3
		new Rectangle( 139, 105, 136,102),	//70	PALLET 4
		new Rectangle( 139, 209, 136,102),	//71	PALLET 5
		new Rectangle( 277, 1, 136,102),	//72	PALLET 6
		new Rectangle( 277, 105, 136,102),	//73	PALLET 7
		new Rectangle( 277, 209, 136,102),	//74	PALLET 8
		new Rectangle(   1, 405,   1,480),	//    	点線
		new Rectangle( 383, 459,480,  1),	//    	点線

/* 最初のモードセレクト表示用 */
		new Rectangle( 415,   1, 30, 30),	//0     大きさ:30x30 (MiniIcon) = 10個
		new Rectangle( 447,   1, 30, 30),	//1
		new Rectangle( 479,   1, 30, 30),	//2
		new Rectangle( 511,   1, 30, 30),	//3
		new Rectangle( 543,   1, 30, 30),	//4
		new Rectangle( 575,   1, 30, 30),	//5
		new Rectangle( 607,   1, 30, 30),	//6
		new Rectangle( 639,   1, 30, 30),	//7
		new Rectangle( 671,   1, 26, 26),	//8 mini
		new Rectangle( 699,   1, 24, 24),	//9 mini

		new Rectangle( 725,   1, 12, 30),	//点線
		new Rectangle(   9, 405, 36, 56),	//23    大きさ:36x56 (MiniIconPara) = 10個
		new Rectangle(  47, 405, 36, 56),	//24
		new Rectangle(  85, 405, 36, 56),	//25
		new Rectangle( 123, 405, 36, 56),	//26
		new Rectangle( 161, 405, 36, 56),	//27
		new Rectangle( 282, 585, 36, 56),	//28
		new Rectangle( 320, 585, 36, 56),	//29
		new Rectangle( 358, 585, 36, 56),	//30
		new Rectangle( 396, 585, 36, 56),	//31
		new Rectangle( 434, 585, 36, 56),	//32

		new Rectangle(   9, 469,270, 56),	//タイトル モードセレクト ゲーム
		new Rectangle( 281, 469,522, 56),	//タイトル モードセレクト Net

		new Rectangle(  10,	585, 270,  56),	//33
		new Rectangle(  9,	527, 492,  56),	//34

		new Rectangle( 415,  33,480, 74),	//35 グローバル問題集画像
		
		new Rectangle( 693, 109, 30, 30),	//36 サービス終了Icon 

/* 問題作成 */
		new Rectangle( 415, 139, 30, 30),	//0     大きさ:30x30
		new Rectangle( 447, 139, 30, 30),	//1
		new Rectangle( 479, 139, 30, 30),	//2
		new Rectangle( 511, 139, 30, 30),	//3
		new Rectangle( 543, 139, 30, 30),	//4
		new Rectangle( 575, 139, 30, 30),	//5
		new Rectangle( 607, 139, 30, 30),	//6
		new Rectangle( 639, 139, 30, 30),	//7
		new Rectangle( 671, 141, 30, 30),	//8 mini
		new Rectangle( 703, 141, 30, 30),	//9 mini
		new Rectangle( 735, 141, 30, 30),	//10 mini
		new Rectangle( 767, 141, 30, 30),	//11 mini
		new Rectangle( 799, 141, 30, 30),	//12 mini
		new Rectangle( 831, 141, 30, 30),	//13 mini
		new Rectangle( 863, 141, 30, 30),	//14 mini
//白黒Icon
		new Rectangle( 821, 897, 30, 30),
		new Rectangle( 853, 897, 30, 30),
		new Rectangle( 885, 897, 30, 30),
		new Rectangle( 917, 897, 30, 30),
		new Rectangle( 949, 897, 30, 30),

		new Rectangle( 725, 109, 30, 30),

		new Rectangle( 415, 171, 30, 30),
		new Rectangle( 447, 171, 30, 30),
		new Rectangle( 479, 171, 30, 30),
		new Rectangle( 511, 171, 30, 30),
		new Rectangle( 543, 171, 30, 30),
		new Rectangle( 575, 171, 30, 30),
		new Rectangle( 607, 171, 30, 30),
		new Rectangle( 639, 171, 30, 30),
		new Rectangle( 671, 173, 30, 30),	//8 mini
		new Rectangle( 703, 173, 30, 30),	//9 mini
		new Rectangle( 735, 173, 30, 30),	//10 mini
		new Rectangle( 767, 173, 30, 30),	//11 mini
		new Rectangle( 799, 173, 30, 30),	//12 mini
		new Rectangle( 831, 173, 30, 30),	//13 mini
		new Rectangle( 863, 173, 30, 30),	//14 mini

		new Rectangle( 821, 929, 30, 30),
		new Rectangle( 853, 929, 30, 30),
		new Rectangle( 885, 929, 30, 30),
		new Rectangle( 917, 929, 30, 30),
		new Rectangle( 949, 929, 30, 30),

		new Rectangle( 757, 109, 30, 30),

		new Rectangle( 415, 203, 30, 30),
		new Rectangle( 447, 203, 30, 30),
		new Rectangle( 479, 203, 30, 30),
		new Rectangle( 511, 203, 30, 30),
		new Rectangle( 543, 203, 30, 30),
		new Rectangle( 575, 203, 30, 30),
		new Rectangle( 607, 203, 30, 30),
		new Rectangle( 639, 203, 30, 30),
		new Rectangle( 671, 205, 30, 30),	//8 mini
		new Rectangle( 703, 205, 30, 30),	//9 mini
		new Rectangle( 735, 205, 30, 30),	//10 mini
		new Rectangle( 767, 205, 30, 30),	//11 mini
		new Rectangle( 799, 205, 30, 30),	//12 mini
		new Rectangle( 831, 205, 30, 30),	//13 mini
		new Rectangle( 863, 205, 30, 30),	//14 mini

		new Rectangle( 821, 961, 30, 30),
		new Rectangle( 853, 961, 30, 30),
		new Rectangle( 885, 961, 30, 30),
		new Rectangle( 917, 961, 30, 30),
		new Rectangle( 949, 961, 30, 30),

		new Rectangle( 789, 109, 30, 30),

		new Rectangle( 415, 235, 30, 30),
		new Rectangle( 447, 235, 30, 30),
		new Rectangle( 479, 235, 30, 30),
		new Rectangle( 511, 235, 30, 30),
		new Rectangle( 543, 235, 30, 30),
		new Rectangle( 575, 235, 30, 30),
		new Rectangle( 607, 235, 30, 30),
		new Rectangle( 639, 235, 30, 30),
		new Rectangle( 671, 237, 30, 30),	//8 mini
		new Rectangle( 703, 237, 30, 30),	//9 mini
		new Rectangle( 735, 237, 30, 30),	//10 mini
		new Rectangle( 767, 237, 30, 30),	//11 mini
		new Rectangle( 799, 237, 30, 30),	//12 mini
		new Rectangle( 831, 237, 30, 30),	//13 mini
		new Rectangle( 863, 237, 30, 30),	//14 mini

		new Rectangle( 821, 993, 30, 30),
		new Rectangle( 853, 993, 30, 30),
		new Rectangle( 885, 993, 30, 30),
		new Rectangle( 917, 993, 30, 30),
		new Rectangle( 949, 993, 30, 30),


/* 問題作成 */
		new Rectangle( 415, 267, 30, 30),	//0     大きさ:30x30
		new Rectangle( 447, 267, 30, 30),	//1
		new Rectangle( 479, 267, 30, 30),	//2
		new Rectangle( 511, 267, 30, 30),	//3
		new Rectangle( 543, 267, 30, 30),	//4
		new Rectangle( 575, 267, 30, 30),	//5
		new Rectangle( 607, 267, 30, 30),	//6
		new Rectangle( 639, 267, 30, 30),	//7
		new Rectangle( 671, 269, 30, 30),	//8 mini
		new Rectangle( 703, 269, 30, 30),	//9 mini
		new Rectangle( 735, 269, 30, 30),	//10 mini
		new Rectangle( 767, 269, 30, 30),	//11 mini
		new Rectangle( 799, 269, 30, 30),	//12 mini
		new Rectangle( 831, 269, 30, 30),	//13 mini
		new Rectangle( 863, 269, 30, 30),	//14 mini

		new Rectangle( 415, 299, 30, 30),	//0     大きさ:30x30
		new Rectangle( 447, 299, 30, 30),	//1
		new Rectangle( 479, 299, 30, 30),	//2
		new Rectangle( 511, 299, 30, 30),	//3
		new Rectangle( 543, 299, 30, 30),	//4
		new Rectangle( 575, 299, 30, 30),	//5
		new Rectangle( 607, 299, 30, 30),	//6
		new Rectangle( 639, 299, 30, 30),	//7
		new Rectangle( 671, 301, 30, 30),	//8 mini
		new Rectangle( 703, 301, 30, 30),	//9 mini
		new Rectangle( 735, 301, 30, 30),	//10 mini
		new Rectangle( 767, 301, 30, 30),	//11 mini
		new Rectangle( 799, 301, 30, 30),	//12 mini
		new Rectangle( 831, 301, 30, 30),	//13 mini
		new Rectangle( 863, 301, 30, 30),	//14 mini


		new Rectangle(  10, 647,160,160),	//35	完成カップ
		new Rectangle( 172, 647,160,160),	//36
		new Rectangle( 334, 647,160,160),	//37
		new Rectangle( 496, 655,160,160),	//38
		new Rectangle( 658, 655,160,160),	//39

		new Rectangle( 383, 333,388, 98),	//35    タイトルロゴ
		new Rectangle( 343, 313, 30, 52),	//カーソル関係
		new Rectangle( 772, 591, 30, 42),	//明示：プレイ
		new Rectangle(   1, 887, 88,112),	//ミニゲーム Hint
		new Rectangle(   1, 313,112, 90),	//A
		new Rectangle( 115, 313,112, 90),	//B
		new Rectangle(  91, 873, 88,112),	//ミニゲーム Fast
		new Rectangle( 181, 901, 88,112),	//ミニゲーム EZ
		new Rectangle( 229, 313,112, 90),	//C
		new Rectangle( 193, 809,112, 90),	//Start
		new Rectangle( 271, 901, 88,112),	//ミニゲーム Max

		new Rectangle(   4, 405,  3,480),	//縦点線

		new Rectangle( 383, 462,480,  3),	//横点線

		new Rectangle( 767, 817,204, 78),	//吹き出し

		new Rectangle( 199, 405, 90, 62),	//moji_000 ボタン
		new Rectangle( 291, 405, 90, 62),	//moji_000 ボタン
		new Rectangle( 101, 809, 90, 62),	//moji_000 ボタン
		new Rectangle(   9, 809, 90, 62),	//moji_000 ボタン
		new Rectangle( 503, 527, 90, 62),	//moji_000 ボタン
		new Rectangle( 595, 527, 90, 62),	//moji_000 ボタン
		new Rectangle( 687, 527, 90, 62),	//moji_000 ボタン

		new Rectangle( 496, 591, 90, 62),	//moji_000 ボタン
		new Rectangle( 588, 591, 90, 62),	//moji_000 ボタン
		new Rectangle( 680, 591, 90, 62),	//moji_000 ボタン

		new Rectangle( 361, 883, 90, 62),	//moji_000 ボタン
		new Rectangle( 361, 947, 90, 62),	//moji_000 ボタン
		new Rectangle( 389, 809, 80, 72),	//Num3
		new Rectangle( 471, 817, 72, 82),	//Mode 英字
		new Rectangle( 545, 817, 72, 82),	//Mode 英字
		new Rectangle( 307, 809, 80, 72),	//Num5
		new Rectangle( 535, 901, 80, 72),	//Num10
		new Rectangle( 619, 817, 72, 82),	//Mode 英字
		new Rectangle( 693, 817, 72, 82),	//Mode 英字
		new Rectangle( 453, 901, 80, 72),	//Num15

		new Rectangle( 897,   1, 80, 80),	//moji 青タッチ
		new Rectangle( 897,  83, 80, 80),	//moji 青タッチ
		new Rectangle( 895, 165, 80, 80),	//moji 青タッチ
		new Rectangle( 895, 247, 80, 80),	//moji 青タッチ
		new Rectangle( 773, 333, 80, 80),	//moji 青タッチ
		new Rectangle( 855, 333, 80, 80),	//moji 青タッチ
		new Rectangle( 805, 467, 80, 80),	//moji 青タッチ
		new Rectangle( 887, 415, 80, 80),	//moji 青タッチ
		new Rectangle( 804, 549, 80, 80),	//moji 青タッチ
		new Rectangle( 887, 497, 80, 80),	//moji 青タッチ
		new Rectangle( 820, 631, 80, 80),	//moji 青タッチ
		new Rectangle( 902, 579, 80, 80),	//moji 青タッチ

		new Rectangle( 820, 713, 72, 54),	//A
		new Rectangle( 894, 713, 72, 54),	//B

		new Rectangle( 383, 433,460, 24),	//DPY1-COLOR

		new Rectangle( 415, 109, 28, 28),	//moji 白カード
		new Rectangle( 445, 109,  6, 24),	//moji
		new Rectangle( 453, 109, 22, 28),	//moji
		new Rectangle( 477, 109, 22, 28),	//moji
		new Rectangle( 501, 109, 22, 28),	//moji
		new Rectangle( 525, 109, 22, 28),	//moji
		new Rectangle( 549, 109, 22, 28),	//moji
		new Rectangle( 573, 109, 22, 28),	//moji
		new Rectangle( 597, 109, 22, 28),	//moji
		new Rectangle( 621, 109, 22, 28),	//moji
		new Rectangle( 645, 109, 22, 28),	//moji
		new Rectangle( 669, 109, 22, 28),	//moji

		new Rectangle( 617, 901,100, 68),	//情報  アニメ

		new Rectangle( 719, 901,100, 68),	//情報  制限時間

		new Rectangle( 483, 17,132, 18),	//DPY1-COLOR

		new Rectangle( 1, 126,340, 60),	//題名
		new Rectangle( 1, 188,340, 60),	//題名

		new Rectangle( 1, 674,400, 200),	//パズル枠
		
		/* フォント関係 */
		new Rectangle(   1, 488,120, 61),	//Hint
		new Rectangle( 123, 488,120, 61),	//Easy
		new Rectangle( 245, 488, 96, 61),	//Easy
		new Rectangle( 343, 488, 96, 61),	//Easy

		new Rectangle( 0,   0,   0,   0),	//A
		new Rectangle( 0,   0,   0,   0),	//A
		new Rectangle( 0,   0,   0,   0),	//A
		new Rectangle( 0,   0,   0,   0),	//A
		
		new Rectangle(   1, 63,480, 61),	//フォント
		new Rectangle(   1,  1,480, 60),
		new Rectangle(   1,390,322, 36),	//フォントワード
		new Rectangle(   1,428, 28, 28),	//数字 0
		new Rectangle(  31,428, 28, 28),	//数字 1
		new Rectangle(  61,428, 28, 28),
		new Rectangle(  91,428, 28, 28),
		new Rectangle(   1,458,480, 28),	//フォントワード
		new Rectangle(   1,250,424,138),	//ハイスコア
		new Rectangle( 121,428, 28, 28),
		new Rectangle( 151,428, 28, 28),
		new Rectangle( 181,428, 28, 28),
		new Rectangle( 211,428, 28, 28),
		new Rectangle( 241,428, 28, 28),

		new Rectangle( 483,  1, 34, 14),	//タッチ
		new Rectangle( 659,  1,  6, 14),	//ダ
		new Rectangle( 519,  1, 12, 14),	//キ
		new Rectangle( 533,  1, 12, 14),	//シ
		new Rectangle( 547,  1, 12, 14),	//テ
		new Rectangle( 561,  1, 12, 14),	//メ
		new Rectangle( 575,  1, 12, 14),	//ダ
		new Rectangle( 589,  1, 12, 14),	//メ
		new Rectangle( 603,  1, 12, 14),	//下
		new Rectangle( 617,  1, 12, 14),	//下
		new Rectangle( 631,  1, 12, 14),	//ヨ
		new Rectangle( 645,  1, 12, 14),

		new Rectangle(   1,  1,134, 70),	//Normal	フォントワード
		new Rectangle( 137,  1,134, 70),	//Extra		フォントワード
		new Rectangle( 353, 73,294, 70),	//スコア:
		new Rectangle( 353,145,294, 70),	//ハイスコア:
		new Rectangle( 273,  1, 70, 70),	//大きいSわ
		new Rectangle( 345,  1, 70, 70),	//通常
		new Rectangle( 417,  1, 70, 70),	//大きいわ
		new Rectangle( 489,  1, 70, 70),	//大きいわ
		new Rectangle(   1, 73,350, 70),	//タイムアタック
		new Rectangle(   1,145,350, 70),	//ハイスコアタック

		new Rectangle(   1, 311,480, 30),
		new Rectangle(   1, 343,416,  2),
		new Rectangle( 561,  1, 22, 26),	//ヘルプ1
		new Rectangle( 585,  1, 22, 26),	//ヘルプ2
		new Rectangle( 609,  1, 22, 26),	//ヘルプ3
		new Rectangle( 633,  1, 22, 26),
		new Rectangle( 657,  1, 22, 26),
		new Rectangle( 681,  1, 22, 26),
		new Rectangle( 705,  1, 22, 26),
		new Rectangle( 729,  1, 22, 26),
		new Rectangle( 753,  1, 22, 26),
		new Rectangle( 777,  1, 22, 26),
		new Rectangle( 801,  1, 76, 26),
		new Rectangle( 879,  1, 74, 26),
		new Rectangle( 561, 29, 74, 26),
		new Rectangle( 637, 29, 44, 26),
		new Rectangle( 683, 29, 56, 26),
		new Rectangle( 741, 29, 76, 26),
		new Rectangle( 819, 29, 27, 26),
		new Rectangle( 848, 29, 27, 26),
		new Rectangle( 649, 57, 98, 26),
		new Rectangle( 955,  1, 52, 26),
		new Rectangle( 749, 57, 50, 26),
		new Rectangle( 877, 29, 97, 26),
		new Rectangle( 801, 57, 50, 26),
		new Rectangle( 853, 57, 98, 26),
		new Rectangle( 976, 29,  8, 26),
		new Rectangle( 953, 57, 16, 26),
		new Rectangle( 986, 29, 22, 26),
		new Rectangle( 649, 85, 92, 26),
		new Rectangle( 971, 57, 52, 26),
		new Rectangle( 743, 85, 74, 26),
		
		new Rectangle( 819, 85, 52, 26),
		new Rectangle( 873, 85,148, 26),
		new Rectangle( 649,113,196, 26),
		new Rectangle( 847,113, 74, 26),
		new Rectangle( 649,141, 42, 26),
		new Rectangle( 923,113, 26, 26),
		new Rectangle( 693,141, 98, 26),
		new Rectangle( 793,141, 51, 26),
		new Rectangle( 846,141, 72, 26),
		new Rectangle( 649,169, 50, 26),
		new Rectangle( 701,169, 74, 26),
		new Rectangle( 777,169,145, 26),
		new Rectangle( 649,197,360, 26),
		new Rectangle( 880,225, 56, 26),
		new Rectangle( 938,225, 52, 26),
		new Rectangle( 777,331, 22, 26),
		new Rectangle( 821,365,122, 26),
		new Rectangle( 785,365, 34, 26),
		new Rectangle( 815,393, 50, 26),
		new Rectangle( 691,567,196, 26),
		
		new Rectangle( 939,335, 26, 26),
		new Rectangle( 693,595,150, 26),
		new Rectangle( 693,623,150, 26),
		new Rectangle( 867,393, 76, 26),
		new Rectangle( 691,539,196, 26),
		new Rectangle( 911,335, 26, 26),
		new Rectangle( 835,421, 26, 26),
		new Rectangle( 807,421, 26, 26),
		

		new Rectangle(   1,217,372, 92),	//おまけテーマ
		new Rectangle( 375,217, 24, 30),
		new Rectangle( 401,217, 24, 30),
		new Rectangle( 427,217, 24, 30),
		new Rectangle( 453,217, 24, 30),
		new Rectangle( 479,217, 24, 30),
		new Rectangle( 505,217, 24, 30),
		new Rectangle( 531,217, 24, 30),
		new Rectangle( 557,217, 24, 30),
		new Rectangle( 583,217, 24, 30),
		new Rectangle( 609,217, 24, 30),
		new Rectangle( 375,249,243, 30),	//おまけテーマ
		new Rectangle( 635,225,243, 30),	//おまけテーマ
		new Rectangle( 620,257,184, 30),
		new Rectangle( 806,257,122, 30),
		new Rectangle( 731,651,148, 30),
		new Rectangle( 930,257, 30, 30),	//新着マーク
		
		new Rectangle(   1,347,480, 30),
		new Rectangle( 375,281, 10, 10),
		new Rectangle( 387,281, 10, 10),
		new Rectangle( 399,281, 10, 10),
		new Rectangle( 411,281, 10, 10),
		new Rectangle( 423,281, 10, 10),
		new Rectangle( 435,281, 10, 10),
		new Rectangle( 447,281, 10, 10),
		new Rectangle( 459,281, 10, 10),
		new Rectangle( 471,281, 10, 10),
		new Rectangle( 483,281, 10, 10),
		new Rectangle( 495,281, 10, 10),
		new Rectangle( 507,281, 10, 10),
		new Rectangle( 519,281, 10, 10),
		new Rectangle( 531,281, 10, 10),
		new Rectangle( 543,281, 10, 10),
		new Rectangle( 657,289,112, 40),
		new Rectangle( 771,289,112, 40),
		new Rectangle( 885,289,112, 40),
		
		new Rectangle(   1,379,480, 74),
		new Rectangle(   1, 513,150,150),	//農業サポーター
		new Rectangle( 153, 513,150,150),
		
		new Rectangle( 483,293, 82, 34),	//ミッション
		new Rectangle( 483,329, 34, 82),
		new Rectangle( 519,329, 34, 82),
		new Rectangle( 483,413, 82, 34),
		new Rectangle( 567,413, 44, 82),
		new Rectangle( 613,413, 44, 82),
		new Rectangle( 659,387, 44, 82),
		new Rectangle( 705,387, 44, 82),
		new Rectangle( 683,331, 92, 26),
		new Rectangle( 1, 665,304,  1),
		new Rectangle( 1, 669,108,182),	//メニュー

		new Rectangle( 111,669,108,182),
		new Rectangle( 221,669,108,182),
		new Rectangle( 801,331,108, 32),
		new Rectangle( 305,513,384, 50),
		new Rectangle( 305,565,384, 50),
		new Rectangle( 307,617,384, 50),

		new Rectangle( 683,359,100, 26),
		new Rectangle(   1,853,198, 32),
		new Rectangle(   1,887,198, 32),
		new Rectangle(   1,921,198, 32),
		new Rectangle(   1,955,198, 32),
		new Rectangle(   1,989,198, 32),

		new Rectangle( 201,853,198, 32),
		new Rectangle( 201,887,198, 32),
		new Rectangle( 201,921,198, 32),
		new Rectangle( 201,955,198, 32),
		new Rectangle( 201,989,198, 32),

		new Rectangle( 331,669,198, 32),
		new Rectangle( 331,703,198, 32),
		new Rectangle( 331,737,198, 32),
		new Rectangle( 331,771,198, 32),
		new Rectangle( 331,805,198, 32),

		new Rectangle( 531,669,198, 32),
		new Rectangle( 951,113, 62, 62),
		new Rectangle( 1,477,354,  2),

		new Rectangle( 531,703,170, 34),	//選択肢1
		new Rectangle( 531,739,170, 34),	//選択肢2
		new Rectangle( 531,775,202, 34),	//選択肢３
		
		new Rectangle( 759,393, 54, 26),	//選択肢３
		new Rectangle( 751,421, 26, 62),	//選択肢３
		new Rectangle( 779,421, 26, 62),	//選択肢３
		
		new Rectangle( 889,557, 92, 26),	//ギフト
		new Rectangle( 845,595, 26, 26),	//ギフト
		new Rectangle( 889,585, 98, 26),	//選択肢３
		new Rectangle( 873,613,48, 26),	//選択肢３
		new Rectangle( 923,613,48, 26),	//選択肢３
		new Rectangle( 881,641,48, 26),	//選択肢３
		
		new Rectangle( 731,683, 134, 50),	//季節画像
		new Rectangle( 867,683, 134, 50),	//季節画像
		
		new Rectangle( 1005,225, 18,250),	//おまけテーマスクロールバー
		
		new Rectangle( 703,735, 194, 26),	//おまけテーマ数
		new Rectangle( 899,735,  98, 26),	//おまけテーマサイズ


		new Rectangle( 1, 455, 34, 20),		// 64
		new Rectangle( 37, 455, 18, 20),	// 65
		new Rectangle( 57, 455, 18, 20),	// 66
		new Rectangle( 77, 455, 18, 20),	// 67
		new Rectangle( 97, 455, 18, 20),	// 68
		new Rectangle( 117, 455, 18, 20),	// 69
		new Rectangle( 137, 455, 18, 20),	// 70
		new Rectangle( 157, 455, 18, 20),	// 71
		new Rectangle( 177, 455, 18, 20),	// 72
		new Rectangle( 197, 455, 18, 20),	// 73
		new Rectangle( 217, 455, 18, 20),	// 74

		new Rectangle( 401, 839,108,182),	//メニュー

		new Rectangle( 555,329, 44, 82),
		new Rectangle( 601,329, 44, 82),
		new Rectangle( 946,363, 42, 26),	//ミッション ScrollBar　
		new Rectangle( 920,141, 18, 18),	//soushinanime 
		new Rectangle( 863,421,90, 28),

		new Rectangle( 735,763, 120, 32),	//送信Icon
		
		new Rectangle( 1,551,86,61),	//contribution
		new Rectangle( 89,551,86,61),	//mission icon
		new Rectangle( 177,551,86,61),	//mission count
		new Rectangle( 265,551,86,61),	//rankinged
		new Rectangle( 353,551,86,61),	//best medal
		new Rectangle( 441,551,86,61),	//rarity
		
		new Rectangle( 1,614,28,28),	//rarity
		new Rectangle( 31,614,28,28),	//mission icon
		new Rectangle( 61,614,28,28),	//mission count
		new Rectangle( 91,614,28,28),	//rankinged
		new Rectangle( 121,614,28,28),	//best medal
		new Rectangle( 151,614,28,28),	//rarity
		new Rectangle( 181,614,28,28),	//mission icon
		new Rectangle( 211,614,28,28),	//mission count
		new Rectangle( 241,614,28,28),	//rankinged
		
		new Rectangle( 271,614,28,28),	//best medal
		new Rectangle( 301,614,28,28),	//rarity
		new Rectangle( 331,614,28,28),	//rarity
		new Rectangle( 361,614,28,28),
		new Rectangle( 391,614,28,28),
		new Rectangle( 421,614,28,28),
		
		new Rectangle( 1,   644,28,28),	//rarity
		new Rectangle( 31,  644,28,28),	//mission icon
		new Rectangle( 61,  644,28,28),	//mission count
		new Rectangle( 91,  644,28,28),	//rankinged
		new Rectangle( 121, 644,28,28),	//best medal
		new Rectangle( 151, 644,28,28),	//rarity
		new Rectangle( 181, 644,28,28),	//rarity
		new Rectangle( 211, 644,28,28),	//enter
		new Rectangle( 241, 644,28,28),	//rarity
		new Rectangle( 271, 644,28,28),
	};

	/**
	 * Seven slots, indices 0 to 6, each null until an image is stored. Drawing from an unfilled
	 * slot would pass a null reference.
	 */
	private static BsImage image[] = new BsImage[7];

	/**
	 * Sixteen slots, indices 0 to 15, each null until a sound is stored. Together with the -1
	 * marker set below, this gives sndidx 17 meaningful values.
	 */
	private static BsSound	sound[] = new BsSound[16];

	/**
	 * Public, unlike the rest of this state, so any class in the program can read and overwrite
	 * these slots directly. Each slot's meaning comes only from its Const index, so two constants
	 * with the same value would share one slot.
	 */
	public static int[] _v;			//_v[n]のn= Const変数参照

	/**
	 * Only two entries, indices 0 and 1. Unlike _v, it is private, so only this class reads or
	 * writes it.
	 */
	private static long[]	_l;			//long_l[n]のn= Const変数参照

	private static byte[] paletteTable;

	private static int sndidx;

	/**
	 * Starts true in the static block below, so it is already set before any code in the program
	 * changes it.
	 */
	private static boolean sndflg;

	/**
	 * Menu labels. Each entry of m_strOptParam holds a list of strings, so every option can carry
	 * its own number of choices.
	 */
	private static String[] m_strOptMenu;
	private static String[][] m_strOptParam;
	/**
	 * One boolean per option, paired with m_nOptData by position. Nothing here checks that the
	 * lengths match m_strOptMenu.
	 */
	private static boolean[] m_bOptParamLoop;
	private static int[] m_nOptData;

	/**
	 * m_strAuthMsg starts empty and m_bAuthFlg starts false, so until they are set, the state
	 * reads as no message and the flag off.
	 */
	private static String m_strAuthMsg;
	private static boolean m_bAuthFlg;

	/**
	 * Starts false in the static block. Code that tests it before anything sets it sees false.
	 */
	private static boolean m_bNetOkFlg ;
	
	/**
	 * Starts empty rather than null, like m_strAuthMsg, so String calls on it need no null check.
	 */
	private static String m_strRanking ;
	
	private static boolean m_bFlipClose;
	
	private static BsImage m_imgNews;
	/**
	 * Starts as an empty string. An empty string never equals a non-empty ID, so any such
	 * comparison is false until an ID is stored.
	 */
	private static String m_strNewsID;
	private static boolean m_bShowNews;
	
	static {
		// Runs once when the class is first initialized. By then TextureInfo, image and sound
		// already exist, because static initializers run in declaration order. Every field given a
		// value here starts with Java's default until this block runs. The explicit null and false
		// assignments below match those defaults, so removing them would change nothing.
		_v = new int[100];
		_l = new long[2];
		// 336 bytes, all zero until written. Anything that reads the table before it is filled
		// sees zeros, not an error.
		paletteTable = new byte[336];
		// -1 means no entry of sound is current. Any code that uses sndidx to index sound must
		// test for -1 first, or the lookup throws ArrayIndexOutOfBoundsException.
		sndidx = -1;
		sndflg = true;
		// The four option arrays stay null until something assigns them. Code that reads them
		// before then must check for null before taking a length or indexing. Nothing here makes
		// them the same length, so code that indexes them in step has to rely on whoever fills
		// them.
		m_strOptMenu = null;
		m_strOptParam = null;
		m_bOptParamLoop = null;
		m_nOptData = null;
		// Set to an empty string instead of null, so length checks, comparisons and concatenation
		// work before any message has been stored.
		m_strAuthMsg = "";
		m_bAuthFlg = false;
		
		m_bNetOkFlg = false ;
		m_strRanking = "";
		// This is the only flag here that starts true. Code that checks it before anything else
		// runs sees true.
		m_bFlipClose = true;
		// Stays null until a news image is assigned, so drawing it needs a null check first.
		// m_strNewsID starts empty and m_bShowNews starts false.
		m_imgNews = null;
		m_strNewsID = "";
		m_bShowNews = false;
	}
	public  static String m_strAuthUserName = new String();

	//ミニゲーム保存データ
	private static int[] tb_save = new int[10];

	private static boolean m_bIsFront = true;
	private static Point m_nScreenOffset = new Point();
    /**
     * Last reported touch position, velocity and action, shared by every task and read each frame.
     */
	private static Point m_nTouchPos = new Point();	
	private static Point m_nVelocity = new Point();
	private static BsTouchSynchronizer m_touchSync = null;
	private static String m_strErrMsg = "";
	private static long dwFps = 0;
	private static long prevTime = System.currentTimeMillis();
	private static boolean m_bFreeMember = false;

	public static final AvatarInvalidDialog avatarInvalidDialog= new AvatarInvalidDialog();
	public static final TrialInvalidDialog	trialInvalidDialog = new TrialInvalidDialog();
	private static boolean m_bGooglePaidMember = false;
	public	static boolean	m_bSouondManagerRelease = false;	// サウンド解放が呼ばれたか 

	public 	static boolean  m_bSize15Over = false; 
	//--------------------------------------
	// BTDAuth
	private static int					m_nWaitCnt = 0;
	private static boolean				m_bConnectingFlag = false;
	private static int					m_nConnectCnt = 0;
	private static boolean				m_bCreateTips = false;
	private static boolean				m_bCreateNickName = false;
	/**
	 * Six slots, matching the number of built-in tips copied as a fallback.
	 */
	public  static String[]				m_strServerTips = new String[6];
    public  static boolean				m_bOverwriteTips = false;
	/**
	 * Six lines forming three two-line tips, shown as pairs. The constructor copies exactly six
	 * entries into m_strServerTips, so these two arrays must stay the same length.
	 */
	private static String[]				m_strTips = {
		"オプションで操作方法を",
		"３タイプから選べます",
		"問題の途中でアプリを終了しても",
		"続きから再開できます",
		"オプションで背景やカーソルを",
		"変更することができます"
	};
	private static int					m_nTipsCnt = 0;
	private static int []				m_nTipsWidth = new int[2];
	private static int					m_nNickNameWidth = 0;
	public	static boolean				m_bAuthPastPeriod = false;		// 認証期限切れ

	public	static boolean				m_bOpenedCatalogDialog = false;
	public	static boolean				m_bGCMSettingDialog = false;

	// 接続中アイコンの画像番号列
	private static int[]				m_nConnectIdx = {
		237, 447, 446, 445, 444, 443, 444, 445, 446, 447,
		237, 452, 451, 450, 449, 448, 449, 450, 451, 452,
		237, 457, 456, 455, 454, 453, 454, 455, 456, 457,
		237, 462, 461, 460, 459, 458, 459, 460, 461, 462,
		237, 467, 466, 465, 464, 463, 464, 465, 466, 467
	};
    /**
     * Press and move points for button tracking; both coordinates at -1 mean no press was
     * captured.
     */
	private static Point m_nBeganPoint = new Point();
	private static Point m_nMovedPoint = new Point();
	private static Point m_nEndedPoint = new Point();

	//------------------------------------------------------------------------
	//-------------------頻繁にコピペ構造体に引っかかるもの-------------------
	//------------------------------------------------------------------------
	//３つ以上ある構造体は配列に注意
	//主にボタン関連
	private static GameButton[]	m_gameBtn = new GameButton[4];
	private static GameButton[]	m_btnVirtualKey = new GameButton[17];
	private static int[] m_nSysTextureWidth = new int [20];
	private static int[] m_nSysTextureAuthorWidth = new int [20];
	private static String		m_strDebugListName = "";
	//処理で頻繁に呼び出す構造体一覧
	private static int[]  stage_clr = new int[6];		//問題ごとクリア状況[0~5]
    /**
     * Indexed [row][column]. Runs of nonzero cells are what the hints are scored against.
     */
	private static int[][] v_mas = new int[20][20];		//ワールドごと問題形状保存用 bm_save
    /**
     * Player marks, indexed [row][column]. The values handled here are 0, 15 and 16.
     */
	private static int[][] c_mas = new int[25][22];		//カーソルと移動ブロックの動作保存 bm_save
	private static int[][] mass_color = new int[20][20];	//設置位置に色情報を持たせる
    /**
     * Hints for column i. Slots with 0 hold no hint, and runs are matched from slot 9 downward.
     */
	private static int[][] hint_x = new int[20][11];	//横のヒントを格納
    /**
     * Hints for row i, laid out like hint_x.
     */
	private static int[][] hint_y = new int[20][11];	//縦のヒントを格納
	private static int[][] h_mas = new int[20][20];		//ヒントの全容保存用（横問題のみ）
	private static Rectangle cent_rc = new Rectangle();	//交差色を表す座標
    /**
     * 1 where the hint in the same slot matches its run. Rebuilt from zero on every draw.
     */
	private static int[][] hint_correct_x = new int[20][11];	//横のヒントを固定で格納
	private static int[][] hint_correct_y = new int[20][11];	//縦のヒントを固定で格納
    /**
     * Per-cell pixel offset added to the block position when drawing.
     */
	private static int[][] revise_mass_x = new int[20][20];		//v_masの補正用（横問題限定）
	private static int[][] revise_mass_y = new int[20][20];		//v_masの補正用（縦問題限定）
	private static boolean[][]   move_sound_flg = new boolean[20][20];	// 移動時のときだけサウンド出す判定用
	private static int[][] tc_mas = new int[25][22];	//move_finishの２回目以降用
	private static int[][] title_revmas_x = new int[25][22];	//画面推移時ヒント自動表示
	private static int[][] title_revmas_y = new int[25][22];	//画面推移時ヒント自動表示
	private static int[][] mass_move = new int[25][22];		//移動ブロックの保存用（２回目以降動作に使用）
    /**
     * The press_mass arrays hold 7 pending press effects, filled at press_hit.
     */
	private static int[] press_mass_count = new int[6+1];	//長押し回数記録用
	private static int[] press_mass_color = new int[6+1];	//オートメーション時の指定色保存用
											//↑の+1はカーソル含む
	private static int[] press_mass_x = new int[6+1];	//オート時、移動カーソルのｘ座標保存用
	private static int[] press_mass_y = new int[6+1];	//オート時、移動カーソルのｙ座標保存用
	private static Rectangle m_BG = new Rectangle();

	private static packInfo m_packInfo = new packInfo();	// アーケードセレクト用.

	private static int m_nAuthConnectState = 0;
	private static int m_nAuthResult = -1;
	private static int	m_nUpdateStatus = 0;
	private static String m_strUID = "";
	private static int	m_nCarrierID = 0;
	private static int	m_nCourse = 0;
	/**
	 * Current step of taskAuth2; 0 is the start.
	 */
	private static int	m_nBackConnectState = 0;
	private static boolean	m_bStoppedFlag = false;
	private static boolean	m_bReAuthFlag = false;
	private static boolean	m_bRankingFlag = false;
	private static boolean	m_bBTDAuthFlag = false;
	private static boolean	m_bMarketBindFlag = false;
	private static boolean	m_bBUAuthFlag = false;
	private static boolean	m_bRetryStopFlag = false;
	private static boolean	m_bFrontStateReturn = false;
	private static boolean	m_bConnectCancel = false;
	private static int		m_nDeviceID = 0;
	private static int		m_nBackRetryState = -1;
	private static int		m_nReserveConnState = -1;
	public	static boolean	m_bLoadFinish = false;	// ロード終了

	private static String	m_strRankErrMsg = "";
	public	static int		m_nGetGp = 0;			// 獲得ゴールドポイント.
	public	static int		m_nHaveGp = 0;			// 現在の所有ポイント数.
	public	static String	m_strTranId = "";		// GP関係のトランザクションID.
	public	static boolean	m_bGpSend = false;
	private String	m_strRecvURL;
	private String	m_strRecvDialogTitle;
	private String	m_strRecvDialogMessage;
	public	static boolean	m_bUseHint;				// ヒント機能OFF対応.
	public 	static int 		m_nUpdateFlag = 0;		// アップデート状態.

	private TaskAuthorSelect	m_TaskAuthorSelect;
	private TaskContinue		m_TaskContinue;
	private TaskMain			m_TaskMain;
	private TaskMenu			m_TaskMenu;
	private TaskProblemDownload	m_TaskProblemDownload;
	private TaskProblemFolder	m_TaskProblemFolder;
	private TaskProblemList		m_TaskProblemList;
	private TaskProblemSelect	m_TaskProblemSelect;
	private TaskRecord			m_TaskRecord;

	private BsDrawEx m_bsDrawEx; 	/** 画像描画時に便利な機能 */
	private int m_xwordList_length;
	public boolean m_bCallOnStop = false;
	private Handler m_Handler;
	
	private long beforeTime = 0;
	private long afterTime = 0;
	private long timeDiff = 0;
	private long sleepTime = 0;
	private long overSleepTime = 0;
	private int noDelays = 0;
	
	private int[] m_nVersionNum = new int[3];
	
	public boolean m_bCreatePrgDialog = false;
	private Runnable m_Runnable =
        new Runnable() {
            @Override
			public synchronized void run() {
		    	m_prgDialog = new ProgressDialog(Main.m_Context);
				m_prgDialog.setIndeterminate(false);
				m_prgDialog.setIcon(R.drawable.btd_logo);
				m_prgDialog.setTitle("Now Loading");
				m_prgDialog.setCancelable(false);						                
            	m_prgDialog.setMessage("しばらくお待ち下さい");
            	m_prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            	m_prgDialog.show();
            }
        };
        
        private Runnable m_RunnableConnect =
            new Runnable() {
                @Override
                public synchronized void run() {
                    createConnectDialog(Main.m_Context, 0);

    				m_bConnectingFlag = true;
    				m_nConnectCnt = 0;
    				
    				// Tips are read as pairs of lines, so each new connect dialog steps to the
    				// next pair and wraps at the end. With six lines the start index goes 0, 2, 4,
    				// 0.
    				m_nTipsCnt = (m_nTipsCnt + 2) % m_strTips.length;
                }
            };
            
            private Runnable m_RunnableAppliCatalog =
                new Runnable() {
                    @Override
                    public synchronized void run() {
                    	logicpuzzle.m_appliCatalogDialog = m_app.createAppliCatalogDialog();
                    	if(logicpuzzle.m_appliCatalogDialog != null) {
                    		logicpuzzle.m_appliCatalogDialog.show();
                        }
                    }
                };
            
    		// スタートアップダイアログ.----------------------------------------------------------------------------------------------
			public Runnable	m_RunnableStartAppli = new Runnable() {
				@Override
				public synchronized void run() {
        			// Any earlier startup dialog is dismissed first, so at most one is ever on
        			// screen. If createStartAppDialog returns null, nothing is shown.
        			if(m_startAppDialog != null) {
        				m_startAppDialog.dismiss();
        				m_startAppDialog = null;
        			}
        			m_startAppDialog = m_app.createStartAppDialog();
        			if(m_startAppDialog != null) {
        				m_startAppDialog.show();
        			}
				}
			};
    		
			
	// マーケットジャンプダイアログ.
	public Runnable	m_RunnableMarketJump = new Runnable() {
		@Override
		public synchronized void run() {
			// Same rule as the startup dialog: the old market-jump dialog is closed before a new
			// one is made from m_strMarketJumpMsg.
			if(m_marketJumpDialog != null) {
				m_marketJumpDialog.dismiss();
				m_marketJumpDialog = null;
			}
			m_marketJumpDialog = m_app.createMarketJump(m_strMarketJumpMsg);
			if(m_marketJumpDialog != null) {
				m_marketJumpDialog.show();
			}
		}
	};
	
	// オプションダイアログ.
	public Runnable	m_RunnableOption = new Runnable() {
		@Override
		public synchronized void run() {
			m_app.remakeOptionDialog();
		}
	};
	
    private Runnable m_RunnableCloseMenu =
        new Runnable() {
            @Override
			public synchronized void run() {
        		((Activity)m_Context).closeOptionsMenu();
            }
        };
        
    private Runnable m_RunnableFinish =
        new Runnable() {
            @Override
			public synchronized void run() {
            	m_app.doExit();
            }
        };
        
    // サウンド音量の設定を反映します。
    private Runnable m_RunnableSoundChange =
    new Runnable() {
            @Override
    		public synchronized void run() {
    			// Sound is enabled only when _v[6] is exactly 1. The constructor sets _v[6] to 1
    			// before loading saved data.
    			m_app.setAudioVolume(_v[6] == 1 ? true : false);
    		}
    	};

    // エラーメッセージのトースト表示.
    /**
     * Posted through m_Handler so the toast is shown on the handler's thread; it shows whatever
     * m_strErrMsg holds when it runs.
     */
    public Runnable m_RunnableToast =
    new Runnable() {
            @Override
    		public synchronized void run() {
    			Toast.makeText(Main.m_Context, m_strErrMsg, Toast.LENGTH_LONG).show();
    		}
    	};
	
	/**
	 * Custom splitter that makes two passes over the string. The first pass only counts fields so
	 * dst can be sized exactly, and the second pass fills it. A separator at the very start is
	 * skipped, as is an empty field between two separators, and a single separator at the very end
	 * adds no empty trailing field. For example, "a,b,c" with "," gives {"a","b","c"}, and
	 * ",a,,b," gives {"a","b"}.
	 */
	private String[] Split(String src, String split) {
		String[] dst = null;
		String strTmp = src;
		int nLength = src.length();
		int nParamCnt = 0;
		int nParamLength = 0;
		int nIndex = 0;
		boolean bTopSplit = false;
		
		// Remember a leading separator so the filling pass can start past it, just as the counting
		// pass does.
		if(src.indexOf(split)==0)
			bTopSplit = true;
		
		while(true) {
			nIndex = strTmp.indexOf(split);
			if(nIndex == -1) {
				nParamLength++;
				break;
			} else if(nIndex == 0) {
				if(strTmp.length() > split.length() + nIndex) {
					strTmp = strTmp.substring(split.length() + nIndex);
				} else
					break;
			} else if(nIndex == strTmp.length() - split.length()) {
				nParamLength++;
				break;
			} else {
				strTmp = strTmp.substring(split.length() + nIndex);
				nParamLength++;
			}
		}
		
		if(nParamLength > 0) {
			dst = new String[nParamLength];
	    	if(bTopSplit == true)
				strTmp = src.substring(split.length());
	    	else
	    		strTmp = src;
		
			while(true) {
				nIndex = strTmp.indexOf(split);
				if(nIndex == -1) {
					dst[nParamCnt] = strTmp;
					break;
				} else if(nIndex == 0) {
					if(strTmp.length() > split.length())
						strTmp = strTmp.substring(split.length());
					else
						break;
				} else if(nIndex == strTmp.length() - split.length()) {
					dst[nParamCnt] = strTmp.substring(0, nIndex);
					break;
				} else {
					dst[nParamCnt] = strTmp.substring(0, nIndex);
					nParamCnt++;
					if(nIndex == strTmp.length() - split.length())
						break;
					else
						strTmp = strTmp.substring(split.length() + nIndex);
				}
			}
		}
		
		return dst;
	}
	
	public void ArrayDataInit(Object[] buf, Object data) {
		Arrays.fill(buf, data);
	}
	
	public void ArrayDataInit(boolean[] buf, boolean data) {
		Arrays.fill(buf, data);
	}
	
	public void ArrayDataInit(byte[] buf, byte data) {
		Arrays.fill(buf, data);
	}
	
	public void ArrayDataInit(char[] buf, char data) {
		Arrays.fill(buf, data);
	}
	
	public void ArrayDataInit(short[] buf, short data) {
		Arrays.fill(buf, data);
	}
	
	public void ArrayDataInit(int[] buf, int data) {
		Arrays.fill(buf, data);
	}
	
	public void ArrayDataInit(long[] buf, long data) {
		Arrays.fill(buf, data);
	}
	
	public void ArrayDataInit(float[] buf, float data) {
		Arrays.fill(buf, data);
	}
	
	public void ArrayDataInit(double[] buf, double data) {
		Arrays.fill(buf, data);
	}
	
	/**
	 * Guard shared by the drawing helpers: texid must name one of the 7 loaded textures and imgid
	 * must be below 468. An out-of-range call draws nothing instead of throwing. This overload
	 * scales the whole sprite region to dw by dh.
	 */
	public void DrawImageEx(int texid, int imgid, int x, int y, int dw, int dh, int anchor) {
		if(texid < 0 || texid >= 7 ||
		   image[texid] == null ||
		   imgid < 0 || imgid >= 468) return;
		m_bsDrawEx.draw(x, y, TextureInfo[imgid].x, TextureInfo[imgid].y,
				TextureInfo[imgid].w, TextureInfo[imgid].h, dw, dh, anchor);
	}
	
	/**
	 * ox and oy offset into the sprite's region, and w and h give the size of the sub-rectangle
	 * drawn, so only part of a sprite can be drawn.
	 */
	public void DrawImageEx(int texid, int imgid, int x, int y, int ox, int oy, int w, int h, int anchor) {
		if(texid < 0 || texid >= 7 ||
		   image[texid] == null ||
		   imgid < 0 || imgid >= 468) return;
		m_bsDrawEx.draw(x, y, TextureInfo[imgid].x + ox, TextureInfo[imgid].y + oy,
				w, h, anchor);
	}
	
	public void DrawImageEx(int texid, int imgid, int x, int y) {
		// Draws the whole sprite at its own size with anchor 4. TextureInfo is indexed here before
		// the range check in the overload it calls runs.
		DrawImageEx(texid, imgid, x, y, 0, 0, TextureInfo[imgid].w, TextureInfo[imgid].h, 4);
		
	}
	
	public void DrawImageEx(int texid, int imgid, int x, int y, int anchor) {
		DrawImageEx(texid, imgid, x, y, 0, 0, TextureInfo[imgid].w, TextureInfo[imgid].h, anchor);
		
	}

	/** ヒント数字 (drawOpening 用)。TaskMain の通常サイズ描画と同じ */
	private void drawHint(int num, int x, int y, boolean current) {
		m_TaskMain.drawHint(num, x, y, current, false);
	}
	
	public void DrawImage(int texid, int imgid, int x, int y, int anchor) {
		DrawImage(texid, imgid, x, y, anchor, 0);
	}
	
	public void DrawImage(int texid, int imgid, int x, int y, int anchor, int raster) {
		if(texid < 0 || texid >= 7||
		   image[texid] == null ||
		   imgid < 0 || imgid >= 468) return;
		drawImage(image[texid], x, y,
				TextureInfo[imgid].x, TextureInfo[imgid].y,
				TextureInfo[imgid].w, TextureInfo[imgid].h, anchor, raster);
	}
	
	public void DrawImage(int texid, int imgid, int x, int y, int ox, int oy, int w, int h, int anchor, int raster) {
		if(texid < 0 || texid >= 7||
		   image[texid] == null ||
		   imgid < 0 || imgid >= 468) return;
		drawImage(image[texid], x, y, TextureInfo[imgid].x + ox, TextureInfo[imgid].y + oy,
				w, h, anchor, raster);
	}
	
	/**
	 * Here imgid selects an entry of image, not TextureInfo, and every argument is passed straight
	 * through without a range check.
	 */
	public void drawImage(int imgid, int x, int y, int w, int h, int ox, int oy, int anchor, int raster) {
		drawImage(image[imgid], x, y, w, h, ox, oy, anchor, raster);
	}
	
	/**
	 * The source size is passed again as the destination size, so the sprite is rotated by r but
	 * not scaled.
	 */
	public void DrawImageRotateEx(int texid, int imgid, int x, int y, int r) {
		if(texid < 0 || texid >= 7||
		   image[texid] == null ||
		   imgid < 0 || imgid >= 468) return;
		m_bsDrawEx.drawRotate(x, y,
				TextureInfo[imgid].x, TextureInfo[imgid].y,
				TextureInfo[imgid].w, TextureInfo[imgid].h,
				TextureInfo[imgid].w, TextureInfo[imgid].h,
				r);
	}
	
	Main(logicpuzzle app) {
		// The canvas works in a fixed logical size of 480 by 800.
		super(app, 480, 800);
		m_app = app;
		m_Context = m_app;
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		ArrayDataInit(_v , 0);
		ArrayDataInit(_l , 0L);
		m_Dialog = new BsDialog(m_Context);
		// The sound manager is initialised before the sound-release flag is set and before any
		// saved settings are loaded.
		BsSoundManager.init(11);
		m_touchSync = new BsTouchSynchronizer(m_Context);
		
		
		m_bSouondManagerRelease = true;
		setClickable(true);
		
		app_ver = "1.5.2";
    	
		for(int i=0; i<7; i++) {
	    	image[i] = null;
		}

		// These defaults are written before load(), so values read from saved data can replace
		// them.
		_v[6] = 1;
		_v[5] = 1;
		_v[7] = 2;
		// _v[4] stays at 1 while the tasks, save data and load() are set up, and is cleared again
		// near the end of the constructor.
		_v[4] = 1;
		_v[18] = -1;
		
		m_nUpdateFlag = 0;// アップデート状態をリセット
		
		// ドローImageExクラス
		m_bsDrawEx = new BsDrawEx();
		
		CreateTask();
		
		initLogicSaveData();
		
		m_nTouchAction = 0;
		initMainVariable();
		
		load();
		// m_GameSettings must already be non-null here, since it is used straight after load().
		m_GameSettings.update();
		// The handler has to exist before PrizeManager and SmartPassAdwars are initialised,
		// because both receive it.
		m_Handler = new Handler();

		_v[3] = 32;
		
		m_strAuthUserName = new String();

		// 自動ログイン関係.
		m_nBackConnectState = 0;
		m_bStoppedFlag = true;
		m_bRetryStopFlag = false;
		m_bFrontStateReturn = false;
		m_bConnectCancel = false;
		m_nReserveConnState = -1;
		m_nBackRetryState = -1;
		m_bMarketBindFlag = true;
		m_bBUAuthFlag = true;
		m_bBTDAuthFlag = false;
		m_bRankingFlag = false;
		m_bReAuthFlag = false;
		m_nDeviceID = 0;
		
		_v[11] = 0;
		
		_v[19] = 0;
		
		// ネットワーク接続時間監視用変数.
		m_nWaitCnt = 0;
		
		// バージョン用.
		String ver = logicpuzzle.getVersionName();
		// Only single-digit components at positions 0, 2 and 4 are read, so "1.5.2" becomes {1, 5,
		// 2}. A shorter or non-numeric name, or a null one, lands in the catch and falls back to
		// 1.0.0.
		try{
			m_nVersionNum[0] = Integer.parseInt(ver.substring(0,1));
			m_nVersionNum[1] = Integer.parseInt(ver.substring(2,3));
			m_nVersionNum[2] = Integer.parseInt(ver.substring(4,5));
		} catch (Exception e) {
			m_nVersionNum[0] = 1;
			m_nVersionNum[1] = 0;
			m_nVersionNum[2] = 0;
		}
		
		// オンラインコネクトアイコン用.
		m_bConnectingFlag = false;
		
		// ティップス用.
		m_bCreateTips = false;
		m_bCreateNickName = false;
		m_nConnectCnt = 0;
		m_nTipsCnt = 0;
		m_nTipsWidth[0] = 0;
		m_nTipsWidth[1] = 0;
		m_nNickNameWidth = 0;
		// Server tips start as copies of the built-in tips. m_bOverwriteTips and m_strServerTips
		// are public, so other code can replace them later.
		for (int i = 0; i < 6; i++) {
			m_strServerTips[i] = new String();
			m_strServerTips[i] = m_strTips[i];
		}
		
		// Clears the _v[4] value that was held at 1 during setup above.
		_v[4] = 0;

		BsTableGamesAuth3.get().init(m_Context, R.layout.news, R.id.news_view);
		ConnectionManager.get().initialize(m_Context);
		PrizeManager.get().initialize(
				m_Context,
				m_Handler,
				7,
				"https://portal.example/android/n_ps/games/prize/info",
				"https://portal.example/android/tournament/prize/application/index",
				new NameUpdateListener() {
					@Override
					public void onUpdate(String name) {
						// NOP
					}
				},
				new ConnectionDialogListener() {
					@Override
					public void onShow() {
						// The prize manager reuses this canvas's own connect dialog, so its
						// connection progress looks the same as the game's.
						startConnectDialog();
					}
					@Override
					public void onDismiss() {
						closeConnectDialog();
					}
				});
		LoginBonusView.get().initialize(m_bsDrawEx);
		SmartPassAdwars.get().initialize(m_app, m_Handler);
	}
	
	public void closeStartAppDialog()
	{
		if(m_startAppDialog != null)
		{
			m_startAppDialog.dismiss();
		}
	}
	public void MarketJumpStart()
	{
		// The runnable runs on m_Handler's thread, not on the caller's.
		m_Handler.post(m_RunnableMarketJump);
	}

	/* HOWTOダイアログの表示 */
	public void showHowtoDialog() {
		m_Dialog.setItemCaption(1, m_Context.getString(R.string.title_howto));//ヘルプ
		m_Dialog.setItemCaption(2, m_Context.getString(R.string.howto_play));//ゲーム画面の操作
		m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));//OKボタン
		m_Dialog.doShowDialog(1);
	}

	
	/**
	 * v_mas, mass_color, h_mas and the revise arrays must already be at least 20x20, the hint
	 * arrays 20x11, the title arrays 25x22, and cent_rc non-null, because this method only clears
	 * them. m_Context must be set before FileLoad runs.
	 */
	private void initMainVariable()
	{
		m_fFadeCnt = 0;
		m_bWatchedNews = false;
		m_nAppCtlgNum = 0;
		m_nGetAppDataNum = 0;
		m_nAppCatalogState = 0;
		m_strMarketJumpMsg = "";
		m_strGpTranID = "";
		m_nBeganIdx = 0;
		m_nMovedIdx = 0;
		m_nSelectedIdx = 0;
		m_rankData = new RankingData();
		m_nRankState = 0;
		m_downloadCnf = new DownLoadCnf();
		m_saveProblemInfo = new SaveProblemInfo();
		m_saveProblemInfo.Init();
		// The result of loading the problem file is kept in m_bBreakProblemFile.
		m_bBreakProblemFile = m_saveProblemInfo.FileLoad(m_Context);
		m_authorList = new AuthorList();
		m_authorList.Init();
		m_autoSaveFile = new AutoSaveFile();
		m_autoSaveFile.Init();
		
		m_posPen = new Point();
		m_posPen.x = 0;
		m_posPen.y = 0;
		
		m_posGameTimer = new Point();
		m_posGameTimer.x = 0;
		m_posGameTimer.y = 0;
		
		m_posGameBg = new Point();
		m_posGameBg.x = 0;
		m_posGameBg.y = 0;
		
		m_posSmallBtn = new Point();
		m_posSmallBtn.x = 0;
		m_posSmallBtn.y = 0;
		
		for(int i=0; i<17; i++)	{ m_btnVirtualKey[i] = new GameButton(); }
		
		m_fNowPenPosX = 0;
		m_fNowPenPosY = 0;
		
		m_fOldPenPosX = 0;
		m_fOldPenPosY = 0;
		
		m_bPaintTypeBFlg     = false;
		// -1 means no game button or arrow is being touched.
		m_nHitGameButton     = -1;
		m_bEnableTouchB      = false;
		m_bEnableTouchD_Center = false;
		m_nEnableTouchD_Allow = -1;
		
		m_GameSettings = new GameSettings();
		
		m_objBlockBg = new ObjectBlockBG();
		m_objBlockTitleBg = new ObjectBlockBG();
		
		_v[58] = 0;
		
		ArrayDataInit(m_nSysTextureWidth , 0);
		ArrayDataInit(m_nSysTextureAuthorWidth , 0);
		
		m_rctTouchMassArea = new Rectangle();
		
		for(int i = 0; i < 4; i++)
		{
			m_gameBtn[i] = new GameButton();
			m_gameBtn[i].init();
		}
		
		m_fRankFadeCnt = 0;
		m_objFeed = new ObjectFeed();
		
		flag_game=0;
		level=0;
		timer_num=0;
		m_nTimeRotate=0;
		// Sets g_nGetPointCheckFlg back to 1.
		initPauseData();
		timer_max=0;
		timer_cnt=0;
		
		ArrayDataInit(stage_clr, 0);

		for(int y=0; y<20; y++) {
			for(int x=0; x<20; x++) {
				v_mas[y][x]=0;
				mass_color[y][x]=0;
				h_mas[y][x]=0;
				revise_mass_x[y][x]=0;
				revise_mass_y[y][x]=0;
			}
		}
		for(int y=0; y<20; y++) {
			for(int x=0; x<11; x++) {
				hint_x[y][x]=0;
				hint_correct_x[y][x]=0;
				hint_correct_x[y][x]=0;
			}
		}
		for(int y=0; y<20; y++) {
			for(int x=0; x<11; x++) {
				hint_y[y][x]=0;
				hint_correct_y[y][x]=0;
				hint_correct_y[y][x]=0;
			}
		}
			
		
		for(int y=0; y<25; y++) {
			for(int x=0; x<22; x++) {
				c_mas[y][x]=0;
				tc_mas[y][x]=0;
				title_revmas_x[y][x]=0;
				title_revmas_y[y][x]=0;
				mass_move[y][x]=0;
			}
		}

		cursol_time=0;
		cursol_cnt= 0;
		cursol_x=0;
		cursol_y=0;
		mass_x=0;
		mass_y=0;
		h_view=false;
		opening_cnt=TaskMain.OPENING_STATE_OPEN;
		skin_type = 0;
		scroll_flag=false;
		cent_rc.set(0, 0, 0, 0);
		center_cnt=0;
		hint_max_x=0;
		hint_max_y=0;
		key_waitcnt=0;
		press_anime=0;
		press_hit=0;
		press_cnt=0;
		release_cnt=0;
		mark_check=0;
		time_cnt=0;
		clear_flag = false;
		tTitle="";
		lp_mode=SCENE_SETUP;
		cursol_pos=0;
		select_num=0;
		arrow=0;
		
		ArrayDataInit(press_mass_count, 0);
		ArrayDataInit(press_mass_color, 0);
		ArrayDataInit(press_mass_x, 0);
		ArrayDataInit(press_mass_y, 0);
		
		m_hintEffectTime = 0;

		m_nClearWaveCnt = 0;
		
		m_xwordClearCheck = 0;
	}

	public void initPauseData() {
		g_nGetPointCheckFlg = 1;
	}
	/**
	 * フェードブラックの処理 <br>
	 */
	public void drawFadeBlack(float alpha)
	{
		setColor(0.0f, 0.0f, 0.0f, alpha);
		// The rectangle extends 100 px past every screen edge so the fade covers the whole view.
		fillRect(-100, -100, getWidth()+ 200, getHeight()+ 200);
		// The colour is reset to opaque white so later draws are not tinted.
		setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	/**
	 * フェードホワイトの処理 <br>
	 */
	public void drawFadeWhite(float alpha) {
		setColor(1.0f, 1.0f, 1.0f, alpha);
		fillRect(-100, -100, getWidth()+ 200, getHeight()+ 200);
		setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}


	/**
	 * タッチ座標を初期化 <br>
	 **/
	private void ResetTouchPoint() {
		// -1 marks that no touch has been recorded.
		m_nBeganPoint.x = -1;
		m_nBeganPoint.y = -1;
		m_nMovedPoint.x = -1;
		m_nMovedPoint.y = -1;
		m_nEndedPoint.x = -1;
		m_nEndedPoint.y = -1;
	}
	
	/**
	 * メニューインデックスを初期化 <br>
	 **/
	private void ResetMenuIndex() {
		// -1 marks that no menu item is pressed or selected.
		m_nBeganIdx = -1;
		m_nMovedIdx = -1;
		m_nSelectedIdx = -1;
	}
//-------------------------------------------------------------------------------------------
	@Override
	public void onResume() {
		
		// This clears the pause gate checked by playBGM and playSE. _v[16] stays 1 until resume()
		// runs.
		_v[22] = 0;
		_v[16] = 1;
		recoverParam();
	}

	@Override
	public void onPause() {
		
		// The game is saved before changePlayMode clears the touch and play-mode state.
		AutoGameSave(_v[0]);
		changePlayMode();
		
		_v[22] = 1;
		// The current BGM is kept in _v[18] before everything is stopped, so resume() can restart
		// it.
		_v[18] = sndidx;
		stopAllSound();
		
	}

	private void drawConnectAnime()
	{
		// Nothing is drawn while the login bonus view is shown.
		if( !LoginBonusView.get().isShown() )
		{
		int cw = getWidth() >> 1;
		int ch = getHeight() >> 1;
		
		// The counter runs from 0 to 2*length-1 and is halved for the index, so each connect frame
		// is shown for two ticks. With 4 frames the counter runs 0..7 and the index goes
		// 0,0,1,1,2,2,3,3.
		m_nConnectCnt = ( m_nConnectCnt + 1 ) % (m_nConnectIdx.length * 2);
		m_bsDrawEx.setTexture( 1,1024.0f );
		DrawImageEx(1 , 222 , cw  ,  ch );
		DrawImageEx(1 , m_nConnectIdx[ (m_nConnectCnt/2) ] , cw - 122 , ch - 57 );
		DrawImageEx(1 , m_nConnectIdx[ (m_nConnectCnt/2) ] , cw + 122 , ch - 57  );
		m_bsDrawEx.render( getGL() );
		
		// Tipsのテクスチャを一度だけ作成
		if( !m_bCreateTips )
		{
			// Reads two consecutive tips, so m_nTipsCnt must be at most 4 for the 6-entry array.
			// The texture is built only while m_bCreateTips is false.
			createTipsTexture( m_strServerTips[m_nTipsCnt] ,
							   m_strServerTips[m_nTipsCnt+1] ,
							   m_nTipsWidth );
			
			m_bCreateTips = true;
		}
		
		m_bsDrawEx.setTexture( 4 , 512.0f );
		for( int i = 0 ; i < 2 ; ++i )
		{
			// Draws the two tip lines 30 px apart from texture rows 1 and 27, each 24 px high,
			// with widths from m_nTipsWidth.
			m_bsDrawEx.draw( cw , ch + 25 + i*30 , 1 , 1 + i*26 , m_nTipsWidth[i] , 24 , 4 );
		}
		m_bsDrawEx.render( getGL() );}
	}
	
	public void fillRectSubArea()
	{
		// Masking only happens when the screen is offset.
		if( m_nScreenOffset.x != 0 || m_nScreenOffset.y != 0 )
		{
			setColor(0.0f, 0.0f, 0.0f, 1.0f);
			
			// These are the left and top edges of a 480x800 area centred on the screen. On a
			// 720-wide screen, nZeroX is 360-240=120. The four 100 px bars black out everything
			// outside that area.
			final int nZeroX = ( getWidth()  >> 1 ) - 240;
			final int nZeroY = ( getHeight() >> 1 ) - 400;
			
			fillRect(nZeroX - 100, -100 , 100, getHeight() + 200);
			fillRect(nZeroX + 240*2, -100 , 100, getHeight() + 200);
			
			fillRect(-100, nZeroY - 100 , getWidth() + 200, 100);
			fillRect(-100, nZeroY + 400*2, getWidth() + 200, 100);
			
			setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
	
	
	public static void playBGM(int idx)
	{
		// _v[22] is 1 while paused (set in onPause) and _v[6] is the sound flag. The index is
		// still recorded when nothing plays, so resume() or setSoundFlag can start it later.
		if(_v[22] == 0 && _v[6] == 1){
			BsSoundManager.play(sound[idx], 0, true);
		}
		_v[18]=idx;
		sndidx = idx;
	}

	public static void stopBGM()
	{
		// Only clears the remembered BGM, so resume() and setSoundFlag will not restart it.
		// Playback is not stopped here.
		sndidx = -1;
	}
		
	public static void playSE(int idx)
	{
		if(_v[22] == 0 && _v[6] == 1 && sound[idx] != null)
		{
			BsSoundManager.play(sound[idx], 1, false);
		}
	}
	
	public static void stopSE(int idx) {
		BsSoundManager.stopSE(sound[idx]);
	}
	
	
	public void stopAllSound() {
		for ( int i = 0; i < 16; i++ ) {
			if ( sound[i] != null ) {
				// Play type 0 is stopped as BGM and anything else as SE. Only the first 16 sound
				// slots are checked.
				if ( sound[i].getPlayType() == 0 ) {
					BsSoundManager.stopBGM( sound[i] );
				} else {
					BsSoundManager.stopSE( sound[i] );
				}
			}
		}
	}
	
	public void resume(){
		// No BGM is restarted while _v[0] is 2 or no BGM was remembered.
		if(_v[0] != 2 && _v[18]!=-1){
			playBGM(_v[18]);
		}

		_v[16]=0;
	}
	
	public void setVib(int time) {
		if(m_app != null && getVibFlag()) {
			m_app.vibrateStart(time);
		}
	}
	
	public int getDrawPosX(int x)
	{
		return (getWidth() >> 1) + x;
	}
	
	public int getDrawPosY(int y)
	{
		return (getHeight() >> 1) + y;
	}
	
	//-------------------------------------------------------------------------------------------
	public void setSoundFlag(boolean flg) {
		// Turning sound on restarts the remembered BGM. Turning it off stops every sound. Either
		// way the setting is saved.
		_v[6] =  ( (flg) ? 1:0 );
		if(_v[6]==1){
			if(sndidx!=-1 && sound[sndidx]!=null)
				BsSoundManager.play(sound[sndidx], 0, true);
		} else {
			stopAllSound();
		}
		save();
	}
	
	//-------------------------------------------------------------------------------------------
	public void setVibFlag(boolean flg) {
		_v[5] = ( (flg) ? 1:0 );
	}
	
	//-------------------------------------------------------------------------------------------
	public boolean getVibFlag() {
		return ( _v[5] == 1 );
	}
	
	//-------------------------------------------------------------------------------------------
	public void setNetConfFlag(boolean flg) {
		_v[4] = ( (flg) ? 1:0 );
	}
	
	//-------------------------------------------------------------------------------------------
	public boolean getNetConfFlag() {
		return ( _v[4] == 1 );
	}
	
	//-------------------------------------------------------------------------------------------
	public int getState() {
		return _v[0];
	}
	
	public void callStartAppDialog() {
		m_Handler.post(
				m_RunnableStartAppli);
	}


//-------------------------------------------------------------------------------------------
	public void setAppliCatalogConnectEnd(int data) {
		_v[15] = data;
	}

	public void allDeleteDialog() {
		m_Handler.post(m_RunnableCloseMenu);
		m_Dialog.dismiss();
		m_app.allDismissAlertDialog();
	}
			
	public boolean isGamePlaying() {
		// Returns false when there is no main task. The other delegating methods do nothing in
		// that case.
		return (m_TaskMain != null)? m_TaskMain.isGamePlaying() : false;
	}
			
	public boolean checkAnswer() {
		return (m_TaskMain != null)? m_TaskMain.checkAnswer() : false;
	}
			
	public void setLpMode(final int mode) {
		if(m_TaskMain != null) m_TaskMain.setLpMode(mode);
	}
				
	public void doAnswer() {
		if(m_TaskMain != null) m_TaskMain.doAnswer();
	}
					
	public void doHint() {
		if(m_TaskMain != null) m_TaskMain.doHint();
	}
						
	/** バージョンを描画  */
	private void DrawVersion() {
		
		int nStartX = getDrawPosX(-23);
		int nStartY = getDrawPosY(-72);
		
		// バージョン
		DrawImageEx(1, 245, nStartX, nStartY);
		
		// 数字
		String strVer = BsMain.getVersionName();
		int addX = 29;
		boolean bFoundNumber = false;
		
		strVer = strVer.trim();
		
		for(int i = 0; i < strVer.length(); i++)
		{
			String strNum = String.valueOf( strVer.charAt(i) );
			
			if( strNum.equals(".") == false )
			{
				// The first character adds no step. A digit after a digit steps 12 px, and a digit
				// after a dot steps 8 px. For "1.2", '1' is drawn at 29, '.' at 37 and '2' at 45.
				if( i != 0 )
				{
					if( bFoundNumber == false )
					{
						addX += 8;
					}
					else
					{
						addX += 12;
					}
				}
				
				// Each digit is drawn with image 247 plus its value, and a dot with image 246. Any
				// other character makes Integer.parseInt throw NumberFormatException, so the
				// version name must contain only digits and dots after trimming.
				DrawImageEx(1, 247 + Integer.parseInt(strNum), nStartX + addX, nStartY);
				
				bFoundNumber = true;
			}
			else
			{
				addX += 8;
				
				DrawImageEx(1, 246, nStartX + addX, nStartY);
				
				bFoundNumber = false;
			}
		}
	}

	//-------------------------------------------------------------------------------------------
	public void setCursorControlMode(int mode) {
		_v[25] = mode;
		m_GameSettings.update();
	}
	
	public int getCursorControlMode() {
		return _v[25];
	}

	//-------------------------------------------------------------------------------------------
	public void setPaintControlMode(int mode) {
		_v[26] = mode;
		m_GameSettings.update();
	}

	public int getPaintControlMode() {
		return _v[26];
	}

	//-------------------------------------------------------------------------------------------
	public void setSkinType(int type) {
		_v[27] = type;
		m_GameSettings.update();
	}

	public int getSkinType() {
		return _v[27];
	}

	//-------------------------------------------------------------------------------------------
	public void setBgAction(int type) {
		_v[30] = type;
		// _v[41] becomes 151 plus the action type. Type 4 uses 151 plus get_rand(4) instead.
		if(_v[30]==4){
			_v[41] = get_rand(4)+151;
		}else{
			_v[41] = _v[30]+151;
		}
		
		m_GameSettings.update();
	}

	public int getBgAction() {
		return _v[30];
	}

	//-------------------------------------------------------------------------------------------
	public void setCursorType(int type) {
		_v[31] = type;
		m_GameSettings.update();
	}

	public int getCursorType() {
		return _v[31];
	}

	//-------------------------------------------------------------------------------------------
	public void setGuidBar(int type) {
		_v[32] = type;
		
		m_GameSettings.update();
	}

	public int getGuidBar() {
		return _v[32];
	}

	//-------------------------------------------------------------------------------------------
	public void setGridType(int type) {
		_v[33] = type;
		
		m_GameSettings.update();
	}

	public int getGridType() {
		return _v[33];
	}

	//-------------------------------------------------------------------------------------------
	public void setCursorSpeed(int speed) {
		_v[34] = speed;
		m_GameSettings.update();
	}

	public int getCursorSpeed() {
		return _v[34];
	}

	//-------------------------------------------------------------------------------------------
	public void setPaintLock(int flg) {
		_v[35] = flg;
		m_GameSettings.update();
	}

	public int getPaintLock() {
		return _v[35];
	}

	//-------------------------------------------------------------------------------------------
	public float fABS(float num) {
		return (num < 0)? -num : num;
	}

	//-------------------------------------------------------------------------------------------
	public void changePlayMode() {
		_v[36] = 0;
		_v[43] = 0;
		_v[42] = 0;
		_v[44] = 0;
		_v[46] = 0;
		_v[48] = 0;
		m_bPaintTypeBFlg = false;
		m_nHitGameButton = -1;
		m_bEnableTouchB = false;
		m_bEnableTouchD_Center = false;
		m_nEnableTouchD_Allow = -1;
		
		if (m_TaskMain != null) {
			m_TaskMain.resetTypeA();
			m_TaskMain.initVirtualKey(false);
			m_TaskMain.change6ButtonTexture(-1);	// reset
			m_TaskMain.ResetTypeAParam();
		}
	}

	//-------------------------------------------------------------------------------------------
	/** 数値を桁ごとに分解し、最上位の非ゼロ桁のインデックスを返す */
	public int calcNumIndex(int[] data, int num, int max) {
	
		// Splits num into decimal digits, with data[max-1] holding the highest place, and returns
		// the index of the first nonzero digit met from the top. For example, num=305 and max=4
		// give data[3]=0, data[2]=3, data[1]=0, data[0]=5, and the method returns 2. The loop
		// stops once the remainder is zero, so lower entries are not written: num=300 and max=4
		// set only data[3] and data[2]. data must hold at least max entries, and num must be below
		// 10^max for data[max-1] to be a single digit. num=0 writes only data[max-1] and returns
		// 0.
		int nCnt = (int)(Math.pow(10, max-1));
		int nIndex = max-1;
		int nPlace = 0;
		do {
			data[nIndex] = num / nCnt;
			num = num % nCnt;
			nCnt /= 10;
			//
			if(nPlace == 0 && data[nIndex] != 0) {
				nPlace = nIndex;
			}
			nIndex--;
		} while (num != 0);
		return nPlace;
	}
	
	//-------------------------------------------------------------------------------------------
	/** ラインBGを描画 */
	public void commonDrawLineBg() {
	
		int nY = getDrawPosY(-400);

		// One extra tile covers the remainder of the 800 px height. With 32 px tiles, 26 tiles
		// cover 832 px.
		int nLoopMax = (800 / TextureInfo[267].h) + 1;
		for(int i=0; i<nLoopMax; i++) {
			DrawImageEx(2, 267, getDrawPosX(-240), nY, 0);
			nY += TextureInfo[267].h;
		}
	}

	//-------------------------------------------------------------------------------------------
	/** ラインBGを描画 */
	public void commonDrawLineBgForList() {
	
		int nY = getDrawPosY(-400);

		int nLoopMax = (800 / TextureInfo[267].h) + 1;
		for(int i=0; i<nLoopMax; i++) {
			// The list layout draws the line only on rows 4, 5 and 22 to 25, and row 22 gets only
			// its bottom 10 px.
			switch(i) {
			case 4:
			case 5:
			case 23:
			case 24:
			case 25:
				DrawImageEx(2, 267, getDrawPosX(-240), nY, 0);
				break;
			// 22の時は下端の10ドットのみ描画
			case 22:
				DrawImageEx(2, 267, getDrawPosX(-240), nY + (TextureInfo[267].h - 10), 0, TextureInfo[267].h - 10,
						TextureInfo[267].w, 10, 0);
				break;
			}
			nY += TextureInfo[267].h;
		}
	}

	//-------------------------------------------------------------------------------------------
	/** ボタン情報をセット */
	public void SetButtonInfo(GameButton btn, int nPosX, int nPosY, int nIndex)
	{
		if( btn != null )
		{
			btn.set(nPosX, nPosY, TextureInfo[nIndex].w, TextureInfo[nIndex].h, nIndex);
		}
	}

	//-------------------------------------------------------------------------------------------
	/** ボタン情報をセット */
	public void SetButtonInfo(GameButton btn, int nPosX, int nPosY, int nIndex, int nSubIndex) {
		if( btn != null )
		{
			btn.set(nPosX, nPosY, TextureInfo[nIndex].w, TextureInfo[nIndex].h, nIndex, nSubIndex);
		}
	}
	
	//-------------------------------------------------------------------------------------------
	/** ボタン情報をセット */
	public void SetButtonInfo(GameButton btn, int nPosX, int nPosY, int nIndex, int nSubIndex, int nPaddingW, int nPaddingH) {
		if( btn != null )
		{
			// The padding enlarges the button size passed to set without changing the texture
			// index.
			btn.set(nPosX, nPosY, TextureInfo[nIndex].w+nPaddingW, TextureInfo[nIndex].h+nPaddingH, nIndex, nSubIndex);
		}
	}


	//-------------------------------------------------------------------------------------------
	/**
	 * テクスチャに文字を書き込む <br>
	 * 
	 * @param	str	設定する文字列
	 */
	private int createStringTexture(String str , int ox , int oy)
	{
    	
		if(image[3] != null)
		{
			// Writes str into image 3 at (ox, oy) in white at size 18. Returns 0 when image 3 is
			// not loaded.
			return image[3].setSubImage(str , ox , oy, 18, 255, 255, 255, true);
			
    	}
		return 0;
	}

    /**
     * Large text is drawn into image[3] at 24px; returns the drawn width, or 0 when the image is
     * absent.
     */
    private int createLargeStringTexture( String strPaint, int ox, int oy ) {
        int width = 0;
        if ( image[3] != null ) {
            width = image[3].setSubImage(strPaint, ox, oy, 24, 255, 255, 255, true );
        }
        return width;
    }
    /**
     * Both tip lines share image[4], at y=1 and y=27. Null or empty text leaves the matching lsptw
     * entry as it was.
     */
    private void createTipsTexture( String tips, String tips2, int[] lsptw ) {
        int tipsH = 22;
        if (image[4] != null) {
            if (tips != null && !tips.equals("")) {
                lsptw[0] = image[4].setSubImage(tips, 1, 1, tipsH, 255, 255, 255, true);
            }
            if (tips2 != null && !tips2.equals("")) {
                lsptw[1] = image[4].setSubImage(tips2, 1, 27, tipsH, 255, 255, 255, true);
            }
        }
    }
    /**
     * Uses image[4] too, at y=100, below the two tip lines.
     */
    private int createNickNameTexture( String nickName ) {
        int width = 0;
        if ( image[4] != null && nickName != null && !nickName.equals( "" ) ) {
            width = image[4].setSubImage(nickName, 1, 100, 24, 255, 255, 255, true );
        }
        return width;
    }

    /**
     * Null, empty or non-numeric input yields 0 rather than throwing.
     */
    private int ATOI(String src) {
        int nDstNum = 0;
        if (src != null && !src.equals("")) {
            try {
                nDstNum = Integer.parseInt(src);
            } catch (Exception e) {
            }
        } else {
            nDstNum = 0;
        }
        return nDstNum;
    }

    /**
     * Any failure to open the URL, such as no activity handling ACTION_VIEW, is swallowed.
     */
    private void siteJump(Context context, String pUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
            context.startActivity(intent);
        } catch( Exception e  ) {
        }
    }
    // お試し版フラグ取得
    public boolean IsTrial() {
        return _v[12] == 1;
    }
    /**
     * Saves only for check mode 8, and only while the running game allows auto-save.
     */
    public void AutoGameSave( int checkMode ) {
        if (checkMode == 8 && m_TaskMain != null && m_TaskMain.IsAutoSaveEnable()) {
            m_autoSaveFile.SetProblemIndex(_v[58]);
            m_autoSaveFile.Save(m_Context);
        }
    }
    /**
     * Integer.MIN_VALUE has no positive counterpart and comes back unchanged.
     */
    public int ABS(int x){
        return x<0 ?-x :x;
    }
    /**
     * The cast keeps only the low 32 bits of the millisecond clock, so the value wraps. Only
     * differences between two readings are meaningful, and only for intervals under about 24 days.
     */
    int GETTIMEMS()
    {
        return (int) System.currentTimeMillis();
    }
    /**
     * Returns wall-clock time, the same as GETTIMEMS.
     */
    int GETUPTIMEMS()
    {
        return (int) System.currentTimeMillis();
    }
    /**
     * Maps a single hex letter a–f, in either case, to its decimal text, e.g. "B" -> "11". Any
     * other input is returned unchanged.
     */
    String HtoD(String data){
        String hex_table[] = {"a","b","c","d","e","f"};
        String dst = data;
        for(int i=0;i< hex_table.length;i++)
            if(data.equalsIgnoreCase(hex_table[i]))
                dst = "" + (i+10);

        return dst;
    }

	/** %d/%s を左から順に args の文字列で置き換える (挿入した文字列は再走査しない) */
	public String sprintf(String format, String[] args) {
		StringBuilder sb = new StringBuilder();
		int n = 0;
		for (int i = 0; i < format.length(); i++) {
			if (format.startsWith("%d", i) || format.startsWith("%s", i)) {
				sb.append(args[n++]);
				i++;
			} else {
				sb.append(format.charAt(i));
			}
		}
		return sb.toString();
	}

//取り出した数値をintOutに返す
    String getNextInt(String Src, String strResult, int[] intOut, String splitter, int splLength ){
        // Parses the number before the first splitter into intOut[0]. The returned text still
        // starts with the splitter, so callers drop it with substring(1). The splitter must be
        // present, because indexOf gives -1 and substring(0, -1) throws. A non-numeric field
        // throws NumberFormatException.
        String strRe = Src;
        if( Src != null ){
            String num = " ";
            int i = 0;

            if(splitter!="\n") {
                i = Src.indexOf(splitter);//次の区切り文字までの位置を検索
                num = Src.substring(0, i);//格納空間にコピー
            }
            else{
                i = Src.length() -1;//最後の1文字を除いて末尾
                num = Src.substring(0,i);
            }

            intOut[0] = Integer.parseInt(num);
            strRe = Src.substring(i);				//区切り文字以降を返す
        }
        return strRe;
    }

//取り出した文字列をstrOutに返す
    String getNextChar(String Src, String strResult, String[] strOut, String splitter, int splLength ){
        // Same contract as getNextInt, but returns the field text in strOut[0].
        String strRe = Src;
        if( Src != null ){
            String num = Src;
            int i = 0;

            if(splitter!="\n") {
                i = Src.indexOf(splitter);//次の区切り文字までの位置を検索
                num = Src.substring(0,i);
            }
            else{
                i = Src.length() -1;//最後の1文字を除いて末尾
            }

            strOut[0] = num;
            strRe = Src.substring(i);				//区切り文字以降を返す
        }
        return strRe;
    }

// 年月日を詰めた値を20130123のような文字列に変換
    String getDateVal( int nDateVal ){
        // The packed value holds the year in bits 16–31, the month in bits 8–15 and the day in
        // bits 0–7. Month and day are zero-padded to two digits, e.g. 0x07DD0117 -> 2013, 1, 23 ->
        // "20130123".
        String rdays = "";
        int m_year;
        int m_mon;
        int m_day;

        m_year = (nDateVal>>16) & 0xffff;
        m_mon = (nDateVal>>8) & 0xff;
        m_day = nDateVal & 0xff;

        rdays = rdays + m_year;
        if( m_mon < 10 ){
            rdays = rdays + "0";
        }
        rdays = rdays + m_mon;
        if( m_day < 10 ){
            rdays = rdays + "0";
        }
        rdays = rdays + m_day;

        return rdays;
    }

// 年月日を詰めた値を20130123のような数値に変換
    int getDateValInt( int nDateVal ){
        // Same unpacking, returned as a number: 2013*10000 + 1*100 + 23 = 20130123.
        int m_year;
        int m_mon;
        int m_day;

        m_year = (nDateVal>>16) & 0xffff;
        m_mon = (nDateVal>>8) & 0xff;
        m_day = nDateVal & 0xff;

        int rdays = 0;
        rdays += m_year * 10000;
        rdays += m_mon  * 100;
        rdays += m_day;

        return rdays;
    }
    /**
     * Fills m_packInfo from fixed line positions 1–9 and 12. The do/while(false) acts as a
     * breakable block: the first failed field returns false, and the fields parsed before it stay
     * written. split never yields null entries, so input with too few lines throws
     * ArrayIndexOutOfBoundsException instead.
     */
    boolean getPackInfo( String strData ) {
        boolean bRet = true;
        String[] lines = strData.split("\n",100);
        String Src = null;
        int splitter_length = ",".length();
        String[] strOut = new String[1];
        int[] intOut = new int[1];

        do {
            Src = lines[1];
            if( Src == null ){
                bRet = false;
                break;
            }
            Src = getNextInt( Src, Src, intOut, ",", splitter_length );

            m_packInfo.id = intOut[0];
            // パックIDはマイナスはありえないので取得失敗
            if( m_packInfo.id < 0 ){
                bRet = false;
                break;
            }

            Src = lines[2];
            if( Src == null ){
                bRet = false;
                break;
            }
            Src = getNextChar( Src, Src, strOut, ",", splitter_length );
            // Drops the comma that getNextChar leaves at the front.
            Src = Src.substring(1);

            m_packInfo.name = strOut[0];
            if( m_packInfo.name== null || Src== null ){
                bRet = false;
                break;
            }

            Src = getNextChar( Src, Src, strOut, ",", splitter_length );

            m_packInfo.answer = strOut[0];
            if( m_packInfo.answer== null ){
                bRet = false;
                break;
            }

            Src = lines[3];
            if( Src == null ){
                bRet = false;
                break;
            }

            Src = getNextInt( Src, Src, intOut, ",", splitter_length );
            m_packInfo.level = intOut[0];
            // LVはマイナスはありえないので取得失敗
            if( m_packInfo.level < 0 ){
                bRet = false;
                break;
            }

            Src = lines[4];

            if( Src== null ){
                bRet = false;
                break;
            }

            Src = getNextChar( Src, Src, strOut, ",", splitter_length );
            m_packInfo.author = strOut[0];
            if( m_packInfo.author== null ){
                bRet = false;
                break;
            }

            Src = lines[5];
            if( Src== null ){
                bRet = false;
                break;
            }

            Src = getNextChar( Src, Src, strOut, ",", splitter_length );
            m_packInfo.date = strOut[0];
            if( m_packInfo.date== null ){
                bRet = false;
                break;
            }

            Src = lines[6];
            if( Src == null ){
                bRet = false;
                break;
            }

            Src = getNextInt( Src, Src, intOut, ",", splitter_length );
            m_packInfo.limittime = intOut[0];
            // 制限時間はマイナスはありえないので取得失敗
            if( m_packInfo.limittime < 0 ){
                bRet = false;
                break;
            }
            Src = lines[7];
            if( Src == null ){
                bRet = false;
                break;
            }
            Src = getNextInt( Src, Src, intOut, ",", splitter_length );
            m_packInfo.myBestTime = intOut[0];
            // 自分のベストはマイナスはありえないので取得失敗
            if( m_packInfo.myBestTime < 0 ){
                bRet = false;
                break;
            }

            Src = lines[8];
            if( Src == null ){
                bRet = false;
                break;
            }

            Src = getNextInt( Src, Src, intOut, ",", splitter_length );
            m_packInfo.tryNum = intOut[0];
            // 挑戦回数はマイナスはありえないので取得失敗
            if( m_packInfo.tryNum < 0 ){
                bRet = false;
                break;
            }

            Src = lines[9];
            if( Src == null ){
                bRet = false;
                break;
            }
            Src = getNextInt( Src, Src, intOut, ",", splitter_length );
            m_packInfo.clearNum = intOut[0];
            // クリア数はマイナスはありえないので取得失敗
            if( m_packInfo.clearNum < 0 ){
                bRet = false;
                break;
            }

            // Line 12 has the form "x*y", e.g. "10*15" gives x=10 and y=15.
            splitter_length = "*".length();
            Src = lines[12];
            if( Src == null ){
                bRet = false;
                break;
            }
            Src = getNextInt( Src, Src, intOut, "*", splitter_length );
            // Skips the "*" so that the rest parses as y.
            Src = Src.substring(1);
            m_packInfo.x = intOut[0];
            m_packInfo.y = Integer.parseInt(Src);
        } while( false );

        return bRet;
    }

    /**
     * Starts every cell off-screen to the upper left. Each cell is pushed farther out by its
     * diagonal index (i+j), so the cells arrive staggered. With a block width of 40, cell (2,3)
     * starts at x = -(250 + 5*40) = -450.
     */
    void OpeningSetup(){
        for(int i = 0; i < mass_y; i++ ){
            for(int j = 0; j < mass_x; j++ ){
                revise_mass_x[i][j] = -( 250+((i + j) * m_BlockSize.w));
                revise_mass_y[i][j] = -( 250+((i + j) * m_BlockSize.h));
                move_sound_flg[i][j] = false;
            }
        }

    }
    /**
     * The unsigned shift clears the sign bit, so the result lies in 0..max-1. A max of 0 throws
     * ArithmeticException. One generator, seeded from the clock once, serves every call.
     */
    private final Random m_rand = new Random(System.currentTimeMillis());//現在の時間をシード値とする
    int get_rand( int max ) {
        return ( m_rand.nextInt() >>> 1 ) % max;
    }

    /**
     * Starts at mode 0, the GP check. A reason of 0 uses the free-play URLs; any other value uses
     * the hint URLs.
     */
    private void StartGP(int nReasonType, int nQID) {
        _v[51] = 0;
        _v[52] = 0;
        _v[53] = nReasonType;
        _v[54] = nQID;
    }

    /**
     * Resets the step so the new mode begins at its first step.
     */
    private void ChangeGPMode(int nMode) {
        _v[51] = nMode;
        _v[52] = 0;
    }

    private int GPMain(){
        int nRetCode = 1;
        switch(_v[51]){
            case 0:
                nRetCode = match_scene_check_gp();
                break;
            case 1:
                nRetCode = match_scene_use_gp();
                break;
            case 2:
                nRetCode = match_scene_pay_gp();
                break;
            case 100:
            {
                nRetCode = 0;
                switch(_v[52])
                {
                    // Play-log registration. cancel() first drops any earlier request, so
                    // getState() reflects only this one.
                    case 0:
                    {
                        // プレイログ登録
                        BsHttp.get().cancel();
                        JSONObject json = new JSONObject();
                        String dstData = "";
                        try{
                            json.put("uid",BsTableGamesAuth3.get().getUID());
                            json.put("app_id", 7);
                            json.put("qid", _v[54]);
                            dstData = URLEncoder.encode(json.toString());
                            dstData = "json=" + dstData;
                        }catch( Exception e ){
                        }
                        BsHttp.get().connect( m_Context.getString(R.string.url_android_registplaylog), dstData);
                        _v[52] = 1;
                    }
                    // Falls through on purpose, so polling starts in the same frame as the
                    // connect.
                    case 1:
                    {
                        switch (BsHttp.get().getState())
                        {
                            // State 1 means the response arrived. The toast for free members
                            // repeats the last message stored from the server.
                            case 1:
                            {
                                BsHttp.get().cancel();
                                closeConnectDialog(); //通信中ダイアログを消す
                                if (m_bFreeMember == true) {
                                    m_Handler.post(m_RunnableToast);
                                }
                                m_strGpTranID = "";
                                save();
                                return 1;
                            }
                            // States 2 and 4 both lead to the common network error dialog.
                            case 2:
                                _v[52] = 2;
                                break;
                            case 4:
                                _v[52] = 2;
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                    case 2:
                    {
                        m_Dialog.setItemCaption(1, m_Context.getString(R.string.cmn_str_err) );
                        m_Dialog.setItemCaption(2, m_Context.getString(R.string.net_common_error));
                        m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
                        m_Dialog.doShowDialog( 1 );
                        _v[52] = 3;
                    }
                    // Stays here each frame until OK is pressed or the dialog is cancelled.
                    case 3:
                    {
                        if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled()) {
                            return -1;
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            default:
                break;
        }
        return nRetCode;
    }

    //----------------------------------------------------------------------------//
    //			GP対応用
    //----------------------------------------------------------------------------//
    private int match_scene_check_gp(){
        //GP残チェック
        switch(_v[52])
        {
            // GP balance check. The request goes to the free-play URL for reason 0 and to the hint
            // URL otherwise.
            case 0:
            {
                BsHttp.get().setTimeOut(60*60);
                JSONObject json = new JSONObject();
                String dstData = "";
                try{
                    json.put("uid",BsTableGamesAuth3.get().getUID());
                    json.put("app_id", 7);
                    json.put("qid", _v[54]);
                    dstData = URLEncoder.encode(json.toString());
                    dstData = "json=" + dstData;
                }catch( Exception e ){
                }
                BsHttp.get().cancel();
                if (_v[53] == 0) {
                    BsHttp.get().connect( m_Context.getString(R.string.url_android_checkfreeplay), dstData);
                } else {
                    //ヒントプレイ
                    BsHttp.get().connect( m_Context.getString(R.string.url_hint_gp_check), dstData);
                }
                _v[52] = 1;
            }
            // Falls through so the first poll happens in the same frame as the connect.
            case 1:
            {
                int nState = BsHttp.get().getState();

                switch( nState )
                {
                    case 1:
                    {
                        boolean bDismissFlg = true;
                        String strBuf = BsHttp.get().getString();
                        strBuf = strBuf.trim();
                        try {
                            int nRet;
                            int nErrGp = 0;
                            String strMsg = "";
                            JSONObject json = new JSONObject(strBuf);
                            nRet = json.getInt("ret");
                            // user_gp and game_gp are read only so that a response missing either
                            // is treated as malformed.
                            json.getInt("user_gp");
                            json.getInt("game_gp");
                            // The transaction id is kept for the payment request in mode 2.
                            m_strGpTranID = json.getString("tran_id");
                            nErrGp = json.getInt("error");
                            strMsg = json.getString("message");
                            strMsg = URLDecoder.decode(strMsg);
                            m_strErrMsg = strMsg;	//共通

                            // ret 1 means the play must be paid, so the flow moves on to the
                            // use-confirmation dialog.
                            if( nRet == 1 ){
                                ChangeGPMode(1);
                            }
                            else if( nRet == 2 ){
                                // ret 2 allows play without payment. The dialog is closed here
                                // before returning, so the common close below is skipped.
                                bDismissFlg = false;
                                _v[9] = 1;
                                m_strGpTranID = "";
                                save();
                                closeConnectDialog(); 	//通信中ダイアログを消す
                                return 1;//プレイへ進む
                            }
                            else{
                                if( nErrGp == 0 ){
                                    m_strErrMsg = strMsg;
                                    _v[52] = 2;
                                }
                                else if( nErrGp == 1 || nErrGp == 2 ){
                                    m_strErrMsg = strMsg;
                                    _v[52] = 2;
                                }
                                else if( nErrGp == 3 ){
                                    // GPの残りが足りない
                                    m_strErrMsg = strMsg;
                                    // Error 3 means no life is left, and leads to the dialog
                                    // offering more play.
                                    _v[52] = 4;
                                }
                                else {
                                    m_strErrMsg = m_Context.getString(R.string.net_common_error);
                                    _v[52] = 2;
                                }
                            }
                            save();
                        } catch (JSONException e) {
                            m_strErrMsg = m_Context.getString(R.string.net_common_error);
                            _v[52] = 2;
                            e.printStackTrace();
                        }
                        if( bDismissFlg ){
                            closeConnectDialog(); 	//通信中ダイアログを消す
                        }
                    }
                    break;
                    case 2:
                    case 4:
                        closeConnectDialog(); 	//通信中ダイアログを消す
                        m_strErrMsg = m_Context.getString(R.string.net_common_error);
                        _v[52] = 2;
                        break;
                    default:
                        break;
                }
            }
            break;
            // Step 2 sets up the error dialog once, then falls into step 3 to wait for it.
            case 2:
            {
                m_Dialog.setItemCaption(1, m_Context.getString(R.string.cmn_str_err) );
                m_Dialog.setItemCaption(2, m_strErrMsg);
                m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
                m_Dialog.doShowDialog( 1 );
                _v[52] = 3;
            }
            case 3:{
                if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled()) {
                    return -1;
                }
            }
            break;
            case 4:{
                m_Dialog.setItemCaption(1, "残りライフがありません！");
                m_Dialog.setItemCaption(2, m_strErrMsg);
                m_Dialog.setItemCaption(8, "もっと遊ぶ！");
                m_Dialog.setItemCaption(32, "閉じる");
                m_Dialog.doShowDialog( 1 );
                _v[52] = 5;
            }
            case 5:{
                // Button -1 is "もっと遊ぶ！". It opens the billing auth dialog and aborts this flow;
                // registering there restarts the login.
                if (m_Dialog.getStdButtonIndex() == -1) {
                    // 認証ダイアログ表示
                    m_TaskMenu.showBillingAuthDialog(new OnAuthDialogListener() {
                        @Override
                        public void onDialogCancel() {
                            // 何もしない
                        }

                        @Override
                        public void onDialogRegist() {
                            // ログインやり直し
                            BackReAuthInit();
                        }
                    }, false);
                    ResetMenuIndex();
                    return -1;
                } else if (m_Dialog.getStdButtonIndex() == -2) {
                    return -1;
                } else if (m_Dialog.IsCanceled()) {
                    return -1;
                }
            }
            break;
            default:
                break;
        }
        return 0;
    }
    /**
     * Waits each frame for the GP confirmation dialog. Both yes buttons switch to payment (mode 2)
     * and post the connecting indicator, and GpBtnYesNet also turns off the network confirmation.
     */
    private int match_scene_use_gp(){
        int nRet = 0;
        switch(_v[52])
        {
            case 0:{
                // GP使用確認ダイアログ
                final int[] btnIdTbl = { R.id.GpBtnYes, R.id.GpBtnNo, R.id.GpBtnYesNet };
                BsCustomDialogParams[] btnParam = new BsCustomDialogParams[btnIdTbl.length];
                for (int i = 0; i < btnIdTbl.length; i++) {
                    btnParam[i] = new BsCustomDialogParams();
                    btnParam[i].id = btnIdTbl[i];
                }
                m_Dialog.setCustomDialogParams(R.layout.use_gp_dialog, 0, btnParam);
                m_Dialog.doShowDialog(3,0,true);
                _v[52] = 1;
            }
            case 1:{
                int nRetCode = m_Dialog.getCustomViewID();
                switch(nRetCode){
                    case R.id.GpBtnYes:
                        ChangeGPMode(2);
                        m_Handler.post(m_RunnableConnect);
                        break;
                    case R.id.GpBtnNo:
                        nRet = -1;
                        return nRet;
                    case R.id.GpBtnYesNet:
                        m_app.setEnableNetConf( false );
                        ChangeGPMode(2);
                        m_Handler.post(m_RunnableConnect);
                        break;
                }
                // A cancel aborts even after a button was handled in the same frame.
                if( m_Dialog.IsCanceled() ){
                    return -1;
                }
            }
            break;
            default:
                break;
        }
        return nRet;
    }

    private int match_scene_pay_gp(){
        //GP決済
        switch(_v[52])
        {
            // Payment request. tran_id is added only when the check step stored a non-empty one.
            // Any exception while building the body leaves dstData empty, and the request is still
            // sent.
            case 0:{

                JSONObject json = new JSONObject();
                String dstData = "";
                try {
                    json.put("imsi", m_app.getSubscriberID());
                    json.put("imei", m_app.getDeviceID());
                    json.put("app_id", 7);
                    json.put("qid", _v[54]);
                    m_strGpTranID = m_strGpTranID.trim();
                    if (m_strGpTranID != null && m_strGpTranID.length() != 0) {
                        json.put("tran_id", m_strGpTranID);
                    }
                    dstData = URLEncoder.encode(json.toString());
                    dstData = "json=" + dstData;
                } catch (Exception e) {
                }
                BsHttp.get().setTimeOut(60*60);
                BsHttp.get().cancel();
                if (_v[53] == 0) {
                    // On that carrier the connecting indicator is posted here for non-free
                    // members, and their request goes to the carrier-specific URL.
                    if (logicpuzzle.m_bCarrierAU == true && m_bFreeMember == false) {
                        m_Handler.post(m_RunnableConnect);
                        BsHttp.get().connect( m_Context.getString(R.string.url_pack_gp_regist_au), dstData);
                    } else {
                        BsHttp.get().connect( m_Context.getString(R.string.url_pack_gp_regist), dstData);
                    }
                } else {	//ヒントプレイ
                    BsHttp.get().connect( m_Context.getString(R.string.url_hint_gp_regist), dstData);
                }
                _v[52] = 1;
            }
            // Falls through so the first poll happens in the same frame as the connect.
            case 1:{
                int nState = BsHttp.get().getState();
                switch( nState )
                {
                    case 1:
                    {
                        String strBuf = BsHttp.get().getString();
                        strBuf = strBuf.trim();
                        try {
                            int nRet;
                            int nErrGp = 0;
                            String strMsg = "";
                            JSONObject json = new JSONObject(strBuf);
                            nRet = json.getInt("ret");
                            // user_gp and game_gp are read only so that a malformed response falls
                            // into the JSONException path.
                            json.getInt("user_gp");
                            json.getInt("game_gp");
                            nErrGp = json.getInt("error");
                            strMsg = json.getString("message");
                            strMsg = URLDecoder.decode(strMsg);
                            if (nRet == 1) {
                                // Payment succeeded: the same play flag as the free-play path is
                                // set, and the spent transaction id is cleared before saving.
                                _v[9] = 1;
                                m_strGpTranID = "";
                                save();
                                closeConnectDialog(); 	//通信中ダイアログを消す
                                return 1;//プレイへ進む
                            } else {
                                closeConnectDialog(); 	//通信中ダイアログを消す
                                if (nErrGp == 0) {
                                    m_strErrMsg = strMsg;
                                    _v[52] = 2;
                                } else if (nErrGp == 1 || nErrGp == 2) {
                                    m_strErrMsg = strMsg;
                                    _v[52] = 2;
                                } else if (nErrGp == 3) {
                                    // 残り枚数不足
                                    m_strErrMsg = strMsg;
                                    // Error 3 means there is not enough GP, and leads to the
                                    // purchase dialog.
                                    _v[52] = 6;
                                } else {
                                    m_strErrMsg = m_Context.getString(R.string.net_common_error);
                                    _v[52] = 2;
                                }
                            }
                        } catch (JSONException e) {
                            closeConnectDialog(); //通信中ダイアログを消す
                            m_strErrMsg = m_Context.getString(R.string.net_common_error);
                            _v[52] = 2;
                            e.printStackTrace();
                        }
                    }
                    break;
                    case 2:
                    case 4:
                        closeConnectDialog(); 	//通信中ダイアログを消す
                        m_strErrMsg = m_Context.getString(R.string.net_common_error);
                        _v[52] = 2;
                        break;
                    default:
                        break;
                }
            }
            break;
            case 2:{
                m_Dialog.setItemCaption(1, m_Context.getString(R.string.cmn_str_err) );
                m_Dialog.setItemCaption(2, m_strErrMsg);
                m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
                m_Dialog.doShowDialog( 1 );
                _v[52] = 3;
            }
            case 3:{
                if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled()) {
                    return -1;
                }
            }
            break;
            // Step 6 shows the shortage dialog once, then falls into step 7 to wait for a button.
            case 6:{
                // 残り枚数が足りませんエラー
                m_Dialog.setItemCaption(1, "GPが不足しています！");
                m_Dialog.setItemCaption(2, m_strErrMsg);
                m_Dialog.setItemCaption(8, "GPを追加する");
                m_Dialog.setItemCaption(32, "GPとは？");
                m_Dialog.doShowDialog( 1 );
                _v[52] = 7;
            }
            case 7:{
                // Button -1 opens the GP purchase page and button -2 the GP explanation page; both
                // end the flow.
                if (m_Dialog.getStdButtonIndex() == -1) {
                    m_app.siteJump(m_Context, m_Context.getString(R.string.url_buy_gp));
                    return -1;
                } else if (m_Dialog.getStdButtonIndex() == -2) {
                    m_app.siteJump(m_Context, m_Context.getString(R.string.url_what_gp));
                    return -1;
                } else if (m_Dialog.IsCanceled()) {
                    return -1;
                }
            }
            break;
            default:
                break;
        }
        return 0;
    }

	/**
	 * Runs one step of the startup, authentication and ranking connection each call, keeping its
	 * place in m_nBackConnectState. Cases without a break fall through, so a request is started
	 * and first polled in the same call. Dialog states wait while m_bStoppedFlag is set and retry
	 * on a later call.
	 */
	private void taskAuth2() {

		switch (m_nBackConnectState) {
			case 0: {
				// Wait at state 0 until the receipt check has finished and no Google billing
				// transaction is in progress (2). A finished transaction (1) is reset to 0 before
				// continuing.
				if (NewUserAuthManager.get().isStartReceiptCheckFinished() != true) {
					break;
				}

				if (NewUserAuthManager.get().getGoogleBillingFinished() == 2)	// 取引中
				{
					break;
				}
				if (NewUserAuthManager.get().getGoogleBillingFinished() == 1)
				{
					NewUserAuthManager.get().setGoogleBillingFinished(0);
				}

				// Without an Android UUID, the startup package-list connection (10000) runs first.
				// It returns here to state 0 once a UUID exists.
				if(UserDataManager.get().getAndroidUUID() == null){
					m_nBackConnectState = 10000;
					break ;
				}

				// While the retry stop flag is set, the machine stays at state 0.
				if (m_bRetryStopFlag) {
					break;
				}
				m_strRecvDialogTitle = "";
				m_strRecvDialogMessage = "";
				m_strRecvURL            = "";
				m_bConnectCancel = false;

				m_nBackRetryState = 0;
				startConnectDialog(
				);

				// A non-empty stored receipt is checked with the receipt-user connection (2)
				// first. Otherwise authentication starts directly (10).
				if (BsTableGamesAuth3.get().getReceipt() != null && !BsTableGamesAuth3.get().getReceipt().isEmpty()) {
					BsTableGamesAuth3.get().setReceiptTakeover(0);
					UserDataManager.get().initCheckReceiptUserConnect();
					m_nBackConnectState = 2;
					break;
				} else {
					m_nBackConnectState = 10;
				}
				break;
			}
			case 2: {
				// レシートユーザー確認通信
				if (UserDataManager.get().updateReceiptUser()) {
					if (UserDataManager.get().getConnState() == UserDataManager.ConnectState.ERROR) {
						m_nBackConnectState = 1010;
						break;
					}
					m_nBackConnectState = 10;
				}
				break;
			}
			case 10: {
				m_nAuthConnectState = 0;
				m_nAuthResult = -1;
				m_nUpdateStatus = 0;
				// Any earlier authentication request is cancelled so that this connect starts
				// fresh; 10 then falls into 11 to poll it.
				BsTableGamesAuth3.get().cancel();
				BsTableGamesAuth3.get().connect(m_Context.getString(R.string.url_auth), 7, m_app.getVersionCode());
				m_nBackConnectState = 11;
			}
			case 11: {
				m_nAuthConnectState = BsTableGamesAuth3.get().getConnectState();
				// Connect states: -2 and -1 go to the common error dialog, -4 to the maintenance
				// dialog, -3 resets, 1 is still running and 2 is finished.
				switch(m_nAuthConnectState) {
					case -2: {
						m_nBackConnectState = 1010;
						break;
					}
					case -1: {
						// The error state is set first. Internal codes -4 and -5 then also reset
						// and switch to free play.
						m_nBackConnectState = 1010;
						switch(BsTableGamesAuth3.get().getInternalErrorCode())
						{
							case -5:
							case -4:
							{
								BackReAuthInit();
								m_bRetryStopFlag = false;
								NewUserAuthManager.get().doFreePlay();
							}
							break ;
							default:
								break ;
						}

						break;
					}
					case -4: {
						closeConnectDialog();
						m_nBackConnectState = 2000;
						break;
					}
					case -3: {
						closeConnectDialog();
						BackReAuthInit();
						break;
					}
					case 1: {
						if (BsTableGamesAuth3.get().isSucceededLoginOnWebView()) {
							// The connect dialog is posted only when none is showing, so repeated
							// polls don't stack dialogs.
							if (m_prgConnectDialog == null) {
								m_Handler.post(m_RunnableConnect);
							}
							m_bStoppedFlag = false;
						}
						break;
					}
					case 2: {
						BsTableGamesAuth3.get().cancel();
						m_nBackConnectState = 12;
						break;
					}
					default: {
						break;
					}
				}
				if(IsSuspend() == true){
					BackReAuthInit();
				}
				break ;
			}
			case 12: {
				m_nAuthResult = BsTableGamesAuth3.get().getUserStatus();
				// User status 0 is a free member. Carrier 23 is used and the Android UUID becomes
				// the UID.
				if (m_nAuthResult == 0) {
					// 無料会員
					m_bFreeMember = true;
					BsHttp.get().setCarrierId(23);
					BsTableGamesAuth3.get().setUseCarrier(23,"",true);
					BsTableGamesAuth3.get().setUID(UserDataManager.get().getAndroidUUID());
				}
				else {
					m_bFreeMember = false;
				}
				m_nUpdateStatus = BsTableGamesAuth3.get().getUpdateKind();
				m_strUID = BsTableGamesAuth3.get().getUID();
				m_nCarrierID = BsTableGamesAuth3.get().getCarrierID();
				m_nCourse = BsTableGamesAuth3.get().getCourse();
				m_strRecvDialogTitle = "確認";
				m_strRecvDialogMessage = BsTableGamesAuth3.get().getUpdateMessage();
				m_strRecvURL = BsTableGamesAuth3.get().getUpdateURL();

				// サーバーのTipsを使う。取得できなければ内蔵のTipsに戻す
				try {
					m_strServerTips = BsTableGamesAuth3.get().getTipsMessages();
					if (m_strServerTips != null && m_strServerTips.length > 0) {
						for (int i = 0; i < m_strServerTips.length; i++) {
						}
						m_bOverwriteTips = true;
					}
					else {
						m_strServerTips = new String[6];
						for (int i = 0; i < 6; i++) {
							m_strServerTips[i] = m_strTips[i];
						}
						m_bOverwriteTips = false;
					}
				}
				catch (Exception e) {
					for (int i = 0; i < 6; i++) {
						m_strServerTips[i] = m_strTips[i];
					}
					m_bOverwriteTips = false;
				}
				save();

				LoginBonusView lbView = LoginBonusView.get();
				lbView.setBonusInfo(BsTableGamesAuth3.get().getNextLoginBonusDate(),
						BsTableGamesAuth3.get().getLoginBonusPoint(),
						BsTableGamesAuth3.get().getLoginBonusDays(),
						BsTableGamesAuth3.get().getNextLoginBonusPoint(),
						BsTableGamesAuth3.get().getNextLoginBonusDays());
				PrizeManager.get().setUserParam(PrizeManager.Platform.GooglePlay, "", "", BsTableGamesAuth3.get().getUID(), true);

				// An available update shows the update dialog (20). Otherwise sending the ranking
				// data (60) comes next.
				if (BsTableGamesAuth3.get().isExistUpdate()) {
					m_nBackConnectState = 20;
					break;
				}
				m_nBackConnectState = 60;
				break ;
			}

			case 20: {
				closeConnectDialog();
				// Update kind 1 leads to dialog 40, where declining ends in the exit dialog (50).
				// Kind 2 leads to dialog 30, where declining continues to ranking (60).
				switch(m_nUpdateStatus) {
					case 1:
						m_nBackConnectState = 40;
						break ;
					case 2:
						m_nBackConnectState = 30;
						break ;
				}
			}
			break;
			case 30: {
				if (!m_bStoppedFlag) {
					m_Dialog.setItemCaption(1, m_strRecvDialogTitle);
					m_Dialog.setItemCaption(2, m_strRecvDialogMessage);
					m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_yes));
					m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_no));
					m_Dialog.doShowDialog(1);
					m_nBackConnectState = 31;
				}
				else {
					break;
				}
			}
			case 31: {
				// Button index -1 (the yes caption) opens the update URL and finishes the app.
				if (m_Dialog.getStdButtonIndex() == -1) {
					m_app.siteJump(m_Context, m_strRecvURL);
					BackReAuthInit();
					m_Handler.post(m_RunnableFinish);
				}
				if (m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {
					m_nBackConnectState = 60;
				}
				if(IsSuspend() == true){
					BackReAuthInit();
				}
			}
			break;
			case 40: {
				if (!m_bStoppedFlag) {
					m_Dialog.setItemCaption(1, m_strRecvDialogTitle);
					m_Dialog.setItemCaption(2, m_strRecvDialogMessage);
					m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_yes));
					m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_no));
					m_Dialog.doShowDialog(1);
					m_nBackConnectState = 41;
				}
				else {
					break;
				}
			}
			case 41: {
				if (m_Dialog.getStdButtonIndex() == -1) {
					m_app.siteJump(m_Context, m_strRecvURL);
					BackReAuthInit();
					m_Handler.post(m_RunnableFinish);
				}
				if (m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {
					m_nBackConnectState = 50;
				}
				if(IsSuspend() == true){
					BackReAuthInit();
				}
			}
			break;
			case 50: {
				m_Dialog.setItemCaption(1, "エラー");
				m_Dialog.setItemCaption(2, BsTableGamesAuth3.get().getUpdateCancelMessage());
				m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
				m_Dialog.setCancelable(false);
				m_Dialog.doShowDialog(1);
				m_nBackConnectState = 51;
			}
			case 51: {
				m_Dialog.setCancelable(true);
				if (m_Dialog.getStdButtonIndex() == -1) {
					// Every choice on this dialog finishes the app.
					m_Handler.post(m_RunnableFinish);
				}
				if (m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {
					m_Handler.post(m_RunnableFinish);
				}
				if(IsSuspend() == true){
					BackReAuthInit();
				}
			}
			break;
			case 60: {
				// m_bGpSend is used for one send only and cleared once the data is built.
				String strSendData = createSendRankData(m_bGpSend);
				if (m_bGpSend)
				{
					m_bGpSend = false;
				}
				byte ucBuf[] = strSendData.getBytes();
				BsHttp.get().connect(m_Context.getString(R.string.url_logic_rank), ucBuf, 0, ucBuf.length);
				// State 60 is recorded as the retry point for this request.
				m_nBackRetryState = 60;
				m_nBackConnectState = 61;
			}
			case 61:
				switch (BsHttp.get().getState()) {
					case 1: {
						String strBuf;
						strBuf = BsHttp.get().getString();
						if (strBuf != null) {
							strBuf = strBuf.trim();
						}

						// A ranking reply that fails the check is shown as a common network error.
						if (!checkRecvRankData(strBuf))
						{
							m_nBackConnectState = 1010;
							break;
						}

						m_bRankingFlag = true;
						// When _v[0] is 18 or 8, the new-problem and try/clear checks are skipped
						// and the flow goes straight to 300.
						if ((_v[0] == 18) || (_v[0] == 8)) {
							m_nBackConnectState = 300;
						}
						else {
							m_nBackConnectState = 70;
						}
					}
					break;
					case 2:
					case 4: {
						// Failure states 2 and 4. A user cancel resets without the error dialog.
						if (m_bConnectCancel) {
							BackReAuthInit();
							break;
						}
						closeConnectDialog();
						m_nBackConnectState = 1010;
					}
					break;
					default:
						break;
				}
				break;
			case 70: {
				String strData = "";

				String imsi = "&imsi=";
				String imei = "&imei=";
				String uid = "&uid=" + BsTableGamesAuth3.get().getUID();
				String get_data = "&get_data=" + m_saveProblemInfo.CreateHavePackIDList();

				strData += imsi + imei + uid + get_data;
				// 60 * 60 = 3600 is passed as the timeout for this request.
				BsHttp.get().setTimeOut(60 * 60);

				byte[] ucBuf = strData.getBytes();
				BsHttp.get().connect(m_Context.getString(R.string.url_check_new_problem), ucBuf, 0, ucBuf.length);
				m_nBackConnectState = 71;
			}
			case 71:
				switch (BsHttp.get().getState()) {
					case 1: {
						String strData = new String(BsHttp.get().getString());
						if (strData != null) {
							strData = strData.trim();
							// The reply is split on ",\n" into at most 10 fields. For example,
							// "1,\n3" gives ["1","3"], so _v[60] becomes 1; a count of 0 gives 0.
							String strLine[] = strData.split(",\n", 10);
							if (strLine[0].equals("1")) {
								int nNum = ATOI(strLine[1]);
								_v[60] = (nNum > 0) ? 1 : 0;
							} else {
								_v[60] = 0;
							}
						}
						m_nBackConnectState = 80;
					}
					break;
					// A failed new-problem check isn't fatal; the flow continues to the try/clear
					// check.
					case 2:
					case 4: {
						m_nBackConnectState = 80;
					}
					break;
					default:
						break;
				}
				break;
			case 80: {
				// The pack is chosen by the index held in _v[58].
				String strSendData = createSendRankData() + "&pack_id=" + m_saveProblemInfo.GetPackID(_v[58]);
				BsHttp.get().cancel();
				byte[] ucBuf = strSendData.getBytes();
				BsHttp.get().connect(m_Context.getString(R.string.url_check_try_clear), ucBuf, 0, ucBuf.length);
				m_nBackConnectState = 81;
			}
			case 81:
				switch (BsHttp.get().getState()) {
					case 1: {
						String strData = new String(BsHttp.get().getString());
						String strLine[];
						if (strData != null) {
							strData = strData.trim();
							// テーブル情報を取得
							strLine = strData.split(",\n", 10);
							// Only a reply of exactly three fields starting with "1" is applied.
							// For example, "1,\n12,\n5" stores 12 tries and 5 clears, saves the
							// file and recalculates the totals.
							if (strLine.length == 3 && strLine[0].equals("1")) {
								// データがある場合
								int nTryNum = 0;
								int nClearNum = 0;
								nTryNum = ATOI(strLine[1]);
								nClearNum = ATOI(strLine[2]);
								m_saveProblemInfo.SetPointFlg(_v[58], nTryNum, nClearNum);
								m_saveProblemInfo.FileSave(m_Context);
								m_TaskMain.CalcClearTryNum();
							}
						}
						if ((_v[0] == 18) || (_v[0] == 8)) {
							m_nBackConnectState = 300;
						}
						else {
							PrizeManager.get().reset();
							m_nBackConnectState = 90;
						}
						break;
					}
					// A failed try/clear check isn't fatal; the prize state is reset and the flow
					// continues.
					case 2:
					case 4: {
						PrizeManager.get().reset();
						m_nBackConnectState = 90;
						break;
					}
					default:
						break;
				}
				break;
			case 90: {
				// Stays at 90 until PrizeManager.connect() returns true.
				if (PrizeManager.get().connect()) {
					m_nBackConnectState = 360;
				}
				break;
			}
			case 200: {
				m_nBackConnectState = 201;
			}
			case 201: {
				// 認証結果で振り分け
				closeConnectDialog();
				// Authentication result routing: -1 shows the server message (1000), 0 is the
				// free-member path (210) and 1 finishes (300).
				switch(m_nAuthResult) {
					case -1: {
						m_strRecvDialogMessage = BsTableGamesAuth3.get().getMessage();
						m_nBackConnectState = 1000;
						break;
					}
					case 0: {
						// 無料会員
						m_strRecvDialogMessage = BsTableGamesAuth3.get().getMessage();
						m_nBackConnectState = 210;
						break;
					}
					case 1:
						if (NewUserAuthManager.get().isSubscriptionItemPurchased()) {
							// GooglePlay課金済み会員
							m_bGooglePaidMember = true;
						}
						else {
							m_bGooglePaidMember = false;
						}
						m_nBackConnectState = 300;
						break ;
					default:
						break ;
				}
				break ;
			}

			// Reacts to the custom-view dialog buttons: register opens the portal with the UID,
			// and free play finishes at 300.
			case 211: {
				int nRetCode = m_Dialog.getCustomViewID();
				String strURL;
				switch (nRetCode) {
					case R.id.BtnPayRegist:
						strURL = new String();
						strURL = String.format("https://portal.example/android/?uid=%s&reg=true", BsTableGamesAuth3.get().getUID());
						m_app.siteJump(m_Context, strURL);
						BackReAuthInit();
						break;
					case R.id.BtnPlayFreeMember:
						m_nBackConnectState = 300;
						break;
					default:
						break;
				}
				if (m_Dialog.IsCanceled() || IsSuspend() == true) {
					BackReAuthInit();
				}
			}
			break;
			case 210: {
				closeConnectDialog();
				if (!m_bStoppedFlag) {
					// CarrierID再設定
					int tgCarrierId = 23;
					if (BsTableGamesAuth3.get().getCarrierID() != 23) {
						tgCarrierId = BsTableGamesAuth3.get().getCarrierID();
						BsHttp.get().setCarrierId(tgCarrierId);
						BsTableGamesAuth3.get().setUseCarrier(tgCarrierId, "", true);
					}
					else {
						BsHttp.get().setCarrierId(tgCarrierId);
						BsTableGamesAuth3.get().setUseCarrier(tgCarrierId, "", true);
					}
					// With no UID yet, authentication restarts from 10.
					if (!BsTableGamesAuth3.get().isExistUID()) {
						m_nBackConnectState =10;
						break;
					}
					m_nBackConnectState =300;
				}
			}
			break;
			case 300: {
				// 300 is the final state: it sets no further state, so the machine stays here.
				// The connect dialog is closed on the first pass only: closing it every frame
				// also ended the connecting state of the download and record screens' own
				// requests at once, so BACK could never cancel them.
				if (!m_bBTDAuthFlag) {
					closeConnectDialog();
				}
				m_bBTDAuthFlag = true;
				m_bRetryStopFlag = false;
			}
			break ;

			case 360: {
 				SmartPassAdwars spa = SmartPassAdwars.get();
				spa.setUserParam(BsTableGamesAuth3.get().getUID(), BsTableGamesAuth3.get().getCarrierID());
				// スマートパス広告会員かどうかチェック開始
				if(spa.checkAdvUser() == false) {
					m_nBackConnectState =200;
					break ;
				}
				m_nBackConnectState =361 ;
			}
			break ;
			case 361: {
				SmartPassAdwars spa = SmartPassAdwars.get();
				if(spa.proc() == true){
					if (spa.isEnableAdv() == true) {
						spa.showAdvDialog();
						// 362 is entered only after proc() also reports true once the ad dialog
						// has been shown.
						if(spa.proc() == true){
							m_nBackConnectState = 362 ;
						}
					}
					else {
						m_nBackConnectState = 200;
					}
				}
			}
			break ;
			case 362: {
				SmartPassAdwars spa = SmartPassAdwars.get();
				// After a jump to another app, wait until this one is active again, then reset and
				// re-check at 361.
				if(spa.isJumpApp()) {
					if (IsActive() == true) {
						spa.resetParam();
						m_nBackConnectState = 361;
					}
				}
				else {
					m_nBackConnectState =200;
				}
			}
			break ;

			case 1000:
				closeConnectDialog();
				if (!m_bStoppedFlag) {
					// Only the unknown-carrier message gets a dialog here.
					if (m_Context.getString(R.string.unknowncarrier).equals(m_strRecvDialogMessage)) {
						m_Dialog.setItemCaption(2, m_strRecvDialogMessage);
						m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
						m_Dialog.doShowDialog(1);
					}

					m_nBackConnectState =1001;
				}
				else {
					break;
				}
			case 1001:
				if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() || IsSuspend() == true) {
					BackReAuthInit();
				}
			break ;

			case 1010:
				closeConnectDialog();
				if (!m_bStoppedFlag) {
					m_Dialog.setItemCaption(2, m_Context.getString(R.string.net_common_error));
					m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
					m_Dialog.doShowDialog(1);
					m_nBackConnectState =1011;
				}
				else {
					break;
				}
			case 1011:
				if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() || IsSuspend() == true) {
					BackReAuthInit();
				}
			break ;
			case 1020: {
				closeConnectDialog();
				if (!m_bStoppedFlag) {
					m_Dialog.setItemCaption(2, "通信を中断しました。");
					m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
					m_Dialog.doShowDialog(1);
					m_nAuthResult = -1;
					m_nBackConnectState =1021;
				}
				else {
					break;
				}
			}
			case 1021:
				if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() || IsSuspend() == true) {
					BackReAuthInit();
				}
				break ;
			case 2000: {
				closeConnectDialog();
				if (!m_bStoppedFlag) {
					m_Dialog.setItemCaption(2, BsTableGamesAuth3.get().getMessage());
					// With a maintenance URL, OK opens it and finishes the app, and Cancel resets.
					// Without one, only OK is offered.
					if (BsTableGamesAuth3.get().isExistMaintenanceURL()) {
						m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
						m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_cancel));
					}
					else {
						m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
					}
					m_Dialog.doShowDialog(1);
					m_nBackConnectState = 2001;
				}
				else {
					break;
				}
			}
			case 2001:
				if (BsTableGamesAuth3.get().isExistMaintenanceURL()) {
					if (m_Dialog.getStdButtonIndex() == -1) {
						m_app.siteJump(m_Context, BsTableGamesAuth3.get().getMaintenanceURL());
						m_Handler.post(m_RunnableFinish);
						BackReAuthInit();
					}
					if (m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {
						BackReAuthInit();
					}
				}
				else {
					if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() || IsSuspend() == true) {
						BackReAuthInit();
					}
				}
			break ;

			case 10000: {
				// スタートアップ通信
				String url = m_Context.getString(R.string.url_android_package_list);
				UserDataManager.get().initPackageConnect(url);

				m_nBackConnectState = 10001;
			}
			case 10001: {
				UserDataManager.get().updateConnect();
				UserDataManager.ConnectState state = UserDataManager.get().getConnState();
				if(state == UserDataManager.ConnectState.FINISH){
					// ====== 通信処理終了 ======
					UserDataManager.get().checkSearchUUID();
					// UUID確認
					if(UserDataManager.get().getAndroidUUID() == null){
						m_nBackConnectState = 10010 ;
						break;
					}
					BsTableGamesAuth3.get().setUUID(UserDataManager.get().getAndroidUUID());

					// ====== 通信処理切り替え ======
					m_nBackConnectState = 0;	// ＜＜＜移行！
				}
				else if(state == UserDataManager.ConnectState.ERROR){
					// エラー処理
					m_nBackConnectState = 20000;
					break ;
				}
				break;
			}
			case 10010: {
				// 端末移行通信
				String url = m_Context.getString(R.string.url_android_takeover);
				UserDataManager.get().initTakeOverDeviceConnect(url);

				m_nBackConnectState = 10011;
			}
			case 10011: {
				UserDataManager.get().updateConnect();
				UserDataManager.ConnectState state = UserDataManager.get().getConnState();
				if(state == UserDataManager.ConnectState.FINISH){
					// ====== 通信処理終了 ======

					clearDataTakeover();
					BsTableGamesAuth3.get().setUUID(UserDataManager.get().getAndroidUUID());

					// ====== 通信処理切り替え ======
					m_nBackConnectState = 0;	// ＜＜＜移行！
				}
				else if(state == UserDataManager.ConnectState.ERROR){
					// エラー処理
					m_nBackConnectState = 20000;
				}
				break;
			}
			case 20000:
				closeConnectDialog();
				m_Dialog.setItemCaption(2,m_Context.getString(R.string.net_common_error));
				m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
				m_Dialog.doShowDialog(1);
				m_nBackConnectState = 20001;
				break ;
			case 20001:
				// Dismissing this error dialog restarts the whole sequence from state 0.
				if(m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled())
				{
					m_nBackConnectState = 0;
				}
				break ;
			default:
				break ;
		}
	}

	private boolean isConnectAuthFinish() {
		return m_bMarketBindFlag && m_bBUAuthFlag && m_bBTDAuthFlag;
	}

	// ダイアログ表示用フラグを解除
	private void CheckDialogDraw() {
		m_bStoppedFlag = false;
	}

	/**
	 * Market and BU auth count as done and BTD auth is cleared. The retry state of -1 is what
	 * backStateReturn later copies into the connect state.
	 */
	private void BackReAuthInit() {
		m_nBackConnectState =  0;
		m_nBackRetryState   = -1;
		m_bStoppedFlag      = true;
		m_bRetryStopFlag    = true;
		m_bFrontStateReturn = true;	// back to front flag
		m_bMarketBindFlag = true;
		m_bBUAuthFlag     = true;
		m_bBTDAuthFlag    = false;
		m_bRankingFlag    = false;
		m_bReAuthFlag     = false;
	}
	
	/**
	 * Raising m_bFrontStateReturn releases taskLoading from step 10.
	 */
	private void backStateReturn(){
		m_bFrontStateReturn = true;
		m_bStoppedFlag   = true;
		m_bRetryStopFlag = true;
		m_nBackConnectState = m_nBackRetryState;
	}

	private boolean IsSuspend() {
		return m_bCallOnStop;
	}
	// stop-callback ↑

	public void siteJumpRegist() {							// サイトジャンプ
		String strURL = new String();
		strURL = String.format("https://portal.example/android/?uid=%s&reg=true",// サイトジャンプ 登録
				BsTableGamesAuth3.get().getUID());
		m_app.siteJump(m_Context, strURL);
	}

	// サイトジャンプスマートパスLP
	public void siteJumpSmartpassLP() {
		String strURL = m_Context.getString(R.string.url_smartpsss_lp);
		m_app.siteJump(m_Context, strURL);
	}

	public void loadTexture() {

		//テクスチャ群を読み込み.
		boolean [] bTexList = {true,true,true,false,true,true,true};	// 使わない部分はfalse指定
		int [] m_nTexID = 
		{
			R.raw.game_01_ctes ,  R.raw.title_01_ctes ,R.raw.menu_01_ctes
		};
		for (int i = 0; i < 7; ++i) {
			if (bTexList[i] == true) {				
				try {
					// Slots 0-2 come from m_nTexID, and slots 3-6 take the other branches. An
					// exception leaves only that slot null.
					if (image[i] == null){
						if(i == 3 || i == 4){	// 領域作るだけ
							image[i] = BsImage.createImage(512);
							if(i == 4){					//フラグ保存
								m_bCreateTips = false;
								m_bCreateNickName = false;
							}
						} else if(i == 5) {
							FooterView.get().loadImage(R.raw.footermenu,image,5);
						} else if(i == 6) {
							LoginBonusView.get().loadImage(R.raw.loginbonus_ctes,image,6);
						} else {
							i_buf = BsFile.loadZipResource(m_nTexID[i]);
							image[i] = BsImage.createCompressedTexture(i_buf, 0, i_buf.length);
							// The compressed bytes are dropped before the gc call so they can be
							// collected.
							i_buf = null;
						}
					}
				}
				catch (Exception e) {
				}
				System.gc();

			}
		}
	}


	/**
	 * _v[2] steps: 0 checks the auth flags, 1 loads everything, and 10 waits for
	 * m_bFrontStateReturn before loading again. m_bLoadFinish stays false until step 1 succeeds.
	 */
	private void taskLoading() {								// _v[2] は状態.

		m_bLoadFinish = false;
		if (_v[2] == 0) {
			if( m_bMarketBindFlag && 
					m_bBUAuthFlag ) {
				// Either way loading goes on to step 1. Only an already-done BTD auth sets the
				// re-auth flag.
				_v[2] = 1;
				if(m_bBTDAuthFlag){
					m_bReAuthFlag = true;
				}
			} else {
				if(m_prgDialog != null){
					m_prgDialog.dismiss();
					m_prgDialog = null;
				}
				CheckDialogDraw();
				_v[2] = 1;
			}

		}

		if (_v[2] == 1) {

			//初期処理(例外捕捉).
			try {

				System.currentTimeMillis();
				// ロードしてる間は false に
				m_bCallOnStop = false;
				
				getGL().glEnable(GL10.GL_BLEND);                                        // GL_BLEND を有効にする

				// Every slot is released and nulled first, because loadTexture only fills slots
				// that are null.
				if(image != null) {
					for(int i=0; i < 7;i++) {
						if(image[i] != null) {
							image[i].release();
							image[i] = null;
						}
					}
				}
				loadTexture();
				System.gc();

				// セーブの準備と記録初期化処理
				if(!m_bBreakProblemFile) {
					m_saveProblemInfo.CreatePrisetProblem(m_Context);
					m_saveProblemInfo.FileSave(m_Context);
					m_bBreakProblemFile = true;
				}
				setAllowEvent(true);
				// Centers a 480x800 layout. For example, 720x1280 gives an offset of (120, 240),
				// and a smaller screen gives a negative one.
				m_nScreenOffset.x = (getWidth() - 480) / 2;
				m_nScreenOffset.y = (getHeight() - 800) / 2;

				sound[0] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm02, 7, 0);
				sound[1] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm03, 7, 0);
				sound[2] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm04, 7, 0);
				sound[3] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm06, 7, 0);
				sound[4] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm07, 7, 0);
				sound[5] = BsSound.createSound(m_app.getApplicationContext(), R.raw.me_01, 7, 1, 0);
				sound[6] = BsSound.createSound(m_app.getApplicationContext(), R.raw.me_02, 7, 1, 1);
				sound[7] = BsSound.createSound(m_app.getApplicationContext(), R.raw.se_01, 7, 1, 2);
				sound[8] = BsSound.createSound(m_app.getApplicationContext(), R.raw.se_04, 7, 1, 3);
				sound[9] = BsSound.createSound(m_app.getApplicationContext(), R.raw.se_05, 7, 1, 4);
				sound[10]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_06, 7, 1, 5);
				sound[11]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_07, 7, 1, 6);
				sound[12]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_08, 7, 1, 7);
				sound[13]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_09, 7, 1, 8);
				sound[14]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_10, 7, 1, 9);
				sound[15]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_11, 7, 1, 10);


				// プログレスダイアログ部分
				if(m_prgDialog != null){
					m_prgDialog.dismiss();
					m_prgDialog = null;
				}

				// 読込中に保留されたモードがあればそのモードへ復帰
				m_bLoadFinish = true;														
				// _v[11]/_v[19] hold a mode and argument to restore after loading. They are
				// cleared once that mode's task resumes; otherwise loading ends in mode 17.
				if(_v[11] != 0) { 
					changeMode(_v[11],_v[19]); 						

					switch(_v[11]){
					case 8:		// ゲーム本体
						if(m_TaskMain != null){
							m_TaskMain.Resume();
						}
						break;
					case 17:	// メニュー
						if(m_TaskMenu != null){
							m_TaskMenu.Resume();
						}
						break;
					case 18:	// 問題セレクト
						if(m_TaskProblemSelect != null){
							m_TaskProblemSelect.Resume();
						}
						break;
					case 19:	// 問題ダウンロード
						if(m_TaskProblemDownload != null){
							m_TaskProblemDownload.Resume();
						}
						break;
					case 20:	// 問題フォルダ選択
						if(m_TaskProblemFolder != null){
							m_TaskProblemFolder.Resume();
						}
						break;
					case 21:	// 問題選択
						if(m_TaskProblemList != null){
							m_TaskProblemList.Resume();
						}
						break;
					case 22:	// 作者選択
						if(m_TaskAuthorSelect != null){
							m_TaskAuthorSelect.Resume();
						}
						break;
					case 25:	// 記録表示
						if(m_TaskRecord != null){
							m_TaskRecord.Resume();
						}
						break;
					case 26:	// コンテニュー
						if(m_TaskContinue != null){
							m_TaskContinue.Resume();
						}
						break;
					default:
						break;
					}

					_v[11] = 0;
					_v[19] = 0;
					ResetMenuIndex();
					ResetTouchPoint();

				}
				else {
					//読込完了後タイトルへ
					_v[16] = 0;
					changeMode(17,0);
				}

				//初期処理完了状態へ.
				_v[17] = 1;
			}
			catch (Exception e) {
				// Any exception while loading falls back to mode 0.
				changeMode(0,0);
			}
		}
		else if(_v[2] == 10){
			if(m_bFrontStateReturn){
				m_bFrontStateReturn = false;
				_v[2] = 1;			
			} 
		}

	}


	/**
	 * Same table as taskLoading; keep the two in step.
	 */
	public void reloadSound() {
		sound[0] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm02, 7, 0);
		sound[1] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm03, 7, 0);
		sound[2] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm04, 7, 0);
		sound[3] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm06, 7, 0);
		sound[4] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm07, 7, 0);
		sound[5] = BsSound.createSound(m_app.getApplicationContext(), R.raw.me_01, 7, 1, 0);
		sound[6] = BsSound.createSound(m_app.getApplicationContext(), R.raw.me_02, 7, 1, 1);
		sound[7] = BsSound.createSound(m_app.getApplicationContext(), R.raw.se_01, 7, 1, 2);
		sound[8] = BsSound.createSound(m_app.getApplicationContext(), R.raw.se_04, 7, 1, 3);
		sound[9] = BsSound.createSound(m_app.getApplicationContext(), R.raw.se_05, 7, 1, 4);
		sound[10]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_06, 7, 1, 5);
		sound[11]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_07, 7, 1, 6);
		sound[12]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_08, 7, 1, 7);
		sound[13]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_09, 7, 1, 8);
		sound[14]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_10, 7, 1, 9);
		sound[15]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_11, 7, 1, 10);
	}

	//アプリ終了____________________________________________
	private void taskExit(){

		// Marks this mode and argument as the one taskLoading restores if loading runs before the
		// dialog is answered.
		_v[11] = 5;
		_v[19] = 0;

		switch(_v[2]){

		case 0:					//メッセージボックスを表示.
			m_Dialog.setItemCaption(1, m_Context.getString(R.string.app_name));
			m_Dialog.setItemCaption(2, m_Context.getString(R.string.exit_message));
			m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_yes));
			m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_no));
			m_Dialog.doShowDialog(1);

			_v[2] = 1;
		// No break after case 0 is deliberate: the dialog is polled in the same frame it is shown.
		// Later calls find _v[2] == 1 and only poll. Button -1 posts the exit; -2 or cancel
		// returns to the mode saved in _v[20]/_v[21].
		case 1 :				//OK NG  を処理.
			if (m_Dialog.getStdButtonIndex() == -1) {	//成功.
				m_Handler.post(m_RunnableFinish);
			}
			if (m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {	//失敗.
				changeMode(_v[20],_v[21]);
			}
			break;
		default:
			break;
		}
	}

	//タイトルへ戻るのタスク____________________________________________
	private void taskBackTitle(){

		// A reload during this dialog returns to the mode it was opened from.
		_v[11] = _v[20];
		_v[19] = _v[21];

		switch(_v[2]){

		case 0:					//メッセージボックスを表示.
			changePlayMode();
			m_Dialog.setItemCaption(1, m_Context.getString(R.string.backtitle_title));
			m_Dialog.setItemCaption(2, m_Context.getString(R.string.backtitle_message));
			m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_yes));
			m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_no));
			m_Dialog.doShowDialog(1);
			
			_v[2] = 1;
		// Falls through from case 0 like taskExit. On -1, sound stops and the game of mode _v[20]
		// is auto-saved before going to mode 17.
		case 1 :				//OK NG  を処理.
			if (m_Dialog.getStdButtonIndex() == -1) {	//成功.
				stopAllSound();
				AutoGameSave(_v[20]);
				changeMode(17, 0);
			}
			if (m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {	//失敗.
				changeMode(_v[20],_v[21]);
			}
			break;
		default:
			break;
		}
	}

	//ランキング送信用文字列
	public String createSendRankData() {
		return createSendRankData(false);
	}

	public String createSendRankData(boolean sendGpReward) {

		String strIMSI = 	"";
		String strIMEI = 	"";

		//送信データ作成
		String dstData =  "&imsi="+strIMSI+"&imei="+strIMEI+"&uid="+BsTableGamesAuth3.get().getUID();
		dstData+= "&flag="+m_nUpdateFlag;// アプリ更新データ 

		String strHaveID = "" + m_saveProblemInfo.CreateHavePackIDList();
		String strClearData = "" + m_saveProblemInfo.CreateClearPackIDList();
		String strClearTime = "" + m_saveProblemInfo.CreateClearTimeList();
		String strAnswerFlg = "" + m_saveProblemInfo.CreatePointFlgList();

		dstData += "&get_data="+strHaveID+"&get_clear="+strClearData+"&get_time="+strClearTime+"&get_answer="+strAnswerFlg;
		dstData += "&carrier="+BsTableGamesAuth3.get().getCarrierID();						// carrier情報

		// Reward fields go out only when both the caller and m_bGpSend ask for them. Clearing
		// m_bGpSend and the transaction id sends a reward at most once; the no-argument overload
		// never sends one. hint_flg is 1 when no hint was used.
		if (sendGpReward && m_bGpSend) {
			if (m_saveProblemInfo != null) {
				int i = 0;
				if (!m_bUseHint) {
					i = 1;
				}
				dstData += String.format("&pack_id=%d&reward_gp=1&hint_flg=%d&tran_id=%s",
						m_saveProblemInfo.GetPackID(_v[58]),
						i,
						m_strTranId);
				m_strTranId = "";
			}
			m_bGpSend = false;
		}

		return dstData;
	}

	//ランキング受信データチェック処理
	public boolean checkRecvRankData(String str) {

		String[] strLine;
		// Fields are split on ",\n", at most 32 of them. Field 0 must be "1" and fields 1-20 are
		// required. Field 21 (GP held) and field 22 (GP gained) are optional and stay 0 when
		// absent.
		strLine= str.split(",\n",32);

		for(int i=0; i<strLine.length; i++) {
			if(strLine[i] != null) {
				if(strLine[i].equals("")) {
				}
			}
		}
		// GP values and the update flag are cleared and saved before validation, so a rejected
		// reply still clears them.
		m_nHaveGp = 0;
		m_nGetGp = 0;
		m_nUpdateFlag = 0;

		save();  //アプデフラグ保存

		if(!strLine[0].equals("1")) return false;
		if(strLine.length < 21) return false;
		
		//ランキングデータ保存
		m_rankData.nTotalPoint = ATOI(strLine[1]);
		m_rankData.nRankTotal = ATOI(strLine[2]);
		m_rankData.nRank = ATOI(strLine[3]);

		m_rankData.nTotalClearNum = ATOI(strLine[4]);
		m_rankData.nRankNum = ATOI(strLine[5]);

		m_rankData.nLevelPoint[0] = ATOI(strLine[6]);
		m_rankData.nLevelPlayNum[0] = ATOI(strLine[7]);
		m_rankData.nLevelClearNum[0] = ATOI(strLine[8]);

		m_rankData.strLevelParcent[0] = new String(strLine[9]);
		m_rankData.nLevelAvgTime[0] = ATOI(strLine[10]);

		m_rankData.nLevelPoint[1] = ATOI(strLine[11]);
		m_rankData.nLevelPlayNum[1] = ATOI(strLine[12]);
		m_rankData.nLevelClearNum[1] = ATOI(strLine[13]);

		m_rankData.strLevelParcent[1] = new String(strLine[14]);
		m_rankData.nLevelAvgTime[1] = ATOI(strLine[15]);

		m_rankData.nLevelPoint[2] = ATOI(strLine[16]);
		m_rankData.nLevelPlayNum[2] = ATOI(strLine[17]);
		m_rankData.nLevelClearNum[2] = ATOI(strLine[18]);
		m_rankData.strLevelParcent[2] = new String(strLine[19]);
		m_rankData.nLevelAvgTime[2] = ATOI(strLine[20]);

		if (strLine.length >= 22) {
			m_nHaveGp = ATOI(strLine[21]);
		}
		if (strLine.length >= 23) {
			m_nGetGp = ATOI(strLine[22]);
		}

		return true;
	}

	//ランキング通信開始処理
	private void rankingConnectStart() {
		m_nRankState = 0;
		m_nGetGp = 0;
		// The transaction id is the MD5 of the current time in milliseconds, so each ranking run
		// gets a new one.
		m_strTranId = getMD5Hash( String.valueOf(System.currentTimeMillis()) );
	}

	//ランキング通信処理 (1:成功 0:エラー確認済み -1:通信中)
	private int rankingConnect() {
		int nRet = 0;

		switch(m_nRankState) {
		case 0:
			//通信接続
			BsHttp.get().setTimeOut( 3600 );

			//送信データを取得
			String strSendData = createSendRankData();

			//キャンセルして古いデータが残っていたらクリアする。
			BsHttp.get().cancel();

			byte[] ucBuff;
			ucBuff = strSendData.getBytes();
			BsHttp.get().connect( m_Context.getString(R.string.url_logic_rank),ucBuff, 0, ucBuff.length );

			m_nRankState = 1;
		// Falls through so the HTTP state is polled right after connect. Error states park in 2,
		// which shows the dialog on the next call.
		case 1:
			switch(BsHttp.get().getState()) {
			case 1:	//通信完了
				String strBuf = BsHttp.get().getString();

				if(strBuf != null){
					strBuf = strBuf.trim();
				}

				if(checkRecvRankData(strBuf)){ //正常な値のみ保存
					m_nRankState = 4;
				} else {
					//エラーダイアログ処理
					closeConnectDialog();
					m_strRankErrMsg = m_Context.getString(R.string.net_common_error);
					m_nRankState = 2;
				}
				break;
			// These BsHttp states are handled as failures, the same as a reply that fails
			// checkRecvRankData.
			case 2:
			case 4:
				//エラー処理
				closeConnectDialog();

				//エラーダイアログ
				m_strRankErrMsg = m_Context.getString(R.string.net_common_error);
				m_nRankState = 2;
				break;
			default:
				break;
			}
			break;
		case 2:
			//エラーダイアログ処理
			m_Dialog.setItemCaption(1, m_Context.getString(R.string.cmn_str_err));
			m_Dialog.setItemCaption(2, m_strRankErrMsg);
			m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
			m_Dialog.doShowDialog(1);
			m_nRankState = 3;
		// Until button -1 or cancel, the break leaves the state at 3, so the call returns -1.
		case 3:
			if (m_Dialog.getStdButtonIndex() != -1 && !m_Dialog.IsCanceled()) {
				break;
			}
			//最後にステートを元に戻す
			m_nRankState = 0;
			return nRet;
		default:
			break;
		}

		if(m_nRankState == 4) {
			m_nRankState = 0;
			nRet = 1;
		}
		else {
			nRet = -1;
		}

		return nRet;
	}

	//ランキング順位でｲﾒｰｼﾞ描画
	public void drawRank(int rank, int x , int y){

		//0-15で番号を補正
		if(rank < 0){
			rank = 0;
		}else if(rank > 15){
			rank = 15;
		}

		DrawImageEx(2, rank+384, x, y);

	}

	// ロードで受け取った点数データを描画
	public void drawRecordPoint(long score, int x , int y){
		int[] data = new int[10];
		int place = calcScore(data,score);
		Point pos = new Point(x,y);
		int i;

		//数字を描画
		pos.x += (((place+1)*22 + TextureInfo[316].w ) /2);
		DrawImageEx(2, 316, pos.x, pos.y, 5);
		pos.x -= TextureInfo[316].w;
		for(i = 0 ;i < 10&& i <= place;i++){
			DrawImageEx(2, data[i]+269, pos.x, pos.y, 5);
			pos.x-=22;
		}
	}

	//スコアのみ描画
	public void drawNumber(long score, int x , int y){
		int[] data = new int[10];
		int place = calcScore(data,score);
		Point pos = new Point(x,y);
		int i;

		//数字を描画
		pos.x += (((place+1)*22 + TextureInfo[316].w ) /2);
		for(i = 0 ;i < 10&& i <= place;i++){
			DrawImageEx(2, data[i]+269, pos.x, pos.y, 5);
			pos.x-=22;
		}
	}

	public void drawRecordProblem(long score, int y){
		int[] data = new int[10];
		int place = calcScore(data,score);
		int i;
		Point pos = new Point(getDrawPosX(0),y);

		//数字を描画
		pos.x += (((place+1)*22 + TextureInfo[319].w ) /2);
		DrawImageEx(2, 319, pos.x, pos.y, 5);
		pos.x -= TextureInfo[319].w;
		for(i = 0 ;i < 10&& i <= place;i++){
			DrawImageEx(2, data[i]+269, pos.x, pos.y, 5);
			pos.x-=22;
		}
	}

	//セーブデータ、ランキングデータを描画
	private void drawRecordRanking(long rank,long rankLocal ,int x , int y){

		int[] data = new int[10];
		int[] data2 = new int[10];
		int place = calcScore(data,rank);
		int place2 = calcScore(data2,rankLocal);
		int i;
		Point pos = new Point(x,y);

		//ローカルランク
		pos.x += (place2)*22 + TextureInfo[317].w + TextureInfo[294].w + (TextureInfo[294].w >> 1);

		DrawImageEx(2, 317, pos.x, pos.y, 5);
		pos.x -= TextureInfo[317].w;
		for(i = 0 ;i < 10&& i <= place2;i++){
			DrawImageEx(2, data2[i]+269, pos.x, pos.y, 5);
			pos.x-=22;
		}

		DrawImageEx(2, 294, pos.x, pos.y, 5);
		pos.x -= TextureInfo[294].w;

		//GPランク
		DrawImageEx(2, 409, pos.x, pos.y, 5);
		pos.x -= TextureInfo[409].w;
		for(i = 0 ;i < 10&& i <= place;i++){
			DrawImageEx(2, data[i]+269, pos.x, pos.y, 5);
			pos.x-=22;
		}

	}

	/**
	 * Writes the decimal digits of score into data, with data[i] holding the 10^i digit, so data
	 * needs at least 10 slots and score must stay below 10^10. Digits are written from the top
	 * down, and the loop stops once the remainder is 0, so lower slots are left untouched. Returns
	 * the index of the highest nonzero digit. Example: 1234 writes 0 to data[9..4], then 1, 2, 3,
	 * 4 to data[3..0], and returns 3. 1000 sets data[3]=1 and leaves data[2..0] as they were.
	 * Scores 0 to 9 return 0.
	 */
	private int calcScore(int[] data, long score) {
		long nCnt = (long)Math.pow(10, 9);
		int nIndex = 9;
		int nPlace = 0;
		do{
			data[nIndex] = (int)(score / nCnt);
			score %= nCnt;
			nIndex--;
			nCnt /= 10;
			if(nPlace == 0 && data[nIndex+1] != 0) nPlace = nIndex+1;
		}while(score != 0);
		return nPlace;
	}
	
	// キーダウン
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean bKeyFlg = false;
		
		// Network work is cancelled before the task's cancel handler runs, and only then is the
		// dialog closed. closeConnectDialog also clears m_bConnectingFlag, so the next BACK goes
		// to the tasks again.
		if(m_bConnectingFlag && keyCode == KeyEvent.KEYCODE_BACK){		//コネクトダイアログ表示中にBACKキーを押した場合
			//通信タスクにキャンセルを送信、コネクトダイアログを閉じる
			BsHttp.get().cancel();
			BsTableGamesAuth.get().cancel();
			connectCancelFunc();
			
			m_bConnectCancel = true;
			closeConnectDialog();
		}else{
			if(IsAllowEvent()){
				switch(_v[0]){
					case 8:						//問題実行中
						if(m_TaskMain != null){
							bKeyFlg = m_TaskMain.onKeyDown(keyCode, event);
						}
						break;
					case 17:						//メニュー
						if(m_TaskMenu != null){
							bKeyFlg = m_TaskMenu.onKeyDown(keyCode, event);
						}
						break;
					case 18:		//問題選択
						if(m_TaskProblemSelect != null){
							bKeyFlg = m_TaskProblemSelect.onKeyDown(keyCode, event);
						}
						break;
					case 19:	//問題ダウンロード
						if(m_TaskProblemDownload != null){
							bKeyFlg = m_TaskProblemDownload.onKeyDown(keyCode, event);
						}
						break;
					case 20:		//問題のあるフォルダ選択
						if(m_TaskProblemFolder != null){
							bKeyFlg = m_TaskProblemFolder.onKeyDown(keyCode, event);
						}
						break;
					case 21:		//選択したフォルダの問題リスト
						if(m_TaskProblemList != null){
							bKeyFlg = m_TaskProblemList.onKeyDown(keyCode, event);
						}
						break;
					case 22:		//作者選択
						if(m_TaskAuthorSelect != null){
							bKeyFlg = m_TaskAuthorSelect.onKeyDown(keyCode, event);
						}
						break;
					case 25:						//ランキング
						if(m_TaskRecord != null){
							bKeyFlg = m_TaskRecord.onKeyDown(keyCode, event);
						}
						break;
					case 26:					//コンティニュー画面
						if(m_TaskContinue != null){
							bKeyFlg = m_TaskContinue.onKeyDown(keyCode, event);
						}
						break;
					default:
						break;
				}
			}
			
			if(!bKeyFlg){
				switch(keyCode){
				case KeyEvent.KEYCODE_BACK:
					if(m_app.getOptionDialog() != null && m_app.getOptionDialog().isShowing()){
						m_app.getOptionDialog().dismiss();
					}
					break;
				case KeyEvent.KEYCODE_VOLUME_UP:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					m_app.audioVolumeChange(keyCode);
					break;
				default:
					break;
				}
			}
		}
		
		// The key is always consumed, so BACK never reaches the default Activity handling, and
		// volume keys only go through audioVolumeChange.
		return true;
	}
	
	// タッチイベント
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Events are only queued here. The frame loop reads them between startFrame and endFrame,
		// so each frame sees one touch state.
		if(IsAllowEvent() && (m_touchSync != null)){	//直接タッチイベントから描画まで制御しない
			m_touchSync.notifyTouchEvent(event);		//毎フレーム制御のため１フレームに入ったタッチイベントを保存するだけ
		}
		return super.onTouchEvent(event);
	}
	
	public void screenClear(){
		getGL().glClearColor(0.0f, 0.0f, 0.0f, 1.0f);	//黒
		getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);
	}
	
	public void screenClear(float r, float g, float b){
		getGL().glClearColor(r, g, b, 1.0f);
		getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Restores black as the clear colour left in GL state after a coloured clear.
		getGL().glClearColor(0.0f, 0.0f, 0.0f, 1.0f);	//黒
	}
	
	//コネクトダイアログの作成
	private boolean createConnectDialog(Context context, final int cancelState){
		boolean bResult = false;
		m_prgConnectDialog = new ProgressDialog(context){
			//BACKキーを押した場合
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event){
				if(keyCode == KeyEvent.KEYCODE_BACK){
					BsHttp.get().cancel();
					BsTableGamesAuth.get().cancel();
					connectCancelFunc();
					m_bConnectCancel = true;
					if(m_prgConnectDialog != null){
						m_prgConnectDialog.dismiss();
						m_prgConnectDialog = null;
					}
				}
				return true;
			}
		};
		if(m_prgConnectDialog != null){
			m_bConnectCancel = false;
			m_prgConnectDialog.setIndeterminate(false);
			// Not cancelable, so BACK is handled only by the onKeyDown override above, which
			// cancels the network work before dismissing. Every other key is swallowed there.
			m_prgConnectDialog.setCancelable(false);	//BackKeyでキャンセル可能かを制御
			m_prgConnectDialog.setMessage("通信中・・・");
			m_prgConnectDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			bResult = true;
		}
		return bResult;
	}
	
	//コネクトダイアログ表示処理
	public void startConnectDialog(){
		if(m_prgConnectDialog == null){
			m_Handler.post(m_RunnableConnect);
		}
	}
	
	//コネクトダイアログの終了処理
	public void closeConnectDialog(){
		if(m_prgConnectDialog != null){
			m_prgConnectDialog.dismiss();
			m_prgConnectDialog = null;
		}
		m_bConnectingFlag = false;
		m_bCreateTips = false;
	}
	
	//接続キャンセル時のフェイル処理を実行
	public void connectCancelFunc(){
		//現在のモードに応じてキャンセルフラグを設定する
		switch(_v[0]){
			case 8:
				if(m_TaskMain != null){
					m_TaskMain.ConnectCancel();
					break;
				}
				break;
			case 18:
				if(m_TaskProblemSelect != null){
					m_TaskProblemSelect.ConnectCancel();
					break;
				}
				break;
			case 19:
				if(m_TaskProblemDownload != null){
					m_TaskProblemDownload.ConnectCancel();
					break;
				}
				break;
			default:
				break;
		}
		
		//アプリカタログ処理中(ステート0～9)の場合はステート100へ移動
		if(m_nAppCatalogState >= 0 && m_nAppCatalogState < 10){
			// On cancel, any app catalog state from 0 to 9 moves to 100. States outside that range
			// are kept.
			m_nAppCatalogState = 100;
		}
	}
	
	//アプリカタログ用ステート初期化
	public void initAppliCatalog(){
		m_nAppCatalogState = 0;
		_v[15] = 0;
	}
	
	// アプリの停止
	public void doStop() {
		m_bCallOnStop = true;
		
		//ロード中以外は停止時のモードを保存
		if((_v[11] == 0) && (_v[0] != 2)){
			_v[11] = _v[0];
		}
	}
	
	// アプリ破棄時
	public void doDestroy(){
		threadEnd(); // スレッド終了
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config){
		super.onSurfaceCreated(gl, config);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);

		m_app.setCanvas(this);

		// Centers a fixed 480x800 layout. On a 720x1280 surface the offset is (120, 240). It goes
		// negative on smaller surfaces.
		Main.m_nScreenOffset.x = (getWidth() - 480) / 2;
		Main.m_nScreenOffset.y = (getHeight() - 800) / 2;

		// HTTP connections are not reused between requests.
		System.setProperty("http.keepAlive", "false");

		_v[17] = 0;
		closeAllDialog();

		BsHttp.get().cancel();
		BsTableGamesAuth.get().cancel();

		//初期化完了後、ロードへ遷移
		changeMode(100, 0);

		//キャリア不明時は専用モードへ
		if(logicpuzzle.m_bCarrierUnknown){
			// This replaces the pending load request, because only the latest changeMode is kept.
			changeMode(1000, 0);
		}
		beforeTime = System.nanoTime();
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h){
		super.onSurfaceChanged(gl, w, h);
	}
	
	@Override
	public void onDrawFrame(GL10 gl){
		adjustFPS();

		// Mode 1000, set when the carrier is unknown, skips the whole frame: no touch handling, no
		// mode change, no drawing.
		if(_v[0] != 1000){
			if(m_touchSync != null){			//タッチ情報収集開始
				m_touchSync.startFrame();
				m_touchEvent = m_touchSync.getTouchEvent();
				m_nTouchAction = m_touchEvent.getAction();
				//値が得られた場合にのみ座標を更新する
				if(m_nTouchAction != -999){
					m_nTouchPos.x = m_touchEvent.getX();									//最後に押された場所を記憶
					m_nTouchPos.y = m_touchEvent.getY();
				}else if(BsTouchSynchronizer.isUpEvent(m_nTouchAction)){					//UPフレームで座標へ値を入れる
					m_nTouchPos.x = -1;														//-1を入れると外れ判定になる
					m_nTouchPos.y = -1;
				}
				
				// Only action 18 is cast to BsGstFling. Velocity is zeroed on every other frame,
				// so a fling counts for one frame only.
				if(m_nTouchAction == 18){
					m_nVelocity.x = (int)((BsGstFling)m_touchEvent).getVelocityX();				//スクロール速度を取得
					m_nVelocity.y = (int)((BsGstFling)m_touchEvent).getVelocityY();
				}else{
					m_nVelocity.x = 0;															//非FLINGフレーム中は速度を無効化
					m_nVelocity.y = 0;
				}
			}
			
			//各フレーム状態遷移
			ConnectionManager.get().update();
			// A requested mode takes effect at the start of the next frame, before that mode's
			// Main and Draw run.
			changeModeCheck();
			mainLoop();
			
			if(_v[0] != 30 && _v[0] != 2){	//モード30・ロード中を除いて描画する
				onDraw();
			}
			
			if(m_touchSync != null){	//タッチ情報収集終了
				m_touchSync.endFrame();
			}
			
			// This second check applies a mode requested during this frame's mainLoop before
			// resume().
			if((_v[16] == 1) && IsActive()){
				changeModeCheck();
				resume();
			}
			
			// Runs after onDraw, so the black screen and logo cover whatever the frame drew. Mode
			// 2 skips onDraw entirely.
			if(_v[0] == 100 || _v[0] == 2){	//ロード中・ロゴ表示フレームは黒いスクリーンに
				screenClear();
	
				drawLogo(BsFile.loadResource(R.raw.logo240));
			}
		}
	}
	
	private void CreateTask(){
		m_TaskMain                     = new TaskMain();												//問題実行中
		m_TaskMain.Init();

		m_TaskMenu                     = new TaskMenu();												//メニュー
		m_TaskMenu.Init();

		m_TaskProblemSelect            = new TaskProblemSelect();								//問題選択
		m_TaskProblemSelect.Init();

		m_TaskProblemDownload          = new TaskProblemDownload();						//問題ダウンロード
		m_TaskProblemDownload.Init();

		m_TaskProblemFolder            = new TaskProblemFolder();							//問題のあるフォルダ選択
		m_TaskProblemFolder.Init();

		m_TaskProblemList              = new TaskProblemList();									//選択したフォルダの問題リスト
		m_TaskProblemList.Init();
		
		m_TaskContinue                 = new TaskContinue();										//コンテニュー画面
		m_TaskContinue.Init();
		
		m_TaskAuthorSelect             = new TaskAuthorSelect();								//作者リスト表示
		m_TaskAuthorSelect.Init();
		
		m_TaskRecord                   = new TaskRecord();											//ランキング画面
		m_TaskRecord.Init();
	}
	
	private void mainLoop(){
		taskAuth2();
		switch(_v[0]){
		case 2:                                    ///< 画像読み込み
			taskLoading();
			break;
		case 3:                                    ///< 終了処理
			taskExit();
			break;
		case 8:										///< 各種系統の実行中状態
			if(m_TaskMain != null){
				m_TaskMain.Main();
			}
			break;
		case 23:									///< 各種系統の実行中状態から戻るボタンでタイトル画面に
			taskBackTitle();
			break;
		case 17:										///< メニュー画面の選択中
			if(m_TaskMenu != null){
				m_TaskMenu.Main();
			}
			break;

		case 18:										///< 問題選択画面の選択中
			if(m_TaskProblemSelect != null){
				m_TaskProblemSelect.Main();
			}
			break;
		case 19:									///< ダウンロード画面の選択中
			if(m_TaskProblemDownload != null){
				m_TaskProblemDownload.Main();
			}
			break;
		case 20:									///< フォルダ選択画面の選択中
			if(m_TaskProblemFolder != null){
				m_TaskProblemFolder.Main();
			}
			break;
		case 21:									///< 問題一覧画面の選択中
			if(m_TaskProblemList != null){
				m_TaskProblemList.Main();
			}
			break;
		case 26:								///< コンティニュー画面
			if(m_TaskContinue != null){
				m_TaskContinue.Main();
			}
			break;
		case 22:									///< 作者選択画面
			if(m_TaskAuthorSelect != null){
				m_TaskAuthorSelect.Main();
			}
			break;
		case 25:						///< ランキング画面
			if(m_TaskRecord != null){
				m_TaskRecord.Main();
			}
			break;
		case 100:                                     ///< 初期化後、画像読み込みへ
			// Mode 100 only forwards to loading. The switch happens at the next changeModeCheck.
			changeMode(2, 0);
			break;
		default:
			break;
		}
	}

	public int getTaskMenuState(){
		// Returns -1 while the menu task has not been created.
		return (m_TaskMenu != null) ? m_TaskMenu.m_nTaskState : -1;
	}

	public void setNameChangeState(){
		if(m_TaskMenu != null){
			m_TaskMenu.m_nTaskState = TaskMenu.MENU_STATE_NAME_CHANGE;
		}
	}
	
	private void threadEnd(){												//スレッドの終了
		closeAllDialog();

		BsHttp.get().cancel();
		BsTableGamesAuth.get().cancel();
		// 音
		if(sound != null){
			for(int i = 0; i < 16; i ++){
				if(sound[i] != null){
					// Play type 0 is stopped as BGM, any other type as SE.
					if(sound[i].getPlayType() == 0){
						BsSoundManager.stopBGM(sound[i]);
					}else{
						BsSoundManager.stopSE(sound[i]);
					}
					// Release errors are ignored so one failing slot does not stop the rest from
					// being released.
					try {sound[i].release(); sound[i] = null;} catch (Exception err) {}
				}
			}
		}
		BsSoundManager.release(); m_bSouondManagerRelease = false;
		if(getGL() != null){
			getGL().glDisable(GL10.GL_BLEND);
		}

		// 画像
		if(image != null){
			for(int i = 0; i < 7; i ++){
				if(image[i] != null){
					image[i].release(); image[i] = null;
				}
			}
		}

		if((_v[11] == 0) && (_v[0] != 2)){
			_v[11] = _v[0];
		}														//ロード中以外は停止時のモードを保存
	}
	
	//ダイアログを全て閉じる
	public void closeAllDialog(){
		// m_Dialog must already be set, since it is dereferenced without a check.
		m_Dialog.allDismiss();
		
		if(m_startAppDialog != null){
			m_startAppDialog.dismiss();
		}
		
		if(m_marketJumpDialog != null){
			m_marketJumpDialog.dismiss();
		}
		
		if(m_prgDialog != null){
			m_prgDialog.dismiss();
			m_prgDialog = null;
		}

		//コネクトダイアログが開いていた場合には閉じる
		closeConnectDialog();

		//メニューを強制的に閉じる
		m_Handler.post(m_RunnableCloseMenu);
	}

	public void onDraw(){
		boolean bDrawFlg = true;							//描画フラグ　falseで処理を保留

		if(bDrawFlg){                                         // 内部正常処理
		fillRect(-1, -1, 1, 1);								// 背景

		switch(_v[0]){

		case 8:
		case 23:
			if(m_TaskMain != null){
				m_TaskMain.Draw();
			}
			break;
		case 17:
		
			if(m_TaskMenu != null){
				m_TaskMenu.Draw();
			}
			break;
		case 18:
			if(m_TaskProblemSelect != null){
				m_TaskProblemSelect.Draw();
			}
			break;
		case 19:
			if(m_TaskProblemDownload != null){
				m_TaskProblemDownload.Draw();
			}
			break;
		case 20:
			if(m_TaskProblemFolder != null){
				m_TaskProblemFolder.Draw();
			}
			break;
		case 21:
			if(m_TaskProblemList != null){
				m_TaskProblemList.Draw();
			}
			break;
		case 22:
			if(m_TaskAuthorSelect != null){
				m_TaskAuthorSelect.Draw();
			}
			break;
		case 26:
			if(m_TaskContinue != null){
				m_TaskContinue.Draw();
			}
			break;
		case 25:
			// While the record state is below 3, the menu is drawn first as the ranking's
			// background.
			if(m_TaskRecord.GetState() < TaskRecord.RECORD_STATE_FADE_IN){
				if(m_TaskMenu != null){
					//ランキング画面の背景にメニューを描画する
					m_TaskMenu.Draw();
				}
			}
			if(m_TaskRecord != null){
				m_TaskRecord.Draw();
			}
			break;
		case 3:
			// While exiting, the screen that led here is redrawn. If the previous or requested
			// mode is 17, the menu is drawn. Otherwise, if it is 26, the continue screen is drawn.
			// In any other case nothing is drawn.
			if(_v[20] != 17 && (_v[1] & 0x0000ffff) != 17){
				if(_v[20] == 26 || (_v[1] & 0x000000ff) == 26){
					//コンテニュー画面からの遷移時はコンテニュー画面を描画する
					if(m_TaskContinue != null){
						m_TaskContinue.Draw();
					}
				}
			}else{
				//メニュー画面からの遷移時はメニューを描画する
				if(m_TaskMenu != null){
					m_TaskMenu.Draw();
				}
			}
			break;
		}

			
			if(m_bConnectingFlag){
				drawConnectAnime();
			}
			
			fillRectSubArea();
		}
	}

	public void changeMode(int md, int st) {
		// The previous mode and its task state are recorded when the change is requested, not when
		// it is applied. Modes without a task keep _v[2], the last unpacked state.
		_v[20] = _v[0];
		switch(_v[0]){
		case 8:
			if(m_TaskMain != null){
				_v[21] = m_TaskMain.GetState();
			}
			break;
		case 17:
			if(m_TaskMenu != null){
				_v[21] = m_TaskMenu.GetState();
			}
			break;
		case 18:
			if(m_TaskProblemSelect != null){
				_v[21] = m_TaskProblemSelect.GetState();
			}
			break;
		case 19:
			if(m_TaskProblemDownload != null){
				_v[21] = m_TaskProblemDownload.GetState();
			}
			break;
		case 20:
			if(m_TaskProblemFolder != null){
				_v[21] = m_TaskProblemFolder.GetState();
			}
			break;
		case 21:
			if(m_TaskProblemList != null){
				_v[21] = m_TaskProblemList.GetState();
			}
			break;
		case 22:
			if(m_TaskAuthorSelect != null){
				_v[21] = m_TaskAuthorSelect.GetState();
			}
			break;
		case 25:
			if(m_TaskRecord != null){
				_v[21] = m_TaskRecord.GetState();
			}
			break;
		case 26:
			if(m_TaskContinue != null){
				_v[21] = m_TaskContinue.GetState();
			}
			break;
		default:
			_v[21] = _v[2];
			break;
		}
		
		_v[1] = md;
		// Packs the request into one int: mode in the low 16 bits, state in the high 16. Example:
		// changeMode(17, 3) stores 0x00030011. Only one request is held, so a second call before
		// changeModeCheck replaces the first.
		_v[1] |= ((st << 16) & 0xffff0000) ;		//32bit構成のmodeに16bitのstateをくっつけて渡す
	}
	
	public void changeModeCheck(){
		// -1 marks no pending request. It is set again at the end, so each request is applied
		// once.
		if(_v[1] != -1){
			//新しくセットされたモードがある場合のみ処理を行う
			_v[0] = (_v[1] & 0x0000ffff);
			// The value is masked after the shift so that sign bits carried in by the arithmetic
			// shift are dropped.
			_v[2] = ((_v[1] >> 16) & 0x0000ffff);
			
			switch(_v[0]){
			case 8:
				if(m_TaskMain != null){
					m_TaskMain.SetState(_v[2]);
				}
				break;
			case 17:
				if(m_TaskMenu != null){
					m_TaskMenu.SetState(_v[2]);
				}
				break;
			case 18:
				if(m_TaskProblemSelect != null){
					m_TaskProblemSelect.SetState(_v[2]);
				}
				break;
			case 19:
				if(m_TaskProblemDownload != null){
					m_TaskProblemDownload.SetState(_v[2]);
				}
				break;
			case 20:
				if(m_TaskProblemFolder != null){
					m_TaskProblemFolder.SetState(_v[2]);
				}
				break;
			case 21:
				if(m_TaskProblemList != null){
					m_TaskProblemList.SetState(_v[2]);
				}
				break;
			case 22:
				if(m_TaskAuthorSelect != null){
					m_TaskAuthorSelect.SetState(_v[2]);
				}
				break;
			case 25:
				if(m_TaskRecord != null){
					m_TaskRecord.SetState(_v[2]);
				}
				break;
			case 26:
				if(m_TaskContinue != null){
					m_TaskContinue.SetState(_v[2]);
				}
				break;
			default:
				break;
			}
			
			_v[1] = -1;
		}
	}

	
	//セーブデータ初期化(全て初回起動状態)
	public void initLogicSaveData(){
		_v[25] = 0;
		_v[26] = 0;
		_v[27] = 2;
		_v[28] = 0;
		_v[29] = 0;
		_v[30] = 0;
		_v[31] = 0;
		_v[32] = 1;
		_v[33] = 1;
		_v[34] = 5;
		_v[35] = 1;
		_v[61] = 1;
		_v[62] = 0;
		_v[63] = 2;
		_v[65] = 0;
		_v[66] = 0;
		_v[70] = 0;
		_v[71] = 0;
		_v[72] = -1;
		_v[73] = 0;
		_v[74] = 0;

		m_nUpdateFlag = 0;											//総合アップデートフラグ
	}

	//データ引き継ぎ処理
	public void clearDataTakeover(){
		//ランキング初期化
		m_rankData.init();
		
		m_saveProblemInfo.Init();
		// The load result is kept in m_bBreakProblemFile. The save below runs only after every
		// field has been reset, so the reset values are what get written.
		m_bBreakProblemFile = m_saveProblemInfo.FileLoad(m_Context);
		m_strGpTranID = "";
		m_bGpSend = false;
		m_nUpdateFlag = 0;
		//セーブデータ保存(全て初期データ状態で保存)
		save();
	}

	/** タスクの基底クラス */
	abstract class TaskBase {
		public static final int CURSOR_TIMER_HALF = 20;
		public static final int CURSOR_TIMER_MAX = 40;
		protected int m_nCursorDrawCnt;
		protected int m_nTaskState;

		public void Init(){
			m_nTaskState = 0;
			m_nCursorDrawCnt = 0;
		}

		public void Resume(){}

		public void SetState(int state){
			m_nTaskState = state;
		}

		public int GetState(){
			return m_nTaskState;
		}

		public abstract void Draw();

		public abstract void Main();

		public abstract boolean onKeyDown(int keyCode, KeyEvent event);
	}
	
    /** セーブデータを保存 */
	public void save(){
		// tranID長が128文字までの前提
		int nStrMax = 128;

		byte[] buf = new byte[1024];
		int pos = 0;
		int work = 0;
		BsFile.intToByte(buf, pos, 1);		pos+=4;

		/// version1のセーブデータ領域
		BsFile.intToByte(buf, pos, _v[6]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[7]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[5]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[4]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[9]);	pos+=4;

		int i = 0;
		BsFile.intToByte(buf, pos, _v[24]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[25]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[26]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[27]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[28]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[29]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[30]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[31]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[32]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[33]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[34]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[35]);	pos+=4;

		BsFile.intToByte(buf, pos, _v[61]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[62]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[63]);	pos+=4;
		
		// tranIDを格納(128)
		byte[] tran_byte = m_strGpTranID.getBytes();
		int nTranLen = tran_byte.length;
		for(i=0 ; i < 128 ; ++i){
			if(i < nTranLen){
				buf[i+84] = tran_byte[i];
			}else{
				buf[i+84] = 0;
			}
		}
		pos += nStrMax;
		
		BsFile.intToByte(buf, pos, _v[65]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[66]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[67]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[70]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[71]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[72]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[73]);	pos+=4;
		
		// フリー会員フラグ
		if(m_bFreeMember)
			buf[pos++] = 1;
		else
			buf[pos++] = 0;

		// 予備領域
		nStrMax = 128;
		for(i=0 ; i < nStrMax ; ++i){
			// The hard-coded offset 241 equals pos here (212 + 7*4 + 1). Adding or removing a
			// field above must update it.
			buf[i+241] = 0;
		}
		pos += nStrMax;
		
		// 広告共通設定データ
		BsFile.intToByte(buf, pos, _v[74]);				pos+=4;
		BsFile.intToByte(buf, pos, _v[75]);				pos+=4;
		
		// ダイアログが表示中か
		work = m_bGCMSettingDialog ? 1 : 0;
		BsFile.intToByte(buf, pos, work);				pos+=4;
		
		BsFile.intToByte(buf, pos, m_nUpdateFlag);				pos+=4;

		// 保存
		BsFile.write(m_Context, "save.dat", buf, buf.length);
	}
	
	/** セーブデータを読み込む */
	private void load(){
		byte[] buf = new byte[1024];
		int pos = 0;
		int work_byte = 0;
		int i = 0;
		
		int ret = BsFile.read(m_Context, "save.dat", buf, buf.length);
		// 読み込んだ時にセーブデータのバージョンチェク
		int nSaveCode = BsFile.byteToInt(buf, pos);pos+=4;
		
		// セーブデータが正常なら
		if(ret == 0 && nSaveCode == 1){
			/// version1のセーブデータ領域
			_v[6] = BsFile.byteToInt(buf, pos);					pos+=4;
			_v[7] = BsFile.byteToInt(buf, pos);					pos+=4;
			_v[5] = BsFile.byteToInt(buf, pos);					pos+=4;
			_v[4] = BsFile.byteToInt(buf, pos);					pos+=4;
			_v[9] = BsFile.byteToInt(buf, pos);					pos+=4;

			_v[24] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[25] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[26] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[27] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[28] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[29] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[30] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[31] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[32] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[33] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[34] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[35] = BsFile.byteToInt(buf, pos);				pos+=4;

			_v[61] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[62] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[63] = BsFile.byteToInt(buf, pos);				pos+=4;
			
			m_strGpTranID = "";
			for(i=0 ; i < 128 ; ++i){
				// Each byte is widened to a char one by one, so the zero padding becomes NUL
				// characters. trim() then removes them, because NUL sorts below space.
				m_strGpTranID += (char)buf[i+84];
			}
			m_strGpTranID = m_strGpTranID.trim();
			pos += 128;
			
			_v[65] = BsFile.byteToInt(buf, pos);						pos+=4;
			_v[66] = BsFile.byteToInt(buf, pos);						pos+=4;
			_v[67] = BsFile.byteToInt(buf, pos);						pos+=4;
			_v[70] = BsFile.byteToInt(buf, pos);						pos+=4;
			_v[71] = BsFile.byteToInt(buf, pos);						pos+=4;
			_v[72] = BsFile.byteToInt(buf, pos);						pos+=4;
			_v[73] = BsFile.byteToInt(buf, pos);						pos+=4;
			
			// 0なら−１にする
			if(_v[72] == 0){
				_v[72] = -1;
			}
			
			// フリー会員フラグを取得
			if(buf[pos] == 1){
				m_bFreeMember = true;
			} else {
				m_bFreeMember = false;
			}
			pos++;
			
			// 予備領域
			pos += 128;
			
			// 広告共通設定データ
			_v[74] = BsFile.byteToInt(buf, pos);						pos+=4;
			_v[75] = BsFile.byteToInt(buf, pos);						pos+=4;
			
			// ダイアログが表示中かどうかを取得
			work_byte = BsFile.byteToInt(buf, pos);						pos+=4;
			m_bGCMSettingDialog = (work_byte == 1);
			
			m_nUpdateFlag = BsFile.byteToInt(buf, pos);						pos+=4;
			
		} else if(ret == -1){
			// ret == -1 deletes the file before rewriting defaults. Any other failure or a version
			// code other than 1 only rewrites defaults.
			BsFile.deleteFile(m_Context, "save.dat");
			initLogicSaveData();
			save();
			
		} else {
			initLogicSaveData();
			save();
		}
	}
	
	/** フリー会員かどうかを判定
	 * @return true : フリー会員, false : 通常会員*/
	public boolean isFreeMember() {
		return m_bFreeMember;
	}
	public void adjustFPS(){
		afterTime = System.nanoTime();
		timeDiff = afterTime - beforeTime;
		// The frame budget is 16,666,666 ns (1/60 s). For example, 10 ms of work with no oversleep
		// leaves 6,666,666 ns, and the sleep truncates that to 6 ms.
		sleepTime = 16666666L - timeDiff - overSleepTime;
		
		if( sleepTime > 0){
			try{
				Thread.sleep(sleepTime/1000000L);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			// The time slept beyond the request is carried into the next frame's budget, so late
			// wake-ups shorten the next sleep.
			overSleepTime = (System.nanoTime() - afterTime) - sleepTime;
		} else {
			overSleepTime = 0L;
			++noDelays;
			// After 16 frames in a row with no time to sleep, the thread yields once so other
			// threads still get to run.
			if( noDelays >= 16 ){
				Thread.yield();
				noDelays = 0;
			}
		}
		beforeTime = System.nanoTime();
	}
	
	/** ダイアログ復帰処理 */
	public void recoverParam(){
        // This runs once per stop: the flag is cleared first, so repeated calls do nothing until
        // m_bCallOnStop is set again.
        if(m_bCallOnStop){
        	m_bCallOnStop = false;
        	if(m_bMarketBindFlag && m_bBUAuthFlag){
				if(m_bBTDAuthFlag){
					m_bReAuthFlag = true;
				}else if(m_nBackConnectState != 300){
					if(m_prgConnectDialog != null){
						m_prgConnectDialog.dismiss();
						m_prgConnectDialog = null;
					}
			        m_bConnectingFlag = false;
				}
			}else{
				if(m_nBackConnectState == 300){
					BackReAuthInit();
				}
				if(m_prgDialog != null){
					m_prgDialog.dismiss();
					m_prgDialog = null;
				}
				CheckDialogDraw();
			}
	        NewUserAuthManager.get().closeRegistDialog(true);
	        NewUserAuthManager.get().closeRegistInfoDialog(true);
	        // Clears the mode and state that TaskAuthorSelect.Main records each frame.
	        _v[11]=0;
	        _v[19]=0;
			ResetMenuIndex();
			ResetTouchPoint();
        }
	}
	
	/** 広告SDK共通設定フラグを設定
	 * @param flg true : 完了, false : 未完了 */
	public void setGCMSettingFlag(boolean flg){
		_v[75] = flg ? 1 : 0;
	}
	
	/** 広告SDK共通設定フラグを取得
	 * @return true : 完了, false : 未完了 */
	public boolean getGCMSettingFlag(){
		if(_v[75] == 1){
			return true;
		}
		return false;
	}

	// 文字列のMD5ハッシュを算出するメソッド
	public static String getMD5Hash(String target) {
	    String hash = "";

		try{
	        byte[] srcBytes = target.getBytes("UTF-8");
	        MessageDigest md = MessageDigest.getInstance("MD5");
	        byte[] dstBytes = md.digest(srcBytes);
			// Signum 1 keeps the value non-negative; leading zeros are kept, so the result is
			// always 32 characters. It is "" if hashing throws.
			hash = String.format("%032x", new BigInteger(1, dstBytes));
		}catch(Exception e){}
        return hash;
	}

	/** 作者選択 */
	class TaskAuthorSelect extends TaskBase{
		private GameButton[] m_btnAuthor;
		
		TaskAuthorSelect(){
			m_btnAuthor = new GameButton[10];
		}
		
		public void Init(){
			super.Init();
			for(int i = 0 ; i < 10; ++i){
				m_btnAuthor[i] = new GameButton();
			}
		}

		public void Resume(){
			// Any earlier texture is released before a new 512 texture is created, so repeated
			// Resume calls do not keep the old one.
			if(image[3] != null) {
				image[3].release();
				image[3] = null;
			}
			image[3] = BsImage.createImage(512);

			for(int i = 0 ; i < m_authorList.GetExistListNum() ; ++i){
				// Each author name gets its own 19-pixel row at y = i*19+1. Draw reads the same
				// rows back with the returned widths.
				m_nSysTextureAuthorWidth[i] = createStringTexture(""+m_authorList.GetAuthorName(i),0*2+1,i*19+1);
			}
			
		}
		
		public void Main(){
			_v[11]=_v[0];
			_v[19]=m_nTaskState;
			// The case fall-through is deliberate: init states 0, 1, 4 and 6 also run the
			// following states in the same frame.
			switch(m_nTaskState){
			case 0: authorStateInit();
			case 1: authorStateDownInit();
			case 2: authorStateDown();
				break;
			case 3:
				touchAction();
				authorStateMain();
				break;
			case 4: authorStateReturnUpInit();
			case 5: authorStateReturnUp();
				break;
			case 6: authorStateGotSelectUpInit();
			case 7: authorStateGotSelectUp();
				break;
			}
		}
		
		public void Draw(){
			int i,nPosX;
			screenClear();
			BsCanvas.getGL().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        	
			m_bsDrawEx.setTexture(2, 1024.0F);

            commonDrawLineBg();
			DrawButton();

			m_bsDrawEx.render(BsCanvas.getGL());

            m_bsDrawEx.setTexture(3, 512.0F);
			
			nPosX = getDrawPosX(46);
			for(i = 0 ; i < 10 ; ++i){
				if(m_btnAuthor[i] != null && m_btnAuthor[i].isEnable()){
					m_bsDrawEx.draw(nPosX,m_btnAuthor[i].getY(),1,i*19 + 1,
							m_nSysTextureAuthorWidth[i],19);
				}
			}
			
			m_bsDrawEx.render(BsCanvas.getGL());

            m_bsDrawEx.setTexture(2, 1024.0F);

			m_objBlockBg.draw();

			if(m_nTaskState == 3)
			DrawSubTitle();

			m_bsDrawEx.render(BsCanvas.getGL());
			
		}
		
		public boolean onKeyDown(int keyCode, KeyEvent event){
			boolean handle = false;
			
	    	switch(keyCode){
	    	case KeyEvent.KEYCODE_BACK:
	    		// Back only starts the exit animation while buttons are active (state 3). It is
	    		// still consumed in every state.
	    		if(m_nTaskState == 3){
	    			// A nameID of -1 tells the next mode that no author was chosen. Both exit
	    			// paths switch to mode 19.
	    			m_downloadCnf.nameID = -1;
	    			m_nTaskState = 4;
	    		}
	    		handle = true;
				break;
	    	case KeyEvent.KEYCODE_MENU:
	    		((Activity)m_Context).openOptionsMenu();
	    		handle = true;
		      	break;
	    	}

			return handle;
		}
		
		private void touchAction(){
			int i;
			int nMovedIdx;
			int nEndedIdx;
			
            if(BsTouchSynchronizer.isDownEvent(m_nTouchAction)){
				// A began point of -1 means no press is being tracked. A second down event during
				// a press cancels it instead of starting a new one.
				if((m_nBeganPoint.x != -1) && (m_nBeganPoint.y != -1)){
					ResetMenuIndex();
					ResetTouchPoint();
				}else{
					i = checkHitButton(m_nTouchPos.x,m_nTouchPos.y);
					if(i != -1){
						m_nBeganIdx = i;
						m_nMovedIdx = i;
						m_nBeganPoint.x = m_nTouchPos.x;
						m_nBeganPoint.y = m_nTouchPos.y;
					}
				}
			}else if(BsTouchSynchronizer.isMoveEvent(m_nTouchAction)){
				if((m_nBeganPoint.x != -1) && (m_nBeganPoint.y != -1)){
					m_nMovedPoint.x = m_nTouchPos.x;
					m_nMovedPoint.y = m_nTouchPos.y;
					
	      	   		nMovedIdx = checkHitButton(m_nTouchPos.x,m_nTouchPos.y);
	    			if(nMovedIdx == m_nBeganIdx){
	    				m_nMovedIdx = m_nBeganIdx;
	    			}
	    			else{
	    				clearHitFlg();
	    				m_nMovedIdx = -1;
	    			}
				}
			}
			else if(BsTouchSynchronizer.isUpEvent(m_nTouchAction)){
				if((m_nBeganPoint.x != -1) && (m_nBeganPoint.y != -1)){
	    			nEndedIdx = checkHitButton(m_nTouchPos.x,m_nTouchPos.y);
	    			// An author is selected only when the release lands on the same button that
	    			// was pressed.
	    			if(nEndedIdx == m_nBeganIdx){
	    				playSE(8);
	    				m_nSelectedIdx = nEndedIdx;
	    	      	   	m_downloadCnf.nameID = m_authorList.GetAuthorID(nEndedIdx);
	    				m_nTaskState = 6;
	    			}
	    			else{
	    				ResetMenuIndex();
	    			}
				}
				clearHitFlg();
				ResetTouchPoint();
			}
		}

		private int checkHitButton(int nX, int nY){
			int i;
			
			for(i=0;i < 10 ;++i){
				if(m_btnAuthor[i] != null && m_btnAuthor[i].isEnable() && m_btnAuthor[i].isHit(nX, nY)){
					return i;
				}
			}
			
			return -1;
		}
		private void clearHitFlg(){
			int i;

			for(i=0;i < 10 ;++i){
				if(m_btnAuthor[i] != null){
					m_btnAuthor[i].clearHit();
				}
			}

		}
		
		private void setBlockAnime(int nAnime){
			m_objBlockBg.setAnime(1,4,18,
					28,nAnime);	
		}
		
		// 作者選択画面初期化
		private void authorStateInit(){
			m_objBlockBg.init();
    		/// ボタン初期化
    		int nStartX = getDrawPosX(0);
    		int nStartY = getDrawPosY(-195);
    		// y方向ずらし
    		int nAddY = 50;
    		for(int i = 0 ; i < 10 ; ++i){
    			// Buttons are stacked 50 pixels apart starting at offset -195. Those past the
    			// existing author count are disabled, so they are neither drawn nor hit.
    			SetButtonInfo(m_btnAuthor[i], nStartX, nStartY, 380,
    					381);
    			nStartY += nAddY;
    			// 作者数
    			if(i >= m_authorList.GetExistListNum()){
    				m_btnAuthor[i].setEnable(false);
    			}
    		}		
			
			// Resume runs here too, so the name textures are built on first entry as well as after
			// a resume.
			Resume();
			ResetMenuIndex();
			ResetTouchPoint();
			m_nTaskState = 1;
		}		
		
		/// 1 : ブロック下がってきてる状態
		private void authorStateDownInit(){
			setBlockAnime(1);
			m_nTaskState = 2;
		}
		private void authorStateDown(){
			if(!m_objBlockBg.doAnime()){
				m_nTaskState = 3;
			}
		}
		
		/// 3 : ボタン操作
		private void authorStateMain(){
		}

		/// 4 : 戻るボタン押下時のブロック上げ
		private void authorStateReturnUpInit(){
			setBlockAnime(2);
			m_nTaskState = 5;
		}
		private void authorStateReturnUp(){
			if(!m_objBlockBg.doAnime()){
				changeMode(19, 0);
			}
		}
		
		private void authorStateGotSelectUpInit(){
			setBlockAnime(2);
			m_nTaskState = 7;
		}
		private void authorStateGotSelectUp(){
			if(!m_objBlockBg.doAnime()){
				changeMode(19, 0);
			}
		}
		
		private void DrawButton(){
			int i,nPosX,nTen,nOne;
			int nTenPosX,nOnePosX;
			
			nPosX = getDrawPosX(-163);
			nTenPosX = getDrawPosX(-131);
			nOnePosX = getDrawPosX(-109);
			
			for(i=0;i < 10 ;++i){
				if(m_btnAuthor[i] != null && m_btnAuthor[i].isEnable()){
					DrawImageEx(2, m_btnAuthor[i].getTextureID(), 
							m_btnAuthor[i].getX(), m_btnAuthor[i].getY());
					DrawImageEx(2, 303, 
							nPosX, m_btnAuthor[i].getY());
					// The label is the 1-based index split into digits. For example, i = 9 gives 1
					// and 0, drawn with images 270 and 269.
					nTen = (i + 1) / 10;
					nOne = (i + 1) % 10;
					
					DrawImageEx(2, 269 + nTen, 
							nTenPosX, m_btnAuthor[i].getY());
					DrawImageEx(2, 269 + nOne, 
							nOnePosX, m_btnAuthor[i].getY());
				}
			}
			
			
		}
		
		/// 作者選択
		private void DrawSubTitle(){
	    	DrawImageEx(2, 327,
	    			getDrawPosX(0), getDrawPosY(-353));
	    	DrawImageEx(2, 341,
	    			getDrawPosX(0), getDrawPosY(-353));
		}
	}

    /**
     * コンティニュー画面のタスク
     */
    class TaskContinue extends TaskBase {
    	public static final int TASKCONTINUE_STATE_INIT = 0;
    	public static final int TASKCONTINUE_STATE_DOWN_INIT = 1;
    	public static final int TASKCONTINUE_STATE_DOWN = 2;
    	public static final int TASKCONTINUE_STATE_MAIN = 3;
    	public static final int TASKCONTINUE_STATE_RETURN_UP_INIT = 4;
    	public static final int TASKCONTINUE_STATE_RETURN_UP = 5;
    	public static final int TASKCONTINUE_STATE_GOTO_SELECT_UP_INIT = 6;
    	public static final int TASKCONTINUE_STATE_GOTO_SELECT_UP = 7;
    	public static final int TASKCONTINUE_STATE_TRIAL_END_INIT = 8;
    	public static final int TASKCONTINUE_STATE_TRIAL_END = 9;
    	public static final int TASKCONTINUE_STATE_TRIAL_END_CATALOG = 10;

    	public static final int CONTINUE_BTN_NEXT = 0;
    	public static final int CONTINUE_BTN_TITLE = 1;
    	public static final int CONTINUE_BTN_EXIT = 2;
    	public static final int CONTINUE_BTN_MAX = 3;

    	private GameButton[] m_btnSelect = new GameButton[CONTINUE_BTN_MAX];

    	TaskContinue() {
    		super();
    	}

    	public void Init() {
    		super.Init();

    		int i;
    		for (i = 0; i < CONTINUE_BTN_MAX; i++) {
    			m_btnSelect[i] = new GameButton();
    		}

    	}

    	public void Resume() {
    	}

    	public void Main() {

			// With _v[12] at 1 this task runs only the trial-end dialog: buttons are neither drawn
			// nor touchable, and contiStateInit jumps straight to TRIAL_END_INIT.
			if (_v[12] == 1) {
				_v[11] = 17;
				_v[19] = 0;
			}else {
				_v[11] = _v[0];
				_v[19] = m_nTaskState;
			}

    	    // Each *_INIT case has no break and falls into its running state, so the setup and the
    	    // first step of the animation or dialog poll happen in the same frame.
    	    switch (m_nTaskState) {
			case TASKCONTINUE_STATE_INIT:
				contiStateInit();
				break;
			case TASKCONTINUE_STATE_DOWN_INIT:
				contiStateDownInit();
			case TASKCONTINUE_STATE_DOWN:
				contiStateDown();
				break;
			case TASKCONTINUE_STATE_MAIN:
				contiStateMain();
				break;
			case TASKCONTINUE_STATE_RETURN_UP_INIT:
				contiStateReturnUpInit();
			case TASKCONTINUE_STATE_RETURN_UP:
				contiStateReturnUp();
				break;
			case TASKCONTINUE_STATE_GOTO_SELECT_UP_INIT:
				contiStateGotSelectUpInit();
			case TASKCONTINUE_STATE_GOTO_SELECT_UP:
				contiStateGotSelectUp();
				break;
			case TASKCONTINUE_STATE_TRIAL_END_INIT:
				contiStateTrialEndInit();
			case TASKCONTINUE_STATE_TRIAL_END:
				contiStateTrialEnd();
				break;
			default:
				break;
			}
    	}

    	public void Draw() {
			screenClear();

    	    // Standard alpha blending for the textured draws that follow.
    	    getGL().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

    		m_bsDrawEx.setTexture(2, 1024.0f);

    		commonDrawLineBg();

			if (_v[12] == 0) {
				DrawButton();
			}

    		m_objBlockBg.draw();

    		m_bsDrawEx.render(getGL());
   	}

    	public boolean onKeyDown(int keyCode, KeyEvent event) {
    		boolean ret = true;
    		switch (keyCode) {
    		case KeyEvent.KEYCODE_MENU:
    			((Activity) m_Context).openOptionsMenu();
    			break;

    		// Back is consumed here but does nothing on this screen.
    		case KeyEvent.KEYCODE_BACK:
    			break;

    		default:
    			ret = false;
    			break;
    		}

    		return ret;
    	}

    	private void touchAction() {
    		int idx;
    		// m_nBeganPoint at -1 means no press is being tracked. A second down while one is
    		// tracked cancels both instead of starting a new press.
    		if (BsTouchSynchronizer.isDownEvent(m_nTouchAction)) {
    			if (m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1){
    				ResetMenuIndex();
    				ResetTouchPoint();
    			}else {
    				idx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
    				// A press that misses every button is ignored and leaves the began point at
    				// -1, so the later move and up events do nothing.
    				if (idx == -1) {
    				} else {
    					m_nBeganIdx = idx;
    					m_nMovedIdx = idx;
    					m_nBeganPoint.x = m_nTouchPos.x;
    					m_nBeganPoint.y = m_nTouchPos.y;
    				}
    			}
    		} else if (BsTouchSynchronizer.isMoveEvent(m_nTouchAction)) {
    			if (m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1){
    				m_nMovedPoint.x = m_nTouchPos.x;
    				m_nMovedPoint.y = m_nTouchPos.y;
    				idx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
    				// Sliding off the pressed button clears its highlight, but the press stays
    				// tracked: sliding back onto the same button re-arms it.
    				if (idx == m_nBeganIdx) {
    					m_nMovedIdx = m_nBeganIdx;
    				} else {
    					clearHitFlg();
    					m_nMovedIdx = -1;
    				}
    			}
    		} else if (BsTouchSynchronizer.isUpEvent(m_nTouchAction)) {
    			if (m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1) {
    				idx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
    				// A button fires only when the finger is lifted over the same button it went
    				// down on.
    				if (idx == m_nBeganIdx) {
    					playSE(8);
    					m_nSelectedIdx = idx;
    					switch (idx) {
    					case CONTINUE_BTN_NEXT:
    						m_nTaskState = TASKCONTINUE_STATE_GOTO_SELECT_UP_INIT;
    						break;
    					case CONTINUE_BTN_TITLE:
    						m_nTaskState = TASKCONTINUE_STATE_RETURN_UP_INIT;
    						break;
    					case CONTINUE_BTN_EXIT:
    						// Exit changes mode directly and leaves the task state unchanged.
    						changeMode(3, 0);
    						break;
    					default:
    						break;
    					}
    				} else {
    					ResetMenuIndex();
    				}
    			}
    			// Hit flags and the touch point are reset on every up event, whether or not a
    			// button fired.
    			clearHitFlg();
    			ResetTouchPoint();
    		}
    	}

    	/**
    	 * Returns the first enabled button under the point, in CONTINUE_BTN order, or -1 when none
    	 * is hit.
    	 */
    	private int checkHitButton(int px, int py) {
    		int i;
    		for (i=0; i< CONTINUE_BTN_MAX;i++){
    			if (m_btnSelect[i] != null && m_btnSelect[i].isEnable()) {
    				if (m_btnSelect[i].isHit(px, py)) {
    					return i;
    				}
    			}
    		}
    		return -1;
    	}

    	private void clearHitFlg() {
    		int i;
    		for (i = 0; i < CONTINUE_BTN_MAX; i++) {
    			if ( m_btnSelect[i] != null){
    			m_btnSelect[i].clearHit();
    			}
    		}
    	}


    	private void setBlockAnime(int anime) {
    		// setBlockAnime(1) is used when the dialog comes down and setBlockAnime(2) when it
    		// goes up. doAnime() returning false marks the end of the animation.
    		m_objBlockBg.setAnime(1, 10, 18, 13, anime);
    	}

    	private void contiStateInit() {
    		int nStartX,nStartY;
    		int i;

    		m_objBlockBg.init();
    		ResetMenuIndex();
    		ResetTouchPoint();

			if (_v[12] == 1) {
				m_nTaskState = TASKCONTINUE_STATE_TRIAL_END_INIT;
			}else {
	            // Buttons are stacked 90 px apart, starting 90 px above the draw origin: offsets
	            // -90, 0 and +90 for NEXT, TITLE and EXIT.
	            nStartX = getDrawPosX(0);
	            nStartY = getDrawPosY(-90);

	            for (i = 0; i < CONTINUE_BTN_MAX; i++) {
	        		SetButtonInfo(m_btnSelect[i], nStartX, nStartY, 259, 260);
	        		nStartY+=90;
	            }

	    		m_nTaskState = TASKCONTINUE_STATE_DOWN_INIT;
			}

    	}

    	private void contiStateDownInit() {
    		//続けるダイアログ下降
    		setBlockAnime(1);
    		m_nTaskState = TASKCONTINUE_STATE_DOWN;
    	}

    	private void contiStateDown() {
    		if (!m_objBlockBg.doAnime()) {
    			/* 終了 */
    			m_nTaskState = TASKCONTINUE_STATE_MAIN;
    		}
    	}

    	private void contiStateMain() {
			if (_v[12] == 0) {
        		touchAction();
			}
    	}

    	private void contiStateReturnUpInit() {
    		setBlockAnime(2);
    		m_nTaskState = TASKCONTINUE_STATE_RETURN_UP;
    	}

    	private void contiStateReturnUp() {
    		if (!m_objBlockBg.doAnime()) {
    			/* 終了 */
        		stopAllSound();
        		changeMode(17, 0);
    		}
    	}

    	private void contiStateGotSelectUpInit() {
    		setBlockAnime(2);
    		m_nTaskState = TASKCONTINUE_STATE_GOTO_SELECT_UP;

    	}

    	private void contiStateGotSelectUp() {
    		if (!m_objBlockBg.doAnime()) {
    			/* 終了 */
        		stopAllSound();
        		playBGM(4);
        		changeMode(18, 0);
    		}
    	}

    	private void contiStateTrialEndInit() {
    		//試用版終了
    		final int[] btnIdTbl = {
    				R.id.BtnTrialendRegist,
    				R.id.BtnTrialendAppli,
    				R.id.BtnTrialendTitle};

    		// btnParam[i].id follows btnIdTbl order, and contiStateTrialEnd compares against these
    		// ids.
    		BsCustomDialogParams[] btnParam = new BsCustomDialogParams[btnIdTbl.length];
    		int i;

    		for (i = 0; i < btnIdTbl.length; i++) {
    			btnParam[i] = new BsCustomDialogParams();
                btnParam[i].id = btnIdTbl[i];
    		}

            initAppliCatalog();

            m_Dialog.setTitle("");
            m_Dialog.setItemCaption(2, m_Context.getString(R.string.trial_end_message));

            m_Dialog.setCustomDialogParams( R.layout.trialend_dialog,
  	               0,
  	               btnParam );

            // The dialog is shown once here. The state then moves on, so it is not recreated every
            // frame.
            m_Dialog.doShowDialog(3, 0, true);

            m_nTaskState = TASKCONTINUE_STATE_TRIAL_END;
    	}

    	private void contiStateTrialEnd() {
            // Polled every frame. Until a button is pressed the id matches no case and nothing
            // happens.
            int nRetCode = m_Dialog.getCustomViewID();
            switch ( nRetCode )
            {
            default:
                break;
            case R.id.BtnTrialendRegist:
           		m_app.siteJump(m_Context, m_Context.getString(R.string.url_signup));
        		stopAllSound();
        		changeMode(17, 0);
                break;
            case R.id.BtnTrialendAppli:
        		stopAllSound();
        		changeMode(17, 0);
           		m_app.siteJump(m_Context, "https://games-portal.example/googleplay/index.html");
                break;
            case R.id.BtnTrialendTitle:
        		stopAllSound();
        		changeMode(17, 0);
            	break;
            }

            // Cancelling the dialog also returns to mode 17, the same as the title button.
            if (m_Dialog.IsCanceled())
            {
        		stopAllSound();
        		changeMode(17, 0);
            }
    	}

    	private void DrawButton() {
    		/* ボタンを表示する */
    		int i;

    		for (i = 0; i < CONTINUE_BTN_MAX; i++) {
    			if (m_btnSelect[i] != null && m_btnSelect[i].isEnable()) {
    				DrawImageEx(2, m_btnSelect[i].getTextureID(), m_btnSelect[i].getX(),
    						m_btnSelect[i].getY());
    				// The label image 402+i is drawn over the button image, so label order must
    				// follow the CONTINUE_BTN indices.
    				DrawImageEx(2, 402 + i, m_btnSelect[i].getX(),
    						m_btnSelect[i].getY());
    			}
    		}
    	}
    }

    /**
     * タスクlist
     */
    class TaskProblemList extends TaskBase {
    	private static final int PRB_LIST_STATE_INIT = 0;
    	private static final int PRB_LIST_STATE_DOWN_INIT = 1;
    	private static final int PRB_LIST_STATE_DOWN = 2;
    	private static final int PRB_LIST_STATE_MAIN = 3;
    	private static final int PRB_LIST_STATE_UP_INIT = 4;
    	private static final int PRB_LIST_STATE_UP = 5;
    	private static final int PRB_LIST_STATE_RETURN_UP_INIT = 6;
    	private static final int PRB_LIST_STATE_RETURN_UP = 7;
    	private static final int PRB_LIST_STATE_DELETE_DIALOG_INIT = 8;
    	private static final int PRB_LIST_STATE_DELETE_DIALOG = 9;
    	private static final int PRB_LIST_STATE_DELETE = 10;
    	private static final int PRB_LIST_STATE_PROBLEM_NONE_INIT = 11;
    	private static final int PRB_LIST_STATE_PROBLEM_NONE = 12;
    	private static final int PRB_LIST_STATE_SELECT_DIALOG_INIT = 13;
    	private static final int PRB_LIST_STATE_SELECT_DIALOG = 14;
    	private static final int PRB_LIST_STATE_DELNONE_DIALOG_INIT = 15;
    	private static final int PRB_LIST_STATE_DELNONE_DIALOG = 16;
    	private static final int SELECT_MODE_NORMAL = 0;
    	private static final int SELECT_MODE_DELETE = 1;

    	private static final int SHOW_SCROLL_LIST_NUM = 10;
    	private static final int LIST_ONCE_HEIGHT = 50;
    	private static final int SCROLL_START_ABS_Y = 20;
    	private static final int SCROLL_BAR_HEIGHT_MAX = 500;

        private int m_nStartIndex;
        private GameButton[] m_btnList = new GameButton[23];
        private int[] m_nAnswerIndex = new int[23];

        private boolean m_bDelIndexFlg[] = new boolean[20];
        private boolean m_bStartFlg;
        private boolean m_bMoving;
        private boolean m_bScrollBarFullFlg;
        private int m_nListMax;
        private int m_nNextState;
        private int m_nMoveSpeed;
        private int m_nTouchMoveCnt;
        private int m_nDelCnt;
        private int m_nDelAnimeCnt;
        private int m_nSelectMode;
        private Size m_sizeScrollBar = new Size();
        private int m_nScrollY;
        private int m_nScrollBarY;
        private int m_nFlingFlg;
        private int m_nBeganY;
        private int m_nLimitScrollBarUp;
        private int m_nLimitScrollBarDown;
        private int m_nTargetY;

        private int m_nNumIndex[] = new int[8];

        private String m_strDelCompList;

        TaskProblemList() {
            super();
        }

        public void Init() {
            super.Init();
            int i;

            for (i = 0; i < 23; i++) {
                m_btnList[i] = new GameButton();
            }
        }

        public void Resume() {
            if (m_TaskProblemSelect != null) {
                m_TaskProblemSelect.ClearPackInfo();
                int i, nStart, nEnd, nRest;
                // _v[49] picks a page of 20 packs. With 45 packs, page 2 loads 40..44 and page 0
                // loads 0..19. If the page starts past the last pack, nRest is negative and
                // nothing loads.
                nStart = _v[49] * 20;
                nRest = m_saveProblemInfo.GetPackNum()
                        - _v[49] * 20;
                if (nRest > 20) {
                    nEnd = nStart + 20;
                } else {
                    nEnd = nStart + nRest;
                }
                for (i = nStart; i < nEnd; i++) {
                    m_TaskProblemSelect.LoadPackData(i, false);
                }
            }
        }

        public void Main() {
            _v[11] = _v[0];
            _v[19] = m_nTaskState;
            switch (m_nTaskState) {
            	// INIT falls through DOWN_INIT into DOWN, so all three run in one frame.
            	case PRB_LIST_STATE_INIT:
            		prbListStateInit();
            	case PRB_LIST_STATE_DOWN_INIT:
					prbListStateDownInit();
            	case PRB_LIST_STATE_DOWN:
					prbListStateDown();
            		break;
            	case PRB_LIST_STATE_MAIN:
            		touchAction();
            		// The cursor timer wraps from 39 back to 0 (CURSOR_TIMER_MAX is 40).
            		m_nCursorDrawCnt = (m_nCursorDrawCnt  + 1) % CURSOR_TIMER_MAX;
            	    if (m_bMoving) {
            	    	AutoMoving();
            	    }else {
                   	    prbListStateMain();
            	    }
                   	if (m_bScrollBarFullFlg) {
                   		m_nScrollBarY = m_nLimitScrollBarUp - m_nScrollY;
                   	}else {
                   		m_nScrollBarY = m_nLimitScrollBarUp - m_nScrollY;
                   	}

                	// The scroll bar position is clamped to [m_nLimitScrollBarUp,
                	// m_nLimitScrollBarDown] whatever the scroll offset.
                	if (m_nScrollBarY <= m_nLimitScrollBarUp) {
                		m_nScrollBarY = m_nLimitScrollBarUp;
                	}
                	if (m_nScrollBarY >= m_nLimitScrollBarDown) {
                		m_nScrollBarY = m_nLimitScrollBarDown;
                	}
            		break;
            	case PRB_LIST_STATE_UP_INIT:
            		prbListStateUpInit();
            	case PRB_LIST_STATE_UP:
            		prbListStateUp();
            		break;
            	case PRB_LIST_STATE_RETURN_UP_INIT:
            		prbListStateReturnUpInit();
            	case PRB_LIST_STATE_RETURN_UP:
            		prbListStateReturnUp();
            		break;
            	case PRB_LIST_STATE_DELETE_DIALOG_INIT:
            		prbListStateDeleteDialogInit();
            	case PRB_LIST_STATE_DELETE_DIALOG:
            		prbListStateDeleteDialog();
            		break;
            	case PRB_LIST_STATE_DELETE:
            		prbListStateDelete();
            		break;
            	case PRB_LIST_STATE_PROBLEM_NONE_INIT:
            		prbListStateProblemNoneInit();
            	case PRB_LIST_STATE_PROBLEM_NONE:
            		prbListStateProblemNone();
            		break;
            	case PRB_LIST_STATE_SELECT_DIALOG_INIT:
            		prbListStateSelectDialogInit();
            	case PRB_LIST_STATE_SELECT_DIALOG:
            		prbListStateSelectDialog();
            		break;
            	case PRB_LIST_STATE_DELNONE_DIALOG_INIT:
            		prbListStateDelnoneDialogInit();
            	case PRB_LIST_STATE_DELNONE_DIALOG:
            		prbListStateDelnoneDialog();
            		break;
            	default:
            		break;
            }
        }

        public void Draw() {
        	int posX, i;
			screenClear();

    	    getGL().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

    		m_bsDrawEx.setTexture(2, 1024.0f);

    		commonDrawLineBg();

    		DrawButton();

    		// Each batch is rendered before the texture is switched. The list rows below use
    		// texture 3 and the overlays after them use texture 2 again.
    		m_bsDrawEx.render(getGL());

    		m_bsDrawEx.setTexture(3, 512.0f);

			posX = getDrawPosX(64);
    		// Covers up to 20 rows starting at m_nStartIndex, two screens of SHOW_SCROLL_LIST_NUM.
    		for (i = 0; i < SHOW_SCROLL_LIST_NUM * 2;i++) {
				if (m_btnList[i] != null && m_btnList[i].isEnable()) {
					// The answer image is drawn only for packs with status 3 or 4, and only for
					// rows inside the visible list area.
					if ((m_saveProblemInfo.GetPackStatus(m_nStartIndex + i) == SaveProblemInfo.STATUS_CLEAR) ||
							(m_saveProblemInfo.GetPackStatus(m_nStartIndex + i) == SaveProblemInfo.STATUS_CLEAR_NOPOINT)) {
						if (IsListArea(m_btnList[i].getY())) {
							// The image is a 19 px high row of texture 3 chosen by m_nAnswerIndex;
							// its width comes from m_nSysTextureWidth for that index.
							m_bsDrawEx.draw(posX, m_btnList[i].getY(), 1,
								m_nAnswerIndex[i] * 19,
								m_nSysTextureWidth[m_nAnswerIndex[i]],
								19, 4);
						}
					}
				}
			}

    		m_bsDrawEx.render(getGL());

    		m_bsDrawEx.setTexture(2, 1024.0f);

    		// Drawn after the list rows, so this layer is on top of them.
    		commonDrawLineBgForList();

    		DrawButtonSub();

    		DrawOtherObject();


    		if (!m_bStartFlg) {
    			DrawUDCursor();
    		}
    		m_objBlockBg.draw();

    		// The subtitle is drawn in the main, dialog and delete states, but not while the list
    		// slides down or up.
    		if ((m_nTaskState == PRB_LIST_STATE_MAIN) ||
    				(m_nTaskState == PRB_LIST_STATE_SELECT_DIALOG) ||
    				(m_nTaskState == PRB_LIST_STATE_SELECT_DIALOG_INIT) ||
    				(m_nTaskState == PRB_LIST_STATE_DELNONE_DIALOG) ||
    				(m_nTaskState == PRB_LIST_STATE_DELNONE_DIALOG_INIT) ||
    				(m_nTaskState == PRB_LIST_STATE_DELETE_DIALOG_INIT) ||
    				(m_nTaskState == PRB_LIST_STATE_DELETE_DIALOG) ||
    				(m_nTaskState == PRB_LIST_STATE_DELETE)) {
    			DrawSubTitle();
    		}

    		m_bsDrawEx.render(getGL());
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
    		boolean ret = true;
    		switch (keyCode) {
    		case KeyEvent.KEYCODE_MENU:
    			((Activity) m_Context).openOptionsMenu();
    			break;

    		case KeyEvent.KEYCODE_BACK:
        		// Back works only in the main state. It sets next state 20 and starts the return
        		// animation. In other states the key is still consumed.
        		if (m_nTaskState == PRB_LIST_STATE_MAIN) {
        			m_nNextState = 20;
    				m_nTaskState = PRB_LIST_STATE_RETURN_UP_INIT;
        		}
    			break;

    		default:
    			ret = false;
    			break;
    		}

    		return ret;
    	}

		private void touchAction()
		{
			if (BsTouchSynchronizer.isDownEvent(m_nTouchAction))
			{
				// A press already being tracked is abandoned on a second down event.
				if ((m_nBeganPoint.x != -1) && (m_nBeganPoint.y != -1))
				{
					ResetMenuIndex();
					ResetTouchPoint();
					return;
				}
				// Presses are ignored while the list is springing back.
				if (!m_bMoving)
				{
					m_nBeganY = m_nTouchPos.y;
					int nBeganIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
					if (nBeganIdx != -1)
					{
						m_nBeganIdx = m_nMovedIdx = nBeganIdx;
						m_nBeganPoint.x = m_nTouchPos.x;
						m_nBeganPoint.y = m_nTouchPos.y;
						m_bStartFlg = true;
					}
				}
			}
			else if (BsTouchSynchronizer.isMoveEvent(m_nTouchAction))
			{
				if ((m_nBeganPoint.x == -1) || (m_nBeganPoint.y == -1)) return;

				if (!m_bMoving && m_bStartFlg)
				{
					m_nMovedPoint.x = m_nTouchPos.x;
					m_nMovedPoint.y = m_nTouchPos.y;

					int nMovedIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
					if (nMovedIdx == m_nBeganIdx)
					{
						m_nMovedIdx = m_nBeganIdx;
					}
					else
					{
						clearHitFlg();
						m_nMovedIdx = -1;
					}

					if (m_nListMax > 10)
					{
						int nSubY = m_nBeganY - m_nTouchPos.y;
						if (nSubY != 0)
						{
							m_nBeganY = m_nTouchPos.y;
							m_nScrollY -= nSubY;
							// A drag may overshoot by 100 past either end. The release handler
							// then scrolls back into range.
							if (m_nScrollY > 100)
							{
								m_nScrollY = 100;
							}
							else if (m_nScrollY < GetLimitDown()-100)
							{
								m_nScrollY = GetLimitDown()-100;
							}
							m_nTouchMoveCnt -= nSubY;
						}
					}
				}
				if (m_nListMax > 10)
				{
					UpdateListPosY(m_nScrollY);
					int nAbs = ABS(m_nTouchMoveCnt);
					// Once the drag adds up to 20 pixels in either direction, the press is
					// cancelled so a scroll does not count as a tap.
					if (nAbs >= 20)
					{
						clearHitFlg();
						ResetMenuIndex();
					}
				}
			}
			else if (BsTouchSynchronizer.isUpEvent(m_nTouchAction))
			{
				if ((m_nBeganPoint.x != -1) && (m_nBeganPoint.y != -1))
				{
					int nEndedIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
					if ((nEndedIdx == m_nBeganIdx) && (m_nBeganIdx != -1))
					{
						playSE(8);

						m_nSelectedIdx = nEndedIdx;

						// Button 20 enters delete mode. In delete mode it confirms: nothing
						// selected goes to state 15, a selection goes to state 8.
						if (nEndedIdx == 20)
						{
							if (m_nSelectMode==SELECT_MODE_NORMAL)
							{
								ArrayDataInit(m_bDelIndexFlg, false);
								m_nDelCnt = 0;
								changeSelectMode(SELECT_MODE_DELETE);
							}
							else
							{
								if (m_nDelCnt == 0)
								{
									m_nTaskState = PRB_LIST_STATE_DELNONE_DIALOG_INIT;
								}
								else
								{
									m_nTaskState = PRB_LIST_STATE_DELETE_DIALOG_INIT;
								}
							}
						}
						else if (nEndedIdx == 21)
						{
							// Button 21 sorts by status in normal mode and leaves delete mode
							// otherwise.
							if (m_nSelectMode == SELECT_MODE_NORMAL)
							{
								SortProblem(0);
							}
							else
							{
								changeSelectMode(SELECT_MODE_NORMAL);
							}
						}
						else if (nEndedIdx == (21+1))
						{
							SortProblem(1);
						}
						else
						{
							if (m_nSelectMode==SELECT_MODE_NORMAL)
							{
								if (m_nBeganIdx != -1)
								{
									_v[50] = nEndedIdx;
									_v[64] = 21;
									m_nNextState = 18;
									m_nTaskState = PRB_LIST_STATE_RETURN_UP_INIT;
								}
							}
							else
							{
								if (m_nBeganIdx != -1)
								{
									if (m_bDelIndexFlg[nEndedIdx])
									{
										m_bDelIndexFlg[nEndedIdx] = false;
										m_btnList[nEndedIdx].setTextureID(382, 381);
										m_nDelCnt--;
										// m_nDelCnt is kept within 0..20, the number of list rows.
										if (m_nDelCnt < 0)
										{
											m_nDelCnt = 0;
										}
									}
									else
									{
										m_bDelIndexFlg[nEndedIdx] = true;
										m_btnList[nEndedIdx].setTextureID(381, 381);
										m_nDelCnt++;
										if (m_nDelCnt >= 20)
										{
											m_nDelCnt = 20;
										}
									}
								}
							}
						}
					}
					else
					{
						ResetMenuIndex();
					}
				}
				
				if (m_nListMax > 10)
				{
					// Released past an end, the list scrolls back at 30 per frame to 0 or to
					// GetLimitDown(). m_bStartFlg stays set until AutoMoving reaches the target.
					if (m_nScrollY > 0)
					{
						m_bMoving = true;
						m_nTargetY = 0;
						m_nMoveSpeed = -30;
					}
					else if (m_nScrollY < GetLimitDown())
					{
						m_bMoving = true;
						m_nTargetY = GetLimitDown();
						m_nMoveSpeed = 30;
					}
					if (!m_bMoving)
					{
						m_bStartFlg = false;
					}
				}
				clearHitFlg();
				ResetTouchPoint();
				m_nTouchMoveCnt = 0;
			}
		}

		private void AutoMoving()
		{
			// The last step is clamped to m_nTargetY so the list never ends past it.
			m_nScrollY += m_nMoveSpeed;
			if (m_nMoveSpeed < 0)
			{
				if (m_nScrollY <= m_nTargetY)
				{
					m_nScrollY = m_nTargetY;
					m_bStartFlg = false;
					m_bMoving = false;
				}
			}
			else
			{
				if (m_nScrollY >= m_nTargetY)
				{
					m_nScrollY = m_nTargetY;
					m_bStartFlg = false;
					m_bMoving = false;
				}
			}
			UpdateListPosY(m_nScrollY);
		}

		private int checkHitButton(int x, int y)
		{
			for (int i=0; i<23; i++)
			{
				if (m_btnList[i] == null) continue;
				if (!m_btnList[i].isEnable()) continue;
				// List rows count only while inside the visible list band. Buttons 20 to 22 can be
				// hit anywhere.
				if (i < 20)
				{
					if (IsListArea(m_btnList[i].getY())==false) continue;
					if (m_btnList[i].isHit(x, y))
					{
						return i;
					}
				}
				else
				{
					if (m_btnList[i].isHit(x, y))
					{
						return i;
					}
				}
			}
			return -1;
		}

		private void clearHitFlg()
		{
			for (int i=0; i<23; i++)
			{
				if (m_btnList[i] != null)
				{
					m_btnList[i].clearHit();
				}
			}
		}

		private void setBlockAnime(int anim)
		{
			m_objBlockBg.setAnime(1, 4, 18, 29, anim);
		}

		private void changeSelectMode(int mode)
		{
			m_nSelectMode = mode;
			if (mode == 0)
			{
				// Button 22 is disabled in delete mode, so level sorting is only offered in normal
				// mode.
				m_btnList[22].setEnable(true);
				for (int i = 0; i < 20; i++)
				{
					m_btnList[i].setTextureID(380, 381);
				}
			}
			else if (mode == 1)
			{
				m_btnList[22].setEnable(false);
				for (int i = 0; i < 20; i++)
				{
					m_btnList[i].setTextureID(382, 381);
				}
			}
		}

//*=========================================================
//	ソート
//=========================================================
		private void SortProblem(int nSortMode)
		{
			int[]	nTmp = new int[m_nListMax];
			int[]	nIndex = new int[m_nListMax];
			int[]	nTexIdx = new int[m_nListMax];


			ArrayDataInit(nTmp, 0);

			if (nSortMode == 0)
			{
				for (int i=0; i<m_nListMax;i++)
				{
					nTmp[i] = m_saveProblemInfo.GetPackStatus(m_nStartIndex+i);
					// Status 3 or 4 becomes key 0 and every other status becomes 1, so those packs
					// sort to the top.
					if ((nTmp[i]==3)||(nTmp[i]==4))
					{
						nTmp[i] = 0;
					}
					else
					{
						nTmp[i] = 1;
					}
					nIndex[i] = i;
					nTexIdx[i] = m_nAnswerIndex[i];
				}
			}
			else
			{
				for (int i=0; i<m_nListMax;i++)
				{
					nTmp[i] = m_saveProblemInfo.GetPackLevel(m_nStartIndex+i);
					nIndex[i] = i;
					nTexIdx[i] = m_nAnswerIndex[i];
				}
			}
			//バブルソート
			BubbleSort(nIndex,nTmp, nTexIdx, m_nListMax);


			int[][]	nDst	= new int[m_nListMax][11];
			int[]	nParam	= new int[11];

			//データのコピー
			for (int i=0; i<m_nListMax; i++)
			{
				System.arraycopy(m_saveProblemInfo.GetDataIntArray(m_nStartIndex+i), 0, nParam, 0, 11);
				System.arraycopy(nParam, 0, nDst[i], 0, 11);
			}

			// Every row is copied into nDst before any write. SetData overwrites slots that later
			// positions may still read from. nIndex[i] is the old position of the row that now
			// goes at position i.
			for (int i=0; i<m_nListMax;i++)
			{
				m_saveProblemInfo.SetData(	m_nStartIndex+i,
									nDst[nIndex[i]][0],
									nDst[nIndex[i]][1],
									nDst[nIndex[i]][2],
									nDst[nIndex[i]][3],
									nDst[nIndex[i]][4],
									nDst[nIndex[i]][5],
									nDst[nIndex[i]][6],
									nDst[nIndex[i]][7],
									nDst[nIndex[i]][8],
									nDst[nIndex[i]][9],
									nDst[nIndex[i]][10]);
				m_nAnswerIndex[i] = nTexIdx[i];
			}
			// The new order is saved immediately.
			m_saveProblemInfo.FileSave(Main.m_Context);
		}

		private void BubbleSort(int[] nIndex, int[] nLevel, int[] nTexIdx, int nMax)
		{
			int	nSwap1,nSwap2,nSwap3;

			for(int i=0;i<nMax-1;i++)
			{
				for(int j=nMax-1;j>i;j--)
				{
					// The swap happens only on a strict greater-than, so rows with equal keys keep
					// their current order.
					if(nLevel[j-1]>nLevel[j])
					{
						nSwap1 = nIndex[j];
						nSwap2 = nLevel[j];
						nSwap3 = nTexIdx[j];
						nIndex[j] = nIndex[j-1];
						nLevel[j] = nLevel[j-1];
						nTexIdx[j] = nTexIdx[j-1];
						nIndex[j-1] = nSwap1;
						nLevel[j-1] = nSwap2;
						nTexIdx[j-1] = nSwap3;
					}
				}
			}
		}

		private boolean IsListArea(int y)
		{
			// Both bounds are inclusive and are given in the same offset space as the row
			// positions.
			if (getDrawPosY(-240) <= y)
			{
				if (y <= getDrawPosY(313))
				{
					return true;
				}
			}
			return false;
		}

		/**
		 * Row i sits at the base position plus addY plus i*50.
		 */
		private void UpdateListPosY(int addY)
		{
			int	nStartY;

			nStartY = getDrawPosY(-195);
			for (int i=0; i<20; i++)
			{
				m_btnList[i].setY(nStartY + addY);
				nStartY += 50;
			}
		}

		private int GetLimitDown()
		{
			// This is the lowest allowed scroll offset. For 20 rows it is -(20*50 - 500) = -500,
			// with 500 being ten 50-pixel rows.
			return -(m_nListMax*50 - 500);
		}

		private void prbListStateInit()
		{
			int nStartX;
			int nStartY;

			Main.m_objBlockBg.init();
			m_nNextState = 0;
			// Each page covers 20 entries starting at page * 20.
			m_nStartIndex = ((_v[49]) * 20);
			ArrayDataInit(m_bDelIndexFlg,false);
			m_nDelCnt = 0;
			m_nDelAnimeCnt = 0;
			m_nCursorDrawCnt = 0;
			m_bScrollBarFullFlg = false;

			m_nScrollBarY = getDrawPosY(-220);
			m_nLimitScrollBarUp = m_nScrollBarY;

			m_nScrollY = 0;
			m_nTargetY = 0;
			m_nBeganY = 0;
			m_bMoving = false;
			m_bStartFlg = false;
			m_nFlingFlg = 0;
			m_nMoveSpeed = 0;
			m_nTouchMoveCnt = 0;

			nStartX = getDrawPosX(-12);
			nStartY = getDrawPosY(-195);

			// m_nListMax is the count left from this page on, capped at 20. At 10 or fewer, the
			// list does not scroll.
			m_nListMax = (m_saveProblemInfo.GetPackNum() - ((_v[49]) * 20));
			if (m_nListMax > 20)
			{
				m_nListMax = 20;
			}

			if (m_nListMax > 10)
			{
				m_sizeScrollBar.w = TextureInfo[416].w;
				// The bar shrinks 50 per row beyond ten. 15 rows gives 250, and 20 rows gives 0,
				// which is replaced by a minimum of 25.
				m_sizeScrollBar.h = 500 - (m_nListMax-10)*50;
				m_bScrollBarFullFlg = false;
				if (m_sizeScrollBar.h == 0)
				{
					m_sizeScrollBar.h = 25;
					m_bScrollBarFullFlg = true;
				}
				// This is how far the bar may travel below its top: 500 minus its height.
				m_nLimitScrollBarDown = m_nLimitScrollBarUp + (500 - m_sizeScrollBar.h);
			}

			for (int i = 0; i < 23; i++)
			{
				m_nAnswerIndex[i] = i;
				if (i == 20)
				{
					SetButtonInfo(m_btnList[i], getDrawPosX(140), getDrawPosY(360), 414, 415);
				}
				else if (i == 20 + 1)
				{
					SetButtonInfo(m_btnList[i], getDrawPosX(-140), getDrawPosY(360), 414, 415);
				}
				else if (i == 20 + 2)
				{
					SetButtonInfo(m_btnList[i], getDrawPosX(0), getDrawPosY(360), 414, 415);
				}
				else {
					SetButtonInfo(m_btnList[i], nStartX, nStartY, 380, 381);
					nStartY += 50;
					// Rows past the end of the list are disabled, so checkHitButton skips them.
					if (i >= m_nListMax)
					{
						m_btnList[i].setEnable(false);
					}
				}
			}
			Resume();
			m_nSelectMode = SELECT_MODE_NORMAL;

			ResetMenuIndex();
			ResetTouchPoint();
			m_nTaskState = PRB_LIST_STATE_DOWN_INIT;
		}


		private void prbListStateDownInit()
		{
			setBlockAnime(1);
			m_nTaskState = PRB_LIST_STATE_DOWN;
		}
		private void prbListStateDown()
		{
			if (!m_objBlockBg.doAnime())
			{
				m_nTaskState = PRB_LIST_STATE_MAIN;
			}
		}

		private void prbListStateMain()
		{
		}

		private void prbListStateUpInit()
		{
			setBlockAnime(2);
			m_nTaskState = PRB_LIST_STATE_UP;
		}
		private void prbListStateUp()
		{
			if (!m_objBlockBg.doAnime())
			{
			}
		}

		private void prbListStateReturnUpInit()
		{
			setBlockAnime(2);
			m_nTaskState = PRB_LIST_STATE_RETURN_UP;
		}
		private void prbListStateReturnUp()
		{
			if (!m_objBlockBg.doAnime())
			{
				if (m_nNextState == 20)
				{
					changeMode(20,0);
				}
				else
				{
					changeMode(18,0);
				}
			}
		}

//*********************************************************
//	削除ダイアログ表示
//*********************************************************
		private void prbListStateDeleteDialogInit()
		{
			m_Dialog.setItemCaption(1, "確認");
			m_Dialog.setItemCaption(2,  "選択した問題を削除します。\nよろしいですか？");
			m_Dialog.setItemCaption(8,  m_Context.getString(R.string.cmn_str_yes));
			m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_no));
			m_Dialog.doShowDialog(1);
			m_nTaskState = PRB_LIST_STATE_DELETE_DIALOG;
		}
//*********************************************************
//	削除ダイアログはい/いいえ選択
//*********************************************************
		private void prbListStateDeleteDialog()
		{
			// Index -1 proceeds to deletion. Index -2 or a cancel returns to state 3 without
			// deleting.
			if (m_Dialog.getStdButtonIndex() == -1)
			{
				m_nDelAnimeCnt = 0;
				m_nTaskState = PRB_LIST_STATE_DELETE;
			}
			if ((m_Dialog.getStdButtonIndex() == -2) || (m_Dialog.IsCanceled()))
			{
				m_nTaskState = PRB_LIST_STATE_MAIN;
			}
		}
//*********************************************************
//	削除処理
//*********************************************************
		private void prbListStateDelete()
		{
			switch(m_nDelAnimeCnt)
			{
			case 0:
			{
				String strDelFileName;
				int nTargetIndex=0;
				m_strDelCompList = "";
				for (int i = 0; i<20; i++)
				{
					if (m_bDelIndexFlg[i])
					{
						strDelFileName = m_saveProblemInfo.GetPackID(m_nStartIndex + nTargetIndex) + ".dat";
						m_strDelCompList += "No." + m_saveProblemInfo.GetPackID(m_nStartIndex + nTargetIndex) + "\n";

						//パックファイルが存在するか
						if (BsFile.isExist(m_Context, strDelFileName))
						{
							//ファイル削除
							BsFile.deleteFile(m_Context, strDelFileName);
						}
						m_saveProblemInfo.DeleteData(m_nStartIndex + nTargetIndex);
						m_saveProblemInfo.SubPackNum();
						// nTargetIndex trails i by the number of deletions so far. With flags 1
						// and 3 set, flag 1 removes slot start+1, then flag 3 removes slot
						// start+2. The entry removed from a slot is therefore taken to be replaced
						// by the one after it.
						nTargetIndex--;
					}
					nTargetIndex++;
				}
				// The save is written once, after all selected entries are removed.
				m_saveProblemInfo.FileSave(m_Context);
				//リスト再構成
				RemakeProblemList();
				m_nDelAnimeCnt = 1;
			}
			break;
			case 1:
			{
				m_Dialog.setItemCaption(1, "削除成功");
				m_Dialog.setItemCaption(2,  "以下の問題を削除しました。\n" + m_strDelCompList);
				m_Dialog.setItemCaption(8,  m_Context.getString(R.string.cmn_str_ok));
				m_Dialog.doShowDialog(1);
				m_nDelAnimeCnt = 2;
			}
			case 2:
			{
				if ((m_Dialog.getStdButtonIndex() == -1) || (m_Dialog.IsCanceled()))
				{
					m_nDelAnimeCnt = 3;
				}
			}
			break;
			case 3:
			{
				// If the page is now empty, state 11 is taken instead of returning to the list.
				if (m_nListMax <= 0)
				{
					m_nListMax = 0;
					m_nTaskState = PRB_LIST_STATE_PROBLEM_NONE_INIT;
				}
				else
				{
					m_nTaskState = PRB_LIST_STATE_MAIN;
				}
			}
			break;
			}
		}

//*********************************************************
//	リスト作り直し
//*********************************************************
		private void RemakeProblemList()
		{
			int nStartX;
			int nStartY;

			// Rebuilding resets scrolling to the top and returns to normal mode. Row positions
			// come from the new m_nListMax.
			m_nStartIndex = (_v[49]) * 20;
			ArrayDataInit(m_bDelIndexFlg, false);
			m_nDelCnt = 0;

			m_nScrollBarY = getDrawPosY(-220);
			m_nLimitScrollBarUp = m_nScrollBarY;

			m_nScrollY = 0;
			m_nTargetY = 0;

			nStartX = getDrawPosX(-12);
			nStartY = getDrawPosY(-195);

			m_nListMax = (m_saveProblemInfo.GetPackNum() - ((_v[49]) * 20));
			if (m_nListMax > 20)
			{
				m_nListMax = 20;
			}

			if (m_nListMax > 10)
			{
				m_sizeScrollBar.w = TextureInfo[416].w;
				m_sizeScrollBar.h = 500 - (m_nListMax-10)*50;
				m_bScrollBarFullFlg = false;
				if (m_sizeScrollBar.h == 0)
				{
					m_sizeScrollBar.h = 25;
					m_bScrollBarFullFlg = true;
				}
				m_nLimitScrollBarDown = m_nLimitScrollBarUp + (500 - m_sizeScrollBar.h);
			}

			for (int i = 0; i < 20; i++)
			{
				SetButtonInfo(m_btnList[i], nStartX, nStartY, 380, 381);
				nStartY += 50;
				if (i >= m_nListMax)
				{
					m_btnList[i].setEnable(false);
				}
			}
			Resume();
			changeSelectMode(SELECT_MODE_NORMAL);
		}


//*********************************************************
//	ERROR＿問題無し
//*********************************************************
		private void prbListStateProblemNoneInit()
		{
			m_Dialog.setItemCaption(1, m_Context.getString(R.string.cmn_str_err));
			m_Dialog.setItemCaption(2,  "削除する問題がありません。");
			m_Dialog.setItemCaption(8,  m_Context.getString(R.string.cmn_str_ok));
			m_Dialog.doShowDialog(1);
			m_nTaskState = PRB_LIST_STATE_PROBLEM_NONE;
		}
		private void prbListStateProblemNone()
		{
			if ((m_Dialog.getStdButtonIndex() == -1) || (m_Dialog.IsCanceled()))
			{
				// Page and selection are reset to 0 before leaving.
				_v[49] = 0;
				_v[50] = 0;
				m_nTaskState = PRB_LIST_STATE_RETURN_UP_INIT;
				m_nNextState = 18;
			}
		}

//*********************************************************
//	選択ダイアログ表示
//*********************************************************
		private void prbListStateSelectDialogInit()
		{
			m_Dialog.setItemCaption(1, "確認");
			m_Dialog.setItemCaption(2,  "選択した問題でよろしいですか？");
			m_Dialog.setItemCaption(8,  m_Context.getString(R.string.cmn_str_yes));
			m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_no));
			m_Dialog.doShowDialog(1);
			m_nTaskState = PRB_LIST_STATE_SELECT_DIALOG;
		}
		
		private void prbListStateSelectDialog() {

			// The two checks are independent. Button -1 records 21 in _v[64] and goes to state 6
			// with state 18 queued next. Button -2 or cancel returns to the list state 3.
			if( m_Dialog.getStdButtonIndex() == -1 ) {
				_v[64] = 21;
				m_nNextState = 18;
				m_nTaskState = PRB_LIST_STATE_RETURN_UP_INIT;
			}
			if( m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {
				m_nTaskState = PRB_LIST_STATE_MAIN;
			}
		}
		private void prbListStateDelnoneDialogInit() {
			m_Dialog.setItemCaption(1, "\u78ba\u8a8d");
        	m_Dialog.setItemCaption(2, "\u524a\u9664\u3059\u308b\u554f\u984c\u304c\u9078\u629e\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002");
        	m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
			m_Dialog.doShowDialog(1);

			m_nTaskState = PRB_LIST_STATE_DELNONE_DIALOG;
		}
		private void prbListStateDelnoneDialog() {
			if( m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled()) {
				m_nTaskState = PRB_LIST_STATE_MAIN;
			}
		}
		
		
		//--- 描画関数系
		private void DrawSubTitle() {
			int nTen,nOne;
			DrawImageEx(2,327,getDrawPosX(0),getDrawPosY(-353));// タイトル
			DrawImageEx(2,340,getDrawPosX(-24),getDrawPosY(-353));
			// ページ番号（十の位は0なら省略）
			nTen = (_v[49]+1)/10;
			nOne = (_v[49]+1)%10;
			if( nTen != 0 )
				DrawImageEx(2,328+nTen,getDrawPosX(80),getDrawPosY(-353));
			DrawImageEx(2,328+nOne,getDrawPosX(104),getDrawPosY(-353));
		}
		private void DrawButton() {
			int nDrawPos = getDrawPosX(-149);
			int nNdrawPos = getDrawPosX(-108);
			int nNsdrawPos = getDrawPosX(52);

			// ボタンの描画
			for(int i = 0; i < 20; i++ ) {
				// ボタンは存在する場合だけ描画
				if( m_btnList[i] != null && m_btnList[i].isEnable()) {
					if( IsListArea(m_btnList[i].getY()) == false )continue;		// 表示枠外ではこれ以上の処理をしない
					// A pack ID of 0 marks an empty slot, and that row is skipped entirely.
					if( m_saveProblemInfo.GetPackID(m_nStartIndex+i) == 0)continue;
					DrawImageEx(2,m_btnList[i].getTextureID(),m_btnList[i].getX(),m_btnList[i].getY());
					// ステータス描画
					if( m_saveProblemInfo.GetPackStatus(m_nStartIndex+i) ==SaveProblemInfo.STATUS_CLEAR
							|| m_saveProblemInfo.GetPackStatus(m_nStartIndex+i) ==SaveProblemInfo.STATUS_CLEAR_NOPOINT ) {
					}else {
						// 未プレイ
						DrawImageEx(2,312,nNsdrawPos,m_btnList[i].getY());
					}

					DrawHalfNum(nDrawPos,m_btnList[i].getY(),
							m_saveProblemInfo.GetPackID(m_nStartIndex+i), 5);
					// Level 1 maps to texture 411, so a level below 1 would pick a texture before
					// the level set.
					DrawImageEx(2,(411+m_saveProblemInfo.GetPackLevel(m_nStartIndex+i)-1),nNdrawPos,m_btnList[i].getY());
				}
			}
		}
		private void DrawButtonSub() {
			// ボタンの描画
			for(int i = 20; i <=22; i++ ) {
				// ボタンは存在する場合だけ描画
				if( m_btnList[i] != null && m_btnList[i].isEnable()) {
					if( i == 20 ) {
						DrawImageEx(2,m_btnList[i].getTextureID(),m_btnList[i].getX(),m_btnList[i].getY());
						if( m_nSelectMode == SELECT_MODE_NORMAL ) {
							DrawImageEx(2,383,m_btnList[i].getX(),m_btnList[i].getY());
						}else {
							DrawImageEx(2,410,m_btnList[i].getX(),m_btnList[i].getY());
						}
					}else if( i == 21 ) {
						DrawImageEx(2,m_btnList[i].getTextureID(),m_btnList[i].getX(),m_btnList[i].getY());
						if( m_nSelectMode == SELECT_MODE_NORMAL ) {
							DrawImageEx(2,418,m_btnList[i].getX(),m_btnList[i].getY());
						}else {
							DrawImageEx(2,405,m_btnList[i].getX(),m_btnList[i].getY());
						}
					}else if( i == 22 ) {
						DrawImageEx(2,m_btnList[i].getTextureID(),m_btnList[i].getX(),m_btnList[i].getY());
						DrawImageEx(2,284,m_btnList[i].getX(),m_btnList[i].getY());
					}
				}
			}
		}
		private void DrawUDCursor() {
			// 上下カーソルの描画
			if( m_nCursorDrawCnt >= CURSOR_TIMER_HALF && m_nListMax > 10) {
				if( m_nScrollY < 0)
					DrawImageEx(2,366,getDrawPosX(0),getDrawPosY(-244));
				if( m_nScrollY > GetLimitDown())
					DrawImageEx(2,369,getDrawPosX(0),getDrawPosY(302));
			}
		}
		private void DrawOtherObject() {
			// 枠
			DrawImageEx(2,268,getDrawPosX(0),getDrawPosY(-266));
			DrawImageEx(2,303,getDrawPosX(-164),getDrawPosY(-282));
			DrawImageEx(2,284,getDrawPosX(-93),getDrawPosY(-282));
			DrawImageEx(2,313,getDrawPosX(66),getDrawPosY(-282));
			// 枠2
			DrawImageEx(2,268,getDrawPosX(0),getDrawPosY(328));
			if( m_nListMax > 10) {
				// スクロールバー
				DrawImageEx(2,416,getDrawPosX(200),m_nScrollBarY,m_sizeScrollBar.w,m_sizeScrollBar.h,1);
			}
		}

		private void DrawHalfNum(int x,int y,int num,int max) {
			
			// Cleared first so entries past this number's digits are 0, not digits left over from
			// a previous call.
			ArrayDataInit(m_nNumIndex,0);
			int len = calcNumIndex(m_nNumIndex,num,max);
			int halfTW = TextureInfo[269].w/2;
			// The loop runs to len inclusive, so len is taken as the last digit index. Index 0 is
			// drawn at the starting x and later digits step left by half a texture width.
			for(int i = 0;i <= len;i++){
				DrawImageEx(2,269+m_nNumIndex[i],x,y,halfTW,TextureInfo[269].h,4);
				x -= halfTW;
			}
		}
    }
	
	class TaskProblemFolder extends TaskBase {
		private static final int PRB_FOLDER_STATE_INIT = 0;
		private static final int PRB_FOLDER_STATE_DOWN_INIT = 1;
		private static final int PRB_FOLDER_STATE_DOWN = 2;
		private static final int PRB_FOLDER_STATE_MAIN = 3;
		private static final int PRB_FOLDER_STATE_UP_INIT = 4;
		private static final int PRB_FOLDER_STATE_UP = 5;
		private static final int PRB_FOLDER_STATE_RETURN_UP_INIT = 6;
		private static final int PRB_FOLDER_STATE_RETURN_UP = 7;
		
		private static final int LIST_ONCE_HEIGHT = 150;
		private static final int SCROLL_BAR_HEIGHT_MAX = 600;
		private static final int SHOW_SCROLLBAR_LINE_NUM = 4;
		
		private GameButton[] m_btnFolder = new GameButton[35];
		private boolean[] m_bCompleteFlg = new boolean[35];
		private Size m_sizeScrollBar = new Size();
		
		private boolean m_bMoving;
		private boolean m_bScrollBarFullFlg;
		private boolean m_bStartFlg;
		private int m_nBeganY;
		private int m_nFlingFlg;
		private int m_nLimitScrollBarDown;
		private int m_nLimitScrollBarUp;
		private int m_nLineMax;
		private int m_nListMax;
		private int m_nMoveSpeed;
		private int m_nScrollBarY;
		private int m_nScrollY;
		private int m_nTargetY;
		private int m_nTouchMoveCnt;
		
		TaskProblemFolder() {
			super();
		}
		
		@Override
		public void Init() {
			super.Init();
			// The buttons must exist before the first Main, because prbFolderStateInit and
			// UpdateListPosY index all 35 without a null check.
			for(int i = 0;i < 35; ++i) m_btnFolder[i] = new GameButton();
		}
		
		@Override
		public void Resume() {}
		
		@Override
		public void Main() {
			_v[11] = _v[0];
			_v[19] = m_nTaskState;
			// The missing breaks are load-bearing. Each *_INIT step sets the next state and then
			// falls through, so the first animation frame runs in the same tick. INIT also falls
			// through DOWN_INIT into DOWN.
			switch(m_nTaskState) {
				case PRB_FOLDER_STATE_INIT:
					prbFolderStateInit();
				case PRB_FOLDER_STATE_DOWN_INIT:
					prbFolderStateDownInit();
				case PRB_FOLDER_STATE_DOWN:
					prbFolderStateDown();
				break;
				
				case PRB_FOLDER_STATE_MAIN:
					touchAction();
					// The blink cycle runs from 0 to 39. DrawUDCursor shows the arrows only in the
					// second half, 20 to 39.
					m_nCursorDrawCnt = (m_nCursorDrawCnt + 1) % CURSOR_TIMER_MAX;
					if(m_bMoving) {
						AutoMoving();
					}
					else {
						prbFolderStateMain();
					}
					// スクロール位置に合わせてスクロールバーを動かす
					if(m_bScrollBarFullFlg) {
						// Scrolling down makes m_nScrollY negative, so subtracting it moves the
						// bar down. With 8 lines the bar is 150 tall with 450 of travel, and the
						// list scrolls 600 (-(8*150-600)). So a scroll of -600 maps to +450 and
						// the bar lands exactly on m_nLimitScrollBarDown.
						m_nScrollBarY = m_nLimitScrollBarUp - (int)(m_nScrollY * 450.0f / ((m_nLineMax - SHOW_SCROLLBAR_LINE_NUM) * LIST_ONCE_HEIGHT));
					}
					else {
						// Below 8 lines the bar shrinks so that its travel equals the list's
						// scroll range, which makes the mapping 1:1. With 6 lines the bar is 300
						// tall and both ranges are 300.
						m_nScrollBarY = m_nLimitScrollBarUp - m_nScrollY;
					}
					// Drag overscroll of up to 100 past either end would push the bar outside its
					// track, so it is clamped here.
					if(m_nScrollBarY <= m_nLimitScrollBarUp) { m_nScrollBarY = m_nLimitScrollBarUp; }
					if(m_nScrollBarY >= m_nLimitScrollBarDown) { m_nScrollBarY = m_nLimitScrollBarDown; }
				break;
				
				case PRB_FOLDER_STATE_UP_INIT:
					prbFolderStateUpInit();
				case PRB_FOLDER_STATE_UP:
					prbFolderStateUp();
				break;
				
				case PRB_FOLDER_STATE_RETURN_UP_INIT:
					prbFolderStateReturnUpInit();
				case PRB_FOLDER_STATE_RETURN_UP:
					prbFolderStateReturnUp();
				break;
			}
		}
		
		@Override
		public void Draw() {
			screenClear();
			getGL().glBlendFunc(770, 771);
			
			m_bsDrawEx.setTexture( 2, 1024f );
			commonDrawLineBg();
			
			DrawButton();
			if(!m_bStartFlg) {
				DrawUDCursor();
			}
			// スクロールバー
			if(m_nListMax > 12) {
				DrawImageEx(2, 416, getDrawPosX(200), m_nScrollBarY, m_sizeScrollBar.w, m_sizeScrollBar.h, 1);
			}
			
			m_objBlockBg.draw();
			
			if(m_nTaskState == PRB_FOLDER_STATE_MAIN) {
				DrawSubTitle();
			}
			m_bsDrawEx.render(getGL());
		}
		
		@Override
		public boolean onKeyDown(final int keyCode, final KeyEvent event) {
			switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back only starts the return animation from MAIN. In any other state it is still
				// consumed.
				if( PRB_FOLDER_STATE_MAIN == m_nTaskState ) {
					m_nTaskState = PRB_FOLDER_STATE_RETURN_UP_INIT;
				}
				return true;
			case KeyEvent.KEYCODE_MENU:
				((Activity)m_Context).openOptionsMenu();
				return true;
			default:
				return false;
			}
		}
		
		private void touchAction() {
			if(BsTouchSynchronizer.isDownEvent(m_nTouchAction)) {
				// A new press while a press is already recorded cancels both instead of starting
				// another one.
				if(m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1) {
					ResetMenuIndex();
					ResetTouchPoint();
				}
				else if(!m_bMoving) {
					m_nBeganY = m_nTouchPos.y;
					m_bStartFlg = true;
					int nIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
					if(nIdx != -1) {
						m_nBeganIdx = nIdx;
						m_nMovedIdx = nIdx;
						m_nBeganPoint.x = m_nTouchPos.x;
						m_nBeganPoint.y = m_nTouchPos.y;
					}
				}
			}
			else if(BsTouchSynchronizer.isMoveEvent(m_nTouchAction)) {
				if(!m_bMoving && m_bStartFlg) {
					m_nMovedPoint.x = m_nTouchPos.x;
					m_nMovedPoint.y = m_nTouchPos.y;
					int nIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
					if(nIdx == m_nBeganIdx && m_nBeganIdx != -1) {
						m_nMovedIdx = m_nBeganIdx;
					}
					else {
						clearHitFlg();
						m_nMovedIdx = -1;
					}
					if(m_nListMax > 12) {
						int nSubY = m_nBeganY - m_nTouchPos.y;
						m_nBeganY = m_nTouchPos.y;
						m_nScrollY -= nSubY;
						// 上下に100までは引っ張れる
						if(m_nScrollY > 100) {
							m_nScrollY = 100;
						}
						else if(m_nScrollY < GetLimitDown() - 100) {
							m_nScrollY = GetLimitDown() - 100;
						}
						// The total drag distance is accumulated here. Once it reaches 10 in
						// either direction, the press becomes a scroll and the selection is
						// dropped.
						m_nTouchMoveCnt -= nSubY;
					}
				}
				if(m_nListMax > 12) {
					UpdateListPosY(m_nScrollY);
					// ある程度動かしたらボタン選択を解除
					if(ABS(m_nTouchMoveCnt) >= 10) {
						clearHitFlg();
						ResetMenuIndex();
					}
				}
			}
			else if(BsTouchSynchronizer.isUpEvent(m_nTouchAction)) {
				if(m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1) {
					int nIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
					if(nIdx == m_nBeganIdx && m_nBeganIdx != -1) {
						playSE(8);
						m_nSelectedIdx = nIdx;
						_v[49] = m_nSelectedIdx;
						if(m_bCompleteFlg[nIdx]) {
							// The pressed texture is set before leaving, so the chosen folder
							// shows as pressed during the closing animation.
							m_btnFolder[nIdx].setTextureID(430, 430);
						}
						else {
							m_btnFolder[nIdx].setTextureID(378, 378);
						}
						m_nTaskState = PRB_FOLDER_STATE_UP_INIT;
					}
					else {
						ResetMenuIndex();
					}
				}
				// 範囲外まで引っ張っていたら戻す
				if(m_nListMax > 12) {
					// The snap-back runs at 30 per frame toward the nearest end. AutoMoving clamps
					// the final step onto the target.
					if(m_nScrollY > 0) {
						m_bMoving = true;
						m_nTargetY = 0;
						m_nMoveSpeed = -30;
					}
					else if(m_nScrollY < GetLimitDown()) {
						m_bMoving = true;
						m_nTargetY = GetLimitDown();
						m_nMoveSpeed = 30;
					}
					// m_bStartFlg stays true while snapping back, which keeps the scroll cursors
					// hidden until AutoMoving finishes.
					if(!m_bMoving) {
						m_bStartFlg = false;
					}
				}
				clearHitFlg();
				ResetTouchPoint();
				m_nTouchMoveCnt = 0;
			}
		}
		
		private int checkHitButton(final int x, final int y) {
			for(int i = 0;i < 35; ++i) {
				if(m_btnFolder[i] != null && m_btnFolder[i].isEnable() && IsListArea(m_btnFolder[i].getY())) {
					if(m_btnFolder[i].isHit(x, y)) {
						return i;
					}
				}
			}
			return -1;
		}
		
		private void clearHitFlg() {
			for(int i = 0;i < 35; ++i) { if(m_btnFolder[i] != null) { m_btnFolder[i].clearHit();} }
		}
		
		private void setBlockAnime(final int anime) {
			m_objBlockBg.setAnime(1, 4, 18, 28, anime);
		}
		
		private boolean IsListArea(final int y) {
			// Only buttons whose Y lies within ±400 of the screen center accept hits. Rows
			// scrolled out of view cannot be tapped.
			return (getDrawPosY(-400) <= y && y <= getDrawPosY(400));
		}
		
		private void UpdateListPosY(final int addY) {
			int nCnt = 0;
			// This starting row must match the one used in prbFolderStateInit, or the buttons jump
			// on the first scroll.
			int nStartY = getDrawPosY(-157);
			for(int i = 0;i < 35; ++i) {
				m_btnFolder[i].setY(nStartY + addY);
				// 3個で1行
				if(++nCnt == 3) {
					nCnt = 0;
					nStartY += LIST_ONCE_HEIGHT;
				}
			}
		}
		
		private int GetLimitDown() {
			// This is the most negative m_nScrollY, with the last line at the bottom of the
			// 600-high view. With 35 folders it is 12 lines, giving -(1800-600) = -1200. With 4 or
			// fewer lines it is zero or positive.
			return -(m_nLineMax * LIST_ONCE_HEIGHT - SCROLL_BAR_HEIGHT_MAX);
		}
		
		private void AutoMoving() {
			m_nScrollY += m_nMoveSpeed;
			if(m_nMoveSpeed < 0) {
				if(m_nScrollY <= m_nTargetY) {
					m_nScrollY = m_nTargetY;
					m_bStartFlg = false;
					m_bMoving = false;
				}
			}
			else if(m_nScrollY >= m_nTargetY) {
				m_nScrollY = m_nTargetY;
				m_bStartFlg = false;
				m_bMoving = false;
			}
			UpdateListPosY(m_nScrollY);
		}
		
		private void prbFolderStateInit() {
			m_objBlockBg.init();
			
			int nStartX = getDrawPosX(-120);
			int nStartY = getDrawPosY(-157);
			int nIndexX = 0;
			
			m_nCursorDrawCnt = 0;
			m_bScrollBarFullFlg = false;
			m_nScrollBarY = getDrawPosY(-248);
			m_nLimitScrollBarUp = m_nScrollBarY;
			m_nScrollY = 0;
			m_nTargetY = 0;
			m_nBeganY = 0;
			m_bMoving = false;
			m_bStartFlg = false;
			m_nFlingFlg = 0;
			m_nMoveSpeed = 0;
			m_nTouchMoveCnt = 0;
			
			ArrayDataInit(m_bCompleteFlg, false);
			for(int i = 0;i < 35; ++i) {
				// フォルダ内の20問が全てクリア済みならコンプリート
				int nStartJ = i * 20;
				int nEndJ = nStartJ + 20;
				int nClearCnt = 0;
				for(int j = nStartJ; j < nEndJ; ++j) {
					if(m_saveProblemInfo.GetPackStatus(j) == SaveProblemInfo.STATUS_CLEAR) {
						++nClearCnt;
					}
				}
				if(nClearCnt == 20) {
					m_bCompleteFlg[i] = true;
				}
				
				if(m_bCompleteFlg[i]) {
					SetButtonInfo(m_btnFolder[i], nStartX, nStartY, 377, 430);
				}
				else {
					SetButtonInfo(m_btnFolder[i], nStartX, nStartY, 376, 378);
				}
				
				nStartX += 120;
				if(++nIndexX == 3) {
					nIndexX = 0;
					nStartX = getDrawPosX(-120);
					nStartY += LIST_ONCE_HEIGHT;
				}
				
				// Slots past the folder count are still laid out but disabled, so they are neither
				// drawn nor hit-tested.
				if(i >= m_saveProblemInfo.GetFolderNum()) {
					m_btnFolder[i].setEnable(false);
				}
			}
			
			m_nListMax = m_saveProblemInfo.GetFolderNum();
			// This is ceiling division into rows of 3. For example, 35 folders gives 12 lines and
			// 34 gives 12 lines too.
			int nTmpLine = m_nListMax % 3;
			if(nTmpLine == 0) {
				m_nLineMax = m_nListMax / 3;
			}
			else {
				m_nLineMax = m_nListMax / 3 + 1;
			}
			
			// スクロールバーの大きさ
			if(m_nLineMax > SHOW_SCROLLBAR_LINE_NUM) {
				m_sizeScrollBar.w = TextureInfo[416].w;
				// From 8 lines up the bar keeps a minimum height of 150 and switches to the
				// proportional mapping. At 7 lines the shrinking formula also gives 150
				// (600-3*150), so the two branches meet there.
				if(m_nLineMax >= 8) {
					m_bScrollBarFullFlg = true;
					m_sizeScrollBar.h = LIST_ONCE_HEIGHT;
				}
				else {
					m_bScrollBarFullFlg = false;
					m_sizeScrollBar.h = SCROLL_BAR_HEIGHT_MAX - (m_nLineMax - SHOW_SCROLLBAR_LINE_NUM) * LIST_ONCE_HEIGHT;
				}
				// The bar's travel is the track height minus the bar height. It is only set when
				// the list exceeds 4 lines, which is also the only case where the bar is drawn.
				m_nLimitScrollBarDown = m_nLimitScrollBarUp + (SCROLL_BAR_HEIGHT_MAX - m_sizeScrollBar.h);
			}
			
			ResetMenuIndex();
			ResetTouchPoint();
			
			m_nTaskState = PRB_FOLDER_STATE_DOWN_INIT;
		}
		
		private void prbFolderStateDownInit() {
			setBlockAnime(1);
			m_nTaskState = PRB_FOLDER_STATE_DOWN;
		}
		
		private void prbFolderStateDown() {
			if(!m_objBlockBg.doAnime()) {
				m_nTaskState = PRB_FOLDER_STATE_MAIN;
			}
		}
		
		private void prbFolderStateMain() {}
		
		private void prbFolderStateUpInit() {
			setBlockAnime(2);
			m_nTaskState = PRB_FOLDER_STATE_UP;
		}
		
		private void prbFolderStateUp() {
			if(!m_objBlockBg.doAnime()) {
				changeMode(21, 0);
			}
		}
		
		private void prbFolderStateReturnUpInit() {
			setBlockAnime(2);
			m_nTaskState = PRB_FOLDER_STATE_RETURN_UP;
		}
		
		private void prbFolderStateReturnUp() {
			if(!m_objBlockBg.doAnime()) {
				changeMode(18, 0);
			}
		}
		
		private void DrawSubTitle() {
			DrawImageEx(2, 327, getDrawPosX(0), getDrawPosY(-353));
			DrawImageEx(2, 338, getDrawPosX(0), getDrawPosY(-353));
		}
		
		private void DrawButton() {
			for(int i = 0;i < 35; ++i) {
				if(m_btnFolder[i] != null && m_btnFolder[i].isEnable()) {
					DrawImageEx(2, m_btnFolder[i].getTextureID(), m_btnFolder[i].getX(), m_btnFolder[i].getY());
					DrawImageEx(2, 419, m_btnFolder[i].getX() - 19, m_btnFolder[i].getY() + 23);
					// フォルダ番号(2桁)
					int nTen = (i + 1) / 10;
					int nOne = (i + 1) % 10;
					DrawImageEx(2, nTen + 420, m_btnFolder[i].getX() + 7, m_btnFolder[i].getY() + 23);
					DrawImageEx(2, nOne + 420, m_btnFolder[i].getX() + 25, m_btnFolder[i].getY() + 23);
					if(m_bCompleteFlg[i]) {
						DrawImageEx(2, 379, m_btnFolder[i].getX() - 1, m_btnFolder[i].getY() - 49);
					}
				}
			}
		}
		
		private void DrawUDCursor() {
			// The up arrow shows while the list is scrolled away from the top. The down arrow
			// shows while it has not yet reached GetLimitDown.
			if(m_nCursorDrawCnt >= CURSOR_TIMER_HALF && m_nLineMax > SHOW_SCROLLBAR_LINE_NUM) {
				if(m_nScrollY < 0) {
					DrawImageEx(2, 366, getDrawPosX(0), getDrawPosY(-275));
				}
				if(m_nScrollY > GetLimitDown()) {
					DrawImageEx(2, 369, getDrawPosX(0), getDrawPosY(342));
				}
			}
		}
	}
	
	class TaskProblemDownload extends TaskBase {
		private static final int PRB_DL_STATE_INIT = 0;
		private static final int PRB_DL_STATE_DOWN_INIT = 1;
		private static final int PRB_DL_STATE_DOWN = 2;
		private static final int PRB_DL_STATE_MAIN = 3;
		private static final int PRB_DL_STATE_UP_INIT = 4;
		private static final int PRB_DL_STATE_UP = 5;
		private static final int PRB_DL_STATE_RETURN_UP_INIT = 6;
		private static final int PRB_DL_STATE_RETURN_UP = 7;
		private static final int PRB_DL_STATE_GETLIST_INIT = 8;
		private static final int PRB_DL_STATE_GETLIST = 9;
		private static final int PRB_DL_STATE_GETDATA_INIT = 10;
		private static final int PRB_DL_STATE_GETDATA = 11;
		private static final int PRB_DL_STATE_GETAUTHOR_INIT = 12;
		private static final int PRB_DL_STATE_GETAUTHOR = 13;
		private static final int PRB_DL_STATE_PACK_NONE_INIT = 14;
		private static final int PRB_DL_STATE_PACK_NONE = 15;
		private static final int PRB_DL_STATE_PROBLEM_FULL_INIT = 16;
		private static final int PRB_DL_STATE_PROBLEM_FULL = 17;
		
		private final int[] DLNumTable = new int[] { 1, 3, 5 };
		
		private static final int PRB_DL_BTN_IDX_NUM_LEFT = 0;
		private static final int PRB_DL_BTN_IDX_NUM_RIGHT = 1;
		private static final int PRB_DL_BTN_IDX_ON = 2;
		private static final int PRB_DL_BTN_IDX_OFF = 3;
		
		private static final int PRB_DL_BTN_IDX_LEVEL = 4;
		private static final int PRB_DL_BTN_IDX_LEVEL_RAND = 5;
		private static final int PRB_DL_BTN_IDX_AUTHOR = 6;
		private static final int PRB_DL_BTN_IDX_AUTHOR_RAND = 7;
		private static final int PRB_DL_BTN_IDX_CLEAR_ON = 8;
		private static final int PRB_DL_BTN_IDX_CLEAR_OFF = 9;
		private static final int PRB_DL_BTN_IDX_DOWNLOAD = 10;
		private static final int PRB_DL_BTN_IDX_GAUGE15X = 11;
		private static final int PRB_DL_BTN_IDX_GAUGE20X = 12;
		private static final int PRB_DL_BTN_IDX_MAX = 13;
		
		private GameButton[] m_btnDlMenu = new GameButton[PRB_DL_BTN_IDX_MAX];
		
		private final int[] ButtonStrIndex = new int[]
		{
			0, 0, 282, 283,
			0, 287, 289,
			287, 291,
			292, 310
		};
		
		private int m_nNextMode;
		private int m_nNetState;
		private boolean m_bDLAfterFlg;
		private boolean m_bGetAuthorFlg;
		
		private final static int GET_PROBLEM_IDX_MAX = 2;
		private int[] m_nNumIndex = new int[GET_PROBLEM_IDX_MAX * 4];
		private String m_strDlData;
		
		private String m_strDebugList;
		
		TaskProblemDownload() {
			super();
		}
		
		@Override
		public void Init() {
			super.Init();
			for(int i = 0;i < PRB_DL_BTN_IDX_MAX; ++i) m_btnDlMenu[i] = new GameButton();
		}
		
		public void ConnectCancel() {
			// Cancelling only has an effect during list, data or author fetches (8 through 13). It
			// then returns to MAIN with the touch state cleared.
			if( PRB_DL_STATE_GETLIST_INIT <= m_nTaskState && m_nTaskState <= PRB_DL_STATE_GETAUTHOR) {
				ResetMenuIndex();
				ResetTouchPoint();
				m_nTaskState = PRB_DL_STATE_MAIN;
			}
		}
		
		@Override
		public void Resume() {}
		
		@Override
		public void Main() {
			_v[11] = _v[0];
			_v[19] = m_nTaskState;
			// Every network and dialog sub-state, 8 through 17, is reported in _v[19] as MAIN.
			if( PRB_DL_STATE_GETLIST_INIT <= _v[19] && _v[19] <= PRB_DL_STATE_PROBLEM_FULL) { _v[19] = PRB_DL_STATE_MAIN; }
			switch(m_nTaskState) {
				case PRB_DL_STATE_INIT:
					prbDlStateInit();
				case PRB_DL_STATE_DOWN_INIT:
					prbDlStateDownInit();
				case PRB_DL_STATE_DOWN:
					prbDlStateDown();
				break;
				
				case PRB_DL_STATE_MAIN:
					touchAction();
					prbDlStateMain();
				break;
				
				case PRB_DL_STATE_UP_INIT:
					prbDlStateUpInit();
				case PRB_DL_STATE_UP:
					prbDlStateUp();
				break;
				
				case PRB_DL_STATE_RETURN_UP_INIT:
					prbDlStateReturnUpInit();
				case PRB_DL_STATE_RETURN_UP:
					prbDlStateReturnUp();
				break;
				
				case PRB_DL_STATE_GETLIST_INIT:
					prbDlStateGetlistInit();
				case PRB_DL_STATE_GETLIST:
					prbDlStateGetlist();
				break;
				
				case PRB_DL_STATE_GETDATA_INIT:
					prbDlStateGetDataInit();
				case PRB_DL_STATE_GETDATA:
					prbDlStateGetData();
				break;
				
				case PRB_DL_STATE_GETAUTHOR_INIT:
					prbDlStateGetAuthorInit();
				case PRB_DL_STATE_GETAUTHOR:
					prbDlStateGetAuthor();
				break;
				
				case PRB_DL_STATE_PACK_NONE_INIT:
					prbDlStatePackNoneInit();
				case PRB_DL_STATE_PACK_NONE:
					prbDlStatePackNone();
				break;
				
				case PRB_DL_STATE_PROBLEM_FULL_INIT:
					prbDlStateProblemFullInit();
				case PRB_DL_STATE_PROBLEM_FULL:
					prbDlStateProblemFull();
				break;
			}
		}

		public void Draw(){
			screenClear();
			
			BsCanvas.getGL().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			m_bsDrawEx.setTexture(2, 1024);
			
			commonDrawLineBg();

			DrawMenuString();

			DrawImageEx(2, 268, getDrawPosX(0), getDrawPosY(231));

			DrawButton();

			m_objBlockBg.draw();

			// サブタイトル
			if(m_nTaskState >= PRB_DL_STATE_MAIN && m_nTaskState <= PRB_DL_STATE_PROBLEM_FULL){
				if(m_nTaskState != PRB_DL_STATE_RETURN_UP_INIT && m_nTaskState != PRB_DL_STATE_RETURN_UP){
					DrawSubTitle();
				}
			}

			m_bsDrawEx.render(BsCanvas.getGL());
		}


		public boolean onKeyDown(int keyCode, KeyEvent event){
			boolean bResult = false; 

			switch(keyCode){
			// 82 and 4 are the Android MENU and BACK key codes.
			case 82:
				//OPEN OPTIONS MENU
				((Activity)m_Context).openOptionsMenu();
				bResult = true;
				break;
			case 4:
				// BACK is consumed in every state but only acts on the open menu (state 3); it
				// starts the return fade.
				if(m_nTaskState == PRB_DL_STATE_MAIN){
					//バックキー
					m_nTaskState = PRB_DL_STATE_RETURN_UP_INIT;
				}
				bResult = true;
				break;
			default:
				break;
			}

			return bResult;
		}


		private void touchAction(){
			if(BsTouchSynchronizer.isDownEvent(m_nTouchAction)){
				//タッチ開始
				if(m_nBeganPoint.x == -1 && m_nBeganPoint.y == -1){
					//タッチしたボタンを判定
					int nIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);

					if(nIdx != -1){
						// Buttons 10, 0 and 1 fire on release. Every other button fires at once on
						// touch-down.
						if(nIdx == 10 || nIdx == 0 || nIdx == 1 ){
							//離した時に決定するボタンの場合
							m_nBeganIdx = nIdx;
							m_nMovedIdx = nIdx;

							m_nBeganPoint.x = m_nTouchPos.x;
							m_nBeganPoint.y = m_nTouchPos.y;
						}
						else{
							changeParam(nIdx);
						}
					}
				}
				else{
					//無効なタッチ情報を受け取った場合、いったん仕切りなおし
					ResetMenuIndex();
					ResetTouchPoint();
				}
			}
			else if(BsTouchSynchronizer.isMoveEvent(m_nTouchAction)){
				//タッチ中
				if(m_nBeganIdx == 10 || m_nBeganIdx == 0 || m_nBeganIdx == 1 ){
					//離した時に決定するボタン
					if(m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1){
						m_nMovedPoint.x = m_nTouchPos.x;	
						m_nMovedPoint.y = m_nTouchPos.y;	

						int nIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
						// Sliding off the pressed button cancels its highlight. Sliding back onto
						// it re-arms it.
						if(nIdx == m_nBeganIdx){	
							m_nMovedIdx = m_nBeganIdx;
						}
						else{
							clearHitFlg();
							m_nMovedIdx = -1;
						}
					}
				}
			}
			else if(BsTouchSynchronizer.isUpEvent(m_nTouchAction)){
				//タッチ解除
				if(m_nBeganIdx == 10 || m_nBeganIdx == 0 || m_nBeganIdx == 1 ){
					//離した時に決定するボタン
					if(m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1){
						int nIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
						// Fires only if the finger is released over the same button it went down
						// on.
						if(nIdx == m_nBeganIdx){
							playSE(8);

							m_nSelectedIdx = nIdx;

							switch(nIdx){
							case 10:
								//問題をダウンロード
								if(m_saveProblemInfo.GetPackNum() + DLNumTable[m_downloadCnf.sumID] > 700){
									//これ以上問題をダウンロードできません
									m_nTaskState = PRB_DL_STATE_PROBLEM_FULL_INIT;
								}
								else{
									m_nTaskState = PRB_DL_STATE_GETLIST_INIT;
								}
								break;
							case 0:
								//ダウンロード数の選択を一つ戻す
								--m_downloadCnf.sumID;
								if(m_downloadCnf.sumID < 0){
									m_downloadCnf.sumID = 2;
								}
								// Slots 70 to 74 of _v hold the menu choices, and save() keeps
								// them across sessions.
								_v[70] = m_downloadCnf.sumID;
								save();
								break;
							case 1:
								//ダウンロード数の選択を一つ進める
								++m_downloadCnf.sumID;
								if(m_downloadCnf.sumID > 2){
									m_downloadCnf.sumID = 0;
								}
								_v[70] = m_downloadCnf.sumID;
								save();
								break;
							}
						}
						else{
							ResetMenuIndex();
						}
					}
				}

				// Every up event ends the gesture, whether it hit a button or not.
				clearHitFlg();
				ResetTouchPoint();
			}
		}



		private void clearHitFlg(){
			for(int i=0; i<13; i++){
				if(m_btnDlMenu[i] != null){
					m_btnDlMenu[i].clearHit();
				}
			}
		}

		private int checkHitButton(int nPosX, int nPosY){
			int i=0;

			for(i=0; i<13; i++){
				if(m_btnDlMenu[i] != null){
					// Release buttons use the two-argument hit test; toggle buttons pass false to
					// the three-argument form.
					if(i == 10 || i == 0 || i == 1){
						//離した時に決定するボタン
						if(m_btnDlMenu[i].isHit(nPosX, nPosY)){
							return i;
						}
					}
					else{
						//パラメーター切り替えボタン
						if(m_btnDlMenu[i].isHit(nPosX, nPosY, false)){
							return i;
						}
					}
				}
			}

			return -1;
		}



		/**
		 * パラメーター変更ボタンがタッチされた場合のパラメーター切り替え処理
		 * 
		 */
		private void changeParam(int nButtonIdx){

			playSE(8);

			switch (nButtonIdx) {
			// Buttons come in pairs. Texture 258 marks the chosen side and 257 the other, so every
			// case must update both buttons of its pair.
			case 2:
				m_downloadCnf.newData = 0;
				m_btnDlMenu[2].setTextureID(258);
				m_btnDlMenu[3].setTextureID(257);
				break;
			case 3:
				m_downloadCnf.newData = 1;
				m_btnDlMenu[2].setTextureID(257);
				m_btnDlMenu[3].setTextureID(258);
				break;
			case 4:
				// Level -1 means no level filter. Pressing 4 switches from -1 to 1, then cycles 1,
				// 2, 3.
				if (m_downloadCnf.level == -1) {
					m_downloadCnf.level = 1;
				}
				else {
					m_downloadCnf.level++;
					if (m_downloadCnf.level > 3) {
						m_downloadCnf.level = 1;
					}
				}
				m_btnDlMenu[4].setTextureID(258);
				m_btnDlMenu[5].setTextureID(257);
				break;
			case 5:
				m_downloadCnf.level = -1;
				m_btnDlMenu[4].setTextureID(257);
				m_btnDlMenu[5].setTextureID(258);
				break;
			case 6:
				// Author selection goes through state 4 if the list is already fetched, or state
				// 12 to fetch it first.
				if (m_bGetAuthorFlg == true) {
					//作者リストが取得済みの場合
					m_nTaskState = PRB_DL_STATE_UP_INIT;
				}
				else {
					//作者リストが未取得の場合
					m_nTaskState = PRB_DL_STATE_GETAUTHOR_INIT;
				}
				m_btnDlMenu[6].setTextureID(258);
				m_btnDlMenu[7].setTextureID(257);
				break;
			case 7:
				m_downloadCnf.nameID = -1;
				m_btnDlMenu[6].setTextureID(257);
				m_btnDlMenu[7].setTextureID(258);
				break;
			case 8:
				m_downloadCnf.clear = 0;
				m_btnDlMenu[8].setTextureID(258);
				m_btnDlMenu[9].setTextureID(257);
				break;
			case 9:
				m_downloadCnf.clear = 1;
				m_btnDlMenu[8].setTextureID(257);
				m_btnDlMenu[9].setTextureID(258);
				break;
			case 11:
				m_downloadCnf.gaugeType = 0;
				m_btnDlMenu[11].setTextureID(258);
				m_btnDlMenu[12].setTextureID(257);
				break;
			case 12:
				m_downloadCnf.gaugeType = 1;
				m_btnDlMenu[11].setTextureID(257);
				m_btnDlMenu[12].setTextureID(258);
				break;
			}

			_v[71] = m_downloadCnf.newData;
			_v[72] = m_downloadCnf.level;
			_v[73] = m_downloadCnf.clear;
			_v[74] = m_downloadCnf.gaugeType;
			save();
		}

		/**
		 * Expects "1,\n<count>,\n<id>,<id>,...". Returns -1 on bad input, 0 for an empty list, and
		 * 1 once the download can start.
		 */
		private int checkListString(String strData){
			int i;
			int splLength;		// 分割文字の長さ
			int return_point = 0;
			String p;
			String temp_p;

			if(strData.substring(0, 1).equals("1") != true){
				return -1;
			}

			p = strData;

			splLength = ",\n".length();

			if(p == null){
				return -1;
			}

			// Skips the leading "1,\n" (status plus the 2-character separator). For example,
			// "1,\n3,\n12,34,56" leaves "3,\n12,34,56" and gives packSum 3.
			p = p.substring(splLength + 1);

			return_point = p.indexOf(",\n");

			temp_p = p.substring(0, return_point);

			p = p.substring(return_point);

			m_downloadCnf.packSum = Integer.parseInt(temp_p);

			// 問題のリストが存在するかチェック
			if(m_downloadCnf.packSum <= 0){
				return 0;
			}

			// リストの長さを超えるID数は不正
			if(m_downloadCnf.packSum > p.length()){
				return -1;
			}

			// ID保存配列を作成
			m_downloadCnf.packID = null;
			m_downloadCnf.packID = new int[m_downloadCnf.packSum];

			if(p == null){
				return -1;
			}

			// ID部分を解読
			int pos = 0;
			pos = splLength;
			p = p.substring(pos);

			int[] d = { 0 };
			for(i = 0; i < m_downloadCnf.packSum; i++)
			{
				p = getNextInt(p, p, d, ",", 1).substring(1);
				m_downloadCnf.packID[i] = d[0];
			}

			// ダウンロード実行状態へ
			m_downloadCnf.connectState = 1;
			m_downloadCnf.startTime = GETTIMEMS();

			return 1;
		}


		private int checkPackData(String strData){
			int name;
			byte[] ucBuf;
			int length;

			// The first byte is a status code. '0' rejects the file without writing anything.
			m_xwordClearCheck = strData.getBytes()[0];

			ucBuf = strData.getBytes();

			if(m_xwordClearCheck == '0'){
				//不正なファイル
				return 0;
			}

			length = ucBuf.length;

			// connectCount picks which listed ID this response belongs to, so it must stay below
			// packSum.
			name = m_downloadCnf.packID[m_downloadCnf.connectCount];

			// An existing file for the same ID is replaced, not appended to.
			if(BsFile.isExist(m_Context, name + ".dat") == true){
				BsFile.deleteFile(m_Context, name + ".dat");
			}
			BsFile.write(m_Context, name + ".dat", ucBuf, ucBuf.length);


			if(length > 0){			// 取得したデータが空ならパック情報を登録しない
				int i;

				for(i = 0; i < 6; i++){
					stage_clr[i] = 0;
				}
				// Status '2' marks all six stages as cleared.
				if(m_xwordClearCheck == '2'){
					for(i = 0; i < 6; i++){
						stage_clr[i] = 1;
					}
				}
				//======================================================
				int nIndex = m_saveProblemInfo.GetPackNum();
				int nClearCode = 0;
				int nPointFlg = 0;
				switch (m_xwordClearCheck) {
				case '1':
					nClearCode = 1;
					break;
				case '2':
					nClearCode = 2;
					break;
				case '3':
					nClearCode = 3;
					nPointFlg = 1;
					break;
				case '4':
					nClearCode = 4;
					break;
				default:
					break;
				}

				Calendar c = Calendar.getInstance();
				int nAddedDate = 0;
				// Packs the date as year<<16, month<<8, day. Calendar months start at 0, hence the
				// +1. For example, month 3 day 7 sets the low 16 bits to 0x0307.
				nAddedDate += c.get(Calendar.YEAR) << 16;
				nAddedDate += (c.get(Calendar.MONTH) + 1) << 8;
				nAddedDate += c.get(Calendar.DAY_OF_MONTH);

				//Pack情報を取得
				getPackInfo(strData);

				m_saveProblemInfo.SetData(nIndex, name, m_packInfo.level, nAddedDate, m_packInfo.limittime, nClearCode, 
						m_packInfo.myBestTime, nPointFlg, m_packInfo.tryNum, m_packInfo.clearNum, m_packInfo.x, m_packInfo.y);
				m_saveProblemInfo.AddPackNum();
				m_saveProblemInfo.FileSave(m_Context);
				//======================================================

				m_xwordList_length++;


				m_downloadCnf.connectCount++;
				m_downloadCnf.startTime = GETTIMEMS();
				// Returns 1 when every listed pack is stored. Otherwise it clears connectInit and
				// returns 2 so the next pack gets a new connection.
				if(m_downloadCnf.connectCount >= m_downloadCnf.packSum){
					//すべてのダウンロードが完了した場合
					return 1;
				}else{
					m_downloadCnf.connectInit = false;
					//まだ接続待ち状態に戻す
					return 2;
				}
			}

			return 0;
		}

		private int checkAuthorData(String strData){
			String[] strLine;
			// Needs at least four parts: status "1", count, a comma list of IDs, and a comma list
			// of names. Each list splits into at most 32 entries.
			strLine = strData.split(",\n", 20);

			if(strLine.length > 3){
				if(strLine[0].equals("1") == true){
					//成功

					int nListLength = ATOI(strLine[1]);
					int nCount = 2;

					// 作者リストが存在するか
					if(nListLength <= 0){
						return 0;
					}

					//ユーザーIDを解析
					String[] strIDs = strLine[nCount++].split(",", 32);

					//ユーザー名を解析
					String[] strNames = strLine[nCount++].split(",", 32);

					// A count larger than either list rejects the whole response before any entry
					// is written.
					if(nListLength > strIDs.length || nListLength > strNames.length){
						return 0;
					}

					for(int i = 0; i < nListLength; i++){
						int nID = ATOI(strIDs[i]);
						m_authorList.SetData(i, nID, strNames[i]);
					}

					return 1;
				}
			}

			return 0;
		}


		//ダウンロードメニュー
		private void prbDlStateInit(){
			m_nNextMode = 0;
			m_nNetState = 0;
			m_strDlData = "";
			m_strDebugList = "";
			m_bGetAuthorFlg = false;
			m_bDLAfterFlg = false;

			m_objBlockBg.init();

			// Restores the last saved choices from _v before the buttons are laid out, so each
			// pair shows the saved side.
			m_downloadCnf.sumID = _v[70];
			m_downloadCnf.newData = _v[71];
			m_downloadCnf.level = _v[72];
			m_downloadCnf.clear = _v[73];
			m_downloadCnf.gaugeType = _v[74];


			// Every slot 0..12 must already hold a button here, since set is called on each one.
			m_btnDlMenu[0].set(getDrawPosX(-51), getDrawPosY(-256), TextureInfo[261].w, TextureInfo[261].h, 261, 264);

			m_btnDlMenu[1].set(getDrawPosX(161), getDrawPosY(-256), TextureInfo[261].w, TextureInfo[261].h, 262, 263);

			{
				int nTexIDNew;
				int nTexIDOld;
				if(m_downloadCnf.newData == 0){
					nTexIDNew = 258;
					nTexIDOld = 257;
				}
				else{
					nTexIDNew = 257;
					nTexIDOld = 258;
				}
				m_btnDlMenu[2].set(getDrawPosX(-20), getDrawPosY(-168), TextureInfo[nTexIDNew].w, TextureInfo[nTexIDNew].h, nTexIDNew);
				m_btnDlMenu[3].set(getDrawPosX(130), getDrawPosY(-168), TextureInfo[nTexIDOld].w, TextureInfo[nTexIDOld].h, nTexIDOld);
			}

			{
				int nTexIDNew;
				int nTexIDOld;
				if(m_downloadCnf.level != -1){
					nTexIDNew = 258;
					nTexIDOld = 257;
				}
				else{
					nTexIDNew = 257;
					nTexIDOld = 258;
				}
				m_btnDlMenu[4].set(getDrawPosX(-20), getDrawPosY(-80), TextureInfo[nTexIDNew].w, TextureInfo[nTexIDNew].h, nTexIDNew);
				m_btnDlMenu[5].set(getDrawPosX(130), getDrawPosY(-80), TextureInfo[nTexIDOld].w, TextureInfo[nTexIDOld].h, nTexIDOld);
			}

			{
				int nTexIDNew;
				int nTexIDOld;
				if(m_downloadCnf.gaugeType == 0){
					nTexIDNew = 258;
					nTexIDOld = 257;
				}
				else{
					nTexIDNew = 257;
					nTexIDOld = 258;
				}
				m_btnDlMenu[11].set(getDrawPosX(-20), getDrawPosY(8), TextureInfo[nTexIDNew].w, TextureInfo[nTexIDNew].h, nTexIDNew);
				m_btnDlMenu[12].set(getDrawPosX(130), getDrawPosY(8), TextureInfo[nTexIDOld].w, TextureInfo[nTexIDOld].h, nTexIDOld);
			}

			{
				int nTexIDNew;
				int nTexIDOld;
				if(m_downloadCnf.nameID != -1){
					nTexIDNew = 258;
					nTexIDOld = 257;
				}
				else{
					nTexIDNew = 257;
					nTexIDOld = 258;
				}
				m_btnDlMenu[6].set(getDrawPosX(-20), getDrawPosY(96), TextureInfo[nTexIDNew].w, TextureInfo[nTexIDNew].h, nTexIDNew);
				m_btnDlMenu[7].set(getDrawPosX(130), getDrawPosY(96), TextureInfo[nTexIDOld].w, TextureInfo[nTexIDOld].h, nTexIDOld);
			}

			{
				int nTexIDNew;
				int nTexIDOld;
				if(m_downloadCnf.clear == 0){
					nTexIDNew = 258;
					nTexIDOld = 257;
				}
				else{
					nTexIDNew = 257;
					nTexIDOld = 258;
				}
				m_btnDlMenu[8].set(getDrawPosX(-20), getDrawPosY(184), TextureInfo[nTexIDNew].w, TextureInfo[nTexIDNew].h, nTexIDNew);
				m_btnDlMenu[9].set(getDrawPosX(130), getDrawPosY(184), TextureInfo[nTexIDOld].w, TextureInfo[nTexIDOld].h, nTexIDOld);
			}

			m_btnDlMenu[10].set(getDrawPosX(0), getDrawPosY(288), TextureInfo[259].w, TextureInfo[259].h, 259, 260);


			ResetMenuIndex();
			ResetTouchPoint();

			m_nTaskState = PRB_DL_STATE_DOWN_INIT;
		}

		//フェードアウト初期化
		private void prbDlStateDownInit(){
			m_objBlockBg.setAnime(1, 4, 18, 27, 1);	//フェードアウト

			m_nTaskState = PRB_DL_STATE_DOWN;
		}

		//フェードアウト中
		private void prbDlStateDown(){
			if(m_objBlockBg.doAnime() == false){
				m_nTaskState = PRB_DL_STATE_MAIN;
			}
		}

		private void prbDlStateMain(){

		}

		//フェードイン初期化
		private void prbDlStateUpInit(){
			m_objBlockBg.setAnime(1, 4, 18, 27, 2);	//フェードイン

			m_nTaskState = PRB_DL_STATE_UP;
		}

		//フェードイン中
		private void prbDlStateUp(){
			if(m_objBlockBg.doAnime() == false){
				changeMode(22, 0);
			}
		}

		//戻り用フェードイン初期化
		private void prbDlStateReturnUpInit(){
			m_objBlockBg.setAnime(1, 4, 18, 27, 2);	//フェードイン

			m_nTaskState = PRB_DL_STATE_RETURN_UP;
		}

		//戻り用フェードイン中
		private void prbDlStateReturnUp(){
			if(m_objBlockBg.doAnime() == false){
				if(m_bDLAfterFlg){
					//ダウンロード後は最後のフォルダの末尾の問題を選択状態にする
					_v[49] = m_saveProblemInfo.GetFolderNum() - 1;
					int nLastIndex = m_saveProblemInfo.GetPackNum() - _v[49] * 20;
					if(nLastIndex >= 20){
						nLastIndex = 20;
					}
					_v[64] = 19;
					_v[50] = nLastIndex - 1;
				}
				changeMode(18, 0);
			}
		}
		
		private void prbDlStateGetlistInit()
		{
			m_Handler.post( m_RunnableConnect );
			m_downloadCnf.url = m_Context.getString( R.string.url_get_list );
			m_downloadCnf.connectInit = false;
			m_downloadCnf.connectState = 99;
			m_downloadCnf.connectCount = 0;
			m_downloadCnf.startTime = GETTIMEMS();
			m_strDebugList = "";
			
			String id = "" + m_saveProblemInfo.CreateHavePackIDList();
			String clear_data = "" + m_saveProblemInfo.CreateClearPackIDList();
			String clear_time = "" + m_saveProblemInfo.CreateClearTimeList();
			String answer_flg = "" + m_saveProblemInfo.CreatePointFlgList();
			// sumID must be 0 to 2; it picks 1, 3 or 5 packs, which is sent as the limit field.
			m_downloadCnf.packSum = DLNumTable[m_downloadCnf.sumID];
			String ver = "1.5.2";
			
			// Author filter: 0 when no author list or no author selected
			int nCreator;
			if( m_authorList.GetExistListNum() == 0 )
			{
				nCreator = 0;
			}
			else if( m_downloadCnf.nameID == -1 )
			{
				nCreator = 0;
			}
			else
			{
				nCreator = m_downloadCnf.nameID;
			}
			
			String strIMSI = "";
			String strIMEI = "";
			m_downloadCnf.body = sprintf( "new_flag=%d&mode_flag=%d&creator_flag=%d&clear_flag=%d&limit=%d&get_data=%s&get_clear=%s&ver=%s&imsi=%s&imei=%s&uid=%s&get_time=%s&get_answer=%s&get_gauge=%d",
					new String[]{ "" + m_downloadCnf.newData, "" + m_downloadCnf.level,
					"" + nCreator, "" + m_downloadCnf.clear,
					"" + m_downloadCnf.packSum, "" + id,
					"" + clear_data,
					"" + ver,
					"" + strIMSI,
					"" + strIMEI, "" + BsTableGamesAuth3.get().getUID(),
					"" + clear_time,
					"" + answer_flg, "" + m_downloadCnf.gaugeType } );
			// Each list request starts with delete_count at zero.
			m_downloadCnf.delete_count = 0;
			
			byte[] ucBuf = m_downloadCnf.body.getBytes();
			// Cancelling first drops any earlier request, so the state polled in the next frames
			// belongs to this connection.
			BsHttp.get().cancel();
			BsHttp.get().connect( m_downloadCnf.url, ucBuf, 0, ucBuf.length );
			m_nNetState = 0;
			m_nTaskState = PRB_DL_STATE_GETLIST;
		}
		
		/**
		 * Polls once per frame: net state 0 waits on the HTTP state, 1 parses the list, 2 opens
		 * the error dialog and 3 waits for it to close. A list result of 1 moves to task state 10
		 * to fetch packs, 0 shows the no-problems notice, and anything else is an error.
		 */
		private void prbDlStateGetlist()
		{
			switch( m_nNetState )
			{
			case 0:
				// HTTP state 1 means the response is ready and 2 or 4 mean failure; any other
				// state leaves net state at 0 so the next frame polls again.
				switch( BsHttp.get().getState() )
				{
				case 1:
					m_strDlData = new String( BsHttp.get().getString() );
					if( m_strDlData != null )
					{
						m_strDlData = m_strDlData.trim();
						m_nNetState = 1;
					}
					return;
				case 2:
				case 4:
					m_nNetState = 2;
					return;
				default:
					return;
				}
			case 1:
				{
					int nRetCode = checkListString( m_strDlData );
					if( nRetCode == 1 )
					{
						m_nTaskState = PRB_DL_STATE_GETDATA_INIT;
						break;
					}
					if( nRetCode == 0 )
					{
						closeConnectDialog();
						m_nTaskState = PRB_DL_STATE_PACK_NONE_INIT;
						break;
					}
					m_nNetState = 2;
					break;
				}
			case 2:
				closeConnectDialog();
				m_Dialog.setItemCaption( 1, m_Context.getString( R.string.cmn_str_err ) );
				m_Dialog.setItemCaption( 2, m_Context.getString( R.string.net_common_error ) );
				m_Dialog.setItemCaption( 8, m_Context.getString( R.string.cmn_str_ok ) );
				m_Dialog.doShowDialog( 1 );
				m_nNetState = 3;
				// fall through: wait for the error dialog
			case 3:
				// Task state 3 is entered only once the dialog reports no pressed button (-1) or
				// was cancelled; until then this case repeats every frame.
				if( m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() )
				{
					m_nTaskState = PRB_DL_STATE_MAIN;
				}
				break;
			default:
				break;
			}
		}
		
		private void prbDlStateGetDataInit()
		{
			m_downloadCnf.url = m_Context.getString( R.string.url_get_pack );
			String strIMSI = "";
			String strIMEI = "";
			String strPost = "&imsi=" + strIMSI + "&imei=" + strIMEI + "&uid=" + BsTableGamesAuth3.get().getUID()
					+ "&pack_id=" + m_downloadCnf.packID[m_downloadCnf.connectCount];
			// Every requested pack appends a line such as "No.12", and the success dialog shows
			// the whole list.
			m_strDebugList = m_strDebugList + "No." + m_downloadCnf.packID[m_downloadCnf.connectCount] + "\n";
			
			byte[] ucBuf = strPost.getBytes();
			BsHttp.get().cancel();
			BsHttp.get().connect( m_downloadCnf.url, ucBuf, 0, ucBuf.length );
			// connectInit is true only for pack requests; the list request clears it.
			m_downloadCnf.connectInit = true;
			m_nNetState = 0;
			m_nTaskState = PRB_DL_STATE_GETDATA;
		}
		
		private void prbDlStateGetData()
		{
			switch( m_nNetState )
			{
			case 0:
				switch( BsHttp.get().getState() )
				{
				case 1:
					m_strDlData = new String( BsHttp.get().getString() );
					if( m_strDlData != null )
					{
						m_strDlData = m_strDlData.trim();
						m_nNetState = 1;
					}
					return;
				case 2:
				case 4:
					m_nNetState = 2;
					return;
				default:
					return;
				}
			case 1:
				{
					int nRetCode = checkPackData( m_strDlData );
					if( nRetCode == 2 )
					{
						m_nTaskState = PRB_DL_STATE_GETDATA_INIT;
					}
					if( nRetCode == 1 )
					{
						closeConnectDialog();
						m_Dialog.setItemCaption( 1, "\u901a\u4fe1\u6210\u529f" );
						m_Dialog.setItemCaption( 2,
								"\u4ee5\u4e0b\u306e\u554f\u984c\u304c\u8ffd\u52a0\u3055\u308c\u307e\u3057\u305f\u3002\n"
								+ m_strDebugList );
						m_Dialog.setItemCaption( 8, m_Context.getString( R.string.cmn_str_ok ) );
						m_Dialog.doShowDialog( 1 );
						m_nNetState = 4;
						break;
					}
					m_nNetState = 2;
					break;
				}
			case 2:
				closeConnectDialog();
				m_Dialog.setItemCaption( 1, m_Context.getString( R.string.cmn_str_err ) );
				m_Dialog.setItemCaption( 2, m_Context.getString( R.string.net_common_error ) );
				m_Dialog.setItemCaption( 8, m_Context.getString( R.string.cmn_str_ok ) );
				m_Dialog.doShowDialog( 1 );
				m_nNetState = 3;
				// fall through: wait for the error dialog
			case 3:
				if( m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() )
				{
					m_nTaskState = PRB_DL_STATE_MAIN;
				}
				break;
			case 4:
				// This check is the reverse of the error wait: while a button is still pending and
				// the dialog is not cancelled, stay here. After that, set the post-download flag
				// and go to task state 6.
				if( m_Dialog.getStdButtonIndex() != -1 && !m_Dialog.IsCanceled() )
				{
					break;
				}
				m_bDLAfterFlg = true;
				m_nTaskState = PRB_DL_STATE_RETURN_UP_INIT;
				break;
			default:
				break;
			}
		}
		
		private void prbDlStateGetAuthorInit()
		{
			// The author list is emptied before the request, so a failed fetch leaves it empty
			// instead of stale.
			m_authorList.Init();
			BsHttp.get().cancel();
			// A version string of "0.0.0" adds debug=1 to the author URL; any other version uses
			// the plain URL.
			if( app_ver.equals( "0.0.0" ) )
			{
				BsHttp.get().connect( m_Context.getString( R.string.url_get_author ) + "?debug=1", null );
			}
			else
			{
				BsHttp.get().connect( m_Context.getString( R.string.url_get_author ), null );
			}
			m_nNetState = 0;
			m_nTaskState = PRB_DL_STATE_GETAUTHOR;
			m_Handler.post( m_RunnableConnect );
		}
		
		private void prbDlStateGetAuthor()
		{
			switch( m_nNetState )
			{
			case 0:
				switch( BsHttp.get().getState() )
				{
				case 1:
					m_strDlData = new String( BsHttp.get().getString() );
					if( m_strDlData != null )
					{
						m_strDlData = m_strDlData.trim();
						m_nNetState = 1;
					}
					return;
				case 2:
				case 4:
					m_nNetState = 2;
					return;
				default:
					return;
				}
			case 1:
				{
					// Any nonzero result counts as success; only 0 leads to the error dialog.
					int nRetCode = checkAuthorData( m_strDlData );
					if( nRetCode != 0 )
					{
						closeConnectDialog();
						// The flag records that the author list was fetched before the task
						// returns to state 4.
						m_bGetAuthorFlg = true;
						m_nTaskState = PRB_DL_STATE_UP_INIT;
						break;
					}
					m_nNetState = 2;
					break;
				}
			case 2:
				closeConnectDialog();
				m_Dialog.setItemCaption( 1, m_Context.getString( R.string.cmn_str_err ) );
				m_Dialog.setItemCaption( 2, m_Context.getString( R.string.net_common_error ) );
				m_Dialog.setItemCaption( 8, m_Context.getString( R.string.cmn_str_ok ) );
				m_Dialog.doShowDialog( 1 );
				m_nNetState = 3;
				// fall through: wait for the error dialog
			case 3:
				if( m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() )
				{
					m_nTaskState = PRB_DL_STATE_MAIN;
				}
				break;
			default:
				break;
			}
		}
		
		private void prbDlStatePackNoneInit()
		{
			m_Dialog.setItemCaption( 1, "\u6ce8\u610f" );
			m_Dialog.setItemCaption( 2, "\u554f\u984c\u30c7\u30fc\u30bf\u304c\u3042\u308a\u307e\u305b\u3093\u3002" );
			m_Dialog.setItemCaption( 8, m_Context.getString( R.string.cmn_str_ok ) );
			m_Dialog.doShowDialog( 1 );
			// Task state 15 waits for this notice to close and then returns to state 3.
			m_nTaskState = PRB_DL_STATE_PACK_NONE;
		}
		
		private void prbDlStatePackNone()
		{
			if( m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() )
			{
				m_nTaskState = PRB_DL_STATE_MAIN;
			}
		}
		
		private void prbDlStateProblemFullInit()
		{
			m_Dialog.setItemCaption( 1, m_Context.getString( R.string.logic_problem_full_title ) );
			m_Dialog.setItemCaption( 2, m_Context.getString( R.string.logic_problem_full_message ) );
			m_Dialog.setItemCaption( 8, m_Context.getString( R.string.cmn_str_ok ) );
			m_Dialog.doShowDialog( 1 );
			// Task state 17 waits for this notice to close and then returns to state 3.
			m_nTaskState = PRB_DL_STATE_PROBLEM_FULL;
		}
		
		private void prbDlStateProblemFull()
		{
			if( m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() )
			{
				m_nTaskState = PRB_DL_STATE_MAIN;
			}
		}
		
		private void DrawButton()
		{
			int i;
			for( i = 0; i < 13; i ++ )
			{
				if( m_btnDlMenu[i] != null )
				{
					DrawImageEx( 2, m_btnDlMenu[i].getTextureID(), m_btnDlMenu[i].getX(),
							m_btnDlMenu[i].getY() );
					// Buttons 2, 3 and 5 to 10 draw a text overlay from ButtonStrIndex. Buttons 11
					// and 12 draw texture 295 with a number on each side: 15 for button 11 and 20
					// for button 12.
					switch( i )
					{
					case 2:
					case 3:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
						DrawImageEx( 2, ButtonStrIndex[i], m_btnDlMenu[i].getX(), m_btnDlMenu[i].getY() );
						break;
					case 11:
						DrawNum( m_btnDlMenu[i].getX() - 24, m_btnDlMenu[i].getY(), 15, 2 );
						DrawImageEx( 2, 295, m_btnDlMenu[i].getX(), m_btnDlMenu[i].getY() );
						DrawNum( m_btnDlMenu[i].getX() + 41, m_btnDlMenu[i].getY(), 15, 2 );
						break;
					case 12:
						DrawNum( m_btnDlMenu[i].getX() - 24, m_btnDlMenu[i].getY(), 20, 2 );
						DrawImageEx( 2, 295, m_btnDlMenu[i].getX(), m_btnDlMenu[i].getY() );
						DrawNum( m_btnDlMenu[i].getX() + 44, m_btnDlMenu[i].getY(), 20, 2 );
						break;
					default:
						break;
					}
				}
			}
			
			// Level stars: filled (286) up to the selected level, empty (285) for the rest
			int nStartX = m_btnDlMenu[4].getX() - TextureInfo[285].w;
			int[] nStarIdx = { 285, 285, 285 };
			if( m_downloadCnf.level == 1 )
			{
				nStarIdx[0] = 286;
			}
			else if( m_downloadCnf.level == 2 )
			{
				nStarIdx[0] = 286;
				nStarIdx[1] = 286;
			}
			else if( m_downloadCnf.level == 3 )
			{
				nStarIdx[0] = 286;
				nStarIdx[1] = 286;
				nStarIdx[2] = 286;
			}
			for( i = 0; i < 3; i ++ )
			{
				DrawImageEx( 2, nStarIdx[i], nStartX, m_btnDlMenu[4].getY() );
				nStartX += TextureInfo[285].w;
			}
		}
		
		private void DrawSubTitle()
		{
			DrawImageEx( 2, 327, getDrawPosX( 0 ), getDrawPosY( -353 ) );
			DrawImageEx( 2, 339, getDrawPosX( 0 ), getDrawPosY( -353 ) );
		}
		
		private void DrawMenuString()
		{
			DrawImageEx( 2, 279, getDrawPosX( -149 ), getDrawPosY( -256 ) );
			// The pack count is split into digit textures starting at 269. For example, 5 gives a
			// tens digit of 0, which is not drawn, and a ones digit of 5, which uses texture 274.
			int nTen = DLNumTable[m_downloadCnf.sumID] / 10;
			int nOne = DLNumTable[m_downloadCnf.sumID] % 10;
			if( nTen != 0 )
			{
				DrawImageEx( 2, nTen + 269, getDrawPosX( 7 ), getDrawPosY( -256 ) );
			}
			DrawImageEx( 2, nOne + 269, getDrawPosX( 29 ), getDrawPosY( -256 ) );
			DrawImageEx( 2, 280, getDrawPosX( 77 ), getDrawPosY( -256 ) );
			DrawImageEx( 2, 281, getDrawPosX( -149 ), getDrawPosY( -168 ) );
			DrawImageEx( 2, 284, getDrawPosX( -149 ), getDrawPosY( -80 ) );
			DrawImageEx( 2, 298, getDrawPosX( -149 ), getDrawPosY( 8 ) );
			DrawImageEx( 2, 288, getDrawPosX( -149 ), getDrawPosY( 96 ) );
			DrawImageEx( 2, 290, getDrawPosX( -149 ), getDrawPosY( 184 ) );
		}
		
		// Draws the digits of num right to left, starting at x
		private void DrawNum( int x, int y, int num, int max )
		{
			// The index buffer is cleared first so digits left from a longer number are not drawn.
			ArrayDataInit( m_nNumIndex, 0 );
			int nLength = calcNumIndex( m_nNumIndex, num, max );
			int nWidth = TextureInfo[269].w;
			// The loop includes nLength, so it is the index of the last digit. Each digit moves x
			// left by the width of texture 269.
			for( int i = 0; i <= nLength; i ++ )
			{
				DrawImageEx( 2, m_nNumIndex[i] + 269, x, y );
				x -= nWidth;
			}
		}
	}
	
	class TaskProblemSelect extends TaskBase
	{
		private static final int PRB_SELECT_STATE_INIT                    = 0;
		private static final int PRB_SELECT_STATE_FADEIN                  = 1;
		private static final int PRB_SELECT_STATE_DOWN_INIT               = 2;
		private static final int PRB_SELECT_STATE_DOWN                    = 3;
		private static final int PRB_SELECT_STATE_MAIN                    = 4;
		private static final int PRB_SELECT_STATE_UP_INIT                 = 5;
		private static final int PRB_SELECT_STATE_UP                      = 6;
		private static final int PRB_SELECT_STATE_RETURN_UP_INIT          = 7;
		private static final int PRB_SELECT_STATE_RETURN_UP               = 8;
		private static final int PRB_SELECT_STATE_PROBLEM_NONE_INIT       = 9;
		private static final int PRB_SELECT_STATE_PROBLEM_NONE            = 10;
		private static final int PRB_SELECT_STATE_GP                      = 11;
		private static final int PRB_SELECT_STATE_USE_AUTOSAVE_INIT       = 12;
		private static final int PRB_SELECT_STATE_USE_AUTOSAVE            = 13;
		private static final int PRB_SELECT_STATE_GET_TRYCLEAR_INIT       = 14;
		private static final int PRB_SELECT_STATE_GET_TRYCLEAR            = 15;
		private static final int PRB_SELECT_STATE_TRIAL_HELP_INIT         = 16;
		private static final int PRB_SELECT_STATE_TRIAL_HELP              = 17;
		
		private static final int PRB_THUMB_W        = 10;
		private static final int PRB_THUMB_H        = 10;
		private static final float PRB_THUMB_20X_W  = 7.5f;
		private static final float PRB_THUMB_20X_H  = 7.5f;
		
		private static final int PRB_BTN_IDX_PLAY     = 0;
		private static final int PRB_BTN_IDX_FOLDER   = 1;
		private static final int PRB_BTN_IDX_DOWNLOAD = 2;
		private static final int PRB_BTN_IDX_CURSOR_L = 3;
		private static final int PRB_BTN_IDX_CURSOR_R = 4;
		private static final int PRB_BTN_IDX_MAX      = 5;
		
		private static final int SCR_MOVE_SPEED = 30;
		private static final int SCR_FLING_ADD  = 15;
		
		private static final int PROBLEM_NUM_MAX = 6;
		
		private static final int LOOPSCROLL_DIR_NONE  = 0;
		private static final int LOOPSCROLL_DIR_LEFT  = 1;
		private static final int LOOPSCROLL_DIR_RIGHT = 2;
		
		private int m_nMoveSpeed;
		private int m_nTargetX;
		private int m_nScrollX;
		private int m_nTouchMoveCnt;
		private int m_nBeganX;
		private int m_nNextPage;
		private int m_nNowPage;
		private int m_nMaxPage;
		
		private GameButton[] m_btnProblemMenu = new GameButton[PRB_BTN_IDX_MAX];
		
		private boolean m_bMoving;
		
		private int m_nLoopScrollDir;
		private int m_nFlingFlg;
		
		private int m_nNowThumbIdx;
		
		private byte[][] m_ucThumbData = new byte[20][400];
		
		private int m_nPackStartIndex;
		private int m_nListMax;
		
		private boolean m_bIsNewProblemFlg;
		
		private int m_nNextMode;
		
		private int m_nData[] = new int[6];
		private int m_nNumIndex[] = new int[8];
		
		private boolean m_bStartFlg;
		
		TaskProblemSelect()
		{
		}
		
		public void Init()
		{
			// The base Init resets the state and cursor counter before the buttons are created.
			super.Init();
			
			for( int i = 0; i < PRB_BTN_IDX_MAX; i ++ )
			{
				m_btnProblemMenu[i] = new GameButton();
			}
		}
		
		public void Resume()
		{
			// Pack info is cleared and then reloaded for indices from m_nPackStartIndex up to, but
			// not including, m_nListMax.
			ClearPackInfo();
			for( int i = m_nPackStartIndex; i < m_nListMax; i ++ )
			{
				LoadPackData( i, true );
			}
		}		
		
		public void ConnectCancel()
		{
			// A cancel has an effect only while the GP state is active. It clears the menu
			// selection and touch point and then returns to the main state.
			if( m_nTaskState == PRB_SELECT_STATE_GP )
			{
				ResetMenuIndex();
				ResetTouchPoint();
				
				m_nTaskState = PRB_SELECT_STATE_MAIN;
			}
		}

		@Override
		public void Main() {
			/* メイン関数 */
			_v[11]=_v[0];

			//現在ステートを_v[19]へ(ゲーム中系は4、オートセーブ系は2にまとめる)
			_v[19]=m_nTaskState;
			// States 11, 14, 15, 16 and 17 are reported as 4, and 12 and 13 as 2.
			if( _v[19]==11 ||_v[19]==14 ||_v[19]==15 ){
				_v[19]=4;
			}else if( _v[19]==16 ||_v[19]==17 ){
				_v[19]=4;
			}else if( _v[19]==12 ||_v[19]==13 ){
				_v[19]=2;
			}

			// Cases 0, 5, 7, 9, 12 and 14 have no break, so each init runs in the same frame as
			// the state after it. Case 16 does not fall through.
			switch( m_nTaskState ){
			case 0:
				prbSelectStateInit();
			case 1:
				prbSelectStateFadein();
				break;
			case 2:
				prbSelectStateDownInit();
				break;
			case 3:
				prbSelectStateDown();
				break;
			case 4:
				// With more than one page, a press goes to both touchSlideAction and touchAction,
				// so it can arm a swipe and a button press together. Once a swipe is armed, later
				// moves and the release go only to the swipe, and its release cancels any button
				// hit.
				if(m_nMaxPage!=0){
					if(BsTouchSynchronizer.isDownEvent(m_nTouchAction)){
						//おしたとき
						touchSlideAction();
					}
					if(m_bStartFlg&&!BsTouchSynchronizer.isDownEvent(m_nTouchAction)){
						//スワイプ中orスワイプ終了時
						touchSlideAction();
					}else{
						//スワイプ以外の処理
						touchAction();
					}
				}else{
					touchAction();
				}

				// Counts 0 to 39 in a loop.
				m_nCursorDrawCnt = ( m_nCursorDrawCnt + 1 ) % CURSOR_TIMER_MAX;
				if(m_bMoving){
					AutoMoving();
				}
				prbSelectStateMain();
				break;
			case 5:
				prbSelectStateUpInit();
			case 6:
				prbSelectStateUp();
				break;
			case 7:
				prbSelectStateReturnUpInit();
			case 8:
				prbSelectStateReturnUp();
				break;
			case 9:
				prbSelectStateProblemNoneInit();
			case 10:
				prbSelectStateProblemNone();
				break;
			case 11:		//ゲームプレイ中
				int nRetCode =  GPMain();
				// On clear (1) the flow goes to state 14. On abort (-1) it goes back to the list
				// in state 4.
				if( nRetCode == 1) {						//クリアしたら
					ResetMenuIndex();
						ResetTouchPoint();
					m_nTaskState = PRB_SELECT_STATE_GET_TRYCLEAR_INIT;
					break;
				}
				else if(nRetCode == -1) {					//中断したら
					ResetMenuIndex();
						ResetTouchPoint();
					m_nTaskState = PRB_SELECT_STATE_MAIN;
					break;
				}
				
				
				if( m_bFrontStateReturn ) {
					ResetMenuIndex();
						ResetTouchPoint();
					m_nTaskState = PRB_SELECT_STATE_MAIN;
					m_bFrontStateReturn = false;
				}
				
				
				break;
			case 12:
				prbSelectStateUseAutoSaveInit();
			case 13:
				prbSelectStateUseAutoSave();
				break;
			case 14:	
				prbSelectStateGetTryclearInit();
			case 15:	
				prbSelectStateGetTryclear();
				break;
			case 16:
				prbSelectStateTrialHelpInit();
				break;
			case 17:
				prbSelectStateTrialHelp();
				break;
			default:			//何もしない
				break;
			}

		}

		@Override
		public void Draw() {

			screenClear();	//画面クリア
			getGL().glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			m_bsDrawEx.setTexture(2,1024);
			commonDrawLineBg();


			if(m_saveProblemInfo.GetPackNum()!=0){
				/* 各コマ、問題・サムネイルイメージ表示 */
				DrawProblemInfo();
				DrawPageInfo();

				/* ページ送りの可否を表示 */
				if(!m_bStartFlg)DrawLRCursor();
			}
			/* ボタン表示 */
			DrawButton();

			/* 新問題マーク表示 */
			if(_v[12]==0 && m_bIsNewProblemFlg){
				Main.this.DrawImageEx(2, 400, getDrawPosX(181), getDrawPosY(320));
			}

			// The GL batch is rendered before the system font is drawn. The block background gets
			// its own batch afterwards, so it is drawn over the font.
			m_bsDrawEx.render(getGL());
			
			/* GL描画終了、ここからは通常のグラフィック表示 */

			if(m_saveProblemInfo.GetPackNum()!=0){
				/* パックの状態を表示 */
				DrawSystemFont();
			}		

			m_bsDrawEx.setTexture(2,1024);

			// ブロック描画
			m_objBlockBg.draw();

			m_bsDrawEx.render(getGL());

			// The white fade overlay is drawn only during the fade-in state.
			if( m_nTaskState == PRB_SELECT_STATE_FADEIN ) {
				drawFadeWhite(m_fFadeCnt);
			}
		}
		
		@Override
		public boolean onKeyDown( int keyCode, KeyEvent event ) {
			boolean bRet = false;
			switch( keyCode ) {
			case KeyEvent.KEYCODE_MENU:
				((Activity)m_Context).openOptionsMenu();
				bRet = true;
				break;
			case KeyEvent.KEYCODE_BACK:
				// Back acts only in the list state, but the key is consumed in every state.
				if( m_nTaskState == PRB_SELECT_STATE_MAIN ) {
					m_nTaskState = PRB_SELECT_STATE_RETURN_UP_INIT;				
				}
				bRet = true;
				break;
			}
			
			return bRet;
		}
		

		/////　以下、各ステートの中身 /////////////////////////////////////////////////////////////

		/* すべての値初期化 */
		private void InitSlideValues(){
			m_nScrollX = 0;
			m_nTargetX = 0;
			m_nBeganX = 0;
			m_bMoving = false;
			m_bStartFlg = false;
			m_nFlingFlg = 0;
			m_nMaxPage = 0;
			m_nNowPage = 0;
			m_nNextPage = 0;
			m_nMoveSpeed = 0;
			m_nTouchMoveCnt = 0;
		}



		/**
		 * Advances the scroll one step per frame; the page is settled once the target is reached
		 * or passed, so a speed that does not divide the distance evenly still stops exactly on
		 * the target.
		 */
		private void AutoMoving(){
			boolean finishedFlg = false;
			m_nScrollX += m_nMoveSpeed;

			if(m_nMoveSpeed<0){
				if(m_nScrollX<=m_nTargetX){
					finishedFlg = true;
					// Wrap to the first page: the scroll runs past the last page to
					// -(m_nMaxPage+1)*480 and then snaps to 0. The target is replaced before
					// m_nScrollX is set from it, so this order must stay.
					if(m_nLoopScrollDir==LOOPSCROLL_DIR_RIGHT) m_nTargetX=0;
				}
			}else{
				if(m_nScrollX>=m_nTargetX){
					finishedFlg = true;
					// Wrap to the last page: the scroll runs to +480 and then snaps to the last
					// page. With m_nMaxPage 3 that is -1440.
					if(m_nLoopScrollDir==LOOPSCROLL_DIR_LEFT) m_nTargetX=0-(m_nMaxPage*480);
				}
			}

			if(finishedFlg){
				/* 移動終了時の処理 */
				m_nScrollX = m_nTargetX;
				m_nNowPage = m_nNextPage;
				_v[58]=m_nPackStartIndex+m_nNowPage;
				m_bStartFlg = false;
				m_bMoving = false;
				if(m_nMaxPage!=0){
					m_btnProblemMenu[3].setEnable(true);
					m_btnProblemMenu[4].setEnable(true);
				}

				m_nLoopScrollDir = LOOPSCROLL_DIR_NONE;
			}
		}

		private void touchAction() {
			if( BsTouchSynchronizer.isDownEvent( m_nTouchAction ) ) {
				/* タッチ開始時の処理 */
				if( m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1 ) {
					/* 別の指が触れているためリセット */
					ResetMenuIndex();
						ResetTouchPoint();
				}
				else {
					if(m_bMoving) return;
					int hitIdx = checkHitButton( m_nTouchPos.x, m_nTouchPos.y );
					if( hitIdx != -1 ) {
						m_nBeganIdx = hitIdx;
						m_nMovedIdx = hitIdx;
						m_nBeganPoint.x = m_nTouchPos.x;
						m_nBeganPoint.y = m_nTouchPos.y;
					}
				}
			}
			else if( BsTouchSynchronizer.isMoveEvent( m_nTouchAction ) ) {
				/* タッチ移動時の処理（始点ボタン移動判定） */
				if( m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1 ) {
					m_nMovedPoint.x = m_nTouchPos.x;
					m_nMovedPoint.y = m_nTouchPos.y;

					int hitIdx = checkHitButton( m_nTouchPos.x, m_nTouchPos.y );
					if( hitIdx == m_nBeganIdx && hitIdx != -1 ) {
						m_nMovedIdx = m_nBeganIdx;
					}
					else {
						clearHitFlg();
						m_nMovedIdx = -1;
					}
				}
			}
			else if( BsTouchSynchronizer.isUpEvent( m_nTouchAction  ) ) {
				/* タッチ終了時の処理 */

				int hitIdx;
				if( m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1 ) {
					hitIdx = checkHitButton( m_nTouchPos.x, m_nTouchPos.y );
					// A button counts as selected only when the finger is released over the same
					// button it pressed.
					if( hitIdx == m_nBeganIdx && hitIdx != -1 ) {
						/* ボタンの内部で離したときの処理 */
						playSE( 8 );
						m_nSelectedIdx = hitIdx;

						switch( m_nSelectedIdx ) {
						case 0:	
							m_bUseHint = false;	

							if(m_saveProblemInfo.GetPackNum()!=0){

								_v[50]=m_nNowPage;
								// Only a pack with status 1 starts play directly. Any other status
								// goes to state 14.
								if(m_saveProblemInfo.GetPackStatus(_v[58])==SaveProblemInfo.STATUS_NEW){
									StartGP( 0 , m_saveProblemInfo.GetPackID(_v[58]));
									m_nTaskState = PRB_SELECT_STATE_GP;

									if( m_bRankingFlag ) {
										m_bStoppedFlag = false;
										m_bRetryStopFlag = false;
										m_bFrontStateReturn = false;
									}
									
									if(_v[12]==1){
										if(_v[67]==1){
											m_nTaskState = PRB_SELECT_STATE_TRIAL_HELP_INIT;
										}else{
											m_nTaskState = PRB_SELECT_STATE_GET_TRYCLEAR_INIT;
										}
									}
								}else{
									m_nTaskState = PRB_SELECT_STATE_GET_TRYCLEAR_INIT;
								}
							}
							break;
						case 1:	
							m_nNextMode = 20;
							m_nTaskState = PRB_SELECT_STATE_UP_INIT;	
							break;
						case 2:	
							m_nNextMode = 19;
							m_nTaskState = PRB_SELECT_STATE_UP_INIT;	
							break;
						case 3:	
							if(!m_bMoving){
								boolean finishedFlg = false;
								m_nNextPage = m_nNowPage-1;
								if(m_nNextPage<0){
									m_nLoopScrollDir = LOOPSCROLL_DIR_LEFT;
									m_nNextPage = m_nMaxPage;
									m_nMoveSpeed = 45;
									m_nTargetX = 480;
									finishedFlg = true;
								}else{
									m_nMoveSpeed = 45;
								}
								// The wrap branches have already set their own target, which must
								// not be overwritten here.
								if(!finishedFlg) m_nTargetX = 0-(m_nNextPage*480);
								m_bMoving = true;
								// Buttons 3 and 4 are disabled at this point and are enabled again
								// only when AutoMoving finishes.
								m_nBeganX = 0;
							}
							break;
						case 4:	
							if(!m_bMoving){
								boolean finishedFlg = false;
								m_nNextPage = m_nNowPage+1;
								if(m_nNextPage>m_nMaxPage){
									m_nLoopScrollDir = LOOPSCROLL_DIR_RIGHT;
									m_nNextPage = 0;
									m_nMoveSpeed = -45;
									m_nTargetX = 0-((m_nMaxPage+1)*480);
									finishedFlg = true;
								}else{
									m_nMoveSpeed = -45;
								}
								if(!finishedFlg) m_nTargetX = 0-(m_nNextPage*480);
								m_bMoving = true;
								m_nBeganX = 0;
							}
							break;
						}
					}
					else {
						/* ボタンの外部で離したときの処理 */
						ResetMenuIndex();
					}
				}
				clearHitFlg();
				ResetTouchPoint();
			}
		}

		private void touchSlideAction() {
			if(BsTouchSynchronizer.isDownEvent(m_nTouchAction)){
				/* タッチ開始時の判定 */

				//前後ボタン上からのタッチは無視
				if(!m_bMoving&&m_nTouchPos.y<=getDrawPosY(80)){
					int hitIdx = checkHitButton( m_nTouchPos.x, m_nTouchPos.y );
					if(hitIdx!=3&&hitIdx!=4){
						m_nBeganX = m_nTouchPos.x;
						m_nTouchMoveCnt=0;
						m_bStartFlg = true;
					}
				}
			}else if(BsTouchSynchronizer.isMoveEvent(m_nTouchAction)){
				/* タッチ中の処理 */
				if(!m_bMoving&&m_bStartFlg){
					// md is positive when dragging left. The scroll follows the finger, and
					// m_nTouchMoveCnt keeps the net rightward drag since the press.
					int md = m_nBeganX-m_nTouchPos.x;
					ABS( md );
					m_nBeganX = m_nTouchPos.x;
					m_nScrollX -= md;
					m_nTouchMoveCnt -= md;
				}
			}else if(BsTouchSynchronizer.isUpEvent(m_nTouchAction)){
				/* タッチ終了時の判定 */				
				
				if(!m_bMoving&&m_bStartFlg){
					m_nFlingFlg = 0;
					if(m_nTouchAction == 18){
						//フリック有りの処理
						if(m_nVelocity.x>0){
							m_nFlingFlg=1;
						}else{
							m_nFlingFlg=2;
						}				
					}

					// 240 is half the 480 page width. A shorter drag with no flick springs back to
					// the current page.
					if(ABS(m_nTouchMoveCnt)<240&&m_nFlingFlg==0){
						//元に戻す場合
						m_nTargetX = 0-(m_nNowPage*480);
						if(m_nTouchMoveCnt<0){
							m_nMoveSpeed = 30;
						}else{
							m_nMoveSpeed = -30;
						}
					}else{
						//セットページ変える場合
						boolean finishedFlg = false;
						// A net rightward drag, or a flick that is not leftward, goes to the
						// previous page. Anything else goes to the next page.
						if(m_nTouchMoveCnt>=0&&m_nFlingFlg!=2){
							//前へ
							m_nNextPage = m_nNowPage-1;
							if(m_nNextPage<0){
								m_nLoopScrollDir = LOOPSCROLL_DIR_LEFT;
								m_nNextPage = m_nMaxPage;
								m_nMoveSpeed = 30;
								m_nTargetX = 480;
								finishedFlg = true;
							}else{
								m_nMoveSpeed = 30;
							}
						}else{
							//次へ
							m_nNextPage = m_nNowPage+1;
							if(m_nNextPage>m_nMaxPage){
								m_nLoopScrollDir = LOOPSCROLL_DIR_RIGHT;
								m_nNextPage = 0;
								m_nMoveSpeed = -30;
								m_nTargetX = 0-((m_nMaxPage+1)*480);
								finishedFlg = true;
							}else{
								m_nMoveSpeed = -30;
							}
						}	
						if(!finishedFlg) m_nTargetX = 0-(m_nNextPage*480);			
					}

					//フリック時は移動速度を上げる
					if(m_nFlingFlg!=0) {
						if(m_nMoveSpeed<0){
							m_nMoveSpeed -= 15;
						}else{
							m_nMoveSpeed += 15;
						}
					}

					m_bMoving = true;
					m_nBeganX = 0;

				}
				clearHitFlg();
				ResetTouchPoint();
			}
		}

		/* ボタンに触れているかどうか判定 */
		private int checkHitButton( int x, int y ) {
			for( int i=0; i<5; ++i ) {
				if( m_btnProblemMenu[i] != null ) {
					if( m_btnProblemMenu[i].isEnable() && m_btnProblemMenu[i].isHit( x, y ) ) {
						return i;
					}
				}
			}
			return -1;
		}

		/* ボタンタッチフラグをOFFにする */
		private void clearHitFlg() {
			for( int i=0; i<5; ++i ) {
				if( m_btnProblemMenu[i] != null ) {
					m_btnProblemMenu[i].clearHit();
				}
			}
		}		


		private void setBlockAnime( int number )
		{
			// The first animated region is always the same. The second region depends on _v[12].
			if(_v[12]==1){
				m_objBlockBg.setAnime( 1, 1, 18, 19, number );
				m_objBlockBg.setAnime( 1, 25, 18, 4, number );
			}else{
				m_objBlockBg.setAnime( 1, 1, 18, 19, number );
				m_objBlockBg.setAnime( 1, 21, 18, 11, number );
			}
		}




		private void prbSelectStateInit() {
			/* 問題選択 初期化処理 */
			m_nNextMode = 0;
			m_nNowThumbIdx = 0;
			m_nCursorDrawCnt = 0;
	
			m_bIsNewProblemFlg = ( _v[60] == 1 );

			//遷移方向フラグ初期化
			m_nLoopScrollDir = LOOPSCROLL_DIR_NONE;

			//値の初期化
			InitSlideValues();

			// The page saved when a game starts is restored once and then cleared to -1, so a
			// fresh entry starts on page 0.
			if(_v[50]!=-1){
				m_nNowPage = _v[50];
				_v[50]=-1;

				// The scroll offset of page n is -n*480.
				m_nScrollX = -(m_nNowPage*480);
				m_nTargetX = m_nScrollX;
				m_nNextPage = m_nNowPage;
			}


			// Each list holds 20 packs starting at _v[49]*20. Example: 45 packs with _v[49]=2
			// gives x=5, m_nListMax 45 and m_nMaxPage 4. More than 20 remaining caps m_nMaxPage at
			// 19.
			m_nPackStartIndex=_v[49]*20;
			_v[58]=m_nPackStartIndex+m_nNowPage;
			int x = (m_saveProblemInfo.GetPackNum() - _v[49]*20);
			if(x > 20){
				m_nListMax = m_nPackStartIndex+20;
				m_nMaxPage = 19;
			}else{
				m_nListMax = m_nPackStartIndex+x;
				m_nMaxPage= x-1;
			}

			m_objBlockBg.init();


			/* メニューボタン初期化 */
			if(_v[12]==1){
				SetButtonInfo(m_btnProblemMenu[0], getDrawPosX(0), getDrawPosY(250), 259, 260);
				m_btnProblemMenu[1].setEnable(false);
				m_btnProblemMenu[2].setEnable(false);
			}else{
				int PosTbl[] = { getDrawPosY(156), getDrawPosY(238), getDrawPosY(320) };
				for(int i=0; i<=2; ++i){
					SetButtonInfo(m_btnProblemMenu[i], getDrawPosX(0), PosTbl[i], 259, 260);
				}
			}
			SetButtonInfo(m_btnProblemMenu[3], getDrawPosX(-188), getDrawPosY(-140), 367, 367 ,50,50);	//前へボタン
			SetButtonInfo(m_btnProblemMenu[4], getDrawPosX(188), getDrawPosY(-140), 368, 368,50,50);	//次へボタン
			// A single page disables both arrows, and case 4 then skips swipe handling.
			if(m_nMaxPage!=0){
				m_btnProblemMenu[3].setEnable(true);
				m_btnProblemMenu[4].setEnable(true);
			}else{
				m_btnProblemMenu[3].setEnable(false);
				m_btnProblemMenu[4].setEnable(false);
			}



			/* 初期化系 */
			ResetMenuIndex();
				ResetTouchPoint();
			Resume();

			/* フェードイン処理 */
			m_objBlockBg.setTextureID( 343 );
			m_nTaskState = PRB_SELECT_STATE_FADEIN;
		}


		private void prbSelectStateFadein() {
			/* フェードイン */
			m_fFadeCnt -= 0.1f;
			// Clamped at 0 so the fade never goes negative.
			if( m_fFadeCnt <= 0.0f ) {
				m_fFadeCnt = 0.0f;
				m_nTaskState = PRB_SELECT_STATE_DOWN_INIT;
			}
		}

		private void prbSelectStateDownInit() {
	
				_v[59]=0;
				if( m_autoSaveFile.IsExist( m_Context ) ) {
					m_autoSaveFile.Load( m_Context, true );
					int nProblemIdx = m_autoSaveFile.GetProblemIndex();
					if( nProblemIdx != -1 ) {
						// The pack start is rounded down to a multiple of 20. Problem index 47
						// gives start 40 and _v[49]=2.
						m_nPackStartIndex=((nProblemIdx/20)*20);
						_v[58]=nProblemIdx;
						_v[49]=_v[58]/20;
						_v[59]=1;
					}
				}
	
			
			if( _v[59] == 0 ) {
				// With no usable auto save, the file is deleted and the block closing animation
				// starts.
				m_autoSaveFile.Delete( m_Context );
				setBlockAnime( 1 );
				m_nTaskState = PRB_SELECT_STATE_DOWN;
			}
			else {	
				m_nTaskState = PRB_SELECT_STATE_USE_AUTOSAVE_INIT;	
			}
		}

		private void prbSelectStateDown() {
			/* ブロックアニメ終了待ち */
			if( !m_objBlockBg.doAnime() ){
				m_nTaskState = PRB_SELECT_STATE_MAIN;		
				
				
				// When _v[12] and _v[69] are both 1, the flow goes to state 16 once and _v[69] is
				// cleared.
				if(_v[12]==1&&_v[69]==1){
					m_nTaskState = PRB_SELECT_STATE_TRIAL_HELP_INIT;
					_v[69]=0;
				}
				
				
			}
		}

		private void prbSelectStateMain() {
			//パックが無い時の処理
			if(m_saveProblemInfo.GetPackNum()==0){
				m_nTaskState = PRB_SELECT_STATE_PROBLEM_NONE_INIT;
			}
		}

		private void prbSelectStateUpInit() {
			setBlockAnime( 2 );
			m_nTaskState = PRB_SELECT_STATE_UP;
		}

		private void prbSelectStateUp() {
			if( !m_objBlockBg.doAnime() ) {
				if( m_nNextMode == 8 ) {
					m_objBlockBg.init();
					GoToGame();	
					// Status 1 is changed to 2 and saved before the mode change, so this happens
					// only on the first entry.
					if(m_saveProblemInfo.GetPackStatus(_v[58])==SaveProblemInfo.STATUS_NEW){
						m_saveProblemInfo.SetPackStatus(_v[58], SaveProblemInfo.STATUS_BUY);
						m_saveProblemInfo.FileSave(m_Context);

						if(_v[12]==1){
							_v[67]=1;
							save();
						}
					}
					changeMode( 8 ,0);
				}
				else 	if( m_nNextMode == 19 ) {
					_v[60] = 0;
					m_downloadCnf.nameID = -1;
					changeMode( 19 ,0);
				}
				else if( m_nNextMode == 20 ) {
						changeMode( 20 ,0);
				}
			}
		}
		private static final int PRB_SELECT_MENU_MAX									= 5;

		private void prbSelectStateReturnUpInit(){
			setBlockAnime(2);
			m_nTaskState = PRB_SELECT_STATE_RETURN_UP;
		}
		private void prbSelectStateReturnUp(){
			// The mode only changes after the block animation has finished.
			if(m_objBlockBg.doAnime() != true){
				// A nonzero _v[64] is a one-shot return mode. It is cleared once used.
				if(_v[64]!=0) {
					changeMode(_v[64], 0);
					_v[64] = 0;
				} else {
					changeMode(17, 0);
					_v[50] = -1;
				}
			}
		}
		private void prbSelectStateProblemNoneInit(){
			m_Dialog.setItemCaption(1,m_Context.getString(R.string.cmn_str_err));
			m_Dialog.setItemCaption(2,"\u554f\u984c\u30d5\u30a1\u30a4\u30eb\u304c\u3042\u308a\u307e\u305b\u3093\u3002\n\u554f\u984c\u3092\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u3057\u3066\u4e0b\u3055\u3044\u3002");
			m_Dialog.setItemCaption(8,m_Context.getString(R.string.cmn_str_ok));
			m_Dialog.doShowDialog(1);
			m_nTaskState = PRB_SELECT_STATE_PROBLEM_NONE;
		}
		private void prbSelectStateProblemNone(){
			if(m_Dialog.getStdButtonIndex() == -1){
				m_nNextMode = 19;
				m_nTaskState = PRB_SELECT_STATE_UP_INIT;
			} else if(m_Dialog.IsCanceled() == true){
				m_nTaskState = PRB_SELECT_STATE_RETURN_UP_INIT;
			}
		}

		private void prbSelectStateUseAutoSaveInit(){
			m_Dialog.setItemCaption(1,m_Context.getString(R.string.logic_autosave_title));
			m_Dialog.setItemCaption(2,m_Context.getString(R.string.logic_autosave_message));
			m_Dialog.setItemCaption(8,m_Context.getString(R.string.cmn_str_yes));
			m_Dialog.setItemCaption(32,m_Context.getString(R.string.cmn_str_no));
			m_Dialog.doShowDialog(1);
			m_nTaskState = PRB_SELECT_STATE_USE_AUTOSAVE;
		}
		private void prbSelectStateUseAutoSave(){
			// Button -1 is the caption-8 button and -2 is the caption-32 button. The two checks
			// are independent ifs.
			if(m_Dialog.getStdButtonIndex() == -1){
				GoToGame();
				changeMode(8, 0);
			}
			if((m_Dialog.getStdButtonIndex() == -2) || (m_Dialog.IsCanceled() == true)){
				// Declining discards the autosave and resets the selection before replaying the
				// block animation.
				m_nPackStartIndex = 0;
				_v[58] = 0;
				_v[49] = 0;
				_v[59] = 0;
				m_autoSaveFile.Delete(m_Context);
				setBlockAnime(1);
				m_nTaskState = PRB_SELECT_STATE_DOWN;
			}
		}

		private void prbSelectStateGetTryclearInit() {
			//この画面に戻る処理
			if (m_bRankingFlag) {
				m_nBackConnectState = 80;
			} else {
				m_nReserveConnState = 80;
			}
			m_nNextMode = 8;
			m_nTaskState = PRB_SELECT_STATE_UP_INIT;
		}
		private void prbSelectStateGetTryclear() {
			int nTryNum = 0;
			int nClearNum = 0;
			boolean bEnd = false;

			switch(BsHttp.get().getState()){
			case 2:
			case 4:		//通信エラー・キャンセル
				bEnd = true;
				break;
			case 1:
				//通信OK
				String strData = new String(BsHttp.get().getString());
				if (strData != null) {
					// Success needs exactly three fields with "1" first. Any other reply still
					// ends the wait but saves nothing.
					String[] strLine = strData.trim().split(",\n", 10);
					//Success check
					if (strLine.length == 3 && strLine[0].equals("1")) {
						//成功
						nTryNum = ATOI(strLine[1]);
						nClearNum = ATOI(strLine[2]);
						m_saveProblemInfo.SetPointFlg(_v[58], nTryNum, nClearNum);
						m_saveProblemInfo.FileSave(m_Context);
					}
					bEnd = true;
				}
				break;
			}
			// In any other HTTP state the request is still running, so this is polled again next
			// frame.
			if(bEnd) {
				closeConnectDialog();
				m_nNextMode = 8;
				m_nTaskState = PRB_SELECT_STATE_UP_INIT;
			}

		}
		private void prbSelectStateTrialHelpInit(){
			m_Dialog.setItemCaption(1,m_Context.getString(R.string.logic_trial_help_title));
			m_Dialog.setItemCaption(2,m_Context.getString(R.string.logic_trial_help_message));
			m_Dialog.setItemCaption(8,m_Context.getString(R.string.cmn_str_ok));
			m_Dialog.doShowDialog(1);
			m_nTaskState = PRB_SELECT_STATE_TRIAL_HELP;
		}
		private void prbSelectStateTrialHelp(){
			if(m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() == true){
				m_nTaskState = PRB_SELECT_STATE_MAIN;
			}
		}

		public void ClearPackInfo(){
			if(image[3] != null) {
				image[3].release();
				image[3] = null;
			}
			// The old texture is released first, then a fresh 512 texture is created for the text
			// strips.
			image[3] = BsImage.createImage(512);
			ArrayDataInit(m_nSysTextureWidth, 0);
			ArrayDataInit(m_nSysTextureAuthorWidth, 0);
			// Needs at least 20 thumbnail rows in m_ucThumbData.
			for (int i = 0 ; i < 20 ; i ++)	ArrayDataInit(m_ucThumbData[i], (byte)0);
			m_nNowThumbIdx = 0;
		}


		public void LoadPackData(int idx, boolean thumbFlg) {
			//nBuf用
			int[] nBuf = new int[1];
			//*
			int splitter3_length = "*".length();

			//パックデータ(.dat)を読み込む
			byte[] ucLogicBuf = new byte[2048];

			// At most 2048 bytes are read. The string below is built from the whole buffer,
			// including any unused bytes.
			BsFile.read(m_Context, m_saveProblemInfo.GetPackID(idx) +".dat", ucLogicBuf, ucLogicBuf.length);

			String strLogicBuf = new String(ucLogicBuf);
			String strData[] = strLogicBuf.split("\n", 100);
			getPackInfo(strLogicBuf);


			//answer title
			m_nSysTextureWidth[m_nNowThumbIdx] = createStringTexture(m_packInfo.answer, 1, m_nNowThumbIdx*19);

			if(thumbFlg){
				m_nSysTextureAuthorWidth[m_nNowThumbIdx] = createStringTexture(m_packInfo.author,300, m_nNowThumbIdx*19 + 1);


				int nIndex = 0;

				//data
				String strLine = strData[12];
				//*の前のnumを読み取る
				strLine = getNextInt(strLine,strLine,nBuf,"*",splitter3_length);
				// This drops the separator left before the height, so the text after "*" is parsed
				// as mass_y.
				strLine = strLine.substring(1);
				mass_x = nBuf[0];
				mass_y = Integer.valueOf(strLine);

				for(int row = 0; row < mass_y ; row++){
					// Grid rows start at file line 13. Each row loses its first character, then
					// holds one character per cell, each followed by one separator character. The
					// last cell skips the advance.
					strLine = strData[row + 13];
					strLine = strLine.substring(1);
					for(int j = 0; j < mass_x; j ++){
						//デスティネーションに移し変える
						String buf_p = strLine.substring(0,1);
						buf_p = HtoD(buf_p);
						// Cells are packed row-major with a stride of mass_x and no padding to 20.
						// The second DrawThumb wraps on mass_x for this reason.
						m_ucThumbData[m_nNowThumbIdx][nIndex] = Byte.valueOf(buf_p);
						if(j == (mass_x -1) == false) strLine = strLine.substring(2);
						nIndex++;
					}
				}
			}
			// This advances even when thumbFlg is false, so slot numbers always follow call order.
			// ClearPackInfo resets it to 0.
			m_nNowThumbIdx++ ;
		}

		private void DrawButton() {
			for (int i=0 ; i<PRB_SELECT_MENU_MAX ; i++) {
				if ( (m_btnProblemMenu[i] != null) && m_btnProblemMenu[i].isEnable() ) {
					// Only buttons 0 to 2 are drawn here. Buttons 3 and 4 are the arrows drawn by
					// DrawLRCursor.
					if(i <= 2){
						DrawImageEx(2, m_btnProblemMenu[i].getTextureID(), m_btnProblemMenu[i].getX(), m_btnProblemMenu[i].getY());
						DrawImageEx(2, 299 + i, m_btnProblemMenu[i].getX(), m_btnProblemMenu[i].getY());
					}
				}
			}
		}

		private void DrawThumb(int index, int indexAdd, int x, int y, int add) {
			int nLineX = 0;
			int	nLineY = 0;
			int	nStatus;

			nStatus = m_saveProblemInfo.GetPackStatus(index + indexAdd);
			if((nStatus == SaveProblemInfo.STATUS_CLEAR) ||
					(nStatus == SaveProblemInfo.STATUS_CLEAR_NOPOINT)){
				// This overload assumes 20-wide rows and 400 cells at 10 pixels each.
				for (int i = 0; i < (20*20); i++) {
					if(m_ucThumbData[indexAdd][i] != 0){
						// A stored value of 0 means an empty cell. Any other value v selects tile
						// image v-1+345.
						DrawImageEx(2, m_ucThumbData[indexAdd][i] - 1 +345, nLineX * 10 + x, nLineY * 10 + y, 0);
					}
					nLineX++;
					if (nLineX >= 20) { 
						nLineX=0;
						nLineY++; 
					} 
				}
				if(nStatus == SaveProblemInfo.STATUS_CLEAR){
					DrawImageEx(2, 417, getDrawPosX(0) + add, getDrawPosY(-130));
				}
			} else {
				if(nStatus == SaveProblemInfo.STATUS_NEW){
					DrawImageEx(2, 364, getDrawPosX(0) + add, getDrawPosY(-35));
				}else if(nStatus == SaveProblemInfo.STATUS_BUY){
					DrawImageEx(2, 365, getDrawPosX(0) + add, getDrawPosY(-35));
				}
			}
		}

		private void DrawThumb(int index, int indexAdd, int x, int y, int add,int mass_x, int mass_y, boolean bSize15Over){
			float nLineX = 0.0f;
			float	nLineY = 0.0f;
			int  nMassMax;
			int	 nStatus;
			float thumb_w,thumb_h;

			nStatus = m_saveProblemInfo.GetPackStatus(index + indexAdd);
			if((nStatus == SaveProblemInfo.STATUS_CLEAR) ||
					(nStatus == SaveProblemInfo.STATUS_CLEAR_NOPOINT)){

				if(bSize15Over){
					nMassMax = mass_x * mass_y;
					thumb_w = 7.5f;
					thumb_h = 7.5f;
				}
				else{
					nMassMax = 225;
					thumb_w = 10.0f;
					thumb_h = 10.0f;
				}

				// Below the size limit, 225 cells are walked whatever the grid size. Cells past
				// mass_x*mass_y are expected to be 0, as ClearPackInfo leaves them, so nothing is
				// drawn for them.
				for (int i = 0; i < nMassMax; i++) {
					if(m_ucThumbData[indexAdd][i] != 0){
						// The float step keeps 7.5-pixel cells from drifting. For example, column
						// 3 lands at (int)22.5 = 22.
						DrawImageEx(2, m_ucThumbData[indexAdd][i] - 1 +345, (int)(nLineX * thumb_w) + x, (int)(nLineY * thumb_h) + y, 0);
					}
					nLineX++;
					if (nLineX >= mass_x) { 
						nLineX=0.0f;
						nLineY++; 
					} 
				}
				if(nStatus == SaveProblemInfo.STATUS_CLEAR){
					DrawImageEx(2, 417, getDrawPosX(0) + add, getDrawPosY(-128));
				}
			} else {
				if(nStatus == SaveProblemInfo.STATUS_NEW){
					DrawImageEx(2, 364, getDrawPosX(0) + add, getDrawPosY(-35));
				}else if(nStatus == SaveProblemInfo.STATUS_BUY){
					DrawImageEx(2, 365, getDrawPosX(0) + add, getDrawPosY(-35));
				}
			}
		}

		private void DrawProblemInfo() {
			int nLinePosX =  getDrawPosX(0);
			int nSetIndex;
			int nAddPosX;
			int nStartI = m_nNowPage - 1;
			int nEndI = m_nNowPage + 1;
			int gauge_x, gauge_y;

			// In these states only the current page is drawn. Otherwise its neighbours are drawn
			// too, so they can scroll in.
			if( ((PRB_SELECT_STATE_FADEIN <= m_nTaskState) && (m_nTaskState <= PRB_SELECT_STATE_DOWN))
					||((PRB_SELECT_STATE_UP_INIT <= m_nTaskState) && (m_nTaskState <= PRB_SELECT_STATE_RETURN_UP))
					||((PRB_SELECT_STATE_GET_TRYCLEAR_INIT <= m_nTaskState) && (m_nTaskState <= PRB_SELECT_STATE_GET_TRYCLEAR))
					||(m_nTaskState == PRB_SELECT_STATE_GP)){
				nStartI = m_nNowPage;
				nEndI = m_nNowPage;
			}

			for(int i = nStartI; i <= nEndI; i++){
				nSetIndex = i;
				// Pages wrap around. Page -1 shows the last page one screen (480) to the left of
				// page 0, and a page past the end shows page 0 after the last one. For example,
				// with m_nMaxPage 2, i = 3 draws page 0 at m_nScrollX + 1440.
				if(nSetIndex < 0){
					nSetIndex = m_nMaxPage;
					nAddPosX = m_nScrollX - 480;
				}else if(nSetIndex > m_nMaxPage){
					nSetIndex = 0;
					nAddPosX = m_nScrollX + (m_nMaxPage +1)*480;
				}else{
					nAddPosX = m_nScrollX + nSetIndex * 480;
				}

				//classA~B
				DrawImageEx(2, 360 + m_saveProblemInfo.GetPackLevel(m_nPackStartIndex + nSetIndex) - 1, getDrawPosX(0) + nAddPosX, getDrawPosY(-341));

				//problem id #:
				DrawImageEx(2, 296, getDrawPosX(-107) + nAddPosX, getDrawPosY(-304));
				DrawNum(getDrawPosX(80) + nAddPosX, getDrawPosY(-304), m_saveProblemInfo.GetPackID(m_nPackStartIndex + nSetIndex), 8);
				DrawImageEx(2, 375, nAddPosX + nLinePosX, getDrawPosY(-288));

				//answer title
				DrawImageEx(2, 313, getDrawPosX(-127) + nAddPosX, getDrawPosY(-270));
				if((m_saveProblemInfo.GetPackStatus(m_nPackStartIndex + nSetIndex) != SaveProblemInfo.STATUS_CLEAR) &&
						(m_saveProblemInfo.GetPackStatus(m_nPackStartIndex + nSetIndex) != SaveProblemInfo.STATUS_CLEAR_NOPOINT)){
					DrawImageEx(2, 312, getDrawPosX(58) + nAddPosX, getDrawPosY(-270));
				}
				DrawImageEx(2, 375, nAddPosX + nLinePosX, getDrawPosY(-252));

				//size
				DrawImageEx(2, 298, getDrawPosX(-116) + nAddPosX, getDrawPosY(-234));
				//problem x
				DrawNum(getDrawPosX(40) + nAddPosX, getDrawPosY(-234), m_saveProblemInfo.GetMassX(m_nPackStartIndex + nSetIndex), 2);
				//"x"
				DrawImageEx(2, 295, getDrawPosX(62) + nAddPosX, getDrawPosY(-234));
				//problem y
				DrawNum(getDrawPosX(104) + nAddPosX, getDrawPosY(-234), m_saveProblemInfo.GetMassY(m_nPackStartIndex + nSetIndex), 2);
				DrawImageEx(2, 375, nAddPosX + nLinePosX, getDrawPosY(-216));

				//クリア状況
				DrawImageEx(2, 374, getDrawPosX(-107) + nAddPosX, getDrawPosY(-198));
				DrawNum(getDrawPosX(84) + nAddPosX, getDrawPosY(-198), m_saveProblemInfo.GetClearNum(m_nPackStartIndex + nSetIndex), 8);
				DrawImageEx(2, 314, getDrawPosX(104) + nAddPosX, getDrawPosY(-198));

				DrawImageEx(2, 375, nAddPosX + nLinePosX, getDrawPosY(-180));

				//author
				DrawImageEx(2, 288, getDrawPosX(-127) + nAddPosX, getDrawPosY(-162));
				DrawImageEx(2, 375, nAddPosX + nLinePosX, getDrawPosY(-144));
				//サムネイルの表示
				gauge_x = m_saveProblemInfo.GetMassX(m_nPackStartIndex + nSetIndex);
				gauge_y = m_saveProblemInfo.GetMassY(m_nPackStartIndex + nSetIndex);
				if((gauge_x > 15) || (gauge_y > 15)){
					DrawThumb(m_nPackStartIndex, nSetIndex, nAddPosX + getDrawPosX(-75), getDrawPosY(-110), nAddPosX, gauge_x, gauge_y, true);}
				else{
					DrawThumb(m_nPackStartIndex, nSetIndex, nAddPosX + getDrawPosX(-75), getDrawPosY(-110), nAddPosX, gauge_x, gauge_y, false);}
			}
		}

		private void DrawNum(int x, int y, int num, int max) {
			int nLength;
			int nWidth;
			ArrayDataInit(m_nNumIndex, 0);
			nLength = calcNumIndex(m_nNumIndex, num, max);
			nWidth = TextureInfo[269].w;
			// The value returned by calcNumIndex is used as the last filled index. Digits are
			// drawn right to left, moving one digit width each time.
			for( int i = 0; i <= nLength; i++){
				DrawImageEx(2, m_nNumIndex[i] + 269, x, y);
				x -= nWidth;
			}
		}
		private void DrawLRCursor() {
			// The arrows blink, shown only while the counter is at CURSOR_TIMER_HALF (20) or
			// above.
			if(m_nCursorDrawCnt >= CURSOR_TIMER_HALF){
				if(m_btnProblemMenu[3].isEnable()) DrawImageEx(2, 367, getDrawPosX(-188), getDrawPosY(-140));
				if(m_btnProblemMenu[4].isEnable()) DrawImageEx(2, 368, getDrawPosX(188), getDrawPosY(-140));
			}
		}
		private void DrawPageInfo(){
			int nStartX;
			int nStartY;
			int nAdd;
			int nLength;
			int nNowPage;
			int nTotalPage;

			nStartX = getDrawPosX(41);
			nStartY = getDrawPosY(58);
			// Centre-to-centre gap between a digit and the slash.
			nAdd = (TextureInfo[269].w/2 + TextureInfo[294].w/2);
			//総ページ数
			nTotalPage = m_nMaxPage + 1;
			ArrayDataInit(m_nData, 0);
			nLength = calcNumIndex(m_nData, nTotalPage, 6);
			for(int i = 0; i <= nLength; i++){
				DrawImageEx(2, m_nData[i] + 269, nStartX, nStartY);
				if(i != nLength) nStartX -= TextureInfo[269].w;
			}
			// With a single digit no shift happened in the loop, so one width is added here to
			// keep the slash position consistent.
			if(nLength == 0) nStartX -= TextureInfo[269].w;

			//スラッシュ
			nStartX -= nAdd;
			DrawImageEx(2, 294, nStartX, nStartY);

			//現在ページ
			nStartX -= nAdd;
			nNowPage = m_nNowPage + 1;
			ArrayDataInit(m_nData, 0);
			nLength = calcNumIndex(m_nData, nNowPage, 6);
			for(int i = 0; i <= nLength; i++){
				DrawImageEx(2, m_nData[i] + 269, nStartX, nStartY);
				nStartX -= TextureInfo[269].w;
			}
		}

		private void DrawSystemFont(){
			int nAddPosX;
			int nStartI = m_nNowPage - 1;
			int nEndI = m_nNowPage + 1;
			int nSetIndex;

			// Slot 3 with size 512 matches image[3] created in ClearPackInfo.
			m_bsDrawEx.setTexture(3,512f);
			// This state list is separate from the one in DrawProblemInfo.
			if( ((PRB_SELECT_STATE_FADEIN <= m_nTaskState) && (m_nTaskState <= PRB_SELECT_STATE_DOWN))
					||((PRB_SELECT_STATE_UP_INIT <= m_nTaskState) && (m_nTaskState <= PRB_SELECT_STATE_RETURN_UP))
					||(m_nTaskState == PRB_SELECT_STATE_GP)){
				nStartI = m_nNowPage;
				nEndI = m_nNowPage;
			}

			for(int i = nStartI; i <= nEndI; i++){
				nSetIndex = i;
				if(nSetIndex < 0){
					nSetIndex = m_nMaxPage;
					nAddPosX = m_nScrollX - 480;
				}else if(nSetIndex > m_nMaxPage){
					nSetIndex = 0;
					nAddPosX = m_nScrollX + (m_nMaxPage +1)*480;
				}else{
					nAddPosX = m_nScrollX + nSetIndex * 480;
				}

				if((m_saveProblemInfo.GetPackStatus(m_nPackStartIndex + nSetIndex) == SaveProblemInfo.STATUS_CLEAR) ||
						(m_saveProblemInfo.GetPackStatus(m_nPackStartIndex + nSetIndex) == SaveProblemInfo.STATUS_CLEAR_NOPOINT)){
					m_bsDrawEx.draw(getDrawPosX(60) + nAddPosX, getDrawPosY(-270),
							1 , nSetIndex * 19,
							m_nSysTextureWidth[nSetIndex], 19,
							4);
				}
				m_bsDrawEx.draw(getDrawPosX(62) + nAddPosX, getDrawPosY(-162),
						300 , nSetIndex * 19 +1,
						m_nSysTextureAuthorWidth[nSetIndex], 19,
						4);
			}
			m_bsDrawEx.render(getGL());
		}
		private void GoToGame()
		{
			lp_mode=SCENE_SETUP;
			center_cnt=1;		
			opening_cnt=TaskMain.OPENING_STATE_OPEN;		
			

	//	ステージ作成
			if(BsGame_GameSetup())
		   {
					flag_game=0;		//ゲーム中
					cursol_time=0;
				 
					m_BG.x = 0;
					m_BG.y = 0;
    		
					OpeningSetup();		//オープニング設定

			//共通変数
					if( m_BlockSize.w == 20 )
					{
						_v[39] = getDrawPosX(-70);
						_v[40] = getDrawPosY(-164);
						cent_rc.x = _v[39];
						cent_rc.y = _v[40];
						m_posGameTimer.x = getDrawPosX(-190);
						m_posGameTimer.y = getDrawPosY(-289);
					}		
					else if( m_BlockSize.w == 21 )
					{
						_v[39] = getDrawPosX(-84);
						_v[40] = getDrawPosY(-177);
						cent_rc.x  =  _v[39];
						cent_rc.y  =  _v[40];
						m_posGameTimer.x = getDrawPosX(-198);
						m_posGameTimer.y = getDrawPosY(-290);
					}
					else if( m_BlockSize.w == 22 )
					{
						_v[39] = getDrawPosX(-99);
						_v[40] = getDrawPosY(-192);
						cent_rc.x  =  _v[39];
						cent_rc.y  =  _v[40];
						m_posGameTimer.x = getDrawPosX(-205);
						m_posGameTimer.y = getDrawPosY(-299);
					}
					else if( m_BlockSize.w == 24 )
					{
						_v[39] = getDrawPosX(-120);
						_v[40] = getDrawPosY(-204);
						cent_rc.x  =  _v[39] ;
						cent_rc.y  =  _v[40] ;
						m_posGameTimer.x = getDrawPosX(-220);
						m_posGameTimer.y = getDrawPosY(-307);
					}
					else if( m_BlockSize.w == 15 )
					{
						_v[39] = getDrawPosX(-60);
						_v[40] = getDrawPosY(-162);
						cent_rc.x  =  _v[39];
						cent_rc.y  =  _v[40];
						m_posGameTimer.x = getDrawPosX(-220);
						m_posGameTimer.y = getDrawPosY(-307);
					}
					else if( m_BlockSize.w == 16 || m_BlockSize.w == 16 )
					{
						_v[39] = getDrawPosX(-80);
						_v[40] = getDrawPosY(-174);
						cent_rc.x  =  _v[39];
						cent_rc.y  =  _v[40];
						m_posGameTimer.x = getDrawPosX(-220);
						m_posGameTimer.y = getDrawPosY(-307);
					}
					else if( m_BlockSize.w == 17 )
					{
						_v[39] = getDrawPosX(-104);
						_v[40] = getDrawPosY(-192);
						cent_rc.x  =  _v[39];
						cent_rc.y  =  _v[40];
						m_posGameTimer.x = getDrawPosX(-220);
						m_posGameTimer.y = getDrawPosY(-307);
					}
					else if( m_BlockSize.w == 18 )
					{
						_v[39] = getDrawPosX(-121);
						_v[40] = getDrawPosY(-210);
						cent_rc.x  =  _v[39];
						cent_rc.y  =  _v[40];
						m_posGameTimer.x = getDrawPosX(-220);
						m_posGameTimer.y = getDrawPosY(-307);
					}
        			
					// The touch area spans the whole grid. For example, 15 x 15 cells of 24 px
					// give 360 x 360.
					m_rctTouchMassArea.x = cent_rc.x;
					m_rctTouchMassArea.y = cent_rc.y;
					m_rctTouchMassArea.w = m_BlockSize.w * mass_x;
					m_rctTouchMassArea.h = m_BlockSize.h * mass_y;

					mass_move[0][0]=1;			//オープニングサイズ調整
					opening_cnt=TaskMain.OPENING_STATE_OPEN;
					// The hint band plus 5 px. For example, block height 24 with 4 row hints gives
					// 101.
					press_cnt = m_BlockSize.h * hint_max_y + 5;
					release_cnt = m_BlockSize.w * hint_max_x + 5;
			}
		}
		boolean BsGame_GameSetup()
		{
			byte[] ucLogicBuf = null;
			String strLogicBuf = null;
			String[] line = null;
			String buf_p = null;
			int line_cnt, read_num;
			int i,j,k;
			int[] buf = new int[1];
			int splitterLength = "*".length();

			clear_flag=false;		//クリア状況は「FAIL」

		//カーソル座標リセット
			cursol_x=0;
			cursol_y=0;
			m_hintEffectTime = 0;
			// -1 marks an unused slot in each of the seven press positions.
			for(i = 0; i < 7; i++)
			{
				press_mass_x[i] = -1;
				press_mass_y[i] = -1;				
			}
			timer_num=0;

			m_nTimeRotate = 0;
			//共通変数

			initPauseData();
			time_cnt=GETUPTIMEMS();	//計測時間クリア
			timer_max = m_packInfo.limittime;	//制限時間セット
			tTitle = m_packInfo.answer;

			// Grids are 20 x 20, so mass_x and mass_y must not exceed 20.
			for(i=0;i<20;i++)
			{
				for(j=0;j<20;j++)
				{
					c_mas[i][j]=0;		//回答保存用マス目
					v_mas[i][j]=0;		//本データ
					mass_color[i][j]=0;	//色データ
					revise_mass_x[i][j]=0;
					revise_mass_y[i][j]=0;
					mass_move[i][j]=0;	//拡大縮小移動用マス目
				}
			}


		//オートセーブロード
			if( _v[59] == 1 )
			{
				m_autoSaveFile.Load(m_Context, false);
				m_autoSaveFile.Delete(m_Context);
				_v[59] = 0;
			}

		//問データ作成
			int nPackID = m_saveProblemInfo.GetPackID(_v[58]);

			// Only the first 2048 bytes of the file are read, and at most 100 lines are split off.
			ucLogicBuf = new byte[2048];
			String strFileList = Integer.toString( nPackID ) + ".dat";
			BsFile.read(m_Context, strFileList, ucLogicBuf, ucLogicBuf.length);
			strLogicBuf = new String(ucLogicBuf);
			line = strLogicBuf.split("\n", 100);

			// Line 12 holds the grid size as width, "*", height. getNextInt leaves the width in
			// buf[0], and substring(1) drops the "*" before the height is parsed.
			line_cnt = 12;
			read_num	= line_cnt;
			buf_p = line[read_num];
			buf_p = getNextInt(buf_p, buf_p, buf, "*", splitterLength);
			buf_p = buf_p.substring(1);					//複数の文字列を格納している変数の中から 先頭の文字列　を1文字消し
			mass_x = buf[0];						//ヨコ			

			mass_y = Integer.parseInt(buf_p) ;		//タテ
			read_num++;
			

			// Each answer row has two hex digits per cell: the cell value, then its color.
			for(i=0;i<mass_y;i++)
			{
				buf_p = line[read_num+i];
				for(j=0;j<mass_x;j++)
				{
					String cDigit = buf_p.substring(0, 1);		//16進数から10進数へ変換
					cDigit =  HtoD( cDigit );
					v_mas[i][j] = Integer.parseInt(cDigit);

					buf_p = buf_p.substring(1);
					cDigit = buf_p.substring(0, 1);
					cDigit =  HtoD( cDigit );
					mass_color[i][j] = Integer.parseInt(cDigit);

					buf_p = buf_p.substring(1);
				}
			}

			// One line after the answer rows is skipped. Each h_mas row then has one hex digit per
			// cell.
			read_num =line_cnt+mass_y+2;
			for(i=0;i<mass_y;i++)
			{
				buf_p = line[read_num+i];
				for(j=0;j<mass_x;j++)
				{
					String cDigit = buf_p.substring(0,1);		//16進数から10進数へ変換
					cDigit =  HtoD( cDigit );
					h_mas[i][j] = Integer.parseInt(cDigit);

					buf_p = buf_p.substring(1);
				}
			}

			for(i=0;i<20;i++)
			{
				for(j=0;j<10;j++)
				{
					hint_x[i][j] = 0;
					hint_correct_x[i][j] = 0;
				}
			}
			for(i=0;i<20;i++)
			{
				for(j=0;j<10;j++)
				{
					hint_y[i][j] = 0;
					hint_correct_y[i][j] = 0;								
				}
			}

			hint_max_x = 0;
			hint_max_y = 0;
		//ヨコ
			for(j = 0; j < mass_y; j++)
			{
				k=10;
				int nBeforeX = 0;
				int nHintNum = 0;
				for(i = 0; i < mass_x; i++)
				{
					if( v_mas[j][i] != 0)
					{
						int nX = 1;
						// nBeforeX is 1 only while the previous cell was filled, so k moves only
						// at the start of a run.
						if(nBeforeX != nX)
						{
							k--;
							nHintNum++;
							if( hint_max_y < nHintNum )
							{
								hint_max_y = nHintNum;
							}
						}
						nBeforeX = nX;
						hint_y[j][k]++;
					}
					else
					{
						nBeforeX = 0;
					}
				}
			}

		//タテ
			for(j=0; j<mass_x; j++)
			{
				k=10;
				int nBeforeY = 0;
				int nHintNum = 0;
				for(i=0; i<mass_y; i++)
				{
					if( v_mas[i][j] != 0)
					{
						int nY = 1;
						if(nBeforeY != nY)
						{
							k--;
							nHintNum++;
							if( hint_max_x < nHintNum )
							{
								hint_max_x = nHintNum;
							}
						}
						nBeforeY = nY;
						hint_x[j][k]++;
					}
					else
					{
						nBeforeY = 0;
					}
				}
			}
			mark_check=0;
		
		//桝サイズけってい処理
			int nHintMax = hint_max_x;
			if ( hint_max_x < hint_max_y )
			{
				nHintMax = hint_max_y;
			}
			if( mass_x <= 15 && mass_y <= 15 )
			{
				m_bSize15Over = false;
				if( nHintMax == 8 )
				{
					m_BlockSize = new Size(20,20);
				}
				else if( nHintMax == 7 )
				{
					m_BlockSize = new Size(21,21);
				}
				else if( nHintMax == 6 )
				{
					m_BlockSize = new Size(22,22);
				}
				else
				{
					m_BlockSize = new Size(24,24);
				}
			}
			else
			{
				m_bSize15Over = true;
				if( nHintMax == 10 )
				{
					m_BlockSize = new Size(15,15);
				}
				else if( nHintMax == 9 )
				{
					m_BlockSize = new Size(16,16);
				}
				else if( nHintMax == 8 )
				{
					m_BlockSize = new Size(16,16);
				}
				else if( nHintMax == 7 )
				{
					m_BlockSize = new Size(17,17);
				}
				else if( nHintMax == 6 )
				{
					m_BlockSize = new Size(18,18);
				}
				else
				{
					m_BlockSize = new Size(18,18);
				}
			}
			
			return true;
		}
	}
	/* ランキング状態遷移定義 */
	class TaskRecord extends TaskBase {
		private static final int RECORD_STATE_INIT			= 0;
		private static final int RECORD_STATE_CONNECT			= 1;	// 通信確認状態(フェードインアウトを挟む)
		private static final int RECORD_STATE_FADE_OUT		= 2;	// 通信しない場合のフェードアウト状態
		private static final int RECORD_STATE_FADE_IN			= 3;	// フェードイン状態
		private static final int RECORD_STATE_DOWN_INIT		= 4;	// スコア表示に変化(レベル遷移)
		private static final int RECORD_STATE_DOWN			= 5;	// レベルごとのスコアボードを上からドロップする状態
		private static final int RECORD_STATE_RESULT			= 6;	// ランキング結果表示(操作可能)
		private static final int RECORD_STATE_UP_INIT			= 7;	// スコア表示からタイトルに戻る(レベル遷移)
		private static final int RECORD_STATE_UP				= 8;	// タイトルの表示
		private static final int RECORD_STATE_BACK_MENU		= 9;	// メニュー画面に戻る
		private static final int RECORD_STATE_CONNWAIT		=11;	// 通信待ち

		/* ボタンIDマクロ */
		private static final int ID_RANKVIEW_BUTTON = 10;

		/* 左右カーソル */
		private static final int CURSOR_IDX_LEFT = 0;
		private static final int CURSOR_IDX_RIGHT = 1;
		private static final int CURSOR_MAX = 2;

		/* 横送り処理用 */
		private static final int LOOPSCROLL_DIR_NONE	= 0;	// ループ方向なし
		private static final int LOOPSCROLL_DIR_LEFT	= 1;	// ループ方向左
		private static final int LOOPSCROLL_DIR_RIGHT	= 2;	// ループ方向右
		private GameButton[] m_btnCursor = new GameButton[CURSOR_MAX];
		private int m_nScrollX;			// 現在のX位置
		private int m_nBeganX;			// タッチ開始位置
		private boolean m_bMoving;		// フリック中か
		private boolean m_bStartFlg;	// スタート開始済みか
		private int m_nFlingFlg;		// フリック方向を一意に決める用
		private int m_nNowPage;			// 現在のページ番号
		private int m_nNextPage;		// 目標ページ番号
		private int m_nMaxPage;			// 最大ページ番号
		private int m_nTouchMoveCnt;	// タッチの移動量を数える
		private int m_nTargetX;			// 目標位置
		private int m_nMoveSpeed;		// 1フレームの移動量
		private int m_nLoopScrollDir;	// ループ方向
		
		TaskRecord()
		{

		}
		public void Init()
		{
			super.Init();
			for(int i=0; i<CURSOR_MAX; i++)
			{
				m_btnCursor[i] = new GameButton();
			}
		}
		public void Resume() {

		}

		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			boolean ret = false;
			switch(keyCode)
			{
			// Back leaves the ranking screen by way of the upward transition, and the key counts
			// as handled.
			case KeyEvent.KEYCODE_BACK:
				m_nTaskState = RECORD_STATE_UP_INIT;
				ret = true;
				break;
			case KeyEvent.KEYCODE_MENU:
				((Activity) m_Context).openOptionsMenu();
				ret = true;
				break;
			}
			return ret;
		}

		public void Main() 
		{
			_v[11] = _v[0];
			_v[19] = m_nTaskState;		
			
			switch(m_nTaskState)
			{
	        case RECORD_STATE_INIT:
	        	RecordStateInit();
	        	break;
	        case RECORD_STATE_CONNECT:
				RecordStateConnect();
				break;
	        case RECORD_STATE_FADE_OUT:
	        	RecordStateFadeOut();
	        	break;
	        case RECORD_STATE_FADE_IN:
	        	RecordStateFadeIn();
	        	break;
	    	// No break: the frame that runs RecordStateDownInit also runs the first
	    	// RecordStateDown step.
	    	case RECORD_STATE_DOWN_INIT:
				RecordStateDownInit();
			case RECORD_STATE_DOWN:
				RecordStateDown();
	    		break;
			case RECORD_STATE_RESULT:
				RecordStateResult();
				break;
			case RECORD_STATE_UP_INIT:
				// No break: RecordStateUpInit is followed by a RecordStateUp step in the same
				// frame.
				RecordStateUpInit();
			case RECORD_STATE_UP:
				RecordStateUp();
				break;
			case RECORD_STATE_BACK_MENU:
				RecordStateBackMenu();
				break;
			case RECORD_STATE_CONNWAIT:
				// Once ranking data has arrived, the dialog is closed and the fade-out starts from
				// 0.
				if( m_bRankingFlag == true )
				{
					closeConnectDialog();	/*ダイアログを閉じる*/
					m_nTaskState = RECORD_STATE_FADE_OUT;
					m_fRankFadeCnt = 0.0f;
				}
				else
				{
					// The flag is cleared before changeMode, so the mode change happens once.
					if( m_bFrontStateReturn == true )
					{
						m_bFrontStateReturn = false;
						changeMode(17, 4);
					}
				}
				break;

			default:
				break;
			}
		}
		public void Draw() 
		{			
			
			// スコア描画
			if (m_nTaskState >= RECORD_STATE_FADE_IN )
			{
				screenClear();

				getGL().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				m_bsDrawEx.setTexture(2, 1024.0f);
				commonDrawLineBg();
				if (m_nTaskState == RECORD_STATE_RESULT)
				{
					//総合ランク
					drawRank(m_rankData.nRankNum, getDrawPosX(0), getDrawPosY(-240) - 15);					
					DrawImageEx(2, 315, getDrawPosX(0), getDrawPosY(-205) - 15);

					//総合スコア
					drawRecordPoint(m_rankData.nTotalPoint, getDrawPosX(0), getDrawPosY(-170) - 15);					
					DrawImageEx(2, 401, getDrawPosX(0), getDrawPosY(-153) - 15);

					//順位
					drawRecordRanking(m_rankData.nRank, m_rankData.nRankTotal, getDrawPosX(0), getDrawPosY(-125) - 15);
					DrawImageEx(2, 401, getDrawPosX(0), getDrawPosY(-109) - 15);

					//総合クリア
					DrawImageEx(2, 318, getDrawPosX(0), getDrawPosY(-78) - 15);
					drawRecordProblem(m_rankData.nTotalClearNum, getDrawPosY(-51) - 15);
					DrawImageEx(2, 401, getDrawPosX(0), getDrawPosY(-35) - 15);

	                //持ってるGP
					DrawImageEx(2, 435, getDrawPosX(-75), getDrawPosY(-20) - 15);
	                drawNumber(m_nHaveGp, getDrawPosX(100), getDrawPosY(-20) - 15);
	                
					//前中次のページをだす
					int nStartI = m_nNowPage - 1;
					int nEndI = m_nNowPage + 1;
					// Draws the previous, current and next page so a page is on screen while
					// scrolling. Pages wrap: with m_nMaxPage 2, i = -1 draws page 2 at m_nScrollX
					// - 480, and i = 3 draws page 0 at m_nScrollX + 1440, one 480 px page past the
					// last.
					for( int i = nStartI; i <= nEndI; i++ )
					{
						int nSetIndex = i;
						int nAddPosX = 0;
						if( i < 0 )
						{
							nSetIndex = m_nMaxPage;
							nAddPosX = m_nScrollX - 480;
						}
						else if( m_nMaxPage < i )
						{
							nSetIndex = 0;
							nAddPosX = m_nScrollX + ( ( m_nMaxPage + 1 ) * 480 );
						}
						else
						{
							nAddPosX = m_nScrollX + ( nSetIndex * 480 );
						}
						
						DrawLevelScore(nSetIndex, nAddPosX, m_rankData.nLevelPoint[nSetIndex]
						, m_rankData.nLevelPlayNum[nSetIndex]
						, m_rankData.nLevelClearNum[nSetIndex]
						, m_rankData.strLevelParcent[nSetIndex]
						, m_rankData.nLevelAvgTime[nSetIndex] );
					}
				}
				// 共通ウィンドウ背景描画
				m_objBlockBg.draw();
				if (m_nTaskState == RECORD_STATE_RESULT)
				{
					//ページ送り
					DrawSubTitle();
					if( ! m_bStartFlg)
					{
						DrawLRCursor();
					}
				}
				
				m_bsDrawEx.render(getGL());
			}
			
			if (m_nTaskState == RECORD_STATE_FADE_OUT || m_nTaskState == RECORD_STATE_FADE_IN
				|| m_nTaskState == RECORD_STATE_BACK_MENU)
			{
				drawFadeBlack(m_fRankFadeCnt);	// フェード描画

			}

		}

		private void RecordStateInit()
		{
			m_nScrollX = 0;
			m_nTargetX = 0;
			m_nBeganX = 0;
			m_bMoving = false;
			m_bStartFlg = false;
			m_nFlingFlg = 0;
			m_nNowPage = 0;
			m_nNextPage = 0;
			m_nMaxPage = 2;
			m_nMoveSpeed = 0;
			m_nTouchMoveCnt = 0;
			m_nCursorDrawCnt = 0;
			m_nLoopScrollDir = LOOPSCROLL_DIR_NONE;
			// 左右カーソルボタン初期化
			SetButtonInfo(m_btnCursor[CURSOR_IDX_LEFT], getDrawPosX(-212), getDrawPosY(174), 431, 431, 50, 50);
			SetButtonInfo(m_btnCursor[CURSOR_IDX_RIGHT], getDrawPosX(212), getDrawPosY(174), 370, 370, 50, 50);

			// 背景ウィンドウ初期化
			m_objBlockBg.init();

			m_bRankingFlag = false;

			if (m_bRankingFlag == true )/*通信データを１度保存していたら*/
			{
				m_nTaskState = RECORD_STATE_FADE_OUT;
				m_fRankFadeCnt = 0.0f;
			}
			else
			{
				// The connect runnable is posted only while no dialog is held.
				if (m_prgConnectDialog == null) {
					Main.this.m_Handler.post(Main.this.m_RunnableConnect);
				}
				m_bRetryStopFlag = false;
				m_bStoppedFlag = false;
				m_bFrontStateReturn = false;
				// The state waits here until the ranking flag is set or a return to the previous
				// screen is requested.
				m_nTaskState = RECORD_STATE_CONNWAIT;
				m_nBackConnectState = 60;
			}
		}
		

        /**
         * Polled every frame until the ranking call returns 1 or 0; any other result keeps the
         * task waiting here.
         */
        private void RecordStateConnect()
        {
        	int nRankRet = rankingConnect();
            if (nRankRet == 1)
            {
                closeConnectDialog();
                m_nTaskState = RECORD_STATE_FADE_OUT;
                // Restart the fade from 0 so the fade-out in state 2 always runs its full length.
                m_fRankFadeCnt = 0.0f;
            }
            else if (nRankRet == 0)
            {
                changeMode(17, 3);
            }
        }

        private void RecordStateFadeOut()
        {
            // About ten frames per fade; the clamp keeps the counter exactly at 1.0 even if float
            // steps overshoot.
            m_fRankFadeCnt += 0.1f;
            if (m_fRankFadeCnt >= 1.0f)
            {
                m_fRankFadeCnt = 1.0f;
                m_nTaskState = RECORD_STATE_FADE_IN;
            }
        }

        private void RecordStateFadeIn()
        {
            m_fRankFadeCnt -= 0.1f;
            if (m_fRankFadeCnt <= 0.0f)
            {
                m_fRankFadeCnt = 0.0f;
                m_nTaskState = RECORD_STATE_DOWN_INIT;
            }
        }

        private void RecordStateDownInit()
        {
            setBlockAnime(1);
            m_nTaskState = RECORD_STATE_DOWN;
        }

        /**
         * Stays in state 5 until the block animation reports it has finished.
         */
        private void RecordStateDown()
        {
            if(!m_objBlockBg.doAnime())
            {
                m_nTaskState = RECORD_STATE_RESULT;
            }
        }

        private void RecordStateResult()
        {
            touchAction();

            // Wraps 0..39 so DrawLRCursor can blink the arrows.
            m_nCursorDrawCnt = (m_nCursorDrawCnt + 1) % TaskBase.CURSOR_TIMER_MAX;

            // A touch is handled first, then the auto-scroll advances, so a release starts moving
            // on the same frame.
            if(m_bMoving)
            {
                AutoMoving();
            }
        }

        private void RecordStateUpInit()
        {
            setBlockAnime(2);
            m_nTaskState = RECORD_STATE_UP;
        }

        private void RecordStateUp()
        {
            if(!m_objBlockBg.doAnime())
            {
                m_nTaskState = RECORD_STATE_BACK_MENU;
            }
        }

        private void RecordStateBackMenu()
        {
            m_fRankFadeCnt += 0.1f;
            if (m_fRankFadeCnt >= 1.0f)
            {
                m_fRankFadeCnt = 1.0f;
                // Menu index and touch point are reset before the mode change so the next screen
                // does not see a stale press.
                ResetMenuIndex();
                ResetTouchPoint();
                changeMode(17, 4);
            }
        }

        /**
         * Applies the same animation to both block areas so they move together.
         */
        private void setBlockAnime(int anime)
        {
            m_objBlockBg.setAnime(1, 4, 18, 12, anime);
            m_objBlockBg.setAnime(1, 17, 18, 14, anime);
        }

        private void touchAction()
        {
            if(BsTouchSynchronizer.isDownEvent(m_nTouchAction))
            {
                if (!m_bMoving)
                {
                    // A press inside the center image (texture 414 at y 372) is tracked as index
                    // 10, kept apart from the arrow indices 0 and 1.
                    if ((getDrawPosY(372 - TextureInfo[414].h / 2) < m_nTouchPos.y) &&
                        (getDrawPosY(372 + TextureInfo[414].h / 2) > m_nTouchPos.y) &&
                        (getDrawPosX(-TextureInfo[414].w / 2) < m_nTouchPos.x) &&
                        (getDrawPosX(+TextureInfo[414].w / 2) > m_nTouchPos.x))
                    {
                        m_nBeganIdx = 10;
                        m_nMovedIdx = 10;
                        m_nBeganPoint.x = m_nTouchPos.x;
                        m_nBeganPoint.y = m_nTouchPos.y;
                    }
                    else if (getDrawPosY(12) <= m_nTouchPos.y)
                    {
                        int nBeganIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
                        if (nBeganIdx != -1)
                        {
                            m_nBeganIdx = nBeganIdx;
                            m_nMovedIdx = nBeganIdx;

                            m_nBeganPoint.x = m_nTouchPos.x;
                            m_nBeganPoint.y = m_nTouchPos.y;
                        }
                        else
                        {
                            // A press on neither the center image nor an arrow starts a drag;
                            // m_nTouchMoveCnt sums the horizontal travel.
                            m_nBeganX = m_nTouchPos.x;
                            m_nTouchMoveCnt = 0;
                            m_bStartFlg = true;
                        }
                    }
                }
            }
            else if(BsTouchSynchronizer.isMoveEvent(m_nTouchAction))
            {
                if (!m_bMoving && m_bStartFlg)
                {
                    // Drag moves the page by the finger delta. Moving left by 30 px gives nSubX =
                    // 30, so m_nScrollX drops by 30.
                    int nSubX = m_nBeganX - m_nTouchPos.x;
                    m_nBeganX = m_nTouchPos.x;
                    m_nScrollX = m_nScrollX - nSubX;
                    m_nTouchMoveCnt = m_nTouchMoveCnt - nSubX;
                }
                else
                {
                    if ((m_nBeganPoint.x != -1) && (m_nBeganPoint.y != -1))
                    {
                        m_nMovedPoint.x = m_nTouchPos.x;
                        m_nMovedPoint.y = m_nTouchPos.y;

                        if (m_nBeganIdx == 10)
                        {
                            if ((getDrawPosY(372 - TextureInfo[414].h / 2) < m_nTouchPos.y) &&
                                (getDrawPosY(372 + TextureInfo[414].h / 2) > m_nTouchPos.y) &&
                                (getDrawPosX(-TextureInfo[414].w / 2) < m_nTouchPos.x) &&
                                (getDrawPosX(+TextureInfo[414].w / 2) > m_nTouchPos.x))
                            {
                                m_nMovedIdx = m_nBeganIdx;
                            }
                            else
                            {
                                // Sliding off the pressed target cancels its highlight and marks
                                // it lost with -1.
                                clearHitFlg();
                                m_nMovedIdx = -1;
                            }
                        }
                        else
                        {
                            int nMovedIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
                            if (nMovedIdx == m_nBeganIdx)
                            {
                                m_nMovedIdx = m_nBeganIdx;
                            }
                            else
                            {
                                clearHitFlg();
                                m_nMovedIdx = -1;
                            }
                        }
                    }
                }
            }
            else if (BsTouchSynchronizer.isUpEvent(m_nTouchAction))
            {
                if (!m_bMoving && m_bStartFlg)
                {
                    m_nFlingFlg = 0;
                    // An up event with action 18 is taken as a fling. Positive x velocity flings
                    // to the previous page and any other velocity to the next.
                    if (m_nTouchAction == 18)
                    {
                        if (m_nVelocity.x > 0) m_nFlingFlg = 1;
                        else m_nFlingFlg = 2;
                    }

                    // A drag under half a page (240 px) with no fling snaps back to the current
                    // page. The speed opposes the drag, so a left drag (negative count) returns at
                    // +30.
                    if ((ABS(m_nTouchMoveCnt) < 240) && (m_nFlingFlg == 0))
                    {
                        m_nTargetX = 0 - m_nNowPage * 480;
                        if (m_nTouchMoveCnt < 0) m_nMoveSpeed = 30;
                        else m_nMoveSpeed = -30;
                    }
                    else
                    {
                        boolean bSetPosFlg = false;

                        if ((m_nTouchMoveCnt < 0) || (m_nFlingFlg == 2))
                        {
                            m_nNextPage = m_nNowPage + 1;
                            // Wrapping forward from the last page targets one page past it. With
                            // m_nMaxPage = 2 the target is -1440, and AutoMoving then jumps to 0.
                            if (m_nNextPage > m_nMaxPage)
                            {
                                m_nLoopScrollDir = LOOPSCROLL_DIR_RIGHT;
                                m_nNextPage = 0;
                                m_nMoveSpeed = -30;
                                m_nTargetX = 0 - (m_nMaxPage + 1) * 480;
                                bSetPosFlg = true;
                            }
                            else
                            {
                                m_nMoveSpeed = -30;
                            }
                        }
                        else
                        {
                            m_nNextPage = m_nNowPage - 1;
                            if (m_nNextPage < 0)
                            {
                                // Wrapping back from page 0 targets +480, one page left of page 0.
                                // AutoMoving then jumps to -m_nMaxPage * 480.
                                m_nLoopScrollDir = LOOPSCROLL_DIR_LEFT;
                                m_nNextPage = m_nMaxPage;
                                m_nMoveSpeed = 30;
                                m_nTargetX = 480;
                                bSetPosFlg = true;
                            }
                            else
                            {
                                m_nMoveSpeed = 30;
                            }
                        }
                        if(!bSetPosFlg)
                        {
                            m_nTargetX = 0 - m_nNextPage * 480;
                        }
                    }
                    // A fling speeds the scroll from 30 to 45 px per frame in the chosen
                    // direction.
                    if (m_nFlingFlg != 0)
                    {
                        if (m_nMoveSpeed < 0) m_nMoveSpeed -= 15;
                        else m_nMoveSpeed += 15;
                    }
                    // m_nBeganX is cleared here, but m_bStartFlg stays set until AutoMoving
                    // finishes.
                    m_bMoving = true;
                    m_nBeganX = 0;
                }
                else
                {
                    if ((m_nBeganPoint.x != -1) && (m_nBeganPoint.y != -1))
                    {
                        if (m_nBeganIdx == 10)
                        {
                            // Releasing a press that began on the center image only resets the
                            // menu index.
                            ResetMenuIndex();
                        }
                        else
                        {
                            int nEndedIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
                            // An arrow fires only if the release lands on the same enabled arrow
                            // it started on.
                            if ((nEndedIdx == m_nBeganIdx) && (nEndedIdx != -1))
                            {
                                playSE(8);
                                m_nSelectedIdx = nEndedIdx;
                                boolean bSetPosFlg = false;

                                // Arrow 0 goes to the previous page and arrow 1 to the next page,
                                // both at 45 px per frame with the same wrap-around as a drag.
                                if (m_nSelectedIdx == 0)
                                {
                                    m_nNextPage = m_nNowPage - 1;

                                    if (m_nNextPage < 0)
                                    {
                                        m_nLoopScrollDir = LOOPSCROLL_DIR_LEFT;
                                        m_nNextPage = m_nMaxPage;
                                        m_nMoveSpeed = 45;
                                        m_nTargetX = 480;
                                        bSetPosFlg = true;
                                    }
                                    else
                                    {
                                        m_nMoveSpeed = 45;
                                    }
                                    if (!bSetPosFlg)
                                    {
                                        m_nTargetX = 0 - m_nNextPage * 480;
                                    }

                                    m_bMoving = true;
                                    m_nBeganX = 0;
                                }
                                else if (m_nSelectedIdx == 1)
                                {
                                    m_nNextPage = m_nNowPage + 1;

                                    if (m_nNextPage > m_nMaxPage)
                                    {
                                        m_nLoopScrollDir = LOOPSCROLL_DIR_RIGHT;
                                        m_nNextPage = 0;
                                        m_nMoveSpeed = -45;
                                        m_nTargetX = 0 - (m_nMaxPage + 1) * 480;
                                        bSetPosFlg = true;
                                    }
                                    else
                                    {
                                        m_nMoveSpeed = -45;
                                    }
                                    if (!bSetPosFlg)
                                    {
                                        m_nTargetX = 0 - m_nNextPage * 480;
                                    }

                                    m_bMoving = true;
                                    m_nBeganX = 0;
                                }
                            }
                            else
                            {
                                ResetMenuIndex();
                            }
                        }
                    }
                }

                // Every up event clears highlights and the press point, whichever branch ran.
                clearHitFlg();
                ResetTouchPoint();
            }
        }

        /**
         * Moves one step toward m_nTargetX. Reaching or passing the target ends the move and snaps
         * to it, so speeds that do not divide 480 never overshoot.
         */
        private void AutoMoving()
        {
            boolean bEnd = false;

            m_nScrollX = m_nScrollX + m_nMoveSpeed;

            if (m_nMoveSpeed < 0)
            {
                if (m_nScrollX <= m_nTargetX)
                {
                    // After a wrap, the off-edge target is swapped for the real page position, so
                    // the view jumps to the matching page.
                    if (m_nLoopScrollDir == LOOPSCROLL_DIR_RIGHT)
                    {
                        m_nTargetX = 0;
                        m_nLoopScrollDir = LOOPSCROLL_DIR_NONE;
                    }
                    bEnd = true;
                }
            }
            else
            {
                if (m_nScrollX >= m_nTargetX)
                {
                    if (m_nLoopScrollDir == LOOPSCROLL_DIR_LEFT)
                    {
                        m_nTargetX = 0 - m_nMaxPage * 480;
                        m_nLoopScrollDir = LOOPSCROLL_DIR_NONE;
                    }
                    bEnd = true;
                }
            }

            if (bEnd)
            {
                m_nScrollX = m_nTargetX;
                m_nNowPage = m_nNextPage;
                m_bStartFlg = false;
                m_bMoving = false;
                // Arrow textures change only for pages 0-2. On any other page the previous
                // textures stay.
                if (m_nNowPage == 0)
                {
                    m_btnCursor[0].setTextureID(431);
                    m_btnCursor[1].setTextureID(370);
                }
                else if (m_nNowPage == 1)
                {
                    m_btnCursor[0].setTextureID(372);
                    m_btnCursor[1].setTextureID(371);
                }
                else if (m_nNowPage == 2)
                {
                    m_btnCursor[0].setTextureID(373);
                    m_btnCursor[1].setTextureID(432);
                }
            }
        }

        private void DrawSubTitle()
        {
            DrawImageEx(2, 327, getDrawPosX(0), getDrawPosY(-353));
            DrawImageEx(2, 342, getDrawPosX(0), getDrawPosY(-353));
        }

        /**
         * Returns the index of the first non-null, enabled arrow under (x, y), or -1.
         */
        private int checkHitButton(int x, int y)
        {
            for (int i=0; i < 2; i++)
            {
                if (m_btnCursor[i] != null &&
                    m_btnCursor[i].isEnable() &&
                    m_btnCursor[i].isHit(x, y))
                {
                    return i;
                }
            }

            return (-1);
        }

        private void clearHitFlg()
        {
            for (int i=0; i<2; i++)
            {
                if (m_btnCursor[i] != null)
                {
                    m_btnCursor[i].clearHit();
                }
            }
        }

        private void DrawLRCursor()
        {
            // Both arrows are drawn only in the visible half of the blink cycle.
            if ( m_nCursorDrawCnt >= TaskBase.CURSOR_TIMER_HALF )
            {
                DrawImageEx(2, m_btnCursor[0].getTextureID(), m_btnCursor[0].getX(), m_btnCursor[0].getY());
                DrawImageEx(2, m_btnCursor[1].getTextureID(), m_btnCursor[1].getX(), m_btnCursor[1].getY());
            }            
        }

        /**
         * Right-aligned number: digits from nData are drawn leftward 22 px apart, up to index
         * nPlace and never more than 10. Digit glyphs are textures 269 + digit.
         */
        private void drawRecordScore(long score, int x, int y)
        {
            int[] nData = new int[10];
            Point nPos = new Point(x, y);

            int nPlace = calcScore(nData, score);

            for (int i=0; i<10 && i<=nPlace; i++)
            {
                DrawImageEx(2, nData[i] + 269, nPos.x, nPos.y, 5);
                nPos.x += -22;
            }
        }

        private void DrawLevelScore(int level, int addPosX, long point, long play, long clear, String answer, long time)
        {
            DrawImageEx(2, 360 + level, getDrawPosX(0) + addPosX, getDrawPosY(55));
            drawRecordPoint(point, getDrawPosX(0) + addPosX, getDrawPosY(99));
            DrawImageEx(2, 401, getDrawPosX(0) + addPosX, getDrawPosY(115));

            // Numbers are right-aligned at nSetX, and each unit glyph sits 13 px right of that
            // edge.
            int nSetX = addPosX + getDrawPosX(153);
            int nSetY = getDrawPosY(152);
            DrawImageEx(2, 320, getDrawPosX(-103) + addPosX, nSetY);
            drawRecordScore(play, nSetX, nSetY);
            DrawImageEx(2, 319, nSetX + 13, nSetY);

            nSetY = getDrawPosY(199);
            DrawImageEx(2, 321, getDrawPosX(-103) + addPosX, nSetY);
            drawRecordScore(clear, nSetX, nSetY);
            DrawImageEx(2, 319, nSetX + 13, nSetY);

            nSetY = getDrawPosY(246);
            DrawImageEx(2, 322, getDrawPosX(-140) + addPosX, nSetY);
            drawRecordWinRate(answer, nSetX, nSetY);
            DrawImageEx(2, 324, nSetX + 13, nSetY);

            nSetY = getDrawPosY(293);
            DrawImageEx(2, 323, getDrawPosX(-80) + addPosX, nSetY);
            drawRecordScore(time, nSetX, nSetY);
            DrawImageEx(2, 326, nSetX + 13, nSetY);
        }

        /**
         * Draws the string right to left from (x, y). Bytes '0'-'9' use the digit glyphs, 22 px
         * apart. Any other byte draws texture 293 and steps back by that texture's width.
         */
        private void drawRecordWinRate(String score, int x, int y)
        {
            int nDataIndex;
            int nStrLen = score.length();
            byte[] ucNum = score.getBytes();
            Point nPos = new Point(x,y);

            for (int i=nStrLen-1; i>=0; i--)
            {
                nDataIndex = -1;
                switch (ucNum[i])
                {
                case 0x30:  nDataIndex = 0; break;
                case 0x31:  nDataIndex = 1; break;
                case 0x32:  nDataIndex = 2; break;
                case 0x33:  nDataIndex = 3; break;
                case 0x34:  nDataIndex = 4; break;
                case 0x35:  nDataIndex = 5; break;
                case 0x36:  nDataIndex = 6; break;
                case 0x37:  nDataIndex = 7; break;
                case 0x38:  nDataIndex = 8; break;
                case 0x39:  nDataIndex = 9; break;
                }

                if (nDataIndex == -1)
                {
                    DrawImageEx(2, 293, nPos.x, nPos.y, 5);
                    nPos.x += -TextureInfo[293].w;
                }
                else
                {
                    DrawImageEx(2, nDataIndex + 269, nPos.x, nPos.y, 5);
                    nPos.x += -22;
                }
            }
        }
	}
    
	/**
	 * Main menu task; it also owns the authentication choice callbacks.
	 */
	class TaskMenu extends TaskBase
	{
        private static final int MENU_IDX_MAX = 6;
        private static final int MENU_IDX_START = 0;
        private static final int MENU_IDX_RECORD = 1;
        private static final int MENU_IDX_HOWTO = 2;
        private static final int MENU_IDX_CATALOG = 3;
        private static final int MENU_IDX_SITE = 4;
        private static final int MENU_IDX_OPTION = 5;

        public static final int MENU_STATE_INIT = 0;
        public static final int MENU_STATE_DOWN_INIT = 1;
        public static final int MENU_STATE_DOWN = 2;
        public static final int MENU_STATE_SLIDEIN = 3;
        public static final int MENU_STATE_MAIN = 4;
        public static final int MENU_STATE_APPLICATALOG = 5;
        public static final int MENU_STATE_FADEOUT = 6;
        public static final int MENU_STATE_UP_INIT = 7;
        public static final int MENU_STATE_UP = 8;

        /**
         * 認証・会員関連の状態
         */
        public static final int MENU_STATE_AUTHWAIT     = 9;   //認証待ち
        public static final int MENU_STATE_SELWAIT      = 10;   //選択肢待ち
        public static final int MENU_STATE_PRIZECHECK   = 11;   //賞品チェック
        public static final int MENU_STATE_REGIST       = 12;   //登録中
        public static final int MENU_STATE_LOGIN        = 13;   //ログイン中
        public static final int MENU_STATE_TAKEOVER     = 14;   //引き継ぎ中
        public static final int MENU_STATE_NAME_CHANGE  = 15;   //名前変更

        private int m_nMenuAlphaCnt;
        private int m_nBackConnectNext;
        /**
         * Buttons are created fresh on every Init, dropping any earlier button state.
         */
        private GameButton[] m_btnMenu = new GameButton[MENU_IDX_MAX];
        private float[] m_fMenuAlpha = new float[2];

        @Override
        public void Init()
        {
            super.Init();

            for (int i= 0; i<MENU_IDX_MAX; i++)
            {
                m_btnMenu[i] = new GameButton();
            }

            // The listener is registered again on each Init. Member and free-play choices start a
            // connection only if no progress dialog is already up, so a second connect is not
            // posted.
            NewUserAuthManager.get().setAuthListener(new OnAuthSelectDialogListener() {
                @Override
                public void onMEMBER() {
                    //会員用の処理
                    BackReAuthInit();
                    // Clearing the stop flag before posting lets the new connection attempt retry.
                    m_bRetryStopFlag = false;

                    if (m_prgConnectDialog == null )
                    {
                        m_Handler.post(m_RunnableConnect);
                    }
                }

                @Override
                public void onCARRIER_REG() {
                    //キャリア課金会員登録
                    siteJumpRegist();
                    m_bRetryStopFlag = false;
                }

                @Override
                public void onGOOGLEPLAY_REG() {
                    //GooglePlay課金会員登録

                }

                @Override
                public void onFREEPLAY() {
                    //フリープレイ用の処理
                    BackReAuthInit();
                    m_bRetryStopFlag = false;

                    if (m_prgConnectDialog == null )
                    {
                        m_Handler.post(m_RunnableConnect);
                    }
                }

                @Override
                public void onCANCEL() {
                    //キャンセル処理
                }

                @Override
                public void onSMARTPASS_REG() {

                }
            });
        }

        @Override
        public void Resume()
        {
        }

		/*-------------------------------------------------------
		 * 
		 * 		タイトルmainループ
		 * 
		 -------------------------------------------------------*/
		@Override
		public void Main() {
			// _v[11] and _v[19] publish the timer and the current task state through the shared _v
			// array.
			_v[11] = _v[0]; // _v[11] : actually timer
			_v[19] = m_nTaskState;

			switch (m_nTaskState) {
				case 0:
					menuStateInit();
					break;
				case 1:
					menuStateDownInit();
				case 2:
					menuStateDown();
					break;
				case 3:
					menuStateSlideIn();
					break;
				case 4:
					touchAction();
					menuStateMain();
					break;
				case 6:
					// The fade uses the same 0.1 step: about ten frames until changeMode.
					m_fFadeCnt += 0.1f;
					if(m_fFadeCnt >= 1.0f) {
						m_fFadeCnt = 1.0f;
						changeMode(18, 0);
					}
					break;
				// Case 7 falls through into case 8, as case 1 does into case 2.
				case 7:
					menuStateUpInit();
				case 8:
					menuStateUp();
					break;
				case 9:
					if (m_bMarketBindFlag && m_bBUAuthFlag && m_bBTDAuthFlag && m_bRankingFlag) {
						if (m_nBackConnectNext != 1) {
							closeConnectDialog();
						}
						if (!m_bOpenedCatalogDialog) {
							if (m_nBackConnectNext == 0) {
								LoginBonusView.get().open();
								m_nTaskState = MENU_STATE_PRIZECHECK;
							} else if (m_nBackConnectNext == 1) {
								changeMode(25, 0);
							} else {
								m_nTaskState = MENU_STATE_MAIN;
							}
							m_nBackConnectNext = -1;
						}
					} else if(m_bFrontStateReturn) {
						m_nTaskState = MENU_STATE_MAIN;
						m_bFrontStateReturn = false;
						m_nBackConnectNext = -1;
					}
                break;
                case 10:
                    // Callers reset m_nWaitCnt to 0 before entering state 10, so menu input
                    // resumes on the 31st frame, after the dialog or options screen has had time
                    // to appear.
                    if(++m_nWaitCnt > 30) {
                        m_nTaskState = MENU_STATE_MAIN;
                    }
                break;
				case 11:
					LoginBonusView loginBonus = LoginBonusView.get();
					// While the login bonus is shown, it receives the touch. The prize step runs
					// only after it closes.
					if(loginBonus.isShown()) {
						loginBonus.update(m_nTouchPos.x, m_nTouchPos.y, m_nTouchAction);
					} else {
						PrizeManager prize = PrizeManager.get();
						if(prize.isExistPrize()) {
							// m_bConnectingFlag blocks menu button touches until prize.connect()
							// reports completion by returning true.
							m_bConnectingFlag = true;
							prize.showPrizeInfo();
							if(prize.connect()) {
								m_nTaskState = MENU_STATE_FADEOUT;
								m_bConnectingFlag = false;
							}
						} else {
							m_nTaskState = MENU_STATE_FADEOUT;
						}
					}
				break;
				case 12:
				case 13:
					// The early return skips the background block animation for this frame.
					if(m_bRetryStopFlag) {
						if (m_prgConnectDialog != null) {
							m_prgConnectDialog.dismiss();
							m_prgConnectDialog = null;
						}
						m_nTaskState = MENU_STATE_MAIN;
						return;
					}
					if(isConnectAuthFinish()) {
						if(m_nAuthResult == 1) {
							FooterView.get().setMember(true);
						} else {
							// When auth ends without membership, state 12 (REGIST footer) offers
							// the billing dialog, while state 13 (LOGIN footer) calls doMember
							// directly.
							if(m_nTaskState == MENU_STATE_REGIST) {
							    m_TaskMenu.showBillingAuthDialog(new OnAuthDialogListener() {
                                    @Override
                                    public void onDialogCancel() {
                                    }
                                    @Override
                                    public void onDialogRegist() {
                                        BackReAuthInit();
                                    }
                                }, false);
							} else {
								NewUserAuthManager.get().doMember();
							}
						}
						m_nTaskState = MENU_STATE_MAIN;
					}
				break;
				case 14:    updateTakeover();   break;
				case 15:    updateNameChange(); break;
			}

			// The title background animates only in the idle and waiting states, not during the
			// slide or connection-result states.
			if( m_nTaskState == MENU_STATE_MAIN || m_nTaskState == MENU_STATE_FADEOUT || m_nTaskState == MENU_STATE_AUTHWAIT || m_nTaskState == MENU_STATE_SELWAIT || m_nTaskState == MENU_STATE_PRIZECHECK ) {
				if (IsActive()) {
					m_objBlockTitleBg.doTitleBackBlockAnime();
				}
			}
		}

		/*-------------------------------------------------------
		 * 
		 * 		キーイベント処理
		 * 
		 -------------------------------------------------------*/
		@Override
		public boolean onKeyDown(int nKey, KeyEvent event) {
			boolean isfinish = false;

			switch(nKey) {
				case KeyEvent.KEYCODE_BACK:
					// Back is consumed in every state, but it only leads to the exit screen from
					// the idle menu state 4.
					if( m_nTaskState ==	MENU_STATE_MAIN ) {// メニュー画面での終了ボタン処理
						changeMode( 3, 0 );	// 終了画面へ移行
					}
					isfinish = true;
					break;
				case KeyEvent.KEYCODE_MENU:
					((Activity)m_Context).openOptionsMenu();
					isfinish = true;
					break;
				default:
					break;
			}

			return isfinish;
		}

		/**
		 * Starts the background connection unless auth has already finished, then moves to state
		 * next. The runnable is posted only when no progress dialog exists, so a second dialog is
		 * never stacked. Clearing the stop flags keeps the new attempt from being cancelled at
		 * once by states 12 and 13 or by case 9.
		 */
		private void setFooterAuth(int next) {
			if(m_bReAuthFlag) {
				BackReAuthInit();
			}
			if(!isConnectAuthFinish()) {
				if( m_prgConnectDialog == null ) {
					m_Handler.post(m_RunnableConnect);
				}
				m_bStoppedFlag = false;
				m_bRetryStopFlag = false;
				m_bFrontStateReturn = false;
			}
			m_nTaskState = next;
		}

		/*-------------------------------------------------------
		 * 
		 * 		タッチ処理
		 * 
		 ------------------------------------------------------*/
		private void touchAction() {
			// タッチイベント処理開始
			FooterView footer = FooterView.get();
			footer.setMember(!m_bFreeMember);

			LoginBonusView loginBonus = LoginBonusView.get();
			if(loginBonus.isShown()) {
				loginBonus.update(m_nTouchPos.x, m_nTouchPos.y, m_nTouchAction);
			} else if(footer.update(m_nTouchPos.x, m_nTouchPos.y, m_nTouchAction) == -1) {
				if(!m_bConnectingFlag) {
					// タッチ開始
					if(BsTouchSynchronizer.isDownEvent(m_nTouchAction)) {
						// A began point of -1 means no touch is being tracked. A second down event
						// while one is tracked cancels the selection instead of starting a new
						// one.
						if(m_nBeganPoint.x == -1 || m_nBeganPoint.y == -1) {
							int nBeganIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
							if(nBeganIdx != -1) {
								// ボタン内タッチ開始
								m_nBeganIdx = nBeganIdx;
								m_nMovedIdx = nBeganIdx;
								m_nBeganPoint.x = m_nTouchPos.x;
								m_nBeganPoint.y = m_nTouchPos.y;
							}
						} else {
							// タッチ座標のリセット
							ResetMenuIndex();
							ResetTouchPoint();
						}
					// タッチ移動中
					} else if(BsTouchSynchronizer.isMoveEvent(m_nTouchAction)) {
						if(m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1) {
							// 追従開始
							m_nMovedPoint.x = m_nTouchPos.x;
							m_nMovedPoint.y = m_nTouchPos.y;

							int nMovedIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
							// Sliding off the starting button drops its highlight, and sliding
							// back restores it; the touch can never move to a different button.
							if(nMovedIdx == m_nBeganIdx) {
								m_nMovedIdx = m_nBeganIdx;
							} else {
								clearHitFlg();
								m_nMovedIdx = -1;
							}
						}
					} else if(BsTouchSynchronizer.isUpEvent(m_nTouchAction)) {
						if(m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1) {
							// タッチ終了
							int nEndedIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
							// 開始ボタンと同一判定
							if(nEndedIdx == m_nBeganIdx) {
								playSE(8);
								m_nSelectedIdx = nEndedIdx;
								switch (nEndedIdx) {
									case 0:
										if(m_bReAuthFlag) {
											BackReAuthInit();
										}
										// Without the three auth flags, the request is stored in
										// m_nBackConnectNext and state 9 finishes it once the
										// connection completes. Button 1 also requires the ranking
										// flag.
										if (m_bMarketBindFlag && m_bBUAuthFlag && m_bBTDAuthFlag) {
											LoginBonusView.get().open();
											m_nTaskState = MENU_STATE_PRIZECHECK;
										} else {
											if( m_prgConnectDialog == null ) {
												m_Handler.post(m_RunnableConnect);
											}
											m_bStoppedFlag = false;
											m_bRetryStopFlag = false;
											m_bFrontStateReturn = false;
											m_nBackConnectNext = 0;
											m_nTaskState = MENU_STATE_AUTHWAIT;
                                        }
										break;
									case 1:
										if(m_bReAuthFlag) {
											BackReAuthInit();
										}
										if (m_bMarketBindFlag && m_bBUAuthFlag && m_bBTDAuthFlag && m_bRankingFlag) {
											changeMode(25, 0);
										} else {
											if( m_prgConnectDialog == null ) {
												m_Handler.post(m_RunnableConnect);
											}
											m_bStoppedFlag = false;
											m_bRetryStopFlag = false;
											m_bFrontStateReturn = false;
											m_nBackConnectNext = 1;
											m_nTaskState = MENU_STATE_AUTHWAIT;
										}
										break;
									case 2:
										m_Dialog.setItemCaption(1, m_Context.getString(R.string.title_howto));
										m_Dialog.setItemCaption(2, m_Context.getString(R.string.howto_play));
										m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
										m_Dialog.doShowDialog(1);
										m_nTaskState = MENU_STATE_SELWAIT;
										m_nWaitCnt = 0;
										break;
                                    case 3:
                                        m_app.siteJump(m_Context, "https://games.example/googleplay/index.html");
                                        break;
                                    case 4:
                                        String strURL = new String();
                                        strURL = String.format("https://games.example/android/?uid=%s", BsTableGamesAuth3.get().getUID());
                                        m_app.siteJump(m_Context, strURL);
                                        break;
                                    case 5:
                                        m_Handler.post(m_RunnableOption);
                                        m_nTaskState = MENU_STATE_SELWAIT;
                                        m_nWaitCnt = 0;
                                        break;
								}
								ResetMenuIndex();
							} else {
								ResetMenuIndex();
							}
						}
						// The hit flags and touch point are reset on every up event, whether or
						// not a button fired.
						clearHitFlg();
						ResetTouchPoint();
					}
				}
			}
		}

		/**
		 * Returns the lowest index of a non-null, enabled button containing the point, or -1 if
		 * there is none.
		 */
		private int checkHitButton(int nX, int nY) {
			int nHitIdx = -1;
			for(int i = 0; i < 6; i++) {
				if(m_btnMenu[i] != null) {
					if(m_btnMenu[i].isEnable()) {
						if(m_btnMenu[i].isHit(nX, nY)) {
							nHitIdx = i;
							break;
						}
					}
				}
			}
			return nHitIdx;
		}

		private void clearHitFlg() {
			for(int i = 0; i < 6; i++) {
				if(m_btnMenu[i] != null) {
					m_btnMenu[i].clearHit();
				}
			}
		}

		private void createProfileSetting() {
			Intent appIntent = new Intent();
			appIntent.setClassName("com.veldevo.logicpuzzle_smartpass", "com.veldevo.logicpuzzle_smartpass.MainActivity");
			appIntent.setFlags(268435456);
			m_app.startActivityForResult(appIntent, 1);
		}

		/*-------------------------------------------------------
		 * 
		 * 		初期化処理１
		 * 
		 * 		ボタン座標とか
		 * 
		 -------------------------------------------------------*/
		private void menuStateInit() {
			// Runs once, because it sets the state to 1. The footer listeners are registered again
			// on every pass through state 0.
			stopAllSound();
			playBGM( 4 );
			
			int nStartX = getDrawPosX(0);
			
			SetButtonInfo(m_btnMenu[0], nStartX, getDrawPosY(53),  220, 220);
			SetButtonInfo(m_btnMenu[1], nStartX, getDrawPosY(163), 221, 221);
			
			ArrayDataInit( m_fMenuAlpha, 0.0f );
			m_nMenuAlphaCnt = 0;
			
			m_objBlockTitleBg.init(22);
			_v[50] = -1;
			m_fFadeCnt = 0.0f;
			ResetMenuIndex();
			ResetTouchPoint();
			
			// -1 means no request is waiting for the connection in state 9.
			m_nBackConnectNext = -1;

			m_objBlockTitleBg.setTitleAnimeTypeInit();

			m_nTaskState = MENU_STATE_DOWN_INIT;

			LoginBonusView.get().setScreenSize(getWidth(), getHeight());

			FooterView footer = FooterView.get();
			footer.initialize(getWidth(), getHeight(), m_bsDrawEx);
            footer.setFooterType(FooterView.FooterType.NOAVATAR);

			footer.setListener(FooterView.ItemType.HOWTO, new OnFooterClickListener() {
				@Override
				public void onClick() {
					showHowtoDialog();
					m_nTaskState = MENU_STATE_SELWAIT;
					m_nWaitCnt = 0;
				}
			});

			footer.setListener(FooterView.ItemType.TAKEOVER, new OnFooterClickListener() {
				@Override
				public void onClick() {
					setTakeoverProcess();
				}
			});

			footer.setListener(FooterView.ItemType.APPCATALOG, new OnFooterClickListener() {
				@Override
				public void onClick() {
					m_app.siteJump(m_Context, "https://games.example/googleplay/index.html");
				}
			});

			footer.setListener(FooterView.ItemType.OPTION, new OnFooterClickListener() {
				@Override
				public void onClick() {
					m_Handler.post(m_RunnableOption);
					m_nTaskState = MENU_STATE_SELWAIT;
					m_nWaitCnt = 0;
				}
			});

			footer.setListener(FooterView.ItemType.SITE, new OnFooterClickListener() {
				@Override
				public void onClick() {
					String strURL = String.format("https://games.example/android/?uid=%s", BsTableGamesAuth3.get().getUID());
					m_app.siteJump(m_Context, strURL);
				}
			});

			footer.setListener(FooterView.ItemType.REGIST, new OnFooterClickListener() {
				@Override
				public void onClick() {
					setFooterAuth(12);
				}
			});

			footer.setListener(FooterView.ItemType.LOGIN, new OnFooterClickListener() {
				@Override
				public void onClick() {
                    setFooterAuth(13);
				}
			});
		}

		private void menuStateDownInit() {
			m_objBlockTitleBg.setAnime(0, 19, m_objBlockTitleBg.getWidthLength(), 3, 8);
			m_objBlockTitleBg.setAnime(0, 24, m_objBlockTitleBg.getWidthLength(), 3, 8);
			m_nTaskState = MENU_STATE_DOWN;
		}

		private void menuStateDown() {
			// doAnime returning false marks the end of the animation. The touch state is cleared
			// so a touch made during the animation cannot fire a button.
			if(!m_objBlockTitleBg.doAnime()) {
				clearHitFlg();
				ResetMenuIndex();
				ResetTouchPoint();
				m_nTaskState = MENU_STATE_SLIDEIN;
			}
		}
		
		/*-------------------------------------------------------
		 * 
		 * 		初期化処理２
		 * 
		 * 		各ボタンを滑らかにスライドインさせる
		 * 
		 -------------------------------------------------------*/
		private void menuStateSlideIn() {
			// Alpha rises by 0.1 per frame, so it passes 1.0 after about ten frames. Only entry 0
			// is faded before the menu enters state 4, because the counter limit is 1.
			m_fMenuAlpha[m_nMenuAlphaCnt] += 0.1f;
			if(m_fMenuAlpha[m_nMenuAlphaCnt] > 1.0f) {
				m_fMenuAlpha[m_nMenuAlphaCnt] = 1.0f;
				m_nMenuAlphaCnt++;
				if(m_nMenuAlphaCnt >= 1) {
					m_nMenuAlphaCnt = 0;
					m_nTaskState = MENU_STATE_MAIN;
				}
			}
		}

		/**
		 * listener may be null. Every path that can lead to membership (member, free play,
		 * successful purchase) clears m_bRetryStopFlag and restarts the connection if no progress
		 * dialog is showing.
		 */
		public void showBillingAuthDialog(final OnAuthDialogListener listener, boolean showfreeplayflag) {
			NewUserAuthManager.get().showAuthDialog(new OnAuthSelectDialogListener() {
				@Override
				public void onMEMBER() {
					if(listener != null) {
						listener.onDialogRegist();
					}
					m_bRetryStopFlag = false;
					if( m_prgConnectDialog == null ) {
						m_Handler.post(m_RunnableConnect);
					}
				}
				@Override
				public void onCARRIER_REG() {
					siteJumpRegist();
					if(listener != null) {
						listener.onDialogCancel();
					}
				}
				@Override
				public void onGOOGLEPLAY_REG() {
				}
				@Override
				public void onFREEPLAY() {
					if(listener != null) {
						listener.onDialogRegist();
					}
					m_bRetryStopFlag = false;
					if( m_prgConnectDialog == null ) {
						m_Handler.post(m_RunnableConnect);
					}
				}
				@Override
				public void onCANCEL() {
					if(listener != null) {
						listener.onDialogCancel();
					}
				}
				@Override
				public void onSMARTPASS_REG() {
					siteJumpSmartpassLP();
					if(listener != null) {
						listener.onDialogCancel();
					}
				}
			}, new OnGoogleBillingCompletedListener() {
				@Override
				public void onSucceeded(BillingReceipt _receipt) {
					if(listener != null) {
						listener.onDialogRegist();
					}
					m_bRetryStopFlag = false;
					if( m_prgConnectDialog == null ) {
						m_Handler.post(m_RunnableConnect);
					}
				}
				@Override
				public void onFailed() {
					if(listener != null) {
						listener.onDialogCancel();
					}
				}
			}, showfreeplayflag);
		}

		/**
		 * Setting the stop and return flags makes states 9, 12 and 13 drop back to state 4 on
		 * their next frame. m_nBackConnectState goes back to 0.
		 */
		public void setReAuthforBilling() {
			m_nBackConnectState = 0;
			m_bStoppedFlag = true;
			m_bRetryStopFlag = true;
			m_bFrontStateReturn = true;
			m_bReAuthFlag = false;
		}

		private void setTakeoverProcess() {
			if(UserDataManager.get().getTakeoverState() == UserDataManager.TakeoverState.NONE) {
				UserDataManager.get().createTakeoverSelectDialog();
			}
			m_nTaskState = MENU_STATE_TAKEOVER;
		}

		private void updateTakeover() {

			UserDataManager.get().updateTakeover();
			switch(UserDataManager.get().getTakeoverState()) {
				case FINISH:
					UserDataManager.get().clearTakeover();
					m_nTaskState = MENU_STATE_MAIN;
					break;
				// All three connect phases share one progress dialog. m_bCreatePrgDialog ensures
				// it is posted only once per connection.
				case ISSUE_CONNECT:
				case CHECK_CONNECT:
				case CONVERT_CONNECT:
					if(UserDataManager.get().getConnState() == UserDataManager.ConnectState.CONNECT) {
						if(!m_bCreatePrgDialog) {
							m_Handler.post(m_RunnableConnect);
							m_bCreatePrgDialog = true;
						}
					}
				break;
				case REAUTH:
					UserDataManager.get().clearTakeover();
					clearDataTakeover();
					// Data is cleared and the re-auth flag is set before setFooterAuth, which then
					// runs BackReAuthInit and returns to state 4.
					m_bReAuthFlag = true;
					setFooterAuth(4);
				break;
			}

			// The dialog is closed as soon as the connection state leaves CONNECT, whatever
			// takeover state follows.
			if(m_bCreatePrgDialog && UserDataManager.get().getConnState() != UserDataManager.ConnectState.CONNECT) {
				closeConnectDialog();
				m_bCreatePrgDialog = false;
			}
		}

		private void updateNameChange() {
			if(PrizeManager.get().connect()) {
				m_nTaskState = MENU_STATE_MAIN;
			}
		}

		/*-------------------------------------------------------
		 * 
		 * 		タイトル画面メイン
		 * 
		 -------------------------------------------------------*/
		private void menuStateMain() {
		}
		
		/*-------------------------------------------------------
		 * 
		 * 		次画面へ移行アニメーション初期化
		 * 
		 -------------------------------------------------------*/
		private void menuStateUpInit() {
			m_objBlockTitleBg.setAnime( 0, 19, m_objBlockTitleBg.getWidthLength(), 3, 9 );
			m_objBlockTitleBg.setAnime( 0, 24, m_objBlockTitleBg.getWidthLength(), 3, 9 );
			m_nTaskState = MENU_STATE_UP;
		}
		
		/*-------------------------------------------------------
		 * 
		 * 		次画面へ移行アニメーション
		 * 
		 -------------------------------------------------------*/
		private void menuStateUp() {
			if( !m_objBlockTitleBg.doAnime() ) {
				changeMode( 17, 4 );	// ゲームミニマップの表示
			}
		}

        public void Draw() {
            screenClear();

            getGL().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            if(m_bsDrawEx != null) {

                int[] tbl_button = new int[] {
                        438, 439, 442,
                        440,
                };
                m_bsDrawEx.setTexture(1, 1024.0f);
                // Only the first two of the six menu buttons are drawn.
                for (int btn_cnt = 0;btn_cnt <= 1; btn_cnt++) {
                    if (m_btnMenu[btn_cnt].isEnable()) {
                        DrawImageEx(1, 232, m_btnMenu[btn_cnt].getX(), m_btnMenu[btn_cnt].getY());
                    }
                }
                // In states 2 and 3, the batch is flushed before image[1] is bound directly so
                // each button can take its own alpha.
                if (m_nTaskState == MENU_STATE_SLIDEIN || m_nTaskState == MENU_STATE_DOWN) {
                    m_bsDrawEx.render(getGL());
                    getGL().glBindTexture(GL10.GL_TEXTURE_2D, image[1].getName()) ;
                    for (int btn_cnt = 0;btn_cnt <= 1; btn_cnt++) {
                        if (m_btnMenu[btn_cnt].isEnable()) {
                            setColor(1.0f, 1.0f, 1.0f, m_fMenuAlpha[btn_cnt]);
                            DrawImage(1, m_btnMenu[btn_cnt].getTextureID(), m_btnMenu[btn_cnt].getX(), m_btnMenu[btn_cnt].getY(), 4);
                            // Colour is reset to opaque so later draws aren't faded.
                            setColor(1.0f, 1.0f, 1.0f, 1.0f);
                        }
                    }
                    // Texture 1 is set again so the following DrawImageEx calls batch on it.
                    m_bsDrawEx.setTexture(1, 1024.0f);
                } else {
                    for (int btn_cnt = 0;btn_cnt <= 1; btn_cnt++) {
                        if (m_btnMenu[btn_cnt].isEnable()) {
                            // pressed button highlight
                            if (btn_cnt == m_nBeganIdx && m_nBeganIdx == m_nMovedIdx) {
                                DrawImageEx(1, 231, m_btnMenu[btn_cnt].getX(), m_btnMenu[btn_cnt].getY());
                            }
                            DrawImageEx(1, m_btnMenu[btn_cnt].getTextureID(), m_btnMenu[btn_cnt].getX(), m_btnMenu[btn_cnt].getY());
                        }
                    }
                }

                m_objBlockTitleBg.drawEx();

                DrawImageEx(1, 239  , getDrawPosX(5 + 6), getDrawPosY(-3 - 34 - 167));

                DrawImageEx(1, 233  , getDrawPosX(5),     getDrawPosY(-3 - 34 - 64));

                DrawVersion();

                DrawImageEx(1, 219  , getDrawPosX(0), getDrawPosY(322));

                m_bsDrawEx.render(getGL());

                FooterView.get().draw();
                LoginBonusView.get().draw();
            }

            // The fade in state 6 goes over the whole menu, footer and bonus view included.
            if(m_nTaskState == MENU_STATE_FADEOUT){
                drawFadeWhite(m_fFadeCnt);
            }
        }
	}

    class TaskMain extends TaskBase {
        private static final int FEED_NUM_MAX = 8;
        private static final int PAINT_TYPE_A_CHANGE_TIME = 10;
        private static final int PAINT_TYPE_A_SCALE_ADD = 5;
        private static final int PAINT_TYPE_A_SCALE_MAX = 20;
        private static final int SCALE_DIR_DOWN = -1;
        private static final int SCALE_DIR_NONE = 0;
        private static final int SCALE_DIR_UP = 1;

        public static final int TASKMAIN_STATE_INIT = 0;
        public static final int TASKMAIN_STATE_MAIN = 1;
        public static final int TASKMAIN_STATE_CLOSE_ANIME_INIT = 2;
        public static final int TASKMAIN_STATE_CLOSE_ANIME = 3;
        public static final int TASKMAIN_STATE_RETAKE_INIT = 4;
        public static final int TASKMAIN_STATE_RETAKE = 5;
        public static final int TASKMAIN_STATE_ANSWER_INIT = 6;
        public static final int TASKMAIN_STATE_ANSWER = 7;

        public static final int OPENING_STATE_OPEN = 0;
        public static final int OPENING_STATE_PLAYMODE_HELP = 1;
        public static final int OPENING_STATE_BLOCK_ANIME = 2;
        public static final int OPENING_STATE_HINT_ANIME = 3;
        public static final int OPENING_STATE_END = 4;
        public static final int OPENING_STATE_FINAL_END = 5;

        private int m_nGetPointFlg;
        private boolean m_bIsCleared;
        private boolean m_bIsRetakeAnswer;
        private boolean m_bChangeMode;
        private boolean m_bCurMoveFlg;
        private int m_nNumLength;
        private int m_nTryNumLength;
        private int m_nTypeAChangeButton;
        private int m_nTypeAPressTime;

        private int[] m_nTmpHint = new int[10];
        private int[] m_nTmpHcorrect = new int[10];
        private int[] m_nPaintAAnimeCnt = new int[4];
        private int[] m_nPaintAAnimeDir = new int[4];
        private int[] m_nNumIndex = new int[8];
        private int[] m_nTryNumIndex = new int[8];
        private Point m_posChange = new Point();
        private Point m_posChangeSub = new Point();
        private int[] m_nTypeAPosIdx = new int[4];
        private int[] PenIndexTbl = {21, 157, 158};

        TaskMain() {
            super();
        }

        // reload the current pack data and its answer texture
        public void Resume() {
            // Pack data is read into a fixed 2048-byte buffer. The string below always decodes all
            // 2048 bytes, whatever the file length.
            byte[] ucLogicBuf = new byte[2048];
            BsFile.read(m_Context, m_saveProblemInfo.GetPackID(_v[58]) + ".dat", ucLogicBuf, ucLogicBuf.length);
            String strLogicBuf = new String(ucLogicBuf);
            // The old texture is released first so repeated Resume calls don't keep stale
            // textures.
            if (image[3] != null) {
                image[3].release();
                image[3] = null;
            }
            image[3] = BsImage.createImage(512);
            getPackInfo(strLogicBuf);
            // Must run after getPackInfo, which fills m_packInfo.answer.
            _v[57] = createLargeStringTexture(m_packInfo.answer, 1, 0);
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            boolean ret = false;
            switch(keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back changes mode only in modes 1 and 2, but the key is always consumed.
                    if (SCENE_GAME <= lp_mode && lp_mode < SCENE_CLEAR) {
                        changeMode(23, 0);
                    }
                    ret = true;
                    break;
                case KeyEvent.KEYCODE_MENU:
                    // The cast requires m_Context to be an Activity.
                    if (lp_mode >= SCENE_GAME) {
                        ((Activity) m_Context).openOptionsMenu();
                    }
                    ret = true;
                    break;
            }

            return ret;
        }

        private void TMainStateInit() {
            Resume();

            stopAllSound();
            if (lp_mode == SCENE_VIEW) {
                stopAllSound();
                playBGM(3);
            } else if(lp_mode != SCENE_CLEAR) {
                switch(m_saveProblemInfo.GetPackLevel(_v[58])) {
                    case 1:
                        playBGM(0);
                        break;
                    case 2:
                        playBGM(1);
                        break;
                    case 3:
                        playBGM(2);
                        break;
                }
            }

            resetTypeA();

            m_nGetPointFlg = 1;

            m_bIsCleared      = false;
            m_bIsRetakeAnswer = false;

            if (m_saveProblemInfo.GetPointFlg(_v[58]) == 1) {
                m_bIsCleared = true;
            }

            _v[37] = 0;
            _v[38] = 0;

            m_posPen.x = _v[39] + 10;
            m_posPen.y = _v[40] + 10;
            m_fNowPenPosX = 0.0f;
            m_fNowPenPosY = 0.0f;
            m_fOldPenPosX = 0.0f;
            m_fOldPenPosY = 0.0f;

            m_posSmallBtn.x = 0;
            m_posSmallBtn.y = 0;

            m_GameSettings.update();

            // m_nTypeAPosIdx[k] gets the slot (0 to 2) of value k among _v[61] to _v[63]. Example:
            // 2, 0, 1 gives {1, 2, 0, 3}. An entry keeps its old value when k is in no slot.
            if (_v[61] == 0) {
                m_nTypeAPosIdx[0] = 0;
            } else if (_v[62] == 0) {
                m_nTypeAPosIdx[0] = 1;
            } else if (_v[63] == 0) {
                m_nTypeAPosIdx[0] = 2;
            }
            if (_v[61] == 1) {
                m_nTypeAPosIdx[1] = 0;
            } else if (_v[62] == 1) {
                m_nTypeAPosIdx[1] = 1;
            } else if (_v[63] == 1) {
                m_nTypeAPosIdx[1] = 2;
            }
            if (_v[61] == 2) {
                m_nTypeAPosIdx[2] = 0;
            } else if (_v[62] == 2) {
                m_nTypeAPosIdx[2] = 1;
            } else if (_v[63] == 2) {
                m_nTypeAPosIdx[2] = 2;
            }
            m_nTypeAPosIdx[3] = 3;

            initGameButton();

            changePlayMode();

            ResetTypeAParam();

            m_posGameBg.x = 0;
            m_posGameBg.y = 0;
            // Setting 4 picks the background from get_rand(4). Otherwise _v[41] is 151 plus the
            // setting.
            if (m_GameSettings.nBgAction == 4) {
                _v[41] = get_rand(4) + 151;
            } else {
                _v[41] = m_GameSettings.nBgAction + 151;
            }

            CalcClearTryNum();

            m_objFeed.set(getDrawPosX(241), getDrawPosY(-364), 9, 9);
            m_objFeed.setType(0);

            m_objBlockBg.setTextureID(12);
            m_objBlockBg.setAnimeAll(3);

            m_nTimeRotate = 0;

            // Restores the flag that SetAutoSaveData copies out every frame, so it survives
            // re-initialisation.
            m_nGetPointFlg = g_nGetPointCheckFlg;

            initPauseData();

            m_nTaskState = TASKMAIN_STATE_MAIN;
        }

        /**
         * Modes 0 to 2 count as playing.
         */
        public boolean isGamePlaying() {
            return (lp_mode <= SCENE_HINT);
        }

        public void resetTypeA() {
            ArrayDataInit(m_nPaintAAnimeCnt, 0);
            ArrayDataInit(m_nPaintAAnimeDir, SCALE_DIR_NONE);

            m_bCurMoveFlg = false;
        }

        /**
         * Only mode 2 in the main state is dropped back to mode 1.
         */
        public void ConnectCancel() {
            if (m_nTaskState == TASKMAIN_STATE_MAIN) {
                if (lp_mode == SCENE_HINT) {
                    lp_mode = SCENE_GAME;
                }
            }
        }

        public void Main() {
            _v[11] = _v[0];

            _v[19] = m_nTaskState;
            // INIT and each *_INIT state fall through, so setup and the first step of the next
            // state run in the same frame.
            switch (m_nTaskState) {
                case TASKMAIN_STATE_INIT:
                    TMainStateInit();
                    // fall through
                case TASKMAIN_STATE_MAIN:
                    TMainStateMain();
                    break;
                case TASKMAIN_STATE_CLOSE_ANIME_INIT:
                    m_objBlockBg.setAnimeAll(4);
                    m_nTaskState = TASKMAIN_STATE_CLOSE_ANIME;
                    // fall through
                case TASKMAIN_STATE_CLOSE_ANIME:
                    if (m_objBlockBg.doAnime() == false) {
                        changeMode(26, 0);
                    }
                    break;
                case TASKMAIN_STATE_RETAKE_INIT:
                    m_Dialog.setItemCaption(1, m_Context.getString(R.string.logic_retake_title));
                    m_Dialog.setItemCaption(2, m_Context.getString(R.string.logic_retake_message));
                    m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
                    m_Dialog.doShowDialog(1);
                    m_nTaskState = TASKMAIN_STATE_RETAKE;
                    // fall through
                case TASKMAIN_STATE_RETAKE:
                    // Any result, OK (-1) or cancel, goes back to the main state.
                    if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled()) {
                        m_nTaskState = TASKMAIN_STATE_MAIN;
                    }
                    break;
                case TASKMAIN_STATE_ANSWER_INIT:
                    m_Dialog.setItemCaption(1, m_Context.getString(R.string.cmn_str_warning));
                    m_Dialog.setItemCaption(2, m_Context.getString(R.string.logic_answer_error));
                    m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_yes));
                    m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_no));
                    m_Dialog.doShowDialog(1);
                    m_nTaskState = TASKMAIN_STATE_ANSWER;
                    // fall through
                case TASKMAIN_STATE_ANSWER:
                    // Only -2 or cancel returns to the main state here. On -1, the state is
                    // whatever doAnswer leaves.
                    if(m_Dialog.getStdButtonIndex() == -1) {
                        doAnswer();
                    }
                    if (m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {
                        m_nTaskState = TASKMAIN_STATE_MAIN;
                    }
                    break;
            }
        }

        public void Draw() {
            screenClear();
            getGL().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            m_bsDrawEx.setTexture(0, 1024.0f);
            drawBG();
            if (lp_mode == SCENE_GAME || lp_mode == SCENE_HINT) {
                drawFeed();
                drawTime();
            }
            // The opening is drawn until opening_cnt passes OPENING_STATE_END (4). After that the
            // board is drawn.
            if (opening_cnt <= OPENING_STATE_END) {
                drawOpening();
            } else {
                BsGame_DrawMass();
            }
            if (lp_mode == SCENE_GAME || lp_mode == SCENE_HINT) {
                drawGameButton();
                drawPen();
            }
            // The batch is flushed before DrawAnswer. The texture is then set again for the close
            // animation batch.
            m_bsDrawEx.render(getGL());
            if (lp_mode == SCENE_VIEW) {
                DrawAnswer();
            }
            m_bsDrawEx.setTexture(0, 1024.0f);
            if (m_nTaskState == TASKMAIN_STATE_CLOSE_ANIME) {
                m_objBlockBg.draw();
            }
            m_bsDrawEx.render(getGL());
            // The white fade is drawn last so it covers everything else.
            if (lp_mode == SCENE_FADEOUT || lp_mode == SCENE_VIEW) {
                drawFadeWhite(m_fFadeCnt);
            }
        }

        public void SetAutoSaveData() {
            g_nGetPointCheckFlg = m_nGetPointFlg;
        }

        private void TMainStateMain() {
            if (lp_mode == SCENE_GAME){
                // Touches are ignored while a hint effect is running.
                if( m_hintEffectTime == 0 ){
                    touchAction();
                }

                if(m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_A){
                    for(int i=0; i<4; i++){
                        // Pulse per button: up 5 per frame, clamped at 20, then down, clamped at
                        // 0, then stopped. From 0 that is 5, 10, 15, 20, 20, 15, 10, 5, 0, 0: ten
                        // frames.
                        if(m_nPaintAAnimeDir[i] == SCALE_DIR_UP){
                            m_nPaintAAnimeCnt[i] += PAINT_TYPE_A_SCALE_ADD;
                            if(m_nPaintAAnimeCnt[i] > PAINT_TYPE_A_SCALE_MAX){
                                m_nPaintAAnimeCnt[i] = PAINT_TYPE_A_SCALE_MAX;
                                m_nPaintAAnimeDir[i] = SCALE_DIR_DOWN;
                            }
                        } else if(m_nPaintAAnimeDir[i] == SCALE_DIR_DOWN){
                            m_nPaintAAnimeCnt[i] -= PAINT_TYPE_A_SCALE_ADD;
                            if(m_nPaintAAnimeCnt[i] < 0){
                                m_nPaintAAnimeCnt[i] = 0;
                                m_nPaintAAnimeDir[i] = SCALE_DIR_NONE;
                            }
                        }
                    }
                }

                // The feed only advances while the canvas is active.
                if (BsCanvas.IsActive()) {
                    m_objFeed.main();
                    if (m_objFeed.isEnd()) {
                        // The feed alternates between types 0 and 1 each time its animation ends.
                        if(m_objFeed.getType() == 0){
                            m_objFeed.setType(1);
                        }else{
                            m_objFeed.setType(0);
                        }
                    }

                }
            } else if(lp_mode == SCENE_VIEW && BsTouchSynchronizer.isDownEvent(m_nTouchAction)){
                m_nTaskState = TASKMAIN_STATE_CLOSE_ANIME_INIT;
            }

            // Modes 0 and 1 run the game logic only while the canvas is active. Other modes run it
            // every frame.
            if ( (lp_mode == SCENE_GAME)||(lp_mode == SCENE_SETUP)){
                if (BsCanvas.IsActive()) {
                    Game_mainLogic(lp_mode);
                }

                if (lp_mode == SCENE_GAME) {
                    // count the play time once per second
                    if ( clear_flag == false){
                        // timer_cnt is reset to the current time, not advanced by 1000, so at most
                        // one second counts per frame. The counter stops at 9999 and freezes once
                        // the puzzle is cleared.
                        if (GETUPTIMEMS() - timer_cnt >= 1000) {
                            timer_cnt = GETUPTIMEMS();
                            timer_num++;
                            if (timer_num > 9999) {
                                timer_num = 9999;
                            }
                        }
                    }
                    int timerCalcVal = timer_num % 3600;
                    // One full turn per hour, stepping 6 degrees each minute. Example: timer_num
                    // 150 gives 150 % 3600 = 150, then 150 / 60 * 6 = 12, so the dial is at 348.
                    m_nTimeRotate = 360 - timerCalcVal / 60 * 6;
                    if (m_nTimeRotate<=0) { m_nTimeRotate = 360; }
                }

            } else {
                Game_mainLogic(lp_mode);
            }

            // The retake request is consumed once and opens the retake dialog on the next frame.
            if (m_bIsRetakeAnswer) {
                m_nTaskState = TASKMAIN_STATE_RETAKE_INIT;
                m_bIsRetakeAnswer = false;
            }

            if (BsCanvas.IsActive()) {
                actionBg();
            }

            // Runs every frame so g_nGetPointCheckFlg always holds the current flag.
            SetAutoSaveData();
        }

        /**
         * Turns one touch event into cursor, pen and key actions according to the paint and
         * control modes. It must run once per event, because several counters advance on each
         * call.
         */
        private void touchAction() {
            boolean bChangePos = false;
            int nPressKeyCode = 0;

            // The pen is edited on copies and written back once at the end.
            int nClonePenX = m_posPen.x;
            int nClonePenY = m_posPen.y;

            // The start cell is kept for the skipped-cell fill below.
            int nStartCursorX = cursol_x;
            int nStartCursorY = cursol_y;

            int nSubX = 0;
            int nSubY = 0;

            if (BsTouchSynchronizer.isDownEvent(m_nTouchAction)) {
                boolean bButtonHit = false;    //ボタンが押されたかの判定。

                //画面上のボタン判定。
                m_nHitGameButton = checkHitButton(m_nTouchPos.x, m_nTouchPos.y, false);
                if (m_nHitGameButton != -1) {
                    bButtonHit = true;//ボタンが押されました。
                    // Button 3 runs checkAnswer and switches the task to state 6 when it returns
                    // false. It vibrates except in paint mode 0.
                    if (m_nHitGameButton == 3) {
                        if (m_GameSettings.nPaintMode != PAINT_CONTROL_TYPE_A) Main.this.setVib(100);
                        if (!checkAnswer())
                            m_nTaskState = TASKMAIN_STATE_ANSWER_INIT;
                    }
                }
                // This result replaces the screen-button result above.
                if (m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_A) {
                    //タイプAのゲームボタン判定
                    m_nHitGameButton = checkHitButton(m_nTouchPos.x, m_nTouchPos.y, true);
                    if (m_nHitGameButton != -1) {
                        bButtonHit = true;//ボタンが押されました。

                        if (m_nHitGameButton == 0) {
                            m_nPaintAAnimeDir[0] = 1;
                            m_nTypeAPressTime = 1;
                            m_nTypeAChangeButton = 0;
                            // Each type A button cycles through three states: other, then its
                            // first state, then its second, then 0. Only entering the first state
                            // sends a key once here. The second state makes the dispatch below
                            // send the key on every event.
                            switch (_v[36]) {
                                case 1:
                                    _v[36] = 2;
                                    break;
                                case 2:
                                    _v[36] = 0;
                                    break;
                                default:
                                    _v[36] = 1;
                                    nPressKeyCode = 16;
                                    break;
                            }
                        } else if (m_nHitGameButton == 1) {
                            m_nPaintAAnimeDir[1] = 1;
                            m_nTypeAPressTime = 1;
                            m_nTypeAChangeButton = 1;
                            switch (_v[36]) {
                                case 3:
                                    _v[36] = 4;
                                    break;
                                case 4:
                                    _v[36] = 0;
                                    break;
                                default:
                                    _v[36] = 3;
                                    nPressKeyCode = 17;
                                    break;
                            }
                        } else if (m_nHitGameButton == 2) {
                            m_nPaintAAnimeDir[2] = 1;
                            m_nTypeAPressTime = 1;
                            m_nTypeAChangeButton = 2;
                            switch (_v[36]) {
                                case 5:
                                    _v[36] = 6;
                                    break;
                                case 6:
                                    _v[36] = 0;
                                    break;
                                default:
                                    _v[36] = 5;
                                    nPressKeyCode = 15;
                                    break;
                            }
                        }
                    }
                } else if (m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_C || m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_D) {
                    //タイプCのゲームボタン判定
                    nPressKeyCode = virtualKeyAction();
                    // The key code doubles as the hit marker, and -1 means no key.
                    m_nHitGameButton = nPressKeyCode;
                    if (nPressKeyCode != -1) {
                        bButtonHit = true;
                    }
                }

                if (!bButtonHit) {
                    if (m_GameSettings.nControlMode == CURSOR_CONTROL_TYPE_A) {
                        // In control mode 0 only touches at or above the scaled y of 220 move the
                        // cursor.
                        if (m_nTouchPos.y <= Main.this.getDrawPosY(220)) {
                            m_bCurMoveFlg = true;
                        } else {
                            m_bCurMoveFlg = false;
                        }
                    } else if (m_GameSettings.nControlMode == CURSOR_CONTROL_TYPE_B) {
                        if (IsTouchArea(m_nTouchPos.x, m_nTouchPos.y)) {
                            m_bCurMoveFlg = true;
                        } else {
                            m_bCurMoveFlg = false;
                        }
                    }

                    if (m_GameSettings.nControlMode == CURSOR_CONTROL_TYPE_A && m_bCurMoveFlg) {
                        m_fNowPenPosX = m_nTouchPos.x;
                        m_fNowPenPosY = m_nTouchPos.y;

                        // Old is set equal to now on touch down, so the first move measures from
                        // the touch point and the pen does not jump.
                        m_fOldPenPosX = m_fNowPenPosX;
                        m_fOldPenPosY = m_fNowPenPosY;
                    }
                    if (m_GameSettings.nControlMode == CURSOR_CONTROL_TYPE_B && m_bCurMoveFlg) {
                        nClonePenX = m_nTouchPos.x;
                        nClonePenY = m_nTouchPos.y;
                        bChangePos = true;
                        nClonePenX = checkLimitX(nClonePenX);
                        nClonePenY = checkLimitY(nClonePenY);
                        // This is true only while a control mode 1 touch is inside the touch area.
                        m_bEnableTouchB = true;
                    } else {
                        m_bEnableTouchB = false;
                    }
                }
            }
            else if (BsTouchSynchronizer.isMoveEvent(m_nTouchAction)) {
                // In rearrange mode the grabbed button follows the finger, less the size of the
                // grab offset.
                if (m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_A && m_bChangeMode && m_nTypeAChangeButton != -1) {
                    //タイプA
                    m_gameBtn[m_nTypeAChangeButton].setX(m_nTouchPos.x - (m_posChangeSub.x < 0 ? -m_posChangeSub.x : m_posChangeSub.x));
                    m_gameBtn[m_nTypeAChangeButton].setY(m_nTouchPos.y - (m_posChangeSub.y < 0 ? -m_posChangeSub.y : m_posChangeSub.y));
                }

                boolean bMoved = false;


                // A move drags the pen only if the touch did not start on a button.
                if (m_GameSettings.nPaintMode != PAINT_CONTROL_TYPE_C && m_GameSettings.nPaintMode != PAINT_CONTROL_TYPE_D) {
                    bMoved = m_nHitGameButton == -1;
                } else {
                    //タイプC
                    bMoved = (m_nHitGameButton == -1);

                    // Holding the centre key in mode 3 stops the drag from moving the cursor.
                    if (m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_D) {
                        if (m_bEnableTouchD_Center) {
                            bMoved = false;
                        }
                    }
                    if (!bMoved) {
                        if (_v[46] == 4) { // フリックキーを選択中
                            ResetFlicKey();

                            // Only highlights the flick key under the finger while dragging. The
                            // state is set on release.
                            int nRetFlickKey = checkHitFlickKey(m_nTouchPos.x, m_nTouchPos.y, false);
                            if (nRetFlickKey != -1) {
                                switch (nRetFlickKey) {
                                    case 5:
                                        m_btnVirtualKey[5].setTextureID(196);
                                        break;
                                    case 6:
                                        m_btnVirtualKey[6].setTextureID(199);
                                        break;
                                    case 7:
                                        m_btnVirtualKey[7].setTextureID(197);
                                        break;
                                    case 8:
                                        m_btnVirtualKey[8].setTextureID(200);
                                        break;
                                    case 9:
                                        m_btnVirtualKey[9].setTextureID(198);
                                        break;
                                    case 10:
                                        m_btnVirtualKey[10].setTextureID(201);
                                        break;
                                }
                            }
                        }
                    }
                }

                //移動距離を計算してポインタを移動させる。
                if (bMoved && m_bCurMoveFlg) {

                    int nDstPosX = nClonePenX;
                    int nDstPosY = nClonePenY;

                    m_fNowPenPosX = m_nTouchPos.x;
                    m_fNowPenPosY = m_nTouchPos.y;

                    float fTmpSpdX = m_fNowPenPosX - m_fOldPenPosX;
                    float fTmpSpdY = m_fNowPenPosY - m_fOldPenPosY;

                    // The skipped-cell check below uses the raw finger step, taken before speed
                    // scaling.
                    nSubX = ABS((int) (fTmpSpdX));
                    nSubY = ABS((int) (fTmpSpdY));

                    //キーの固定化
                    if (m_GameSettings.nPaintLockFlg == 1 && (_v[36] == 2 || _v[36] == 4 || _v[36] == 6) && _v[43] == 0) {
                        boolean bCheckX = false;
                        boolean bCheckY = false;
                        bCheckX = fABS(fTmpSpdX) > 5.0f;
                        bCheckY = fABS(fTmpSpdY) > 5.0f;

                        if (bCheckX || bCheckY) {
                            if (fABS(fTmpSpdX) > fABS(fTmpSpdY)) {
                                _v[43] = 2; //左右ロック
                            } else {
                                _v[43] = 1; //上下ロック
                            }
                        }
                    }

                    if (m_GameSettings.nControlMode == CURSOR_CONTROL_TYPE_A) {
                        // Speed 5 is neutral. Above 5 the step is multiplied by 0.7*(speed-4), so
                        // 7 gives x2.1. Below 5 it is divided by 0.8*(6-speed), so 3 gives /2.4.
                        if (m_GameSettings.nCursorSpeed > 5) {
                            fTmpSpdX *= (0.7f) * (m_GameSettings.nCursorSpeed - 5 + 1);
                            fTmpSpdY *= (0.7f) * (m_GameSettings.nCursorSpeed - 5 + 1);
                        } else if (m_GameSettings.nCursorSpeed < 5) {
                            fTmpSpdX /= (0.8f) * (5 - m_GameSettings.nCursorSpeed + 1);
                            fTmpSpdY /= (0.8f) * (5 - m_GameSettings.nCursorSpeed + 1);
                        }

                        // Control mode 0 moves the pen relative to its last position. Control mode
                        // 1 places it at the finger.
                        nDstPosX = nClonePenX + (int) fTmpSpdX;
                        nDstPosY = nClonePenY + (int) fTmpSpdY;

                        bChangePos = true;
                    } else if (m_GameSettings.nControlMode == CURSOR_CONTROL_TYPE_B) {
                        nDstPosX = m_nTouchPos.x;
                        nDstPosY = m_nTouchPos.y;
                        bChangePos = true;
                    }

                    // Old is updated on every move, so each delta covers one event, not the whole
                    // stroke.
                    m_fOldPenPosX = m_fNowPenPosX;
                    m_fOldPenPosY = m_fNowPenPosY;


                    // Under a lock only the unlocked coordinate follows the finger. Clamping comes
                    // after, so the kept coordinate is clamped too.
                    if (_v[43] == 1) {
                        nClonePenY = nDstPosY;
                    } else if (_v[43] == 2) {
                        nClonePenX = nDstPosX;
                    } else {
                        nClonePenX = nDstPosX;
                        nClonePenY = nDstPosY;
                    }


                    nClonePenX = checkLimitX(nClonePenX);
                    nClonePenY = checkLimitY(nClonePenY);
                }
            } else if (BsTouchSynchronizer.isUpEvent(m_nTouchAction)) {
                _v[43] = 0;
                m_bEnableTouchB = false;

                m_bCurMoveFlg = false;
                if (m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_D) {
                    if (m_bEnableTouchD_Center) {

                        // Releasing on a flick key sets the state directly. Keys 5, 7 and 9 give
                        // the single-action states and send their key once. Keys 6, 8 and 10 give
                        // the continuous states.
                        if (_v[46] == 4) { // フリックキーを選択中
                            int nRetFlickKey = checkHitFlickKey(m_nTouchPos.x, m_nTouchPos.y, true);

                            if (nRetFlickKey != -1) {
                                Main.playSE(8);
                                switch (nRetFlickKey) {
                                    case 5:
                                        m_btnVirtualKey[4].setTextureID(196);
                                        _v[36] = 1;
                                        nPressKeyCode = 16;
                                        break;
                                    case 6:
                                        m_btnVirtualKey[4].setTextureID(199);
                                        _v[36] = 2;
                                        break;
                                    case 7:
                                        m_btnVirtualKey[4].setTextureID(197);
                                        _v[36] = 3;
                                        nPressKeyCode = 17;
                                        break;
                                    case 8:
                                        m_btnVirtualKey[4].setTextureID(200);
                                        _v[36] = 4;
                                        break;
                                    case 9:
                                        m_btnVirtualKey[4].setTextureID(198);
                                        _v[36] = 5;
                                        nPressKeyCode = 15;
                                        break;
                                    case 10:
                                        m_btnVirtualKey[4].setTextureID(201);
                                        _v[36] = 6;
                                        break;
                                }
                            }
                        }
                    }
                }

                if (m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_A) {
                    // On release in rearrange mode, a drop onto another button swaps their layout
                    // slots and rebuilds the buttons. Button 3 never swaps. Any other drop returns
                    // the button to its recorded home position.
                    if (m_bChangeMode) {
                        int nHitButtonIdx = -1;
                        for (int i = 0; i < 4; i++) {
                            if (i != m_nTypeAChangeButton) {
                                if (m_gameBtn[i].isHit(m_gameBtn[m_nTypeAChangeButton].getX(), m_gameBtn[m_nTypeAChangeButton].getY())) {
                                    nHitButtonIdx = i;
                                    break;
                                }
                            }
                        }

                        if (nHitButtonIdx != -1 && nHitButtonIdx != 3) {
                            //入れ替え
                            int nTmp = m_nTypeAPosIdx[m_nTypeAChangeButton];
                            m_nTypeAPosIdx[m_nTypeAChangeButton] = m_nTypeAPosIdx[nHitButtonIdx];
                            m_nTypeAPosIdx[nHitButtonIdx] = nTmp;
                            _v[65] = 1;
                            initGameButton();
                        } else {
                            //戻す
                            m_gameBtn[m_nTypeAChangeButton].setX(m_posChange.x);
                            m_gameBtn[m_nTypeAChangeButton].setY(m_posChange.y);
                        }
                    }
                    ResetTypeAParam();
                }
                // Release clears the flick, repeat and direction-key state for modes 2 and 3.
                if (m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_C || m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_D) {
                    _v[46] = 0;
                    _v[48] = 0;
                    m_bEnableTouchD_Center = false;
                    m_nEnableTouchD_Allow = -1;
                }
                m_nHitGameButton = -1;
            }


            boolean bSetMass = false;
            if (m_GameSettings.nPaintMode != PAINT_CONTROL_TYPE_C && m_GameSettings.nPaintMode != PAINT_CONTROL_TYPE_D) {
                bSetMass = true;
            } else {
                if (BsTouchSynchronizer.isMoveEvent(m_nTouchAction)) {
                    if (m_nHitGameButton == -1) {
                        bSetMass = true;
                    }
                }

                // 方向キー長押し中は一定間隔でカーソルを送る
                if (_v[48] > 10) {
                    if (_v[48] % 3 == 0) {
                        switch (m_nEnableTouchD_Allow) {
                            case 0:
                                if (--cursol_y < 0) cursol_y = mass_y - 1;
                                break;
                            case 1:
                                if (++cursol_y > mass_y - 1) cursol_y = 0;
                                break;
                            case 2:
                                if (--cursol_x < 0) cursol_x = mass_x - 1;
                                break;
                            case 3:
                                if (++cursol_x > mass_x - 1) cursol_x = 0;
                                break;
                        }
                    }
                }
                // In paint modes 2 and 3 the cell-change handling runs on every event.
                bChangePos = true;
            }
            //マスで操作の場合マスの操作を行う
            if (bSetMass) {
                // Converts the pen pixel to a cell using the grid origin and block size, and marks
                // anything outside as -1. Java division truncates toward zero, so offsets from
                // -(w-1) to -1 still give column 0.
                int nPointX = nClonePenX - _v[39];
                cursol_x = nPointX / m_BlockSize.w;
                if (cursol_x < 0 || cursol_x >= mass_x) cursol_x = -1;

                int nPointY = nClonePenY - _v[40];
                cursol_y = nPointY / m_BlockSize.h;
                if (cursol_y < 0 || cursol_y >= mass_y) cursol_y = -1;
            }
            //マスの位置が変わった
            if (bChangePos) {
                // Moving to a new cell cancels the single-action states and resets the virtual key
                // textures. The continuous states 2, 4 and 6 carry over from cell to cell.
                if (cursol_x != -1 && cursol_y != -1) {
                    if (_v[36] != 2 && _v[36] != 4 && _v[36] != 6) {
                        if (_v[37] != cursol_x || _v[38] != cursol_y) {
                            _v[36] = 0;
                            if (m_btnVirtualKey[4].getTextureID() == 196) {
                                m_btnVirtualKey[4].setTextureID(190);
                            } else if (m_btnVirtualKey[4].getTextureID() == 197) {
                                m_btnVirtualKey[4].setTextureID(191);
                            } else if (m_btnVirtualKey[4].getTextureID() == 198) {
                                m_btnVirtualKey[4].setTextureID(192);
                            }

                            change6ButtonTexture(-1);
                        }
                    }
                    // 直前のマス位置を保存
                    _v[37] = cursol_x;
                    _v[38] = cursol_y;
                }
            }

            // Keys are dispatched only while the cursor is on the grid. A code of 0 means no key
            // was pressed.
            if (cursol_x != -1 && cursol_y != -1) {
                if (_v[36] == 2) nPressKeyCode = 16;
                else if (_v[36] == 4)
                    nPressKeyCode = 17;
                else if (_v[36] == 6)
                    nPressKeyCode = 15;

                Game_mainKey(nPressKeyCode, lp_mode, false);
            }

            // With an axis lock set, a raw drag step of at least one block can skip cells, so
            // every cell from the start cell to the new one is also sent to Game_mainKey. With a
            // block height of 20 and a start row of 2, a 45 px drag down lands on row 4, so rows
            // 2, 3 and 4 are all processed. The cursor is left on the last cell visited.
            if (_v[43] == 1) {
                if (nSubY >= m_BlockSize.h) {
                    //縦に何マス飛んだか。
                    if (cursol_y > nStartCursorY) {
                        int nEndCursorY = cursol_y;
                        if (nEndCursorY >= mass_y) nEndCursorY = mass_y - 1;

                        // The start cell may be -1 if the drag began off the grid, so -1 is
                        // skipped. In the decreasing loops a start of -1 gives no iterations at
                        // all.
                        for (int i = nStartCursorY; i <= nEndCursorY; i++) {

                            if (i != -1) {
                                cursol_y = i;
                                Game_mainKey(nPressKeyCode, lp_mode, true);
                            }
                        }
                    } else {
                        int nEndCursorY = cursol_y;
                        if (nEndCursorY < 0) nEndCursorY = 0;
                        for (int i = nStartCursorY; i >= nEndCursorY; i--) {
                            cursol_y = i;
                            Game_mainKey(nPressKeyCode, lp_mode, true);
                        }
                    }
                }
            } else if (_v[43] == 2) {
                if (nSubX >= m_BlockSize.w) {
                    //横に何マス飛んだか。
                    if (cursol_x > nStartCursorX) {
                        int nEndCursorX = cursol_x;
                        if (nEndCursorX >= mass_x) nEndCursorX = mass_x - 1;

                        for (int i = nStartCursorX; i <= nEndCursorX; i++) {

                            if (i != -1) {
                                cursol_x = i;
                                Game_mainKey(nPressKeyCode, lp_mode, true);
                            }
                        }
                    } else {
                        int nEndCursorX = cursol_x;
                        if (nEndCursorX < 0) nEndCursorX = 0;
                        for (int i = nStartCursorX; i >= nEndCursorX; i--) {
                            cursol_x = i;
                            Game_mainKey(nPressKeyCode, lp_mode, true);
                        }
                    }
                }
            }
            // Long press on a type A button. The counter starts at 1 on touch down and counts each
            // event while the finger stays on the same button. Past 10 it enters rearrange mode,
            // recording the button's home position and the grab offset. Leaving the button resets
            // this.
            if (m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_A && m_nTypeAPressTime != 0) {
                int nBackUpButtonIdx = m_nTypeAChangeButton;
                if (!m_bChangeMode) {
                    if (m_nTypeAChangeButton == checkHitButton(m_nTouchPos.x, m_nTouchPos.y, false) && m_nTypeAChangeButton != -1) {
                        if (++m_nTypeAPressTime > 10) {
                            Main.this.changePlayMode();
                            m_nTypeAPressTime = 10;

                            m_nTypeAChangeButton = nBackUpButtonIdx;
                            m_posChange.x = m_gameBtn[m_nTypeAChangeButton].getX();
                            m_posChange.y = m_gameBtn[m_nTypeAChangeButton].getY();
                            m_posChangeSub.x = m_nTouchPos.x - m_gameBtn[m_nTypeAChangeButton].getX();
                            m_posChangeSub.y = m_nTouchPos.y - m_gameBtn[m_nTypeAChangeButton].getY();
                            m_bChangeMode = true;
                        }
                    } else {
                        ResetTypeAParam();
                    }
                }
            }

            // While the centre key is held, the counter rises to 4 and then enables the six flick
            // keys 5 to 10. It stays at 4, which the move and release handling treat as flick keys
            // showing.
            if (m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_D) {
                if (m_bEnableTouchD_Center) {
                    if (++_v[46] > 4) {
                        _v[46] = 4;
                        m_btnVirtualKey[5].setEnable(true);
                        m_btnVirtualKey[7].setEnable(true);
                        m_btnVirtualKey[9].setEnable(true);
                        m_btnVirtualKey[6].setEnable(true);
                        m_btnVirtualKey[8].setEnable(true);
                        m_btnVirtualKey[10].setEnable(true);
                    }
                } else {
                    if (m_nEnableTouchD_Allow != -1) {
                        if (++_v[48] > 100) {
                            _v[48] = 10;
                        }
                    } else {
                        initVirtualKey(false);
                    }
                }
            }

            if (m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_C) {
                if (m_nEnableTouchD_Allow != -1) {
                    if (++_v[48] > 100) {
                        _v[48] = 10;
                    }
                } else {
                    initVirtualKey(false);
                }
            }

            // Control mode 1 snaps the pen to the cell's origin plus the cent_rc offset.
            if (m_GameSettings.nControlMode == CURSOR_CONTROL_TYPE_B) {
                nClonePenX = cursol_x * m_BlockSize.w + cent_rc.x;
                nClonePenY = cursol_y * m_BlockSize.h + cent_rc.y;
            }

            m_posPen.x = nClonePenX;
            m_posPen.y = nClonePenY;
        }
		
		//ゲームボタン表示エリアの初期化
		private void initGameButton()
		{
			int nDstPosX = 0;
			// m_nTypeAPosIdx[i] picks a column for button i: 0 is left (-160), 1 is center (0), 2
			// is right (160). Any other value throws on the table lookup.
			int[] nPosTbl = {-160, 0, 160};
			
			//***************************************
			//ゲームボタンの設置
			//***************************************
			/**/ nDstPosX = nPosTbl[m_nTypeAPosIdx[0]]; m_gameBtn[0].set(getDrawPosX(nDstPosX), getDrawPosY(324), TextureInfo[0].w, TextureInfo[0].h, 0);
			/**/ nDstPosX = nPosTbl[m_nTypeAPosIdx[1]]; m_gameBtn[1].set(getDrawPosX(nDstPosX), getDrawPosY(324), TextureInfo[3].w, TextureInfo[3].h, 3);
			/**/ nDstPosX = nPosTbl[m_nTypeAPosIdx[2]]; m_gameBtn[2].set(getDrawPosX(nDstPosX), getDrawPosY(324), TextureInfo[6].w, TextureInfo[6].h, 6);
			// Button 3's position depends on the block width. For a width not listed, button 3
			// keeps its previous placement.
			if(m_BlockSize.w == 20)			/** 20×20 */
				m_gameBtn[3].set(getDrawPosX(-148), getDrawPosY(-234), TextureInfo[217].w, TextureInfo[217].h, 217);
			else if(m_BlockSize.w == 21)	/** 21×21 */
				m_gameBtn[3].set(getDrawPosX(-156), getDrawPosY(-235), TextureInfo[217].w, TextureInfo[217].h, 217);
			else if(m_BlockSize.w == 22)	/** 22×22 */
				m_gameBtn[3].set(getDrawPosX(-163), getDrawPosY(-244), TextureInfo[217].w, TextureInfo[217].h, 217);
			else if(m_BlockSize.w == 24 || m_BlockSize.w == 15 || m_BlockSize.w == 16 || m_BlockSize.w == 16 || m_BlockSize.w == 17 || m_BlockSize.w == 18)
				m_gameBtn[3].set(getDrawPosX(-178), getDrawPosY(-252), TextureInfo[217].w, TextureInfo[217].h, 217);
			
			//***************************************
			//左位置のボタン番号を記録
			//***************************************
			for(int i=0; i<3; i++){
				// Only correct when m_nTypeAPosIdx holds each of 0..2 once. A missing column
				// leaves its _v[61..63] entry unchanged.
				if(m_nTypeAPosIdx[i] == 0){ _v[61] = i; break; }
			}
			//***************************************
			//中央位置のボタン番号を記録
			//***************************************
			for(int i=0; i<3; i++){
				if(m_nTypeAPosIdx[i] == 1){ _v[62] = i; break; }
			}
			//***************************************
			//右位置のボタン番号を記録
			//***************************************
			for(int i=0; i<3; i++){
				if(m_nTypeAPosIdx[i] == 2){ _v[63] = i; break; }
			}
			//***************************************
			//配置データの保存
			//***************************************
			save();
			
			//***************************************
			//大モード、小モードボタンの配置
			//***************************************
			/** 大モードボタン */
			m_btnVirtualKey[4].set(getDrawPosX(0), getDrawPosY(282), TextureInfo[190].w, TextureInfo[190].h, 190);
			/** 小モードボタン */
			m_btnVirtualKey[5].set(getDrawPosX(0), getDrawPosY(282-TextureInfo[190].h), TextureInfo[190].w, TextureInfo[190].h, 190);
			// Button 5 sits one texture height above the center key and 6 two heights above.
			// Buttons 7/8 extend to the right and 9/10 to the left.
			m_btnVirtualKey[6].set(getDrawPosX(0), getDrawPosY(282-TextureInfo[190].h*2), TextureInfo[193].w, TextureInfo[193].h, 193);
			m_btnVirtualKey[7].set(getDrawPosX(TextureInfo[191].w+0), getDrawPosY(282), TextureInfo[191].w, TextureInfo[191].h, 191);
			m_btnVirtualKey[8].set(getDrawPosX(TextureInfo[191].w*2+0), getDrawPosY(282), TextureInfo[194].w, TextureInfo[194].h, 194);
			m_btnVirtualKey[9].set(getDrawPosX(0-TextureInfo[192].w), getDrawPosY(282), TextureInfo[192].w, TextureInfo[192].h, 192);
			m_btnVirtualKey[10].set(getDrawPosX(0-TextureInfo[192].w*2), getDrawPosY(282), TextureInfo[195].w, TextureInfo[195].h, 195);
			/** 詳細選択ボタン */
			m_btnVirtualKey[11].set(getDrawPosX(77), getDrawPosY(201), TextureInfo[170].w, TextureInfo[170].h, 170);
			m_btnVirtualKey[12].set(getDrawPosX(174), getDrawPosY(201), TextureInfo[171].w, TextureInfo[171].h, 171);
			m_btnVirtualKey[13].set(getDrawPosX(77), getDrawPosY(279), TextureInfo[172].w, TextureInfo[172].h, 172);
			m_btnVirtualKey[14].set(getDrawPosX(174), getDrawPosY(279), TextureInfo[173].w, TextureInfo[173].h, 173);
			m_btnVirtualKey[15].set(getDrawPosX(77), getDrawPosY(357), TextureInfo[174].w, TextureInfo[174].h, 174);
			m_btnVirtualKey[16].set(getDrawPosX(174), getDrawPosY(357), TextureInfo[175].w, TextureInfo[175].h, 175);
			
			// true resets the center key texture to 190 when in paint mode 3.
			initVirtualKey(true);
		}
		
		// フリックキーの状態をリセットする
		private void ResetFlicKey() {
			// Restores buttons 5-10 to the textures given in initGameButton.
			m_btnVirtualKey[5].setTextureID(190);
			m_btnVirtualKey[6].setTextureID(193);
			m_btnVirtualKey[7].setTextureID(191);
			m_btnVirtualKey[8].setTextureID(194);
			m_btnVirtualKey[9].setTextureID(192);
			m_btnVirtualKey[10].setTextureID(195);
		}
		
		//仮想ボタン表示エリアの初期化
		private void initVirtualKey(boolean centerFlg)
		{
			// Mode 2 shows the D-pad with the six detail buttons. Mode 3 shows the D-pad with the
			// center key only. Any other mode changes no button.
			if(m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_C)
			{
				//十字キーの配置
				m_btnVirtualKey[0].set(getDrawPosX(-113), getDrawPosY(219), TextureInfo[159].w, TextureInfo[159].h, 159);
				m_btnVirtualKey[1].set(getDrawPosX(-113), getDrawPosY(343), TextureInfo[162].w, TextureInfo[162].h, 162);
				m_btnVirtualKey[2].set(getDrawPosX(-173), getDrawPosY(281), TextureInfo[160].w, TextureInfo[160].h, 160);
				m_btnVirtualKey[3].set(getDrawPosX(-52), getDrawPosY(281), TextureInfo[161].w, TextureInfo[161].h, 161);
				//詳細選択ボタンを有効にする
				m_btnVirtualKey[11].setEnable(true);
				m_btnVirtualKey[12].setEnable(true);
				m_btnVirtualKey[13].setEnable(true);
				m_btnVirtualKey[14].setEnable(true);
				m_btnVirtualKey[15].setEnable(true);
				m_btnVirtualKey[16].setEnable(true);
				//大モード・小モードボタンを無効にする
				m_btnVirtualKey[4].setEnable(false);
				m_btnVirtualKey[5].setEnable(false);
				m_btnVirtualKey[6].setEnable(false);
				m_btnVirtualKey[7].setEnable(false);
				m_btnVirtualKey[8].setEnable(false);
				m_btnVirtualKey[9].setEnable(false);
				m_btnVirtualKey[10].setEnable(false);
			}
			else if(m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_D)
			{
				//十字キーの配置
				m_btnVirtualKey[0].set(getDrawPosX(0), getDrawPosY(204), TextureInfo[182].w, TextureInfo[182].h, 182);
				m_btnVirtualKey[1].set(getDrawPosX(0), getDrawPosY(359), TextureInfo[185].w, TextureInfo[185].h, 185);
				m_btnVirtualKey[2].set(getDrawPosX(-77), getDrawPosY(282), TextureInfo[183].w, TextureInfo[183].h, 183);
				m_btnVirtualKey[3].set(getDrawPosX(77), getDrawPosY(282), TextureInfo[184].w, TextureInfo[184].h, 184);
				//詳細選択ボタンを無効にする
				m_btnVirtualKey[11].setEnable(false);
				m_btnVirtualKey[12].setEnable(false);
				m_btnVirtualKey[13].setEnable(false);
				m_btnVirtualKey[14].setEnable(false);
				m_btnVirtualKey[15].setEnable(false);
				m_btnVirtualKey[16].setEnable(false);
				//大モードボタンを有効にする
				m_btnVirtualKey[4].setEnable(true);
				if(centerFlg) m_btnVirtualKey[4].setTextureID(190);
				//小モードボタンを無効にする
				m_btnVirtualKey[5].setEnable(false);
				m_btnVirtualKey[6].setEnable(false);
				m_btnVirtualKey[7].setEnable(false);
				m_btnVirtualKey[8].setEnable(false);
				m_btnVirtualKey[9].setEnable(false);
				m_btnVirtualKey[10].setEnable(false);
			}
		}
		
		/** ゲームボタンの衝突判定 */
		private int checkHitButton(int x, int y, boolean vibFlg)
		{
			// Returns 0..3 for the first hit game button, or -1. Null slots are skipped.
			for(int i=0; i<4; i++){
				if(m_gameBtn[i] != null && m_gameBtn[i].isHit(x, y)){
					if(vibFlg) setVib(100);
					return i;
				}
			}
			return -1;
		}
		
		private boolean checkHitSmallButton(int x, int y)
		{
			// Only active while a detail function is selected (_v[36] nonzero). The hit box is
			// centered on m_posSmallBtn and sized like texture 190, with inclusive edges. A
			// 40-wide box at x=100 accepts 80..120.
			if(_v[36] != 0){
				int nX1 = m_posSmallBtn.x - (TextureInfo[190].w >> 1);
				int nX2 = nX1 + TextureInfo[190].w;
				int nY1 = m_posSmallBtn.y - (TextureInfo[190].h >> 1);
				int nY2 = nY1 + TextureInfo[190].h;
				if(x >= nX1 && x <= nX2 && y >= nY1 && y <= nY2){
					setVib(100);
					return true;
				}
			}
			return false;
		}
		
		//バーチャルキー・DPAD、その他ボタンの判定
		private int checkHitVirtualKey(int x, int y)
		{
			// The first enabled button in index order wins. Disabled or null slots are skipped.
			for(int i=0; i<17; i++){
				if(m_btnVirtualKey[i] != null && m_btnVirtualKey[i].isEnable() && m_btnVirtualKey[i].isHit(x, y)){
					/** 上下左右は振動させない */
					if(i != 0 && i != 1 && i != 2 && i != 3) setVib(100);
					return i;
				}
			}
			return -1;
		}
		
		//フリックキーの衝突判定
		private int checkHitFlickKey(int x, int y, boolean vibFlg)
		{
			// Starts at 5, so the D-pad (0-3) and the center key (4) are never matched here.
			for(int i=5; i<17; i++){
				if(m_btnVirtualKey[i] != null && m_btnVirtualKey[i].isEnable() && m_btnVirtualKey[i].isHit(x, y)){
					if(vibFlg) setVib(100);
					return i;
				}
			}
			return -1;
		}
		
		/** 画像サイズ指定 */
		private int getMasuImageSize(int size)
		{
			int nRetSize = 0;
			// Any size not listed returns 0.
			switch(size){
			case 24: nRetSize = 30; break;
			case 22: nRetSize = 28; break;
			case 21: nRetSize = 27; break;
			case 20: nRetSize = 26; break;
			case 18: nRetSize = 22; break;
			case 17: nRetSize = 21; break;
			case 16: nRetSize = 20; break;
			case 15: nRetSize = 19; break;
			}
			return nRetSize;
		}
		
		private void actionBg()
		{
			//背景スクロール
			if(lp_mode == SCENE_VIEW){
				_v[41] = 155;
				m_posGameBg.x = 0;
				m_posGameBg.y += 4;
				if(m_posGameBg.y > TextureInfo[_v[41]].h) m_posGameBg.y = 0;
			}else{
				m_posGameBg.x++; m_posGameBg.y++;
				if(m_posGameBg.x > TextureInfo[_v[41]].w) m_posGameBg.x = 0;
				if(m_posGameBg.y > TextureInfo[_v[41]].h) m_posGameBg.y = 0;
			}
		}
		
		private int checkLimitX(int x)
		{
			// Clamps x to strictly inside the board. For example, with _v[39]=10, w=20 and
			// mass_x=5, any x ends up in 11..109.
			if(x <= _v[39]){
				x = _v[39] + 1;
			}
			else if(x >= _v[39] + m_BlockSize.w*mass_x){
				x = _v[39] + m_BlockSize.w*mass_x - 1;
			}
			return x;
		}
		
		private int checkLimitY(int y)
		{
			// Same clamp as checkLimitX, using _v[40], the block height and mass_y.
			if(y <= _v[40]+0){
				y = _v[40]+0 + 1;
			}
			else if(y >= _v[40]+0 + m_BlockSize.h*mass_y){
				y = _v[40]+0 + m_BlockSize.h*mass_y - 1;
			}
			return y;
		}
		
		//バーチャルキー押下時の処理
		//returnでキーの行き先を変えています
		private int virtualKeyAction()
		{
			// Return values: 1 means the cursor moved or a detail button passed nothing on.
			// 15/16/17 are forwarded keys, -2 is a handled center press, and -1 means no hit.
			int nRetVirtualKey = checkHitVirtualKey(m_nTouchPos.x, m_nTouchPos.y);
			//移動方向をリセット
			m_nEnableTouchD_Allow = -1;
			
			if(nRetVirtualKey != -1)
			{
				switch (nRetVirtualKey)
				{
				//十字キー 上
				case 0 :
					// Moving past the top edge wraps the cursor to the last row. The other three
					// directions wrap the same way, so the cursor always stays in 0..mass-1.
					if(--cursol_y < 0) cursol_y = mass_y-1;
					if(m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_C)		m_btnVirtualKey[0].setTextureID(163);
					else if(m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_D)	m_btnVirtualKey[0].setTextureID(186);
					// Records the direction as 0 up, 1 down, 2 left, 3 right, matching the key
					// index. It stays -1 when no direction key was hit.
					m_nEnableTouchD_Allow = 0;
					return 1;
				//十字キー 下
				case 1 :
					if(++cursol_y > mass_y-1) cursol_y = 0;
					if(m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_C)		m_btnVirtualKey[1].setTextureID(166);
					else if(m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_D)	m_btnVirtualKey[1].setTextureID(189);
					m_nEnableTouchD_Allow = 1;
					return 1;
				//十字キー 左
				case 2 :
					if(--cursol_x < 0) cursol_x = mass_x-1;
					if(m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_C)		m_btnVirtualKey[2].setTextureID(164);
					else if(m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_D)	m_btnVirtualKey[2].setTextureID(187);
					m_nEnableTouchD_Allow = 2;
					return 1;
				//十字キー 右
				case 3 :
					if(++cursol_x > mass_x-1) cursol_x = 0;
					if(m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_C)		m_btnVirtualKey[3].setTextureID(165);
					else if(m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_D)	m_btnVirtualKey[3].setTextureID(188);
					m_nEnableTouchD_Allow = 3;
					return 1;
				//中央キー
				case 4 :
					m_bEnableTouchD_Center = true;
					_v[46] = 0;
					//小ボタンの機能を使っていたらそちらの処理を行う
					int nTexID = m_btnVirtualKey[4].getTextureID();
					// The center key's texture ID holds its current function. The first press
					// swaps 190/191/192 to the pressed texture 196/197/198, and later presses keep
					// it. Each press forwards key 16, 17 or 15.
					if(nTexID == 190 || nTexID == 196){
						if(nTexID == 190) m_btnVirtualKey[4].setTextureID(196);
						return 16;
					}
					else if(nTexID == 191 || nTexID == 197){
						if(nTexID == 191) m_btnVirtualKey[4].setTextureID(197);
						return 17;
					}
					else if(nTexID == 192 || nTexID == 198){
						if(nTexID == 192) m_btnVirtualKey[4].setTextureID(198);
						return 15;
					}
					else if(nTexID == 193){
						_v[36] = 2;
						m_btnVirtualKey[4].setTextureID(199);
					}
					else if(nTexID == 194){
						_v[36] = 4;
						m_btnVirtualKey[4].setTextureID(200);
					}
					else if(nTexID == 195){
						_v[36] = 6;
						m_btnVirtualKey[4].setTextureID(201);
					}
					else if(nTexID == 199){
						_v[36] = 0;
						m_btnVirtualKey[4].setTextureID(193);
					}
					else if(nTexID == 200){
						_v[36] = 0;
						m_btnVirtualKey[4].setTextureID(194);
					}
					else if(nTexID == 201){
						_v[36] = 0;
						m_btnVirtualKey[4].setTextureID(195);
					}
					// -2 means the center key was handled but forwards no key. -1 means nothing
					// was hit.
					return -2;
				//詳細選択
				case 11:
					change6ButtonTexture(nRetVirtualKey);
					return 16;
				case 12:
					change6ButtonTexture(nRetVirtualKey);
					return 1;
				case 13:
					change6ButtonTexture(nRetVirtualKey);
					return 17;
				case 14:
					change6ButtonTexture(nRetVirtualKey);
					return 1;
				case 15:
					change6ButtonTexture(nRetVirtualKey);
					return 15;
				case 16:
					change6ButtonTexture(nRetVirtualKey);
					return 1;
				}
			}
			
			return -1;
		}
		
		//詳細選択のテクスチャを変更
		private void change6ButtonTexture(int index)
		{
			// All offsets start at 0, so every button not chosen below goes back to its base
			// texture.
			int[] nAdd = new int[6];
			ArrayDataInit(nAdd, 0);
			
			switch(index){
			// Pressing the selected button again clears _v[36] to 0. Otherwise _v[36] becomes
			// index-10 (11 gives 1, 16 gives 6), and only that button's texture is offset by 6
			// (for example 170 becomes 176).
			case 11:
				if(_v[36] != 1){
					_v[36] = 1;
					nAdd[0] = 6;
				}else _v[36] = 0;
				break;
			case 12:
				if(_v[36] != 2){
					nAdd[1] = 6;
					_v[36] = 2;
				}else _v[36] = 0;
				break;
			case 13:
				if(_v[36] != 3){
					nAdd[2] = 6;
					_v[36] = 3;
				}else _v[36] = 0;
				break;
			case 14:
				if(_v[36] != 4){
					nAdd[3] = 6;
					_v[36] = 4;
				}else _v[36] = 0;
				break;
			case 15:
				if(_v[36] != 5){
					nAdd[4] = 6;
					_v[36] = 5;
				}else _v[36] = 0;
				break;
			case 16:
				if(_v[36] != 6){
					nAdd[5] = 6;
					_v[36] = 6;
				}else _v[36] = 0;
				break;
			default : _v[36] = 0; break;
			}
			
			m_btnVirtualKey[11].setTextureID(170 + nAdd[0]);
			m_btnVirtualKey[12].setTextureID(171 + nAdd[1]);
			m_btnVirtualKey[13].setTextureID(172 + nAdd[2]);
			m_btnVirtualKey[14].setTextureID(173 + nAdd[3]);
			m_btnVirtualKey[15].setTextureID(174 + nAdd[4]);
			m_btnVirtualKey[16].setTextureID(175 + nAdd[5]);
		}

        public void CalcClearTryNum() {
            // Each buffer is zeroed before its count is written, so no entry from an earlier call
            // survives. Both counts come from the problem selected by _v[58], with 8 as the entry
            // limit.
            Main.this.ArrayDataInit(this.m_nNumIndex, 0);
            this.m_nNumLength = Main.this.calcNumIndex(this.m_nNumIndex,
                    Main.m_saveProblemInfo.GetClearNum(Main._v[58]), 8);
            Main.this.ArrayDataInit(this.m_nTryNumIndex, 0);
            this.m_nTryNumLength = Main.this.calcNumIndex(this.m_nTryNumIndex,
                    Main.m_saveProblemInfo.GetTryNum(Main._v[58]), 8);
        }

        private void ResetTypeAParam() {
            // -1 means no position is held, and for the button below, no button.
            this.m_posChange.x = -1;
            this.m_posChange.y = -1;
            this.m_posChangeSub.x = -1;
            this.m_posChangeSub.y = -1;
            this.m_nTypeAPressTime = 0;
            this.m_bChangeMode = false;
            this.m_nTypeAChangeButton = -1;
        }

        private boolean IsTouchArea(int x, int y) {
            int x1 = Main.m_rctTouchMassArea.x;
            int x2 = Main.m_rctTouchMassArea.x + Main.m_rctTouchMassArea.w;
            int y1 = Main.m_rctTouchMassArea.y;
            int y2 = Main.m_rctTouchMassArea.y + Main.m_rctTouchMassArea.h;
            // Both edges are inclusive. With x 100 and w 200, the accepted range is 100 through
            // 300, which is 201 pixels.
            return x >= x1 && x <= x2 && y >= y1 && y <= y2;
        }

        public boolean IsAutoSaveEnable() {
            // Only modes 1 and 2 report autosave as enabled.
            return Main.lp_mode == SCENE_GAME || Main.lp_mode == SCENE_HINT;
        }

        private void BsGame_DrawMass() {
            if ((Main.flag_game & 256) == 256) {
                Main.this.ArrayDataInit(this.m_nTmpHint, 0);
                Main.this.ArrayDataInit(this.m_nTmpHcorrect, 0);
                int i;
                // The correctness tables are cleared over a fixed 20 by 10 area, not just mass_y
                // by mass_x, so both tables must be at least that large.
                for (i = 0; i < 20; i++) {
                    for (int j = 0; j < 10; j++)
                        Main.hint_correct_x[i][j] = 0;
                }
                for (i = 0; i < 20; i++) {
                    for (int j = 0; j < 10; j++)
                        Main.hint_correct_y[i][j] = 0;
                }
                int xn, hcnt, j;
                int p;
                // Runs are scored right to left. Each new run of nonzero v_mas cells steps xn
                // down, so the first run is checked against hint index 9, the second against 8,
                // and so on. For a row 1 1 0 1, xn becomes 9 and then 8. The first run's hcnt is
                // compared with hint_y[i][9] when the second run starts, and the last run's hcnt
                // is compared after the loop.
                for (i = 0; i < Main.mass_y; i++) {
                    xn = 10;
                    hcnt = 0;
                    p = 0;
                    for (j = 0; j < Main.mass_x; j++) {
                        if (Main.v_mas[i][j] != 0) {
                            // A run starts only where the previous cell was zero. At that point
                            // the finished run, if there is one (xn < 9), is scored before hcnt is
                            // reset.
                            if (p != 1) {
                                xn--;
                                if (xn < 9)
                                    if (hcnt == Main.hint_y[i][xn + 1])
                                        Main.hint_correct_y[i][xn + 1] = 1;
                                hcnt = 0;
                            }
                            // Only cells marked 15 count toward a run, so a run is correct once
                            // its 15 marks equal the hint, whatever other marks lie in it.
                            if (Main.c_mas[i][j] == 15)
                                hcnt++;
                            p = 1;
                            continue;
                        }
                        p = 0;
                    }
                    // The last run has no following run to trigger its check, so it is scored
                    // here.
                    if (hcnt == Main.hint_y[i][xn])
                        Main.hint_correct_y[i][xn] = 1;
                }
                for (i = 0; i < Main.mass_x; i++) {
                    xn = 10;
                    hcnt = 0;
                    p = 0;
                    for (j = 0; j < Main.mass_y; j++) {
                        if (Main.v_mas[j][i] != 0) {
                            if (p != 1) {
                                xn--;
                                if (xn < 9)
                                    if (hcnt == Main.hint_x[i][xn + 1])
                                        Main.hint_correct_x[i][xn + 1] = 1;
                                hcnt = 0;
                            }
                            if (Main.c_mas[j][i] == 15)
                                hcnt++;
                            p = 1;
                            continue;
                        }
                        p = 0;
                    }
                    if (hcnt == Main.hint_x[i][xn])
                        Main.hint_correct_x[i][xn] = 1;
                }
                for (i = 0; i < Main.mass_x; i++) {
                    int z = 0;
                    // Nonzero hints are packed to the front of m_nTmpHint in index order. Index 0
                    // is then drawn nearest the board, because y is cent_rc.y minus (j + 1) rows.
                    for (j = 0; j < 10; j++) {
                        int ht = Main.hint_x[i][j];
                        if (ht != 0) {
                            this.m_nTmpHint[z] = ht;
                            this.m_nTmpHcorrect[z] = Main.hint_correct_x[i][j];
                            z++;
                        }
                    }
                    // A column with no hints still shows a single 0, with its correct flag set.
                    if (z == 0) {
                        this.m_nTmpHint[0] = 0;
                        this.m_nTmpHcorrect[0] = 1;
                        z++;
                    }
                    for (j = z - 1; j >= 0; j--) {
                        int hint_number = this.m_nTmpHint[j];
                        boolean bCurrent = (i == Main.cursol_x);
                        // With m_bSize15Over, the cursor column is skipped here and drawn by the
                        // next pass instead. That pass runs after every other column, so the
                        // enlarged hints lie on top.
                        if (bCurrent) {
                            if (!Main.m_bSize15Over)
                                drawHint(hint_number, Main.cent_rc.x + i * Main.m_BlockSize.w,
                                        Main.cent_rc.y - (j + 1) * Main.m_BlockSize.h, bCurrent);
                            continue;
                        }
                        drawHint(hint_number, Main.cent_rc.x + i * Main.m_BlockSize.w,
                                Main.cent_rc.y - (j + 1) * Main.m_BlockSize.h, bCurrent);
                    }
                }
                // This pass draws only the cursor column.
                if (Main.m_bSize15Over)
                    for (i = 0; i < Main.mass_x; i++) {
                        int z = 0;
                        for (j = 0; j < 10; j++) {
                            int ht = Main.hint_x[i][j];
                            if (ht != 0) {
                                this.m_nTmpHint[z] = ht;
                                this.m_nTmpHcorrect[z] = Main.hint_correct_x[i][j];
                                z++;
                            }
                        }
                        if (z == 0) {
                            this.m_nTmpHint[0] = 0;
                            this.m_nTmpHcorrect[0] = 1;
                            z++;
                        }
                        for (j = z - 1; j >= 0; j--) {
                            int hint_number = this.m_nTmpHint[j];
                            boolean bCurrent = (i == Main.cursol_x);
                            if (bCurrent)
                                drawHint(hint_number,
                                        Main.cent_rc.x + i * Main.m_BlockSize.w,
                                        Main.cent_rc.y - (j + 1) * (int)(Main.m_BlockSize.h * 1.15F), bCurrent,
                                        Main.m_bSize15Over);
                        }
                    }
                for (i = 0; i < Main.mass_y; i++) {
                    int z = 0;
                    for (j = 0; j < 10; j++) {
                        int ht = Main.hint_y[i][j];
                        if (ht != 0) {
                            this.m_nTmpHint[z] = ht;
                            this.m_nTmpHcorrect[z] = Main.hint_correct_y[i][j];
                            z++;
                        }
                    }
                    if (z == 0) {
                        this.m_nTmpHint[0] = 0;
                        this.m_nTmpHcorrect[0] = 1;
                        z++;
                    }
                    for (j = z - 1; j >= 0; j--) {
                        int hint_number = this.m_nTmpHint[j];
                        boolean bCurrent = (i == Main.cursol_y);
                        if (bCurrent) {
                            if (!Main.m_bSize15Over)
                                drawHint(hint_number, Main.cent_rc.x - (j + 1) * Main.m_BlockSize.w,
                                        Main.cent_rc.y + i * Main.m_BlockSize.h, bCurrent);
                            continue;
                        }
                        drawHint(hint_number, Main.cent_rc.x - (j + 1) * Main.m_BlockSize.w,
                                Main.cent_rc.y + i * Main.m_BlockSize.h, bCurrent);
                    }
                }
                if (Main.m_bSize15Over)
                    for (i = 0; i < Main.mass_y; i++) {
                        int z = 0;
                        for (j = 0; j < 10; j++) {
                            int ht = Main.hint_y[i][j];
                            if (ht != 0) {
                                this.m_nTmpHint[z] = ht;
                                this.m_nTmpHcorrect[z] = Main.hint_correct_y[i][j];
                                z++;
                            }
                        }
                        if (z == 0) {
                            this.m_nTmpHint[0] = 0;
                            this.m_nTmpHcorrect[0] = 1;
                            z++;
                        }
                        for (j = z - 1; j >= 0; j--) {
                            int hint_number = this.m_nTmpHint[j];
                            boolean bCurrent = (i == Main.cursol_y);
                            if (bCurrent)
                                drawHint(hint_number,
                                        Main.cent_rc.x - (j + 1) * (int)(Main.m_BlockSize.w * 1.15F),
                                        Main.cent_rc.y + i * Main.m_BlockSize.h, bCurrent, Main.m_bSize15Over);
                        }
                    }
            }
            if ((Main.flag_game & 0x4) == 4) {
                boolean bDrawCorsolFrame;
                for (int i1 = 0; i1 < Main.mass_y; i1++) {
                    for (int j = 0; j < Main.mass_x; j++) {
                        if (Main.c_mas[i1][j] != 0) {
                            // Cells holding 16 are drawn with the check flag set. On the cursor's
                            // row or column they draw as 16, and elsewhere as color 0.
                            if (Main.c_mas[i1][j] == 16) {
                                if (i1 == Main.cursol_y || j == Main.cursol_x) {
                                    if (Main.cursol_x != -1 && Main.cursol_y != -1)
                                        bDrawCorsolFrame = true;
                                    else
                                        bDrawCorsolFrame = false;
                                    if (bDrawCorsolFrame) {
                                        drawBlock(16, Main.cent_rc.x + j * Main.m_BlockSize.w
                                                        + Main.revise_mass_x[i1][j],
                                                Main.cent_rc.y + i1 * Main.m_BlockSize.h
                                                        + Main.revise_mass_y[i1][j], true);
                                        continue;
                                    }
                                }
                                drawBlock(0, Main.cent_rc.x + j * Main.m_BlockSize.w
                                                + Main.revise_mass_x[i1][j],
                                        Main.cent_rc.y + i1 * Main.m_BlockSize.h
                                                + Main.revise_mass_y[i1][j], true);
                                continue;
                            }
                            drawBlock(Main.c_mas[i1][j], Main.cent_rc.x + j * Main.m_BlockSize.w
                                            + Main.revise_mass_x[i1][j],
                                    Main.cent_rc.y + i1 * Main.m_BlockSize.h
                                            + Main.revise_mass_y[i1][j], false);
                            continue;
                        }
                        // Empty cells on the cursor's row or column draw as 16 without the check
                        // flag. If either cursor coordinate is -1, nothing is highlighted.
                        if (i1 == Main.cursol_y || j == Main.cursol_x) {
                            if (Main.cursol_x != -1 && Main.cursol_y != -1)
                                bDrawCorsolFrame = true;
                            else
                                bDrawCorsolFrame = false;
                            if (bDrawCorsolFrame) {
                                drawBlock(16, Main.cent_rc.x + j * Main.m_BlockSize.w
                                                + Main.revise_mass_x[i1][j],
                                        Main.cent_rc.y + i1 * Main.m_BlockSize.h
                                                + Main.revise_mass_y[i1][j], false);
                                continue;
                            }
                        }
                        drawBlock(0, Main.cent_rc.x + j * Main.m_BlockSize.w
                                        + Main.revise_mass_x[i1][j],
                                Main.cent_rc.y + i1 * Main.m_BlockSize.h
                                        + Main.revise_mass_y[i1][j], false);
                    }
                }
                // The grid and cursor rectangle are drawn after the cells so they appear on top.
                if (Main.lp_mode == SCENE_GAME) {
                    drawGrid(Main.cent_rc.x, Main.cent_rc.y);
                    drawCurrentRect();
                }
            }
            if (Main.lp_mode == SCENE_VIEW)
                DrawImageEx(0, 156, getDrawPosX(0), getDrawPosY(-310));
        }

        /**
         * c_mas is indexed with the cursor directly, so both cursor coordinates must be inside the
         * board (not -1) when scene is 1. Any other scene returns 0.
         */
        private int Game_mainKey(int key, int scene, boolean lockFlg) {
            int nMarkCode = 0;
            switch (scene) {
                case SCENE_GAME:
                    // While locked, the cell is written directly from _v[36]: 6 gives 0, 2 gives
                    // 15, 4 gives 16, and other values leave the cell as it is. No press effect is
                    // queued and 0 is returned.
                    if (lockFlg) {
                        if (Main._v[36] == 6)
                            Main.c_mas[Main.cursol_y][Main.cursol_x] = 0;
                        else if (Main._v[36] == 2)
                            Main.c_mas[Main.cursol_y][Main.cursol_x] = 15;
                        else if (Main._v[36] == 4)
                            Main.c_mas[Main.cursol_y][Main.cursol_x] = 16;
                        break;
                    }
                    // Mark input is ignored while m_hintEffectTime is positive.
                    if (Main.m_hintEffectTime <= 0) {
                        // Keys 15, 16 and 17 each return their own code, except when the cell
                        // already holds 0, 15 or 16 respectively.
                        if (key == 15) {
                            if (Main.c_mas[Main.cursol_y][Main.cursol_x] != 0)
                                nMarkCode = 15;
                        } else if (key == 16) {
                            if (Main.c_mas[Main.cursol_y][Main.cursol_x] != 15)
                                nMarkCode = 16;
                        } else if (key == 17 &&
                                Main.c_mas[Main.cursol_y][Main.cursol_x] != 16) {
                            nMarkCode = 17;
                        }
                        // Key 5 cycles: 16 gives 15, 0 gives 16, 15 gives 17. The result is a
                        // request code, not a cell value. Outside lock mode this method never
                        // writes c_mas.
                        if (key == 5) {
                            if (Main.c_mas[Main.cursol_y][Main.cursol_x] == 16)
                                nMarkCode = 15;
                            else if (Main.c_mas[Main.cursol_y][Main.cursol_x] == 0)
                                nMarkCode = 16;
                            else if (Main.c_mas[Main.cursol_y][Main.cursol_x] == 15)
                                nMarkCode = 17;
                        }
                        if (nMarkCode != 0) {
                            int nRingIdx;
                            // The press_mass arrays form a ring of 7 entries. A cell already in
                            // the ring gets no second entry and leaves mark_check unchanged,
                            // though nMarkCode is still returned.
                            for (nRingIdx = 0; nRingIdx < 7; nRingIdx++) {
                                if (Main.press_mass_x[nRingIdx] == Main.cursol_x
                                        && Main.press_mass_y[nRingIdx] == Main.cursol_y)
                                    break;
                            }
                            if (nRingIdx == 7) {
                                Main.press_anime++;
                                Main.press_cnt = 6;
                                Main.press_mass_count[Main.press_hit] = 5;
                                Main.press_mass_color[Main.press_hit] = nMarkCode;
                                Main.press_mass_x[Main.press_hit] = Main.cursol_x;
                                Main.press_mass_y[Main.press_hit] = Main.cursol_y;
                                // press_hit wraps over 0 to 6, overwriting the oldest entry.
                                Main.press_hit = (Main.press_hit + 1) % 7;
                                Main.mark_check = nMarkCode;
                            }
                        }
                    }
                    break;
            }
            return nMarkCode;
        }
		/**
		 * 場面ごとのゲーム進行処理
		 */
		private void Game_mainLogic(int game_type)
		{
			switch (game_type) {
				/*	game_type no. 0 */
			case SCENE_SETUP:
				if(opening_cnt == OPENING_STATE_OPEN) {
					if( !m_objBlockBg.doAnime() ) {
						if(_v[66] == 1) {
							opening_cnt = OPENING_STATE_BLOCK_ANIME;
						}
						else {
							m_Dialog.setItemCaption(	1, 		m_Context.getString(R.string.logic_playmode_help_title));
							m_Dialog.setItemCaption(	2, 	m_Context.getString(R.string.logic_playmode_help_message));
							m_Dialog.setItemCaption(	8,	m_Context.getString(R.string.cmn_str_ok));
							m_Dialog.doShowDialog(1);
							opening_cnt = OPENING_STATE_PLAYMODE_HELP;
						}
					}
				}
				else if(opening_cnt == OPENING_STATE_PLAYMODE_HELP){
					// Closing with the standard button (-1) or cancelling both count as having
					// seen the help. Saving _v[66] = 1 makes later games skip the dialog.
					if( m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() ) {
						opening_cnt = OPENING_STATE_BLOCK_ANIME;
						_v[66] = 1;
						save();
					}
				}
				else if(opening_cnt == OPENING_STATE_BLOCK_ANIME) {
					int nSettledNum = 0;
					MassOpeningAnime();
					for(int yloop = 0 ;yloop < mass_y;yloop ++) {
						for(int xloop = 0;xloop < mass_x;xloop ++) {
							if(mass_move[yloop][xloop] == 2) {
								nSettledNum ++;
							}
						}
					}
					// The opening ends only when every cell has reached state 2 (settled at offset
					// 0); cells still at 0 or 1 keep the animation running.
					if(nSettledNum == (mass_y * mass_x)) {
						opening_cnt = OPENING_STATE_HINT_ANIME;
					}
				}
				else if(opening_cnt == OPENING_STATE_HINT_ANIME) {
					press_cnt -= 12;
					release_cnt -= 12;
					if( press_cnt <= 0 ) {
						press_cnt = 0;
					}
					if( release_cnt < 0 ) {
						release_cnt = 0;
					}
					// Both counters drop 12 per frame and the opening only moves on once both are
					// 0.
					if((press_cnt == 0) && (release_cnt == 0)) opening_cnt = OPENING_STATE_END;
				}
				else {
					flag_game = 326;
					timer_cnt = GETUPTIMEMS();
					opening_cnt = OPENING_STATE_FINAL_END;
					lp_mode = SCENE_GAME;
					key_waitcnt = 0;
					press_anime = 0;
					press_cnt = 0;
					release_cnt = 0;
					press_hit = 0;
					
					if(_v[12] == 1) {
						_v[13] = 0;
						save();
					}
				}
				break;

				/*	game_type no. 1 */
			case SCENE_GAME:
				flag_game |= 0x3;
				if(press_anime > 0) {
					for(int ldloop = 0;ldloop < 7;ldloop ++) {
						if(press_mass_x[ldloop] != -1) {
							// The offset rises and then falls as the count runs down, e.g. count
							// 12 gives 0, 6 gives 6 and 0 gives 0.
							revise_mass_x[press_mass_y[ldloop]][press_mass_x[ldloop]] = 6 - ABS(press_mass_count[ldloop] - 6);
							revise_mass_y[press_mass_y[ldloop]][press_mass_x[ldloop]] = 6 - ABS(press_mass_count[ldloop] - 6);
							press_mass_count[ldloop] -= 1;
							
							// At count 4 the colour steps down one stage, 17 to 16 to 15 to 0,
							// each with its own sound.
							if(press_mass_count[ldloop] == 4){
								switch(press_mass_color[ldloop]){
								
								case 15:
									c_mas[press_mass_y[ldloop]][press_mass_x[ldloop]] = 0;
									playSE(15);
									break;
									
								case 16:
									c_mas[press_mass_y[ldloop]][press_mass_x[ldloop]] = 15;
									playSE(13);
									break;
									
								case 17:
									c_mas[press_mass_y[ldloop]][press_mass_x[ldloop]] = 16;
									playSE(14);
									break;
									
								default:
									break;
								}
							}
							
							// Setting x to -1 frees one of the 7 press slots, and press_anime
							// counts the slots still in use.
							if(press_mass_count[ldloop] < 0) {
								press_anime --;
								press_mass_x[ldloop] = -1;
							}
						}
					}

					if( press_cnt > 0 ){
						press_cnt -= 1;
					}
				}

				if( m_hintEffectTime > 0 ){
					m_hintEffectTime --; 
					if( (m_hintEffectTime % 4) == 0 ){
						// Every 4th frame, 15 - value swaps the cursor cell between 0 and 15 to
						// make it blink.
						c_mas[cursol_y][cursol_x] = 15 - c_mas[cursol_y][cursol_x];
					}
					
					if( m_hintEffectTime == 0 ){
						// When the blink ends, the pen moves to the cursor cell, e.g. cursor_x 3
						// with 24 px blocks gives _v[39] + 72.
						m_posPen.x = _v[39] + (cursol_x * m_BlockSize.w);
						m_posPen.y = _v[40] + (cursol_y * m_BlockSize.h);
					}
				}
				break;

				/*	game_type no. 2 */
			case SCENE_HINT:
				// State 0 starts the pack and jumps straight to 2. In state 1, a GPMain result of
				// 1 leads to the hint and -1 returns to lp_mode 1 without one.
				if(_v[55] == 0) { 
					StartGP(1, m_saveProblemInfo.GetPackID(_v[58]));
					_v[55] = 2;
				}
				else if(_v[55] == 1) {
					int nRetCode = GPMain();
					if( nRetCode == 1 ){
						_v[55] = 2;
					}
					else if( nRetCode == -1 ) {
						lp_mode = SCENE_GAME;
					}
				}
				else if(_v[55] == 2) {
					lp_mode = SCENE_GAME;
					Hint();
				}
				break;

				/*	game_type no. 3 */
			case SCENE_CLEAR:
				flag_game &= ~0x103;
				flag_game |= 0x10;
				cursol_x = cursol_y = -1;	// 正解後は行列を強調しない (答え合わせの後で touchAction がカーソルを置き直すのでここで消す)
				m_nClearWaveCnt += 2;
				int tempcnt;
				if(mass_x > mass_y) {
					tempcnt = mass_x;
				}
				else if(mass_y > mass_x) {
					tempcnt = mass_y;
				}
				else {
					// On a square board the sweep runs over rings instead of lines, e.g. mass_x 15
					// gives 8 rings.
					tempcnt = ((mass_x - 1) / 2) + 1;
				}

				// Sweep length in frames is (tempcnt + 12) * 6, e.g. 162 for tempcnt 15. The +12
				// lets the trailing waves, up to 10 lines behind the front, pass the last line.
				if(++center_cnt > ((tempcnt + 12) * 6)) {
					center_cnt = ((tempcnt + 12) * 6);
				}

				// m_nClearWaveCnt grows by 2 per call, so vline advances one line every 3 calls. Three
				// wave fronts 4 lines apart each lift line vpt1 toward 3 and drop the line two
				// behind back toward 0.
				if(m_nClearWaveCnt < ((tempcnt + 12) * 6)) {
					int vline = m_nClearWaveCnt / 6;
					if(mass_x > mass_y) {
						for(int loop = 0;loop < 3;loop ++) {
							int vpt1 = vline - (loop * 4);
							int vpt2 = ((vline - (loop * 4)) - 2);
							for(int yloop = 0;yloop < mass_y;yloop ++){
								if((vpt1 >= 0) && (vpt1 < mass_x)) {
									revise_mass_x[yloop][vpt1] ++;
									if(revise_mass_x[yloop][vpt1] > 3){
										revise_mass_x[yloop][vpt1] = 3;
									}
									revise_mass_y[yloop][vpt1] ++;
									if(revise_mass_y[yloop][vpt1] > 3){
										revise_mass_y[yloop][vpt1] = 3;
									}
									c_mas[yloop][vpt1] = mass_color[yloop][vpt1];
								}
								if((vpt2 >= 0) && (vpt2 < mass_x)) {
									revise_mass_x[yloop][vpt2] --;
									if(revise_mass_x[yloop][vpt2] < 0){
										revise_mass_x[yloop][vpt2] = 0;
									}
									revise_mass_y[yloop][vpt2] --;
									if(revise_mass_y[yloop][vpt2] < 0){
										revise_mass_y[yloop][vpt2] = 0;
									}
								}
							}
						}
					}
					else if(mass_x < mass_y) {
						for(int loop = 0;loop < 3;loop ++) {
							int vpt1 = vline - (loop * 4);
							int vpt2 = ((vline - (loop * 4)) - 2);
							for(int xloop = 0;xloop < mass_x;xloop ++){
								if((vpt1 >= 0) && (vpt1 < mass_y)) {
									revise_mass_x[vpt1][xloop] ++;
									if(revise_mass_x[vpt1][xloop] > 3){
										revise_mass_x[vpt1][xloop] = 3;
									}
									revise_mass_y[vpt1][xloop] ++;
									if(revise_mass_y[vpt1][xloop] > 3){
										revise_mass_y[vpt1][xloop] = 3;
									}
									c_mas[vpt1][xloop] = mass_color[vpt1][xloop];
								}
								if((vpt2 >= 0) && (vpt2 < mass_y)) {
									revise_mass_x[vpt2][xloop] --;
									if(revise_mass_x[vpt2][xloop] < 0){
										revise_mass_x[vpt2][xloop] = 0;
									}
									revise_mass_y[vpt2][xloop] --;
									if(revise_mass_y[vpt2][xloop] < 0){
										revise_mass_y[vpt2][xloop] = 0;
									}
								}
							}
						}
					}
					else {
						for(int loop = 0;loop < 3;loop ++) {
							int vpt1 = vline - (loop * 4);
							int vpt2 = ((vline - (loop * 4)) - 2);
							if((vpt1 >= 0) && (vpt1 <= (mass_x - 1) / 2)) {
								MassAnimeSquareCorner(vpt1, 1);
								if(vpt1 != ((mass_x + 1) / 2)) {
									MassAnimeSquareLine(vpt1, 1);
								}
							}
							if((vpt2 >= 0) && (vpt2 <= (mass_x - 1) / 2)) {
								MassAnimeSquareCorner(vpt2, -1);
								if(vpt2 != ((mass_x + 1) / 2)) {
									MassAnimeSquareLine(vpt2, -1);
								}
							}
						}
					}
				}
				else if(m_nClearWaveCnt == ((tempcnt + 12) * 6)) {
					// Clears a fixed 20x20 area whatever the board size, so both offset arrays
					// must be at least 20 by 20.
					for(int yloop = 0;yloop < 20;yloop ++) {
						for(int xloop = 0;xloop < 20;xloop ++) {
							revise_mass_x[xloop][yloop] = 0;
							revise_mass_y[xloop][yloop] = 0;
						}
					}
				}

				// _v[56] is reset here because case 14 uses it as its hold counter after the fade.
				if(m_nClearWaveCnt >= ((tempcnt + 12) * 6)) {
					m_nClearWaveCnt = ((tempcnt + 12) * 6);
					flag_game &= ~0x143;
					flag_game |= 0x8;
					lp_mode = SCENE_FADEOUT;
					_v[56] = 0;
					m_nClearWaveCnt = 0;
				}
				break;

				/*	game_type no. 4 */
			case SCENE_VIEW:
				m_fFadeCnt -= 0.1f;
				if(m_fFadeCnt < 0.0f) {
					m_fFadeCnt = 0.0f;
				}
				int zc = 0;
				if(h_view){
					for(int yloop = 0; yloop < mass_y;yloop ++){
						for(int xloop = 0; xloop < mass_x;xloop ++) {
							revise_mass_x[yloop][xloop] -= 6;
							// When shown, offsets fall 6 per frame to a floor of h_mas * -6, e.g.
							// -12 for h_mas 2. When hidden, they rise back to 0.
							if(revise_mass_x[yloop][xloop] < (h_mas[yloop][xloop] * -6)){
								revise_mass_x[yloop][xloop] = (h_mas[yloop][xloop] * -6);
								zc ++;
							}
							revise_mass_y[yloop][xloop] -= 6;
							if(revise_mass_y[yloop][xloop] < (h_mas[yloop][xloop] * -6)){
								revise_mass_y[yloop][xloop] = (h_mas[yloop][xloop] * -6);
							}
						}
					}
				}
				else{
					for(int yloop = 0; yloop < mass_y;yloop ++){
						for(int xloop = 0; xloop < mass_x;xloop ++) {
							revise_mass_x[yloop][xloop] += 6;
							if(revise_mass_x[yloop][xloop] > 0){
								revise_mass_x[yloop][xloop] = 0;
								zc ++;
							}
							revise_mass_y[yloop][xloop] += 6;
							if(revise_mass_y[yloop][xloop] > 0){
								revise_mass_y[yloop][xloop] = 0;
							}
						}
					}
				}
				break;

				/*	game_type no. 14 */
			case SCENE_FADEOUT:
				m_fFadeCnt += 0.1f;
				// 0.1f steps do not sum exactly to 1.0, so the test is >= and the value is
				// clamped. After that, the fade holds 21 more frames before the layout changes.
				if(m_fFadeCnt >= 1.0f) {
					m_fFadeCnt = 1.0f;
					_v[56] ++;
					if(_v[56] > 20) {
						_v[56] = 0;
						if (m_bSize15Over) {
							m_BlockSize.w = 15;
							m_BlockSize.h = 15;
							// Centres the board horizontally and 30 px above centre, e.g. 10
							// columns of 24 px start 120 px left of getDrawPosX(0).
							cent_rc.x = getDrawPosX(0) - (m_BlockSize.w * mass_x / 2);
							cent_rc.y = getDrawPosY(0) - (m_BlockSize.h * mass_y / 2) - 30;
						} else {
							m_BlockSize.w = 24;
							m_BlockSize.h = 24;
							cent_rc.x = getDrawPosX(0) - (m_BlockSize.w * mass_x / 2);
							cent_rc.y = getDrawPosY(0) - (m_BlockSize.h * mass_y / 2) - 30;
						}
						lp_mode = SCENE_VIEW;

						stopAllSound();
						playBGM(3);
					}
				}
				break;

			default:
				/* NONE */
				break;
			}
		}

		/**
		 * マスのふりわけをするぞ.
		 */
		private void MassOpeningAnime()
		{
			for(int yloop = 0;yloop < mass_y;yloop ++) {
				for(int xloop = 0;xloop < mass_x;xloop ++) {
					if(mass_move[yloop][xloop] == 0) {
						if(yloop == 0) {
							if(xloop != 0) {
								// Row 0 cascades left to right and other rows wait on the cell
								// above. A cell starts moving once its neighbour's offset exceeds
								// its own by more than 4 cells of 23 px (92 px).
								if((cent_rc.x + ((xloop - 1) * 23) + revise_mass_x[yloop][xloop - 1]) > (cent_rc.x + ((xloop + 3) * 23) + revise_mass_x[yloop][xloop])) {
									mass_move[yloop][xloop] = 1;
								}
							}
						}
						else {
							if((cent_rc.y + ((yloop - 1) * 23) + revise_mass_y[yloop - 1][xloop]) > (cent_rc.y + ((yloop + 3) * 23) + revise_mass_y[yloop][xloop])) {
								mass_move[yloop][xloop] = 1;
							}
						}
					}
					if(mass_move[yloop][xloop] == 1) {
						MassAddPos(yloop, xloop);
					}
				}
			}
		}

		/**
		 * マスの座標変更.
		 */
		private void MassAddPos(int y,int x)
		{
			// Offsets are negative and climb toward 0 with clamping. A cell is marked settled (2)
			// only when both axes have reached exactly 0.
			revise_mass_x[y][x] += get_rand(6) + 24;
			if(revise_mass_x[y][x] > 0) {
				revise_mass_x[y][x] = 0;
			}
			revise_mass_y[y][x] += get_rand(10) + 20;
			if(revise_mass_y[y][x] > 0) {
				revise_mass_y[y][x] = 0;
			}
			if((revise_mass_x[y][x] == 0) && (revise_mass_y[y][x] == 0)) {
				mass_move[y][x] = 2;
			}
		}

		/**
		 * 四隅のマスのアニメ.
		 * @param	line
		 * @param	add
		 */
		private void MassAnimeSquareCorner(int line,int add)
		{
			// In an odd square the centre ring has a single cell where all four corners coincide,
			// so it is changed once instead of four times.
			if((line == (mass_x - 1) / 2) && ((mass_x % 2) != 0)) {
				revise_mass_x[line][line] += add;
				if(revise_mass_x[line][line] > 3) {
					revise_mass_x[line][line] = 3;
				}
				else if(revise_mass_x[line][line] < 0) {
					revise_mass_x[line][line] = 0;
				}
				revise_mass_y[line][line] += add;
				if(revise_mass_y[line][line] > 3) {
					revise_mass_y[line][line] = 3;
				}
				else if(revise_mass_y[line][line] < 0) {
					revise_mass_y[line][line] = 0;
				}
				c_mas[line][line] =  mass_color[line][line];
			}
			else {
				revise_mass_x[line][line] += add;
				if(revise_mass_x[line][line] > 3) {
					revise_mass_x[line][line] = 3;
				}
				else if(revise_mass_x[line][line] < 0) {
					revise_mass_x[line][line] = 0;
				}
				revise_mass_y[line][line] += add;
				if(revise_mass_y[line][line] > 3) {
					revise_mass_y[line][line] = 3;
				}
				else if(revise_mass_y[line][line] < 0) {
					revise_mass_y[line][line] = 0;
				}
				revise_mass_x[line][(mass_x - 1) - line] += add;
				if(revise_mass_x[line][(mass_x - 1) - line] > 3) {
					revise_mass_x[line][(mass_x - 1) - line] = 3;
				}
				else if(revise_mass_x[line][(mass_x - 1) - line] < 0) {
					revise_mass_x[line][(mass_x - 1) - line] = 0;
				}
				revise_mass_y[line][(mass_x - 1) - line] += add;
				if(revise_mass_y[line][(mass_x - 1) - line] > 3) {
					revise_mass_y[line][(mass_x - 1) - line] = 3;
				}
				else if(revise_mass_y[line][(mass_x - 1) - line] < 0) {
					revise_mass_y[line][(mass_x - 1) - line] = 0;
				}
				revise_mass_x[(mass_y - 1) - line][line] += add;
				if(revise_mass_x[(mass_y - 1) - line][line] > 3) {
					revise_mass_x[(mass_y - 1) - line][line] = 3;
				}
				else if(revise_mass_x[(mass_y - 1) - line][line] < 0) {
					revise_mass_x[(mass_y - 1) - line][line] = 0;
				}
				revise_mass_y[(mass_y - 1) - line][line] += add;
				if(revise_mass_y[(mass_y - 1) - line][line] > 3) {
					revise_mass_y[(mass_y - 1) - line][line] = 3;
				}
				else if(revise_mass_y[(mass_y - 1) - line][line] < 0) {
					revise_mass_y[(mass_y - 1) - line][line] = 0;
				}
				revise_mass_x[(mass_y - 1) - line][(mass_x - 1) - line] += add;
				if(revise_mass_x[(mass_y - 1) - line][(mass_x - 1) - line] > 3) {
					revise_mass_x[(mass_y - 1) - line][(mass_x - 1) - line] = 3;
				}
				else if(revise_mass_x[(mass_y - 1) - line][(mass_x - 1) - line] < 0) {
					revise_mass_x[(mass_y - 1) - line][(mass_x - 1) - line] = 0;
				}
				revise_mass_y[(mass_y - 1) - line][(mass_x - 1) - line] += add;
				if(revise_mass_y[(mass_y - 1) - line][(mass_x - 1) - line] > 3) {
					revise_mass_y[(mass_y - 1) - line][(mass_x - 1) - line] = 3;
				}
				else if(revise_mass_y[(mass_y - 1) - line][(mass_x - 1) - line] < 0) {
					revise_mass_y[(mass_y - 1) - line][(mass_x - 1) - line] = 0;
				}

				c_mas[line][line] = mass_color[line][line];
				c_mas[line][(mass_x - 1) - line] = mass_color[line][(mass_x - 1) - line];
				c_mas[(mass_y - 1) - line][line] = mass_color[(mass_y - 1) - line][line];
				c_mas[(mass_y - 1) - line][(mass_x - 1) - line] = mass_color[(mass_y - 1) - line][(mass_x - 1) - line];
			}
		}
	

        private void drawHint(int num, int x, int y, boolean current, boolean bSize15Over) {
            int nImgId;
            if (Main.m_GameSettings.nSkinType == SKIN_TYPE_BOX) {
                nImgId = 79;
                if (current && Main.m_GameSettings.nGuidBarType != 0) {
                    nImgId = 100;
                }
            } else {
                nImgId = 37;
                if (current && Main.m_GameSettings.nGuidBarType != 0) {
                    nImgId = 58;
                }
            }
            nImgId += num;
            int nSize;
            if (bSize15Over) {
                // enlarged hint cells are drawn at 115% of the normal size
                nSize = (int) (getMasuImageSize(Main.m_BlockSize.w) * 1.15f);
            } else {
                nSize = getMasuImageSize(Main.m_BlockSize.w);
            }
            Main.this.DrawImageEx(0, nImgId, x, y, nSize, nSize, 0);
        }

        private void drawGrid(int x, int y) {
            if (Main.m_GameSettings.nGridType == 1) {
                int lengthX = Main.mass_x * Main.m_BlockSize.w;
                int lengthY = Main.mass_y * Main.m_BlockSize.h;
                int i;
                if (Main.m_GameSettings.nSkinType == SKIN_TYPE_FLAT) {
                    for (i = 1; i < Main.mass_y; i++) {
                        if (i % 5 != 0) {
                            Main.this.DrawImageEx(0, 10, x, (Main.m_BlockSize.h * i) + y, 0, 0, lengthX, Main.TextureInfo[10].h, 0);
                        }
                    }
                    for (i = 1; i < Main.mass_x; i++) {
                        if (i % 5 != 0) {
                            Main.this.DrawImageEx(0, 9, (Main.m_BlockSize.w * i) + x, y, 0, 0, Main.TextureInfo[9].w, lengthY, 0);
                        }
                    }
                }
                for (i = 1; i < Main.mass_y; i++) {
                    if (i % 5 == 0) {
                        Main.this.DrawImageEx(0, 168, x, (Main.m_BlockSize.h * i) + y, 0, 0, lengthX, Main.TextureInfo[168].h, 3);
                    }
                }
                for (i = 1; i < Main.mass_x; i++) {
                    if (i % 5 == 0) {
                        Main.this.DrawImageEx(0, 167, (Main.m_BlockSize.w * i) + x, y, 0, 0, Main.TextureInfo[167].w, lengthY, 1);
                    }
                }
                if (Main.m_GameSettings.nSkinType != SKIN_TYPE_BOX) {
                    Main.this.DrawImageEx(0, 10, x, y, 0, 0, lengthX, Main.TextureInfo[10].h, 0);
                    Main.this.DrawImageEx(0, 10, x, (Main.m_BlockSize.h * Main.mass_y) + y, 0, 0, lengthX, Main.TextureInfo[10].h, 0);
                    Main.this.DrawImageEx(0, 9, x, y, 0, 0, Main.TextureInfo[9].w, lengthY, 0);
                    Main.this.DrawImageEx(0, 9, (Main.m_BlockSize.w * Main.mass_x) + x, y, 0, 0, Main.TextureInfo[9].w, lengthY, 0);
                }
            }
        }

        private void drawCurrentRect() {
            if (Main.cursol_x != -1 && Main.cursol_y != -1) {
                Main.this.DrawImageEx(0, 19, (Main.cursol_x * Main.m_BlockSize.w) + Main.cent_rc.x, (Main.cursol_y * Main.m_BlockSize.h) + Main.cent_rc.y, Main.m_BlockSize.w + 1, Main.m_BlockSize.h + 1, 0);
            }
        }

        private void drawFeed() {
            Main.this.DrawImageEx(0, 36, Main.this.getDrawPosX(0), Main.this.getDrawPosY(-358));
            int w = Main.m_objFeed.getX();
            if (Main.m_objFeed.getType() == 0) {
                Main.this.DrawImageEx(0, 32, w, Main.m_objFeed.getY(), 3);
                w += Main.TextureInfo[32].w + 6;
                w += drawFeedNum(this.m_nNumIndex, this.m_nNumLength, w, Main.m_objFeed.getY());
                Main.this.DrawImageEx(0, 33, w, Main.m_objFeed.getY(), 3);
                return;
            }
            Main.this.DrawImageEx(0, 34, w, Main.m_objFeed.getY(), 3);
            w += Main.TextureInfo[34].w + 6;
            w += drawFeedNum(this.m_nTryNumIndex, this.m_nTryNumLength, w, Main.m_objFeed.getY());
            Main.this.DrawImageEx(0, 35, w, Main.m_objFeed.getY(), 3);
        }

        private int drawFeedNum(int[] index, int len, int x, int y) {
            int ret = 0;
            int posX = x + (Main.TextureInfo[22].w * len);
            for (int i = 0; i <= len; i++) {
                Main.this.DrawImageEx(0, index[i] + 22, posX, y, 3);
                posX -= Main.TextureInfo[22].w;
                ret += Main.TextureInfo[22].w;
            }
            return ret;
        }

        private void drawTime() {
            Main.this.DrawImageEx(0, 205, Main.m_posGameTimer.x, Main.m_posGameTimer.y);
            Main.this.DrawImageRotateEx(0, 206, Main.m_posGameTimer.x, Main.m_posGameTimer.y, Main.m_nTimeRotate);
            int time = Main.timer_num;
            int[] xOfs = new int[]{25, 47, 69, 91};
            for (int i = 3; i >= 0; i--) {
                Main.this.DrawImageEx(0, (time % 10) + 207, Main.m_posGameTimer.x + xOfs[i], Main.m_posGameTimer.y);
                time /= 10;
            }
        }

        private void drawBG() {
            int bgWNum = (Main.this.getWidth() / Main.TextureInfo[Main._v[41]].w) + 1;
            int bgHNum = (Main.this.getHeight() / Main.TextureInfo[Main._v[41]].h) + 2;
            for (int j = -1; j < bgHNum; j++) {
                for (int i = -1; i < bgWNum; i++) {
                    Main.this.DrawImageEx(0, Main._v[41], (Main.m_posGameBg.x + (Main.TextureInfo[Main._v[41]].w * i)) + Main.m_nScreenOffset.x, (Main.m_posGameBg.y + (Main.TextureInfo[Main._v[41]].h * j)) + Main.m_nScreenOffset.y);
                }
            }
        }

        private void drawOpening() {
            int i;
            Main.this.ArrayDataInit(this.m_nTmpHint, 0);
            if (Main.opening_cnt == OPENING_STATE_OPEN) {
                Main.m_objBlockBg.draw();
            } else {
                for (i = 0; i < Main.mass_x; i++) {
                    int zn = 0;
                    int hint_number;
                    int j;
                    for (j = 0; j < 10; j++) {
                        hint_number = Main.hint_x[i][j];
                        if (hint_number != 0) {
                            this.m_nTmpHint[zn] = hint_number;
                            zn++;
                        }
                    }
                    if (zn == 0) {
                        this.m_nTmpHint[0] = 0;
                        zn++;
                    }
                    for (j = zn - 1; j >= 0; j--) {
                        if (Main.m_BlockSize.w * j >= Main.release_cnt - Main.m_BlockSize.w) {
                            hint_number = this.m_nTmpHint[j];
                            Main.this.drawHint(hint_number, Main.cent_rc.x + (Main.m_BlockSize.w * i), (Main.cent_rc.y - ((j + 1) * Main.m_BlockSize.h)) + Main.release_cnt, false);
                        }
                    }
                }
                for (i = 0; i < Main.mass_y; i++) {
                    int zn = 0;
                    int hint_number;
                    int j;
                    for (j = 0; j < 10; j++) {
                        hint_number = Main.hint_y[i][j];
                        if (hint_number != 0) {
                            this.m_nTmpHint[zn] = hint_number;
                            zn++;
                        }
                    }
                    if (zn == 0) {
                        this.m_nTmpHint[0] = 0;
                        zn++;
                    }
                    for (j = zn - 1; j >= 0; j--) {
                        if (Main.m_BlockSize.h * j >= Main.press_cnt - Main.m_BlockSize.h) {
                            hint_number = this.m_nTmpHint[j];
                            Main.this.drawHint(hint_number, (Main.cent_rc.x - ((j + 1) * Main.m_BlockSize.w)) + Main.press_cnt, Main.cent_rc.y + (Main.m_BlockSize.h * i), false);
                        }
                    }
                }
            }
            if (Main.center_cnt == 1) {
                for (i = 0; i < Main.mass_y; i++) {
                    for (int j = 0; j < Main.mass_x; j++) {
                        drawBlock(0, (Main.cent_rc.x + (Main.m_BlockSize.w * j)) + Main.revise_mass_x[i][j], (Main.cent_rc.y + (Main.m_BlockSize.h * i)) + Main.revise_mass_y[i][j], false);
                    }
                }
            }
        }

        private void DrawAnswer() {
            int j;
            int i;
            Main.this.m_bsDrawEx.setTexture(2, 1024.0f);
            int px = Main.this.getDrawPosX(0);
            int py = Main.this.getDrawPosY(244);
            for (i = 0; i < 4; i++) {
                Main.this.DrawImageEx(2, 267, px, py);
                py += Main.TextureInfo[267].h;
            }
            Main.this.DrawImageEx(2, 344, px, Main.this.getDrawPosY(220));
            px = Main.this.getDrawPosX(-225);
            py = Main.this.getDrawPosY(244);
            for (j = 0; j < 5; j++) {
                for (i = 0; i < 2; i++) {
                    Main.this.DrawImageEx(2, 343, (i * 456) + px, (j * 24) + py);
                }
            }
            Main.this.DrawImageEx(2, 344, Main.this.getDrawPosX(0), Main.this.getDrawPosY(364));
            int PT_X = -120;
            int nLevel;
            int nLevelX;
            if (this.m_bIsCleared) {
                Main.this.DrawImageEx(2, 417, Main.this.getDrawPosX(PT_X), Main.this.getDrawPosY(320));
            } else if (this.m_nGetPointFlg == 1) {
                int nIdx = 0;
                nLevel = Main.m_saveProblemInfo.GetPackLevel(Main._v[58]);
                if (nLevel == 1) {
                    nIdx = 1;
                } else if (nLevel == 2) {
                    nIdx = 2;
                } else if (nLevel == 3) {
                    nIdx = 3;
                }
                nLevelX = Main.this.getDrawPosX(PT_X) - Main.TextureInfo[269].w;
                Main.this.DrawImageEx(2, nIdx + 269, nLevelX, Main.this.getDrawPosY(320), 5);
                Main.this.DrawImageEx(2, 269, Main.this.getDrawPosX(PT_X), Main.this.getDrawPosY(320), 5);
                Main.this.DrawImageEx(2, 316, Main.this.getDrawPosX(PT_X), Main.this.getDrawPosY(320), 3);
            } else {
                Main.this.DrawImageEx(2, 269, Main.this.getDrawPosX(PT_X), Main.this.getDrawPosY(320), 5);
                Main.this.DrawImageEx(2, 316, Main.this.getDrawPosX(PT_X), Main.this.getDrawPosY(320), 3);
            }
            Main.this.DrawImageEx(2, 433, Main.this.getDrawPosX(80), Main.this.getDrawPosY(320));
            Main.this.DrawImageEx(2, 434, Main.this.getDrawPosX(120), Main.this.getDrawPosY(320));
            Main.this.drawNumber(Main.m_nGetGp, Main.this.getDrawPosX(158), Main.this.getDrawPosY(320));
            Main.this.m_bsDrawEx.render(BsCanvas.getGL());
            Main.this.m_bsDrawEx.render(BsCanvas.getGL());
            Main.this.m_bsDrawEx.setTexture(3, 512.0f);
            Main.this.m_bsDrawEx.draw(Main.this.getDrawPosX(0), Main.this.getDrawPosY(270), 1, 0, Main._v[57], 25, 4);
            Main.this.m_bsDrawEx.render(BsCanvas.getGL());
        }

		/** 正解判定: 塗りマス(15)が解答(v_mas != 0)と一致すればクリア処理をして true。×は空き扱い */
		public boolean checkAnswer()
		{
			for(int y = 0; y < mass_y; y++){
				for(int x = 0; x < mass_x; x++){
					if((c_mas[y][x] == 15) != (v_mas[y][x] != 0)){
						// 不正解: ポイントなしになる
						m_nGetPointFlg = 0;
						g_nGetPointCheckFlg = 0;
						return false;
					}
				}
			}
			int idx = _v[58];
			lp_mode = SCENE_CLEAR;
			clear_flag = true;
			// 記録: ポイント獲得か獲得済みなら3、それ以外は4 (3は下げない)
			if(m_nGetPointFlg == 1 || m_saveProblemInfo.GetPointFlg(idx) == 1){
				m_saveProblemInfo.SetPackStatus(idx, SaveProblemInfo.STATUS_CLEAR);
				m_saveProblemInfo.SetPointFlg(idx, 1);
			}else if(m_saveProblemInfo.GetPackStatus(idx) != SaveProblemInfo.STATUS_CLEAR){
				m_saveProblemInfo.SetPackStatus(idx, SaveProblemInfo.STATUS_CLEAR_NOPOINT);
			}
			if(timer_num < m_saveProblemInfo.GetClearTime(idx)) m_saveProblemInfo.SetClearTime(idx, timer_num);
			m_saveProblemInfo.AddClearNum(idx);
			m_saveProblemInfo.FileSave(m_Context);
			m_autoSaveFile.Delete(m_Context);
			if(m_nGetPointFlg == 1){
				// GP報酬付きのランキング送信を今すぐ開始 (TaskRecordと同じ手順)
				m_bGpSend = true;
				m_bRetryStopFlag = false;
				m_bStoppedFlag = false;
				m_bFrontStateReturn = false;
				m_nBackConnectState = 60;
			}
			return true;
		}

		/** 解答ダイアログで「はい」: ポイントなしで答えを表示する */
		public void doAnswer()
		{
			m_nGetPointFlg = 0;
			g_nGetPointCheckFlg = 0;
			lp_mode = SCENE_CLEAR;
			m_nTaskState = TASKMAIN_STATE_MAIN;
		}

		public void setLpMode(int mode)
		{
			lp_mode = mode;
		}

		/** ヒント要求 (UIスレッド)。実際のヒントは Game_mainLogic case 2 の Hint() */
		public void doHint()
		{
			if(lp_mode == SCENE_GAME && m_hintEffectTime == 0 && m_nTaskState == TASKMAIN_STATE_MAIN){
				lp_mode = SCENE_HINT;
				_v[55] = 0;
			}
		}

		/** 行順で最初の誤りマスにカーソルを置き、解答の値で終わるよう点滅させる */
		private void Hint()
		{
			for(int y = 0; y < mass_y; y++){
				for(int x = 0; x < mass_x; x++){
					boolean bAns = (v_mas[y][x] != 0);
					if((c_mas[y][x] == 15) != bAns){
						cursol_x = x;
						cursol_y = y;
						// 48フレームで12回(偶数回)反転するので、先に解答の値にしておく
						c_mas[y][x] = bAns ? 15 : 0;
						m_hintEffectTime = 48;
						m_bUseHint = true;
						return;
					}
				}
			}
		}

		/** 当たり判定の対象になるボタンを描画 */
		private void drawGameButton()
		{
			if(m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_A){
				for(int i = 0; i < 3; i++){
					int nTex = m_gameBtn[i].getTextureID();
					if(_v[36] == i * 2 + 1) nTex += 1;			// 単発
					else if(_v[36] == i * 2 + 2) nTex += 2;		// 連続
					int nScale = 100 + m_nPaintAAnimeCnt[i];	// 押下時の拡大(%)
					DrawImageEx(0, nTex, m_gameBtn[i].getX(), m_gameBtn[i].getY(),
							TextureInfo[nTex].w * nScale / 100, TextureInfo[nTex].h * nScale / 100, 4);
				}
			}else if(m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_C || m_GameSettings.nPaintMode == PAINT_CONTROL_TYPE_D){
				for(int i = 0; i < 17; i++){
					if(m_btnVirtualKey[i] != null && m_btnVirtualKey[i].isEnable()){
						DrawImageEx(0, m_btnVirtualKey[i].getTextureID(), m_btnVirtualKey[i].getX(), m_btnVirtualKey[i].getY());
					}
				}
			}
			// 答え合わせボタン
			DrawImageEx(0, m_gameBtn[3].getTextureID(), m_gameBtn[3].getX(), m_gameBtn[3].getY());
		}

		/** ペン: 左下を m_posPen に合わせる */
		private void drawPen()
		{
			DrawImageEx(0, PenIndexTbl[m_GameSettings.nCursorType], m_posPen.x, m_posPen.y, 6);
		}

		/**
		 * 四辺(四隅以外)のマスのアニメ. 四隅は MassAnimeSquareCorner が行う.
		 */
		private void MassAnimeSquareLine(int line, int add)
		{
			int last = (mass_x - 1) - line;
			for(int k = line + 1; k < last; k++){
				for(int n = 0; n < 4; n++){
					// 上辺, 下辺, 左辺, 右辺
					int y = (n == 0) ? line : (n == 1) ? last : k;
					int x = (n < 2) ? k : (n == 2) ? line : last;
					revise_mass_x[y][x] = Math.max(0, Math.min(3, revise_mass_x[y][x] + add));
					revise_mass_y[y][x] = Math.max(0, Math.min(3, revise_mass_y[y][x] + add));
					c_mas[y][x] = mass_color[y][x];
				}
			}
		}

		/** マス描画: 1-15 は色, 0 は空き, 16 はガイドバー行列 (check は ×) */
		private void drawBlock(int color, int x, int y, boolean check)
		{
			boolean bSkin2 = (m_GameSettings.nSkinType == SKIN_TYPE_BOX);
			int nImgId;
			if(color >= 1 && color <= 15){
				nImgId = (bSkin2 ? 136 : 121) + color - 1;
			}else{
				nImgId = bSkin2 ? 15 : 11;
				if(color == 16 && m_GameSettings.nGuidBarType != 0) nImgId += 1;
				if(check) nImgId += 2;
			}
			int nSize = getMasuImageSize(m_BlockSize.w);
			DrawImageEx(0, nImgId, x, y, nSize, nSize, 0);
		}

		private void drawHint(int num, int x, int y, boolean current)
		{
			drawHint(num, x, y, current, false);
		}
    }

    public class AutoSaveFile {
        public static final String FILE_NAME_AUTOSAVE = "autosave.dat";
        public static final int FILE_SIZE = 2048;
        private int m_nProblemIdx;

        public void Init() {
            this.m_nProblemIdx = -1;
        }

        public boolean IsExist(Context context) {
            return BsFile.isExist(context, FILE_NAME_AUTOSAVE);
        }

        public void SetProblemIndex(int index) {
            this.m_nProblemIdx = index;
        }

        public int GetProblemIndex() {
            return this.m_nProblemIdx;
        }

        // Layout: problem index, timer, 20x20 cell states, point-check flag (4 bytes each)
        public void Save(Context context) {
            byte[] ucBuf = new byte[FILE_SIZE];
            int nIdx = 0;
            BsFile.intToByte(ucBuf, nIdx, this.m_nProblemIdx);
            nIdx += 4;
            BsFile.intToByte(ucBuf, nIdx, Main.timer_num);
            nIdx += 4;
            for (int i = 0; i < 20; i++) {
                for (int j = 0; j < 20; j++) {
                    BsFile.intToByte(ucBuf, nIdx, Main.c_mas[i][j]);
                    nIdx += 4;
                }
            }
            BsFile.intToByte(ucBuf, nIdx, Main.g_nGetPointCheckFlg);
            nIdx += 4;
            BsFile.write(context, FILE_NAME_AUTOSAVE, ucBuf, ucBuf.length);
        }

        public boolean Load(Context context, boolean bIsIdxOnly) {
            boolean bRet = true;
            byte[] ucBuf = new byte[FILE_SIZE];
            int nRetCode = BsFile.read(Main.m_Context, FILE_NAME_AUTOSAVE, ucBuf, ucBuf.length);
            int nIdx = 0;
            BsFile.byteToInt(ucBuf, 0);
            if (nRetCode == 0) {
                this.m_nProblemIdx = BsFile.byteToInt(ucBuf, nIdx);
                nIdx += 4;
                if (!bIsIdxOnly) {
                    Main.timer_num = BsFile.byteToInt(ucBuf, nIdx);
                    nIdx += 4;
                    int t = Main.timer_num % 3600;
                    Main.m_nTimeRotate = 360 - ((t / 60) * 6);
                    if (Main.m_nTimeRotate <= 0) {
                        Main.m_nTimeRotate = 360;
                    }
                    for (int i = 0; i < 20; i++) {
                        for (int j = 0; j < 20; j++) {
                            Main.c_mas[i][j] = BsFile.byteToInt(ucBuf, nIdx);
                            nIdx += 4;
                        }
                    }
                    Main.g_nGetPointCheckFlg = BsFile.byteToInt(ucBuf, nIdx);
                    nIdx += 4;
                }
            } else if (nRetCode == -1) {
                Delete(context);
                bRet = false;
            }
            return bRet;
        }

        public void Delete(Context context) {
            if (IsExist(context)) {
                BsFile.deleteFile(context, FILE_NAME_AUTOSAVE);
                this.m_nProblemIdx = -1;
            }
        }
    }

    public class AuthorList {
        public static final int LIST_MAX = 10;
        private int m_nListNum;
        private String[] m_strAuthorName = new String[10];
        private int[] m_nAuthorID = new int[10];

        public void Init() {
            ArrayDataInit(this.m_strAuthorName, "");
            ArrayDataInit(this.m_nAuthorID, 0);
            this.m_nListNum = 0;
        }

		/**
		 * An index outside 0 to LIST_MAX - 1 is ignored and does not change the count. A null name
		 * throws from new String.
		 */
        public void SetData(int idx, int id, String name) {
            if (idx >= 0 && idx < 10) {
                this.m_nAuthorID[idx] = id;
                this.m_strAuthorName[idx] = new String(name);
                this.m_nListNum++;
            }
        }

        public int GetAuthorID(int idx) {
            if (idx >= 0 && idx < 10) {
                return this.m_nAuthorID[idx];
            }
            return 0;
        }

        public String GetAuthorName(int idx) {
            if (idx >= 0 && idx < 10) {
                return this.m_strAuthorName[idx];
            }
            return null;
        }

        public int GetExistListNum() {
            return this.m_nListNum;
        }
    }
	

    /*==================================================
	 * 生成/破棄/読込/書込処理
	 *==================================================*/
	// フォルダー内に保存されている問題ファイルの問題ID等の情報を管理するクラス
	public class SaveProblemInfo
	{
		public static final String FILE_NAME_PROBLEM_INFO = "problem_info.dat";

		public static final int SAVE_PROBLEM_FILE_MAX = 700;	// 保存問題ファイル最大数
		public static final int FOLDER_IN_NUM = 20;				// 1フォルダーの表示数
		public static final int FOLDER_MAX_1PAGE = 12;			// ページあたりのフォルダ数
		public static final int FOLDER_MAX_NUM = 35;			// フォルダ最大数

		// 先頭4バイトは問題数
		public static final int PROBLEM_FILE_SIZE = 4 + (4 * 11 * SAVE_PROBLEM_FILE_MAX);			// パラメータ11=マスX,マスY追加
		public static final int PROBLEM_FILE_SIZE_OLD = 4 + (4 * 9 * SAVE_PROBLEM_FILE_MAX);

		public static final int PARAM_MAX			= 11;				// パラメータ11=マスX,マスY追加

		public static final int STATUS_NEW				= 1;			// 新規
		public static final int STATUS_BUY				= 2;			// ロック状態
		public static final int STATUS_CLEAR			= 3;			// クリアした(スコアあり)
		public static final int STATUS_CLEAR_NOPOINT	= 4;			// クリアした(スコアなし)

		public static final int PRISET_PROBLEM_NUM	= 20;
		public static final int PRISET_PROBLEM_001	= R.string.priset_problem_001;
		public static final int PRISET_PROBLEM_002	= R.string.priset_problem_002;
		public static final int PRISET_PROBLEM_003	= R.string.priset_problem_003;
		public static final int PRISET_PROBLEM_004	= R.string.priset_problem_004;
		public static final int PRISET_PROBLEM_005	= R.string.priset_problem_005;
		public static final int PRISET_PROBLEM_006	= R.string.priset_problem_006;
		public static final int PRISET_PROBLEM_007	= R.string.priset_problem_007;
		public static final int PRISET_PROBLEM_008	= R.string.priset_problem_008;
		public static final int PRISET_PROBLEM_009	= R.string.priset_problem_009;
		public static final int PRISET_PROBLEM_010	= R.string.priset_problem_010;
		public static final int PRISET_PROBLEM_011	= R.string.priset_problem_011;
		public static final int PRISET_PROBLEM_012	= R.string.priset_problem_012;
		public static final int PRISET_PROBLEM_013	= R.string.priset_problem_013;
		public static final int PRISET_PROBLEM_014	= R.string.priset_problem_014;
		public static final int PRISET_PROBLEM_015	= R.string.priset_problem_015;
		public static final int PRISET_PROBLEM_016	= R.string.priset_problem_016;
		public static final int PRISET_PROBLEM_017	= R.string.priset_problem_017;
		public static final int PRISET_PROBLEM_018	= R.string.priset_problem_018;
		public static final int PRISET_PROBLEM_019	= R.string.priset_problem_019;
		public static final int PRISET_PROBLEM_020	= R.string.priset_problem_020;

		private int[] m_nPackID;				// パックID
		private int[] m_nPackLevel;				// パックレベル
		private int[] m_nGetDate;				// パック取得日付
		private int[] m_nPackTime;				// パック制限時間
		private int[] m_nStatus;				// 状態(1=新規,2=ロック,3=クリア,4=クリア(スコアなし))
		private int[] m_nClearTime;				// クリア時間
		private int[] m_nPointFlg;				// PointFlag(0=ポイント押したことなし)
		private int[] m_nTryNum;				// 挑戦回数
		private int[] m_nClearNum;				// クリア回数
		
		private int[] m_nSavedPack_MassX;				// マスX
		private int[] m_nSavedPack_MassY;				// マスY
		
		private int m_nPackNum;					// 問題数
		private int m_nFolderNum;				// 問題数によるフォルダ数

		private byte[] m_ucBuf;				// バイトデータ用


		/*
		 * 初期化
		 */
		public void Init()
		{
			m_ucBuf = new byte[PROBLEM_FILE_SIZE];
			ArrayDataInit(m_ucBuf, (byte)0);

			m_nPackID = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nPackID, 0);
			m_nPackLevel = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nPackLevel, 0);
			m_nGetDate = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nGetDate, 0);
			m_nPackTime = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nPackTime, 0);
			m_nStatus = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nStatus, 0);
			m_nClearTime = new int[SAVE_PROBLEM_FILE_MAX];
			// Empty slots hold 9999 as the clear time. ResetData and the preset data use the same
			// value, so the fill value must match in all three places.
			ArrayDataInit(m_nClearTime, 9999);
			m_nPointFlg = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nPointFlg, 0);
			m_nTryNum = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nTryNum, 0);
			m_nClearNum = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nClearNum, 0);
			
			m_nSavedPack_MassX = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nSavedPack_MassX, 0);			
			m_nSavedPack_MassY = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nSavedPack_MassY, 0);			

			m_nPackNum = 0;
			m_nFolderNum = 0;
		}

		/*
		 * 保存されているIDリストデータ文字列を作成する
		 */
		public String CreateHavePackIDList()
		{
			// Every ID is followed by a comma, including the last, e.g. "12,34,". With no packs
			// the result is an empty string.
			String strList = "";

			for(int i = 0; i < m_nPackNum; i++)
			{
				strList += m_nPackID[i] + ",";
			}

			return strList;
		}

		/*
		 * クリアした中のIDリストデータ文字列を作成する
		 */
		public String CreateClearPackIDList()
		{
			String strList = "";

			// The ID, clear-time and point-flag lists use the same status filter. The nth entry of
			// each therefore belongs to the same pack.
			for(int i = 0; i < m_nPackNum; i++)
			{
				if((m_nStatus[i] == STATUS_CLEAR)||(m_nStatus[i] == STATUS_CLEAR_NOPOINT))
				{
					strList += m_nPackID[i] + ",";
				}
			}

			return strList;
		}

		/*
		 * クリアした中のクリアタイムリストデータ文字列を作成する
		 */
		public String CreateClearTimeList()
		{
			String strList = "";

			for(int i = 0; i < m_nPackNum; i++)
			{
				if((m_nStatus[i] == STATUS_CLEAR)||(m_nStatus[i] == STATUS_CLEAR_NOPOINT))
				{
					strList += m_nClearTime[i] + ",";
				}
			}

			return strList;
		}
		
		/*
		 * クリアした中のポイントフラッグリストデータ文字列を作成する
		 */
		public String CreatePointFlgList()
		{
			String strList = "";

			for(int i = 0; i < m_nPackNum; i++)
			{
				if((m_nStatus[i] == STATUS_CLEAR)||(m_nStatus[i] == STATUS_CLEAR_NOPOINT))
				{
					strList += m_nPointFlg[i] + ",";
				}
			}

			return strList;
		}
		

		/*
		 * 問題数・フォルダ数加減
		 */
		public void AddPackNum()
		{
			m_nPackNum++;
			// The count is clamped to 700 and never goes past the array size. SubPackNum likewise
			// stops at 0.
			if(m_nPackNum > SAVE_PROBLEM_FILE_MAX)
			{
				m_nPackNum = SAVE_PROBLEM_FILE_MAX;
			}
		}
		public void SubPackNum()
		{
			m_nPackNum--;
			if(m_nPackNum < 0)
			{
				m_nPackNum = 0;
			}
		}

		public int GetPackNum()
		{
			return m_nPackNum;
		}

		/**
		 * This is a ceiling division, e.g. 41 packs at 20 per folder gives 2 folders plus 1 for
		 * the remainder of 1, so 3. 0 packs gives 0. It also refreshes m_nFolderNum as a side
		 * effect.
		 */
		public int GetFolderNum()
		{
			int nRest = m_nPackNum % FOLDER_IN_NUM;
			m_nFolderNum = m_nPackNum / FOLDER_IN_NUM;
			if(nRest != 0) m_nFolderNum++;

			return m_nFolderNum;
		}

		/*
		 * データ取得
		 */
		public int GetPackID(int index)
		{
			// An out-of-range index yields 0, which cannot be told apart from a stored 0.
			// GetClearTime also returns 0 here, while an empty slot holds 9999.
			return (IsIndexOK(index)) ? m_nPackID[index] : 0;
		}
		public int GetPackLevel(int index)
		{
			return (IsIndexOK(index)) ? m_nPackLevel[index] : 0;
		}
		public int GetPackDate(int index)
		{
			return (IsIndexOK(index)) ? m_nGetDate[index] : 0;
		}
		public int GetPackTime(int index)
		{
			return (IsIndexOK(index)) ? m_nPackTime[index] : 0;
		}
		public int GetPackStatus(int index)
		{
			return (IsIndexOK(index)) ? m_nStatus[index] : 0;
		}
		public int GetClearTime(int index)
		{
			return (IsIndexOK(index)) ? m_nClearTime[index] : 0;
		}
		public int GetPointFlg(int index)
		{
			return (IsIndexOK(index)) ? m_nPointFlg[index] : 0;
		}
		public int GetTryNum(int index)
		{
			return (IsIndexOK(index)) ? m_nTryNum[index] : 0;
		}
		public int GetClearNum(int index)
		{
			return (IsIndexOK(index)) ? m_nClearNum[index] : 0;
		}
		
		public int GetMassX(int index)
		{
			return (IsIndexOK(index)) ? m_nSavedPack_MassX[index] : 0;
		}
		public int GetMassY(int index)
		{
			return (IsIndexOK(index)) ? m_nSavedPack_MassY[index] : 0;
		}

		/*
		 * ファイル保存用にバイトデータを取得する
		 */
		public byte[] GetBytes()
		{
			int nIndex = 0;
			ArrayDataInit(m_ucBuf, (byte)0);

			BsFile.intToByte(m_ucBuf, nIndex, m_nPackNum);
			nIndex += 4;

			// Field order here is the file format. SetByteData must read in exactly this order,
			// and GetDataIntArray uses the same order for indexes 0 to 10.
			for(int i = 0; i < SAVE_PROBLEM_FILE_MAX; i++)
			{
				BsFile.intToByte(m_ucBuf, nIndex, m_nPackID[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nPackLevel[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nGetDate[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nPackTime[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nStatus[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nClearTime[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nPointFlg[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nTryNum[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nClearNum[i]);
				nIndex += 4;
				
				BsFile.intToByte(m_ucBuf, nIndex, m_nSavedPack_MassX[i]);
				nIndex += 4;
				
				BsFile.intToByte(m_ucBuf, nIndex, m_nSavedPack_MassY[i]);
				nIndex += 4;
			}

			return m_ucBuf;
		}

		/*
		 * ファイルからの読み込み処理をする
		 */
		public void SetByteData(byte[] buf, boolean i_bOldVersion)
		{
			int nIndex = 0;
			m_nPackNum = BsFile.byteToInt(buf, nIndex);
			nIndex += 4;

			for(int i = 0; i < SAVE_PROBLEM_FILE_MAX; i++)
			{
				m_nPackID[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nPackLevel[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nGetDate[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nPackTime[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nStatus[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nClearTime[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nPointFlg[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nTryNum[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nClearNum[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;
				
				// An old record has 9 ints, so the offset only moves past the two grid-size fields
				// for new files. Skipping them on an old buffer keeps every later record aligned.
				if(!i_bOldVersion)
				{
					m_nSavedPack_MassX[i] = BsFile.byteToInt(buf, nIndex);
					nIndex += 4;

					m_nSavedPack_MassY[i] = BsFile.byteToInt(buf, nIndex);
					nIndex += 4;
				}
				else
				{
					// 旧ファイルはマスサイズ15*15
					m_nSavedPack_MassX[i] = 15;
					m_nSavedPack_MassY[i] = 15;
				}
			}
		}

		/*
		 * 情報セット
		 */
		public void SetData(int index, int id, int level, int date, int time, int status, int cleartime, int pointflg, int trynum, int clearnum)
		{
			// Callers without grid sizes store 0 for both, unlike old-format loads, which store
			// 15.
			SetData(index, id, level, date, time, status, cleartime, pointflg, trynum, clearnum, 0, 0);			
		}
		/*
		 * 情報セット(マスサイズ追加)
		 */
		public void SetData(int index, int id, int level, int date, int time, int status, int cleartime, int pointflg, int trynum, int clearnum, int mass_x, int mass_y)
		{
			if(!IsIndexOK(index)) return;

			m_nPackID[index]		= id;
			m_nPackLevel[index]		= level;
			m_nGetDate[index]		= date;
			m_nPackTime[index]		= time;
			m_nStatus[index]		= status;
			m_nClearTime[index]		= cleartime;
			m_nPointFlg[index]		= pointflg;
			m_nTryNum[index]		= trynum;
			m_nClearNum[index]		= clearnum;
			m_nSavedPack_MassX[index]		= mass_x;
			m_nSavedPack_MassY[index]		= mass_y;
		}

		/*
		 * 情報を配列で取得
		 */
		public int[] GetDataIntArray(int index)
		{
			// An invalid index returns null, not a zero-filled array.
			int[] nDst = new int[PARAM_MAX];
			if(!IsIndexOK(index))
			{
				nDst = null;
				return nDst;
			}

			nDst[0]		= m_nPackID[index];
			nDst[1]		= m_nPackLevel[index];
			nDst[2]		= m_nGetDate[index];
			nDst[3]		= m_nPackTime[index];
			nDst[4]		= m_nStatus[index];
			nDst[5]		= m_nClearTime[index];
			nDst[6]		= m_nPointFlg[index];
			nDst[7]		= m_nTryNum[index];
			nDst[8]		= m_nClearNum[index];
			nDst[9]		= m_nSavedPack_MassX[index];
			nDst[10]	= m_nSavedPack_MassY[index];

			return nDst;
		}

		/*
		 * 指定indexのデータをリセット
		 */
		public void ResetData(int index)
		{
			if(!IsIndexOK(index)) return;

			m_nPackID[index] = 0;
			m_nPackLevel[index] = 0;
			m_nGetDate[index] = 0;
			m_nPackTime[index] = 0;
			m_nStatus[index] = 0;
			m_nClearTime[index] = 9999;
			m_nPointFlg[index] = 0;
			m_nTryNum[index] = 0;
			m_nClearNum[index] = 0;
			
			m_nSavedPack_MassX[index] = 0;
			m_nSavedPack_MassY[index] = 0;
		}

		/*
		 * 指定indexのデータを削除
		 */
		public void DeleteData(int index)
		{
			// This shifts the entries after index down by one within the first m_nPackNum slots,
			// then clears the slot that is now last. The count is not decremented here, so
			// SubPackNum must follow. index must be below m_nPackNum, or the copy length goes
			// negative and arraycopy throws. With exactly one entry, slot 0 is cleared whatever
			// index is.
			if(m_nPackNum > 1)
			{
				System.arraycopy(m_nPackID, index + 1, m_nPackID, index, m_nPackNum - index - 1);
				System.arraycopy(m_nPackLevel, index + 1, m_nPackLevel, index, m_nPackNum - index - 1);
				System.arraycopy(m_nGetDate, index + 1, m_nGetDate, index, m_nPackNum - index - 1);
				System.arraycopy(m_nPackTime, index + 1, m_nPackTime, index, m_nPackNum - index - 1);
				System.arraycopy(m_nStatus, index + 1, m_nStatus, index, m_nPackNum - index - 1);
				System.arraycopy(m_nClearTime, index + 1, m_nClearTime, index, m_nPackNum - index - 1);
				System.arraycopy(m_nPointFlg, index + 1, m_nPointFlg, index, m_nPackNum - index - 1);
				System.arraycopy(m_nTryNum, index + 1, m_nTryNum, index, m_nPackNum - index - 1);
				System.arraycopy(m_nClearNum, index + 1, m_nClearNum, index, m_nPackNum - index - 1);
				System.arraycopy(m_nSavedPack_MassX, index + 1, m_nSavedPack_MassX, index, m_nPackNum - index - 1);
				System.arraycopy(m_nSavedPack_MassY, index + 1, m_nSavedPack_MassY, index, m_nPackNum - index - 1);
			}
			// With m_nPackNum at 0 this is ResetData(-1), which IsIndexOK turns into a no-op.
			ResetData(m_nPackNum - 1);
		}

		/*
		 * 指定indexの状態セット(1=新規,2=ロック,3=クリア,4=クリア(スコアなし))
		 */
		public void SetPackStatus(int index, int status)
		{
			if(!IsIndexOK(index)) return;

			m_nStatus[index] = status;
		}

		/*
		 * 指定indexのクリアタイムセット
		 */
		public void SetClearTime(int index, int time)
		{
			if(!IsIndexOK(index)) return;

			m_nClearTime[index] = time;
		}

		/*
		 * 指定indexのポイントフラッグセット
		 */
		public void SetPointFlg(int index, int flg)
		{
			if(!IsIndexOK(index)) return;

			m_nPointFlg[index] = flg;
		}

		/*
		 * 指定indexの挑戦・クリア回数セット
		 */
		public void SetPointFlg(int index, int trynum, int clearnum)
		{
			if(!IsIndexOK(index)) return;

			m_nTryNum[index] = trynum;
			m_nClearNum[index] = clearnum;
		}

		/*
		 * 指定indexのクリア回数+1
		 */
		public void AddClearNum(int index)
		{
			if(!IsIndexOK(index)) return;

			m_nClearNum[index]++;
		}
		
		/*
		 * 指定indexのマスXY数セット
		 */
		public void SetMassXY(int index, int i_x, int i_y)
		{
			if(!IsIndexOK(index)) return;

			m_nSavedPack_MassX[index] = i_x;
			m_nSavedPack_MassY[index] = i_y;
		}

		/*
		 * ファイルを保存する
		 */
		public void FileSave(Context context)
		{
			// GetBytes is called for its side effect of refilling m_ucBuf. The same buffer is
			// returned and overwritten on every call.
			GetBytes();
			BsFile.write(context, FILE_NAME_PROBLEM_INFO, m_ucBuf, m_ucBuf.length);
		}

		/*
		 * ファイルを読み込む
		 */
		public boolean FileLoad(Context context)
		{
			boolean bOldVersion = false;

			// 旧ファイルチェック
			int nFileSize = (int)BsFile.getFileSize(context, FILE_NAME_PROBLEM_INFO);
			// Only the exact old size of 25204 bytes (4 + 4*9*700) counts as the old format. Any
			// other size goes through the new-format read with the 30804-byte buffer.
			if(nFileSize == PROBLEM_FILE_SIZE_OLD)
			{
				m_ucBuf = null;
				m_ucBuf = new byte[PROBLEM_FILE_SIZE_OLD];
				bOldVersion = true;
			}

			// A result of 0 is the only one that loads data. -1 deletes the file first, and any
			// other result leaves it alone. Both then reset to empty and write a fresh file, so
			// false means "started empty", not "nothing on disk".
			int ret = BsFile.read(context, FILE_NAME_PROBLEM_INFO, m_ucBuf, m_ucBuf.length);
			if(ret == 0)
			{
				SetByteData(m_ucBuf, bOldVersion);

				if(bOldVersion)
				{
					// 新ファイルサイズのバッファに戻す
					m_ucBuf = null;
					m_ucBuf = new byte[PROBLEM_FILE_SIZE];
				}
				return true;
			}
			else if (ret == -1)
			{
				// ファイルを削除して新規
				BsFile.deleteFile(context, FILE_NAME_PROBLEM_INFO);
				Init();
				FileSave(context);
				return false;
			}
			else
			{
				// 新規
				Init();
				FileSave(context);
				return false;
			}
		}

		/*
		 * インデックスが配列数内かのチェック処理をする
		 */
		private boolean IsIndexOK(int index)
		{
			// This checks against capacity (700), not m_nPackNum, so slots past the current count
			// can still be read and written.
			if(index >= 0 && index < SAVE_PROBLEM_FILE_MAX)
			{
				return true;
			}
			return false;
		}

		/*
		 * プリセット保存する
		 */
		private void CreatePrisetProblem(Context context)
		{
			// The calendar is read once, so all presets get the same date.
			Calendar c = Calendar.getInstance();
			int data;
			String strData;

			int FileList[] = {
					PRISET_PROBLEM_001, PRISET_PROBLEM_002, PRISET_PROBLEM_003, PRISET_PROBLEM_004, PRISET_PROBLEM_005,
					PRISET_PROBLEM_006, PRISET_PROBLEM_007, PRISET_PROBLEM_008, PRISET_PROBLEM_009, PRISET_PROBLEM_010,
					PRISET_PROBLEM_011, PRISET_PROBLEM_012, PRISET_PROBLEM_013, PRISET_PROBLEM_014, PRISET_PROBLEM_015,
					PRISET_PROBLEM_016, PRISET_PROBLEM_017, PRISET_PROBLEM_018, PRISET_PROBLEM_019, PRISET_PROBLEM_020,
			};

			for(int i=0; i<PRISET_PROBLEM_NUM; i++)
			{
				strData = context.getString(FileList[i]);
				getPackInfo(strData);
				m_strDebugListName += m_packInfo.answer + "\n";

				// The date is packed as year << 16, then month << 8, then day. Calendar.MONTH
				// counts from 0, so a month value of 3 is stored as 4.
				data  = c.get(Calendar.YEAR) << 16;
				data += (c.get(Calendar.MONTH) + 1) << 8;
				data += c.get(Calendar.DATE);
				// データセット
				SetData(i, m_packInfo.id, m_packInfo.level, data, m_packInfo.limittime, STATUS_NEW, 9999, 0, m_packInfo.tryNum, m_packInfo.clearNum, m_packInfo.x, m_packInfo.y);

				AddPackNum();

				// getBytes() uses the platform default charset. The written bytes and the length
				// passed here both come from that encoding.
				BsFile.write(context, m_packInfo.id + ".dat", strData.getBytes(), strData.getBytes().length);
			}
		}
	}

	/**
	 * XW一覧データ格納用クラス.
	 */
	public class XwordListData
	{
		public int id;              // ID
		public int flg;             // フラグ
		public int index;           // 問題Index
		public int dwCreationDate;  // 生成日時
		public String title;        // タイトル
		public String getDate;      // 取得日
		public int indexBuf;        // 問題選択・リスト表示ローカルIndex

		/**
		 * コピーを作成する.
		 */
		XwordListData copy()
		{
			// Field-by-field copy. title and getDate point to the same String objects as the
			// source.
			XwordListData c = new XwordListData();

			c.id			= id;
			c.flg			= flg;
			c.index			= index;
			c.dwCreationDate= dwCreationDate;
			c.title			= title;
			c.getDate		= getDate;
			c.indexBuf		= indexBuf;
			return c;
		}
	}

	
	/*
	 * 	ダウンロード設定
	 */
	public class DownLoadCnf
	{
		public int sumID;		// 作品ID
		public int newData;		// 新着
		public int level;		// レベル
		public int clear;		// クリアした作品ID
		public int nameID;		// 題名ID
		public int cursor;		// カーソル
		public int state;		// 状態
		public int tempCursor;		// ソート時カーソル
		public int windowFrame;		// ウィンドウ
		public String url;
		public String body;
		public boolean connectInit;	// 接続初期化済みフラグ
		public int connectState;	// 接続状態
		public int connectCount;	// 接続カウント
		public int packSum;			// 取得問題数
		public int[] packID;		// パックID
		public boolean fileDelete;	// ファイル削除フラグ
		public boolean load;		// 読み込み中フラグ
		public int delete_count;	// ロード終了後カウンタ
		public int retryState;
		public int startTime;
		public int MarqueeX;
		public int gaugeType;

		public DownLoadCnf()
		{
			Init(true);
		}

		public void Init(boolean all)
		{
			// Init(false) keeps the selection fields (sumID to state) and resets only the
			// per-connection and display state.
			if(all)
			{
				sumID = 0;
				newData = 0;
				level = 0;
				nameID = 0;
				// clear starts at 1, not 0.
				clear = 1;
				cursor = 0;
				state = 0;
			}
			tempCursor = 0;
			windowFrame = 0;
			url = null;
			body = null;
			connectInit = false;
			connectState = 0;
			connectCount = 0;
			packSum = 0;
			packID = null;
			fileDelete = false;
			load = false;
			delete_count = 0;
			MarqueeX = 0;
			startTime = 0;
			retryState = 0;
			gaugeType = 0;
		}
	}	
		
	/*==================================================
	 * ランキング
	 *==================================================*/
	// 自分のランキングデータ
	class RankingData
	{
		public int nTotalPoint;
		public int nRank;
		public int nRankTotal;
		public int nRankNum;
		public int nTotalClearNum;

		/**
		 * Each per-level array holds three entries, indices 0 to 2, and init resets all of them
		 * together.
		 */
		public int[] nLevelPoint;
		public int[] nLevelPlayNum;
		public int[] nLevelClearNum;
		public String[] strLevelParcent;
		public int[] nLevelAvgTime;
		
		/**
		 * Calls init so a new object starts with the same values as one that has been reset.
		 */
		public RankingData()
		{
			// パックレベル数分
			nLevelPoint = new int[3];
			nLevelPlayNum = new int[3];
			nLevelClearNum = new int[3];
			strLevelParcent = new String[3];
			nLevelAvgTime = new int[3];

			init();
		}

		public void init()
		{
			nTotalPoint		= 0;
			nRank			= 0;
			nRankTotal		= 0;
			nRankNum		= 0;
			nTotalClearNum	= 0;

			ArrayDataInit(nLevelPoint, 0);
			ArrayDataInit(nLevelPlayNum, 0);
			ArrayDataInit(nLevelClearNum, 0);
			// The percentage is held as text and starts as "0.00".
			ArrayDataInit(strLevelParcent, "0.00");
			ArrayDataInit(nLevelAvgTime, 0);
		}
	}

	/*==================================================
	 * タイトルとメーンに共通して使用する背景ブロック
	 *==================================================*/
	class ObjectBlockBG
	{
		//-----------------------------------------
		// 定数宣言
		//-----------------------------------------
		// タイマー
		public static final int WAIT_ENABLE_ANIME_TIMER = 0;

		// アニメーション用定数
		public static final int PARLANIME_TIMER		= 30;
		public static final int PARLANIME_MAX		= 20;
		public static final int NEXT_SLIDE_IN_CNT = 3;

		// ブロック移動スピード
		public static final int MOVE_SPEED			= 1;		// 移動速度
		public static final int MOVE_OPENCLOSE_SPEED= 35;		// オープンクローズアニメスピード

		// ブロックサイズ
		public static final int BLOCK_WIDTH_LENGTH_HALF  = 10;	// ブロックの幅の半分
		public static final int BLOCK_HEIGHT_LENGTH_HALF = 17;	// ブロックの縦の半分

		// アニメーション番号
		public static final int ANIME_NONE		= 0;
		public static final int ANIME_DOWN		= 1;
		public static final int ANIME_UP		= 2;
		/**
		 * Some animation numbers are shared: COUNT_UP and OPEN are both 3, COUNT and TITLE_SLIDEIN
		 * are both 5, and TITLE_GRAY_UP and OPENCLOSE_COUNT are both 7. A stored type value cannot
		 * tell these pairs apart.
		 */
		public static final int ANIME_COUNT_UP	= 3;
		public static final int ANIME_OPEN		= 3;
		public static final int ANIME_CLOSE		= 4;
		public static final int ANIME_COUNT		= 5;
		public static final int ANIME_TITLE_SLIDEIN	= 5;
		public static final int ANIME_TITLE_PAINT	= 6;
		public static final int ANIME_TITLE_GRAY_UP	= 7;
		public static final int ANIME_OPENCLOSE_COUNT = 7;
		public static final int ANIME_TITLE_DOWN = 8;
		public static final int ANIME_TITLE_UP = 9;

		// 拡大アニメーション
		private static final int TITLE_ANIME_BLOCK = 4;
		public static final int FEED_SPEED_UP	= 4;
		public static final int FEED_SPEED_DOWN	= 8;
		public static final int FEED_ANIME_COUNT		= 6;
		private Random rnd=null;
		private boolean m_bEnable[][];	//有効無効フラグ
		private Point m_nPos[][];			//表示位置
		private int m_nBlockSize;			//ブロックのサイズ
		private int m_nWidthLength,m_nHeightLength;//幅と高さの長さ
		
		//アニメーションに関する情報
		private boolean m_bAnimeFlg[][];	//アニメーションフラグ
		private int m_nAnimeType;			//アニメーションのタイプ
		private int m_nDownCnt;			//消滅の時のアニメーションカウント(DOWN)
		private int m_nUpCnt;			//消滅の時のアニメーションカウント(UP)
		private int m_nEnableCnt;		//消滅の時のアニメーションカウント(消滅したブロック)
		private int m_nEnableCntMax;	//消滅のブロックの最大
		private int m_nEnableTimer;		//次のブロックに移るまで

		private boolean m_bPlayedSE;	//SEを鳴らしたかどうか
		private int[][] m_nFadeCnt;
		
		private int[] m_nLineFlg;
		private int m_nOpenCnt;
		private int m_nCloseCnt;
		private int m_nTitleSlideCnt;
		private int m_nTSlideAddCnt;
		private int m_nTSlideStartY;
		
		private int[][] m_nParlAnimeFlg;
		private int m_nParlCnt;
		
		private int[][] m_bTitleBlockType;
		private int[][] m_nTitleAnimeBlock;

		/**
		 * Per moving block: [0] direction (0 up, 1 right, 2 down, 3 left), [1] x, [2] y, [3]
		 * colour set 0..4, [4] tick counter.
		 */
		private int[][] m_nTitleAnimeType;
		
		private int m_nBlockTexID;
		
		private final int[][] TitleBlockTbl = {
			{6,4}, {6,20},
			
			{7,2},{7,6},{7,7},{7,8},{7,10},{7,11},{7,12},{7,16},{7,18},
			{8,2},{8,3},{8,4},        {8,6},        {8,8},		{8,10},		{8,12},		{8,16},		{8,18}, 
			{9,2},				{9,6},		{9,8},		{9,10},		{9,12},{9,14},{9,15},{9,16},				 {9,18},{9,19},{9,20}, 
			{10,2},							{10,8},		{10,10},		{10,12},					{10,15},					 {10,18},
			{11,2},{11,3}	,{11,4},		{11,8},		{11,10},		{11,11},		{11,12},				 {11,15},					 {11,18},

		};
		
		public ObjectBlockBG(){
			rnd = new Random(System.currentTimeMillis());
			
			init();
		}
		public void init(){
			init(24);
		}
		/**
		 * Sizes 15 to 18 use a 13x22 grid and 24 uses 20x34. Any other size gets 22x37 and the
		 * texture-source-1 images.
		 */
		public void init(int size){
			int nStartX=getDrawPosX(-240);
			int nStartY=getDrawPosY(-400);
			m_nBlockSize=size;
			if(m_nBlockSize==24){
				m_nWidthLength=20;
				m_nHeightLength=34;
			}else if(m_nBlockSize==15||m_nBlockSize==16||m_nBlockSize==16||m_nBlockSize==17||m_nBlockSize==18){
				m_nWidthLength=13;
				m_nHeightLength=22;
				
			}else{
				m_nWidthLength=22;
				m_nHeightLength=37;
			}
			m_bEnable=new boolean[m_nHeightLength][m_nWidthLength];
			m_bAnimeFlg=new boolean[m_nHeightLength][m_nWidthLength];
			m_bTitleBlockType=new int[m_nHeightLength][m_nWidthLength];
			
			m_nFadeCnt=new int[m_nHeightLength][m_nWidthLength];
			m_nLineFlg=new int[m_nHeightLength];
			m_nPos=new Point[m_nHeightLength][m_nWidthLength];
			m_nParlAnimeFlg=new int[m_nHeightLength][m_nWidthLength];
			m_nTitleAnimeBlock=new int[m_nHeightLength][m_nWidthLength];

			m_nTitleAnimeType=new int[4][5];
			for(int i=0;i<4;++i){
				m_nTitleAnimeType[i][0]=-1;
				m_nTitleAnimeType[i][1]=-1;
				m_nTitleAnimeType[i][2]=-1;
				m_nTitleAnimeType[i][3]=-1;
				m_nTitleAnimeType[i][4]=-1;
			}
			
			for(int y=0;y<m_nHeightLength;++y){
				for(int x=0;x<m_nWidthLength;++x){
					m_bEnable[y][x]=true;
					m_bAnimeFlg[y][x]=false;
					if(m_nPos[y][x]==null){
						m_nPos[y][x]=new Point();
					}
					m_nPos[y][x].x=size*x+nStartX;
					m_nPos[y][x].y=size*y+nStartY;
					m_nParlAnimeFlg[y][x]=0;
					m_nTitleAnimeBlock[y][x]=0;
				}
			}

			m_nAnimeType=0;
			m_nDownCnt=0;
			m_nUpCnt=0;
			m_nOpenCnt=0;
			m_nCloseCnt=0;
			m_nTitleSlideCnt=0;
			m_nTSlideAddCnt=0;
			m_nTSlideStartY=0;
			m_nParlCnt=0;
			
			if(m_nBlockSize==24||m_nBlockSize==15||m_nBlockSize==16||m_nBlockSize==16||m_nBlockSize==17||m_nBlockSize==18){
				m_nBlockTexID=343;

			}else{
				m_nBlockTexID=237;
			}
			
			m_nEnableCnt=0;
			m_nEnableCntMax=0;
			m_nEnableTimer=0;
			m_bPlayedSE=false;
		}
		public void draw(){
			int nEnableCnt;
			int nSrcTexID;
			if(m_nBlockSize==24||m_nBlockSize==15||m_nBlockSize==16||m_nBlockSize==16||m_nBlockSize==17||m_nBlockSize==18){
				nSrcTexID=2;
			}else{
				nSrcTexID=1;
			}
			for(int y=0;y<m_nHeightLength;++y){
				nEnableCnt=0;
				for(int x=0;x<m_nWidthLength;++x){
					if(m_bEnable[y][x]&&!(m_bAnimeFlg[y][x])){
						nEnableCnt++;
					}
				}
				// A row whose blocks are all enabled and idle is drawn as one strip image. Other
				// rows are drawn block by block, and column 0 is drawn a second time one texture
				// width to its left.
				if(nEnableCnt!=m_nWidthLength){
					for(int x=0;x<m_nWidthLength;++x){
						if(m_bEnable[y][x]){
							if(x==0){
								DrawImageEx(nSrcTexID,m_nBlockTexID,m_nPos[y][x].x-TextureInfo[m_nBlockTexID].w,m_nPos[y][x].y,0);
							}
							DrawImageEx(nSrcTexID,m_nBlockTexID,m_nPos[y][x].x,m_nPos[y][x].y,0);
						}
					}
				}else{
					if(m_nBlockSize==24||m_nBlockSize==15||m_nBlockSize==16||m_nBlockSize==16||m_nBlockSize==17||m_nBlockSize==18){
						DrawImageEx(nSrcTexID,344,m_nPos[y][0].x,m_nPos[y][0].y,0);
					}else{
						DrawImageEx(nSrcTexID,238,m_nPos[y][0].x,m_nPos[y][0].y,0);
					}
				}
			}			
		}
		public void drawEx(){
			int nEnableCnt=0;
			for(int y=0;y<m_nHeightLength;++y){
				nEnableCnt=0;
				for(int x=0;x<m_nWidthLength;++x){
					if(m_bEnable[y][x]&&!(m_bAnimeFlg[y][x])&&m_bTitleBlockType[y][x]==0&&m_nParlAnimeFlg[y][x]==0&&m_nTitleAnimeBlock[y][x]==0){
						nEnableCnt++;
					}
				}
				if(nEnableCnt!=m_nWidthLength){
					for(int x=0;x<m_nWidthLength;++x){
						if(m_bEnable[y][x]){
							if(m_nAnimeType==5){
								// A cell is drawn as frames 241 to 244 while its fade count is 1
								// to 4, and as the plain block at 5. Cells still at 0 are not
								// drawn.
								if(m_nFadeCnt[y][x]==5){
									DrawImageEx(1,237,m_nPos[y][x].x,m_nPos[y][x].y,0);
								}else if(m_nFadeCnt[y][x]>0){
									DrawImageEx(1,m_nFadeCnt[y][x]-1+241,m_nPos[y][x].x,m_nPos[y][x].y,0);
								}
							}else if(m_bAnimeFlg[y][x]&&m_bTitleBlockType[y][x]!=0){
								DrawImageEx(1,234,m_nPos[y][x].x,m_nPos[y][x].y,0);
							}else if((1<=m_nParlAnimeFlg[y][x])&&(m_nParlAnimeFlg[y][x]<=5)){
								DrawImageEx(1,240,m_nPos[y][x].x,m_nPos[y][x].y,0);
							}else{
								if(m_nTitleAnimeBlock[y][x]==0){
									DrawImageEx(1,237,m_nPos[y][x].x,m_nPos[y][x].y,0);
								}else{
									DrawImageEx(1,m_nTitleAnimeBlock[y][x],m_nPos[y][x].x,m_nPos[y][x].y,0);
								}
							}
						}
					}
				}else{
					DrawImageEx(1,238,m_nPos[y][0].x,m_nPos[y][0].y,0);					
				}
			}		
		}
		/**
		 * Arguments are (x,y), but the arrays are indexed [y][x].
		 */
		public int getX(int x,int y){
			return m_nPos[y][x].x;
		}
		public int getY(int x,int y){
			return m_nPos[y][x].y;
		}
		public boolean isEnable(int x,int y){
			return m_bEnable[y][x];
		}
		public void setAnimeAll(int anime){
			setAnime(0,0,m_nWidthLength,m_nHeightLength,anime);
		}
		/**
		 * The rectangle must lie inside the grid, or the array index throws.
		 */
		public void setAnime(int ox,int oy, int w,int h,int anime){
			int nEndX=ox+w;
			int nEndY=oy+h;

			for(int y=oy;y<nEndY;++y){
				for(int x=ox;x<nEndX;++x){
					m_bAnimeFlg[y][x]=true;
					if(anime==5){//フェードアウトの時はフェードカウントをクリアする
						m_nFadeCnt[y][x]=0;
					}
				}
			}
			m_nAnimeType=anime;
			m_bPlayedSE=false;
			m_nEnableTimer=0;
			if(anime==1){
				m_nDownCnt=5;
				m_nEnableCnt=-1;
				m_nEnableCntMax=9;
			}else if(anime==8){
				m_nDownCnt=5;
				m_nEnableCnt=-1;
				m_nEnableCntMax=10;
			}else if(anime==2){
				m_nUpCnt=3;
				m_nEnableCnt=10;
				m_nEnableCntMax=9;
			}else if(anime==9){
				m_nUpCnt=5;
				m_nEnableCnt=11;
				m_nEnableCntMax=10;
			}else if(anime==3){//開くのアニメ開始
				m_nOpenCnt=7;
			}else if(anime==4){//閉じるのアニメ開始
				m_nCloseCnt=7;
			}else if(anime==5){//フェードアウト
				m_nTitleSlideCnt=500;
				ArrayDataInit(m_nLineFlg,0);
			}
		}
		public void setTitleAnime(int anime){
			if(anime==6){
			}else if(anime==7){
				// Only the counter is set here. The type 7 shifts in doTitleAnime run only while
				// m_nAnimeType is 7, which setTitleAnime(anime,line) sets.
				m_nUpCnt=6;
			}else if(anime==5){//フェードアウト
				m_nTSlideAddCnt=0;
				m_nTSlideStartY=0;
				setAnimeAll(anime);
			}
			
		}
		/** Titleの各ブロックごとの設定 */
		public void setTitleAnime(int anime,int line){
			m_nAnimeType = anime;
			setTitleBlock(line);
		}
		public boolean doAnime(){
			// Counters are stepped before the grid is moved, so this tick's positions already use
			// the decremented values.
			subAnimeCount();
			for(int y=0;y<m_nHeightLength;++y){
				for(int x=0;x<m_nWidthLength;++x){
					if(m_nAnimeType==1||m_nAnimeType==8){//消滅パターン
						if(m_nDownCnt==0){
							// Once sinking ends, one column pair goes per tick, from the centre
							// outward: column m_nEnableCntMax-m_nEnableCnt and its mirror. With
							// max 9 (width 20), count 0 removes columns 9 and 10 and count 9
							// removes columns 0 and 19.
							if(x==(m_nEnableCntMax-m_nEnableCnt)||x==((m_nEnableCntMax+1)+m_nEnableCnt)){
								if(m_bAnimeFlg[y][x]){
									m_bAnimeFlg[y][x]=false;
									m_bEnable[y][x]=false;
								}
							}
						}else{
							// m_nDownCnt starts at 5 and is decremented first, so blocks sink four
							// ticks, +4 px on x and y.
							if(m_bAnimeFlg[y][x]){
								m_nPos[y][x].x++;
								m_nPos[y][x].y++;
							}
						}
					}else if(m_nAnimeType==2||m_nAnimeType==9){
						if(m_bAnimeFlg[y][x]){
							if(m_nUpCnt==0){
								m_bAnimeFlg[y][x]=false;
							}
							else{
								// Rising restores columns from the edges inward. The count starts
								// one above max and is decremented before this runs, so with max 9
								// the first tick restores columns 0 and 19.
								if(x==(m_nEnableCntMax-m_nEnableCnt)||x==((m_nEnableCntMax+1)+m_nEnableCnt)){
									m_bEnable[y][x]=true;
								}
								// The shift back starts only after every column is restored. With
								// type 9, m_nUpCnt 5 gives four 1 px steps, which undoes the +4 px
								// of the type 8 sink.
								if(m_nEnableCnt==0){
									if(m_nAnimeType==9){
										m_nPos[y][x].x--;
										m_nPos[y][x].y--;
									}else{
										if(m_nUpCnt==1){
											m_nPos[y][x].x--;
											m_nPos[y][x].y--;
											
										}else{
											m_nPos[y][x].x-=2;
											m_nPos[y][x].y-=2;											
										}
									}
								}
							}
						}
					}else if(m_nAnimeType==3){//開くアニメ
						// Columns 0 to 9 move left and the rest move right, 35 px per tick. The 7
						// ticks of m_nOpenCnt give 245 px, and type 4 moves them back by the same
						// amount.
						if(x<10){
							m_nPos[y][x].x-=50-15;
						}else{
							m_nPos[y][x].x+=50-15;								
						}
					}else if(m_nAnimeType==4){//閉じるアニメ
						if(x<10){
							m_nPos[y][x].x+=50-15;
						}else{
							m_nPos[y][x].x-=50-15;								
						}
					}
				}
			}
			return checkAnimeEnd();
		}
		public boolean doTitleAnime(){
			subAnimeCount();
			int nAddCnt;
			int nSecondIndex;
			if(m_nAnimeType==7){
				for(int y=0;y<m_nHeightLength;++y){
					for(int x=0;x<m_nWidthLength;++x){
						if(m_bAnimeFlg[y][x]){
							m_nPos[y][x].x--;
							m_nPos[y][x].y--;
							if(m_nUpCnt==0){
								m_bAnimeFlg[y][x]=false;
							}
						}
					}
				}
			}else if(m_nAnimeType==5){//フェードアニメ
				int nHalfHeight=(m_nHeightLength/2)+1;
				for(int y=0;y<nHalfHeight;++y){
					// Rows join the fade top-down. Each tick, columns up to m_nLineFlg[y] gain one
					// fade step, capped at 5. Each cell's point mirror (height-1-y, width-1-x)
					// gains a step too, so the fade sweeps from both corners.
					if(y<=m_nTSlideStartY){
						nAddCnt=m_nHeightLength-1-y;
						for(int x=0;x<m_nWidthLength;++x){
							if(x<=m_nLineFlg[y]){
								m_nFadeCnt[y][x]++;
								if(m_nFadeCnt[y][x]>5){
									m_nFadeCnt[y][x]=5;
									m_bAnimeFlg[y][x]=false;
								}
								nSecondIndex=m_nWidthLength-1-x;
								m_nFadeCnt[nAddCnt][nSecondIndex]++;
								if(m_nFadeCnt[nAddCnt][nSecondIndex]>5){
									m_nFadeCnt[nAddCnt][nSecondIndex]=5;
									m_bAnimeFlg[nAddCnt][nSecondIndex]=false;
								}
							}
						}
						m_nLineFlg[y]++;
					}
				}
				// The fade ends when cell [19][0] is full, or when the 500-tick limit set in
				// setAnime runs out. Every grid height set by init is over 19 rows.
				if(m_nFadeCnt[19][0]==5){

					m_nTitleSlideCnt=0;
					for(int i=0;i<m_nHeightLength;++i){
						ArrayDataInit(m_bAnimeFlg[i],false);
					}
				}
			}
			return checkAnimeEnd();
		}
		public void setTextureID(int texid){
			m_nBlockTexID=texid;
		}
		public int getWidthLength(){return m_nWidthLength;}
		public int getHeightLength(){return m_nHeightLength;}
		public void titleParlAnime(){
			int nDelta=0;
			Random rand = new Random(System.currentTimeMillis());
			//キラーン
			for(int y=0;y<m_nHeightLength;++y){
				for(int x=0;x<m_nWidthLength;++x){
					if(!m_bAnimeFlg[y][x]&&m_bTitleBlockType[y][x]==0&&m_nParlAnimeFlg[y][x]==0&&rand.nextInt()%10==0){//キラッと1/10の確立で
						if(m_nParlCnt<20){
							// nextInt() may be negative, so the remainder ranges from -29 to 29.
							// Values below 5 are raised to 5, so a sparkle lasts 5 to 29 ticks,
							// with at most 20 running at once.
							m_nParlAnimeFlg[y][x]=rand.nextInt()%30;
							if(m_nParlAnimeFlg[y][x]<5){
								m_nParlAnimeFlg[y][x]=5;
							}
							m_nParlCnt++;
						}
					}else if(m_nParlAnimeFlg[y][x]!=0){//0になるまでカウントダウン
						nDelta=m_nParlAnimeFlg[y][x];
						nDelta--;
						
						m_nParlAnimeFlg[y][x]=nDelta;
						if(m_nParlAnimeFlg[y][x]<=0){
							m_nParlAnimeFlg[y][x]=0;
							m_nParlCnt--;
							if(m_nParlCnt<=0){
								m_nParlCnt=0;
							}
						}
					}

				}
			}
		}
	
		
		public void skipTitleAnime(){
			m_nUpCnt=0;
			m_nTitleSlideCnt=0;
			for(int y=0;y<m_nHeightLength;++y){
				for(int x=0;x<m_nWidthLength;++x){
					m_nFadeCnt[y][x]=5;
				}
			}
			for(int y=0;y<m_nHeightLength;++y){
				ArrayDataInit(m_bAnimeFlg[y],false);
			}
			
			// Flags were cleared first, so only cells flagged by these calls get the 6 px up-left
			// offset below.
			setTitleBlock(0);
			setTitleBlock(1);
			setTitleBlock(2);
			setTitleBlock(3);
			setTitleBlock(4);
			setTitleBlock(5);
			int nStartX=getDrawPosX(-240);
			int nStartY=getDrawPosY(-400);
			for(int y=0;y<m_nHeightLength;++y){
				for(int x=0;x<m_nWidthLength;++x){
					if(m_bAnimeFlg[y][x]){
						m_nPos[y][x].x=(m_nBlockSize*x+nStartX)-6;
						m_nPos[y][x].y=(m_nBlockSize*y+nStartY)-6;
					}
				}
			}
			for(int y=0;y<m_nHeightLength;++y){
				ArrayDataInit(m_bAnimeFlg[y],false);
			}
		}
		
		private void subAnimeCount(){
			if(m_nAnimeType==1||m_nAnimeType==8){
				// The sound effect plays once per animation, because setAnime clears m_bPlayedSE.
				if(m_bPlayedSE==false){
					playSE(12);
					m_bPlayedSE=true;
				}
				m_nDownCnt--;
				if(m_nDownCnt<=0){
					m_nDownCnt=0;
					
					m_nEnableTimer++;
					// The timer is incremented and then compared with 0, so this always holds and
					// the count steps every tick.
					if(m_nEnableTimer>0){
						m_nEnableTimer=0;
						m_nEnableCnt++;
						if(m_nEnableCnt>m_nEnableCntMax)m_nEnableCnt=m_nEnableCntMax;
					}
					
				}
			}else if(m_nAnimeType==2||m_nAnimeType==9){
				m_nEnableTimer++;
				if(m_nEnableTimer>0){
					m_nEnableTimer=0;
					m_nEnableCnt--;
					if(m_nEnableCnt<0)m_nEnableCnt=0;
				}
				if(m_nEnableCnt==0){
					if(m_bPlayedSE==false){
						playSE(12);
						m_bPlayedSE=true;
					}
			
					m_nUpCnt--;
					if(m_nUpCnt<=0){
						m_nUpCnt=0;
					}
				}
			}else if(m_nAnimeType==3){
				if(m_bPlayedSE==false){
					playSE(12);
					m_bPlayedSE=true;
				}
				m_nOpenCnt--;
				if(m_nOpenCnt<=0){
					m_nOpenCnt=0;
				}
			}else if(m_nAnimeType==4){
				if(m_bPlayedSE==false){
					playSE(12);
					m_bPlayedSE=true;
				}
				m_nCloseCnt--;
				if(m_nCloseCnt<=0){
					m_nCloseCnt=0;
				}
			}else if(m_nAnimeType==7){
				m_nUpCnt--;
				if(m_nUpCnt<=0){
					m_nUpCnt=0;
				}
			}else if(m_nAnimeType==5){//フェードアウトアニメ
				m_nTitleSlideCnt--;
				if(m_nTitleSlideCnt<=0){
					m_nTitleSlideCnt=0;
				}
				//4ループに1回
				m_nTSlideAddCnt++;
				if(m_nTSlideAddCnt>3){
					m_nTSlideAddCnt=0;
					m_nTSlideStartY++;
					if(m_nTSlideStartY>m_nHeightLength-1){
						m_nTSlideStartY=m_nHeightLength-1;
					}
				}
			}

		}
		private boolean checkAnimeEnd(){
			boolean bRetFlg=false;
			if(m_nAnimeType==1||m_nAnimeType==8){
				if(m_nDownCnt!=0){
					bRetFlg=true;
				}else{
					if(m_nEnableCnt==m_nEnableCntMax){
					}else{
						bRetFlg=true;
					}
				}
			}else if(m_nAnimeType==2||m_nAnimeType==9){
				if(m_nUpCnt!=0){
					bRetFlg=true;
				}else if(m_nEnableCnt!=0){
					bRetFlg=true;
				}
			}else if(m_nAnimeType==3){
				if(m_nOpenCnt!=0){
					bRetFlg=true;
				}
			}else if(m_nAnimeType==4){
				if(m_nCloseCnt!=0){
					bRetFlg=true;
				}
			}else if(m_nAnimeType==5){
				if(m_nTitleSlideCnt!=0){
					bRetFlg=true;
				}
			}else if(m_nAnimeType==6){
				// Type 6 ends on its first check.
				bRetFlg=false;
			}else if(m_nAnimeType==7){
				if(m_nUpCnt!=0){
					bRetFlg=true;
				}
			}

			// Once an animation has ended the type falls back to 0, so later doAnime calls move
			// nothing until setAnime is called again.
			if(bRetFlg==false){
				m_nAnimeType=0;
			}
			return bRetFlg;
		}
		

		//ブロック作成定義
		private void setTitleBlock(int line){
			// Rows 6 to 11 of the title, given as (row, column).
			switch(line){
				case 0:
					setTitleStringBlock(6,4);
					setTitleStringBlock(6,20);
					break;

				case 1:
					setTitleStringBlock(7,2);
					setTitleStringBlock(7,6);
					setTitleStringBlock(7,7);
					setTitleStringBlock(7,8);
					setTitleStringBlock(7,10);
					setTitleStringBlock(7,11);
					setTitleStringBlock(7,12);
					setTitleStringBlock(7,16);
					setTitleStringBlock(7,18);
					break;

				case 2:
					setTitleStringBlock(8,2);
					setTitleStringBlock(8,3);
					setTitleStringBlock(8,4);
					setTitleStringBlock(8,6);
					setTitleStringBlock(8,8);
					setTitleStringBlock(8,10);
					setTitleStringBlock(8,12);
					setTitleStringBlock(8,16);
					setTitleStringBlock(8,18);
					break;

				case 3:
					setTitleStringBlock(9,2);
					setTitleStringBlock(9,6);
					setTitleStringBlock(9,8);
					setTitleStringBlock(9,10);
					setTitleStringBlock(9,12);
					setTitleStringBlock(9,14);
					setTitleStringBlock(9,15);
					setTitleStringBlock(9,16);
					setTitleStringBlock(9,18);
					setTitleStringBlock(9,19);
					setTitleStringBlock(9,20);
					break;

				case 4:
					setTitleStringBlock(10,2);
					setTitleStringBlock(10,8);
					setTitleStringBlock(10,10);
					setTitleStringBlock(10,12);
					setTitleStringBlock(10,15);
					setTitleStringBlock(10,18);
					break;
				case 5:
					setTitleStringBlock(11,2);
					setTitleStringBlock(11,3);
					setTitleStringBlock(11,4);
					setTitleStringBlock(11,8);
					setTitleStringBlock(11,10);
					setTitleStringBlock(11,11);
					setTitleStringBlock(11,12);
					setTitleStringBlock(11,15);
					setTitleStringBlock(11,18);
					break;
			}
		}

		/**
		 * Marks one TitleBlockTbl entry per call and returns false once cnt reaches the table
		 * length.
		 */
		public boolean setTitleBlockCnt(int cnt) {
			boolean isOK = false;
			if(cnt < TitleBlockTbl.length){
				setTitleStringBlock(TitleBlockTbl[cnt][0],TitleBlockTbl[cnt][1]);
				isOK = true;
			}
			return isOK;
		}

		private void setTitleStringBlock(int y,int x){
			m_bAnimeFlg[y][x] = true;
			m_bTitleBlockType[y][x] = 1;
		}

		public void setTitleAnimeTypeInit(){
			int l_cnt;
			for(l_cnt = 0;l_cnt < 4;l_cnt++)
				initAnimeBlock(l_cnt);
		}

		//ブロックアニメーション設定
		private void initAnimeBlock(int typenum){
			// Both lengths must be nonzero or the modulo throws. Each block spawns up to 10 cells
			// outside the edge it moves away from, so it slides in gradually.
			m_nTitleAnimeType[typenum][0] = Math.abs(rnd.nextInt()) % 4;	//生成パターン
			if(m_nTitleAnimeType[typenum][0] == 0){
				m_nTitleAnimeType[typenum][1] = Math.abs(rnd.nextInt()) % m_nWidthLength;
				m_nTitleAnimeType[typenum][2] = m_nHeightLength + (Math.abs(rnd.nextInt()) % 10);
			}else if(m_nTitleAnimeType[typenum][0] == 1){
				m_nTitleAnimeType[typenum][1] = -1 - (Math.abs(rnd.nextInt()) % 10);
				m_nTitleAnimeType[typenum][2] = Math.abs(rnd.nextInt()) % m_nHeightLength;
			}else if(m_nTitleAnimeType[typenum][0] == 2){
				m_nTitleAnimeType[typenum][1] = Math.abs(rnd.nextInt()) % m_nWidthLength;
				m_nTitleAnimeType[typenum][2] = -1 - (Math.abs(rnd.nextInt()) % 10);
			}else{
				m_nTitleAnimeType[typenum][1] = m_nWidthLength + (Math.abs(rnd.nextInt()) % 10);
				m_nTitleAnimeType[typenum][2] = Math.abs(rnd.nextInt()) % m_nHeightLength;
			}
			m_nTitleAnimeType[typenum][3] = Math.abs(rnd.nextInt()) % 5;
			m_nTitleAnimeType[typenum][4] = 0;
		}

		//ブロックアニメーション実行
		public void doTitleBackBlockAnime(){
			int l_cnt;
			for(l_cnt = 0;l_cnt < 4;l_cnt++){
				// The counter goes 1, then 2 and resets, so a block steps on every second call.
				if(++m_nTitleAnimeType[l_cnt][4] > 1){
					m_nTitleAnimeType[l_cnt][4] = 0;
					changeBlockColor(m_nTitleAnimeType[l_cnt][0],m_nTitleAnimeType[l_cnt][1],m_nTitleAnimeType[l_cnt][2],m_nTitleAnimeType[l_cnt][3]);
					if(m_nTitleAnimeType[l_cnt][0] == 0){			//上移動
						m_nTitleAnimeType[l_cnt][2]--;
					}else if(m_nTitleAnimeType[l_cnt][0] == 1){		//右移動
						m_nTitleAnimeType[l_cnt][1]++;
					}else if(m_nTitleAnimeType[l_cnt][0] == 2){		//下移動
						m_nTitleAnimeType[l_cnt][2]++;
					}else{											//左移動
						m_nTitleAnimeType[l_cnt][1]--;
					}
					// Along its movement axis a block may sit up to 10 cells past the grid, which
					// covers its spawn range. Across that axis it may only sit from -1 to the
					// length. Leaving this box respawns it.
					int l_nOverFlow[][] = {{-1,			-10,            m_nWidthLength,			m_nHeightLength + 10},
											{-10,          -1,				m_nWidthLength + 10,    m_nHeightLength},
											{-1,           -10,            m_nWidthLength,			m_nHeightLength + 10},
											{-10,          -1,				m_nWidthLength + 10,    m_nHeightLength}};
					if(m_nTitleAnimeType[l_cnt][1] < l_nOverFlow[m_nTitleAnimeType[l_cnt][0]][0]   ||
						m_nTitleAnimeType[l_cnt][2] < l_nOverFlow[m_nTitleAnimeType[l_cnt][0]][1]   ||
						m_nTitleAnimeType[l_cnt][1] > l_nOverFlow[m_nTitleAnimeType[l_cnt][0]][2]   ||
						m_nTitleAnimeType[l_cnt][2] > l_nOverFlow[m_nTitleAnimeType[l_cnt][0]][3])
						initAnimeBlock(l_cnt);
				}
			}
		}

		//１ブロックの色変化
		private void changeBlockColor(int Type,int x,int y,int typenum)
		{
			// Indexed by direction: where along the movement axis the old trail starts, and where
			// the new trail starts one cell ahead.
			int bef_pos_x[] = {y,x,y,x};						//消す座標
			int aft_pos_x[] = {y-1,x+1,y+1,x-1};				//描く座標
			// The step points opposite to the movement, so the 8-cell trail extends behind the
			// block.
			int add[]		= {1,-1,-1,1};						//座標増加値
			int max_block[] = {m_nHeightLength,m_nWidthLength,m_nHeightLength,m_nWidthLength};
			int pos,l_cnt;
			for(l_cnt = 0;l_cnt < 8;l_cnt++){
				// The first 4 trail cells use shade 0 and cells 4..7 use shades 1..4, so each
				// colour set spans 5 consecutive ids.
				int l_cnt2 = (l_cnt <= 3) ? 0 : l_cnt - 3;
				pos = bef_pos_x[Type] + (add[Type] * l_cnt);
				if(pos >= 0 && (pos) < max_block[Type])
				{
					int l_x[] = {x,pos,x,pos};
					int l_y[] = {pos,y,pos,y};
					// Only a cell holding this block's own id is erased, so cells with any other
					// value stay. Example: colour 2 at l_cnt 6 gives 443 + 10 + 3 = 456.
					if(m_nTitleAnimeBlock[l_y[Type]][l_x[Type]] == (443 + typenum * 5 + l_cnt2))
						m_nTitleAnimeBlock[l_y[Type]][l_x[Type]] = 0;
				}
				pos = aft_pos_x[Type] + (add[Type] * l_cnt);
				if(pos >= 0 && (pos) < max_block[Type])
				{
					int l_x[] = {x,pos,x,pos};
					int l_y[] = {pos,y,pos,y};
					// Draws only into empty cells. Positions outside the grid are skipped, which
					// lets a block enter while partly off the grid.
					if(m_nTitleAnimeBlock[l_y[Type]][l_x[Type]] == 0)
						m_nTitleAnimeBlock[l_y[Type]][l_x[Type]] = 443+typenum *5 + l_cnt2;
				}
			}
		}
	}

	class GameSettings
	{
		public int nControlMode;	//操作タイプ
		public int nPaintMode;		//絵の具きりかえ
		public int nSkinType;
		public int nBgAction;
		public int nCursorType;
		public int nGuidBarType;
		
		public int nGridType;
		public int nCursorSpeed;	//カーソルスピ＾ド
		public int nPaintLockFlg;	//絵の具位置固定
		
		public GameSettings( ) {
			this.init( );
		}

		public void init( ) {
			this.nControlMode = 0;
			this.nPaintMode   = 0;
			this.nSkinType    = 0;
			this.nBgAction    = 0;
			this.nCursorType  = 0;
			this.nGuidBarType = 0;
			
			this.nGridType    = 0;
			this.nCursorSpeed = 0;
			this.nPaintLockFlg= 0;
		}
		
		public void update() {
			
			this.nControlMode = 0;
			this.nPaintMode   = getPaintControlMode();
			this.nSkinType    = getSkinType();
			// A stored skin type of 0 is replaced by 1.
			if( this.nSkinType == SKIN_TYPE_OFF ) this.nSkinType = SKIN_TYPE_FLAT;
			this.nBgAction    = getBgAction();
			this.nCursorType  = getCursorType();
			this.nGuidBarType = getGuidBar();
			
			// These three values are fixed whatever is stored.
			this.nGridType    = 1;
			this.nCursorSpeed = 5;
			
			this.nPaintLockFlg= 1;
			
			// Paint modes 2 and 3 switch to control mode 1; otherwise it stays 0.
			if( this.nPaintMode == PAINT_CONTROL_TYPE_C ) this.nControlMode = CURSOR_CONTROL_TYPE_B;
			if( this.nPaintMode == PAINT_CONTROL_TYPE_D ) this.nControlMode = CURSOR_CONTROL_TYPE_B;
		}
	}

	public class Size{
		public int w;
		public int h;
		
		/**
		 * A default Size is 0 by 0.
		 */
		public Size() {
			this.set( 0, 0 );
		}
		
		public Size( int w, int h ) {
			this.set( w, h );
		}
		
		public void set( int w, int h ) {
			this.w = w;
			this.h = h;
		}
	}
	
	public class ObjectFeed{
		public static final int FEED_MOVE_SPEED  = 6;
		public static final int FEED_TIMER       = 1;
		
		public static final int FEED_TYPE_CLEAR = 0;
		public static final int FEED_TYPE_TRY   = 1;
		
		private Point	m_ptPos;				//座標
		private int		m_nTimer;				//動き調整用タイマー
		private boolean	m_bIsEnd;				//流れ終了
		private int		m_nClearStrWidth;		//Clear文字の横幅(事前にわり出す)
		private int		m_nTryStrWidth;			//Try  文字の横幅(事前にわり出す)
		private int		m_nTypeWidth;			//選択した表示する文字列のxサイズ
		private int		m_nShowType;			//表示する文字列
		//コンストラクタ
		public ObjectFeed( )
		{
			init( );
		}
		//初期化
		public void init( ) {
			m_ptPos  = new Point( );
			m_ptPos.x = 0;
			m_ptPos.y = 0;
			m_nTimer  = 0;
			m_nClearStrWidth = m_nTryStrWidth = 0;
			m_nTypeWidth = m_nShowType = 0;
			m_bIsEnd  = false;
		}
		public int getX()             {return m_ptPos.x;                             }
		public int getY()             {return m_ptPos.y;                             }
		public void setX( int x )     {this.m_ptPos.x = x;                           }
		public void setY( int y )     {this.m_ptPos.y = y;                           }

		public void set( int x,  int y, int clearBit, int tryBit ) {
			this.m_ptPos.x = x;
			this.m_ptPos.y = y;

			// Width is two fixed pieces plus texture 22 once per bit. For example, clearBit 3
			// gives w32 + w33 + 3 * w22. Call this before setType, which copies the width.
			this.m_nClearStrWidth = TextureInfo[32].w + TextureInfo[33].w + TextureInfo[22].w * clearBit;
			this.m_nTryStrWidth   = TextureInfo[34].w + TextureInfo[35].w + TextureInfo[22].w *   tryBit;
		}
		
		public void main( ) {
			if( m_bIsEnd == false ) {
				// Moves left by FEED_MOVE_SPEED every second call.
				if( ++m_nTimer > FEED_TIMER ) {
					m_nTimer = 0;
					m_ptPos.x -= FEED_MOVE_SPEED;
					// Ends once the string's right edge is more than 240 left of getDrawPosX(0),
					// then parks at getDrawPosX(241).
					int nLimitX = getDrawPosX( 0 ) - 240 - m_nTypeWidth;
					if( m_ptPos.x < nLimitX ) {
						m_ptPos.x = getDrawPosX( 241 );
						m_bIsEnd  = true;
					}
				}
			}
		}
		public boolean isEnd()      {return m_bIsEnd;}
		public int     getType()    {return m_nShowType;}	
		/**
		 * Restarts the scroll from getDrawPosX(241) using the chosen string's width. Any type
		 * other than FEED_TYPE_CLEAR uses the Try width.
		 */
		public void setType( int type ) {
			m_nShowType = type;
			m_bIsEnd    = false;
			m_ptPos.x = getDrawPosX( 241 );
			if( type == FEED_TYPE_CLEAR ) {
				m_nTypeWidth = m_nClearStrWidth; 
			} else {
				m_nTypeWidth = m_nTryStrWidth  ;
			}
		}
	};

	/*
	 * Batches sprite quads into vertex, texture and index buffers and
	 * renders them with OpenGL ES.
	 */
	class BsDrawEx
	{
		private float		m_fTexSize;
		private int			m_nTexIdx;
		private float		m_fAlpha;
		private FloatBuffer	m_TextureBuffer;
		private IntBuffer	m_VertexBuffer;
		private ShortBuffer	m_IndexBuffer;

		private static final int MAX_DRAW_OBJECT	= 1024 + 512;
		private				int			m_nObjectCnt; 

		private int[]		m_verticesBuf 			= new int[12]; // For vertices.
		private short[]		m_sIndex 				= new short[]{3,1,2,3,0,1};

		private float[]		m_uvBuf					= new float[8];
		private float		m_orgX;
		private float		m_orgY;
		
		private int halfW,halfH;
		private int x0,y0;
		private double rotate,fcos,fsin;
		private double gw[] = new double[4];
		private double gh[] = new double[4];
		
		public BsDrawEx(){
			init();
		}

		private void init()
		{
			ByteBuffer vbb = ByteBuffer.allocateDirect(MAX_DRAW_OBJECT*12*4); 
			vbb.order(ByteOrder.nativeOrder());
			
			m_VertexBuffer = vbb.asIntBuffer();
			
			ByteBuffer ibb = ByteBuffer.allocateDirect(MAX_DRAW_OBJECT*6*2);
			ibb.order(ByteOrder.nativeOrder());
			m_IndexBuffer = ibb.asShortBuffer();
			
			for(int i=0;i<(MAX_DRAW_OBJECT*6);i++){
				// Quad k uses vertices 4k..4k+3 with the pattern {3,1,2,3,0,1}. For k=2 that gives
				// 11,9,10,11,8,9. The largest index is 1535*4+3 = 6143, which fits in a short.
				m_IndexBuffer.put(i,(short)(m_sIndex[i%6]+(i/6)*4));
			}
			((Buffer) m_IndexBuffer).position(0);

			ByteBuffer tbb = ByteBuffer.allocateDirect(MAX_DRAW_OBJECT*8*4);
			tbb.order(ByteOrder.nativeOrder());
			
			m_TextureBuffer = tbb.asFloatBuffer();
			

			m_nTexIdx = 0;
			m_fTexSize = 1024.0f;
		
			m_fAlpha = 1.0f;
			
			m_orgX = 0;
			m_orgY = 0;
		}

		public void setTexture(int i_nIdx, float i_fSize)
		{
			// Texture and alpha apply to the whole batch at render time, not to each queued quad.
			m_nTexIdx = i_nIdx;
			m_fTexSize = i_fSize;
		}

		public void setAlpha(float i_fAlpha)
		{
			m_fAlpha = i_fAlpha;
		}
		
		public void draw(int i_nDX, int i_nDY, int i_nSX, int i_nSY, int i_nSWidth, int i_nSHeight)
		{
			draw(i_nDX, i_nDY, i_nSX, i_nSY, i_nSWidth, i_nSHeight, i_nSWidth, i_nSHeight, 4);
		}

			
		public void draw(int i_nDX, int i_nDY, int i_nSX, int i_nSY, int i_nSWidth, int i_nSHeight, int anchor)
		{
			draw(i_nDX, i_nDY, i_nSX, i_nSY, i_nSWidth, i_nSHeight, i_nSWidth, i_nSHeight, anchor);
		}
		
		public void draw(int i_nDX, int i_nDY, int i_nSX, int i_nSY, int i_nSWidth, int i_nSHeight, int i_dWidth, int i_dHeight, int anchor)
		{

			// Quads past MAX_DRAW_OBJECT are dropped without notice until clear().
			if(m_nObjectCnt >= MAX_DRAW_OBJECT) return;
			
			createVertices(i_nDX,i_nDY,i_dWidth,i_dHeight,anchor);

		    for(int i=0; i<12; i++) {
		        // Absolute puts do not move the position, which stays at 0 so GL reads from the
		        // start.
		        m_VertexBuffer.put((m_nObjectCnt*12)+i, m_verticesBuf[i]);
		    }
		    ((Buffer) m_VertexBuffer).position(0);
			
			createTextureUV(i_nSX,i_nSY,i_nSWidth,i_nSHeight);
			
		    for(int i=0; i<8; i++) {
		        m_TextureBuffer.put((m_nObjectCnt*8)+i, m_uvBuf[i]);
		    }
		    ((Buffer) m_TextureBuffer).position(0);

			((Buffer) m_IndexBuffer).position(0);
			
			m_nObjectCnt++;
			
		}
		
		public void drawRotate(int i_nDX, int i_nDY, int i_nSX, int i_nSY, int i_nSWidth, int i_nSHeight, int i_dWidth, int i_dHeight, int r)
		{

			if(m_nObjectCnt >= MAX_DRAW_OBJECT) return;
			
			//角度を設定して頂点を登録する。
			createVerticesWithRotate(i_nDX,i_nDY,i_dWidth,i_dHeight,r);

		    for(int i=0; i<12; i++) {
		        m_VertexBuffer.put((m_nObjectCnt*12)+i, m_verticesBuf[i]);
		    }
		    ((Buffer) m_VertexBuffer).position(0);
			
			createTextureUV(i_nSX,i_nSY,i_nSWidth,i_nSHeight);
			
		    for(int i=0; i<8; i++) {
		        m_TextureBuffer.put((m_nObjectCnt*8)+i, m_uvBuf[i]);
		    }
		    ((Buffer) m_TextureBuffer).position(0);

			((Buffer) m_IndexBuffer).position(0);
			
			m_nObjectCnt++;
			
		}
		
		private void createVertices(int i_nDX, int i_nDY, int i_dWidth, int i_dHeight, int anchor) {
			
			// Anchor 0 or any unlisted value leaves (i_nDX, i_nDY) as the top-left corner. Odd
			// sizes lose half a pixel to the shift.
			switch(anchor){
				case 1:
					i_nDX -= i_dWidth >> 1;
					break;
					
				case 2:
					i_nDX -= i_dWidth ;
					break;
					
				case 3:
					i_nDY -= i_dHeight >> 1;
					break;
					
				case 4:
					i_nDX -= i_dWidth >> 1;
					i_nDY -= i_dHeight >> 1;
					break;
					
				case 5:
					i_nDX -= i_dWidth;
					i_nDY -= i_dHeight >> 1;
					break;
					
				case 6:
					i_nDY -= i_dHeight;
					break;
					
				case 7:
					i_nDX -= i_dWidth >> 1;
					i_nDY -= i_dHeight;
					break;
					
				case 8:
					i_nDX -= i_dWidth;
					i_nDY -= i_dHeight;
					break;
			
			}
		    
		    m_verticesBuf[0] = i_nDX;
		    // Screen y grows downward, so y is negated for GL. The vertex order is bottom-left,
		    // bottom-right, top-right, top-left. With m_sIndex both triangles wind
		    // counter-clockwise, so back-face culling in render keeps them.
		    m_verticesBuf[1] = -i_nDY - i_dHeight;
		    m_verticesBuf[2] = 0;
		    m_verticesBuf[3] = i_nDX + i_dWidth;
		    m_verticesBuf[4] = -i_nDY - i_dHeight;
		    m_verticesBuf[5] = 0;
		    m_verticesBuf[6] = i_nDX + i_dWidth;
		    m_verticesBuf[7] = -i_nDY;
		    m_verticesBuf[8] = 0;
		    m_verticesBuf[9] = i_nDX;
		    m_verticesBuf[10] = -i_nDY;
		    m_verticesBuf[11] = 0;
		    
		    for(int i=0;i<12;i++){
		    	// GL_FIXED reads 16.16 fixed point, so pixel values are shifted left by 16. Any
		    	// coordinate outside ±32767 overflows.
		    	m_verticesBuf[i] <<= 16;
		    }
		    
		 
		}
		
		private void createVerticesWithRotate(int i_nDX,int i_nDY,int i_dWidth,int i_dHeight,int r){
			
			//回転の基準位置を設定
			halfW = (i_dWidth>>1);
			halfH = (i_dHeight>>1);
			//この関数を呼び出す場合、基準点は必ず中心
			i_nDX = i_nDX-halfW;
			i_nDY = i_nDY-halfH;
			//回転は-で設定する
			rotate = (360-r)*3.14159265/180.0;
			fcos = Math.cos(rotate);
			fsin = Math.sin(rotate);
			
	        //回転角計算
	        gw[0] = -halfW;
	        gw[1] = halfW;
	        gw[2] = halfW;
	        gw[3] = -halfW;
	        gh[0] = halfH;
	        gh[1] = halfH;
	        gh[2] = -halfH;
	        gh[3] = -halfH;

	        x0 = i_nDX+halfW;
	        y0 = -i_nDY-halfH;

	        for(int i=0;i<4;i++){
	        	// Each corner is truncated to whole pixels before the fixed-point shift, so
	        	// rotated edges snap to integer positions.
	        	m_verticesBuf[i*3] = x0 + (int)(((gw[i]*fcos)-(gh[i]*fsin)));//x座標
	        	m_verticesBuf[(i*3)+1] = y0 - (int)(((gw[i]*fsin)+(gh[i]*fcos)));//y座標
	        	m_verticesBuf[(i*3)+2] = 0;//z座標
	        }
	        //固定小数化
	        for(int i=0;i<12;i++){
		    	m_verticesBuf[i] <<= 16;
		    }
			
		}
		
		private void createTextureUV(int i_nSX, int i_nSY, int i_nSWidth, int i_nSHeight) {
			
		    // Pixel coordinates are divided by m_fTexSize in both axes, which assumes a square
		    // texture. For example, 256 on a 1024 texture gives 0.25. Vertex 0 (bottom) takes the
		    // source bottom row.
		    m_uvBuf[0] = i_nSX / m_fTexSize;
		    m_uvBuf[1] = (i_nSY + i_nSHeight) / m_fTexSize;
		    m_uvBuf[2] = (i_nSX + i_nSWidth) / m_fTexSize;
		    m_uvBuf[3] = (i_nSY + i_nSHeight) / m_fTexSize;
		    m_uvBuf[4] = (i_nSX + i_nSWidth) / m_fTexSize;
		    m_uvBuf[5] = i_nSY / m_fTexSize;
		    m_uvBuf[6] = i_nSX / m_fTexSize;
		    m_uvBuf[7] = i_nSY / m_fTexSize;
		}

		public void render(GL10 gl)
		{
			// An empty batch returns before any GL state changes.
			if(m_nObjectCnt == 0)
			{
				return;
			}
			
			// Without a bound image the batch is still discarded by clear() below. m_nTexIdx must
			// be in 0..6.
			if (gl != null && image != null && image[m_nTexIdx] != null)
			   {
				  gl.glEnable(GL10.GL_BLEND);
				  gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				  gl.glColor4f(1.0f, 1.0f, 1.0f, m_fAlpha);

				  gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				  gl.glBindTexture(GL10.GL_TEXTURE_2D, image[m_nTexIdx].getName());
				  gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

				  gl.glEnable(GL10.GL_CULL_FACE);
				  gl.glCullFace(GL10.GL_BACK);
				  
				  gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TextureBuffer);
				  gl.glVertexPointer(3, GL10.GL_FIXED, 0, m_VertexBuffer);

				  // Each quad uses six indices from the shared index buffer.
				  gl.glDrawElements(GL10.GL_TRIANGLES, 6*m_nObjectCnt, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);

				  // Afterwards colour is reset to opaque and the colour array is enabled, whatever
				  // its earlier state. Blend and culling stay on.
				  gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				  gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			   }

			clear();
			
		}
		
	public void ScaledRender(GL10 i_gl, float i_scale)
	{
		if( m_nObjectCnt == 0 )
		{
			return;
		}

		if( i_gl != null && image != null && image[m_nTexIdx] != null )
		{
			i_gl.glEnable( GL10.GL_BLEND );
			i_gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
			i_gl.glColor4f( 1.0f, 1.0f, 1.0f, m_fAlpha );

			i_gl.glDisableClientState( GL10.GL_COLOR_ARRAY );
			i_gl.glBindTexture( GL10.GL_TEXTURE_2D, image[m_nTexIdx].getName() );
			i_gl.glTexEnvx( GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE );

			i_gl.glEnable( GL10.GL_CULL_FACE );
			i_gl.glCullFace( GL10.GL_BACK );

			i_gl.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, m_TextureBuffer );
			i_gl.glVertexPointer( 3, GL10.GL_FIXED, 0, m_VertexBuffer );
			
			i_gl.glPushMatrix();
			//m_orgX, m_orgY を基準にした画像拡縮
			i_gl.glTranslatef(
				((getWidth() >> 1) - ((getWidth() >> 1) - m_orgX)),
				-(getHeight() >> 1) + ((getHeight() >> 1) - m_orgY),
				 0.0f );
			i_gl.glScalef( i_scale, i_scale, 1.0f );
			i_gl.glTranslatef( 
				-(getWidth() >> 1) + ((getWidth() >> 1) - m_orgX),
				 (getHeight() >> 1) - ((getHeight() >> 1) - m_orgY), 
				 0.0f );

			i_gl.glDrawElements(GL10.GL_TRIANGLES, 6*m_nObjectCnt, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
						
			i_gl.glPopMatrix();

			i_gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
			i_gl.glEnableClientState( GL10.GL_COLOR_ARRAY );
		}

			clear();
	}
	
	public void ScaledRender(GL10 i_gl, float i_scale, float origin_x, float origin_y)
	{
		if( m_nObjectCnt == 0 )
		{
			return;
		}

		if( i_gl != null && image != null && image[m_nTexIdx] != null )
		{
			i_gl.glEnable( GL10.GL_BLEND );
			i_gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
			i_gl.glColor4f( 1.0f, 1.0f, 1.0f, m_fAlpha );

			i_gl.glDisableClientState( GL10.GL_COLOR_ARRAY );
			i_gl.glBindTexture( GL10.GL_TEXTURE_2D, image[m_nTexIdx].getName() );
			i_gl.glTexEnvx( GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE );

			i_gl.glEnable( GL10.GL_CULL_FACE );
			i_gl.glCullFace( GL10.GL_BACK );

			i_gl.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, m_TextureBuffer );
			i_gl.glVertexPointer( 3, GL10.GL_FIXED, 0, m_VertexBuffer );
			
			i_gl.glPushMatrix();
			//指定位置を基準にした画像拡縮
			i_gl.glTranslatef(
				((getWidth() >> 1) - ((getWidth() >> 1) - origin_x)),
				-(getHeight() >> 1) + ((getHeight() >> 1) - origin_y),
				 0.0f );
			i_gl.glScalef( i_scale, i_scale, 1.0f );
			i_gl.glTranslatef( 
				-(getWidth() >> 1) + ((getWidth() >> 1) - origin_x),
				 (getHeight() >> 1) - ((getHeight() >> 1) - origin_y), 
				 0.0f );

			i_gl.glDrawElements(GL10.GL_TRIANGLES, 6*m_nObjectCnt, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
						
			i_gl.glPopMatrix();

			i_gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
			i_gl.glEnableClientState( GL10.GL_COLOR_ARRAY );
		}

			clear();
	}

		public void clear()
		{
			m_nObjectCnt = 0;	
		}
		
	}
}

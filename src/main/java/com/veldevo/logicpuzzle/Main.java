package com.veldevo.logicpuzzle;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsMotionEventWrap;
import com.veldevo.BsSDK.Point;
import com.veldevo.BsSDK.Rectangle;

import java.io.ByteArrayOutputStream;
import org.json.JSONObject;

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
	private static int m_bWAitCnt;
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
	 * A non-static inner class, so instances can only be created through a Main instance.
	 */
	public class XwordListData
	{
		public int id;
		public int flg;
		public int index;
		public int dwCreationDate;
		public String title;
		public String getDate;
		public int indexBuf;

		
		/**
		 * Field-by-field copy. The two String fields end up shared with the source rather than
		 * duplicated.
		 */
		XwordListData copy()
		{
			XwordListData ret = new XwordListData();
			ret.id = this.id;
			ret.flg = this.flg;
			ret.index = this.index;
			ret.dwCreationDate = this.dwCreationDate;
			ret.title = this.title;
			ret.getDate = this.getDate;
			ret.indexBuf = this.indexBuf;
			return ret;
		}
	}
	
	public class AuthorList
	{
		public static final int LIST_MAX = 10;
		private String[] m_strAuthorName = new String[LIST_MAX];
		private int[]    m_nAuthorID     = new int   [LIST_MAX];
		private int      m_nListNum;
		
		public void Init()
		{
			ArrayDataInit(m_strAuthorName,"");
			ArrayDataInit(m_nAuthorID,0);
			m_nListNum = 0;
		}
		/**
		 * An index outside 0 to LIST_MAX - 1 is ignored and does not change the count. A null name
		 * throws from new String.
		 */
		public void SetData(int nIndex,int nAuthorID,String strAuthorName)
		{
			if( nIndex < 0 || nIndex >= LIST_MAX ){ return; }
			m_nAuthorID[nIndex] = nAuthorID;
			m_strAuthorName[nIndex] = new String( strAuthorName );
			// The count rises on every accepted call, including writes to an index already set,
			// and only Init resets it.
			m_nListNum++;
		}
		public int GetAuthorID(int nIndex)
		{
			if( nIndex < 0 || nIndex >= LIST_MAX ){ return 0; }
			return m_nAuthorID[nIndex];
		}
		public String GetAuthorName(int nIndex)
		{
			// Out-of-range indices give null here but 0 from GetAuthorID. Before Init, unset names
			// are null.
			if( nIndex < 0 || nIndex >= LIST_MAX ){ return null; }
			return m_strAuthorName[nIndex];
		}
		public int GetExistListNum()
		{
			return m_nListNum;
		}
	}

	/**
	 * RANK_RESULT_CONNECT is -1, outside the 0/1 range used by the NG and OK results.
	 */
	public static final int RANK_RESULT_CONNECT = -1;
	public static final int RANK_RESULT_NG      = 0;
	public static final int RANK_RESULT_OK      = 1;

	class RankingData
	{
		public int      nTotalPoint  ;
		public int      nRank        ;
		public int      nRankTotal   ;
		public int      nRankNum     ;
		public int      nTotalClearNum;
		/**
		 * Each per-level array holds three entries, indices 0 to 2, and init resets all of them
		 * together.
		 */
		public int[]    nLevelPoint     = new int[3];
		public int[]    nLevelPlayNum   = new int[3];
		public int[]    nLevelClearNum  = new int[3];
		public String[] strLevelParcent = new String[3];
		public int[]    nLevelAvgTime   = new int[3];

		/**
		 * Calls init so a new object starts with the same values as one that has been reset.
		 */
		public RankingData()
		{
			init();
		}
	
		public void init()
		{
			nTotalPoint   = 0;
			nRank         = 0;
			nRankTotal    = 0;
			nRankNum      = 0;
			nTotalClearNum= 0;
			ArrayDataInit( nLevelPoint,     0 );
			ArrayDataInit( nLevelPlayNum,   0 );
			ArrayDataInit( nLevelClearNum,  0 );
			// The percentages are kept as preformatted text, so the reset value is the string
			// "0.00" rather than a number.
			ArrayDataInit( strLevelParcent, "0.00" );
			ArrayDataInit( nLevelAvgTime,   0 );
		}
	}

	public class Size
	{
		public int w;
		public int h;

		/**
		 * A default Size is 0 by 0.
		 */
		public Size()
		{
			set(0, 0);
		}

		public Size(int width, int height)
		{
			set(width, height);
		}

		public void set(int width, int height)
		{
			w = width;
			h = height;
		}
	}
}

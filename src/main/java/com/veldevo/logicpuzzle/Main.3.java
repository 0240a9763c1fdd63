package com.veldevo.logicpuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;
import com.veldevo.BsSDK.Rectangle;
import com.veldevo.googleplay.auth.dialog.AvatarInvalidDialog;
import com.veldevo.googleplay.auth.dialog.TrialInvalidDialog;
import java.util.Arrays;

final class Main extends BsCanvas
{
	private static logicpuzzle	m_app;
	public  static String m_strAuthUserName = new String();
	private static String app_ver;
	private static Context m_Context;
	private static BsDialog m_Dialog;
	private static GameSettings m_GameSettings;
	//ビットマップ画像
	private static BsImage[]	image = new BsImage[7];
	//--------------------------------------
	//パブリック変数
	public static int[] _v = new int[100];
	private static long[] _l = new long[2];

	//ミニゲーム保存データ
	private static int[] tb_save = new int[10];

	private static boolean m_bIsFront = true;
	private static Point m_nScreenOffset = new Point();
	private static Point m_nTouchPos = new Point();	
	private static Point m_nVelocity = new Point();
	private static int m_nTouchAction;
	private static BsTouchSynchronizer m_touchSync = null;
	private static String m_strErrMsg = "";

	private static ProgressDialog m_prgDialog;
	private static long dwFps = 0;
	private static long prevTime = System.currentTimeMillis();
	private static boolean m_bFreeMember = false;

	public static final AvatarInvalidDialog avatarInvalidDialog= new AvatarInvalidDialog();
	public static final TrialInvalidDialog	trialInvalidDialog = new TrialInvalidDialog();
	private static boolean m_bGooglePaidMember = false;
	private static AlertDialog m_startAppDialog = null;
	private static AlertDialog	m_marketJumpDialog = null;
	public  static String m_strMarketJumpMsg;
	public	static boolean	m_bSouondManagerRelease = false;	// サウンド解放が呼ばれたか 

	public 	static boolean  m_bSize15Over = false; 
	//--------------------------------------
	// BTDAuth
	private static int					m_nWaitCnt = 0;
	private static boolean				m_bConnectingFlag = false;
	private static int					m_nConnectCnt = 0;
	private static boolean				m_bCreateTips = false;
	private static boolean				m_bCreateNickName = false;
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
	private static int[][] v_mas = new int[20][20];		//ワールドごと問題形状保存用 bm_save
	private static int[][] c_mas = new int[25][22];		//カーソルと移動ブロックの動作保存 bm_save
	private static int[][] mass_color = new int[20][20];	//設置位置に色情報を持たせる
	private static int[][] hint_x = new int[20][11];	//横のヒントを格納
	private static int[][] hint_y = new int[20][11];	//縦のヒントを格納
	private static int[][] h_mas = new int[20][20];		//ヒントの全容保存用（横問題のみ）
	private static Rectangle cent_rc = new Rectangle();	//交差色を表す座標
	private static int[][] hint_correct_x = new int[20][11];	//横のヒントを固定で格納
	private static int[][] hint_correct_y = new int[20][11];	//縦のヒントを固定で格納
	private static int[][] revise_mass_x = new int[20][20];		//v_masの補正用（横問題限定）
	private static int[][] revise_mass_y = new int[20][20];		//v_masの補正用（縦問題限定）
	private static boolean[][]   move_sound_flg = new boolean[20][20];	// 移動時のときだけサウンド出す判定用
	private static int[][] tc_mas = new int[25][22];	//move_finishの２回目以降用
	private static int[][] title_revmas_x = new int[25][22];	//画面推移時ヒント自動表示
	private static int[][] title_revmas_y = new int[25][22];	//画面推移時ヒント自動表示
	private static int[][] mass_move = new int[25][22];		//移動ブロックの保存用（２回目以降動作に使用）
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
	 * skipped, and a single separator at the very end adds no empty trailing field. For example,
	 * "a,b,c" with "," gives {"a","b","c"}, and ",a,b," gives {"a","b"}.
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
				}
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

}

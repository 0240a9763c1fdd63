package com.veldevo.logicpuzzle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.Point;
import com.veldevo.BsSDK.Rectangle;

final class Main extends BsCanvas
{
	private static Context m_Context;
	abstract class TaskBase
	{
		public static final int CURSOR_TIMER_MAX = 40;
		/**
		 * Half of CURSOR_TIMER_MAX.
		 */
		public static final int CURSOR_TIMER_HALF = 20;
		protected int m_nTaskState;
		protected int m_nCursorDrawCnt;

		/**
		 * Subclasses that override Init must call super.Init so the state and cursor counter start
		 * at 0.
		 */
		public void Init()
		{
			m_nTaskState = 0;
			m_nCursorDrawCnt = 0;
		}
		public void Resume()
		{
		}
		public abstract void	Main();
		public abstract void	Draw();
		public abstract boolean	onKeyDown(int keyCode, KeyEvent event);

		public void SetState(int nState)
		{
			m_nTaskState = nState;
		}
		public int GetState()
		{
			return m_nTaskState;
		}
	}

	public class Size
	{
		public int h;
		public int w;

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

	class TaskProblemSelect extends TaskBase
	{
		private void GoToGame()
		{
			lp_mode=0;
			center_cnt=1;		
			opening_cnt=0;		
			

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
					opening_cnt=0;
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
			int nPackID = m_saveProblemInfo.GetPackID((int)_v[58]);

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
		
	}

	public static int[] _v = new int [100];	// 各種変数

	///問題解く///
	public static boolean m_bSize15Over = false;

	private static int lp_mode;				//Logic Puzzleのモード
	private static int[][] v_mas;		//答え配列(問題)
	private static int[][] c_mas;		//作成中の答え格納用配列(プレイヤーが入力)
	private static int[][] mass_color;

	private static int cursol_x;
	private static int cursol_y;
	private static int cursol_time;
	private static int opening_cnt;
	private static int[][] hint_x;
	private static int[][] hint_y;
	private static int[][] h_mas;
	private static int mass_x;		//横マス数格納用変数
	private static int mass_y;		//縦マス数格納用変数
	private static int[][] revise_mass_x;
	private static int[][] revise_mass_y;
	private static Rectangle cent_rc;		//センターエリア格納用 
	private static int hint_max_x;	//XヒントMAX数
	private static int hint_max_y;  //YヒントMAX数
	private static int timer_max;
	private static int timer_num;

	private static int[][] hint_correct_x,hint_correct_y;
	private static int mark_check;		//マークチェック用		
	private static boolean clear_flag;		//クリアフラグ
	private 	static int flag_game;		//ゲーム中画面ｏｒメニュー画面
	private	static	 int[][] mass_move;


	private static String tTitle;
	private static int center_cnt;
	private static int[] press_mass_x;
	private static int[] press_mass_y;
	private static int press_cnt, m_hintEffectTime;
	private static int release_cnt;
	private static int	m_nTimeRotate;

	private static int time_cnt;
	private static Rectangle m_BG;	//背景マス目
	private static Point m_posGameTimer;	//タイマー表示位置

	private static	SaveProblemInfo m_saveProblemInfo;	//問題情報
	private static	RankingData m_rankData;		//ランキング保存変数
	private static	Rectangle m_rctTouchMassArea;

	private static	AutoSaveFile m_autoSaveFile;	//オートセーブ用変数	
	private static	ObjectBlockBG m_objBlockBg;
	private static	packInfo m_packInfo;
	
	public static	int m_nHaveGp; /*持ってる残高をだす*/
	private static	ProgressDialog m_prgConnectDialog;
	private static	int m_nBackConnectState;
	private static	boolean m_bStoppedFlag, m_bRankingFlag;
	private static	boolean m_bRetryStopFlag, m_bFrontStateReturn;
	private static	float m_fRankFadeCnt;
	private static	Size m_BlockSize;

	private Handler m_Handler;
	private BsDrawEx m_bsDrawEx;
}

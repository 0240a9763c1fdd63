package com.veldevo.logicpuzzle;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsTableGamesAuth3;

final class Main extends BsCanvas
{
	private static String app_ver;
	private static int level;
	private static Context m_Context;
	private static BsDialog m_Dialog;
	private Handler m_Handler;
	
	/**
	 * Base class for one screen's state machine. m_nTaskState picks the step that Main and Draw
	 * run, and m_nCursorDrawCnt counts frames for cursor blinking.
	 */
	abstract class TaskBase
	{
		protected int m_nTaskState;
		protected int m_nCursorDrawCnt;
		
		public static final int CURSOR_TIMER_HALF = 20;
		public static final int CURSOR_TIMER_MAX = 40;
		
		public void Init()
		{
			m_nTaskState = 0;
			m_nCursorDrawCnt = 0;
		}
		
		public void SetState(int nState)
		{
			m_nTaskState = nState;
		}
		
		public int GetState()
		{
			return m_nTaskState;
		}
		
		/**
		 * By default nothing is reloaded after a pause.
		 */
		public void Resume()
		{
			
		}
		
		public abstract void Main();
		public abstract void Draw();
		public abstract boolean onKeyDown(int keyCode, KeyEvent event);
	}
	
	class TaskProblemDownload extends TaskBase
	{
		private boolean m_bDLAfterFlg;
		private boolean m_bGetAuthorFlg;
		private int m_nNetState;
		private String m_strDebugList;
		private String m_strDlData;
		private final int[] DLNumTable = { 1, 3, 5 };
		private GameButton[] m_btnDlMenu = new GameButton[13];
		private final int[] ButtonStrIndex = { 0, 0, 282, 283, 0, 287, 289, 287, 291, 292, 310 };
		private int[] m_nNumIndex = new int[8];
		
		private void prbDlStateGetlistInit()
		{
			m_Handler.post( m_RunnableConnect );
			m_downloadCnf.url = m_Context.getString( R.string.url_get_list );
			m_downloadCnf.connectInit = false;
			m_downloadCnf.connectState = 99;
			m_downloadCnf.connectCount = 0;
			m_downloadCnf.startTime = GETTIMEMS();
			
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
			m_nTaskState = 9;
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
						m_nTaskState = 10;
						break;
					}
					if( nRetCode == 0 )
					{
						closeConnectDialog();
						m_nTaskState = 14;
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
					m_nTaskState = 3;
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
			m_nTaskState = 11;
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
						m_nTaskState = 10;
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
					m_nTaskState = 3;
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
				m_nTaskState = 6;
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
			m_nTaskState = 13;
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
						m_nTaskState = 4;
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
					m_nTaskState = 3;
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
			m_nTaskState = 15;
		}
		
		private void prbDlStatePackNone()
		{
			if( m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() )
			{
				m_nTaskState = 3;
			}
		}
		
		private void prbDlStateProblemFullInit()
		{
			m_Dialog.setItemCaption( 1, m_Context.getString( R.string.logic_problem_full_title ) );
			m_Dialog.setItemCaption( 2, m_Context.getString( R.string.logic_problem_full_message ) );
			m_Dialog.setItemCaption( 8, m_Context.getString( R.string.cmn_str_ok ) );
			m_Dialog.doShowDialog( 1 );
			// Task state 17 waits for this notice to close and then returns to state 3.
			m_nTaskState = 17;
		}
		
		private void prbDlStateProblemFull()
		{
			if( m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() )
			{
				m_nTaskState = 3;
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
	}
	
	private static DownLoadCnf m_downloadCnf;
	private static AuthorList m_authorList;
	private static SaveProblemInfo m_saveProblemInfo;
}

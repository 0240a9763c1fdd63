package com.veldevo.logicpuzzle;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;

final class Main extends BsCanvas {
    private static Context m_Context;
    private static int m_nBeganIdx;
    private static int m_nMovedIdx;
    private static int m_nSelectedIdx;
    private static int m_nTouchAction;
    private static ObjectBlockBG m_objBlockBg;
    private static SaveProblemInfo m_saveProblemInfo;
    public static int[] _v = new int[100];
    private static Point m_nTouchPos = new Point();
    private static Point m_nBeganPoint = new Point();
    private static Point m_nMovedPoint = new Point();
    private BsDrawEx m_bsDrawEx;
    
	abstract class TaskBase {
		protected int m_nTaskState;
		protected int m_nCursorDrawCnt;
		public static final int CURSOR_TIMER_MAX = 40;
		public static final int CURSOR_TIMER_HALF = 20;
		
		/**
		 * State 0 is each task's INIT state, so calling Init restarts the task's state machine
		 * from its setup step.
		 */
		public void Init()	{ m_nTaskState = 0; m_nCursorDrawCnt = 0; }
		public void Resume() {}
		public void SetState(final int n) { m_nTaskState = n; }
		public int GetState() { return m_nTaskState; }
		public abstract void Main();
		public abstract void Draw();
		public abstract boolean onKeyDown(final int keyCode, final KeyEvent event);
	}
	
	public class Size {
		public int w;
		public int h;
		
		public Size() { set(0, 0); }
		public Size(final int w, final int h) { set(w, h); }
		public void set(final int w, final int h) { this.w = w; this.h = h; }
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
					if(m_saveProblemInfo.GetPackStatus(j) == 3) {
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
	}
}

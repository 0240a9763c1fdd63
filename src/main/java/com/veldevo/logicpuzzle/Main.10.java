package com.veldevo.logicpuzzle;

import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsCustomDialogParams;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;

/**
 * アプリ画面を保持、制御するためのクラス
 * ゲーム中の画面を表現するためにBSCanvasを継承して実装
 */
final class Main extends BsCanvas {

	private static logicpuzzle m_app;
	private static Context m_Context;

	public static int[]	_v = new int[100];

	private BsDrawEx m_bsDrawEx;
    private static BsDialog m_Dialog;

    private TaskProblemSelect m_TaskProblemSelect;
    private static ObjectBlockBG m_objBlockBg;

    private static SaveProblemInfo m_saveProblemInfo;

    private static int[] m_nSysTextureWidth = new int[20];


    /**
     * ボタン押下のタッチ状態
     */
    private static int	m_nTouchAction;
    private static Point m_nTouchPos = new Point();
    private static Point m_nBeganPoint = new Point();
    private static Point m_nMovedPoint = new Point();
    private static int	m_nBeganIdx;
    private static int	m_nMovedIdx;
    private static int	m_nSelectedIdx;

    /**
     * 幅と高さを保持するクラス
     */
    public class Size {
    	public int w, h;

    	public Size() {
    		set(0, 0);
    	}
    	public Size(int w, int h) {
    		set(w, h);
    	}

    	public void set(int w, int h) {
    		this.w = w;
    		this.h = h;
    	}
    }

    /**
     * タスククラス
     */
    abstract class TaskBase {
    	protected int m_nTaskState;
    	protected int m_nCursorDrawCnt;

    	public static final int CURSOR_TIMER_MAX = 40;
    	/**
    	 * Half of CURSOR_TIMER_MAX, i.e. 20.
    	 */
    	public static final int CURSOR_TIMER_HALF = CURSOR_TIMER_MAX >> 1;

    	public void Init() {
    		m_nTaskState	= 0;
    		m_nCursorDrawCnt= 0;
    	}

    	public void Resume() {
    	}

    	public abstract void Main();

    	public abstract void Draw();

    	public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    	public void SetState(int state) {
    		m_nTaskState = state;
    	}

    	public int GetState() {
    		return m_nTaskState;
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

        private String m_strDelcCompList;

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
					if ((m_saveProblemInfo.GetPackStatus(m_nStartIndex + i) == 3) ||
							(m_saveProblemInfo.GetPackStatus(m_nStartIndex + i) == 4)) {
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
    }
}

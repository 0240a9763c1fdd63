package com.veldevo.logicpuzzle;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;

/**
 * Screen controller that runs one TaskBase at a time; the shared touch state below is static, so
 * all tasks read the same latest touch.
 */
final class Main extends BsCanvas
{
    /**
     * Base for one screen's state machine. Subclasses step m_nTaskState once per frame in Main()
     * and render in Draw().
     */
    abstract class TaskBase
	{
        public abstract void Main();
        public abstract void Draw();
        public abstract boolean onKeyDown(int keyCode, KeyEvent event);
        
        protected int m_nTaskState;
        protected int m_nCursorDrawCnt;
        /**
         * The cursor blinks on a 40-frame cycle: hidden for counts 0-19 and drawn for 20-39.
         */
        public static final int CURSOR_TIMER_HALF = 20;
        public static final int CURSOR_TIMER_MAX = CURSOR_TIMER_HALF * 2;

        /**
         * Restarts the task at state 0 with the blink cycle at its hidden half.
         */
        public void Init()
        {
            m_nTaskState = 0;
            m_nCursorDrawCnt = 0;
        }
        
        public void Resume()
        {
        }
        
        public void SetState(int state)
        {
            m_nTaskState = state;
        }

        public int GetState()
        {
            return m_nTaskState;
        }
	}
    
    /**
     * Last reported touch position, velocity and action, shared by every task and read each frame.
     */
    private static Point m_nTouchPos = new Point();
    private static Point m_nVelocity = new Point();
    private static int m_nTouchAction;
    /**
     * Press and move points for button tracking; both coordinates at -1 mean no press was
     * captured.
     */
    private static Point m_nBeganPoint = new Point();
    private static Point m_nMovedPoint = new Point();
    private static int m_nBeganIdx;
    private static int m_nMovedIdx;
    private static int m_nSelectedIdx;
    private static ProgressDialog m_prgConnectDialog;
    private static boolean m_bRetryStopFlag = false;
    private Handler m_Handler;

    private static ObjectBlockBG m_objBlockBg;
    private static float m_fRankFadeCnt;

    /**
     * Record screen: connects, fades, drops the block background, then shows horizontally
     * scrolling pages 480 px wide. Page n rests at m_nScrollX = -n * 480.
     */
    class TaskRecord extends TaskBase
    {
        private int m_nLoopScrollDir;
        private int m_nMoveSpeed;
        private int m_nTargetX;
        private int m_nScrollX;
        private int m_nNowPage;
        private int m_nNextPage;
        private int m_nMaxPage;
        private int m_nBeganX;
        private boolean m_bStartFlg;
        private boolean m_bMoving;
        private int m_nFlingFlg;
        private int m_nTouchMoveCnt;
        private GameButton[] m_btnCursor = new GameButton[2];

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
                m_nTaskState = 2;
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
                m_nTaskState = 3;
            }
        }

        private void RecordStateFadeIn()
        {
            m_fRankFadeCnt -= 0.1f;
            if (m_fRankFadeCnt <= 0.0f)
            {
                m_fRankFadeCnt = 0.0f;
                m_nTaskState = 4;
            }
        }

        private void RecordStateDownInit()
        {
            setBlockAnime(1);
            m_nTaskState = 5;
        }

        /**
         * Stays in state 5 until the block animation reports it has finished.
         */
        private void RecordStateDown()
        {
            if(!m_objBlockBg.doAnime())
            {
                m_nTaskState = 6;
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
            m_nTaskState = 8;
        }

        private void RecordStateUp()
        {
            if(!m_objBlockBg.doAnime())
            {
                m_nTaskState = 9;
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
                                m_nLoopScrollDir = 2;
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
                                m_nLoopScrollDir = 1;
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
                                        m_nLoopScrollDir = 1;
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
                                        m_nLoopScrollDir = 2;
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
                    if (m_nLoopScrollDir == 2)
                    {
                        m_nTargetX = 0;
                        m_nLoopScrollDir = 0;
                    }
                    bEnd = true;
                }
            }
            else
            {
                if (m_nScrollX >= m_nTargetX)
                {
                    if (m_nLoopScrollDir == 1)
                    {
                        m_nTargetX = 0 - m_nMaxPage * 480;
                        m_nLoopScrollDir = 0;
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
	}
}

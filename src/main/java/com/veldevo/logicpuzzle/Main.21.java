package com.veldevo.logicpuzzle;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;

final class Main extends BsCanvas {
    // イメージコード
    private static BsImage[] image = new BsImage[7];

    private static Context m_Context;	// Contextインスタンスを保持する

    private static int g_nGetPointCheckFlg;			// 正解フラグ保持用変数

    // セーブ関連
    private static SaveProblemInfo m_saveProblemInfo;
    private static GameSettings m_GameSettings;

    public static int[] _v = new int[100];

    private static boolean clear_flag;

    private static int lp_mode;

    private static int opening_cnt;
    private static int timer_cnt;
    private static int timer_num;

    abstract class TaskBase {
        public static final int CURSOR_TIMER_HALF = 20;
        /**
         * 40 frames, twice the half period.
         */
        public static final int CURSOR_TIMER_MAX = (CURSOR_TIMER_HALF * 2);

        protected int m_nTaskState;
        protected int m_nCursorDrawCnt;

        public abstract void Main();

        public abstract void Draw();

        public abstract boolean onKeyDown(int keyCode, KeyEvent event);

        /**
         * State 0 is TASKMAIN_STATE_INIT, so after Init the first Main call runs TMainStateInit.
         */
        public void Init() {
            m_nTaskState = 0;
            m_nCursorDrawCnt = 0;
        }

        public void Resume() {
        }

        public void SetState(int state) { m_nTaskState = state;}
        public int  GetState()          { return m_nTaskState;	   }
    }

    private BsDrawEx m_bsDrawEx;

    private static Point   m_posPen;
    private static float   m_fNowPenPosX;
    private static float   m_fNowPenPosY;
    private static float   m_fOldPenPosX;
    private static float   m_fOldPenPosY;
    private static int     m_nTimeRotate;

    private static ObjectBlockBG   m_objBlockBg;
    private static ObjectBlockBG   m_objBlockTitleBg;
    private static ObjectFeed      m_objFeed;

    private static float m_fFadeCnt;

    private static int   m_hintEffectTime;

    private static int m_nBeganIdx;
    private static int m_nMovedIdx;

    private static BsDialog m_Dialog;

    private static int  m_nTouchAction;

    private static Point   m_posSmallBtn;

    private static Point   m_posGameBg;

    private static packInfo m_packInfo;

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
                    if (1 <= lp_mode && lp_mode < 3) {
                        changeMode(23, 0);
                    }
                    ret = true;
                    break;
                case KeyEvent.KEYCODE_MENU:
                    // The cast requires m_Context to be an Activity.
                    if (lp_mode >= 1) {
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
            if (lp_mode == 4) {
                stopAllSound();
                playBGM(3);
            } else if(lp_mode != 3) {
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
            m_posPen.y = _v[40] + 10 + 0;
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
            return (lp_mode <= 2);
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
                if (lp_mode == 2) {
                    lp_mode = 1;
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
            if (lp_mode == 1 || lp_mode == 2) {
                drawFeed();
                drawTime();
            }
            // The opening is drawn until opening_cnt passes OPENING_STATE_END (4). After that the
            // board is drawn.
            if (opening_cnt <= 4) {
                drawOpening();
            } else {
                BsGame_DrawMass();
            }
            if (lp_mode == 1 || lp_mode == 2) {
                drawGameButton();
                drawPen();
            }
            // The batch is flushed before DrawAnswer. The texture is then set again for the close
            // animation batch.
            m_bsDrawEx.render(getGL());
            if (lp_mode == 4) {
                DrawAnswer();
            }
            m_bsDrawEx.setTexture(0, 1024.0f);
            if (m_nTaskState == TASKMAIN_STATE_CLOSE_ANIME) {
                m_objBlockBg.draw();
            }
            m_bsDrawEx.render(getGL());
            // The white fade is drawn last so it covers everything else.
            if (lp_mode == 14 || lp_mode == 4) {
                drawFadeWhite(m_fFadeCnt);
            }
        }

        public void SetAutoSaveData() {
            g_nGetPointCheckFlg = m_nGetPointFlg;
        }

        private void TMainStateMain() {
            if (lp_mode == 1){
                // Touches are ignored while a hint effect is running.
                if( m_hintEffectTime == 0 ){
                    touchAction();
                }

                if(m_GameSettings.nPaintMode == 0){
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
            } else if(lp_mode == 4 && BsTouchSynchronizer.isDownEvent(m_nTouchAction)){
                m_nTaskState = TASKMAIN_STATE_CLOSE_ANIME_INIT;
            }

            // Modes 0 and 1 run the game logic only while the canvas is active. Other modes run it
            // every frame.
            if ( (lp_mode == 1)||(lp_mode == 0)){
                if (BsCanvas.IsActive()) {
                    Game_mainLogic(lp_mode);
                }

                if (lp_mode == 1) {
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
    }

    class TaskMenu extends TaskBase {
        private GameButton[] m_btnMenu = new GameButton[6];

        private float[] m_fMenuAlpha = new float[2];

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
                if (m_nTaskState == 3 || m_nTaskState == 2) {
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
            if(m_nTaskState == 6){
                drawFadeWhite(m_fFadeCnt);
            }
        }
    }
}

package com.veldevo.logicpuzzle;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;
import com.veldevo.BsSDK.Rectangle;

final class Main extends BsCanvas {

    /**
     * Base for a task with an integer state. Subclasses supply the per-frame logic, drawing and
     * key handling. Init resets the state and the cursor counter to 0.
     */
    abstract class TaskBase {
        public static final int CURSOR_TIMER_HALF = 20;
        public static final int CURSOR_TIMER_MAX = 40;

        protected int m_nCursorDrawCnt;
        protected int m_nTaskState;

        public void Init() {
            m_nTaskState = 0;
            m_nCursorDrawCnt = 0;
        }

        public abstract void Main();

        public abstract void Draw();

        public abstract boolean onKeyDown(int keyCode, KeyEvent event);

        public void SetState(int nTaskState) {
            m_nTaskState = nTaskState;
        }

        public int GetState() {
            return m_nTaskState;
        }

        /**
         * Does nothing by default. Subclasses override it when they need to.
         */
        public void Resume() {
        }
    }

    class TaskMain extends TaskBase {
        private boolean m_bChangeMode;
        private boolean m_bCurMoveFlg;

        private int m_nTypeAChangeButton;
        private int m_nTypeAPressTime;
        private int[] m_nPaintAAnimeDir = new int[4];
        private Point m_posChange = new Point();
        private Point m_posChangeSub = new Point();
        private int[] m_nTypeAPosIdx = new int[4];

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
                        if (m_GameSettings.nPaintMode != 0) Main.this.setVib(100);
                        if (!checkAnswer())
                            m_nTaskState = 6;
                    }
                }
                // This result replaces the screen-button result above.
                if (m_GameSettings.nPaintMode == 0) {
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
                } else if (m_GameSettings.nPaintMode == 2 || m_GameSettings.nPaintMode == 3) {
                    //タイプCのゲームボタン判定
                    nPressKeyCode = virtualKeyAction();
                    // The key code doubles as the hit marker, and -1 means no key.
                    m_nHitGameButton = nPressKeyCode;
                    if (nPressKeyCode != -1) {
                        bButtonHit = true;
                    }
                }

                if (!bButtonHit) {
                    if (m_GameSettings.nControlMode == 0) {
                        // In control mode 0 only touches at or above the scaled y of 220 move the
                        // cursor.
                        if (m_nTouchPos.y <= Main.this.getDrawPosY(220)) {
                            m_bCurMoveFlg = true;
                        } else {
                            m_bCurMoveFlg = false;
                        }
                    } else if (m_GameSettings.nControlMode == 1) {
                        if (IsTouchArea(m_nTouchPos.x, m_nTouchPos.y)) {
                            m_bCurMoveFlg = true;
                        } else {
                            m_bCurMoveFlg = false;
                        }
                    }

                    if (m_GameSettings.nControlMode == 0 && m_bCurMoveFlg) {
                        m_fNowPenPosX = m_nTouchPos.x;
                        m_fNowPenPosY = m_nTouchPos.y;

                        // Old is set equal to now on touch down, so the first move measures from
                        // the touch point and the pen does not jump.
                        m_fOldPenPosX = m_fNowPenPosX;
                        m_fOldPenPosY = m_fNowPenPosY;
                    }
                    if (m_GameSettings.nControlMode == 1 && m_bCurMoveFlg) {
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
                if (m_GameSettings.nPaintMode == 0 && m_bChangeMode && m_nTypeAChangeButton != -1) {
                    //タイプA
                    m_gameBtn[m_nTypeAChangeButton].setX(m_nTouchPos.x - (m_posChangeSub.x < 0 ? -m_posChangeSub.x : m_posChangeSub.x));
                    m_gameBtn[m_nTypeAChangeButton].setY(m_nTouchPos.y - (m_posChangeSub.y < 0 ? -m_posChangeSub.y : m_posChangeSub.y));
                }

                boolean bMoved = false;


                // A move drags the pen only if the touch did not start on a button.
                if (m_GameSettings.nPaintMode != 2 && m_GameSettings.nPaintMode != 3) {
                    bMoved = m_nHitGameButton == -1;
                } else {
                    //タイプC
                    bMoved = (m_nHitGameButton == -1);

                    // Holding the centre key in mode 3 stops the drag from moving the cursor.
                    if (m_GameSettings.nPaintMode == 3) {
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

                    if (m_GameSettings.nControlMode == 0) {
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
                    } else if (m_GameSettings.nControlMode == 1) {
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
                if (m_GameSettings.nPaintMode == 3) {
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

                if (m_GameSettings.nPaintMode == 0) {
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
                if (m_GameSettings.nPaintMode == 2 || m_GameSettings.nPaintMode == 3) {
                    _v[46] = 0;
                    _v[48] = 0;
                    m_bEnableTouchD_Center = false;
                    m_nEnableTouchD_Allow = -1;
                }
                m_nHitGameButton = -1;
            }


            boolean bSetMass = false;
            if (m_GameSettings.nPaintMode != 2 && m_GameSettings.nPaintMode != 3) {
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

                int nPointY = (nClonePenY - _v[40]) + 0;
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
            if (m_GameSettings.nPaintMode == 0 && m_nTypeAPressTime != 0) {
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
            if (m_GameSettings.nPaintMode == 3) {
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

            if (m_GameSettings.nPaintMode == 2) {
                if (m_nEnableTouchD_Allow != -1) {
                    if (++_v[48] > 100) {
                        _v[48] = 10;
                    }
                } else {
                    initVirtualKey(false);
                }
            }

            // Control mode 1 snaps the pen to the cell's origin plus the cent_rc offset.
            if (m_GameSettings.nControlMode == 1) {
                nClonePenX = cursol_x * m_BlockSize.w + cent_rc.x;
                nClonePenY = cursol_y * m_BlockSize.h + cent_rc.y;
            }

            m_posPen.x = nClonePenX;
            m_posPen.y = nClonePenY;
        }
    }


    private static GameButton[] m_gameBtn = new GameButton[4];
    private static GameButton[] m_btnVirtualKey = new GameButton[17];


    private static Rectangle cent_rc;


    private static boolean m_bEnableTouchB;
    private static boolean m_bEnableTouchD_Center;
    private static int m_nEnableTouchD_Allow;

    private static float m_fNowPenPosX;
    private static float m_fNowPenPosY;
    private static float m_fOldPenPosX;
    private static float m_fOldPenPosY;

    private static int m_nTouchAction;
    private static Point m_nTouchPos = new Point();

    private static int m_nHitGameButton;

    private static int cursol_x, cursol_y;
    private static int mass_x, mass_y;
    private static Size m_BlockSize;

    private static GameSettings m_GameSettings;
    private static Point m_posPen;

    private static int lp_mode;

    public static int[] _v = new int[100];

}

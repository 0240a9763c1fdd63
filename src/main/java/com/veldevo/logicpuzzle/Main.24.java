package com.veldevo.logicpuzzle;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.Point;
import com.veldevo.BsSDK.Rectangle;

// This file shows one part of the Main class: the task classes that draw the puzzle board,
// its hint numbers, the grid and the cursor, and handle the key input for placing marks.
// Members used here but declared in other parts of the class:
//   public void ArrayDataInit(int[] buf, int data)
//   public void DrawImageEx(int texid, int imgid, int x, int y)
//   public int getDrawPosX(int x)
//   public int getDrawPosY(int y)
//   public int calcNumIndex(int[] data, int num, int max)
//   private void drawBlock(int color, int x, int y, boolean check)
//   private void drawHint(int num, int x, int y, boolean current)
//   private void drawHint(int num, int x, int y, boolean current, boolean bSize15Over)
//   private void drawGrid(int xpos, int ypos)
//   private void drawCurrentRect()
//   public class SaveProblemInfo
//   public class Size
final class Main extends BsCanvas {
    /**
     * -1 on either coordinate means no cursor, and the board then draws no row or column
     * highlight.
     */
    private static int cursol_x;

    private static int cursol_y;

    private static int flag_game;

    private static int lp_mode;

    private static Size m_BlockSize;

    private static int m_hintEffectTime;

    private static Rectangle m_rctTouchMassArea;

    private static SaveProblemInfo m_saveProblemInfo;

    private static int mark_check;

    private static int mass_x;

    private static int mass_y;

    private static int press_anime;

    private static int press_cnt;

    private static int press_hit;

    public static int[] _v = new int[100];

    public static boolean m_bSize15Over = false;

    /**
     * Indexed [row][column]. Runs of nonzero cells are what the hints are scored against.
     */
    private static int[][] v_mas;

    /**
     * Player marks, indexed [row][column]. The values handled here are 0, 15 and 16.
     */
    private static int[][] c_mas;

    /**
     * Hints for column i. Slots with 0 hold no hint, and runs are matched from slot 9 downward.
     */
    private static int[][] hint_x;

    /**
     * Hints for row i, laid out like hint_x.
     */
    private static int[][] hint_y;

    private static Rectangle cent_rc;

    /**
     * 1 where the hint in the same slot matches its run. Rebuilt from zero on every draw.
     */
    private static int[][] hint_correct_x;

    private static int[][] hint_correct_y;

    /**
     * Per-cell pixel offset added to the block position when drawing.
     */
    private static int[][] revise_mass_x;

    private static int[][] revise_mass_y;

    /**
     * The press_mass arrays hold 7 pending press effects, filled at press_hit.
     */
    private static int[] press_mass_count;

    private static int[] press_mass_color;

    private static int[] press_mass_x;

    private static int[] press_mass_y;

    abstract class TaskBase {
        public static final int CURSOR_TIMER_HALF = 20;

        public static final int CURSOR_TIMER_MAX = 40;

        protected int m_nCursorDrawCnt;

        protected int m_nTaskState;

        public abstract void Draw();

        public abstract void Main();

        public void Init() {
            // State and cursor counter both start again from 0 on every Init.
            this.m_nTaskState = 0;
            this.m_nCursorDrawCnt = 0;
        }

        public abstract boolean onKeyDown(int i, KeyEvent keyEvent);

        public void Resume() {}

        public void SetState(int state) {
            this.m_nTaskState = state;
        }

        public int GetState() {
            return this.m_nTaskState;
        }
    }

    class TaskMain extends TaskBase {
        private boolean m_bChangeMode;

        private int m_nNumLength;

        private int m_nTryNumLength;

        private int m_nTypeAChangeButton;

        private int m_nTypeAPressTime;

        private int[] m_nTmpHint = new int[10];

        private int[] m_nTmpHcorrect = new int[10];

        private int[] m_nNumIndex = new int[8];

        private int[] m_nTryNumIndex = new int[8];

        private Point m_posChange = new Point();

        private Point m_posChangeSub = new Point();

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
            return Main.lp_mode == 1 || Main.lp_mode == 2;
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
                            int bn = (p != 1) ? 1 : 0;
                            if (bn == 1) {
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
                            int bn = (p != 1) ? 1 : 0;
                            if (bn == 1) {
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
                if (Main.lp_mode == 1) {
                    drawGrid(Main.cent_rc.x, Main.cent_rc.y);
                    drawCurrentRect();
                }
            }
            if (Main.lp_mode == 4)
                DrawImageEx(0, 156, getDrawPosX(0), getDrawPosY(-310));
        }

        /**
         * c_mas is indexed with the cursor directly, so both cursor coordinates must be inside the
         * board (not -1) when scene is 1. Any other scene returns 0.
         */
        private int Game_mainKey(int key, int scene, boolean lockFlg) {
            int state0 = 0;
            switch (scene) {
                case 1:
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
                                state0 = 15;
                        } else if (key == 16) {
                            if (Main.c_mas[Main.cursol_y][Main.cursol_x] != 15)
                                state0 = 16;
                        } else if (key == 17 &&
                                Main.c_mas[Main.cursol_y][Main.cursol_x] != 16) {
                            state0 = 17;
                        }
                        // Key 5 cycles: 16 gives 15, 0 gives 16, 15 gives 17. The result is a
                        // request code, not a cell value. Outside lock mode this method never
                        // writes c_mas.
                        if (key == 5) {
                            if (Main.c_mas[Main.cursol_y][Main.cursol_x] == 16)
                                state0 = 15;
                            else if (Main.c_mas[Main.cursol_y][Main.cursol_x] == 0)
                                state0 = 16;
                            else if (Main.c_mas[Main.cursol_y][Main.cursol_x] == 15)
                                state0 = 17;
                        }
                        if (state0 != 0) {
                            int potHit;
                            // The press_mass arrays form a ring of 7 entries. A cell already in
                            // the ring gets no second entry and leaves mark_check unchanged,
                            // though state0 is still returned.
                            for (potHit = 0; potHit < 7; potHit++) {
                                if (Main.press_mass_x[potHit] == Main.cursol_x
                                        && Main.press_mass_y[potHit] == Main.cursol_y)
                                    break;
                            }
                            if (potHit == 7) {
                                Main.press_anime++;
                                Main.press_cnt = 6;
                                Main.press_mass_count[Main.press_hit] = 5;
                                Main.press_mass_color[Main.press_hit] = state0;
                                Main.press_mass_x[Main.press_hit] = Main.cursol_x;
                                Main.press_mass_y[Main.press_hit] = Main.cursol_y;
                                // press_hit wraps over 0 to 6, overwriting the oldest entry.
                                Main.press_hit = (Main.press_hit + 1) % 7;
                                Main.mark_check = state0;
                            }
                        }
                    }
                    break;
            }
            return state0;
        }
    }
}

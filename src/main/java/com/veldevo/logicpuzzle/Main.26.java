package com.veldevo.logicpuzzle;
import android.content.Context;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.Point;
import com.veldevo.BsSDK.Rectangle;

final class Main extends BsCanvas {
    private static int g_nGetPointCheckFlg;
    private static int[][] revise_mass_x;
    private static int[][] revise_mass_y;
    public static int[] _v = new int[100];
    private static int[][] c_mas;
    private static int cursol_x;
    private static int cursol_y;
    private static int mass_x;
    private static int mass_y;
    private static int[][] hint_x;
    private static int[][] hint_y;
    private static int timer_num;
    private static int opening_cnt;
    private static int press_cnt;
    private static int release_cnt;
    private static int center_cnt;
    private static Rectangle cent_rc;
    private static Size m_BlockSize;
    private static Point m_posGameBg;
    private static Point m_posGameTimer;
    private static ObjectBlockBG m_objBlockBg;
    private static ObjectFeed m_objFeed;
    private static Point m_nScreenOffset = new Point();
    public static int m_nGetGp;
    private static int m_nTimeRotate;
    private static Context m_Context;
    private static GameSettings m_GameSettings;
    private static SaveProblemInfo m_saveProblemInfo;
    private BsDrawEx m_bsDrawEx;

    class TaskMain extends TaskBase {
        private int m_nNumLength;
        private int m_nTryNumLength;
        private int[] m_nNumIndex = new int[8];
        private int[] m_nTryNumIndex = new int[8];
        private int[] m_nTmpHint = new int[10];
        private boolean m_bIsCleared;
        private int m_nGetPointFlg;

        private void drawHint(int num, int x, int y, boolean current, boolean bSize15Over) {
            int nImgId;
            if (Main.m_GameSettings.nSkinType == 2) {
                nImgId = 79;
                if (current && Main.m_GameSettings.nGuidBarType != 0) {
                    nImgId = 100;
                }
            } else {
                nImgId = 37;
                if (current && Main.m_GameSettings.nGuidBarType != 0) {
                    nImgId = 58;
                }
            }
            nImgId += num;
            int nSize;
            if (bSize15Over) {
                // enlarged hint cells are drawn at 115% of the normal size
                nSize = (int) (getMasuImageSize(Main.m_BlockSize.w) * 1.15f);
            } else {
                nSize = getMasuImageSize(Main.m_BlockSize.w);
            }
            Main.this.DrawImageEx(0, nImgId, x, y, nSize, nSize, 0);
        }

        private void drawGrid(int x, int y) {
            if (Main.m_GameSettings.nGridType == 1) {
                int lengthX = Main.mass_x * Main.m_BlockSize.w;
                int lengthY = Main.mass_y * Main.m_BlockSize.h;
                int i;
                if (Main.m_GameSettings.nSkinType == 1) {
                    for (i = 1; i < Main.mass_y; i++) {
                        if (i % 5 != 0) {
                            Main.this.DrawImageEx(0, 10, x, (Main.m_BlockSize.h * i) + y, 0, 0, lengthX, Main.TextureInfo[10].h, 0);
                        }
                    }
                    for (i = 1; i < Main.mass_x; i++) {
                        if (i % 5 != 0) {
                            Main.this.DrawImageEx(0, 9, (Main.m_BlockSize.w * i) + x, y, 0, 0, Main.TextureInfo[9].w, lengthY, 0);
                        }
                    }
                }
                for (i = 1; i < Main.mass_y; i++) {
                    if (i % 5 == 0) {
                        Main.this.DrawImageEx(0, 168, x, (Main.m_BlockSize.h * i) + y, 0, 0, lengthX, Main.TextureInfo[168].h, 3);
                    }
                }
                for (i = 1; i < Main.mass_x; i++) {
                    if (i % 5 == 0) {
                        Main.this.DrawImageEx(0, 167, (Main.m_BlockSize.w * i) + x, y, 0, 0, Main.TextureInfo[167].w, lengthY, 1);
                    }
                }
                if (Main.m_GameSettings.nSkinType != 2) {
                    Main.this.DrawImageEx(0, 10, x, y, 0, 0, lengthX, Main.TextureInfo[10].h, 0);
                    Main.this.DrawImageEx(0, 10, x, (Main.m_BlockSize.h * Main.mass_y) + y, 0, 0, lengthX, Main.TextureInfo[10].h, 0);
                    Main.this.DrawImageEx(0, 9, x, y, 0, 0, Main.TextureInfo[9].w, lengthY, 0);
                    Main.this.DrawImageEx(0, 9, (Main.m_BlockSize.w * Main.mass_x) + x, y, 0, 0, Main.TextureInfo[9].w, lengthY, 0);
                }
            }
        }

        private void drawCurrentRect() {
            if (Main.cursol_x != -1 && Main.cursol_y != -1) {
                Main.this.DrawImageEx(0, 19, (Main.cursol_x * Main.m_BlockSize.w) + Main.cent_rc.x, (Main.cursol_y * Main.m_BlockSize.h) + Main.cent_rc.y, Main.m_BlockSize.w + 1, Main.m_BlockSize.h + 1, 0);
            }
        }

        private void drawFeed() {
            Main.this.DrawImageEx(0, 36, Main.this.getDrawPosX(0), Main.this.getDrawPosY(-358));
            int w = Main.m_objFeed.getX();
            if (Main.m_objFeed.getType() == 0) {
                Main.this.DrawImageEx(0, 32, w, Main.m_objFeed.getY(), 3);
                w += Main.TextureInfo[32].w + 6;
                w += drawFeedNum(this.m_nNumIndex, this.m_nNumLength, w, Main.m_objFeed.getY());
                Main.this.DrawImageEx(0, 33, w, Main.m_objFeed.getY(), 3);
                return;
            }
            Main.this.DrawImageEx(0, 34, w, Main.m_objFeed.getY(), 3);
            w += Main.TextureInfo[34].w + 6;
            w += drawFeedNum(this.m_nTryNumIndex, this.m_nTryNumLength, w, Main.m_objFeed.getY());
            Main.this.DrawImageEx(0, 35, w, Main.m_objFeed.getY(), 3);
        }

        private int drawFeedNum(int[] index, int len, int x, int y) {
            int ret = 0;
            int posX = x + (Main.TextureInfo[22].w * len);
            for (int i = 0; i <= len; i++) {
                Main.this.DrawImageEx(0, index[i] + 22, posX, y, 3);
                posX -= Main.TextureInfo[22].w;
                ret += Main.TextureInfo[22].w;
            }
            return ret;
        }

        private void drawTime() {
            Main.this.DrawImageEx(0, 205, Main.m_posGameTimer.x, Main.m_posGameTimer.y);
            Main.this.DrawImageRotateEx(0, 206, Main.m_posGameTimer.x, Main.m_posGameTimer.y, Main.m_nTimeRotate);
            int time = Main.timer_num;
            int[] xOfs = new int[]{25, 47, 69, 91};
            for (int i = 3; i >= 0; i--) {
                Main.this.DrawImageEx(0, (time % 10) + 207, Main.m_posGameTimer.x + xOfs[i], Main.m_posGameTimer.y);
                time /= 10;
            }
        }

        private void drawBG() {
            int bgWNum = (Main.this.getWidth() / Main.TextureInfo[Main._v[41]].w) + 1;
            int bgHNum = (Main.this.getHeight() / Main.TextureInfo[Main._v[41]].h) + 2;
            for (int j = -1; j < bgHNum; j++) {
                for (int i = -1; i < bgWNum; i++) {
                    Main.this.DrawImageEx(0, Main._v[41], (Main.m_posGameBg.x + (Main.TextureInfo[Main._v[41]].w * i)) + Main.m_nScreenOffset.x, (Main.m_posGameBg.y + (Main.TextureInfo[Main._v[41]].h * j)) + Main.m_nScreenOffset.y);
                }
            }
        }

        private void drawOpening() {
            int i;
            Main.this.ArrayDataInit(this.m_nTmpHint, 0);
            if (Main.opening_cnt == 0) {
                Main.m_objBlockBg.draw();
            } else {
                for (i = 0; i < Main.mass_x; i++) {
                    int zn = 0;
                    int hint_number;
                    int j;
                    for (j = 0; j < 10; j++) {
                        hint_number = Main.hint_x[i][j];
                        if (hint_number != 0) {
                            this.m_nTmpHint[zn] = hint_number;
                            zn++;
                        }
                    }
                    if (zn == 0) {
                        this.m_nTmpHint[0] = 0;
                        zn++;
                    }
                    for (j = zn - 1; j >= 0; j--) {
                        if (Main.m_BlockSize.w * j >= Main.release_cnt - Main.m_BlockSize.w) {
                            hint_number = this.m_nTmpHint[j];
                            Main.this.drawHint(hint_number, Main.cent_rc.x + (Main.m_BlockSize.w * i), (Main.cent_rc.y - ((j + 1) * Main.m_BlockSize.h)) + Main.release_cnt, false);
                        }
                    }
                }
                for (i = 0; i < Main.mass_y; i++) {
                    int zn = 0;
                    int hint_number;
                    int j;
                    for (j = 0; j < 10; j++) {
                        hint_number = Main.hint_y[i][j];
                        if (hint_number != 0) {
                            this.m_nTmpHint[zn] = hint_number;
                            zn++;
                        }
                    }
                    if (zn == 0) {
                        this.m_nTmpHint[0] = 0;
                        zn++;
                    }
                    for (j = zn - 1; j >= 0; j--) {
                        if (Main.m_BlockSize.h * j >= Main.press_cnt - Main.m_BlockSize.h) {
                            hint_number = this.m_nTmpHint[j];
                            Main.this.drawHint(hint_number, (Main.cent_rc.x - ((j + 1) * Main.m_BlockSize.w)) + Main.press_cnt, Main.cent_rc.y + (Main.m_BlockSize.h * i), false);
                        }
                    }
                }
            }
            if (Main.center_cnt == 1) {
                for (i = 0; i < Main.mass_y; i++) {
                    for (int j = 0; j < Main.mass_x; j++) {
                        drawBlock(0, (Main.cent_rc.x + (Main.m_BlockSize.w * j)) + Main.revise_mass_x[i][j], (Main.cent_rc.y + (Main.m_BlockSize.h * i)) + Main.revise_mass_y[i][j], false);
                    }
                }
            }
        }

        private void DrawAnswer() {
            int j;
            int i;
            Main.this.m_bsDrawEx.setTexture(2, 1024.0f);
            int px = Main.this.getDrawPosX(0);
            int py = Main.this.getDrawPosY(244);
            for (i = 0; i < 4; i++) {
                Main.this.DrawImageEx(2, 267, px, py);
                py += Main.TextureInfo[267].h;
            }
            Main.this.DrawImageEx(2, 344, px, Main.this.getDrawPosY(220));
            px = Main.this.getDrawPosX(-225);
            py = Main.this.getDrawPosY(244);
            for (j = 0; j < 5; j++) {
                for (i = 0; i < 2; i++) {
                    Main.this.DrawImageEx(2, 343, (i * 456) + px, (j * 24) + py);
                }
            }
            Main.this.DrawImageEx(2, 344, Main.this.getDrawPosX(0), Main.this.getDrawPosY(364));
            int PT_X = -120;
            int nLevel;
            int nLevelX;
            if (this.m_bIsCleared) {
                Main.this.DrawImageEx(2, 417, Main.this.getDrawPosX(PT_X), Main.this.getDrawPosY(320));
            } else if (this.m_nGetPointFlg == 1) {
                int nIdx = 0;
                nLevel = Main.m_saveProblemInfo.GetPackLevel(Main._v[58]);
                if (nLevel == 1) {
                    nIdx = 1;
                } else if (nLevel == 2) {
                    nIdx = 2;
                } else if (nLevel == 3) {
                    nIdx = 3;
                }
                nLevelX = Main.this.getDrawPosX(PT_X) - Main.TextureInfo[269].w;
                Main.this.DrawImageEx(2, nIdx + 269, nLevelX, Main.this.getDrawPosY(320), 5);
                Main.this.DrawImageEx(2, 269, Main.this.getDrawPosX(PT_X), Main.this.getDrawPosY(320), 5);
                Main.this.DrawImageEx(2, 316, Main.this.getDrawPosX(PT_X), Main.this.getDrawPosY(320), 3);
            } else {
                Main.this.DrawImageEx(2, 269, Main.this.getDrawPosX(PT_X), Main.this.getDrawPosY(320), 5);
                Main.this.DrawImageEx(2, 316, Main.this.getDrawPosX(PT_X), Main.this.getDrawPosY(320), 3);
            }
            Main.this.DrawImageEx(2, 433, Main.this.getDrawPosX(80), Main.this.getDrawPosY(320));
            Main.this.DrawImageEx(2, 434, Main.this.getDrawPosX(120), Main.this.getDrawPosY(320));
            Main.this.drawNumber(Main.m_nGetGp, Main.this.getDrawPosX(158), Main.this.getDrawPosY(320));
            Main.this.m_bsDrawEx.render(BsCanvas.getGL());
            Main.this.m_bsDrawEx.render(BsCanvas.getGL());
            Main.this.m_bsDrawEx.setTexture(3, 512.0f);
            Main.this.m_bsDrawEx.draw(Main.this.getDrawPosX(0), Main.this.getDrawPosY(270), 1, 0, Main._v[57], 25, 4);
            Main.this.m_bsDrawEx.render(BsCanvas.getGL());
        }
    }

    abstract class TaskBase {
        public static final int CURSOR_TIMER_HALF = 20;
        public static final int CURSOR_TIMER_MAX = 40;
        protected int m_nCursorDrawCnt;
        protected int m_nTaskState;

        public abstract void Draw();

        public abstract void Main();

        public abstract boolean onKeyDown(int i, KeyEvent keyEvent);

        public void Init() {
            this.m_nTaskState = 0;
            this.m_nCursorDrawCnt = 0;
        }

        public void Resume() {
        }

        public void SetState(int state) {
            this.m_nTaskState = state;
        }

        public int GetState() {
            return this.m_nTaskState;
        }
    }

    public class AutoSaveFile {
        public static final String FILE_NAME_AUTOSAVE = "autosave.dat";
        public static final int FILE_SIZE = 2048;
        private int m_nProblemIdx;

        public void Init() {
            this.m_nProblemIdx = -1;
        }

        public boolean IsExist(Context context) {
            return BsFile.isExist(context, FILE_NAME_AUTOSAVE);
        }

        public void SetProblemIndex(int index) {
            this.m_nProblemIdx = index;
        }

        public int GetProblemIndex() {
            return this.m_nProblemIdx;
        }

        // Layout: problem index, timer, 20x20 cell states, point-check flag (4 bytes each)
        public void Save(Context context) {
            byte[] ucBuf = new byte[FILE_SIZE];
            int nIdx = 0;
            BsFile.intToByte(ucBuf, nIdx, this.m_nProblemIdx);
            nIdx += 4;
            BsFile.intToByte(ucBuf, nIdx, Main.timer_num);
            nIdx += 4;
            for (int i = 0; i < 20; i++) {
                for (int j = 0; j < 20; j++) {
                    BsFile.intToByte(ucBuf, nIdx, Main.c_mas[i][j]);
                    nIdx += 4;
                }
            }
            BsFile.intToByte(ucBuf, nIdx, Main.g_nGetPointCheckFlg);
            nIdx += 4;
            BsFile.write(context, FILE_NAME_AUTOSAVE, ucBuf, ucBuf.length);
        }

        public boolean Load(Context context, boolean bIsIdxOnly) {
            boolean bRet = true;
            byte[] ucBuf = new byte[FILE_SIZE];
            int nRetCode = BsFile.read(Main.m_Context, FILE_NAME_AUTOSAVE, ucBuf, ucBuf.length);
            int nIdx = 0;
            BsFile.byteToInt(ucBuf, 0);
            if (nRetCode == 0) {
                this.m_nProblemIdx = BsFile.byteToInt(ucBuf, nIdx);
                nIdx += 4;
                if (!bIsIdxOnly) {
                    Main.timer_num = BsFile.byteToInt(ucBuf, nIdx);
                    nIdx += 4;
                    int t = Main.timer_num % 3600;
                    Main.m_nTimeRotate = 360 - ((t / 60) * 6);
                    if (Main.m_nTimeRotate <= 0) {
                        Main.m_nTimeRotate = 360;
                    }
                    for (int i = 0; i < 20; i++) {
                        for (int j = 0; j < 20; j++) {
                            Main.c_mas[i][j] = BsFile.byteToInt(ucBuf, nIdx);
                            nIdx += 4;
                        }
                    }
                    Main.g_nGetPointCheckFlg = BsFile.byteToInt(ucBuf, nIdx);
                    nIdx += 4;
                }
            } else if (nRetCode == -1) {
                Delete(context);
                bRet = false;
            }
            return bRet;
        }

        public void Delete(Context context) {
            if (IsExist(context)) {
                BsFile.deleteFile(context, FILE_NAME_AUTOSAVE);
                this.m_nProblemIdx = -1;
            }
        }
    }

    public class AuthorList {
        public static final int LIST_MAX = 10;
        private int m_nListNum;
        private String[] m_strAuthorName = new String[10];
        private int[] m_nAuthorID = new int[10];

        public void Init() {
            ArrayDataInit(this.m_strAuthorName, "");
            ArrayDataInit(this.m_nAuthorID, 0);
            this.m_nListNum = 0;
        }

        public void SetData(int idx, int id, String name) {
            if (idx >= 0 && idx < 10) {
                this.m_nAuthorID[idx] = id;
                this.m_strAuthorName[idx] = new String(name);
                this.m_nListNum++;
            }
        }

        public int GetAuthorID(int idx) {
            if (idx >= 0 && idx < 10) {
                return this.m_nAuthorID[idx];
            }
            return 0;
        }

        public String GetAuthorName(int idx) {
            if (idx >= 0 && idx < 10) {
                return this.m_strAuthorName[idx];
            }
            return null;
        }

        public int GetExistListNum() {
            return this.m_nListNum;
        }
    }
}

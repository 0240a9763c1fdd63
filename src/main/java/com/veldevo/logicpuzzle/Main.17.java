package com.veldevo.logicpuzzle;

import android.content.Context;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;

final class Main extends BsCanvas{

	private static Context			m_Context;
	public static int[]				_v = new int[100];

	private static BsImage[]		image 			= new BsImage[7];
	private static packInfo			m_packInfo;
	private static SaveProblemInfo	m_saveProblemInfo;
	private static AutoSaveFile		m_autoSaveFile;
	private static int[]			m_nSysTextureWidth = new int[20];//font
	private static int[]			m_nSysTextureAuthorWidth = new int[20];//font
	private static int				mass_x, mass_y;

	@SuppressWarnings("unused")
	private static int				m_nBackConnectState;//最終的にWEB接続から戻るモード管理ワーク
	@SuppressWarnings("unused")
	private static boolean			m_bRankingFlag;//ランキング更新を行うかどうか（問題をクリアしたとき：真）（問題選択からProblemView,Rankingに行くとき：偽）
	
	private static BsDialog			m_Dialog;
	private static ObjectBlockBG	m_objBlockBg;

	private static int				m_nReserveConnState;//WEB問い合わせの後どのステートに飛ぶかの予約用

	private BsDrawEx				m_bsDrawEx;

	abstract class TaskBase {
		public static final int CURSOR_TIMER_MAX    = 40;
		public static final int CURSOR_TIMER_HALF   = (CURSOR_TIMER_MAX / 2);


		protected int m_nCursorDrawCnt;
		protected int m_nTaskState;
		public TaskBase(){
		}
		public abstract boolean onKeyDown (int iKeyCode , KeyEvent event);
		public abstract void Main ();
		public abstract void Draw ();
		public void Init() {
			m_nTaskState = 0;
			m_nCursorDrawCnt = 0;
		}
		public void Resume(){}

		public void SetState(int state) {
			m_nTaskState = state;
		}
		public int GetState() {
			return m_nTaskState;
		}
	}

	class TaskProblemSelect extends TaskBase {
		private static final int PRB_SELECT_MENU_MAX									= 5;

		private GameButton m_btnProblemMenu[] = new GameButton[PRB_SELECT_MENU_MAX];


		private byte[][] m_ucThumbData;
		private int m_nPackStartIndex;
		private int m_nNowPage;
		private int m_nNowThumbIdx;
		private int m_nMaxPage;
		private int m_nNextMode;

		private int[] m_nNumIndex;
		private int[] m_nData;
		private int m_nScrollX;

		private void prbSelectStateReturnUpInit(){
			setBlockAnime(2);
			m_nTaskState = 8;
		}
		private void prbSelectStateReturnUp(){
			// The mode only changes after the block animation has finished.
			if(m_objBlockBg.doAnime() != true){
				// A nonzero _v[64] is a one-shot return mode. It is cleared once used.
				if(_v[64]!=0) {
					changeMode(_v[64], 0);
					_v[64] = 0;
				} else {
					changeMode(17, 0);
					_v[50] = -1;
				}
			}
		}
		private void prbSelectStateProblemNoneInit(){
			m_Dialog.setItemCaption(1,m_Context.getString(R.string.cmn_str_err));
			m_Dialog.setItemCaption(2,"\u554f\u984c\u30d5\u30a1\u30a4\u30eb\u304c\u3042\u308a\u307e\u305b\u3093\u3002\n\u554f\u984c\u3092\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u3057\u3066\u4e0b\u3055\u3044\u3002");
			m_Dialog.setItemCaption(8,m_Context.getString(R.string.cmn_str_ok));
			m_Dialog.doShowDialog(1);
			m_nTaskState = 10;
		}
		private void prbSelectStateProblemNone(){
			if(m_Dialog.getStdButtonIndex() == -1){
				m_nNextMode = 19;
				m_nTaskState = 5;
			} else if(m_Dialog.IsCanceled() == true){
				m_nTaskState = 7;
			}
		}

		private void prbSelectStateUseAutoSaveInit(){
			m_Dialog.setItemCaption(1,m_Context.getString(R.string.logic_autosave_title));
			m_Dialog.setItemCaption(2,m_Context.getString(R.string.logic_autosave_message));
			m_Dialog.setItemCaption(8,m_Context.getString(R.string.cmn_str_yes));
			m_Dialog.setItemCaption(32,m_Context.getString(R.string.cmn_str_no));
			m_Dialog.doShowDialog(1);
			m_nTaskState = 13;
		}
		private void prbSelectStateUseAutoSave(){
			// Button -1 is the caption-8 button and -2 is the caption-32 button. The two checks
			// are independent ifs.
			if(m_Dialog.getStdButtonIndex() == -1){
				GoToGame();
				changeMode(8, 0);
			}
			if((m_Dialog.getStdButtonIndex() == -2) || (m_Dialog.IsCanceled() == true)){
				// Declining discards the autosave and resets the selection before replaying the
				// block animation.
				m_nPackStartIndex = 0;
				_v[58] = 0;
				_v[49] = 0;
				_v[59] = 0;
				m_autoSaveFile.Delete(m_Context);
				setBlockAnime(1);
				m_nTaskState = 3;
			}
		}

		private void prbSelectStateGetTryclearInit() {
			//この画面に戻る処理
			if (m_bRankingFlag) {
				m_nBackConnectState = 80;
			} else {
				m_nReserveConnState = 80;
			}
			m_nNextMode = 8;
			m_nTaskState = 5;
		}
		private void prbSelectStateGetTryclear() {
			int nTryNum = 0;
			int nClearNum = 0;
			boolean bEnd = false;

			switch(BsHttp.get().getState()){
			case 2:
			case 4:		//通信エラー・キャンセル
				bEnd = true;
				break;
			case 1:
				//通信OK
				String strData = new String(BsHttp.get().getString());
				if (strData != null) {
					// Success needs exactly three fields with "1" first. Any other reply still
					// ends the wait but saves nothing.
					String[] strLine = strData.trim().split(",\n", 10);
					//Success check
					if (strLine.length == 3 && strLine[0].equals("1")) {
						//成功
						nTryNum = ATOI(strLine[1]);
						nClearNum = ATOI(strLine[2]);
						m_saveProblemInfo.SetPointFlg(_v[58], nTryNum, nClearNum);
						m_saveProblemInfo.FileSave(m_Context);
					}
					bEnd = true;
				}
				break;
			}
			// In any other HTTP state the request is still running, so this is polled again next
			// frame.
			if(bEnd) {
				closeConnectDialog();
				m_nNextMode = 8;
				m_nTaskState = 5;
			}

		}
		private void prbSelectStateTrialHelpInit(){
			m_Dialog.setItemCaption(1,m_Context.getString(R.string.logic_trial_help_title));
			m_Dialog.setItemCaption(2,m_Context.getString(R.string.logic_trial_help_message));
			m_Dialog.setItemCaption(8,m_Context.getString(R.string.cmn_str_ok));
			m_Dialog.doShowDialog(1);
			m_nTaskState = 17;
		}
		private void prbSelectStateTrialHelp(){
			if(m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() == true){
				m_nTaskState = 4;
			}
		}

		public void ClearPackInfo(){
			if(image[3] != null) {
				image[3].release();
				image[3] = null;
			}
			// The old texture is released first, then a fresh 512 texture is created for the text
			// strips.
			image[3] = BsImage.createImage(512);
			ArrayDataInit(m_nSysTextureWidth, 0);
			ArrayDataInit(m_nSysTextureAuthorWidth, 0);
			// Needs at least 20 thumbnail rows in m_ucThumbData.
			for (int i = 0 ; i < 20 ; i ++)	ArrayDataInit(m_ucThumbData[i], (byte)0);
			m_nNowThumbIdx = 0;
		}


		public void LoadPackData(int idx, boolean thumbFlg) {
			//nBuf用
			int[] nBuf = new int[1];
			//*
			int splitter3_length = "*".length();

			//パックデータ(.dat)を読み込む
			byte[] ucLogicBuf = new byte[2048];

			// At most 2048 bytes are read. The string below is built from the whole buffer,
			// including any unused bytes.
			BsFile.read(m_Context, m_saveProblemInfo.GetPackID(idx) +".dat", ucLogicBuf, ucLogicBuf.length);

			String strLogicBuf = new String(ucLogicBuf);
			String strData[] = strLogicBuf.split("\n", 100);
			getPackInfo(strLogicBuf);


			//answer title
			m_nSysTextureWidth[m_nNowThumbIdx] = createStringTexture(m_packInfo.answer, 1, m_nNowThumbIdx*19);

			if(thumbFlg){
				m_nSysTextureAuthorWidth[m_nNowThumbIdx] = createStringTexture(m_packInfo.author,300, m_nNowThumbIdx*19 + 1);


				int nIndex = 0;

				//data
				String strLine = strData[12];
				//*の前のnumを読み取る
				strLine = getNextInt(strLine,strLine,nBuf,"*",splitter3_length);
				// This drops the separator left before the height, so the text after "*" is parsed
				// as mass_y.
				strLine = strLine.substring(1);
				mass_x = nBuf[0];
				mass_y = Integer.valueOf(strLine);

				for(int row = 0; row < mass_y ; row++){
					// Grid rows start at file line 13. Each row loses its first character, then
					// holds one character per cell, each followed by one separator character. The
					// last cell skips the advance.
					strLine = strData[row + 13];
					strLine = strLine.substring(1);
					for(int j = 0; j < mass_x; j ++){
						//デスティネーションに移し変える
						String buf_p = strLine.substring(0,1);
						buf_p = HtoD(buf_p);
						// Cells are packed row-major with a stride of mass_x and no padding to 20.
						// The second DrawThumb wraps on mass_x for this reason.
						m_ucThumbData[m_nNowThumbIdx][nIndex] = Byte.valueOf(buf_p);
						if(j == (mass_x -1) == false) strLine = strLine.substring(2);
						nIndex++;
					}
				}
			}
			// This advances even when thumbFlg is false, so slot numbers always follow call order.
			// ClearPackInfo resets it to 0.
			m_nNowThumbIdx++ ;
		}

		private void DrawButton() {
			for (int i=0 ; i<PRB_SELECT_MENU_MAX ; i++) {
				if ( (m_btnProblemMenu[i] != null) && m_btnProblemMenu[i].isEnable() ) {
					// Only buttons 0 to 2 are drawn here. Buttons 3 and 4 are the arrows drawn by
					// DrawLRCursor.
					if(i <= 2){
						DrawImageEx(2, m_btnProblemMenu[i].getTextureID(), m_btnProblemMenu[i].getX(), m_btnProblemMenu[i].getY());
						DrawImageEx(2, 299 + i, m_btnProblemMenu[i].getX(), m_btnProblemMenu[i].getY());
					}
				}
			}
		}

		private void DrawThumb(int index, int indexAdd, int x, int y, int add) {
			int nLineX = 0;
			int	nLineY = 0;
			int	nStatus;

			nStatus = m_saveProblemInfo.GetPackStatus(index + indexAdd);
			if((nStatus == 3) ||
					(nStatus == 4)){
				// This overload assumes 20-wide rows and 400 cells at 10 pixels each.
				for (int i = 0; i < (20*20); i++) {
					if(m_ucThumbData[indexAdd][i] != 0){
						// A stored value of 0 means an empty cell. Any other value v selects tile
						// image v-1+345.
						DrawImageEx(2, m_ucThumbData[indexAdd][i] - 1 +345, nLineX * 10 + x, nLineY * 10 + y, 0);
					}
					nLineX++;
					if (nLineX >= 20) { 
						nLineX=0;
						nLineY++; 
					} 
				}
				if(nStatus == 3){
					DrawImageEx(2, 417, getDrawPosX(0) + add, getDrawPosY(-130));
				}
			} else {
				if(nStatus == 1){
					DrawImageEx(2, 364, getDrawPosX(0) + add, getDrawPosY(-35));
				}else if(nStatus == 2){
					DrawImageEx(2, 365, getDrawPosX(0) + add, getDrawPosY(-35));
				}
			}
		}

		private void DrawThumb(int index, int indexAdd, int x, int y, int add,int mass_x, int mass_y, boolean bSize15Over){
			float nLineX = 0.0f;
			float	nLineY = 0.0f;
			int  nMassMax;
			int	 nStatus;
			float thumb_w,thumb_h;

			nStatus = m_saveProblemInfo.GetPackStatus(index + indexAdd);
			if((nStatus == 3) ||
					(nStatus == 4)){

				if(bSize15Over){
					nMassMax = mass_x * mass_y;
					thumb_w = 7.5f;
					thumb_h = 7.5f;
				}
				else{
					nMassMax = 225;
					thumb_w = 10.0f;
					thumb_h = 10.0f;
				}

				// Below the size limit, 225 cells are walked whatever the grid size. Cells past
				// mass_x*mass_y are expected to be 0, as ClearPackInfo leaves them, so nothing is
				// drawn for them.
				for (int i = 0; i < nMassMax; i++) {
					if(m_ucThumbData[indexAdd][i] != 0){
						// The float step keeps 7.5-pixel cells from drifting. For example, column
						// 3 lands at (int)22.5 = 22.
						DrawImageEx(2, m_ucThumbData[indexAdd][i] - 1 +345, (int)(nLineX * thumb_w) + x, (int)(nLineY * thumb_h) + y, 0);
					}
					nLineX++;
					if (nLineX >= mass_x) { 
						nLineX=0.0f;
						nLineY++; 
					} 
				}
				if(nStatus == 3){
					DrawImageEx(2, 417, getDrawPosX(0) + add, getDrawPosY(-128));
				}
			} else {
				if(nStatus == 1){
					DrawImageEx(2, 364, getDrawPosX(0) + add, getDrawPosY(-35));
				}else if(nStatus == 2){
					DrawImageEx(2, 365, getDrawPosX(0) + add, getDrawPosY(-35));
				}
			}
		}

		private void DrawProblemInfo() {
			int nLinePosX =  getDrawPosX(0);
			int nSetIndex;
			int nAddPosX;
			int nStartI = m_nNowPage - 1;
			int nEndI = m_nNowPage + 1;
			int gauge_x, gauge_y;

			// In these states only the current page is drawn. Otherwise its neighbours are drawn
			// too, so they can scroll in.
			if( ((1 <= m_nTaskState) && (m_nTaskState <= 3))
					||((5 <= m_nTaskState) && (m_nTaskState <= 8))
					||((14 <= m_nTaskState) && (m_nTaskState <= 15))
					||(m_nTaskState == 11)){
				nStartI = m_nNowPage;
				nEndI = m_nNowPage;
			}

			for(int i = nStartI; i <= nEndI; i++){
				nSetIndex = i;
				// Pages wrap around. Page -1 shows the last page one screen (480) to the left of
				// page 0, and a page past the end shows page 0 after the last one. For example,
				// with m_nMaxPage 2, i = 3 draws page 0 at m_nScrollX + 1440.
				if(nSetIndex < 0){
					nSetIndex = m_nMaxPage;
					nAddPosX = m_nScrollX - 480;
				}else if(nSetIndex > m_nMaxPage){
					nSetIndex = 0;
					nAddPosX = m_nScrollX + (m_nMaxPage +1)*480;
				}else{
					nAddPosX = m_nScrollX + nSetIndex * 480;
				}

				//classA~B
				DrawImageEx(2, 360 + m_saveProblemInfo.GetPackLevel(m_nPackStartIndex + nSetIndex) - 1, getDrawPosX(0) + nAddPosX, getDrawPosY(-341));

				//problem id #:
				DrawImageEx(2, 296, getDrawPosX(-107) + nAddPosX, getDrawPosY(-304));
				DrawNum(getDrawPosX(80) + nAddPosX, getDrawPosY(-304), m_saveProblemInfo.GetPackID(m_nPackStartIndex + nSetIndex), 8);
				DrawImageEx(2, 375, nAddPosX + nLinePosX, getDrawPosY(-288));

				//answer title
				DrawImageEx(2, 313, getDrawPosX(-127) + nAddPosX, getDrawPosY(-270));
				if((m_saveProblemInfo.GetPackStatus(m_nPackStartIndex + nSetIndex) != 3) &&
						(m_saveProblemInfo.GetPackStatus(m_nPackStartIndex + nSetIndex) != 4)){
					DrawImageEx(2, 312, getDrawPosX(58) + nAddPosX, getDrawPosY(-270));
				}
				DrawImageEx(2, 375, nAddPosX + nLinePosX, getDrawPosY(-252));

				//size
				DrawImageEx(2, 298, getDrawPosX(-116) + nAddPosX, getDrawPosY(-234));
				//problem x
				DrawNum(getDrawPosX(40) + nAddPosX, getDrawPosY(-234), m_saveProblemInfo.GetMassX(m_nPackStartIndex + nSetIndex), 2);
				//"x"
				DrawImageEx(2, 295, getDrawPosX(62) + nAddPosX, getDrawPosY(-234));
				//problem y
				DrawNum(getDrawPosX(104) + nAddPosX, getDrawPosY(-234), m_saveProblemInfo.GetMassY(m_nPackStartIndex + nSetIndex), 2);
				DrawImageEx(2, 375, nAddPosX + nLinePosX, getDrawPosY(-216));

				//クリア状況
				DrawImageEx(2, 374, getDrawPosX(-107) + nAddPosX, getDrawPosY(-198));
				DrawNum(getDrawPosX(84) + nAddPosX, getDrawPosY(-198), m_saveProblemInfo.GetClearNum(m_nPackStartIndex + nSetIndex), 8);
				DrawImageEx(2, 314, getDrawPosX(104) + nAddPosX, getDrawPosY(-198));

				DrawImageEx(2, 375, nAddPosX + nLinePosX, getDrawPosY(-180));

				//author
				DrawImageEx(2, 288, getDrawPosX(-127) + nAddPosX, getDrawPosY(-162));
				DrawImageEx(2, 375, nAddPosX + nLinePosX, getDrawPosY(-144));
				//サムネイルの表示
				gauge_x = m_saveProblemInfo.GetMassX(m_nPackStartIndex + nSetIndex);
				gauge_y = m_saveProblemInfo.GetMassY(m_nPackStartIndex + nSetIndex);
				if((gauge_x > 15) || (gauge_y > 15)){
					DrawThumb(m_nPackStartIndex, nSetIndex, nAddPosX + getDrawPosX(-75), getDrawPosY(-110), nAddPosX, gauge_x, gauge_y, true);}
				else{
					DrawThumb(m_nPackStartIndex, nSetIndex, nAddPosX + getDrawPosX(-75), getDrawPosY(-110), nAddPosX, gauge_x, gauge_y, false);}
			}
		}

		private void DrawNum(int x, int y, int num, int max) {
			int nLength;
			int nWidth;
			ArrayDataInit(m_nNumIndex, 0);
			nLength = calcNumIndex(m_nNumIndex, num, max);
			nWidth = TextureInfo[269].w;
			// The value returned by calcNumIndex is used as the last filled index. Digits are
			// drawn right to left, moving one digit width each time.
			for( int i = 0; i <= nLength; i++){
				DrawImageEx(2, m_nNumIndex[i] + 269, x, y);
				x -= nWidth;
			}
		}
		private void DrawLRCursor() {
			// The arrows blink, shown only while the counter is at CURSOR_TIMER_HALF (20) or
			// above.
			if(m_nCursorDrawCnt >= CURSOR_TIMER_HALF){
				if(m_btnProblemMenu[3].isEnable()) DrawImageEx(2, 367, getDrawPosX(-188), getDrawPosY(-140));
				if(m_btnProblemMenu[4].isEnable()) DrawImageEx(2, 368, getDrawPosX(188), getDrawPosY(-140));
			}
		}
		private void DrawPageInfo(){
			int nStartX;
			int nStartY;
			int nAdd;
			int nLength;
			int nNowPage;
			int nTotalPage;

			nStartX = getDrawPosX(41);
			nStartY = getDrawPosY(58);
			// Centre-to-centre gap between a digit and the slash.
			nAdd = (TextureInfo[269].w/2 + TextureInfo[294].w/2);
			//総ページ数
			nTotalPage = m_nMaxPage + 1;
			ArrayDataInit(m_nData, 0);
			nLength = calcNumIndex(m_nData, nTotalPage, 6);
			for(int i = 0; i <= nLength; i++){
				DrawImageEx(2, m_nData[i] + 269, nStartX, nStartY);
				if(i != nLength) nStartX -= TextureInfo[269].w;
			}
			// With a single digit no shift happened in the loop, so one width is added here to
			// keep the slash position consistent.
			if(nLength == 0) nStartX -= TextureInfo[269].w;

			//スラッシュ
			nStartX -= nAdd;
			DrawImageEx(2, 294, nStartX, nStartY);

			//現在ページ
			nStartX -= nAdd;
			nNowPage = m_nNowPage + 1;
			ArrayDataInit(m_nData, 0);
			nLength = calcNumIndex(m_nData, nNowPage, 6);
			for(int i = 0; i <= nLength; i++){
				DrawImageEx(2, m_nData[i] + 269, nStartX, nStartY);
				nStartX -= TextureInfo[269].w;
			}
		}

		private void DrawSystemFont(){
			int nAddPosX;
			int nStartI = m_nNowPage - 1;
			int nEndI = m_nNowPage + 1;
			int nSetIndex;

			// Slot 3 with size 512 matches image[3] created in ClearPackInfo.
			m_bsDrawEx.setTexture(3,512f);
			// This state list is separate from the one in DrawProblemInfo.
			if( ((1 <= m_nTaskState) && (m_nTaskState <= 3))
					||((5 <= m_nTaskState) && (m_nTaskState <= 8))
					||(m_nTaskState == 11)){
				nStartI = m_nNowPage;
				nEndI = m_nNowPage;
			}

			for(int i = nStartI; i <= nEndI; i++){
				nSetIndex = i;
				if(nSetIndex < 0){
					nSetIndex = m_nMaxPage;
					nAddPosX = m_nScrollX - 480;
				}else if(nSetIndex > m_nMaxPage){
					nSetIndex = 0;
					nAddPosX = m_nScrollX + (m_nMaxPage +1)*480;
				}else{
					nAddPosX = m_nScrollX + nSetIndex * 480;
				}

				if((m_saveProblemInfo.GetPackStatus(m_nPackStartIndex + nSetIndex) == 3) ||
						(m_saveProblemInfo.GetPackStatus(m_nPackStartIndex + nSetIndex) == 4)){
					m_bsDrawEx.draw(getDrawPosX(60) + nAddPosX, getDrawPosY(-270),
							1 , nSetIndex * 19,
							m_nSysTextureWidth[nSetIndex], 19,
							4);
				}
				m_bsDrawEx.draw(getDrawPosX(62) + nAddPosX, getDrawPosY(-162),
						300 , nSetIndex * 19 +1,
						m_nSysTextureAuthorWidth[nSetIndex], 19,
						4);
			}
			m_bsDrawEx.render(getGL());
		}
	}

}

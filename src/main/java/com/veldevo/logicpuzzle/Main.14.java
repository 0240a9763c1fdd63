package com.veldevo.logicpuzzle;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;
import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

/**
 * Owns the problem-download menu task. Shared touch state and settings live in static fields, so
 * only one such task can read them correctly at a time.
 */
final class Main extends  BsCanvas {

	private static int level;
	private static Context m_Context;
	private static AuthorList m_authorList;
	private static DownLoadCnf m_downloadCnf;
	private static int m_nBeganIdx;
	private static int m_nMovedIdx;
	private static int m_nSelectedIdx;
	private static int m_nTouchAction;
	private static ObjectBlockBG m_objBlockBg;
	private static SaveProblemInfo m_saveProblemInfo;
	private static byte m_xwordClearCheck;
	public static int[] _v = new int[100];
	private static Point m_nTouchPos = new Point();
	private static Point m_nBeganPoint = new Point();
	private static Point m_nMovedPoint = new Point();
	private static int[] stage_clr = new int[6];
	private static packInfo m_packInfo;
	private int m_xwordList_length;
	private BsDrawEx m_bsDrawEx;

	abstract class TaskBase{
		public static final int CURSOR_TIMER_HALF = 20;
		/**
		 * Works out to 40 frames, twice CURSOR_TIMER_HALF.
		 */
		public static final int CURSOR_TIMER_MAX = CURSOR_TIMER_HALF*2;

		protected int	m_nTaskState;
		protected int	m_nCursorDrawCnt;

		/**
		 * Resets to state 0, so the next Main call rebuilds the task from scratch.
		 */
		public void Init(){
			m_nTaskState = 0;
			m_nCursorDrawCnt = 0;
		}
		public void Resume(){

		}

		public void SetState(int nState){
			m_nTaskState = nState;
		}
		public int GetState(){
			return m_nTaskState;
		}

		public abstract void Main();
		public abstract void Draw();
		public abstract boolean onKeyDown(int keyCode, KeyEvent event);
	}

	class TaskProblemDownload extends TaskBase{

		//テーブル
		private final int[] DLNumTable = {1, 3, 5};

		private String m_strDlData;
		private String m_strDebugList;

		private int m_nNextMode;
		private boolean m_bGetAuthorFlg;
		private boolean m_bDLAfterFlg;

		private GameButton m_btnDlMenu[] = new GameButton[13];

		private int m_nNetState;

		public void Draw(){
			screenClear();
			
			BsCanvas.getGL().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			m_bsDrawEx.setTexture(2, 1024);
			
			commonDrawLineBg();

			DrawMenuString();

			DrawImageEx(2, 268, getDrawPosX(0), getDrawPosY(231));

			DrawButton();

			m_objBlockBg.draw();

			// サブタイトル
			if(m_nTaskState >= 3 && m_nTaskState <= 17){
				if(m_nTaskState != 6 && m_nTaskState != 7){
					DrawSubTitle();
				}
			}

			m_bsDrawEx.render(BsCanvas.getGL());
		}


		public boolean onKeyDown(int keyCode, KeyEvent event){
			boolean bResult = false; 

			switch(keyCode){
			// 82 and 4 are the Android MENU and BACK key codes.
			case 82:
				//OPEN OPTIONS MENU
				((Activity)m_Context).openOptionsMenu();
				bResult = true;
				break;
			case 4:
				// BACK is consumed in every state but only acts on the open menu (state 3); it
				// starts the return fade.
				if(m_nTaskState == 3){
					//バックキー
					m_nTaskState = 6;
				}
				bResult = true;
				break;
			default:
				break;
			}

			return bResult;
		}


		private void touchAction(){
			if(BsTouchSynchronizer.isDownEvent(m_nTouchAction)){
				//タッチ開始
				if(m_nBeganPoint.x == -1 && m_nBeganPoint.y == -1){
					//タッチしたボタンを判定
					int nIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);

					if(nIdx != -1){
						// Buttons 10, 0 and 1 fire on release. Every other button fires at once on
						// touch-down.
						if(nIdx == 10 || nIdx == 0 || nIdx == 1 ){
							//離した時に決定するボタンの場合
							m_nBeganIdx = nIdx;
							m_nMovedIdx = nIdx;

							m_nBeganPoint.x = m_nTouchPos.x;
							m_nBeganPoint.y = m_nTouchPos.y;
						}
						else{
							changeParam(nIdx);
						}
					}
				}
				else{
					//無効なタッチ情報を受け取った場合、いったん仕切りなおし
					ResetMenuIndex();
					ResetTouchPoint();
				}
			}
			else if(BsTouchSynchronizer.isMoveEvent(m_nTouchAction)){
				//タッチ中
				if(m_nBeganIdx == 10 || m_nBeganIdx == 0 || m_nBeganIdx == 1 ){
					//離した時に決定するボタン
					if(m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1){
						m_nMovedPoint.x = m_nTouchPos.x;	
						m_nMovedPoint.y = m_nTouchPos.y;	

						int nIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
						// Sliding off the pressed button cancels its highlight. Sliding back onto
						// it re-arms it.
						if(nIdx == m_nBeganIdx){	
							m_nMovedIdx = m_nBeganIdx;
						}
						else{
							clearHitFlg();
							m_nMovedIdx = -1;
						}
					}
				}
			}
			else if(BsTouchSynchronizer.isUpEvent(m_nTouchAction)){
				//タッチ解除
				if(m_nBeganIdx == 10 || m_nBeganIdx == 0 || m_nBeganIdx == 1 ){
					//離した時に決定するボタン
					if(m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1){
						int nIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
						// Fires only if the finger is released over the same button it went down
						// on.
						if(nIdx == m_nBeganIdx){
							playSE(8);

							m_nSelectedIdx = nIdx;

							switch(nIdx){
							case 10:
								//問題をダウンロード
								if(m_saveProblemInfo.GetPackNum() + DLNumTable[m_downloadCnf.sumID] > 700){
									//これ以上問題をダウンロードできません
									m_nTaskState = 16;
								}
								else{
									m_nTaskState = 8;
								}
								break;
							case 0:
								//ダウンロード数の選択を一つ戻す
								--m_downloadCnf.sumID;
								if(m_downloadCnf.sumID < 0){
									m_downloadCnf.sumID = 2;
								}
								// Slots 70 to 74 of _v hold the menu choices, and save() keeps
								// them across sessions.
								_v[70] = m_downloadCnf.sumID;
								save();
								break;
							case 1:
								//ダウンロード数の選択を一つ進める
								++m_downloadCnf.sumID;
								if(m_downloadCnf.sumID > 2){
									m_downloadCnf.sumID = 0;
								}
								_v[70] = m_downloadCnf.sumID;
								save();
								break;
							}
						}
						else{
							ResetMenuIndex();
						}
					}
				}

				// Every up event ends the gesture, whether it hit a button or not.
				clearHitFlg();
				ResetTouchPoint();
			}
		}



		private void clearHitFlg(){
			for(int i=0; i<13; i++){
				if(m_btnDlMenu[i] != null){
					m_btnDlMenu[i].clearHit();
				}
			}
		}

		private int checkHitButton(int nPosX, int nPosY){
			int i=0;

			for(i=0; i<13; i++){
				if(m_btnDlMenu[i] != null){
					// Release buttons use the two-argument hit test; toggle buttons pass false to
					// the three-argument form.
					if(i == 10 || i == 0 || i == 1){
						//離した時に決定するボタン
						if(m_btnDlMenu[i].isHit(nPosX, nPosY)){
							return i;
						}
					}
					else{
						//パラメーター切り替えボタン
						if(m_btnDlMenu[i].isHit(nPosX, nPosY, false)){
							return i;
						}
					}
				}
			}

			return -1;
		}



		/**
		 * パラメーター変更ボタンがタッチされた場合のパラメーター切り替え処理
		 * 
		 */
		private void changeParam(int nButtonIdx){

			playSE(8);

			switch (nButtonIdx) {
			// Buttons come in pairs. Texture 258 marks the chosen side and 257 the other, so every
			// case must update both buttons of its pair.
			case 2:
				m_downloadCnf.newData = 0;
				m_btnDlMenu[2].setTextureID(258);
				m_btnDlMenu[3].setTextureID(257);
				break;
			case 3:
				m_downloadCnf.newData = 1;
				m_btnDlMenu[2].setTextureID(257);
				m_btnDlMenu[3].setTextureID(258);
				break;
			case 4:
				// Level -1 means no level filter. Pressing 4 switches from -1 to 1, then cycles 1,
				// 2, 3.
				if (m_downloadCnf.level == -1) {
					m_downloadCnf.level = 1;
				}
				else {
					m_downloadCnf.level++;
					if (m_downloadCnf.level > 3) {
						m_downloadCnf.level = 1;
					}
				}
				m_btnDlMenu[4].setTextureID(258);
				m_btnDlMenu[5].setTextureID(257);
				break;
			case 5:
				m_downloadCnf.level = -1;
				m_btnDlMenu[4].setTextureID(257);
				m_btnDlMenu[5].setTextureID(258);
				break;
			case 6:
				// Author selection goes through state 4 if the list is already fetched, or state
				// 12 to fetch it first.
				if (m_bGetAuthorFlg == true) {
					//作者リストが取得済みの場合
					m_nTaskState = 4;
				}
				else {
					//作者リストが未取得の場合
					m_nTaskState = 12;
				}
				m_btnDlMenu[6].setTextureID(258);
				m_btnDlMenu[7].setTextureID(257);
				break;
			case 7:
				m_downloadCnf.nameID = -1;
				m_btnDlMenu[6].setTextureID(257);
				m_btnDlMenu[7].setTextureID(258);
				break;
			case 8:
				m_downloadCnf.clear = 0;
				m_btnDlMenu[8].setTextureID(258);
				m_btnDlMenu[9].setTextureID(257);
				break;
			case 9:
				m_downloadCnf.clear = 1;
				m_btnDlMenu[8].setTextureID(257);
				m_btnDlMenu[9].setTextureID(258);
				break;
			case 11:
				m_downloadCnf.gaugeType = 0;
				m_btnDlMenu[11].setTextureID(258);
				m_btnDlMenu[12].setTextureID(257);
				break;
			case 12:
				m_downloadCnf.gaugeType = 1;
				m_btnDlMenu[11].setTextureID(257);
				m_btnDlMenu[12].setTextureID(258);
				break;
			}

			_v[71] = m_downloadCnf.newData;
			_v[72] = m_downloadCnf.level;
			_v[73] = m_downloadCnf.clear;
			_v[74] = m_downloadCnf.gaugeType;
			save();
		}

		/**
		 * Expects "1,\n<count>,\n<id>,<id>,...". Returns -1 on bad input, 0 for an empty list, and
		 * 1 once the download can start.
		 */
		private int checkListString(String strData){
			int i;
			int splLength;		// 分割文字の長さ
			int return_point = 0;
			String p;
			String temp_p;

			if(strData.substring(0, 1).equals("1") != true){
				return -1;
			}

			p = strData;

			splLength = ",\n".length();

			if(p == null){
				return -1;
			}

			// Skips the leading "1,\n" (status plus the 2-character separator). For example,
			// "1,\n3,\n12,34,56" leaves "3,\n12,34,56" and gives packSum 3.
			p = p.substring(splLength + 1);

			return_point = p.indexOf(",\n");

			temp_p = p.substring(0, return_point);

			p = p.substring(return_point);

			m_downloadCnf.packSum = Integer.parseInt(temp_p);

			// 問題のリストが存在するかチェック
			if(m_downloadCnf.packSum <= 0){
				return 0;
			}

			// リストの長さを超えるID数は不正
			if(m_downloadCnf.packSum > p.length()){
				return -1;
			}

			// ID保存配列を作成
			m_downloadCnf.packID = null;
			m_downloadCnf.packID = new int[m_downloadCnf.packSum];

			if(p == null){
				return -1;
			}

			// ID部分を解読
			int pos = 0;
			pos = splLength;
			p = p.substring(pos);

			int[] d = { 0 };
			for(i = 0; i < m_downloadCnf.packSum; i++)
			{
				p = getNextInt(p, p, d, ",", 1).substring(1);
				m_downloadCnf.packID[i] = d[0];
			}

			// ダウンロード実行状態へ
			m_downloadCnf.connectState = 1;
			m_downloadCnf.startTime = GETTIMEMS();

			return 1;
		}


		private int checkPackData(String strData){
			int name;
			byte[] ucBuf;
			int length;

			// The first byte is a status code. '0' rejects the file without writing anything.
			m_xwordClearCheck = strData.getBytes()[0];

			ucBuf = strData.getBytes();

			if(m_xwordClearCheck == '0'){
				//不正なファイル
				return 0;
			}

			length = ucBuf.length;

			// connectCount picks which listed ID this response belongs to, so it must stay below
			// packSum.
			name = m_downloadCnf.packID[m_downloadCnf.connectCount];

			// An existing file for the same ID is replaced, not appended to.
			if(BsFile.isExist(m_Context, name + ".dat") == true){
				BsFile.deleteFile(m_Context, name + ".dat");
			}
			BsFile.write(m_Context, name + ".dat", ucBuf, ucBuf.length);


			if(length > 0){			// 取得したデータが空ならパック情報を登録しない
				int i;

				for(i = 0; i < 6; i++){
					stage_clr[i] = 0;
				}
				// Status '2' marks all six stages as cleared.
				if(m_xwordClearCheck == '2'){
					for(i = 0; i < 6; i++){
						stage_clr[i] = 1;
					}
				}
				//======================================================
				int nIndex = m_saveProblemInfo.GetPackNum();
				int nClearCode = 0;
				int nPointFlg = 0;
				switch (m_xwordClearCheck) {
				case '1':
					nClearCode = 1;
					break;
				case '2':
					nClearCode = 2;
					break;
				case '3':
					nClearCode = 3;
					nPointFlg = 1;
					break;
				case '4':
					nClearCode = 4;
					break;
				default:
					break;
				}

				Calendar c = Calendar.getInstance();
				int nAddedDate = 0;
				// Packs the date as year<<16, month<<8, day. Calendar months start at 0, hence the
				// +1. For example, month 3 day 7 sets the low 16 bits to 0x0307.
				nAddedDate += c.get(Calendar.YEAR) << 16;
				nAddedDate += (c.get(Calendar.MONTH) + 1) << 8;
				nAddedDate += c.get(Calendar.DAY_OF_MONTH);

				//Pack情報を取得
				getPackInfo(strData);

				m_saveProblemInfo.SetData(nIndex, name, m_packInfo.level, nAddedDate, m_packInfo.limittime, nClearCode, 
						m_packInfo.myBestTime, nPointFlg, m_packInfo.tryNum, m_packInfo.clearNum, m_packInfo.x, m_packInfo.y);
				m_saveProblemInfo.AddPackNum();
				m_saveProblemInfo.FileSave(m_Context);
				//======================================================

				m_xwordList_length++;


				m_downloadCnf.connectCount++;
				m_downloadCnf.startTime = GETTIMEMS();
				// Returns 1 when every listed pack is stored. Otherwise it clears connectInit and
				// returns 2 so the next pack gets a new connection.
				if(m_downloadCnf.connectCount >= m_downloadCnf.packSum){
					//すべてのダウンロードが完了した場合
					return 1;
				}else{
					m_downloadCnf.connectInit = false;
					//まだ接続待ち状態に戻す
					return 2;
				}
			}

			return 0;
		}

		private int checkAuthorData(String strData){
			String[] strLine;
			// Needs at least four parts: status "1", count, a comma list of IDs, and a comma list
			// of names. Each list splits into at most 32 entries.
			strLine = strData.split(",\n", 20);

			if(strLine.length > 3){
				if(strLine[0].equals("1") == true){
					//成功

					int nListLength = ATOI(strLine[1]);
					int nCount = 2;

					// 作者リストが存在するか
					if(nListLength <= 0){
						return 0;
					}

					//ユーザーIDを解析
					String[] strIDs = strLine[nCount++].split(",", 32);

					//ユーザー名を解析
					String[] strNames = strLine[nCount++].split(",", 32);

					// A count larger than either list rejects the whole response before any entry
					// is written.
					if(nListLength > strIDs.length || nListLength > strNames.length){
						return 0;
					}

					for(int i = 0; i < nListLength; i++){
						int nID = ATOI(strIDs[i]);
						m_authorList.SetData(i, nID, strNames[i]);
					}

					return 1;
				}
			}

			return 0;
		}


		//ダウンロードメニュー
		private void prbDlStateInit(){
			m_nNextMode = 0;
			m_nNetState = 0;
			m_strDlData = "";
			m_strDebugList = "";
			m_bGetAuthorFlg = false;
			m_bDLAfterFlg = false;

			m_objBlockBg.init();

			// Restores the last saved choices from _v before the buttons are laid out, so each
			// pair shows the saved side.
			m_downloadCnf.sumID = _v[70];
			m_downloadCnf.newData = _v[71];
			m_downloadCnf.level = _v[72];
			m_downloadCnf.clear = _v[73];
			m_downloadCnf.gaugeType = _v[74];


			// Every slot 0..12 must already hold a button here, since set is called on each one.
			m_btnDlMenu[0].set(getDrawPosX(-51), getDrawPosY(-256), TextureInfo[261].w, TextureInfo[261].h, 261, 264);

			m_btnDlMenu[1].set(getDrawPosX(161), getDrawPosY(-256), TextureInfo[261].w, TextureInfo[261].h, 262, 263);

			{
				int nTexIDNew;
				int nTexIDOld;
				if(m_downloadCnf.newData == 0){
					nTexIDNew = 258;
					nTexIDOld = 257;
				}
				else{
					nTexIDNew = 257;
					nTexIDOld = 258;
				}
				m_btnDlMenu[2].set(getDrawPosX(-20), getDrawPosY(-168), TextureInfo[nTexIDNew].w, TextureInfo[nTexIDNew].h, nTexIDNew);
				m_btnDlMenu[3].set(getDrawPosX(130), getDrawPosY(-168), TextureInfo[nTexIDOld].w, TextureInfo[nTexIDOld].h, nTexIDOld);
			}

			{
				int nTexIDNew;
				int nTexIDOld;
				if(m_downloadCnf.level != -1){
					nTexIDNew = 258;
					nTexIDOld = 257;
				}
				else{
					nTexIDNew = 257;
					nTexIDOld = 258;
				}
				m_btnDlMenu[4].set(getDrawPosX(-20), getDrawPosY(-80), TextureInfo[nTexIDNew].w, TextureInfo[nTexIDNew].h, nTexIDNew);
				m_btnDlMenu[5].set(getDrawPosX(130), getDrawPosY(-80), TextureInfo[nTexIDOld].w, TextureInfo[nTexIDOld].h, nTexIDOld);
			}

			{
				int nTexIDNew;
				int nTexIDOld;
				if(m_downloadCnf.gaugeType == 0){
					nTexIDNew = 258;
					nTexIDOld = 257;
				}
				else{
					nTexIDNew = 257;
					nTexIDOld = 258;
				}
				m_btnDlMenu[11].set(getDrawPosX(-20), getDrawPosY(8), TextureInfo[nTexIDNew].w, TextureInfo[nTexIDNew].h, nTexIDNew);
				m_btnDlMenu[12].set(getDrawPosX(130), getDrawPosY(8), TextureInfo[nTexIDOld].w, TextureInfo[nTexIDOld].h, nTexIDOld);
			}

			{
				int nTexIDNew;
				int nTexIDOld;
				if(m_downloadCnf.nameID != -1){
					nTexIDNew = 258;
					nTexIDOld = 257;
				}
				else{
					nTexIDNew = 257;
					nTexIDOld = 258;
				}
				m_btnDlMenu[6].set(getDrawPosX(-20), getDrawPosY(96), TextureInfo[nTexIDNew].w, TextureInfo[nTexIDNew].h, nTexIDNew);
				m_btnDlMenu[7].set(getDrawPosX(130), getDrawPosY(96), TextureInfo[nTexIDOld].w, TextureInfo[nTexIDOld].h, nTexIDOld);
			}

			{
				int nTexIDNew;
				int nTexIDOld;
				if(m_downloadCnf.clear == 0){
					nTexIDNew = 258;
					nTexIDOld = 257;
				}
				else{
					nTexIDNew = 257;
					nTexIDOld = 258;
				}
				m_btnDlMenu[8].set(getDrawPosX(-20), getDrawPosY(184), TextureInfo[nTexIDNew].w, TextureInfo[nTexIDNew].h, nTexIDNew);
				m_btnDlMenu[9].set(getDrawPosX(130), getDrawPosY(184), TextureInfo[nTexIDOld].w, TextureInfo[nTexIDOld].h, nTexIDOld);
			}

			m_btnDlMenu[10].set(getDrawPosX(0), getDrawPosY(288), TextureInfo[259].w, TextureInfo[259].h, 259, 260);


			ResetMenuIndex();
			ResetTouchPoint();

			m_nTaskState = 1;
		}

		//フェードアウト初期化
		private void prbDlStateDownInit(){
			m_objBlockBg.setAnime(1, 4, 18, 27, 1);	//フェードアウト

			m_nTaskState = 2;
		}

		//フェードアウト中
		private void prbDlStateDown(){
			if(m_objBlockBg.doAnime() == false){
				m_nTaskState = 3;
			}
		}

		private void prbDlStateMain(){

		}

		//フェードイン初期化
		private void prbDlStateUpInit(){
			m_objBlockBg.setAnime(1, 4, 18, 27, 2);	//フェードイン

			m_nTaskState = 5;
		}

		//フェードイン中
		private void prbDlStateUp(){
			if(m_objBlockBg.doAnime() == false){
				changeMode(22, 0);
			}
		}

		//戻り用フェードイン初期化
		private void prbDlStateReturnUpInit(){
			m_objBlockBg.setAnime(1, 4, 18, 27, 2);	//フェードイン

			m_nTaskState = 7;
		}

		//戻り用フェードイン中
		private void prbDlStateReturnUp(){
			if(m_objBlockBg.doAnime() == false){
				if(m_bDLAfterFlg){
					//ダウンロード後は最後のフォルダの末尾の問題を選択状態にする
					_v[49] = m_saveProblemInfo.GetFolderNum() - 1;
					int nLastIndex = m_saveProblemInfo.GetPackNum() - _v[49] * 20;
					if(nLastIndex >= 20){
						nLastIndex = 20;
					}
					_v[64] = 19;
					_v[50] = nLastIndex - 1;
				}
				changeMode(18, 0);
			}
		}


		public void Main(){

			// Flow: 0 init, 1-2 fade-out, 3 menu, 4-5 fade-in to mode 22, 6-7 fade-in back to mode
			// 18.
			if(m_nTaskState == 0){
				prbDlStateInit();
			}else if(m_nTaskState == 1){
				prbDlStateDownInit();
			}else if(m_nTaskState == 2){
				prbDlStateDown();
			}else if(m_nTaskState == 3){
				prbDlStateMain();

				touchAction();
			}else if(m_nTaskState == 4){
				prbDlStateUpInit();
			}else if(m_nTaskState == 5){
				prbDlStateUp();
			}else if(m_nTaskState == 6){
				prbDlStateReturnUpInit();
			}else if(m_nTaskState == 7){
				prbDlStateReturnUp();
			}

		}
	}

}

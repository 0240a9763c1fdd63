package com.veldevo.logicpuzzle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;
import java.math.BigInteger;
import java.security.MessageDigest;

import javax.microedition.khronos.opengles.GL10;

final class Main extends BsCanvas {
	private static Context m_Context;

    private static AuthorList m_authorList;
    private static DownLoadCnf m_downloadCnf;
    private static int[] m_nSysTextureAuthorWidth = new int[20];
    private static ObjectBlockBG m_objBlockBg;
    private static int m_nBackConnectState;
    private static ProgressDialog m_prgDialog = null;
    private static ProgressDialog m_prgConnectDialog = null;
    private static boolean m_bReAuthFlag = false;
    private static boolean m_bBTDAuthFlag = false;
    private static boolean m_bMarketBindFlag = false;
    private static boolean m_bBUAuthFlag = false;
    private static boolean m_bFreeMember = false;
    private static boolean m_bConnectingFlag = false;
    private static String m_strGpTranID;
    public static boolean m_bGCMSettingDialog = false;
    public static int m_nUpdateFlag;

    private BsDrawEx m_bsDrawEx;
	public boolean m_bCallOnStop = false;

	private static BsImage image[] = new BsImage[7];
	public static int _v[] = new int[100];
	
	private static Point m_nTouchPos = new Point();
	private static int m_nBeganIdx;
    private static int m_nMovedIdx;
    private static int m_nSelectedIdx;
    private static int m_nTouchAction;
    private static Point m_nBeganPoint = new Point();
    private static Point m_nMovedPoint = new Point();

	/** タスクの基底クラス */
	abstract class TaskBase {
		public static final int CURSOR_TIMER_HALF = 20;
		public static final int CURSOR_TIMER_MAX = 40;
		protected int m_nCursorDrawCnt;
		protected int m_nTaskState;

		public void Init(){
			m_nTaskState = 0;
			m_nCursorDrawCnt = 0;
		}

		public void Resume(){}

		public void SetState(int state){
			m_nTaskState = state;
		}

		public int GetState(){
			return m_nTaskState;
		}

		public abstract void Draw();

		public abstract void Main();

		public abstract boolean onKeyDown(int keyCode, KeyEvent event);
	}
	
    /** セーブデータを保存 */
	public void save(){
		// tranID長が128文字までの前提
		int nStrMax = 128;

		byte[] buf = new byte[1024];
		int pos = 0;
		int work = 0;
		BsFile.intToByte(buf, pos, 1);		pos+=4;

		/// version1のセーブデータ領域
		BsFile.intToByte(buf, pos, _v[6]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[7]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[5]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[4]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[9]);	pos+=4;

		int i = 0;
		BsFile.intToByte(buf, pos, _v[24]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[25]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[26]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[27]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[28]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[29]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[30]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[31]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[32]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[33]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[34]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[35]);	pos+=4;

		BsFile.intToByte(buf, pos, _v[61]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[62]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[63]);	pos+=4;
		
		// tranIDを格納(128)
		byte[] tran_byte = m_strGpTranID.getBytes();
		int nTranLen = tran_byte.length;
		for(i=0 ; i < 128 ; ++i){
			if(i < nTranLen){
				buf[i+84] = tran_byte[i];
			}else{
				buf[i+84] = 0;
			}
		}
		pos += nStrMax;
		
		BsFile.intToByte(buf, pos, _v[65]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[66]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[67]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[70]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[71]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[72]);	pos+=4;
		BsFile.intToByte(buf, pos, _v[73]);	pos+=4;
		
		// フリー会員フラグ
		if(m_bFreeMember)
			buf[pos++] = 1;
		else
			buf[pos++] = 0;

		// 予備領域
		nStrMax = 128;
		for(i=0 ; i < nStrMax ; ++i){
			// The hard-coded offset 241 equals pos here (212 + 7*4 + 1). Adding or removing a
			// field above must update it.
			buf[i+241] = 0;
		}
		pos += nStrMax;
		
		// 広告共通設定データ
		BsFile.intToByte(buf, pos, _v[74]);				pos+=4;
		BsFile.intToByte(buf, pos, _v[75]);				pos+=4;
		
		// ダイアログが表示中か
		work = m_bGCMSettingDialog ? 1 : 0;
		BsFile.intToByte(buf, pos, work);				pos+=4;
		
		BsFile.intToByte(buf, pos, m_nUpdateFlag);				pos+=4;

		// 保存
		BsFile.write(m_Context, "save.dat", buf, buf.length);
	}
	
	/** セーブデータを読み込む */
	private void load(){
		byte[] buf = new byte[1024];
		int pos = 0;
		int work_byte = 0;
		int i = 0;
		
		int ret = BsFile.read(m_Context, "save.dat", buf, buf.length);
		// 読み込んだ時にセーブデータのバージョンチェク
		int nSaveCode = BsFile.byteToInt(buf, pos);pos+=4;
		
		// セーブデータが正常なら
		if(ret == 0 && nSaveCode == 1){
			/// version1のセーブデータ領域
			_v[6] = BsFile.byteToInt(buf, pos);					pos+=4;
			_v[7] = BsFile.byteToInt(buf, pos);					pos+=4;
			_v[5] = BsFile.byteToInt(buf, pos);					pos+=4;
			_v[4] = BsFile.byteToInt(buf, pos);					pos+=4;
			_v[9] = BsFile.byteToInt(buf, pos);					pos+=4;

			_v[24] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[25] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[26] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[27] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[28] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[29] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[30] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[31] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[32] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[33] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[34] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[35] = BsFile.byteToInt(buf, pos);				pos+=4;

			_v[61] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[62] = BsFile.byteToInt(buf, pos);				pos+=4;
			_v[63] = BsFile.byteToInt(buf, pos);				pos+=4;
			
			m_strGpTranID = "";
			for(i=0 ; i < 128 ; ++i){
				// Each byte is widened to a char one by one, so the zero padding becomes NUL
				// characters. trim() then removes them, because NUL sorts below space.
				m_strGpTranID += (char)buf[i+84];
			}
			m_strGpTranID = m_strGpTranID.trim();
			pos += 128;
			
			_v[65] = BsFile.byteToInt(buf, pos);						pos+=4;
			_v[66] = BsFile.byteToInt(buf, pos);						pos+=4;
			_v[67] = BsFile.byteToInt(buf, pos);						pos+=4;
			_v[70] = BsFile.byteToInt(buf, pos);						pos+=4;
			_v[71] = BsFile.byteToInt(buf, pos);						pos+=4;
			_v[72] = BsFile.byteToInt(buf, pos);						pos+=4;
			_v[73] = BsFile.byteToInt(buf, pos);						pos+=4;
			
			// 0なら−１にする
			if(_v[72] == 0){
				_v[72] = -1;
			}
			
			// フリー会員フラグを取得
			if(buf[pos] == 1){
				m_bFreeMember = true;
			} else {
				m_bFreeMember = false;
			}
			pos++;
			
			// 予備領域
			pos += 128;
			
			// 広告共通設定データ
			_v[74] = BsFile.byteToInt(buf, pos);						pos+=4;
			_v[75] = BsFile.byteToInt(buf, pos);						pos+=4;
			
			// ダイアログが表示中かどうかを取得
			work_byte = BsFile.byteToInt(buf, pos);						pos+=4;
			m_bGCMSettingDialog = (work_byte == 1);
			
			m_nUpdateFlag = BsFile.byteToInt(buf, pos);						pos+=4;
			
		} else if(ret == -1){
			// ret == -1 deletes the file before rewriting defaults. Any other failure or a version
			// code other than 1 only rewrites defaults.
			BsFile.deleteFile(m_Context, "save.dat");
			initLogicSaveData();
			save();
			
		} else {
			initLogicSaveData();
			save();
		}
	}
	
	/** フリー会員かどうかを判定
	 * @return true : フリー会員, false : 通常会員*/
	public boolean isFreeMember() {
		return m_bFreeMember;
	}
	
	/** FPS調整 */
	private long beforeTime=0L;
	private long afterTime=0L;
	private long timeDiff=0L;
	private long sleepTime=0L;
	private long overSleepTime=0L;
	private int noDelays = 0;
	public void adjustFPS(){
		afterTime = System.nanoTime();
		timeDiff = afterTime - beforeTime;
		// The frame budget is 16,666,666 ns (1/60 s). For example, 10 ms of work with no oversleep
		// leaves 6,666,666 ns, and the sleep truncates that to 6 ms.
		sleepTime = 16666666L - timeDiff - overSleepTime;
		
		if( sleepTime > 0){
			try{
				Thread.sleep(sleepTime/1000000L);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			// The time slept beyond the request is carried into the next frame's budget, so late
			// wake-ups shorten the next sleep.
			overSleepTime = (System.nanoTime() - afterTime) - sleepTime;
		} else {
			overSleepTime = 0L;
			++noDelays;
			// After 16 frames in a row with no time to sleep, the thread yields once so other
			// threads still get to run.
			if( noDelays >= 16 ){
				Thread.yield();
				noDelays = 0;
			}
		}
		beforeTime = System.nanoTime();
	}
	
	/** ダイアログ復帰処理 */
	public void recoverParam(){
        // This runs once per stop: the flag is cleared first, so repeated calls do nothing until
        // m_bCallOnStop is set again.
        if(m_bCallOnStop){
        	m_bCallOnStop = false;
        	if(m_bMarketBindFlag && m_bBUAuthFlag){
				if(m_bBTDAuthFlag){
					m_bReAuthFlag = true;
				}else if(m_nBackConnectState != 300){
					if(m_prgConnectDialog != null){
						m_prgConnectDialog.dismiss();
						m_prgConnectDialog = null;
					}
			        m_bConnectingFlag = false;
				}
			}else{
				if(m_nBackConnectState == 300){
					BackReAuthInit();
				}
				if(m_prgDialog != null){
					m_prgDialog.dismiss();
					m_prgDialog = null;
				}
				CheckDialogDraw();
			}
	        NewUserAuthManager.get().closeRegistDialog(true);
	        NewUserAuthManager.get().closeRegistInfoDialog(true);
	        // Clears the mode and state that TaskAuthorSelect.Main records each frame.
	        _v[11]=0;
	        _v[19]=0;
			ResetMenuIndex();
			ResetTouchPoint();
        }
	}
	
	/** 広告SDK共通設定フラグを設定
	 * @param flg true : 完了, false : 未完了 */
	public void setGCMSettingFlag(boolean flg){
		_v[75] = flg ? 1 : 0;
	}
	
	/** 広告SDK共通設定フラグを取得
	 * @return true : 完了, false : 未完了 */
	public boolean getGCMSettingFlag(){
		if(_v[75] == 1){
			return true;
		}
		return false;
	}

	// 文字列のMD5ハッシュを算出するメソッド
	public static String getMD5Hash(String target) {
	    String hash = "";

		try{
	        byte[] srcBytes = target.getBytes("UTF-8");
	        MessageDigest md = MessageDigest.getInstance("MD5");
	        byte[] dstBytes = md.digest(srcBytes);
			// Signum 1 keeps the value non-negative. toString(16) drops leading zeros, so the
			// result can be shorter than 32 characters. It is "" if hashing throws.
			hash = new BigInteger(1, dstBytes).toString(16);
		}catch(Exception e){}
        return hash;
	}

	/** 作者選択 */
	class TaskAuthorSelect extends TaskBase{
		private GameButton[] m_btnAuthor;
		
		TaskAuthorSelect(){
			m_btnAuthor = new GameButton[10];
		}
		
		public void Init(){
			super.Init();
			for(int i = 0 ; i < 10; ++i){
				m_btnAuthor[i] = new GameButton();
			}
		}

		public void Resume(){
			// Any earlier texture is released before a new 512 texture is created, so repeated
			// Resume calls do not keep the old one.
			if(image[3] != null) {
				image[3].release();
				image[3] = null;
			}
			image[3] = BsImage.createImage(512);

			for(int i = 0 ; i < m_authorList.GetExistListNum() ; ++i){
				// Each author name gets its own 19-pixel row at y = i*19+1. Draw reads the same
				// rows back with the returned widths.
				m_nSysTextureAuthorWidth[i] = createStringTexture(""+m_authorList.GetAuthorName(i),0*2+1,i*19+1);
			}
			
		}
		
		public void Main(){
			_v[11]=_v[0];
			_v[19]=m_nTaskState;
			// The case fall-through is deliberate: init states 0, 1, 4 and 6 also run the
			// following states in the same frame.
			switch(m_nTaskState){
			case 0: authorStateInit();
			case 1: authorStateDownInit();
			case 2: authorStateDown();
				break;
			case 3:
				touchAction();
				authorStateMain();
				break;
			case 4: authorStateReturnUpInit();
			case 5: authorStateReturnUp();
				break;
			case 6: authorStateGotSelectUpInit();
			case 7: authorStateGotSelectUp();
				break;
			}
		}
		
		public void Draw(){
			int i,nPosX;
			screenClear();
			BsCanvas.getGL().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        	
			m_bsDrawEx.setTexture(2, 1024.0F);

            commonDrawLineBg();
			DrawButton();

			m_bsDrawEx.render(BsCanvas.getGL());

            m_bsDrawEx.setTexture(3, 512.0F);
			
			nPosX = getDrawPosX(46);
			for(i = 0 ; i < 10 ; ++i){
				if(m_btnAuthor[i] != null && m_btnAuthor[i].isEnable()){
					m_bsDrawEx.draw(nPosX,m_btnAuthor[i].getY(),1,i*19 + 1,
							m_nSysTextureAuthorWidth[i],19);
				}
			}
			
			m_bsDrawEx.render(BsCanvas.getGL());

            m_bsDrawEx.setTexture(2, 1024.0F);

			m_objBlockBg.draw();

			if(m_nTaskState == 3)
			DrawSubTitle();

			m_bsDrawEx.render(BsCanvas.getGL());
			
		}
		
		public boolean onKeyDown(int keyCode, KeyEvent event){
			boolean handle = false;
			
	    	switch(keyCode){
	    	case KeyEvent.KEYCODE_BACK:
	    		// Back only starts the exit animation while buttons are active (state 3). It is
	    		// still consumed in every state.
	    		if(m_nTaskState == 3){
	    			// A nameID of -1 tells the next mode that no author was chosen. Both exit
	    			// paths switch to mode 19.
	    			m_downloadCnf.nameID = -1;
	    			m_nTaskState = 4;
	    		}
	    		handle = true;
				break;
	    	case KeyEvent.KEYCODE_MENU:
	    		((Activity)m_Context).openOptionsMenu();
	    		handle = true;
		      	break;
	    	}

			return handle;
		}
		
		private void touchAction(){
			int i;
			int nMovedIdx;
			int nEndedIdx;
			
            if(BsTouchSynchronizer.isDownEvent(m_nTouchAction)){
				// A began point of -1 means no press is being tracked. A second down event during
				// a press cancels it instead of starting a new one.
				if((m_nBeganPoint.x != -1) && (m_nBeganPoint.y != -1)){
					ResetMenuIndex();
					ResetTouchPoint();
				}else{
					i = checkHitButton(m_nTouchPos.x,m_nTouchPos.y);
					if(i != -1){
						m_nBeganIdx = i;
						m_nMovedIdx = i;
						m_nBeganPoint.x = m_nTouchPos.x;
						m_nBeganPoint.y = m_nTouchPos.y;
					}
				}
			}else if(BsTouchSynchronizer.isMoveEvent(m_nTouchAction)){
				if((m_nBeganPoint.x != -1) && (m_nBeganPoint.y != -1)){
					m_nMovedPoint.x = m_nTouchPos.x;
					m_nMovedPoint.y = m_nTouchPos.y;
					
	      	   		nMovedIdx = checkHitButton(m_nTouchPos.x,m_nTouchPos.y);
	    			if(nMovedIdx == m_nBeganIdx){
	    				m_nMovedIdx = m_nBeganIdx;
	    			}
	    			else{
	    				clearHitFlg();
	    				m_nMovedIdx = -1;
	    			}
				}
			}
			else if(BsTouchSynchronizer.isUpEvent(m_nTouchAction)){
				if((m_nBeganPoint.x != -1) && (m_nBeganPoint.y != -1)){
	    			nEndedIdx = checkHitButton(m_nTouchPos.x,m_nTouchPos.y);
	    			// An author is selected only when the release lands on the same button that
	    			// was pressed.
	    			if(nEndedIdx == m_nBeganIdx){
	    				playSE(8);
	    				m_nSelectedIdx = nEndedIdx;
	    	      	   	m_downloadCnf.nameID = m_authorList.GetAuthorID(nEndedIdx);
	    				m_nTaskState = 6;
	    			}
	    			else{
	    				ResetMenuIndex();
	    			}
				}
				clearHitFlg();
				ResetTouchPoint();
			}
		}

		private int checkHitButton(int nX, int nY){
			int i;
			
			for(i=0;i < 10 ;++i){
				if(m_btnAuthor[i] != null && m_btnAuthor[i].isEnable() && m_btnAuthor[i].isHit(nX, nY)){
					return i;
				}
			}
			
			return -1;
		}
		private void clearHitFlg(){
			int i;

			for(i=0;i < 10 ;++i){
				if(m_btnAuthor[i] != null){
					m_btnAuthor[i].clearHit();
				}
			}

		}
		
		private void setBlockAnime(int nAnime){
			m_objBlockBg.setAnime(1,4,18,
					28,nAnime);	
		}
		
		// 作者選択画面初期化
		private void authorStateInit(){
			m_objBlockBg.init();
    		/// ボタン初期化
    		int nStartX = getDrawPosX(0);
    		int nStartY = getDrawPosY(-195);
    		// y方向ずらし
    		int nAddY = 50;
    		for(int i = 0 ; i < 10 ; ++i){
    			// Buttons are stacked 50 pixels apart starting at offset -195. Those past the
    			// existing author count are disabled, so they are neither drawn nor hit.
    			SetButtonInfo(m_btnAuthor[i], nStartX, nStartY, 380,
    					381);
    			nStartY += nAddY;
    			// 作者数
    			if(i >= m_authorList.GetExistListNum()){
    				m_btnAuthor[i].setEnable(false);
    			}
    		}		
			
			// Resume runs here too, so the name textures are built on first entry as well as after
			// a resume.
			Resume();
			ResetMenuIndex();
			ResetTouchPoint();
			m_nTaskState = 1;
		}		
		
		/// 1 : ブロック下がってきてる状態
		private void authorStateDownInit(){
			setBlockAnime(1);
			m_nTaskState = 2;
		}
		private void authorStateDown(){
			if(!m_objBlockBg.doAnime()){
				m_nTaskState = 3;
			}
		}
		
		/// 3 : ボタン操作
		private void authorStateMain(){
		}

		/// 4 : 戻るボタン押下時のブロック上げ
		private void authorStateReturnUpInit(){
			setBlockAnime(2);
			m_nTaskState = 5;
		}
		private void authorStateReturnUp(){
			if(!m_objBlockBg.doAnime()){
				changeMode(19, 0);
			}
		}
		
		private void authorStateGotSelectUpInit(){
			setBlockAnime(2);
			m_nTaskState = 7;
		}
		private void authorStateGotSelectUp(){
			if(!m_objBlockBg.doAnime()){
				changeMode(19, 0);
			}
		}
		
		private void DrawButton(){
			int i,nPosX,nTen,nOne;
			int nTenPosX,nOnePosX;
			
			nPosX = getDrawPosX(-163);
			nTenPosX = getDrawPosX(-131);
			nOnePosX = getDrawPosX(-109);
			
			for(i=0;i < 10 ;++i){
				if(m_btnAuthor[i] != null && m_btnAuthor[i].isEnable()){
					DrawImageEx(2, m_btnAuthor[i].getTextureID(), 
							m_btnAuthor[i].getX(), m_btnAuthor[i].getY());
					DrawImageEx(2, 303, 
							nPosX, m_btnAuthor[i].getY());
					// The label is the 1-based index split into digits. For example, i = 9 gives 1
					// and 0, drawn with images 270 and 269.
					nTen = (i + 1) / 10;
					nOne = (i + 1) % 10;
					
					DrawImageEx(2, 269 + nTen, 
							nTenPosX, m_btnAuthor[i].getY());
					DrawImageEx(2, 269 + nOne, 
							nOnePosX, m_btnAuthor[i].getY());
				}
			}
			
			
		}
		
		/// 作者選択
		private void DrawSubTitle(){
	    	DrawImageEx(2, 327,
	    			getDrawPosX(0), getDrawPosY(-353));
	    	DrawImageEx(2, 341,
	    			getDrawPosX(0), getDrawPosY(-353));
		}
	}
}

package com.veldevo.logicpuzzle;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsMain;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.Point;
import com.veldevo.BsSDK.Rectangle;

final class Main extends BsCanvas
{
	//--------------------------------------------------
	//VARIABLE DEFINITION
	//--------------------------------------------------
	private static int arrow;
	private static int center_cnt;
	private static boolean clear_flag;
	private static int cursol_cnt;
	private static int cursol_pos;
	private static int cursol_time;
	private static int cursol_x;
	private static int cursol_y;
	private static int flag_game;
	private static int g_nGetPointCheckFlg;
	private static boolean h_view;
	private static int hint_max_x;
	private static int hint_max_y;
	private static int key_waitcnt;
	private static int level;
	private static int lp_mode;
	private static Context m_Context;
	private static BsDialog m_Dialog;
	private static GameSettings m_GameSettings;
	private static logicpuzzle m_app;
	private static AuthorList m_authorList;
	private static AutoSaveFile m_autoSaveFile;
	private static boolean m_bBreakProblemFile;
	private static boolean m_bEnableTouchB;
	private static boolean m_bEnableTouchD_Center;
	private static boolean m_bPaintTypeBFlg;
	private static int m_bWAitCnt;
	private static boolean m_bWatchedNews;		//NEWSを見たかどうか
	private static DownLoadCnf m_downloadCnf;
	private static float m_fFadeCnt;
	private static float m_fNowPenPosX;
	private static float m_fNowPenPosY;
	private static float m_fOldPenPosX;
	private static float m_fOldPenPosY;
	private static float m_fRankFadeCnt;
	private static int m_hintEffectTime;
	public static int m_nAppCatalogState;
	public static int m_nAppCtlgNum;
	private static int m_nBeganIdx;
	private static int m_nEnableTouchD_Allow;
	public static int m_nGetAppDataNum;
	private static int m_nHitGameButton;
	private static int m_nMovedIdx;
	private static int m_nRankState;
	private static int m_nSelectedIdx;
	private static int m_nTimeRotate;
	private static ObjectBlockBG m_objBlockBg;
	private static ObjectBlockBG m_objBlockTitleBg;
	private static ObjectFeed m_objFeed;
	private static Point m_posGameBg;
	private static Point m_posGameTimer;
	private static Point m_posPen;
	private static Point m_posSmallBtn;
	private static RankingData m_rankData;
	private static Rectangle m_rctTouchMassArea;
	private static SaveProblemInfo m_saveProblemInfo;
	private static AlertDialog m_startAppDialog;
	private static String m_strGpTranID;
	public static String m_strMarketJumpMsg;
	private static byte m_xwordClearCheck;
	private static int mark_check;
	private static int mass_x;
	private static int mass_y;
	private static int opening_cnt;
	private static int press_anime;
	private static int press_cnt;
	private static int press_hit;
	private static int release_cnt;
	private static boolean scroll_flag;
	private static int select_num;
	private static int skin_type;
	private static String tTitle;
	private static int time_cnt;
	private static int timer_cnt;
	private static int timer_max;
	private static int timer_num;
	
	public static int[] _v = new int[100];
	private static int sndidx = -1;
	public static String[] m_strServerTips = new String[6];
	private static Point m_nBeganPoint = new Point();
	private static Point m_nMovedPoint = new Point();
	private static Point m_nEndedPoint = new Point();
	private static GameButton[] m_gameBtn = new GameButton[4];
	private static GameButton[] m_btnVirtualKey = new GameButton[17];
	private static int[] m_nSysTextureWidth = new int[20];
	private static int[] m_nSysTextureAuthorWidth = new int[20];
	private static int[] stage_clr = new int[6];
	private static int[][] v_mas;
	private static int[][] c_mas;
	private static int[][] mass_color;
	private static int[][] hint_x;
	private static int[][] hint_y;
	private static int[][] h_mas;
	private static Rectangle cent_rc;
	private static int[][] hint_correct_x;
	private static int[][] hint_correct_y;
	private static int[][] revise_mass_x;
	private static int[][] revise_mass_y;
	private static int[][] tc_mas;
	private static int[][] title_revmas_x;
	private static int[][] title_revmas_y;
	private static int[][] mass_move;
	private static int[] press_mass_count;
	private static int[] press_mass_color;
	private static int[] press_mass_x;
	private static int[] press_mass_y;
	private Handler m_Handler;
	
	public void closeStartAppDialog()
	{
		if(m_startAppDialog != null)
		{
			m_startAppDialog.dismiss();
		}
	}
	public void MarketJumpStart()
	{
		// The runnable runs on m_Handler's thread, not on the caller's.
		m_Handler.post(m_RunnableMarketJump);
	}

	/* HOWTOダイアログの表示 */
	public void showHowtoDialog() {
		m_Dialog.setItemCaption(1, m_Context.getString(R.string.title_howto));//ヘルプ
		m_Dialog.setItemCaption(2, m_Context.getString(R.string.howto_play));//ゲーム画面の操作
		m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));//OKボタン
		m_Dialog.doShowDialog(1);
	}

	
	/**
	 * v_mas, mass_color, h_mas and the revise arrays must already be at least 20x20, the hint
	 * arrays 20x11, the title arrays 25x22, and cent_rc non-null, because this method only clears
	 * them. m_Context must be set before FileLoad runs.
	 */
	private void initMainVariable()
	{
		m_fFadeCnt = 0;
		m_bWatchedNews = false;
		m_nAppCtlgNum = 0;
		m_nGetAppDataNum = 0;
		m_nAppCatalogState = 0;
		m_strMarketJumpMsg = "";
		m_strGpTranID = "";
		m_nBeganIdx = 0;
		m_nMovedIdx = 0;
		m_nSelectedIdx = 0;
		m_rankData = new RankingData();
		m_nRankState = 0;
		m_downloadCnf = new DownLoadCnf();
		m_saveProblemInfo = new SaveProblemInfo();
		m_saveProblemInfo.Init();
		// The result of loading the problem file is kept in m_bBreakProblemFile.
		m_bBreakProblemFile = m_saveProblemInfo.FileLoad(m_Context);
		m_authorList = new AuthorList();
		m_authorList.Init();
		m_autoSaveFile = new AutoSaveFile();
		m_autoSaveFile.Init();
		
		m_posPen = new Point();
		m_posPen.x = 0;
		m_posPen.y = 0;
		
		m_posGameTimer = new Point();
		m_posGameTimer.x = 0;
		m_posGameTimer.y = 0;
		
		m_posGameBg = new Point();
		m_posGameBg.x = 0;
		m_posGameBg.y = 0;
		
		m_posSmallBtn = new Point();
		m_posSmallBtn.x = 0;
		m_posSmallBtn.y = 0;
		
		for(int i=0; i<17; i++)	{ m_btnVirtualKey[i] = new GameButton(); }
		
		m_fNowPenPosX = 0;
		m_fNowPenPosY = 0;
		
		m_fOldPenPosX = 0;
		m_fOldPenPosY = 0;
		
		m_bPaintTypeBFlg     = false;
		// -1 means no game button or arrow is being touched.
		m_nHitGameButton     = -1;
		m_bEnableTouchB      = false;
		m_bEnableTouchD_Center = false;
		m_nEnableTouchD_Allow = -1;
		
		m_GameSettings = new GameSettings();
		
		m_objBlockBg = new ObjectBlockBG();
		m_objBlockTitleBg = new ObjectBlockBG();
		
		_v[58] = 0;
		
		ArrayDataInit(m_nSysTextureWidth , 0);
		ArrayDataInit(m_nSysTextureAuthorWidth , 0);
		
		m_rctTouchMassArea = new Rectangle();
		
		for(int i = 0; i < 4; i++)
		{
			m_gameBtn[i] = new GameButton();
			m_gameBtn[i].init();
		}
		
		m_fRankFadeCnt = 0;
		m_objFeed = new ObjectFeed();
		
		flag_game=0;
		level=0;
		timer_num=0;
		m_nTimeRotate=0;
		// Sets g_nGetPointCheckFlg back to 1.
		initPauseData();
		timer_max=0;
		timer_cnt=0;
		
		ArrayDataInit(stage_clr, 0);

		for(int y=0; y<20; y++) {
			for(int x=0; x<20; x++) {
				v_mas[y][x]=0;
				mass_color[y][x]=0;
				h_mas[y][x]=0;
				revise_mass_x[y][x]=0;
				revise_mass_y[y][x]=0;
			}
		}
		for(int y=0; y<20; y++) {
			for(int x=0; x<11; x++) {
				hint_x[y][x]=0;
				hint_correct_x[y][x]=0;
				hint_correct_x[y][x]=0;
			}
		}
		for(int y=0; y<20; y++) {
			for(int x=0; x<11; x++) {
				hint_y[y][x]=0;
				hint_correct_y[y][x]=0;
				hint_correct_y[y][x]=0;
			}
		}
			
		
		for(int y=0; y<25; y++) {
			for(int x=0; x<22; x++) {
				c_mas[y][x]=0;
				tc_mas[y][x]=0;
				title_revmas_x[y][x]=0;
				title_revmas_y[y][x]=0;
				mass_move[y][x]=0;
			}
		}

		cursol_time=0;
		cursol_cnt= 0;
		cursol_x=0;
		cursol_y=0;
		mass_x=0;
		mass_y=0;
		h_view=false;
		opening_cnt=0;
		skin_type = 0;
		scroll_flag=false;
		cent_rc.set(0, 0, 0, 0);
		center_cnt=0;
		hint_max_x=0;
		hint_max_y=0;
		key_waitcnt=0;
		press_anime=0;
		press_hit=0;
		press_cnt=0;
		release_cnt=0;
		mark_check=0;
		time_cnt=0;
		clear_flag = false;
		tTitle="";
		lp_mode=0;
		cursol_pos=0;
		select_num=0;
		arrow=0;
		
		ArrayDataInit(press_mass_count, 0);
		ArrayDataInit(press_mass_color, 0);
		ArrayDataInit(press_mass_x, 0);
		ArrayDataInit(press_mass_y, 0);
		
		m_hintEffectTime = 0;

		m_bWAitCnt = 0;
		
		m_xwordClearCheck = 0;
	}

	public void initPauseData() {
		g_nGetPointCheckFlg = 1;
	}
	/**
	 * フェードブラックの処理 <br>
	 */
	public void drawFadeBlack(float alpha)
	{
		setColor(0.0f, 0.0f, 0.0f, alpha);
		// The rectangle extends 100 px past every screen edge so the fade covers the whole view.
		fillRect(-100, -100, getWidth()+ 200, getHeight()+ 200);
		// The colour is reset to opaque white so later draws are not tinted.
		setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	/**
	 * フェードホワイトの処理 <br>
	 */
	public void drawFadeWhite(float alpha) {
		setColor(1.0f, 1.0f, 1.0f, alpha);
		fillRect(-100, -100, getWidth()+ 200, getHeight()+ 200);
		setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}


	/**
	 * タッチ座標を初期化 <br>
	 **/
	private void ResetTouchPoint() {
		// -1 marks that no touch has been recorded.
		m_nBeganPoint.x = -1;
		m_nBeganPoint.y = -1;
		m_nMovedPoint.x = -1;
		m_nMovedPoint.y = -1;
		m_nEndedPoint.x = -1;
		m_nEndedPoint.y = -1;
	}
	
	/**
	 * メニューインデックスを初期化 <br>
	 **/
	private void ResetMenuIndex() {
		// -1 marks that no menu item is pressed or selected.
		m_nBeganIdx = -1;
		m_nMovedIdx = -1;
		m_nSelectedIdx = -1;
	}
//-------------------------------------------------------------------------------------------
	@Override
	public void onResume() {
		
		// This clears the pause gate checked by playBGM and playSE. _v[16] stays 1 until resume()
		// runs.
		_v[22] = 0;
		_v[16] = 1;
		recoverParam();
	}

	@Override
	public void onPause() {
		
		// The game is saved before changePlayMode clears the touch and play-mode state.
		AutoGameSave(_v[0]);
		changePlayMode();
		
		_v[22] = 1;
		// The current BGM is kept in _v[18] before everything is stopped, so resume() can restart
		// it.
		_v[18] = sndidx;
		stopAllSound();
		
	}

	private void drawConnectAnime()
	{
		// Nothing is drawn while the login bonus view is shown.
		if( !LoginBonusView.get().isShown() )
		{
		int cw = getWidth() >> 1;
		int ch = getHeight() >> 1;
		
		// The counter runs from 0 to 2*length-1 and is halved for the index, so each connect frame
		// is shown for two ticks. With 4 frames the counter runs 0..7 and the index goes
		// 0,0,1,1,2,2,3,3.
		m_nConnectCnt = ( m_nConnectCnt + 1 ) % (m_nConnectIdx.length * 2);
		m_bsDrawEx.setTexture( 1,1024.0f );
		DrawImageEx(1 , 222 , cw  ,  ch );
		DrawImageEx(1 , m_nConnectIdx[ (m_nConnectCnt/2) ] , cw - 122 , ch - 57 );
		DrawImageEx(1 , m_nConnectIdx[ (m_nConnectCnt/2) ] , cw + 122 , ch - 57  );
		m_bsDrawEx.render( getGL() );
		
		// Tipsのテクスチャを一度だけ作成
		if( !m_bCreateTips )
		{
			// Reads two consecutive tips, so m_nTipsCnt must be at most 4 for the 6-entry array.
			// The texture is built only while m_bCreateTips is false.
			createTipsTexture( m_strServerTips[m_nTipsCnt] ,
							   m_strServerTips[m_nTipsCnt+1] ,
							   m_nTipsWidth );
			
			m_bCreateTips = true;
		}
		
		m_bsDrawEx.setTexture( 4 , 512.0f );
		for( int i = 0 ; i < 2 ; ++i )
		{
			// Draws the two tip lines 30 px apart from texture rows 1 and 27, each 24 px high,
			// with widths from m_nTipsWidth.
			m_bsDrawEx.draw( cw , ch + 25 + i*30 , 1 , 1 + i*26 , m_nTipsWidth[i] , 24 , 4 );
		}
		m_bsDrawEx.render( getGL() );}
	}
	
	public void fillRectSubArea()
	{
		// Masking only happens when the screen is offset.
		if( m_nScreenOffset.x != 0 || m_nScreenOffset.y != 0 )
		{
			setColor(0.0f, 0.0f, 0.0f, 1.0f);
			
			// These are the left and top edges of a 480x800 area centred on the screen. On a
			// 720-wide screen, nZeroX is 360-240=120. The four 100 px bars black out everything
			// outside that area.
			final int nZeroX = ( getWidth()  >> 1 ) - 240;
			final int nZeroY = ( getHeight() >> 1 ) - 400;
			
			fillRect(nZeroX - 100, -100 , 100, getHeight() + 200);
			fillRect(nZeroX + 240*2, -100 , 100, getHeight() + 200);
			
			fillRect(-100, nZeroY - 100 , getWidth() + 200, 100);
			fillRect(-100, nZeroY + 400*2, getWidth() + 200, 100);
			
			setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
	
	
	public static void playBGM(int idx)
	{
		// _v[22] is 1 while paused (set in onPause) and _v[6] is the sound flag. The index is
		// still recorded when nothing plays, so resume() or setSoundFlag can start it later.
		if(_v[22] == 0 && _v[6] == 1){
			BsSoundManager.play(sound[idx], 0, true);
		}
		_v[18]=idx;
		sndidx = idx;
	}

	public static void stopBGM()
	{
		// Only clears the remembered BGM, so resume() and setSoundFlag will not restart it.
		// Playback is not stopped here.
		sndidx = -1;
	}
		
	public static void playSE(int idx)
	{
		if(_v[22] == 0 && _v[6] == 1 && sound[idx] != null)
		{
			BsSoundManager.play(sound[idx], 1, false);
		}
	}
	
	public static void stopSE(int idx) {
		BsSoundManager.stopSE(sound[idx]);
	}
	
	
	public void stopAllSound() {
		for ( int i = 0; i < 16; i++ ) {
			if ( sound[i] != null ) {
				// Play type 0 is stopped as BGM and anything else as SE. Only the first 16 sound
				// slots are checked.
				if ( sound[i].getPlayType() == 0 ) {
					BsSoundManager.stopBGM( sound[i] );
				} else {
					BsSoundManager.stopSE( sound[i] );
				}
			}
		}
	}
	
	public void resume(){
		// No BGM is restarted while _v[0] is 2 or no BGM was remembered.
		if(_v[0] != 2 && _v[18]!=-1){
			playBGM(_v[18]);
		}

		_v[16]=0;
	}
	
	public void setVib(int time) {
		if(m_app != null && getVibFlag()) {
			m_app.vibrateStart(time);
		}
	}
	
	public int getDrawPosX(int x)
	{
		return (getWidth() >> 1) + x;
	}
	
	public int getDrawPosY(int y)
	{
		return (getHeight() >> 1) + y;
	}
	
	//-------------------------------------------------------------------------------------------
	public void setSoundFlag(boolean flg) {
		// Turning sound on restarts the remembered BGM. Turning it off stops every sound. Either
		// way the setting is saved.
		_v[6] =  ( (flg) ? 1:0 );
		if(_v[6]==1){
			if(sndidx!=-1 && sound[sndidx]!=null)
				BsSoundManager.play(sound[sndidx], 0, true);
		} else {
			stopAllSound();
		}
		save();
	}
	
	//-------------------------------------------------------------------------------------------
	public void setVibFlag(boolean flg) {
		_v[5] = ( (flg) ? 1:0 );
	}
	
	//-------------------------------------------------------------------------------------------
	public boolean getVibFlag() {
		return ( _v[5] == 1 );
	}
	
	//-------------------------------------------------------------------------------------------
	public void setNetConfFlag(boolean flg) {
		_v[4] = ( (flg) ? 1:0 );
	}
	
	//-------------------------------------------------------------------------------------------
	public boolean getNetConfFlag() {
		return ( _v[4] == 1 );
	}
	
	//-------------------------------------------------------------------------------------------
	public int getState() {
		return _v[0];
	}
	
	public void callStartAppDialog() {
		m_Handler.post(
				m_RunnableStartAppli);
	}


//-------------------------------------------------------------------------------------------
	public void setAppliCatalogConnectEnd(int data) {
		_v[15] = data;
	}

	public void allDeleteDialog() {
		m_Handler.post(m_RunnableCloseMenu);
		m_Dialog.dismiss();
		m_app.allDismissAlertDialog();
	}
			
	public boolean isGamePlaying() {
		// Returns false when there is no main task. The other delegating methods do nothing in
		// that case.
		return (m_TaskMain != null)? m_TaskMain.isGamePlaying() : false;
	}
			
	public boolean checkAnswer() {
		return (m_TaskMain != null)? m_TaskMain.checkAnswer() : false;
	}
			
	public void setLpMode(final int mode) {
		if(m_TaskMain != null) m_TaskMain.setLpMode(mode);
	}
				
	public void doAnswer() {
		if(m_TaskMain != null) m_TaskMain.doAnswer();
	}
					
	public void doHint() {
		if(m_TaskMain != null) m_TaskMain.doHint();
	}
						
	/** バージョンを描画  */
	private void DrawVersion() {
		
		int nStartX = getDrawPosX(-23);
		int nStartY = getDrawPosY(-72);
		
		// バージョン
		DrawImageEx(1, 245, nStartX, nStartY);
		
		// 数字
		String strVer = BsMain.getVersionName();
		int addX = 29;
		boolean bFoundNumber = false;
		
		strVer = strVer.trim();
		
		for(int i = 0; i < strVer.length(); i++)
		{
			String strNum = String.valueOf( strVer.charAt(i) );
			
			if( strNum.equals(".") == false )
			{
				// The first character adds no step. A digit after a digit steps 12 px, and a digit
				// after a dot steps 8 px. For "1.2", '1' is drawn at 29, '.' at 37 and '2' at 45.
				if( i != 0 )
				{
					if( bFoundNumber == false )
					{
						addX += 8;
					}
					else
					{
						addX += 12;
					}
				}
				
				// Each digit is drawn with image 247 plus its value, and a dot with image 246. Any
				// other character makes Integer.parseInt throw NumberFormatException, so the
				// version name must contain only digits and dots after trimming.
				DrawImageEx(1, 247 + Integer.parseInt(strNum), nStartX + addX, nStartY);
				
				bFoundNumber = true;
			}
			else
			{
				addX += 8;
				
				DrawImageEx(1, 246, nStartX + addX, nStartY);
				
				bFoundNumber = false;
			}
		}
	}

	//-------------------------------------------------------------------------------------------
	public void setCursorControlMode(int mode) {
		_v[25] = mode;
		m_GameSettings.update();
	}
	
	public int getCursorControlMode() {
		return _v[25];
	}

	//-------------------------------------------------------------------------------------------
	public void setPaintControlMode(int mode) {
		_v[26] = mode;
		m_GameSettings.update();
	}

	public int getPaintControlMode() {
		return _v[26];
	}

	//-------------------------------------------------------------------------------------------
	public void setSkinType(int type) {
		_v[27] = type;
		m_GameSettings.update();
	}

	public int getSkinType() {
		return _v[27];
	}

	//-------------------------------------------------------------------------------------------
	public void setBgAction(int type) {
		_v[30] = type;
		// _v[41] becomes 151 plus the action type. Type 4 uses 151 plus get_rand(4) instead.
		if(_v[30]==4){
			_v[41] = get_rand(4)+151;
		}else{
			_v[41] = _v[30]+151;
		}
		
		m_GameSettings.update();
	}

	public int getBgAction() {
		return _v[30];
	}

	//-------------------------------------------------------------------------------------------
	public void setCursorType(int type) {
		_v[31] = type;
		m_GameSettings.update();
	}

	public int getCursorType() {
		return _v[31];
	}

	//-------------------------------------------------------------------------------------------
	public void setGuidBar(int type) {
		_v[32] = type;
		
		m_GameSettings.update();
	}

	public int getGuidBar() {
		return _v[32];
	}

	//-------------------------------------------------------------------------------------------
	public void setGridType(int type) {
		_v[33] = type;
		
		m_GameSettings.update();
	}

	public int getGridType() {
		return _v[33];
	}

	//-------------------------------------------------------------------------------------------
	public void setCursorSpeed(int speed) {
		_v[34] = speed;
		m_GameSettings.update();
	}

	public int getCursorSpeed() {
		return _v[34];
	}

	//-------------------------------------------------------------------------------------------
	public void setPaintLock(int flg) {
		_v[35] = flg;
		m_GameSettings.update();
	}

	public int getPaintLock() {
		return _v[35];
	}

	//-------------------------------------------------------------------------------------------
	public float fABS(float num) {
		return (num < 0)? -num : num;
	}

	//-------------------------------------------------------------------------------------------
	public void changePlayMode() {
		_v[36] = 0;
		_v[43] = 0;
		_v[42] = 0;
		_v[44] = 0;
		_v[46] = 0;
		_v[48] = 0;
		m_bPaintTypeBFlg = false;
		m_nHitGameButton = -1;
		m_bEnableTouchB = false;
		m_bEnableTouchD_Center = false;
		m_nEnableTouchD_Allow = -1;
		
		if (m_TaskMain != null) {
			m_TaskMain.resetTypeA();
			m_TaskMain.initVirtualKey(false);
			m_TaskMain.change6ButtonTexture(-1);	// reset
			m_TaskMain.ResetTypeAParam();
		}
	}

	//-------------------------------------------------------------------------------------------
	/** 数値を桁ごとに分解し、最上位の非ゼロ桁のインデックスを返す */
	public int calcNumIndex(int[] data, int num, int max) {
	
		// Splits num into decimal digits, with data[max-1] holding the highest place, and returns
		// the index of the first nonzero digit met from the top. For example, num=305 and max=4
		// give data[3]=0, data[2]=3, data[1]=0, data[0]=5, and the method returns 2. The loop
		// stops once the remainder is zero, so lower entries are not written: num=300 and max=4
		// set only data[3] and data[2]. data must hold at least max entries, and num must be below
		// 10^max for data[max-1] to be a single digit. num=0 writes only data[max-1] and returns
		// 0.
		int nCnt = (int)(Math.pow(10, max-1));
		int nIndex = max-1;
		int nPlace = 0;
		do {
			data[nIndex] = num / nCnt;
			num = num % nCnt;
			nCnt /= 10;
			//
			if(nPlace == 0 && data[nIndex] != 0) {
				nPlace = nIndex;
			}
			nIndex--;
		} while (num != 0);
		return nPlace;
	}
	
	//-------------------------------------------------------------------------------------------
	/** ラインBGを描画 */
	public void commonDrawLineBg() {
	
		int nY = getDrawPosY(-400);

		// One extra tile covers the remainder of the 800 px height. With 32 px tiles, 26 tiles
		// cover 832 px.
		int nLoopMax = (800 / TextureInfo[267].h) + 1;
		for(int i=0; i<nLoopMax; i++) {
			DrawImageEx(2, 267, getDrawPosX(-240), nY, 0);
			nY += TextureInfo[267].h;
		}
	}

	//-------------------------------------------------------------------------------------------
	/** ラインBGを描画 */
	public void commonDrawLineBgForList() {
	
		int nY = getDrawPosY(-400);

		int nLoopMax = (800 / TextureInfo[267].h) + 1;
		for(int i=0; i<nLoopMax; i++) {
			// The list layout draws the line only on rows 4, 5 and 22 to 25, and row 22 gets only
			// its bottom 10 px.
			switch(i) {
			case 4:
			case 5:
			case 23:
			case 24:
			case 25:
				DrawImageEx(2, 267, getDrawPosX(-240), nY, 0);
				break;
			// 22の時は下端の10ドットのみ描画
			case 22:
				DrawImageEx(2, 267, getDrawPosX(-240), nY + (TextureInfo[267].h - 10), 0, TextureInfo[267].h - 10,
						TextureInfo[267].w, 10, 0);
				break;
			}
			nY += TextureInfo[267].h;
		}
	}

	//-------------------------------------------------------------------------------------------
	/** ボタン情報をセット */
	public void SetButtonInfo(GameButton btn, int nPosX, int nPosY, int nIndex)
	{
		if( btn != null )
		{
			btn.set(nPosX, nPosY, TextureInfo[nIndex].w, TextureInfo[nIndex].h, nIndex);
		}
	}

	//-------------------------------------------------------------------------------------------
	/** ボタン情報をセット */
	public void SetButtonInfo(GameButton btn, int nPosX, int nPosY, int nIndex, int nSubIndex) {
		if( btn != null )
		{
			btn.set(nPosX, nPosY, TextureInfo[nIndex].w, TextureInfo[nIndex].h, nIndex, nSubIndex);
		}
	}
	
	//-------------------------------------------------------------------------------------------
	/** ボタン情報をセット */
	public void SetButtonInfo(GameButton btn, int nPosX, int nPosY, int nIndex, int nSubIndex, int nPaddingW, int nPaddingH) {
		if( btn != null )
		{
			// The padding enlarges the button size passed to set without changing the texture
			// index.
			btn.set(nPosX, nPosY, TextureInfo[nIndex].w+nPaddingW, TextureInfo[nIndex].h+nPaddingH, nIndex, nSubIndex);
		}
	}


	//-------------------------------------------------------------------------------------------
	/**
	 * テクスチャに文字を書き込む <br>
	 * 
	 * @param	str	設定する文字列
	 */
	private int createStringTexture(String str , int ox , int oy)
	{
    	
		if(image[3] != null)
		{
			// Writes str into image 3 at (ox, oy) in white at size 18. Returns 0 when image 3 is
			// not loaded.
			return image[3].setSubImage(str , ox , oy, 18, 255, 255, 255, true);
			
    	}
		return 0;
	}

	public class AuthorList
	{
	    public static final int LIST_MAX = 10;
	    
	    private String[] m_strAuthorName = new String[LIST_MAX];
	    private int[] m_nAuthorID = new int[LIST_MAX];
	    private int m_nListNum;
	    
	    public void Init()
	    {
	    	ArrayDataInit(m_strAuthorName , "");
	    	ArrayDataInit(m_nAuthorID , 0);
	        
	        m_nListNum = 0;
	    }
	    
	    public void SetData(int nIndex , int nID , String strName)
	    {
	        // Indexes outside 0..LIST_MAX-1 are ignored. A null strName throws
	        // NullPointerException in the String copy.
	        if((nIndex >= 0) && (nIndex < LIST_MAX))
	        {
	            m_nAuthorID[nIndex] = nID;
	            m_strAuthorName[nIndex] = new String(strName);
	            ++m_nListNum;
	        }
	    }
	    
	    public int GetAuthorID(int nIndex)
	    {
	        // Out-of-range indexes return 0 here and null from GetAuthorName.
	        return((nIndex >= 0) && (nIndex < LIST_MAX)) ?
	              m_nAuthorID[nIndex] : 0;
	    }
	    
	    public String GetAuthorName(int nIndex)
	    {
	        return((nIndex >= 0) && (nIndex < LIST_MAX)) ?
	                m_strAuthorName[nIndex] : null;
	    }
	    
	    public int GetExistListNum()
	    {
	        return m_nListNum;
	    }
	}
	
}

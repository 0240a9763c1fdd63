package com.veldevo.logicpuzzle;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import javax.microedition.khronos.opengles.GL10;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsSound;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.Point;

final class Main extends BsCanvas {

	private static byte[] i_buf;
	private static BsImage image[] = new BsImage[7]; //テクスチャ用変数.
	private static BsSound[] sound = new BsSound[16];
	/**
	 * Shared state slots: 2 task step, 11/19 pending mode and argument, 20/21 previous mode and
	 * argument, 17 init done, 58 problem index for the pack id.
	 */
	public static int        _v[] = new int[100];	//用途に合わせて複数の状態を表す変数.
	private static Point m_nScreenOffset = new Point();

	private static boolean	 m_bReAuthFlag;
	private static boolean	 m_bRankingFlag;
	private static boolean	 m_bBTDAuthFlag;
	private static boolean	 m_bMarketBindFlag;
	private static boolean	 m_bBUAuthFlag;
	private static boolean	 m_bFrontStateReturn;				// back to front flag
	public  static boolean   m_bLoadFinish	= false;			// 読込が終了しているかどうかのフラグ
	private static String	 m_strRankErrMsg;					// エラー文字列保存用

	private static BsDialog  m_Dialog;
	private static Context   m_Context;
	private static logicpuzzle m_app;			// アプリのクラス
	private static ProgressDialog m_prgDialog;
	private static int    m_nRankState;		    // ランキング通信用ステートカウンタ
	private static RankingData m_rankData;				// ランキングデータ
	private static SaveProblemInfo m_saveProblemInfo;	// 問題進行セーブデータ
	public static int m_nGetGp;
	public static int m_nHaveGp;
	public static String m_strTranId;
	public static boolean m_bGpSend;
	public static boolean m_bUseHint;
	public static int    m_nUpdateFlag;				// アプリ更新フラグ
	private static boolean m_bBreakProblemFile;
	private static boolean m_bStoppedFlag;			// ダイアログ表示用フラグ

	private TaskAuthorSelect		m_TaskAuthorSelect;			// 作者選択
	private TaskContinue			m_TaskContinue;				// コンテニュー
	private TaskMain				m_TaskMain;					// ゲーム本体
	private TaskMenu				m_TaskMenu;					// メニュー
	private TaskProblemDownload 	m_TaskProblemDownload;		// 問題ダウンロード
	private TaskProblemFolder 		m_TaskProblemFolder;		// 問題フォルダ選択
	private TaskProblemList			m_TaskProblemList;			// 問題選択
	private TaskProblemSelect		m_TaskProblemSelect;		// 問題セレクト
	private TaskRecord				m_TaskRecord;				// 記録表示

	private static boolean   m_bCreateTips = false;
	private static boolean   m_bCreateNickName = false;

	// stop-callback ↓
	public boolean m_bCallOnStop = false;
	private static boolean   m_bRetryStopFlag;
	private static int       m_nBackConnectState;
	private static int       m_nBackRetryState;

	private boolean isConnectAuthFinish() {
		return m_bMarketBindFlag && m_bBUAuthFlag && m_bBTDAuthFlag;
	}

	// ダイアログ表示用フラグを解除
	private void CheckDialogDraw() {
		m_bStoppedFlag = false;
	}

	/**
	 * Market and BU auth count as done and BTD auth is cleared. The retry state of -1 is what
	 * backStateReturn later copies into the connect state.
	 */
	private void BackReAuthInit() {
		m_nBackConnectState =  0;
		m_nBackRetryState   = -1;
		m_bStoppedFlag      = true;
		m_bRetryStopFlag    = true;
		m_bFrontStateReturn = true;	// back to front flag
		m_bMarketBindFlag = true;
		m_bBUAuthFlag     = true;
		m_bBTDAuthFlag    = false;
		m_bRankingFlag    = false;
		m_bReAuthFlag     = false;
	}
	
	/**
	 * Raising m_bFrontStateReturn releases taskLoading from step 10.
	 */
	private void backStateReturn(){
		m_bFrontStateReturn = true;
		m_bStoppedFlag   = true;
		m_bRetryStopFlag = true;
		m_nBackConnectState = m_nBackRetryState;
	}

	private boolean IsSuspend() {
		return m_bCallOnStop;
	}
	// stop-callback ↑

	public void siteJumpRegist() {							// サイトジャンプ
		String strURL = new String();
		strURL = String.format("https://portal.example/android/?uid=%s&reg=true",// サイトジャンプ 登録
				BsTableGamesAuth3.get().getUID());
		m_app.siteJump(m_Context, strURL);
	}

	// サイトジャンプスマートパスLP
	public void siteJumpSmartpassLP() {
		String strURL = m_Context.getString(R.string.url_smartpsss_lp);
		m_app.siteJump(m_Context, strURL);
	}

	public void loadTexture() {

		//テクスチャ群を読み込み.
		boolean [] bTexList = {true,true,true,false,true,true,true};	// 使わない部分はfalse指定
		int [] m_nTexID = 
		{
			R.raw.game_01_ctes ,  R.raw.title_01_ctes ,R.raw.menu_01_ctes
		};
		for (int i = 0; i < 7; ++i) {
			if (bTexList[i] == true) {				
				try {
					// Slots 0-2 come from m_nTexID, and slots 3-6 take the other branches. An
					// exception leaves only that slot null.
					if (image[i] == null){
						if(i == 3 || i == 4){	// 領域作るだけ
							image[i] = BsImage.createImage(512);
							if(i == 4){					//フラグ保存
								m_bCreateTips = false;
								m_bCreateNickName = false;
							}
						} else if(i == 5) {
							FooterView.get().loadImage(R.raw.footermenu,image,5);
						} else if(i == 6) {
							LoginBonusView.get().loadImage(R.raw.loginbonus_ctes,image,6);
						} else {
							i_buf = BsFile.loadZipResource(m_nTexID[i]);
							image[i] = BsImage.createCompressedTexture(i_buf, 0, i_buf.length);
							// The compressed bytes are dropped before the gc call so they can be
							// collected.
							i_buf = null;
						}
					}
				}
				catch (Exception e) {
				}
				System.gc();

			}
		}
	}


	/**
	 * _v[2] steps: 0 checks the auth flags, 1 loads everything, and 10 waits for
	 * m_bFrontStateReturn before loading again. m_bLoadFinish stays false until step 1 succeeds.
	 */
	private void taskLoading() {								// _v[2] は状態.

		m_bLoadFinish = false;
		if (_v[2] == 0) {
			if( m_bMarketBindFlag && 
					m_bBUAuthFlag ) {
				// Either way loading goes on to step 1. Only an already-done BTD auth sets the
				// re-auth flag.
				_v[2] = 1;
				if(m_bBTDAuthFlag){
					m_bReAuthFlag = true;
				}
			} else {
				if(m_prgDialog != null){
					m_prgDialog.dismiss();
					m_prgDialog = null;
				}
				CheckDialogDraw();
				_v[2] = 1;
			}

		}

		if (_v[2] == 1) {

			//初期処理(例外捕捉).
			try {

				System.currentTimeMillis();
				// ロードしてる間は false に
				m_bCallOnStop = false;
				
				getGL().glEnable(GL10.GL_BLEND);                                        // GL_BLEND を有効にする

				// Every slot is released and nulled first, because loadTexture only fills slots
				// that are null.
				if(image != null) {
					for(int i=0; i < 7;i++) {
						if(image[i] != null) {
							image[i].release();
							image[i] = null;
						}
					}
				}
				loadTexture();
				System.gc();

				// セーブの準備と記録初期化処理
				if(!m_bBreakProblemFile) {
					m_saveProblemInfo.CreatePrisetProblem(m_Context);
					m_saveProblemInfo.FileSave(m_Context);
					m_bBreakProblemFile = true;
				}
				setAllowEvent(true);
				// Centers a 480x800 layout. For example, 720x1280 gives an offset of (120, 240),
				// and a smaller screen gives a negative one.
				m_nScreenOffset.x = (getWidth() - 480) / 2;
				m_nScreenOffset.y = (getHeight() - 800) / 2;

				sound[0] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm02, 7, 0);
				sound[1] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm03, 7, 0);
				sound[2] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm04, 7, 0);
				sound[3] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm06, 7, 0);
				sound[4] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm07, 7, 0);
				sound[5] = BsSound.createSound(m_app.getApplicationContext(), R.raw.me_01, 7, 1, 0);
				sound[6] = BsSound.createSound(m_app.getApplicationContext(), R.raw.me_02, 7, 1, 1);
				sound[7] = BsSound.createSound(m_app.getApplicationContext(), R.raw.se_01, 7, 1, 2);
				sound[8] = BsSound.createSound(m_app.getApplicationContext(), R.raw.se_04, 7, 1, 3);
				sound[9] = BsSound.createSound(m_app.getApplicationContext(), R.raw.se_05, 7, 1, 4);
				sound[10]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_06, 7, 1, 5);
				sound[11]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_07, 7, 1, 6);
				sound[12]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_08, 7, 1, 7);
				sound[13]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_09, 7, 1, 8);
				sound[14]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_10, 7, 1, 9);
				sound[15]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_11, 7, 1, 10);


				// プログレスダイアログ部分
				if(m_prgDialog != null){
					m_prgDialog.dismiss();
					m_prgDialog = null;
				}

				// 読込中に保留されたモードがあればそのモードへ復帰
				m_bLoadFinish = true;														
				// _v[11]/_v[19] hold a mode and argument to restore after loading. They are
				// cleared once that mode's task resumes; otherwise loading ends in mode 17.
				if(_v[11] != 0) { 
					changeMode(_v[11],_v[19]); 						

					switch(_v[11]){
					case 8:		// ゲーム本体
						if(m_TaskMain != null){
							m_TaskMain.Resume();
						}
						break;
					case 17:	// メニュー
						if(m_TaskMenu != null){
							m_TaskMenu.Resume();
						}
						break;
					case 18:	// 問題セレクト
						if(m_TaskProblemSelect != null){
							m_TaskProblemSelect.Resume();
						}
						break;
					case 19:	// 問題ダウンロード
						if(m_TaskProblemDownload != null){
							m_TaskProblemDownload.Resume();
						}
						break;
					case 20:	// 問題フォルダ選択
						if(m_TaskProblemFolder != null){
							m_TaskProblemFolder.Resume();
						}
						break;
					case 21:	// 問題選択
						if(m_TaskProblemList != null){
							m_TaskProblemList.Resume();
						}
						break;
					case 22:	// 作者選択
						if(m_TaskAuthorSelect != null){
							m_TaskAuthorSelect.Resume();
						}
						break;
					case 25:	// 記録表示
						if(m_TaskRecord != null){
							m_TaskRecord.Resume();
						}
						break;
					case 26:	// コンテニュー
						if(m_TaskContinue != null){
							m_TaskContinue.Resume();
						}
						break;
					default:
						break;
					}

					_v[11] = 0;
					_v[19] = 0;
					ResetMenuIndex();
					ResetTouchPoint();

				}
				else {
					//読込完了後タイトルへ
					_v[16] = 0;
					changeMode(17,0);
				}

				//初期処理完了状態へ.
				_v[17] = 1;
			}
			catch (Exception e) {
				// Any exception while loading falls back to mode 0.
				changeMode(0,0);
			}
		}
		else if(_v[2] == 10){
			if(m_bFrontStateReturn){
				m_bFrontStateReturn = false;
				_v[2] = 1;			
			} 
		}

	}


	/**
	 * Same table as taskLoading; keep the two in step.
	 */
	public void reloadSound() {
		sound[0] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm02, 7, 0);
		sound[1] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm03, 7, 0);
		sound[2] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm04, 7, 0);
		sound[3] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm06, 7, 0);
		sound[4] = BsSound.createSound(m_app.getApplicationContext(), R.raw.bgm07, 7, 0);
		sound[5] = BsSound.createSound(m_app.getApplicationContext(), R.raw.me_01, 7, 1, 0);
		sound[6] = BsSound.createSound(m_app.getApplicationContext(), R.raw.me_02, 7, 1, 1);
		sound[7] = BsSound.createSound(m_app.getApplicationContext(), R.raw.se_01, 7, 1, 2);
		sound[8] = BsSound.createSound(m_app.getApplicationContext(), R.raw.se_04, 7, 1, 3);
		sound[9] = BsSound.createSound(m_app.getApplicationContext(), R.raw.se_05, 7, 1, 4);
		sound[10]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_06, 7, 1, 5);
		sound[11]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_07, 7, 1, 6);
		sound[12]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_08, 7, 1, 7);
		sound[13]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_09, 7, 1, 8);
		sound[14]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_10, 7, 1, 9);
		sound[15]= BsSound.createSound(m_app.getApplicationContext(), R.raw.se_11, 7, 1, 10);
	}

	private Handler m_Handler;
	// アプリを終了させる
	private Runnable m_RunnableFinish = new Runnable(){
		synchronized public void run()
		{
			m_app.doExit();
		}
	};

	//アプリ終了____________________________________________
	private void taskExit(){

		// Marks this mode and argument as the one taskLoading restores if loading runs before the
		// dialog is answered.
		_v[11] = 5;
		_v[19] = 0;

		switch(_v[2]){

		case 0:					//メッセージボックスを表示.
			m_Dialog.setItemCaption(1, m_Context.getString(R.string.app_name));
			m_Dialog.setItemCaption(2, m_Context.getString(R.string.exit_message));
			m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_yes));
			m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_no));
			m_Dialog.doShowDialog(1);

			_v[2] = 1;
		// No break after case 0 is deliberate: the dialog is polled in the same frame it is shown.
		// Later calls find _v[2] == 1 and only poll. Button -1 posts the exit; -2 or cancel
		// returns to the mode saved in _v[20]/_v[21].
		case 1 :				//OK NG  を処理.
			if (m_Dialog.getStdButtonIndex() == -1) {	//成功.
				m_Handler.post(m_RunnableFinish);
			}
			if (m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {	//失敗.
				changeMode(_v[20],_v[21]);
			}
			break;
		default:
			break;
		}
	}

	//タイトルへ戻るのタスク____________________________________________
	private void taskBackTitle(){

		// A reload during this dialog returns to the mode it was opened from.
		_v[11] = _v[20];
		_v[19] = _v[21];

		switch(_v[2]){

		case 0:					//メッセージボックスを表示.
			changePlayMode();
			m_Dialog.setItemCaption(1, m_Context.getString(R.string.backtitle_title));
			m_Dialog.setItemCaption(2, m_Context.getString(R.string.backtitle_message));
			m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_yes));
			m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_no));
			m_Dialog.doShowDialog(1);
			
			_v[2] = 1;
		// Falls through from case 0 like taskExit. On -1, sound stops and the game of mode _v[20]
		// is auto-saved before going to mode 17.
		case 1 :				//OK NG  を処理.
			if (m_Dialog.getStdButtonIndex() == -1) {	//成功.
				stopAllSound();
				AutoGameSave(_v[20]);
				changeMode(17, 0);
			}
			if (m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {	//失敗.
				changeMode(_v[20],_v[21]);
			}
			break;
		default:
			break;
		}
	}

	//ランキング送信用文字列
	public String createSendRankData() {
		return createSendRankData(false);
	}

	public String createSendRankData(boolean sendGpReward) {

		String strIMSI = 	"";
		String strIMEI = 	"";

		//送信データ作成
		String dstData =  "&imsi="+strIMSI+"&imei="+strIMEI+"&uid="+BsTableGamesAuth3.get().getUID();
		dstData+= "&flag="+m_nUpdateFlag;// アプリ更新データ 

		String strHaveID = "" + m_saveProblemInfo.CreateHavePackIDList();
		String strClearData = "" + m_saveProblemInfo.CreateClearPackIDList();
		String strClearTime = "" + m_saveProblemInfo.CreateClearTimeList();
		String strAnswerFlg = "" + m_saveProblemInfo.CreatePointFlgList();

		dstData += "&get_data="+strHaveID+"&get_clear="+strClearData+"&get_time="+strClearTime+"&get_answer="+strAnswerFlg;
		dstData += "&carrier="+BsTableGamesAuth3.get().getCarrierID();						// carrier情報

		// Reward fields go out only when both the caller and m_bGpSend ask for them. Clearing
		// m_bGpSend and the transaction id sends a reward at most once; the no-argument overload
		// never sends one. hint_flg is 1 when no hint was used.
		if (sendGpReward && m_bGpSend) {
			if (m_saveProblemInfo != null) {
				int i = 0;
				if (!m_bUseHint) {
					i = 1;
				}
				dstData += String.format("&pack_id=%d&reward_gp=1&hint_flg=%d&tran_id=%s",
						m_saveProblemInfo.GetPackID(_v[58]),
						i,
						m_strTranId);
				m_strTranId = "";
			}
			m_bGpSend = false;
		}

		return dstData;
	}

	//ランキング受信データチェック処理
	public boolean checkRecvRankData(String str) {

		String[] strLine;
		// Fields are split on ",\n", at most 32 of them. Field 0 must be "1" and fields 1-20 are
		// required. Field 21 (GP held) and field 22 (GP gained) are optional and stay 0 when
		// absent.
		strLine= str.split(",\n",32);

		for(int i=0; i<strLine.length; i++) {
			if(strLine[i] != null) {
				if(strLine[i].equals("")) {
				}
			}
		}
		// GP values and the update flag are cleared and saved before validation, so a rejected
		// reply still clears them.
		m_nHaveGp = 0;
		m_nGetGp = 0;
		m_nUpdateFlag = 0;

		save();  //アプデフラグ保存

		if(!strLine[0].equals("1")) return false;
		if(strLine.length < 21) return false;
		
		//ランキングデータ保存
		m_rankData.nTotalPoint = ATOI(strLine[1]);
		m_rankData.nRankTotal = ATOI(strLine[2]);
		m_rankData.nRank = ATOI(strLine[3]);

		m_rankData.nTotalClearNum = ATOI(strLine[4]);
		m_rankData.nRankNum = ATOI(strLine[5]);

		m_rankData.nLevelPoint[0] = ATOI(strLine[6]);
		m_rankData.nLevelPlayNum[0] = ATOI(strLine[7]);
		m_rankData.nLevelClearNum[0] = ATOI(strLine[8]);

		m_rankData.strLevelParcent[0] = new String(strLine[9]);
		m_rankData.nLevelAvgTime[0] = ATOI(strLine[10]);

		m_rankData.nLevelPoint[1] = ATOI(strLine[11]);
		m_rankData.nLevelPlayNum[1] = ATOI(strLine[12]);
		m_rankData.nLevelClearNum[1] = ATOI(strLine[13]);

		m_rankData.strLevelParcent[1] = new String(strLine[14]);
		m_rankData.nLevelAvgTime[1] = ATOI(strLine[15]);

		m_rankData.nLevelPoint[2] = ATOI(strLine[16]);
		m_rankData.nLevelPlayNum[2] = ATOI(strLine[17]);
		m_rankData.nLevelClearNum[2] = ATOI(strLine[18]);
		m_rankData.strLevelParcent[2] = new String(strLine[19]);
		m_rankData.nLevelAvgTime[2] = ATOI(strLine[20]);

		if (strLine.length >= 22) {
			m_nHaveGp = ATOI(strLine[21]);
		}
		if (strLine.length >= 23) {
			m_nGetGp = ATOI(strLine[22]);
		}

		return true;
	}

	//ランキング通信開始処理
	private void rankingConnectStart() {
		m_nRankState = 0;
		m_nGetGp = 0;
		// The transaction id is the MD5 of the current time in milliseconds, so each ranking run
		// gets a new one.
		m_strTranId = getMD5Hash( String.valueOf(System.currentTimeMillis()) );
	}

	//ランキング通信処理 (1:成功 0:エラー確認済み -1:通信中)
	private int rankingConnect() {
		int nRet = 0;

		switch(m_nRankState) {
		case 0:
			//通信接続
			BsHttp.get().setTimeOut( 3600 );

			//送信データを取得
			String strSendData = createSendRankData();

			//キャンセルして古いデータが残っていたらクリアする。
			BsHttp.get().cancel();

			byte[] ucBuff;
			ucBuff = strSendData.getBytes();
			BsHttp.get().connect( m_Context.getString(R.string.url_logic_rank),ucBuff, 0, ucBuff.length );

			m_nRankState = 1;
		// Falls through so the HTTP state is polled right after connect. Error states park in 2,
		// which shows the dialog on the next call.
		case 1:
			switch(BsHttp.get().getState()) {
			case 1:	//通信完了
				String strBuf = BsHttp.get().getString();

				if(strBuf != null){
					strBuf = strBuf.trim();
				}

				if(checkRecvRankData(strBuf)){ //正常な値のみ保存
					m_nRankState = 4;
				} else {
					//エラーダイアログ処理
					closeConnectDialog();
					m_strRankErrMsg = m_Context.getString(R.string.net_common_error);
					m_nRankState = 2;
				}
				break;
			// These BsHttp states are handled as failures, the same as a reply that fails
			// checkRecvRankData.
			case 2:
			case 4:
				//エラー処理
				closeConnectDialog();

				//エラーダイアログ
				m_strRankErrMsg = m_Context.getString(R.string.net_common_error);
				m_nRankState = 2;
				break;
			default:
				break;
			}
			break;
		case 2:
			//エラーダイアログ処理
			m_Dialog.setItemCaption(1, m_Context.getString(R.string.cmn_str_err));
			m_Dialog.setItemCaption(2, m_strRankErrMsg);
			m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
			m_Dialog.doShowDialog(1);
			m_nRankState = 3;
		// Until button -1 or cancel, the break leaves the state at 3, so the call returns -1.
		case 3:
			if (m_Dialog.getStdButtonIndex() != -1 && !m_Dialog.IsCanceled()) {
				break;
			}
			//最後にステートを元に戻す
			m_nRankState = 0;
			return nRet;
		default:
			break;
		}

		if(m_nRankState == 4) {
			m_nRankState = 0;
			nRet = 1;
		}
		else {
			nRet = -1;
		}

		return nRet;
	}

	//ランキング順位でｲﾒｰｼﾞ描画
	public void drawRank(int rank, int x , int y){

		//0-15で番号を補正
		if(rank < 0){
			rank = 0;
		}else if(rank > 15){
			rank = 15;
		}

		DrawImageEx(2, rank+384, x, y);

	}

	// ロードで受け取った点数データを描画
	public void drawRecordPoint(long score, int x , int y){
		int[] data = new int[10];
		int place = calcScore(data,score);
		Point pos = new Point(x,y);
		int i;

		//数字を描画
		pos.x += (((place+1)*22 + TextureInfo[316].w ) /2);
		DrawImageEx(2, 316, pos.x, pos.y, 5);
		pos.x -= TextureInfo[316].w;
		for(i = 0 ;i < 10&& i <= place;i++){
			DrawImageEx(2, data[i]+269, pos.x, pos.y, 5);
			pos.x-=22;
		}
	}

	//スコアのみ描画
	public void drawNumber(long score, int x , int y){
		int[] data = new int[10];
		int place = calcScore(data,score);
		Point pos = new Point(x,y);
		int i;

		//数字を描画
		pos.x += (((place+1)*22 + TextureInfo[316].w ) /2);
		for(i = 0 ;i < 10&& i <= place;i++){
			DrawImageEx(2, data[i]+269, pos.x, pos.y, 5);
			pos.x-=22;
		}
	}

	public void drawRecordProblem(long score, int y){
		int[] data = new int[10];
		int place = calcScore(data,score);
		int i;
		Point pos = new Point(getDrawPosX(0),y);

		//数字を描画
		pos.x += (((place+1)*22 + TextureInfo[319].w ) /2);
		DrawImageEx(2, 319, pos.x, pos.y, 5);
		pos.x -= TextureInfo[319].w;
		for(i = 0 ;i < 10&& i <= place;i++){
			DrawImageEx(2, data[i]+269, pos.x, pos.y, 5);
			pos.x-=22;
		}
	}

	//セーブデータ、ランキングデータを描画
	private void drawRecordRanking(long rank,long rankLocal ,int x , int y){

		int[] data = new int[10];
		int[] data2 = new int[10];
		int place = calcScore(data,rank);
		int place2 = calcScore(data2,rankLocal);
		int i;
		Point pos = new Point(x,y);

		//ローカルランク
		pos.x += (place2)*22 + TextureInfo[317].w + TextureInfo[294].w + (TextureInfo[294].w >> 1);

		DrawImageEx(2, 317, pos.x, pos.y, 5);
		pos.x -= TextureInfo[317].w;
		for(i = 0 ;i < 10&& i <= place2;i++){
			DrawImageEx(2, data2[i]+269, pos.x, pos.y, 5);
			pos.x-=22;
		}

		DrawImageEx(2, 294, pos.x, pos.y, 5);
		pos.x -= TextureInfo[294].w;

		//GPランク
		DrawImageEx(2, 409, pos.x, pos.y, 5);
		pos.x -= TextureInfo[409].w;
		for(i = 0 ;i < 10&& i <= place;i++){
			DrawImageEx(2, data[i]+269, pos.x, pos.y, 5);
			pos.x-=22;
		}

	}

}

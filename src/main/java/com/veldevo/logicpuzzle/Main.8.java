package com.veldevo.logicpuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsGstFling;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsMotionEventWrap;
import com.veldevo.BsSDK.BsSound;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.BsTableGamesAuth;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class Main extends BsCanvas {
	private static BsImage[] image         = new BsImage[7];			//画像配列
	private static BsSound[] sound         = new BsSound[16];			//BGM・SE配列

	private static RankingData m_rankData;
	private static AlertDialog m_marketJumpDialog;
	private static SaveProblemInfo m_saveProblemInfo;
	public static int	 m_nAppCatalogState;
	private static boolean  m_bBreakProblemFile;

	private        TaskMain                  m_TaskMain;
	private        TaskMenu                  m_TaskMenu;
	private        TaskProblemSelect         m_TaskProblemSelect;
	private        TaskProblemList           m_TaskProblemList;
	private        TaskProblemFolder         m_TaskProblemFolder;
	private        TaskProblemDownload       m_TaskProblemDownload;
	private        TaskContinue              m_TaskContinue;
	private        TaskAuthorSelect          m_TaskAuthorSelect;
	private        TaskRecord                m_TaskRecord;

	public static int[]	 _v        = new int[100];

	private static Context m_Context;
	private static logicpuzzle  m_app;                         //親Activity
	private static BsDialog  m_Dialog;

	public         boolean m_bCallOnStop = false;
	private static Point   m_nScreenOffset   = new Point();		//画面表示オフセット
	private static Point   m_nTouchPos       = new Point();		//最後に押された位置
	private static Point   m_nVelocity       = new Point();		//スクロール速度
	private static int     m_nTouchAction;			//タッチアクション

	private static BsMotionEventWrap m_touchEvent;		//タッチイベント

	private static BsTouchSynchronizer m_touchSync        = null;			//タッチ検出
	public static boolean m_bSouondManagerRelease = false;
	private static boolean       m_bConnectingFlag = false;
	private static boolean       m_bCreateTips     = false;
	private static AlertDialog   m_startAppDialog;
	private static ProgressDialog        m_prgDialog;
	private static ProgressDialog        m_prgConnectDialog;
	private static boolean m_bConnectCancel;

	public static boolean m_bGpSend;
	private static String m_strGpTranID;
	
	public static int m_nUpdateFlag;

	private long beforeTime = 0L;

	/**
	 * Writes the decimal digits of score into data, with data[i] holding the 10^i digit, so data
	 * needs at least 10 slots and score must stay below 10^10. Digits are written from the top
	 * down, and the loop stops once the remainder is 0, so lower slots are left untouched. Returns
	 * the index of the highest nonzero digit. Example: 1234 writes 0 to data[9..4], then 1, 2, 3,
	 * 4 to data[3..0], and returns 3. 1000 sets data[3]=1 and leaves data[2..0] as they were.
	 * Scores 0 to 9 return 0.
	 */
	private int calcScore(int[] data, long score) {
		long nCnt = (long)Math.pow(10, 9);
		int nIndex = 9;
		int nPlace = 0;
		do{
			data[nIndex] = (int)(score / nCnt);
			score %= nCnt;
			nIndex--;
			nCnt /= 10;
			if(nPlace == 0 && data[nIndex+1] != 0) nPlace = nIndex+1;
		}while(score != 0);
		return nPlace;
	}
	
	// キーダウン
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean bKeyFlg = false;
		
		// Network work is cancelled before the task's cancel handler runs, and only then is the
		// dialog closed. closeConnectDialog also clears m_bConnectingFlag, so the next BACK goes
		// to the tasks again.
		if(m_bConnectingFlag && keyCode == KeyEvent.KEYCODE_BACK){		//コネクトダイアログ表示中にBACKキーを押した場合
			//通信タスクにキャンセルを送信、コネクトダイアログを閉じる
			BsHttp.get().cancel();
			BsTableGamesAuth.get().cancel();
			connectCancelFunc();
			
			m_bConnectCancel = true;
			closeConnectDialog();
		}else{
			if(IsAllowEvent()){
				switch(_v[0]){
					case 8:						//問題実行中
						if(m_TaskMain != null){
							bKeyFlg = m_TaskMain.onKeyDown(keyCode, event);
						}
						break;
					case 17:						//メニュー
						if(m_TaskMenu != null){
							bKeyFlg = m_TaskMenu.onKeyDown(keyCode, event);
						}
						break;
					case 18:		//問題選択
						if(m_TaskProblemSelect != null){
							bKeyFlg = m_TaskProblemSelect.onKeyDown(keyCode, event);
						}
						break;
					case 19:	//問題ダウンロード
						if(m_TaskProblemDownload != null){
							bKeyFlg = m_TaskProblemDownload.onKeyDown(keyCode, event);
						}
						break;
					case 20:		//問題のあるフォルダ選択
						if(m_TaskProblemFolder != null){
							bKeyFlg = m_TaskProblemFolder.onKeyDown(keyCode, event);
						}
						break;
					case 21:		//選択したフォルダの問題リスト
						if(m_TaskProblemList != null){
							bKeyFlg = m_TaskProblemList.onKeyDown(keyCode, event);
						}
						break;
					case 22:		//作者選択
						if(m_TaskAuthorSelect != null){
							bKeyFlg = m_TaskAuthorSelect.onKeyDown(keyCode, event);
						}
						break;
					case 25:						//ランキング
						if(m_TaskRecord != null){
							bKeyFlg = m_TaskRecord.onKeyDown(keyCode, event);
						}
						break;
					case 26:					//コンティニュー画面
						if(m_TaskContinue != null){
							bKeyFlg = m_TaskContinue.onKeyDown(keyCode, event);
						}
						break;
					default:
						break;
				}
			}
			
			if(!bKeyFlg){
				switch(keyCode){
				case KeyEvent.KEYCODE_BACK:
					if(m_app.getOptionDialog() != null && m_app.getOptionDialog().isShowing()){
						m_app.getOptionDialog().dismiss();
					}
					break;
				case KeyEvent.KEYCODE_VOLUME_UP:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					m_app.audioVolumeChange(keyCode);
					break;
				default:
					break;
				}
			}
		}
		
		// The key is always consumed, so BACK never reaches the default Activity handling, and
		// volume keys only go through audioVolumeChange.
		return true;
	}
	
	// タッチイベント
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Events are only queued here. The frame loop reads them between startFrame and endFrame,
		// so each frame sees one touch state.
		if(IsAllowEvent() && (m_touchSync != null)){	//直接タッチイベントから描画まで制御しない
			m_touchSync.notifyTouchEvent(event);		//毎フレーム制御のため１フレームに入ったタッチイベントを保存するだけ
		}
		return super.onTouchEvent(event);
	}
	
	public void screenClear(){
		getGL().glClearColor(0.0f, 0.0f, 0.0f, 1.0f);	//黒
		getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);
	}
	
	public void screenClear(float r, float g, float b){
		getGL().glClearColor(r, g, b, 1.0f);
		getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Restores black as the clear colour left in GL state after a coloured clear.
		getGL().glClearColor(0.0f, 0.0f, 0.0f, 1.0f);	//黒
	}
	
	//コネクトダイアログの作成
	private boolean createConnectDialog(Context context, final int cancelState){
		boolean bResult = false;
		m_prgConnectDialog = new ProgressDialog(context){
			//BACKキーを押した場合
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event){
				if(keyCode == KeyEvent.KEYCODE_BACK){
					BsHttp.get().cancel();
					BsTableGamesAuth.get().cancel();
					connectCancelFunc();
					m_bConnectCancel = true;
					if(m_prgConnectDialog != null){
						m_prgConnectDialog.dismiss();
						m_prgConnectDialog = null;
					}
				}
				return true;
			}
		};
		if(m_prgConnectDialog != null){
			m_bConnectCancel = false;
			m_prgConnectDialog.setIndeterminate(false);
			// Not cancelable, so BACK is handled only by the onKeyDown override above, which
			// cancels the network work before dismissing. Every other key is swallowed there.
			m_prgConnectDialog.setCancelable(false);	//BackKeyでキャンセル可能かを制御
			m_prgConnectDialog.setMessage("通信中・・・");
			m_prgConnectDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			bResult = true;
		}
		return bResult;
	}
	
	//コネクトダイアログ表示処理
	public void startConnectDialog(){
		if(m_prgConnectDialog == null){
			m_Handler.post(m_RunnableConnect);
		}
	}
	
	//コネクトダイアログの終了処理
	public void closeConnectDialog(){
		if(m_prgConnectDialog != null){
			m_prgConnectDialog.dismiss();
			m_prgConnectDialog = null;
		}
		m_bConnectingFlag = false;
		m_bCreateTips = false;
	}
	
	//接続キャンセル時のフェイル処理を実行
	public void connectCancelFunc(){
		//現在のモードに応じてキャンセルフラグを設定する
		switch(_v[0]){
			case 8:
				if(m_TaskMain != null){
					m_TaskMain.ConnectCancel();
					break;
				}
				break;
			case 18:
				if(m_TaskProblemSelect != null){
					m_TaskProblemSelect.ConnectCancel();
					break;
				}
				break;
			case 19:
				if(m_TaskProblemDownload != null){
					m_TaskProblemDownload.ConnectCancel();
					break;
				}
				break;
			default:
				break;
		}
		
		//アプリカタログ処理中(ステート0～9)の場合はステート100へ移動
		if(m_nAppCatalogState >= 0 && m_nAppCatalogState < 10){
			// On cancel, any app catalog state from 0 to 9 moves to 100. States outside that range
			// are kept.
			m_nAppCatalogState = 100;
		}
	}
	
	//アプリカタログ用ステート初期化
	public void initAppliCatalog(){
		m_nAppCatalogState = 0;
		_v[15] = 0;
	}
	
	// アプリの停止
	public void doStop() {
		m_bCallOnStop = true;
		
		//ロード中以外は停止時のモードを保存
		if((_v[11] == 0) && (_v[0] != 2)){
			_v[11] = _v[0];
		}
	}
	
	// アプリ破棄時
	public void doDestroy(){
		threadEnd(); // スレッド終了
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config){
		super.onSurfaceCreated(gl, config);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);

		m_app.setCanvas(this);

		// Centers a fixed 480x800 layout. On a 720x1280 surface the offset is (120, 240). It goes
		// negative on smaller surfaces.
		Main.m_nScreenOffset.x = (getWidth() - 480) / 2;
		Main.m_nScreenOffset.y = (getHeight() - 800) / 2;

		// HTTP connections are not reused between requests.
		System.setProperty("http.keepAlive", "false");

		_v[17] = 0;
		closeAllDialog();

		BsHttp.get().cancel();
		BsTableGamesAuth.get().cancel();

		//初期化完了後、ロードへ遷移
		changeMode(100, 0);

		//キャリア不明時は専用モードへ
		if(logicpuzzle.m_bCarrierUnknown){
			// This replaces the pending load request, because only the latest changeMode is kept.
			changeMode(1000, 0);
		}
		beforeTime = System.nanoTime();
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h){
		super.onSurfaceChanged(gl, w, h);
	}
	
	@Override
	public void onDrawFrame(GL10 gl){
		adjustFPS();

		// Mode 1000, set when the carrier is unknown, skips the whole frame: no touch handling, no
		// mode change, no drawing.
		if(_v[0] != 1000){
			if(m_touchSync != null){			//タッチ情報収集開始
				m_touchSync.startFrame();
				m_touchEvent = m_touchSync.getTouchEvent();
				m_nTouchAction = m_touchEvent.getAction();
				//値が得られた場合にのみ座標を更新する
				if(m_nTouchAction != -999){
					m_nTouchPos.x = m_touchEvent.getX();									//最後に押された場所を記憶
					m_nTouchPos.y = m_touchEvent.getY();
				}else if(BsTouchSynchronizer.isUpEvent(m_nTouchAction)){					//UPフレームで座標へ値を入れる
					m_nTouchPos.x = -1;														//-1を入れると外れ判定になる
					m_nTouchPos.y = -1;
				}
				
				// Only action 18 is cast to BsGstFling. Velocity is zeroed on every other frame,
				// so a fling counts for one frame only.
				if(m_nTouchAction == 18){
					m_nVelocity.x = (int)((BsGstFling)m_touchEvent).getVelocityX();				//スクロール速度を取得
					m_nVelocity.y = (int)((BsGstFling)m_touchEvent).getVelocityY();
				}else{
					m_nVelocity.x = 0;															//非FLINGフレーム中は速度を無効化
					m_nVelocity.y = 0;
				}
			}
			
			//各フレーム状態遷移
			ConnectionManager.get().update();
			// A requested mode takes effect at the start of the next frame, before that mode's
			// Main and Draw run.
			changeModeCheck();
			mainLoop();
			
			if(_v[0] != 30 && _v[0] != 2){	//モード30・ロード中を除いて描画する
				onDraw();
			}
			
			if(m_touchSync != null){	//タッチ情報収集終了
				m_touchSync.endFrame();
			}
			
			// This second check applies a mode requested during this frame's mainLoop before
			// resume().
			if((_v[16] == 1) && IsActive()){
				changeModeCheck();
				resume();
			}
			
			// Runs after onDraw, so the black screen and logo cover whatever the frame drew. Mode
			// 2 skips onDraw entirely.
			if(_v[0] == 100 || _v[0] == 2){	//ロード中・ロゴ表示フレームは黒いスクリーンに
				screenClear();
	
				drawLogo(BsFile.loadResource(R.raw.logo240));
			}
		}
	}
	
	private void CreateTask(){
		m_TaskMain                     = new TaskMain();												//問題実行中
		m_TaskMain.Init();

		m_TaskMenu                     = new TaskMenu();												//メニュー
		m_TaskMenu.Init();

		m_TaskProblemSelect            = new TaskProblemSelect();								//問題選択
		m_TaskProblemSelect.Init();

		m_TaskProblemDownload          = new TaskProblemDownload();						//問題ダウンロード
		m_TaskProblemDownload.Init();

		m_TaskProblemFolder            = new TaskProblemFolder();							//問題のあるフォルダ選択
		m_TaskProblemFolder.Init();

		m_TaskProblemList              = new TaskProblemList();									//選択したフォルダの問題リスト
		m_TaskProblemList.Init();
		
		m_TaskContinue                 = new TaskContinue();										//コンテニュー画面
		m_TaskContinue.Init();
		
		m_TaskAuthorSelect             = new TaskAuthorSelect();								//作者リスト表示
		m_TaskAuthorSelect.Init();
		
		m_TaskRecord                   = new TaskRecord();											//ランキング画面
		m_TaskRecord.Init();
	}
	
	private void mainLoop(){
		taskAuth2();
		switch(_v[0]){
		case 2:                                    ///< 画像読み込み
			taskLoading();
			break;
		case 3:                                    ///< 終了処理
			taskExit();
			break;
		case 8:										///< 各種系統の実行中状態
			if(m_TaskMain != null){
				m_TaskMain.Main();
			}
			break;
		case 23:									///< 各種系統の実行中状態から戻るボタンでタイトル画面に
			taskBackTitle();
			break;
		case 17:										///< メニュー画面の選択中
			if(m_TaskMenu != null){
				m_TaskMenu.Main();
			}
			break;

		case 18:										///< 問題選択画面の選択中
			if(m_TaskProblemSelect != null){
				m_TaskProblemSelect.Main();
			}
			break;
		case 19:									///< ダウンロード画面の選択中
			if(m_TaskProblemDownload != null){
				m_TaskProblemDownload.Main();
			}
			break;
		case 20:									///< フォルダ選択画面の選択中
			if(m_TaskProblemFolder != null){
				m_TaskProblemFolder.Main();
			}
			break;
		case 21:									///< 問題一覧画面の選択中
			if(m_TaskProblemList != null){
				m_TaskProblemList.Main();
			}
			break;
		case 26:								///< コンティニュー画面
			if(m_TaskContinue != null){
				m_TaskContinue.Main();
			}
			break;
		case 22:									///< 作者選択画面
			if(m_TaskAuthorSelect != null){
				m_TaskAuthorSelect.Main();
			}
			break;
		case 25:						///< ランキング画面
			if(m_TaskRecord != null){
				m_TaskRecord.Main();
			}
			break;
		case 100:                                     ///< 初期化後、画像読み込みへ
			// Mode 100 only forwards to loading. The switch happens at the next changeModeCheck.
			changeMode(2, 0);
			break;
		default:
			break;
		}
	}

	public int getTaskMenuState(){
		// Returns -1 while the menu task has not been created.
		return (m_TaskMenu != null) ? m_TaskMenu.m_nTaskState : -1;
	}

	public void setNameChangeState(){
		if(m_TaskMenu != null){
			m_TaskMenu.m_nTaskState = 15;
		}
	}

	private Handler m_Handler;
	private Runnable m_RunnableCloseMenu = new Runnable(){
		@Override
		public synchronized void run() {
			((Activity)m_Context).closeOptionsMenu();
		}
	};
	
	private void threadEnd(){												//スレッドの終了
		closeAllDialog();

		BsHttp.get().cancel();
		BsTableGamesAuth.get().cancel();
		// 音
		if(sound != null){
			for(int i = 0; i < 16; i ++){
				if(sound[i] != null){
					// Play type 0 is stopped as BGM, any other type as SE.
					if(sound[i].getPlayType() == 0){
						BsSoundManager.stopBGM(sound[i]);
					}else{
						BsSoundManager.stopSE(sound[i]);
					}
					// Release errors are ignored so one failing slot does not stop the rest from
					// being released.
					try {sound[i].release(); sound[i] = null;} catch (Exception err) {}
				}
			}
		}
		BsSoundManager.release(); m_bSouondManagerRelease = false;
		if(getGL() != null){
			getGL().glDisable(GL10.GL_BLEND);
		}

		// 画像
		if(image != null){
			for(int i = 0; i < 7; i ++){
				if(image[i] != null){
					image[i].release(); image[i] = null;
				}
			}
		}

		if((_v[11] == 0) && (_v[0] != 2)){
			_v[11] = _v[0];
		}														//ロード中以外は停止時のモードを保存
	}
	
	//ダイアログを全て閉じる
	public void closeAllDialog(){
		// m_Dialog must already be set, since it is dereferenced without a check.
		m_Dialog.allDismiss();
		
		if(m_startAppDialog != null){
			m_startAppDialog.dismiss();
		}
		
		if(m_marketJumpDialog != null){
			m_marketJumpDialog.dismiss();
		}
		
		if(m_prgDialog != null){
			m_prgDialog.dismiss();
			m_prgDialog = null;
		}

		//コネクトダイアログが開いていた場合には閉じる
		closeConnectDialog();

		//メニューを強制的に閉じる
		m_Handler.post(m_RunnableCloseMenu);
	}

	public void onDraw(){
		boolean bDrawFlg = true;							//描画フラグ　falseで処理を保留

		if(bDrawFlg){                                         // 内部正常処理
		fillRect(-1, -1, 1, 1);								// 背景

		switch(_v[0]){

		case 8:
		case 23:
			if(m_TaskMain != null){
				m_TaskMain.Draw();
			}
			break;
		case 17:
		
			if(m_TaskMenu != null){
				m_TaskMenu.Draw();
			}
			break;
		case 18:
			if(m_TaskProblemSelect != null){
				m_TaskProblemSelect.Draw();
			}
			break;
		case 19:
			if(m_TaskProblemDownload != null){
				m_TaskProblemDownload.Draw();
			}
			break;
		case 20:
			if(m_TaskProblemFolder != null){
				m_TaskProblemFolder.Draw();
			}
			break;
		case 21:
			if(m_TaskProblemList != null){
				m_TaskProblemList.Draw();
			}
			break;
		case 22:
			if(m_TaskAuthorSelect != null){
				m_TaskAuthorSelect.Draw();
			}
			break;
		case 26:
			if(m_TaskContinue != null){
				m_TaskContinue.Draw();
			}
			break;
		case 25:
			// While the record state is below 3, the menu is drawn first as the ranking's
			// background.
			if(m_TaskRecord.GetState() < 3){
				if(m_TaskMenu != null){
					//ランキング画面の背景にメニューを描画する
					m_TaskMenu.Draw();
				}
			}
			if(m_TaskRecord != null){
				m_TaskRecord.Draw();
			}
			break;
		case 3:
			// While exiting, the screen that led here is redrawn. If the previous or requested
			// mode is 17, the menu is drawn. Otherwise, if it is 26, the continue screen is drawn.
			// In any other case nothing is drawn.
			if(_v[20] != 17 && (_v[1] & 0x0000ffff) != 17){
				if(_v[20] == 26 || (_v[1] & 0x000000ff) == 26){
					//コンテニュー画面からの遷移時はコンテニュー画面を描画する
					if(m_TaskContinue != null){
						m_TaskContinue.Draw();
					}
				}
			}else{
				//メニュー画面からの遷移時はメニューを描画する
				if(m_TaskMenu != null){
					m_TaskMenu.Draw();
				}
			}
			break;
		}

			
			if(m_bConnectingFlag){
				drawConnectAnime();
			}
			
			fillRectSubArea();
		}
	}

	public void changeMode(int md, int st) {
		// The previous mode and its task state are recorded when the change is requested, not when
		// it is applied. Modes without a task keep _v[2], the last unpacked state.
		_v[20] = _v[0];
		switch(_v[0]){
		case 8:
			if(m_TaskMain != null){
				_v[21] = m_TaskMain.GetState();
			}
			break;
		case 17:
			if(m_TaskMenu != null){
				_v[21] = m_TaskMenu.GetState();
			}
			break;
		case 18:
			if(m_TaskProblemSelect != null){
				_v[21] = m_TaskProblemSelect.GetState();
			}
			break;
		case 19:
			if(m_TaskProblemDownload != null){
				_v[21] = m_TaskProblemDownload.GetState();
			}
			break;
		case 20:
			if(m_TaskProblemFolder != null){
				_v[21] = m_TaskProblemFolder.GetState();
			}
			break;
		case 21:
			if(m_TaskProblemList != null){
				_v[21] = m_TaskProblemList.GetState();
			}
			break;
		case 22:
			if(m_TaskAuthorSelect != null){
				_v[21] = m_TaskAuthorSelect.GetState();
			}
			break;
		case 25:
			if(m_TaskRecord != null){
				_v[21] = m_TaskRecord.GetState();
			}
			break;
		case 26:
			if(m_TaskContinue != null){
				_v[21] = m_TaskContinue.GetState();
			}
			break;
		default:
			_v[21] = _v[2];
			break;
		}
		
		_v[1] = md;
		// Packs the request into one int: mode in the low 16 bits, state in the high 16. Example:
		// changeMode(17, 3) stores 0x00030011. Only one request is held, so a second call before
		// changeModeCheck replaces the first.
		_v[1] |= ((st << 16) & 0xffff0000) ;		//32bit構成のmodeに16bitのstateをくっつけて渡す
	}
	
	public void changeModeCheck(){
		// -1 marks no pending request. It is set again at the end, so each request is applied
		// once.
		if(_v[1] != -1){
			//新しくセットされたモードがある場合のみ処理を行う
			_v[0] = (_v[1] & 0x0000ffff);
			// The value is masked after the shift so that sign bits carried in by the arithmetic
			// shift are dropped.
			_v[2] = ((_v[1] >> 16) & 0x0000ffff);
			
			switch(_v[0]){
			case 8:
				if(m_TaskMain != null){
					m_TaskMain.SetState(_v[2]);
				}
				break;
			case 17:
				if(m_TaskMenu != null){
					m_TaskMenu.SetState(_v[2]);
				}
				break;
			case 18:
				if(m_TaskProblemSelect != null){
					m_TaskProblemSelect.SetState(_v[2]);
				}
				break;
			case 19:
				if(m_TaskProblemDownload != null){
					m_TaskProblemDownload.SetState(_v[2]);
				}
				break;
			case 20:
				if(m_TaskProblemFolder != null){
					m_TaskProblemFolder.SetState(_v[2]);
				}
				break;
			case 21:
				if(m_TaskProblemList != null){
					m_TaskProblemList.SetState(_v[2]);
				}
				break;
			case 22:
				if(m_TaskAuthorSelect != null){
					m_TaskAuthorSelect.SetState(_v[2]);
				}
				break;
			case 25:
				if(m_TaskRecord != null){
					m_TaskRecord.SetState(_v[2]);
				}
				break;
			case 26:
				if(m_TaskContinue != null){
					m_TaskContinue.SetState(_v[2]);
				}
				break;
			default:
				break;
			}
			
			_v[1] = -1;
		}
	}

	
	//セーブデータ初期化(全て初回起動状態)
	public void initLogicSaveData(){
		_v[25] = 0;
		_v[26] = 0;
		_v[27] = 2;
		_v[28] = 0;
		_v[29] = 0;
		_v[30] = 0;
		_v[31] = 0;
		_v[32] = 1;
		_v[33] = 1;
		_v[34] = 5;
		_v[35] = 1;
		_v[61] = 1;
		_v[62] = 0;
		_v[63] = 2;
		_v[65] = 0;
		_v[66] = 0;
		_v[70] = 0;
		_v[71] = 0;
		_v[72] = -1;
		_v[73] = 0;
		_v[74] = 0;

		m_nUpdateFlag = 0;											//総合アップデートフラグ
	}

	//データ引き継ぎ処理
	public void clearDataTakeover(){
		//ランキング初期化
		m_rankData.init();
		
		m_saveProblemInfo.Init();
		// The load result is kept in m_bBreakProblemFile. The save below runs only after every
		// field has been reset, so the reset values are what get written.
		m_bBreakProblemFile = m_saveProblemInfo.FileLoad(m_Context);
		m_strGpTranID = "";
		m_bGpSend = false;
		m_nUpdateFlag = 0;
		//セーブデータ保存(全て初期データ状態で保存)
		save();
	}
}

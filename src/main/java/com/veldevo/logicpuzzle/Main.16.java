package com.veldevo.logicpuzzle;

import javax.microedition.khronos.opengles.GL11;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;

final class Main extends BsCanvas{

	public static int[] _v = new int[100];

	//------------------------------------------------------------------------------------------------
	//システム関連

	private BsDrawEx m_bsDrawEx;

	
	//ゲームクラス共通関連


	private static Context m_Context;		//コンテクスト
	
	private static float m_fFadeCnt;	//画面遷移用フェード量
	private static int m_nTouchAction;		//タッチアクション
	private static Point m_nTouchPos = new Point();		//タッチ座標
	private static Point m_nVelocity = new Point();

	private static int m_nBeganIdx;			//タッチ開始時インデックス
	private static int m_nMovedIdx;			//タッチ移動時インデックス
	private static int m_nSelectedIdx;		//タッチ終了時インデックス(選択確定インデックス)
	private static Point m_nBeganPoint = new Point();	//タッチ開始時座標（-1,-1で未タッチ）
	private static Point m_nMovedPoint = new Point();	//タッチ移動時座標

	private static ObjectBlockBG	m_objBlockBg;		//ブロック背景オブジェ

	private static SaveProblemInfo m_saveProblemInfo;	//問題情報
	private static AutoSaveFile		m_autoSaveFile;		//自動セーブ情報
	private static DownLoadCnf m_downloadCnf;
	
	//モード固有
	private static boolean m_bStoppedFlag;
	private static boolean m_bRankingFlag;
	private static boolean m_bRetryStopFlag;
	private static boolean m_bFrontStateReturn;
	public static boolean m_bUseHint;
	
	//------------------------------------------------------------------------------------------------
	//各フェーズの描画・実行関数クラス

	/* 各フェーズ基底クラス */
	abstract class TaskBase {
		public static final int CURSOR_TIMER_MAX = 40;
		public static final int CURSOR_TIMER_HALF = (int) (CURSOR_TIMER_MAX * 0.5f);


		protected int m_nTaskState;
		protected int m_nCursorDrawCnt;

		public abstract void Main ();
		public abstract void Draw();
		public abstract boolean onKeyDown( int keyCode, KeyEvent event );

		public void Init() {
			m_nTaskState = 0;
			m_nCursorDrawCnt = 0;
		}

		public void Resume() {}

		public void SetState( int state ) {
			m_nTaskState = state;
		}

		public int GetState() {
			return m_nTaskState;
		}
	}


	/* 問題選択フェーズ */
	class TaskProblemSelect extends TaskBase {
		private GameButton m_btnProblemMenu[] = new GameButton[5];							//メニューボタン
		private int m_nNowThumbIdx;								//各コマのアニメーションのためのインデックス
		private boolean m_bIsNewProblemFlg;						//新規問題フラグ（ニュースマーク表示のためのフラグ)
		private int m_nNextMode;								//遷移先モードID
		
		private int m_nPackStartIndex;
		private int m_nListMax;


		//ローカル変数(スワイプ関係)

		private boolean m_bMoving;		//TRUEの場合はMove中
		private boolean m_bStartFlg;	//TRUEの場合、操作中
		private int m_nMaxPage;			//固定パック数-1
		private int m_nNowPage;
		private int m_nFlingFlg;
		private int m_nScrollX;			//スクロールX量
		private int m_nTargetX;			//スクロール時の目的地
		private int m_nBeganX;			//スクロール時の始点座標
		private int m_nNextPage;		//スクロール時の遷移先パック番号
		private int m_nLoopScrollDir;	//ページループフラグ(0:なし、1:前へ、2:次へ)
		private int m_nMoveSpeed;
		private int m_nTouchMoveCnt;	//このカウントが240以上ならページめくりとする

		@Override
		public void Main() {
			/* メイン関数 */
			_v[11]=_v[0];

			//現在ステートを_v[19]へ(ゲーム中系は4、オートセーブ系は2にまとめる)
			_v[19]=m_nTaskState;
			// States 11, 14, 15, 16 and 17 are reported as 4, and 12 and 13 as 2.
			if( _v[19]==11 ||_v[19]==14 ||_v[19]==15 ){
				_v[19]=4;
			}else if( _v[19]==16 ||_v[19]==17 ){
				_v[19]=4;
			}else if( _v[19]==12 ||_v[19]==13 ){
				_v[19]=2;
			}

			// Cases 0, 5, 7, 9, 12 and 14 have no break, so each init runs in the same frame as
			// the state after it. Case 16 does not fall through.
			switch( m_nTaskState ){
			case 0:
				prbSelectStateInit();
			case 1:
				prbSelectStateFadein();
				break;
			case 2:
				prbSelectStateDownInit();
				break;
			case 3:
				prbSelectStateDown();
				break;
			case 4:
				// With more than one page, a press goes to both touchSlideAction and touchAction,
				// so it can arm a swipe and a button press together. Once a swipe is armed, later
				// moves and the release go only to the swipe, and its release cancels any button
				// hit.
				if(m_nMaxPage!=0){
					if(BsTouchSynchronizer.isDownEvent(m_nTouchAction)){
						//おしたとき
						touchSlideAction();
					}
					if(m_bStartFlg&&!BsTouchSynchronizer.isDownEvent(m_nTouchAction)){
						//スワイプ中orスワイプ終了時
						touchSlideAction();
					}else{
						//スワイプ以外の処理
						touchAction();
					}
				}else{
					touchAction();
				}

				// Counts 0 to 39 in a loop.
				m_nCursorDrawCnt = ( m_nCursorDrawCnt + 1 ) % CURSOR_TIMER_MAX;
				if(m_bMoving){
					AutoMoving();
				}
				prbSelectStateMain();
				break;
			case 5:
				prbSelectStateUpInit();
			case 6:
				prbSelectStateUp();
				break;
			case 7:
				prbSelectStateReturnUpInit();
			case 8:
				prbSelectStateReturnUp();
				break;
			case 9:
				prbSelectStateProblemNoneInit();
			case 10:
				prbSelectStateProblemNone();
				break;
			case 11:		//ゲームプレイ中
				int nRetCode =  GPMain();
				// On clear (1) the flow goes to state 14. On abort (-1) it goes back to the list
				// in state 4.
				if( nRetCode == 1) {						//クリアしたら
					ResetMenuIndex();
						ResetTouchPoint();
					m_nTaskState = 14;
					break;
				}
				else if(nRetCode == -1) {					//中断したら
					ResetMenuIndex();
						ResetTouchPoint();
					m_nTaskState = 4;
					break;
				}
				
				
				if( m_bFrontStateReturn ) {
					ResetMenuIndex();
						ResetTouchPoint();
					m_nTaskState = 4;
					m_bFrontStateReturn = false;
				}
				
				
				break;
			case 12:
				prbSelectStateUseAutoSaveInit();
			case 13:
				prbSelectStateUseAutoSave();
				break;
			case 14:	
				prbSelectStateGetTryclearInit();
			case 15:	
				prbSelectStateGetTryclear();
				break;
			case 16:
				prbSelectStateTrialHelpInit();
				break;
			case 17:
				prbSelectStateTrialHelp();
				break;
			default:			//何もしない
				break;
			}

		}

		@Override
		public void Draw() {

			screenClear();	//画面クリア
			getGL().glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			m_bsDrawEx.setTexture(2,1024);
			commonDrawLineBg();


			if(m_saveProblemInfo.GetPackNum()!=0){
				/* 各コマ、問題・サムネイルイメージ表示 */
				DrawProblemInfo();
				DrawPageInfo();

				/* ページ送りの可否を表示 */
				if(!m_bStartFlg)DrawLRCursor();
			}
			/* ボタン表示 */
			DrawButton();

			/* 新問題マーク表示 */
			if(_v[12]==0 && m_bIsNewProblemFlg){
				Main.this.DrawImageEx(2, 400, getDrawPosX(181), getDrawPosY(320));
			}

			// The GL batch is rendered before the system font is drawn. The block background gets
			// its own batch afterwards, so it is drawn over the font.
			m_bsDrawEx.render(getGL());
			
			/* GL描画終了、ここからは通常のグラフィック表示 */

			if(m_saveProblemInfo.GetPackNum()!=0){
				/* パックの状態を表示 */
				DrawSystemFont();
			}		

			m_bsDrawEx.setTexture(2,1024);

			// ブロック描画
			m_objBlockBg.draw();

			m_bsDrawEx.render(getGL());

			// The white fade overlay is drawn only during the fade-in state.
			if( m_nTaskState == 1 ) {
				drawFadeWhite(m_fFadeCnt);
			}
		}
		
		@Override
		public boolean onKeyDown( int keyCode, KeyEvent event ) {
			boolean bRet = false;
			switch( keyCode ) {
			case KeyEvent.KEYCODE_MENU:
				((Activity)m_Context).openOptionsMenu();
				bRet = true;
				break;
			case KeyEvent.KEYCODE_BACK:
				// Back acts only in the list state, but the key is consumed in every state.
				if( m_nTaskState == 4 ) {
					m_nTaskState = 7;				
				}
				bRet = true;
				break;
			}
			
			return bRet;
		}
		

		/////　以下、各ステートの中身 /////////////////////////////////////////////////////////////

		/* すべての値初期化 */
		private void InitSlideValues(){
			m_nScrollX = 0;
			m_nTargetX = 0;
			m_nBeganX = 0;
			m_bMoving = false;
			m_bStartFlg = false;
			m_nFlingFlg = 0;
			m_nMaxPage = 0;
			m_nNowPage = 0;
			m_nNextPage = 0;
			m_nMoveSpeed = 0;
			m_nTouchMoveCnt = 0;
		}



		/**
		 * Advances the scroll one step per frame; the page is settled once the target is reached
		 * or passed, so a speed that does not divide the distance evenly still stops exactly on
		 * the target.
		 */
		private void AutoMoving(){
			boolean finishedFlg = false;
			m_nScrollX += m_nMoveSpeed;

			if(m_nMoveSpeed<0){
				if(m_nScrollX<=m_nTargetX){
					finishedFlg = true;
					// Wrap to the first page: the scroll runs past the last page to
					// -(m_nMaxPage+1)*480 and then snaps to 0. The target is replaced before
					// m_nScrollX is set from it, so this order must stay.
					if(m_nLoopScrollDir==2) m_nTargetX=0;
				}
			}else{
				if(m_nScrollX>=m_nTargetX){
					finishedFlg = true;
					// Wrap to the last page: the scroll runs to +480 and then snaps to the last
					// page. With m_nMaxPage 3 that is -1440.
					if(m_nLoopScrollDir==1) m_nTargetX=0-(m_nMaxPage*480);
				}
			}

			if(finishedFlg){
				/* 移動終了時の処理 */
				m_nScrollX = m_nTargetX;
				m_nNowPage = m_nNextPage;
				_v[58]=m_nPackStartIndex+m_nNowPage;
				m_bStartFlg = false;
				m_bMoving = false;
				if(m_nMaxPage!=0){
					m_btnProblemMenu[3].setEnable(true);
					m_btnProblemMenu[4].setEnable(true);
				}

				m_nLoopScrollDir = 0;
			}
		}

		private void touchAction() {
			if( BsTouchSynchronizer.isDownEvent( m_nTouchAction ) ) {
				/* タッチ開始時の処理 */
				if( m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1 ) {
					/* 別の指が触れているためリセット */
					ResetMenuIndex();
						ResetTouchPoint();
				}
				else {
					if(m_bMoving) return;
					int hitIdx = checkHitButton( m_nTouchPos.x, m_nTouchPos.y );
					if( hitIdx != -1 ) {
						m_nBeganIdx = hitIdx;
						m_nMovedIdx = hitIdx;
						m_nBeganPoint.x = m_nTouchPos.x;
						m_nBeganPoint.y = m_nTouchPos.y;
					}
				}
			}
			else if( BsTouchSynchronizer.isMoveEvent( m_nTouchAction ) ) {
				/* タッチ移動時の処理（始点ボタン移動判定） */
				if( m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1 ) {
					m_nMovedPoint.x = m_nTouchPos.x;
					m_nMovedPoint.y = m_nTouchPos.y;

					int hitIdx = checkHitButton( m_nTouchPos.x, m_nTouchPos.y );
					if( hitIdx == m_nBeganIdx && hitIdx != -1 ) {
						m_nMovedIdx = m_nBeganIdx;
					}
					else {
						clearHitFlg();
						m_nMovedIdx = -1;
					}
				}
			}
			else if( BsTouchSynchronizer.isUpEvent( m_nTouchAction  ) ) {
				/* タッチ終了時の処理 */

				int hitIdx;
				if( m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1 ) {
					hitIdx = checkHitButton( m_nTouchPos.x, m_nTouchPos.y );
					// A button counts as selected only when the finger is released over the same
					// button it pressed.
					if( hitIdx == m_nBeganIdx && hitIdx != -1 ) {
						/* ボタンの内部で離したときの処理 */
						playSE( 8 );
						m_nSelectedIdx = hitIdx;

						switch( m_nSelectedIdx ) {
						case 0:	
							m_bUseHint = false;	

							if(m_saveProblemInfo.GetPackNum()!=0){

								_v[50]=m_nNowPage;
								// Only a pack with status 1 starts play directly. Any other status
								// goes to state 14.
								if(m_saveProblemInfo.GetPackStatus(_v[58])==1){
									StartGP( 0 , m_saveProblemInfo.GetPackID(_v[58]));
									m_nTaskState = 11;

									if( m_bRankingFlag ) {
										m_bStoppedFlag = false;
										m_bRetryStopFlag = false;
										m_bFrontStateReturn = false;
									}
									
									if(_v[12]==1){
										if(_v[67]==1){
											m_nTaskState = 16;
										}else{
											m_nTaskState = 14;
										}
									}
								}else{
									m_nTaskState = 14;
								}
							}
							break;
						case 1:	
							m_nNextMode = 20;
							m_nTaskState = 5;	
							break;
						case 2:	
							m_nNextMode = 19;
							m_nTaskState = 5;	
							break;
						case 3:	
							if(!m_bMoving){
								boolean finishedFlg = false;
								m_nNextPage = m_nNowPage-1;
								if(m_nNextPage<0){
									m_nLoopScrollDir = 1;
									m_nNextPage = m_nMaxPage;
									m_nMoveSpeed = 45;
									m_nTargetX = 480;
									finishedFlg = true;
								}else{
									m_nMoveSpeed = 45;
								}
								// The wrap branches have already set their own target, which must
								// not be overwritten here.
								if(!finishedFlg) m_nTargetX = 0-(m_nNextPage*480);
								m_bMoving = true;
								// Buttons 3 and 4 are disabled at this point and are enabled again
								// only when AutoMoving finishes.
								m_nBeganX = 0;
							}
							break;
						case 4:	
							if(!m_bMoving){
								boolean finishedFlg = false;
								m_nNextPage = m_nNowPage+1;
								if(m_nNextPage>m_nMaxPage){
									m_nLoopScrollDir = 2;
									m_nNextPage = 0;
									m_nMoveSpeed = -45;
									m_nTargetX = 0-((m_nMaxPage+1)*480);
									finishedFlg = true;
								}else{
									m_nMoveSpeed = -45;
								}
								if(!finishedFlg) m_nTargetX = 0-(m_nNextPage*480);
								m_bMoving = true;
								m_nBeganX = 0;
							}
							break;
						}
					}
					else {
						/* ボタンの外部で離したときの処理 */
						ResetMenuIndex();
					}
				}
				clearHitFlg();
				ResetTouchPoint();
			}
		}

		private void touchSlideAction() {
			if(BsTouchSynchronizer.isDownEvent(m_nTouchAction)){
				/* タッチ開始時の判定 */

				//前後ボタン上からのタッチは無視
				if(!m_bMoving&&m_nTouchPos.y<=getDrawPosY(80)){
					int hitIdx = checkHitButton( m_nTouchPos.x, m_nTouchPos.y );
					if(hitIdx!=3&&hitIdx!=4){
						m_nBeganX = m_nTouchPos.x;
						m_nTouchMoveCnt=0;
						m_bStartFlg = true;
					}
				}
			}else if(BsTouchSynchronizer.isMoveEvent(m_nTouchAction)){
				/* タッチ中の処理 */
				if(!m_bMoving&&m_bStartFlg){
					// md is positive when dragging left. The scroll follows the finger, and
					// m_nTouchMoveCnt keeps the net rightward drag since the press.
					int md = m_nBeganX-m_nTouchPos.x;
					ABS( md );
					m_nBeganX = m_nTouchPos.x;
					m_nScrollX -= md;
					m_nTouchMoveCnt -= md;
				}
			}else if(BsTouchSynchronizer.isUpEvent(m_nTouchAction)){
				/* タッチ終了時の判定 */				
				
				if(!m_bMoving&&m_bStartFlg){
					m_nFlingFlg = 0;
					if(m_nTouchAction == 18){
						//フリック有りの処理
						if(m_nVelocity.x>0){
							m_nFlingFlg=1;
						}else{
							m_nFlingFlg=2;
						}				
					}

					// 240 is half the 480 page width. A shorter drag with no flick springs back to
					// the current page.
					if(ABS(m_nTouchMoveCnt)<240&&m_nFlingFlg==0){
						//元に戻す場合
						m_nTargetX = 0-(m_nNowPage*480);
						if(m_nTouchMoveCnt<0){
							m_nMoveSpeed = 30;
						}else{
							m_nMoveSpeed = -30;
						}
					}else{
						//セットページ変える場合
						boolean finishedFlg = false;
						// A net rightward drag, or a flick that is not leftward, goes to the
						// previous page. Anything else goes to the next page.
						if(m_nTouchMoveCnt>=0&&m_nFlingFlg!=2){
							//前へ
							m_nNextPage = m_nNowPage-1;
							if(m_nNextPage<0){
								m_nLoopScrollDir = 1;
								m_nNextPage = m_nMaxPage;
								m_nMoveSpeed = 30;
								m_nTargetX = 480;
								finishedFlg = true;
							}else{
								m_nMoveSpeed = 30;
							}
						}else{
							//次へ
							m_nNextPage = m_nNowPage+1;
							if(m_nNextPage>m_nMaxPage){
								m_nLoopScrollDir = 2;
								m_nNextPage = 0;
								m_nMoveSpeed = -30;
								m_nTargetX = 0-((m_nMaxPage+1)*480);
								finishedFlg = true;
							}else{
								m_nMoveSpeed = -30;
							}
						}	
						if(!finishedFlg) m_nTargetX = 0-(m_nNextPage*480);			
					}

					//フリック時は移動速度を上げる
					if(m_nFlingFlg!=0) {
						if(m_nMoveSpeed<0){
							m_nMoveSpeed -= 15;
						}else{
							m_nMoveSpeed += 15;
						}
					}

					m_bMoving = true;
					m_nBeganX = 0;

				}
				clearHitFlg();
				ResetTouchPoint();
			}
		}

		/* ボタンに触れているかどうか判定 */
		private int checkHitButton( int x, int y ) {
			for( int i=0; i<5; ++i ) {
				if( m_btnProblemMenu[i] != null ) {
					if( m_btnProblemMenu[i].isEnable() && m_btnProblemMenu[i].isHit( x, y ) ) {
						return i;
					}
				}
			}
			return -1;
		}

		/* ボタンタッチフラグをOFFにする */
		private void clearHitFlg() {
			for( int i=0; i<5; ++i ) {
				if( m_btnProblemMenu[i] != null ) {
					m_btnProblemMenu[i].clearHit();
				}
			}
		}		


		private void setBlockAnime( int number )
		{
			// The first animated region is always the same. The second region depends on _v[12].
			if(_v[12]==1){
				m_objBlockBg.setAnime( 1, 1, 18, 19, number );
				m_objBlockBg.setAnime( 1, 25, 18, 4, number );
			}else{
				m_objBlockBg.setAnime( 1, 1, 18, 19, number );
				m_objBlockBg.setAnime( 1, 21, 18, 11, number );
			}
		}




		private void prbSelectStateInit() {
			/* 問題選択 初期化処理 */
			m_nNextMode = 0;
			m_nNowThumbIdx = 0;
			m_nCursorDrawCnt = 0;
	
			m_bIsNewProblemFlg = ( _v[60] == 1 );

			//遷移方向フラグ初期化
			m_nLoopScrollDir = 0;

			//値の初期化
			InitSlideValues();

			// The page saved when a game starts is restored once and then cleared to -1, so a
			// fresh entry starts on page 0.
			if(_v[50]!=-1){
				m_nNowPage = _v[50];
				_v[50]=-1;

				// The scroll offset of page n is -n*480.
				m_nScrollX = -(m_nNowPage*480);
				m_nTargetX = m_nScrollX;
				m_nNextPage = m_nNowPage;
			}


			// Each list holds 20 packs starting at _v[49]*20. Example: 45 packs with _v[49]=2
			// gives x=5, m_nListMax 45 and m_nMaxPage 4. More than 20 remaining caps m_nMaxPage at
			// 19.
			m_nPackStartIndex=_v[49]*20;
			_v[58]=m_nPackStartIndex+m_nNowPage;
			int x = (m_saveProblemInfo.GetPackNum() - _v[49]*20);
			if(x > 20){
				m_nListMax = m_nPackStartIndex+20;
				m_nMaxPage = 19;
			}else{
				m_nListMax = m_nPackStartIndex+x;
				m_nMaxPage= x-1;
			}

			m_objBlockBg.init();


			/* メニューボタン初期化 */
			if(_v[12]==1){
				SetButtonInfo(m_btnProblemMenu[0], getDrawPosX(0), getDrawPosY(250), 259, 260);
				m_btnProblemMenu[1].setEnable(false);
				m_btnProblemMenu[2].setEnable(false);
			}else{
				int PosTbl[] = { getDrawPosY(156), getDrawPosY(238), getDrawPosY(320) };
				for(int i=0; i<=2; ++i){
					SetButtonInfo(m_btnProblemMenu[i], getDrawPosX(0), PosTbl[i], 259, 260);
				}
			}
			SetButtonInfo(m_btnProblemMenu[3], getDrawPosX(-188), getDrawPosY(-140), 367, 367 ,50,50);	//前へボタン
			SetButtonInfo(m_btnProblemMenu[4], getDrawPosX(188), getDrawPosY(-140), 368, 368,50,50);	//次へボタン
			// A single page disables both arrows, and case 4 then skips swipe handling.
			if(m_nMaxPage!=0){
				m_btnProblemMenu[3].setEnable(true);
				m_btnProblemMenu[4].setEnable(true);
			}else{
				m_btnProblemMenu[3].setEnable(false);
				m_btnProblemMenu[4].setEnable(false);
			}



			/* 初期化系 */
			ResetMenuIndex();
				ResetTouchPoint();
			Resume();

			/* フェードイン処理 */
			m_objBlockBg.setTextureID( 343 );
			m_nTaskState = 1;
		}


		private void prbSelectStateFadein() {
			/* フェードイン */
			m_fFadeCnt -= 0.1f;
			// Clamped at 0 so the fade never goes negative.
			if( m_fFadeCnt <= 0.0f ) {
				m_fFadeCnt = 0.0f;
				m_nTaskState = 2;
			}
		}

		private void prbSelectStateDownInit() {
	
				_v[59]=0;
				if( m_autoSaveFile.IsExist( m_Context ) ) {
					m_autoSaveFile.Load( m_Context, true );
					int nProblemIdx = m_autoSaveFile.GetProblemIndex();
					if( nProblemIdx != -1 ) {
						// The pack start is rounded down to a multiple of 20. Problem index 47
						// gives start 40 and _v[49]=2.
						m_nPackStartIndex=((nProblemIdx/20)*20);
						_v[58]=nProblemIdx;
						_v[49]=_v[58]/20;
						_v[59]=1;
					}
				}
	
			
			if( _v[59] == 0 ) {
				// With no usable auto save, the file is deleted and the block closing animation
				// starts.
				m_autoSaveFile.Delete( m_Context );
				setBlockAnime( 1 );
				m_nTaskState = 3;
			}
			else {	
				m_nTaskState = 12;	
			}
		}

		private void prbSelectStateDown() {
			/* ブロックアニメ終了待ち */
			if( !m_objBlockBg.doAnime() ){
				m_nTaskState = 4;		
				
				
				// When _v[12] and _v[69] are both 1, the flow goes to state 16 once and _v[69] is
				// cleared.
				if(_v[12]==1&&_v[69]==1){
					m_nTaskState = 16;
					_v[69]=0;
				}
				
				
			}
		}

		private void prbSelectStateMain() {
			//パックが無い時の処理
			if(m_saveProblemInfo.GetPackNum()==0){
				m_nTaskState = 9;
			}
		}

		private void prbSelectStateUpInit() {
			setBlockAnime( 2 );
			m_nTaskState = 6;
		}

		private void prbSelectStateUp() {
			if( !m_objBlockBg.doAnime() ) {
				if( m_nNextMode == 8 ) {
					m_objBlockBg.init();
					GoToGame();	
					// Status 1 is changed to 2 and saved before the mode change, so this happens
					// only on the first entry.
					if(m_saveProblemInfo.GetPackStatus(_v[58])==1){
						m_saveProblemInfo.SetPackStatus(_v[58], 2);
						m_saveProblemInfo.FileSave(m_Context);

						if(_v[12]==1){
							_v[67]=1;
							save();
						}
					}
					changeMode( 8 ,0);
				}
				else 	if( m_nNextMode == 19 ) {
					_v[60] = 0;
					m_downloadCnf.nameID = -1;
					changeMode( 19 ,0);
				}
				else if( m_nNextMode == 20 ) {
						changeMode( 20 ,0);
				}
			}
		}
	}
/////////////////////////////////////////////////////////////////////////////////

}

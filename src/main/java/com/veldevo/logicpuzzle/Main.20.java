package com.veldevo.logicpuzzle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;
import com.veldevo.googleplay.billing.data.BillingReceipt;

final class Main extends BsCanvas {
	// =================================
	// Field
	// =================================
	private static logicpuzzle 	    m_app;
	private static Context 		    m_Context;
	private BsDrawEx			m_bsDrawEx;

	private static int				m_nTouchAction;
	private static Point            m_nTouchPos = new Point();

	private Handler 				m_Handler;
	private static BsDialog			m_Dialog;

	private static boolean			m_bFreeMember = false;

	private static int				m_nWaitCnt = 0;

	private static boolean			m_bConnectingFlag  = false;
    public  static boolean          m_bOpenedCatalogDialog = false;

	public boolean					m_bCreatePrgDialog = false;			// プログレスダイアログの生成フラグ

	private static Point			m_nBeganPoint = new Point();	    // ホームメニュータッチ座標
	private static Point			m_nMovedPoint = new Point();	    // ホームメニュー追従ポイント

	private static int				m_nBeganIdx;						// ホームメニュータッチインデックス
	private static int				m_nMovedIdx;                		// 実際にHitしているインデックス

	private static int				m_nSelectedIdx;						// 決定済みのボタンインデックス

	private static ObjectBlockBG	m_objBlockTitleBg;

	private static float			m_fFadeCnt;

	private static int m_nAuthResult;

	public static int[]				_v = new int[100];

	private static int m_nBackConnectState;
    private static boolean m_bStoppedFlag;
	private static boolean m_bReAuthFlag;
	private static boolean m_bRankingFlag;
	private static boolean m_bBTDAuthFlag;
	private static boolean m_bMarketBindFlag;
	private static boolean m_bBUAuthFlag;
	private static boolean m_bRetryStopFlag;
	private static boolean m_bFrontStateReturn;
	private TaskMenu m_TaskMenu;

	private static ProgressDialog m_prgConnectDialog;

	// オプションダイアログ起動
	public Runnable m_RunnableOption = new Runnable() {
		@Override
		public synchronized void run() {
			// オプション作成
			m_app.remakeOptionDialog();
		}
	};

	// =================================
	// 内部クラス
	// =================================
	abstract class TaskBase {
		protected int m_nTaskState;
		protected int	m_nCursorDrawCnt;
		public static final int CURSOR_TIMER_MAX = 40;
		public static final int CURSOR_TIMER_HALF = CURSOR_TIMER_MAX / 2;
		
		/*-------------------------------------------------------
		*
		*     State 初期化
		*
		-------------------------------------------------------*/
		public void Init() { m_nTaskState = 0; m_nCursorDrawCnt = 0;}
		
		/*-------------------------------------------------------
		*
		*     State レジューム
		*
		-------------------------------------------------------*/
		public void Resume() {}
		
		/*-------------------------------------------------------
		*
		*     State 設定
		*
		-------------------------------------------------------*/
		public void SetState( int state ) { m_nTaskState = state; }
		
		/*-------------------------------------------------------
		*
		*     State ゲッター
		*
		-------------------------------------------------------*/
		public int GetState() { return m_nTaskState; }

		/*-------------------------------------------------------
		*
		*     State 処理
		*
		-------------------------------------------------------*/
		public abstract void Main();
		
		/*-------------------------------------------------------
		*
		*     State 描画
		*
		-------------------------------------------------------*/
		public abstract void Draw();

		/*-------------------------------------------------------
		*
		*     キーイベント処理
		*
		-------------------------------------------------------*/
		public abstract boolean onKeyDown( int nKey, KeyEvent event );
	}
	
	/*-------------------------------------------------------
	 * 
	 * 		タイトルメニューTask
	 * 
	 -------------------------------------------------------*/
	class TaskMenu extends TaskBase {
		private int 			m_nBackConnectNext;

		private GameButton[]			m_btnMenu = new GameButton[6];			// 各ボタン矩形

		private float[]					m_fMenuAlpha = new float[2];			// 各ボタン透明度
		private int						m_nMenuAlphaCnt;

		/*-------------------------------------------------------
		 * 
		 * 		タイトルmainループ
		 * 
		 -------------------------------------------------------*/
		@Override
		public void Main() {
			// _v[11] and _v[19] publish the timer and the current task state through the shared _v
			// array.
			_v[11] = _v[0]; // _v[11] : actually timer
			_v[19] = m_nTaskState;

			switch (m_nTaskState) {
				case 0:
					menuStateInit();
					break;
				case 1:
					menuStateDownInit();
				case 2:
					menuStateDown();
					break;
				case 3:
					menuStateSlideIn();
					break;
				case 4:
					touchAction();
					menuStateMain();
					break;
				case 6:
					// The fade uses the same 0.1 step: about ten frames until changeMode.
					m_fFadeCnt += 0.1f;
					if(m_fFadeCnt >= 1.0f) {
						m_fFadeCnt = 1.0f;
						changeMode(18, 0);
					}
					break;
				// Case 7 falls through into case 8, as case 1 does into case 2.
				case 7:
					menuStateUpInit();
				case 8:
					menuStateUp();
					break;
				case 9:
					if (m_bMarketBindFlag && m_bBUAuthFlag && m_bBTDAuthFlag && m_bRankingFlag) {
						if (m_nBackConnectNext != 1) {
							closeConnectDialog();
						}
						if (!m_bOpenedCatalogDialog) {
							if (m_nBackConnectNext == 0) {
								LoginBonusView.get().open();
								m_nTaskState = 11;
							} else if (m_nBackConnectNext == 1) {
								changeMode(25, 0);
							} else {
								m_nTaskState = 4;
							}
							m_nBackConnectNext = -1;
						}
					} else if(m_bFrontStateReturn) {
						m_nTaskState = 4;
						m_bFrontStateReturn = false;
						m_nBackConnectNext = -1;
					}
                break;
                case 10:
                    // Callers reset m_nWaitCnt to 0 before entering state 10, so menu input
                    // resumes on the 31st frame, after the dialog or options screen has had time
                    // to appear.
                    if(++m_nWaitCnt > 30) {
                        m_nTaskState = 4;
                    }
                break;
				case 11:
					LoginBonusView loginBonus = LoginBonusView.get();
					// While the login bonus is shown, it receives the touch. The prize step runs
					// only after it closes.
					if(loginBonus.isShown()) {
						loginBonus.update(m_nTouchPos.x, m_nTouchPos.y, m_nTouchAction);
					} else {
						PrizeManager prize = PrizeManager.get();
						if(prize.isExistPrize()) {
							// m_bConnectingFlag blocks menu button touches until prize.connect()
							// reports completion by returning true.
							m_bConnectingFlag = true;
							prize.showPrizeInfo();
							if(prize.connect()) {
								m_nTaskState = 6;
								m_bConnectingFlag = false;
							}
						} else {
							m_nTaskState = 6;
						}
					}
				break;
				case 12:
				case 13:
					// The early return skips the background block animation for this frame.
					if(m_bRetryStopFlag) {
						if (m_prgConnectDialog != null) {
							m_prgConnectDialog.dismiss();
							m_prgConnectDialog = null;
						}
						m_nTaskState = 4;
						return;
					}
					if(isConnectAuthFinish()) {
						if(m_nAuthResult == 1) {
							FooterView.get().setMember(true);
						} else {
							// When auth ends without membership, state 12 (REGIST footer) offers
							// the billing dialog, while state 13 (LOGIN footer) calls doMember
							// directly.
							if(m_nTaskState == 12) {
							    m_TaskMenu.showBillingAuthDialog(new OnAuthDialogListener() {
                                    @Override
                                    public void onDialogCancel() {
                                    }
                                    @Override
                                    public void onDialogRegist() {
                                        BackReAuthInit();
                                    }
                                }, false);
							} else {
								NewUserAuthManager.get().doMember();
							}
						}
						m_nTaskState = 4;
					}
				break;
				case 14:    updateTakeover();   break;
				case 15:    updateNameChange(); break;
			}

			// The title background animates only in the idle and waiting states, not during the
			// slide or connection-result states.
			if( m_nTaskState == 4 || m_nTaskState == 6 || m_nTaskState == 9 || m_nTaskState == 10 || m_nTaskState == 11 ) {
				if (IsActive()) {
					m_objBlockTitleBg.doTitleBackBlockAnime();
				}
			}
		}

		/*-------------------------------------------------------
		 *        シーン描画
		 -------------------------------------------------------*/
		@Override
		public void Draw() {
		}

		/*-------------------------------------------------------
		 * 
		 * 		キーイベント処理
		 * 
		 -------------------------------------------------------*/
		@Override
		public boolean onKeyDown(int nKey, KeyEvent event) {
			boolean isfinish = false;

			switch(nKey) {
				case KeyEvent.KEYCODE_BACK:
					// Back is consumed in every state, but it only leads to the exit screen from
					// the idle menu state 4.
					if( m_nTaskState ==	4 ) {// メニュー画面での終了ボタン処理
						changeMode( 3, 0 );	// 終了画面へ移行
					}
					isfinish = true;
					break;
				case KeyEvent.KEYCODE_MENU:
					((Activity)m_Context).openOptionsMenu();
					isfinish = true;
					break;
				default:
					break;
			}

			return isfinish;
		}

		/**
		 * Starts the background connection unless auth has already finished, then moves to state
		 * next. The runnable is posted only when no progress dialog exists, so a second dialog is
		 * never stacked. Clearing the stop flags keeps the new attempt from being cancelled at
		 * once by states 12 and 13 or by case 9.
		 */
		private void setFooterAuth(int next) {
			if(m_bReAuthFlag) {
				BackReAuthInit();
			}
			if(!isConnectAuthFinish()) {
				if( m_prgConnectDialog == null ) {
					m_Handler.post(m_RunnableConnect);
				}
				m_bStoppedFlag = false;
				m_bRetryStopFlag = false;
				m_bFrontStateReturn = false;
			}
			m_nTaskState = next;
		}

		/*-------------------------------------------------------
		 * 
		 * 		タッチ処理
		 * 
		 ------------------------------------------------------*/
		private void touchAction() {
			// タッチイベント処理開始
			FooterView footer = FooterView.get();
			footer.setMember(!m_bFreeMember);

			LoginBonusView loginBonus = LoginBonusView.get();
			if(loginBonus.isShown()) {
				loginBonus.update(m_nTouchPos.x, m_nTouchPos.y, m_nTouchAction);
			} else if(footer.update(m_nTouchPos.x, m_nTouchPos.y, m_nTouchAction) == -1) {
				if(!m_bConnectingFlag) {
					// タッチ開始
					if(BsTouchSynchronizer.isDownEvent(m_nTouchAction)) {
						// A began point of -1 means no touch is being tracked. A second down event
						// while one is tracked cancels the selection instead of starting a new
						// one.
						if(m_nBeganPoint.x == -1 || m_nBeganPoint.y == -1) {
							int nBeganIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
							if(nBeganIdx != -1) {
								// ボタン内タッチ開始
								m_nBeganIdx = nBeganIdx;
								m_nMovedIdx = nBeganIdx;
								m_nBeganPoint.x = m_nTouchPos.x;
								m_nBeganPoint.y = m_nTouchPos.y;
							}
						} else {
							// タッチ座標のリセット
							ResetMenuIndex();
							ResetTouchPoint();
						}
					// タッチ移動中
					} else if(BsTouchSynchronizer.isMoveEvent(m_nTouchAction)) {
						if(m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1) {
							// 追従開始
							m_nMovedPoint.x = m_nTouchPos.x;
							m_nMovedPoint.y = m_nTouchPos.y;

							int nMovedIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
							// Sliding off the starting button drops its highlight, and sliding
							// back restores it; the touch can never move to a different button.
							if(nMovedIdx == m_nBeganIdx) {
								m_nMovedIdx = m_nBeganIdx;
							} else {
								clearHitFlg();
								m_nMovedIdx = -1;
							}
						}
					} else if(BsTouchSynchronizer.isUpEvent(m_nTouchAction)) {
						if(m_nBeganPoint.x != -1 && m_nBeganPoint.y != -1) {
							// タッチ終了
							int nEndedIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
							// 開始ボタンと同一判定
							if(nEndedIdx == m_nBeganIdx) {
								playSE(8);
								m_nSelectedIdx = nEndedIdx;
								switch (nEndedIdx) {
									case 0:
										if(m_bReAuthFlag) {
											BackReAuthInit();
										}
										// Without the three auth flags, the request is stored in
										// m_nBackConnectNext and state 9 finishes it once the
										// connection completes. Button 1 also requires the ranking
										// flag.
										if (m_bMarketBindFlag && m_bBUAuthFlag && m_bBTDAuthFlag) {
											LoginBonusView.get().open();
											m_nTaskState = 11;
										} else {
											if( m_prgConnectDialog == null ) {
												m_Handler.post(m_RunnableConnect);
											}
											m_bStoppedFlag = false;
											m_bRetryStopFlag = false;
											m_bFrontStateReturn = false;
											m_nBackConnectNext = 0;
											m_nTaskState = 9;
                                        }
										break;
									case 1:
										if(m_bReAuthFlag) {
											BackReAuthInit();
										}
										if (m_bMarketBindFlag && m_bBUAuthFlag && m_bBTDAuthFlag && m_bRankingFlag) {
											changeMode(25, 0);
										} else {
											if( m_prgConnectDialog == null ) {
												m_Handler.post(m_RunnableConnect);
											}
											m_bStoppedFlag = false;
											m_bRetryStopFlag = false;
											m_bFrontStateReturn = false;
											m_nBackConnectNext = 1;
											m_nTaskState = 9;
										}
										break;
									case 2:
										m_Dialog.setItemCaption(1, m_Context.getString(R.string.title_howto));
										m_Dialog.setItemCaption(2, m_Context.getString(R.string.howto_play));
										m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
										m_Dialog.doShowDialog(1);
										m_nTaskState = 10;
										m_nWaitCnt = 0;
										break;
                                    case 3:
                                        m_app.siteJump(m_Context, "https://games.example/googleplay/index.html");
                                        break;
                                    case 4:
                                        String strURL = new String();
                                        strURL = String.format("https://games.example/android/?uid=%s", BsTableGamesAuth3.get().getUID());
                                        m_app.siteJump(m_Context, strURL);
                                        break;
                                    case 5:
                                        m_Handler.post(m_RunnableOption);
                                        m_nTaskState = 10;
                                        m_nWaitCnt = 0;
                                        break;
								}
								ResetMenuIndex();
							} else {
								ResetMenuIndex();
							}
						}
						// The hit flags and touch point are reset on every up event, whether or
						// not a button fired.
						clearHitFlg();
						ResetTouchPoint();
					}
				}
			}
		}

		/**
		 * Returns the lowest index of a non-null, enabled button containing the point, or -1 if
		 * there is none.
		 */
		private int checkHitButton(int nX, int nY) {
			int nHitIdx = -1;
			for(int i = 0; i < 6; i++) {
				if(m_btnMenu[i] != null) {
					if(m_btnMenu[i].isEnable()) {
						if(m_btnMenu[i].isHit(nX, nY)) {
							nHitIdx = i;
							break;
						}
					}
				}
			}
			return nHitIdx;
		}

		private void clearHitFlg() {
			for(int i = 0; i < 6; i++) {
				if(m_btnMenu[i] != null) {
					m_btnMenu[i].clearHit();
				}
			}
		}

		private void createProfileSetting() {
			Intent appIntent = new Intent();
			appIntent.setClassName("com.veldevo.logicpuzzle_smartpass", "com.veldevo.logicpuzzle_smartpass.MainActivity");
			appIntent.setFlags(268435456);
			m_app.startActivityForResult(appIntent, 1);
		}

		/*-------------------------------------------------------
		 * 
		 * 		初期化処理１
		 * 
		 * 		ボタン座標とか
		 * 
		 -------------------------------------------------------*/
		private void menuStateInit() {
			// Runs once, because it sets the state to 1. The footer listeners are registered again
			// on every pass through state 0.
			stopAllSound();
			playBGM( 4 );
			
			int nStartX = getDrawPosX(0);
			
			SetButtonInfo(m_btnMenu[0], nStartX, getDrawPosY(53),  220, 220);
			SetButtonInfo(m_btnMenu[1], nStartX, getDrawPosY(163), 221, 221);
			
			ArrayDataInit( m_fMenuAlpha, 0.0f );
			m_nMenuAlphaCnt = 0;
			
			m_objBlockTitleBg.init(22);
			_v[50] = -1;
			m_fFadeCnt = 0.0f;
			ResetMenuIndex();
			ResetTouchPoint();
			
			// -1 means no request is waiting for the connection in state 9.
			m_nBackConnectNext = -1;

			m_objBlockTitleBg.setTitleAnimeTypeInit();

			m_nTaskState = 1;

			LoginBonusView.get().setScreenSize(getWidth(), getHeight());

			FooterView footer = FooterView.get();
			footer.initialize(getWidth(), getHeight(), m_bsDrawEx);
            footer.setFooterType(FooterView.FooterType.NOAVATAR);

			footer.setListener(FooterView.ItemType.HOWTO, new OnFooterClickListener() {
				@Override
				public void onClick() {
					showHowtoDialog();
					m_nTaskState = 10;
					m_nWaitCnt = 0;
				}
			});

			footer.setListener(FooterView.ItemType.TAKEOVER, new OnFooterClickListener() {
				@Override
				public void onClick() {
					setTakeoverProcess();
				}
			});

			footer.setListener(FooterView.ItemType.APPCATALOG, new OnFooterClickListener() {
				@Override
				public void onClick() {
					m_app.siteJump(m_Context, "https://games.example/googleplay/index.html");
				}
			});

			footer.setListener(FooterView.ItemType.OPTION, new OnFooterClickListener() {
				@Override
				public void onClick() {
					m_Handler.post(m_RunnableOption);
					m_nTaskState = 10;
					m_nWaitCnt = 0;
				}
			});

			footer.setListener(FooterView.ItemType.SITE, new OnFooterClickListener() {
				@Override
				public void onClick() {
					String strURL = String.format("https://games.example/android/?uid=%s", BsTableGamesAuth3.get().getUID());
					m_app.siteJump(m_Context, strURL);
				}
			});

			footer.setListener(FooterView.ItemType.REGIST, new OnFooterClickListener() {
				@Override
				public void onClick() {
					setFooterAuth(12);
				}
			});

			footer.setListener(FooterView.ItemType.LOGIN, new OnFooterClickListener() {
				@Override
				public void onClick() {
                    setFooterAuth(13);
				}
			});
		}

		private void menuStateDownInit() {
			m_objBlockTitleBg.setAnime(0, 19, m_objBlockTitleBg.getWidthLength(), 3, 8);
			m_objBlockTitleBg.setAnime(0, 24, m_objBlockTitleBg.getWidthLength(), 3, 8);
			m_nTaskState = 2;
		}

		private void menuStateDown() {
			// doAnime returning false marks the end of the animation. The touch state is cleared
			// so a touch made during the animation cannot fire a button.
			if(!m_objBlockTitleBg.doAnime()) {
				clearHitFlg();
				ResetMenuIndex();
				ResetTouchPoint();
				m_nTaskState = 3;
			}
		}
		
		/*-------------------------------------------------------
		 * 
		 * 		初期化処理２
		 * 
		 * 		各ボタンを滑らかにスライドインさせる
		 * 
		 -------------------------------------------------------*/
		private void menuStateSlideIn() {
			// Alpha rises by 0.1 per frame, so it passes 1.0 after about ten frames. Only entry 0
			// is faded before the menu enters state 4, because the counter limit is 1.
			m_fMenuAlpha[m_nMenuAlphaCnt] += 0.1f;
			if(m_fMenuAlpha[m_nMenuAlphaCnt] > 1.0f) {
				m_fMenuAlpha[m_nMenuAlphaCnt] = 1.0f;
				m_nMenuAlphaCnt++;
				if(m_nMenuAlphaCnt >= 1) {
					m_nMenuAlphaCnt = 0;
					m_nTaskState = 4;
				}
			}
		}

		/**
		 * listener may be null. Every path that can lead to membership (member, free play,
		 * successful purchase) clears m_bRetryStopFlag and restarts the connection if no progress
		 * dialog is showing.
		 */
		public void showBillingAuthDialog(final OnAuthDialogListener listener, boolean showfreeplayflag) {
			NewUserAuthManager.get().showAuthDialog(new OnAuthSelectDialogListener() {
				@Override
				public void onMEMBER() {
					if(listener != null) {
						listener.onDialogRegist();
					}
					m_bRetryStopFlag = false;
					if( m_prgConnectDialog == null ) {
						m_Handler.post(m_RunnableConnect);
					}
				}
				@Override
				public void onCARRIER_REG() {
					siteJumpRegist();
					if(listener != null) {
						listener.onDialogCancel();
					}
				}
				@Override
				public void onGOOGLEPLAY_REG() {
				}
				@Override
				public void onFREEPLAY() {
					if(listener != null) {
						listener.onDialogRegist();
					}
					m_bRetryStopFlag = false;
					if( m_prgConnectDialog == null ) {
						m_Handler.post(m_RunnableConnect);
					}
				}
				@Override
				public void onCANCEL() {
					if(listener != null) {
						listener.onDialogCancel();
					}
				}
				@Override
				public void onSMARTPASS_REG() {
					siteJumpSmartpassLP();
					if(listener != null) {
						listener.onDialogCancel();
					}
				}
			}, new OnGoogleBillingCompletedListener() {
				@Override
				public void onSucceeded(BillingReceipt _receipt) {
					if(listener != null) {
						listener.onDialogRegist();
					}
					m_bRetryStopFlag = false;
					if( m_prgConnectDialog == null ) {
						m_Handler.post(m_RunnableConnect);
					}
				}
				@Override
				public void onFailed() {
					if(listener != null) {
						listener.onDialogCancel();
					}
				}
			}, showfreeplayflag);
		}

		/**
		 * Setting the stop and return flags makes states 9, 12 and 13 drop back to state 4 on
		 * their next frame. m_nBackConnectState goes back to 0.
		 */
		public void setReAuthforBilling() {
			m_nBackConnectState = 0;
			m_bStoppedFlag = true;
			m_bRetryStopFlag = true;
			m_bFrontStateReturn = true;
			m_bReAuthFlag = false;
		}

		private void setTakeoverProcess() {
			if(UserDataManager.get().getTakeoverState() == UserDataManager.TakeoverState.NONE) {
				UserDataManager.get().createTakeoverSelectDialog();
			}
			m_nTaskState = 14;
		}

		private void updateTakeover() {

			UserDataManager.get().updateTakeover();
			switch(UserDataManager.get().getTakeoverState()) {
				case FINISH:
					UserDataManager.get().clearTakeover();
					m_nTaskState = 4;
					break;
				// All three connect phases share one progress dialog. m_bCreatePrgDialog ensures
				// it is posted only once per connection.
				case ISSUE_CONNECT:
				case CHECK_CONNECT:
				case CONVERT_CONNECT:
					if(UserDataManager.get().getConnState() == UserDataManager.ConnectState.CONNECT) {
						if(!m_bCreatePrgDialog) {
							m_Handler.post(m_RunnableConnect);
							m_bCreatePrgDialog = true;
						}
					}
				break;
				case REAUTH:
					UserDataManager.get().clearTakeover();
					clearDataTakeover();
					// Data is cleared and the re-auth flag is set before setFooterAuth, which then
					// runs BackReAuthInit and returns to state 4.
					m_bReAuthFlag = true;
					setFooterAuth(4);
				break;
			}

			// The dialog is closed as soon as the connection state leaves CONNECT, whatever
			// takeover state follows.
			if(m_bCreatePrgDialog && UserDataManager.get().getConnState() != UserDataManager.ConnectState.CONNECT) {
				closeConnectDialog();
				m_bCreatePrgDialog = false;
			}
		}

		private void updateNameChange() {
			if(PrizeManager.get().connect()) {
				m_nTaskState = 4;
			}
		}

		/*-------------------------------------------------------
		 * 
		 * 		タイトル画面メイン
		 * 
		 -------------------------------------------------------*/
		private void menuStateMain() {
		}
		
		/*-------------------------------------------------------
		 * 
		 * 		次画面へ移行アニメーション初期化
		 * 
		 -------------------------------------------------------*/
		private void menuStateUpInit() {
			m_objBlockTitleBg.setAnime( 0, 19, m_objBlockTitleBg.getWidthLength(), 3, 9 );
			m_objBlockTitleBg.setAnime( 0, 24, m_objBlockTitleBg.getWidthLength(), 3, 9 );
			m_nTaskState = 8;
		}
		
		/*-------------------------------------------------------
		 * 
		 * 		次画面へ移行アニメーション
		 * 
		 -------------------------------------------------------*/
		private void menuStateUp() {
			if( !m_objBlockTitleBg.doAnime() ) {
				changeMode( 17, 4 );	// ゲームミニマップの表示
			}
		}
	}
}

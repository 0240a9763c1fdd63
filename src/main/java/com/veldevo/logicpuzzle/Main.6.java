package com.veldevo.logicpuzzle;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsTableGamesAuth3;

//*********************************************************************************************************************
// メイン
//*********************************************************************************************************************
final class Main extends BsCanvas {
	//-------------------------------------------
	// 参照定数
	//-------------------------------------------
	private static Context m_Context;						// context
	private Handler m_Handler;

	private static logicpuzzle m_app;

	private static BsDialog m_Dialog;				// ダイアログ
	private static ProgressDialog m_prgConnectDialog;	// ダイアログ（ローディング）
	private static SaveProblemInfo m_saveProblemInfo;

	//-------------------------------------------
	// 値
	//-------------------------------------------
	public static int[] _v = new int[100];
	//*********************************************************************************************************************
	// 状態管理フラグ
	//*********************************************************************************************************************
	private static boolean m_bFreeMember = false;
	private static boolean m_bGooglePaidMember = false;				// GooglePlay課金済み会員

	/**
	 * Six slots, matching the number of built-in tips copied as a fallback.
	 */
	public static String m_strServerTips[] = new String[6];
	public static boolean m_bOverwriteTips = false;

	// サーバーBackConnect認証処理内部実装用
	private static int m_nAuthConnectState;
	private static int m_nAuthResult;
	private static int m_nUpdateStatus;
	private static String m_strUID;
	private static int m_nCarrierID;
	private static int m_nCourse;
	/**
	 * Current step of taskAuth2; 0 is the start.
	 */
	private static int m_nBackConnectState;
	private static boolean m_bStoppedFlag;
	private static boolean m_bRankingFlag;
	private static boolean m_bBTDAuthFlag;
	private static boolean m_bRetryStopFlag;
	private static boolean m_bConnectCancel;
	private static int m_nBackRetryState;
	public static boolean m_bGpSend;

	private TaskMain m_TaskMain;
	private String m_strRecvDialogMessage;
	private String m_strRecvDialogTitle;
	private String m_strRecvURL;

	// 内部クラス --------------------------------------------------------------
	private Runnable m_RunnableFinish = new Runnable() {
		@Override
		public synchronized void run() {
			m_app.doExit();
            return;
		}
	};

	/**
	 * Runs one step of the startup, authentication and ranking connection each call, keeping its
	 * place in m_nBackConnectState. Cases without a break fall through, so a request is started
	 * and first polled in the same call. Dialog states wait while m_bStoppedFlag is set and retry
	 * on a later call.
	 */
	private void taskAuth2() {

		switch (m_nBackConnectState) {
			case 0: {
				// Wait at state 0 until the receipt check has finished and no Google billing
				// transaction is in progress (2). A finished transaction (1) is reset to 0 before
				// continuing.
				if (NewUserAuthManager.get().isStartReceiptCheckFinished() != true) {
					break;
				}

				if (NewUserAuthManager.get().getGoogleBillingFinished() == 2)	// 取引中
				{
					break;
				}
				if (NewUserAuthManager.get().getGoogleBillingFinished() == 1)
				{
					NewUserAuthManager.get().setGoogleBillingFinished(0);
				}

				// Without an Android UUID, the startup package-list connection (10000) runs first.
				// It returns here to state 0 once a UUID exists.
				if(UserDataManager.get().getAndroidUUID() == null){
					m_nBackConnectState = 10000;
					break ;
				}

				// While the retry stop flag is set, the machine stays at state 0.
				if (m_bRetryStopFlag) {
					break;
				}
				m_strRecvDialogTitle = "";
				m_strRecvDialogMessage = "";
				m_strRecvURL            = "";
				m_bConnectCancel = false;

				m_nBackRetryState = 0;
				startConnectDialog(
				);

				// A non-empty stored receipt is checked with the receipt-user connection (2)
				// first. Otherwise authentication starts directly (10).
				if (BsTableGamesAuth3.get().getReceipt() != null && !BsTableGamesAuth3.get().getReceipt().isEmpty()) {
					BsTableGamesAuth3.get().setReceiptTakeover(0);
					UserDataManager.get().initCheckReceiptUserConnect();
					m_nBackConnectState = 2;
					break;
				} else {
					m_nBackConnectState = 10;
				}
				break;
			}
			case 2: {
				// レシートユーザー確認通信
				if (UserDataManager.get().updateReceiptUser()) {
					if (UserDataManager.get().getConnState() == UserDataManager.ConnectState.ERROR) {
						m_nBackConnectState = 1010;
						break;
					}
					m_nBackConnectState = 10;
				}
				break;
			}
			case 10: {
				m_nAuthConnectState = 0;
				m_nAuthResult = -1;
				m_nUpdateStatus = 0;
				// Any earlier authentication request is cancelled so that this connect starts
				// fresh; 10 then falls into 11 to poll it.
				BsTableGamesAuth3.get().cancel();
				BsTableGamesAuth3.get().connect(m_Context.getString(R.string.url_auth), 7, m_app.getVersionCode());
				m_nBackConnectState = 11;
			}
			case 11: {
				m_nAuthConnectState = BsTableGamesAuth3.get().getConnectState();
				// Connect states: -2 and -1 go to the common error dialog, -4 to the maintenance
				// dialog, -3 resets, 1 is still running and 2 is finished.
				switch(m_nAuthConnectState) {
					case -2: {
						m_nBackConnectState = 1010;
						break;
					}
					case -1: {
						// The error state is set first. Internal codes -4 and -5 then also reset
						// and switch to free play.
						m_nBackConnectState = 1010;
						switch(BsTableGamesAuth3.get().getInternalErrorCode())
						{
							case -5:
							case -4:
							{
								BackReAuthInit();
								m_bRetryStopFlag = false;
								NewUserAuthManager.get().doFreePlay();
							}
							break ;
							default:
								break ;
						}

						break;
					}
					case -4: {
						closeConnectDialog();
						m_nBackConnectState = 2000;
						break;
					}
					case -3: {
						closeConnectDialog();
						BackReAuthInit();
						break;
					}
					case 1: {
						if (BsTableGamesAuth3.get().isSucceededLoginOnWebView()) {
							// The connect dialog is posted only when none is showing, so repeated
							// polls don't stack dialogs.
							if (m_prgConnectDialog == null) {
								m_Handler.post(m_RunnableConnect);
							}
							m_bStoppedFlag = false;
						}
						break;
					}
					case 2: {
						BsTableGamesAuth3.get().cancel();
						m_nBackConnectState = 12;
						break;
					}
					default: {
						break;
					}
				}
				if(IsSuspend() == true){
					BackReAuthInit();
				}
				break ;
			}
			case 12: {
				m_nAuthResult = BsTableGamesAuth3.get().getUserStatus();
				// User status 0 is a free member. Carrier 23 is used and the Android UUID becomes
				// the UID.
				if (m_nAuthResult == 0) {
					// 無料会員
					m_bFreeMember = true;
					BsHttp.get().setCarrierId(23);
					BsTableGamesAuth3.get().setUseCarrier(23,"",true);
					BsTableGamesAuth3.get().setUID(UserDataManager.get().getAndroidUUID());
				}
				else {
					m_bFreeMember = false;
				}
				m_nUpdateStatus = BsTableGamesAuth3.get().getUpdateKind();
				m_strUID = BsTableGamesAuth3.get().getUID();
				m_nCarrierID = BsTableGamesAuth3.get().getCarrierID();
				m_nCourse = BsTableGamesAuth3.get().getCourse();
				m_strRecvDialogTitle = "確認";
				m_strRecvDialogMessage = BsTableGamesAuth3.get().getUpdateMessage();
				m_strRecvURL = BsTableGamesAuth3.get().getUpdateURL();

				// サーバーのTipsを使う。取得できなければ内蔵のTipsに戻す
				try {
					m_strServerTips = BsTableGamesAuth3.get().getTipsMessages();
					if (m_strServerTips != null && m_strServerTips.length > 0) {
						for (int i = 0; i < m_strServerTips.length; i++) {
						}
						m_bOverwriteTips = true;
					}
					else {
						m_strServerTips = new String[6];
						for (int i = 0; i < 6; i++) {
							m_strServerTips[i] = m_strTips[i];
						}
						m_bOverwriteTips = false;
					}
				}
				catch (Exception e) {
					for (int i = 0; i < 6; i++) {
						m_strServerTips[i] = m_strTips[i];
					}
					m_bOverwriteTips = false;
				}
				save();

				LoginBonusView lbView = LoginBonusView.get();
				lbView.setBonusInfo(BsTableGamesAuth3.get().getNextLoginBonusDate(),
						BsTableGamesAuth3.get().getLoginBonusPoint(),
						BsTableGamesAuth3.get().getLoginBonusDays(),
						BsTableGamesAuth3.get().getNextLoginBonusPoint(),
						BsTableGamesAuth3.get().getNextLoginBonusDays());
				PrizeManager.get().setUserParam(PrizeManager.Platform.GooglePlay, "", "", BsTableGamesAuth3.get().getUID(), true);

				// An available update shows the update dialog (20). Otherwise sending the ranking
				// data (60) comes next.
				if (BsTableGamesAuth3.get().isExistUpdate()) {
					m_nBackConnectState = 20;
					break;
				}
				m_nBackConnectState = 60;
				break ;
			}

			case 20: {
				closeConnectDialog();
				// Update kind 1 leads to dialog 40, where declining ends in the exit dialog (50).
				// Kind 2 leads to dialog 30, where declining continues to ranking (60).
				switch(m_nUpdateStatus) {
					case 1:
						m_nBackConnectState = 40;
						break ;
					case 2:
						m_nBackConnectState = 30;
						break ;
				}
			}
			break;
			case 30: {
				if (!m_bStoppedFlag) {
					m_Dialog.setItemCaption(1, m_strRecvDialogTitle);
					m_Dialog.setItemCaption(2, m_strRecvDialogMessage);
					m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_yes));
					m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_no));
					m_Dialog.doShowDialog(1);
					m_nBackConnectState = 31;
				}
				else {
					break;
				}
			}
			case 31: {
				// Button index -1 (the yes caption) opens the update URL and finishes the app.
				if (m_Dialog.getStdButtonIndex() == -1) {
					m_app.siteJump(m_Context, m_strRecvURL);
					BackReAuthInit();
					m_Handler.post(m_RunnableFinish);
				}
				if (m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {
					m_nBackConnectState = 60;
				}
				if(IsSuspend() == true){
					BackReAuthInit();
				}
			}
			break;
			case 40: {
				if (!m_bStoppedFlag) {
					m_Dialog.setItemCaption(1, m_strRecvDialogTitle);
					m_Dialog.setItemCaption(2, m_strRecvDialogMessage);
					m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_yes));
					m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_no));
					m_Dialog.doShowDialog(1);
					m_nBackConnectState = 41;
				}
				else {
					break;
				}
			}
			case 41: {
				if (m_Dialog.getStdButtonIndex() == -1) {
					m_app.siteJump(m_Context, m_strRecvURL);
					BackReAuthInit();
					m_Handler.post(m_RunnableFinish);
				}
				if (m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {
					m_nBackConnectState = 50;
				}
				if(IsSuspend() == true){
					BackReAuthInit();
				}
			}
			break;
			case 50: {
				m_Dialog.setItemCaption(1, "エラー");
				m_Dialog.setItemCaption(2, BsTableGamesAuth3.get().getUpdateCancelMessage());
				m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
				m_Dialog.setCancelable(false);
				m_Dialog.doShowDialog(1);
				m_nBackConnectState = 51;
			}
			case 51: {
				m_Dialog.setCancelable(true);
				if (m_Dialog.getStdButtonIndex() == -1) {
					// Every choice on this dialog finishes the app.
					m_Handler.post(m_RunnableFinish);
				}
				if (m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {
					m_Handler.post(m_RunnableFinish);
				}
				if(IsSuspend() == true){
					BackReAuthInit();
				}
			}
			break;
			case 60: {
				// m_bGpSend is used for one send only and cleared once the data is built.
				String strSendData = createSendRankData(m_bGpSend);
				if (m_bGpSend)
				{
					m_bGpSend = false;
				}
				byte ucBuf[] = strSendData.getBytes();
				BsHttp.get().connect(m_Context.getString(R.string.url_logic_rank), ucBuf, 0, ucBuf.length);
				// State 60 is recorded as the retry point for this request.
				m_nBackRetryState = 60;
				m_nBackConnectState = 61;
			}
			case 61:
				switch (BsHttp.get().getState()) {
					case 1: {
						String strBuf;
						strBuf = BsHttp.get().getString();
						if (strBuf != null) {
							strBuf = strBuf.trim();
						}

						// A ranking reply that fails the check is shown as a common network error.
						if (!checkRecvRankData(strBuf))
						{
							m_nBackConnectState = 1010;
							break;
						}

						m_bRankingFlag = true;
						// When _v[0] is 18 or 8, the new-problem and try/clear checks are skipped
						// and the flow goes straight to 300.
						if ((_v[0] == 18) || (_v[0] == 8)) {
							m_nBackConnectState = 300;
						}
						else {
							m_nBackConnectState = 70;
						}
					}
					break;
					case 2:
					case 4: {
						// Failure states 2 and 4. A user cancel resets without the error dialog.
						if (m_bConnectCancel) {
							BackReAuthInit();
							break;
						}
						closeConnectDialog();
						m_nBackConnectState = 1010;
					}
					break;
					default:
						break;
				}
				break;
			case 70: {
				String strData = "";

				String imsi = "&imsi=";
				String imei = "&imei=";
				String uid = "&uid=" + BsTableGamesAuth3.get().getUID();
				String get_data = "&get_data=" + m_saveProblemInfo.CreateHavePackIDList();

				strData += imsi + imei + uid + get_data;
				// 60 * 60 = 3600 is passed as the timeout for this request.
				BsHttp.get().setTimeOut(60 * 60);

				byte[] ucBuf = strData.getBytes();
				BsHttp.get().connect(m_Context.getString(R.string.url_check_new_problem), ucBuf, 0, ucBuf.length);
				m_nBackConnectState = 71;
			}
			case 71:
				switch (BsHttp.get().getState()) {
					case 1: {
						String strData = new String(BsHttp.get().getString());
						if (strData != null) {
							strData = strData.trim();
							// The reply is split on ",\n" into at most 10 fields. For example,
							// "1,\n3" gives ["1","3"], so _v[60] becomes 1; a count of 0 gives 0.
							String strLine[] = strData.split(",\n", 10);
							if (strLine[0].equals("1")) {
								int nNum = ATOI(strLine[1]);
								_v[60] = (nNum > 0) ? 1 : 0;
							} else {
								_v[60] = 0;
							}
						}
						m_nBackConnectState = 80;
					}
					break;
					// A failed new-problem check isn't fatal; the flow continues to the try/clear
					// check.
					case 2:
					case 4: {
						m_nBackConnectState = 80;
					}
					break;
					default:
						break;
				}
				break;
			case 80: {
				// The pack is chosen by the index held in _v[58].
				String strSendData = createSendRankData() + "&pack_id=" + m_saveProblemInfo.GetPackID(_v[58]);
				BsHttp.get().cancel();
				byte[] ucBuf = strSendData.getBytes();
				BsHttp.get().connect(m_Context.getString(R.string.url_check_try_clear), ucBuf, 0, ucBuf.length);
				m_nBackConnectState = 81;
			}
			case 81:
				switch (BsHttp.get().getState()) {
					case 1: {
						String strData = new String(BsHttp.get().getString());
						String strLine[];
						if (strData != null) {
							strData = strData.trim();
							// テーブル情報を取得
							strLine = strData.split(",\n", 10);
							// Only a reply of exactly three fields starting with "1" is applied.
							// For example, "1,\n12,\n5" stores 12 tries and 5 clears, saves the
							// file and recalculates the totals.
							if (strLine.length == 3 && strLine[0].equals("1")) {
								// データがある場合
								int nTryNum = 0;
								int nClearNum = 0;
								nTryNum = ATOI(strLine[1]);
								nClearNum = ATOI(strLine[2]);
								m_saveProblemInfo.SetPointFlg(_v[58], nTryNum, nClearNum);
								m_saveProblemInfo.FileSave(m_Context);
								m_TaskMain.CalcClearTryNum();
							}
						}
						if ((_v[0] == 18) || (_v[0] == 8)) {
							m_nBackConnectState = 300;
						}
						else {
							PrizeManager.get().reset();
							m_nBackConnectState = 90;
						}
						break;
					}
					// A failed try/clear check isn't fatal; the prize state is reset and the flow
					// continues.
					case 2:
					case 4: {
						PrizeManager.get().reset();
						m_nBackConnectState = 90;
						break;
					}
					default:
						break;
				}
				break;
			case 90: {
				// Stays at 90 until PrizeManager.connect() returns true.
				if (PrizeManager.get().connect()) {
					m_nBackConnectState = 360;
				}
				break;
			}
			case 200: {
				m_nBackConnectState = 201;
			}
			case 201: {
				// 認証結果で振り分け
				closeConnectDialog();
				// Authentication result routing: -1 shows the server message (1000), 0 is the
				// free-member path (210) and 1 finishes (300).
				switch(m_nAuthResult) {
					case -1: {
						m_strRecvDialogMessage = BsTableGamesAuth3.get().getMessage();
						m_nBackConnectState = 1000;
						break;
					}
					case 0: {
						// 無料会員
						m_strRecvDialogMessage = BsTableGamesAuth3.get().getMessage();
						m_nBackConnectState = 210;
						break;
					}
					case 1:
						if (NewUserAuthManager.get().isSubscriptionItemPurchased()) {
							// GooglePlay課金済み会員
							m_bGooglePaidMember = true;
						}
						else {
							m_bGooglePaidMember = false;
						}
						m_nBackConnectState = 300;
						break ;
					default:
						break ;
				}
				break ;
			}

			// Reacts to the custom-view dialog buttons: register opens the portal with the UID,
			// and free play finishes at 300.
			case 211: {
				int nRetCode = m_Dialog.getCustomViewID();
				String strURL;
				switch (nRetCode) {
					case R.id.BtnPayRegist:
						strURL = new String();
						strURL = String.format("https://portal.example/android/?uid=%s&reg=true", BsTableGamesAuth3.get().getUID());
						m_app.siteJump(m_Context, strURL);
						BackReAuthInit();
						break;
					case R.id.BtnPlayFreeMember:
						m_nBackConnectState = 300;
						break;
					default:
						break;
				}
				if (m_Dialog.IsCanceled() || IsSuspend() == true) {
					BackReAuthInit();
				}
			}
			break;
			case 210: {
				closeConnectDialog();
				if (!m_bStoppedFlag) {
					// CarrierID再設定
					int tgCarrierId = 23;
					if (BsTableGamesAuth3.get().getCarrierID() != 23) {
						tgCarrierId = BsTableGamesAuth3.get().getCarrierID();
						BsHttp.get().setCarrierId(tgCarrierId);
						BsTableGamesAuth3.get().setUseCarrier(tgCarrierId, "", true);
					}
					else {
						BsHttp.get().setCarrierId(tgCarrierId);
						BsTableGamesAuth3.get().setUseCarrier(tgCarrierId, "", true);
					}
					// With no UID yet, authentication restarts from 10.
					if (!BsTableGamesAuth3.get().isExistUID()) {
						m_nBackConnectState =10;
						break;
					}
					m_nBackConnectState =300;
				}
			}
			break;
			case 300: {
				// 300 is the final state: it sets no further state, so the machine stays here.
				m_bBTDAuthFlag = true;
				m_bRetryStopFlag = false;
				closeConnectDialog();
			}
			break ;

			case 360: {
 				SmartPassAdwars spa = SmartPassAdwars.get();
				spa.setUserParam(BsTableGamesAuth3.get().getUID(), BsTableGamesAuth3.get().getCarrierID());
				// スマートパス広告会員かどうかチェック開始
				if(spa.checkAdvUser() == false) {
					m_nBackConnectState =200;
					break ;
				}
				m_nBackConnectState =361 ;
			}
			break ;
			case 361: {
				SmartPassAdwars spa = SmartPassAdwars.get();
				if(spa.proc() == true){
					if (spa.isEnableAdv() == true) {
						spa.showAdvDialog();
						// 362 is entered only after proc() also reports true once the ad dialog
						// has been shown.
						if(spa.proc() == true){
							m_nBackConnectState = 362 ;
						}
					}
					else {
						m_nBackConnectState = 200;
					}
				}
			}
			break ;
			case 362: {
				SmartPassAdwars spa = SmartPassAdwars.get();
				// After a jump to another app, wait until this one is active again, then reset and
				// re-check at 361.
				if(spa.isJumpApp()) {
					if (IsActive() == true) {
						spa.resetParam();
						m_nBackConnectState = 361;
					}
				}
				else {
					m_nBackConnectState =200;
				}
			}
			break ;

			case 1000:
				closeConnectDialog();
				if (!m_bStoppedFlag) {
					// Only the unknown-carrier message gets a dialog here.
					if (m_Context.getString(R.string.unknowncarrier).equals(m_strRecvDialogMessage)) {
						m_Dialog.setItemCaption(2, m_strRecvDialogMessage);
						m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
						m_Dialog.doShowDialog(1);
					}

					m_nBackConnectState =1001;
				}
				else {
					break;
				}
			case 1001:
				if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() || IsSuspend() == true) {
					BackReAuthInit();
				}
			break ;

			case 1010:
				closeConnectDialog();
				if (!m_bStoppedFlag) {
					m_Dialog.setItemCaption(2, m_Context.getString(R.string.net_common_error));
					m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
					m_Dialog.doShowDialog(1);
					m_nBackConnectState =1011;
				}
				else {
					break;
				}
			case 1011:
				if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() || IsSuspend() == true) {
					BackReAuthInit();
				}
			break ;
			case 1020: {
				closeConnectDialog();
				if (!m_bStoppedFlag) {
					m_Dialog.setItemCaption(2, "通信を中断しました。");
					m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
					m_Dialog.doShowDialog(1);
					m_nAuthResult = -1;
					m_nBackConnectState =1021;
				}
				else {
					break;
				}
			}
			case 1021:
				if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() || IsSuspend() == true) {
					BackReAuthInit();
				}
				break ;
			case 2000: {
				closeConnectDialog();
				if (!m_bStoppedFlag) {
					m_Dialog.setItemCaption(2, BsTableGamesAuth3.get().getMessage());
					// With a maintenance URL, OK opens it and finishes the app, and Cancel resets.
					// Without one, only OK is offered.
					if (BsTableGamesAuth3.get().isExistMaintenanceURL()) {
						m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
						m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_cancel));
					}
					else {
						m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
					}
					m_Dialog.doShowDialog(1);
					m_nBackConnectState = 2001;
				}
				else {
					break;
				}
			}
			case 2001:
				if (BsTableGamesAuth3.get().isExistMaintenanceURL()) {
					if (m_Dialog.getStdButtonIndex() == -1) {
						m_app.siteJump(m_Context, BsTableGamesAuth3.get().getMaintenanceURL());
						m_Handler.post(m_RunnableFinish);
						BackReAuthInit();
					}
					if (m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {
						BackReAuthInit();
					}
				}
				else {
					if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() || IsSuspend() == true) {
						BackReAuthInit();
					}
				}
			break ;

			case 10000: {
				// スタートアップ通信
				String url = m_Context.getString(R.string.url_android_package_list);
				UserDataManager.get().initPackageConnect(url);

				m_nBackConnectState = 10001;
			}
			case 10001: {
				UserDataManager.get().updateConnect();
				UserDataManager.ConnectState state = UserDataManager.get().getConnState();
				if(state == UserDataManager.ConnectState.FINISH){
					// ====== 通信処理終了 ======
					UserDataManager.get().checkSearchUUID();
					// UUID確認
					if(UserDataManager.get().getAndroidUUID() == null){
						m_nBackConnectState = 10010 ;
						break;
					}
					BsTableGamesAuth3.get().setUUID(UserDataManager.get().getAndroidUUID());

					// ====== 通信処理切り替え ======
					m_nBackConnectState = 0;	// ＜＜＜移行！
				}
				else if(state == UserDataManager.ConnectState.ERROR){
					// エラー処理
					m_nBackConnectState = 20000;
					break ;
				}
				break;
			}
			case 10010: {
				// 端末移行通信
				String url = m_Context.getString(R.string.url_android_takeover);
				UserDataManager.get().initTakeOverDeviceConnect(url);

				m_nBackConnectState = 10011;
			}
			case 10011: {
				UserDataManager.get().updateConnect();
				UserDataManager.ConnectState state = UserDataManager.get().getConnState();
				if(state == UserDataManager.ConnectState.FINISH){
					// ====== 通信処理終了 ======

					clearDataTakeover();
					BsTableGamesAuth3.get().setUUID(UserDataManager.get().getAndroidUUID());

					// ====== 通信処理切り替え ======
					m_nBackConnectState = 0;	// ＜＜＜移行！
				}
				else if(state == UserDataManager.ConnectState.ERROR){
					// エラー処理
					m_nBackConnectState = 20000;
				}
				break;
			}
			case 20000:
				closeConnectDialog();
				m_Dialog.setItemCaption(2,m_Context.getString(R.string.net_common_error));
				m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
				m_Dialog.doShowDialog(1);
				m_nBackConnectState = 20001;
				break ;
			case 20001:
				// Dismissing this error dialog restarts the whole sequence from state 0.
				if(m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled())
				{
					m_nBackConnectState = 0;
				}
				break ;
			default:
				break ;
		}
	}

}

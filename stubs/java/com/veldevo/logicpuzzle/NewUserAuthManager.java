// Stand-in for the maker's sign-in/billing manager: always unpaid (no subscription), its dialog offers nothing and reports cancel, receipt check done, billing idle.
package com.veldevo.logicpuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;

public class NewUserAuthManager
{
	private static NewUserAuthManager m_Instance = new NewUserAuthManager();

	private Activity					m_activity;
	private Handler						m_handler;

	private OnAuthSelectDialogListener	m_authListener;
	private int							m_nGoogleBillingFinished;	// 0 = 待機, 1 = 完了, 2 = 取引中

	public static NewUserAuthManager get()
	{
		return m_Instance;
	}

	public void initialize(Activity activity, Handler handler, String strBillingNotesURL)
	{
		m_activity = activity;
		m_handler = handler;
	}
	public void onDestroy()	{ }

	/** 扱う結果はない */
	public boolean onActivityResult(int nRequestCode, int nResultCode, Intent data)
	{
		return false;
	}

	public boolean isStartReceiptCheckFinished()	{ return true; }
	public int getGoogleBillingFinished()			{ return m_nGoogleBillingFinished; }
	public void setGoogleBillingFinished(int nState)	{ m_nGoogleBillingFinished = nState; }

	/** 課金済みの定期購入はない */
	public boolean isSubscriptionItemPurchased()	{ return false; }

	public void doFreePlay()	{ }

	public void setAuthListener(OnAuthSelectDialogListener listener)
	{
		m_authListener = listener;
	}

	/** 会員ログインは行わずキャンセル扱い */
	public void doMember()
	{
		if(m_authListener != null) {
			m_authListener.onCANCEL();
		}
	}

	/** 選択ダイアログ: 登録も購入もできないので、閉じるとキャンセル扱い (UIスレッドで表示) */
	public void showAuthDialog(final OnAuthSelectDialogListener listener, OnGoogleBillingCompletedListener billingListener, boolean bShowFreePlay)
	{
		m_handler.post(() -> new AlertDialog.Builder(m_activity).setTitle("会員登録・購入")
				.setMessage("この環境では登録も購入もできません。").setNegativeButton("閉じる", null)
				.setOnDismissListener(d -> listener.onCANCEL()).show());
	}

	public void closeRegistDialog(boolean bFlag)		{ }
	public void closeRegistInfoDialog(boolean bFlag)	{ }
}

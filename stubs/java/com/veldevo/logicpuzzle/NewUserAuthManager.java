// Stand-in for the maker's sign-in/billing manager: always unpaid (no subscription), its dialogs report cancel, receipt check done, billing idle.
package com.veldevo.logicpuzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

public class NewUserAuthManager
{
	private static NewUserAuthManager m_Instance = new NewUserAuthManager();

	private OnAuthSelectDialogListener	m_authListener;
	private int							m_nGoogleBillingFinished;	// 0 = 待機, 1 = 完了, 2 = 取引中

	public static NewUserAuthManager get()
	{
		return m_Instance;
	}

	public void initialize(Activity activity, Handler handler, String strBillingNotesURL)	{ }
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

	/** 選択ダイアログは出さずキャンセル扱い */
	public void showAuthDialog(OnAuthSelectDialogListener listener, OnGoogleBillingCompletedListener billingListener, boolean bShowFreePlay)
	{
		listener.onCANCEL();
	}

	public void closeRegistDialog(boolean bFlag)		{ }
	public void closeRegistInfoDialog(boolean bFlag)	{ }
}

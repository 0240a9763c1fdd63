// Stand-in for the maker's sign-in client: connect finishes at once as a free member (status 0, carrier 23), no update, maintenance, tips, receipt or login bonus.
package com.veldevo.BsSDK;

import android.content.Context;

public class BsTableGamesAuth3
{
	private static BsTableGamesAuth3 m_Instance = new BsTableGamesAuth3();

	private Context	m_Context;
	private int		m_nLayoutID;
	private int		m_nViewID;
	private int		m_nConnectState;		// 0 = 未接続, 2 = 完了
	private String	m_strUID;
	private String	m_strUUID;
	private int		m_nCarrierID = 23;

	public static BsTableGamesAuth3 get()
	{
		return m_Instance;
	}

	public void init(Context context, int nLayoutID, int nViewID)
	{
		m_Context = context;
		m_nLayoutID = nLayoutID;
		m_nViewID = nViewID;
	}

	/** 即座に完了 (無料会員) */
	public void connect(String strURL, int nAppID, int nVersionCode)
	{
		m_nConnectState = 2;
	}

	/** 結果はそのまま残す */
	public void cancel()
	{
	}

	public int getConnectState()			{ return m_nConnectState; }
	public int getInternalErrorCode()		{ return 0; }
	public boolean isSucceededLoginOnWebView()	{ return false; }
	/** 0 = 無料会員 (未課金) */
	public int getUserStatus()				{ return 0; }
	public int getUpdateKind()				{ return 0; }
	public boolean isExistUpdate()			{ return false; }
	public String getUpdateMessage()		{ return ""; }
	public String getUpdateURL()			{ return ""; }
	public String getUpdateCancelMessage()	{ return ""; }
	public String getMessage()				{ return ""; }
	public boolean isExistMaintenanceURL()	{ return false; }
	public String getMaintenanceURL()		{ return ""; }
	public int getCourse()					{ return 0; }
	/** null = サーバーの Tips なし (内蔵 Tips を使う) */
	public String[] getTipsMessages()		{ return null; }
	public String getReceipt()				{ return null; }
	public void setReceiptTakeover(int nFlag)	{ }

	public String getNextLoginBonusDate()	{ return ""; }
	public int getLoginBonusPoint()			{ return 0; }
	public int getLoginBonusDays()			{ return 0; }
	public int getNextLoginBonusPoint()		{ return 0; }
	public int getNextLoginBonusDays()		{ return 0; }

	public void setUseCarrier(int nCarrierID, String strParam, boolean bFlag)
	{
		m_nCarrierID = nCarrierID;
	}

	public int getCarrierID()				{ return m_nCarrierID; }
	public void setUID(String strUID)		{ m_strUID = strUID; }
	public String getUID()					{ return m_strUID; }
	public boolean isExistUID()				{ return m_strUID != null && !m_strUID.isEmpty(); }
	public String getUserID()				{ return m_strUID; }
	public void setUUID(String strUUID)		{ m_strUUID = strUUID; }
}

// Stand-in for the maker's user-data/takeover client: a stable UUID kept in SharedPreferences, connections finish at once, nothing to take over.
package com.veldevo.logicpuzzle;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.UUID;

public class UserDataManager
{
	public enum ConnectState { CONNECT, FINISH, ERROR }
	public enum TakeoverState { NONE, FINISH, ISSUE_CONNECT, CHECK_CONNECT, CONVERT_CONNECT, REAUTH }

	private static UserDataManager m_Instance = new UserDataManager();

	private String			m_strUUID;
	private TakeoverState	m_takeoverState = TakeoverState.NONE;

	public static UserDataManager get()
	{
		return m_Instance;
	}

	/** このインストールの UUID を読み込む (なければ作って保存) */
	public void initialize(Activity activity, Handler handler, int nAppID)
	{
		SharedPreferences pref = activity.getSharedPreferences("userdata", Activity.MODE_PRIVATE);
		m_strUUID = pref.getString("uuid", null);
		if(m_strUUID == null) {
			m_strUUID = UUID.randomUUID().toString();
			pref.edit().putString("uuid", m_strUUID).commit();
		}
	}

	public void setDebugMode(boolean bDebug)	{ }

	public String getAndroidUUID()
	{
		return m_strUUID;
	}

	// 通信はすべて即座に完了
	public void initPackageConnect(String strURL)			{ }
	public void initTakeOverDeviceConnect(String strURL)	{ }
	public void updateConnect()								{ }
	public ConnectState getConnState()						{ return ConnectState.FINISH; }
	public void checkSearchUUID()							{ }
	public void initCheckReceiptUserConnect()				{ }
	public boolean updateReceiptUser()						{ return true; }

	public TakeoverState getTakeoverState()
	{
		return m_takeoverState;
	}

	/** 引き継ぐデータはないので即終了 */
	public void createTakeoverSelectDialog()
	{
		m_takeoverState = TakeoverState.FINISH;
	}

	public void updateTakeover()	{ }

	public void clearTakeover()
	{
		m_takeoverState = TakeoverState.NONE;
	}
}

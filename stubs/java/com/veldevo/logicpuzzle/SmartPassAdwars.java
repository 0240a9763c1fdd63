// Stand-in for the maker's ad-member client: never an ad member, so the check is skipped.
package com.veldevo.logicpuzzle;

import android.app.Activity;
import android.os.Handler;

public class SmartPassAdwars
{
	private static SmartPassAdwars m_Instance = new SmartPassAdwars();

	public static SmartPassAdwars get()
	{
		return m_Instance;
	}

	public void initialize(Activity activity, Handler handler)	{ }
	public void setUserParam(String strUID, int nCarrierID)	{ }
	/** false = チェックしない */
	public boolean checkAdvUser()	{ return false; }
	public boolean proc()			{ return true; }
	public boolean isEnableAdv()	{ return false; }
	public void showAdvDialog()		{ }
	public boolean isJumpApp()		{ return false; }
	public void resetParam()		{ }
}

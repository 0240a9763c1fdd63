// Stand-in for the maker's prize/tournament client: no prize, connect() finishes at once, no name/mail input.
package com.veldevo.logicpuzzle;

import android.content.Context;
import android.os.Handler;

public class PrizeManager
{
	public enum Platform { GooglePlay }

	private static PrizeManager m_Instance = new PrizeManager();

	public static PrizeManager get()
	{
		return m_Instance;
	}

	public void initialize(Context context, Handler handler, int nAppID, String strInfoURL, String strApplyURL,
			NameUpdateListener nameListener, ConnectionDialogListener dialogListener)	{ }
	public void setUserParam(Platform platform, String strName, String strMail, String strUID, boolean bFlag)	{ }
	public void reset()							{ }
	/** true = 完了 */
	public boolean connect()					{ return true; }
	public boolean isExistPrize()				{ return false; }
	public void showPrizeInfo()					{ }
	public void executeInputNameAndMail(int nType)	{ }
}

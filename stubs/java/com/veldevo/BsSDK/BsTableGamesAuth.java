// Stand-in for the maker's sign-in client BsTableGamesAuth: only cancel() is called, and there is no connection to cancel.
package com.veldevo.BsSDK;

public class BsTableGamesAuth
{
	private static BsTableGamesAuth m_Instance = new BsTableGamesAuth();

	public static BsTableGamesAuth get()
	{
		return m_Instance;
	}

	/** 通信しないので取り消すものはない */
	public void cancel()
	{
	}
}

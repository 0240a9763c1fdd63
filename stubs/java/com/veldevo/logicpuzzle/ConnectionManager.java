// Stand-in for the maker's shared connection driver: nothing to drive.
package com.veldevo.logicpuzzle;

import android.content.Context;

public class ConnectionManager
{
	private static ConnectionManager m_Instance = new ConnectionManager();

	public static ConnectionManager get()
	{
		return m_Instance;
	}

	public void initialize(Context context)	{ }
	public void update()	{ }
}

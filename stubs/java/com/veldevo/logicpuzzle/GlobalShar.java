// Stand-in for the maker's shared-settings holder: keeps the login URL it is given.
package com.veldevo.logicpuzzle;

public class GlobalShar
{
	private static String m_strURL;

	public static void setURL(String strURL)
	{
		m_strURL = strURL;
	}
}

/*
 * Plain holder of mutable public fields with no behaviour; tests read answer, author and limittime
 * after a pack opens.
 */
package com.veldevo.logicpuzzle;

/** パック情報 (Main.getPackInfo がヘッダから埋める) */
final class packInfo
{
	public int		id;
	public String	name;
	public String	answer;
	public int		level;
	public String	author;
	public String	date;
	public int		limittime;
	public int		myBestTime;
	public int		tryNum;
	public int		clearNum;
	public int		x;
	public int		y;
}

package com.veldevo.logicpuzzle;

/**
 * キャンバス上のタッチボタン。
 * (x, y) は中心座標 (DrawImageEx のアンカー4 と同じ)、w/h は当たり判定の大きさ。
 * テクスチャ番号は Main.TextureInfo の添字で、押下中は押下用テクスチャを返す。
 */
final class GameButton
{
	private int		m_nX;
	private int		m_nY;
	private int		m_nW;
	private int		m_nH;
	private int		m_nTexID;		// 通常テクスチャ
	private int		m_nSubTexID;	// 押下テクスチャ
	private boolean	m_bEnable;
	private boolean	m_bHit;

	public GameButton()
	{
		init();
	}

	public void init()
	{
		m_nX = m_nY = m_nW = m_nH = 0;
		m_nTexID = m_nSubTexID = 0;
		m_bEnable = true;
		m_bHit = false;
	}

	public void set(int x, int y, int w, int h, int texId)
	{
		set(x, y, w, h, texId, texId);
	}

	/** 配置し直したボタンは有効・非押下に戻る */
	public void set(int x, int y, int w, int h, int texId, int subTexId)
	{
		m_nX = x;
		m_nY = y;
		m_nW = w;
		m_nH = h;
		m_nTexID = texId;
		m_nSubTexID = subTexId;
		m_bEnable = true;
		m_bHit = false;
	}

	/** 押下テクスチャも同じ番号になるので、押下中でも getTextureID() はこの値を返す */
	public void setTextureID(int texId)
	{
		setTextureID(texId, texId);
	}

	public void setTextureID(int texId, int subTexId)
	{
		m_nTexID = texId;
		m_nSubTexID = subTexId;
	}

	public int getTextureID()
	{
		return m_bHit ? m_nSubTexID : m_nTexID;
	}

	public int getX() { return m_nX; }
	public int getY() { return m_nY; }
	public void setX(int x) { m_nX = x; }
	public void setY(int y) { m_nY = y; }

	public boolean isEnable() { return m_bEnable; }
	public void setEnable(boolean flag) { m_bEnable = flag; }

	/** 矩形内なら true を返し、押下フラグを立てる */
	public boolean isHit(int x, int y)
	{
		return isHit(x, y, true);
	}

	/** bLatch が false なら押下フラグは変えない (切り替えボタン用) */
	public boolean isHit(int x, int y, boolean bLatch)
	{
		int nX1 = m_nX - (m_nW >> 1);
		int nY1 = m_nY - (m_nH >> 1);
		boolean bHit = (x >= nX1 && x <= nX1 + m_nW && y >= nY1 && y <= nY1 + m_nH);
		if(bHit && bLatch) {
			m_bHit = true;
		}
		return bHit;
	}

	public void clearHit()
	{
		m_bHit = false;
	}
}

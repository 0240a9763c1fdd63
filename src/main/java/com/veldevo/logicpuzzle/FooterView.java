package com.veldevo.logicpuzzle;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsTouchSynchronizer;

/**
 * タイトル画面のフッターメニュー。
 * 480x800 レイアウトの下端 64px に項目を横に並べ、画像スロット5 で描く。
 * 無料会員は REGIST/LOGIN も表示する。
 */
final class FooterView
{
	public enum FooterType { NOAVATAR }
	public enum ItemType { HOWTO, TAKEOVER, APPCATALOG, OPTION, SITE, REGIST, LOGIN }

	private static final int	TEX_SLOT	= 5;
	private static final int	HEIGHT		= 64;
	private static final int	MARGIN		= 2;

	private static FooterView	m_Instance = new FooterView();

	private Main.BsDrawEx		m_drawEx;
	private int					m_nLeft;		// フッター左上 (画面座標)
	private int					m_nTop;
	private FooterType			m_type = FooterType.NOAVATAR;
	private boolean				m_bMember;
	private OnFooterClickListener[] m_listener = new OnFooterClickListener[ItemType.values().length];
	private int					m_nDownIdx = -1;	// 押下中の表示項目 (-1 = なし)

	public static FooterView get()
	{
		return m_Instance;
	}

	public void initialize(int nScreenW, int nScreenH, Main.BsDrawEx drawEx)
	{
		m_drawEx = drawEx;
		m_nLeft = (nScreenW >> 1) - 240;
		m_nTop = (nScreenH >> 1) + 400 - HEIGHT;
		m_nDownIdx = -1;
	}

	public void loadImage(int nRawId, BsImage[] images, int nSlot)
	{
		byte[] buf = BsFile.loadZipResource(nRawId);
		images[nSlot] = BsImage.createCompressedTexture(buf, 0, buf.length);
	}

	public void setFooterType(FooterType type)
	{
		m_type = type;
	}

	public void setListener(ItemType item, OnFooterClickListener listener)
	{
		m_listener[item.ordinal()] = listener;
	}

	public void setMember(boolean bMember)
	{
		m_bMember = bMember;
	}

	/** 表示項目数 (会員は REGIST/LOGIN なし) */
	private int getItemNum()
	{
		return m_bMember ? ItemType.REGIST.ordinal() : ItemType.values().length;
	}

	/** 座標の表示項目番号、範囲外は -1 */
	private int getItemIdx(int x, int y)
	{
		if(y < m_nTop || y >= m_nTop + HEIGHT || x < m_nLeft || x >= m_nLeft + 480) {
			return -1;
		}
		return (x - m_nLeft) * getItemNum() / 480;
	}

	/**
	 * フッターで始まったタッチを処理し、押下中の項目番号を返す。
	 * フッター外で始まったタッチ、イベントなしは -1 (メニュー側で処理)。
	 * 押した項目の上で離すとその項目のリスナーを呼ぶ。
	 */
	public int update(int x, int y, int nAction)
	{
		if(BsTouchSynchronizer.isDownEvent(nAction)) {
			m_nDownIdx = getItemIdx(x, y);
			return m_nDownIdx;
		}
		if(m_nDownIdx == -1) {
			return -1;
		}
		int nIdx = m_nDownIdx;
		if(BsTouchSynchronizer.isUpEvent(nAction)) {
			m_nDownIdx = -1;
			if(getItemIdx(x, y) == nIdx && m_listener[nIdx] != null) {
				m_listener[nIdx].onClick();
			}
		}
		return nIdx;
	}

	/** 項目ごとに単色の矩形を描く */
	public void draw()
	{
		if(m_drawEx == null) {
			return;
		}
		int nNum = getItemNum();
		// 左上の1テクセルだけを引き伸ばす (単色の仮画像、右・下の透明な埋め草は使わない)
		m_drawEx.setTexture(TEX_SLOT, 1024.0f);
		for(int i = 0; i < nNum; i++) {
			int nX = m_nLeft + i * 480 / nNum;
			int nW = m_nLeft + (i + 1) * 480 / nNum - nX;
			m_drawEx.draw(nX + MARGIN, m_nTop + MARGIN, 0, 0, 1, 1, nW - MARGIN * 2, HEIGHT - MARGIN * 2, 0);
		}
		m_drawEx.render(BsCanvas.getGL());
	}
}

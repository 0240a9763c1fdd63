/*
 * Keeps one shared instance that turns the point count from setBonusInfo into a one-time panel.
 * open() shows the panel only when the count is positive, update() hides it on a touch-up, and
 * draw() paints it. initialize and setScreenSize must run before draw, which paints nothing until
 * a drawer is set.
 */
package com.veldevo.logicpuzzle;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsTouchSynchronizer;

/**
 * ログインボーナス表示。認証結果のボーナス情報を受け取り、
 * ボーナスがあるときだけ open() で画面中央に単色パネル (画像スロット6) を出す。タップで閉じる。
 */
final class LoginBonusView
{
	private static final int	TEX_SLOT	= 6;
	private static final int	WIDTH		= 400;
	private static final int	HEIGHT		= 300;

	private static LoginBonusView	m_Instance = new LoginBonusView();

	private Main.BsDrawEx	m_drawEx;
	private int				m_nScreenW;
	private int				m_nScreenH;
	private boolean			m_bShown;

	private int				m_nPoint;		// 今回のボーナスポイント (0 = なし)

	public static LoginBonusView get()
	{
		return m_Instance;
	}

	public void initialize(Main.BsDrawEx drawEx)
	{
		m_drawEx = drawEx;
	}

	public void loadImage(int nRawId, BsImage[] images, int nSlot)
	{
		byte[] buf = BsFile.loadZipResource(nRawId);
		images[nSlot] = BsImage.createCompressedTexture(buf, 0, buf.length);
	}

	public void setScreenSize(int w, int h)
	{
		m_nScreenW = w;
		m_nScreenH = h;
	}

	/** 日付・日数・次回分は絵柄で見せる値で、単色パネルでは使わない */
	public void setBonusInfo(String strNextDate, int nPoint, int nDays, int nNextPoint, int nNextDays)
	{
		m_nPoint = nPoint;
	}

	/** 受け取ったボーナスがあれば一度だけ表示する */
	public void open()
	{
		// Zeroing the count makes each bonus show once, so calling open again without new info
		// does nothing.
		if(m_nPoint > 0) {
			m_bShown = true;
			m_nPoint = 0;
		}
	}

	public boolean isShown()
	{
		return m_bShown;
	}

	/** 表示中のタップ (離した時) で閉じる */
	public void update(int x, int y, int nAction)
	{
		if(m_bShown && BsTouchSynchronizer.isUpEvent(nAction)) {
			m_bShown = false;
		}
	}

	public void draw()
	{
		if(!m_bShown || m_drawEx == null) {
			return;
		}
		// 左上の1テクセルだけを引き伸ばす (単色の仮画像、右・下の透明な埋め草は使わない)
		m_drawEx.setTexture(TEX_SLOT, 1024.0f);
		// The panel is centred at half the screen size, e.g. (240, 400) on a 480x800 screen,
		// stretched from a 1x1 source rectangle at (0,0).
		m_drawEx.draw(m_nScreenW >> 1, m_nScreenH >> 1, 0, 0, 1, 1, WIDTH, HEIGHT, 4);
		m_drawEx.render(BsCanvas.getGL());
	}
}

package com.veldevo.BsSDK;

/** 1フレーム分のタッチ情報(アクションとビュー座標) */
public class BsMotionEventWrap
{
	private final int m_nAction;
	private final int m_nX;
	private final int m_nY;

	BsMotionEventWrap(int action, int x, int y) {
		m_nAction = action;
		m_nX = x;
		m_nY = y;
	}

	public int getAction() {
		return m_nAction;
	}

	public int getX() {
		return m_nX;
	}

	public int getY() {
		return m_nY;
	}
}

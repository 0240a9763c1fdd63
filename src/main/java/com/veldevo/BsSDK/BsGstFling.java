package com.veldevo.BsSDK;

/** フリック(アクション18)。指を離した位置と速度(ピクセル/秒)を持つ */
public class BsGstFling extends BsMotionEventWrap
{
	private final float m_fVelocityX;
	private final float m_fVelocityY;

	BsGstFling(int x, int y, float vx, float vy) {
		super(BsTouchSynchronizer.ACTION_FLING, x, y);
		m_fVelocityX = vx;
		m_fVelocityY = vy;
	}

	public float getVelocityX() {
		return m_fVelocityX;
	}

	public float getVelocityY() {
		return m_fVelocityY;
	}
}

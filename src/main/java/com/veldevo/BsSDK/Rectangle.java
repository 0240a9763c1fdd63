package com.veldevo.BsSDK;

/** 整数の矩形(左上x,y と幅w,高さh) */
public class Rectangle
{
	public int x;
	public int y;
	public int w;
	public int h;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int w, int h) {
		set(x, y, w, h);
	}

	public void set(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
}

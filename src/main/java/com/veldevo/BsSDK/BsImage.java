package com.veldevo.BsSDK;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * GLテクスチャ(RGBA、非乗算アルファ、先頭行がv=0)。GLスレッドで作る。
 * createImageのテクスチャは文字描画用のビットマップを持つ。
 */
public class BsImage
{
	private int m_nName;				// テクスチャ名
	int m_nWidth, m_nHeight;			// 画像の大きさ
	int m_nTexW, m_nTexH;				// テクスチャの大きさ(2の累乗)
	private Bitmap m_bmp;				// 文字描画用(createImageのみ)
	private Paint m_paint;

	private BsImage(int w, int h) {
		m_nWidth = w;
		m_nHeight = h;
		m_nTexW = Integer.highestOneBit(w * 2 - 1);
		m_nTexH = Integer.highestOneBit(h * 2 - 1);
		GL10 gl = BsCanvas.getGL();
		int[] names = new int[1];
		gl.glGenTextures(1, names, 0);
		m_nName = names[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, m_nName);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	}

	/** 透明な size×size のテクスチャ(文字の書き込み用) */
	public static BsImage createImage(int size) {
		BsImage img = new BsImage(size, size);
		BsCanvas.getGL().glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, img.m_nTexW, img.m_nTexH, 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ByteBuffer.allocateDirect(img.m_nTexW * img.m_nTexH * 4));
		img.m_bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		img.m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		return img;
	}

	/** 画像データ(PNG)からテクスチャを作る。2の累乗でない大きさは右・下を透明で埋める */
	public static BsImage createCompressedTexture(byte[] data, int off, int len) {
		Bitmap bmp = BitmapFactory.decodeByteArray(data, off, len);
		if (bmp == null) {
			throw new IllegalArgumentException("cannot decode texture");
		}
		BsImage img = new BsImage(bmp.getWidth(), bmp.getHeight());
		BsCanvas.getGL().glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, img.m_nTexW, img.m_nTexH, 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, toRGBA(bmp, 0, img.m_nWidth, img.m_nHeight, img.m_nTexW, img.m_nTexH));
		bmp.recycle();
		return img;
	}

	// bmpの(0,y)からw×hをstride×rows画素のRGBAに並べる(getPixelsは非乗算アルファ)
	private static ByteBuffer toRGBA(Bitmap bmp, int y, int w, int h, int stride, int rows) {
		int[] px = new int[w * h];
		bmp.getPixels(px, 0, w, 0, y, w, h);
		byte[] out = new byte[stride * rows * 4];
		for (int i = 0; i < h; i++) {
			for (int j = 0, p = i * stride * 4; j < w; j++) {
				int c = px[i * w + j];
				out[p++] = (byte)(c >> 16);
				out[p++] = (byte)(c >> 8);
				out[p++] = (byte)c;
				out[p++] = (byte)(c >>> 24);
			}
		}
		ByteBuffer buf = ByteBuffer.allocateDirect(out.length);
		buf.put(out).position(0);
		return buf;
	}

	public int getName() {
		return m_nName;
	}

	/** テクスチャを消す(GLコンテキストの無いスレッドでは何もしない) */
	public void release() {
		GL10 gl = BsCanvas.getGL();
		if (gl != null) {
			gl.glDeleteTextures(1, new int[] {m_nName}, 0);
		}
		if (m_bmp != null) {
			m_bmp.recycle();
			m_bmp = null;
		}
	}

	/**
	 * 1行の文字を左上(x,y)に px ピクセルの大きさ、色(r,g,b)で書き、テクスチャを更新する。
	 * bClear が真なら先に (x,y) から右端まで高さ px+1 を透明にする。戻り値は文字列の幅。
	 */
	public int setSubImage(String text, int x, int y, int px, int r, int g, int b, boolean bClear) {
		Canvas canvas = new Canvas(m_bmp);
		int h = Math.min(px + 1, m_nHeight - y);
		if (bClear) {
			canvas.save();
			canvas.clipRect(x, y, m_nWidth, y + h);
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			canvas.restore();
		}
		m_paint.setTextSize(px);
		m_paint.setColor(Color.rgb(r, g, b));
		// ベースラインは上端から ascent 分下。下にはみ出す時は行の高さに収まるよう上げる
		canvas.drawText(text, x, y + Math.min(-m_paint.ascent(), h - m_paint.descent()), m_paint);
		GL10 gl = BsCanvas.getGL();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, m_nName);
		gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, y, m_nWidth, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE,
				toRGBA(m_bmp, y, m_nWidth, h, m_nWidth, h));
		return (int)Math.ceil(m_paint.measureText(text));
	}
}

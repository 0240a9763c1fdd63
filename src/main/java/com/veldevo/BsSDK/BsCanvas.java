package com.veldevo.BsSDK;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * OpenGL ES 1 の描画キャンバス。座標はビューのピクセル(左上原点、下向きにy)。
 * GLのyは画面yを反転したもの(BsDrawExと同じ)。
 */
public class BsCanvas extends GLSurfaceView implements GLSurfaceView.Renderer
{
	private static volatile GL10 m_gl;
	private static volatile boolean m_bActive;
	private volatile boolean m_bAllowEvent;

	private float m_fR = 1.0f, m_fG = 1.0f, m_fB = 1.0f, m_fA = 1.0f;
	private final FloatBuffer m_vertex = newBuffer();
	private final FloatBuffer m_uv = newBuffer();
	private BsImage m_imgLogo;

	/** w,h は論理サイズ(480x800)。描画はビューのピクセルで行い、中央寄せは呼び出し側が行う */
	public BsCanvas(Context context, int w, int h) {
		super(context);
		setPreserveEGLContextOnPause(true);
		setRenderer(this);
		setRenderMode(RENDERMODE_CONTINUOUSLY);
	}

	private static FloatBuffer newBuffer() {
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public static GL10 getGL() {
		return m_gl;
	}

	public static boolean IsActive() {
		return m_bActive;
	}

	static void setActive(boolean active) {
		m_bActive = active;
	}

	public boolean IsAllowEvent() {
		return m_bAllowEvent;
	}

	public void setAllowEvent(boolean allow) {
		m_bAllowEvent = allow;
	}

	// Main が onPause/onResume を上書きするので、GLスレッドの停止・再開はここで行う
	void pauseGL() {
		super.onPause();
	}

	void resumeGL() {
		super.onResume();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		m_gl = gl;
		m_imgLogo = null;							// 新しいコンテキストでは作り直す
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		m_gl = gl;
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, w, -h, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		m_gl = gl;
	}

	/** fillRect・drawImage の色(0..1) */
	public void setColor(float r, float g, float b, float a) {
		m_fR = r;
		m_fG = g;
		m_fB = b;
		m_fA = a;
	}

	public void fillRect(int x, int y, int w, int h) {
		GL10 gl = m_gl;
		gl.glDisable(GL10.GL_TEXTURE_2D);
		drawQuad(gl, x, y, w, h);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	/** imgの(sx,sy,sw,sh)を等倍で描く。anchorはBsDrawExと同じ(0左上…4中央…8右下)。rasterは未使用(常に0) */
	public void drawImage(BsImage img, int dx, int dy, int sx, int sy, int sw, int sh, int anchor, int raster) {
		switch (anchor) {
			case 1: case 4: case 7: dx -= sw >> 1; break;
			case 2: case 5: case 8: dx -= sw; break;
		}
		switch (anchor) {
			case 3: case 4: case 5: dy -= sh >> 1; break;
			case 6: case 7: case 8: dy -= sh; break;
		}
		float u0 = (float)sx / img.m_nTexW, u1 = (float)(sx + sw) / img.m_nTexW;
		float v0 = (float)sy / img.m_nTexH, v1 = (float)(sy + sh) / img.m_nTexH;
		m_uv.put(new float[] {u0, v1, u1, v1, u0, v0, u1, v0}).position(0);
		GL10 gl = m_gl;
		gl.glBindTexture(GL10.GL_TEXTURE_2D, img.getName());
		drawQuad(gl, dx, dy, sw, sh);
	}

	/** ロゴ画像(PNG等のバイト列)を画面中央に等倍で描く。テクスチャは初回に作る */
	public void drawLogo(byte[] data) {
		if (m_imgLogo == null) {
			m_imgLogo = BsImage.createCompressedTexture(data, 0, data.length);
		}
		BsImage img = m_imgLogo;
		drawImage(img, getWidth() / 2, getHeight() / 2, 0, 0, img.m_nWidth, img.m_nHeight, 4, 0);
	}

	// 現在色で (x,y,w,h) の四角形を描く(y反転、カリング・カラー配列なし)
	private void drawQuad(GL10 gl, int x, int y, int w, int h) {
		m_vertex.put(new float[] {x, -y - h, x + w, -y - h, x, -y, x + w, -y}).position(0);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(m_fR, m_fG, m_fB, m_fA);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_vertex);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_uv);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}

package com.veldevo.BsSDK;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * アプリのActivity基底。doCreateでSDKの静的コンテキストを用意し、
 * pause/resumeをキャンバス(GLスレッドとIsActive)へ伝える。
 */
public class BsMain extends Activity
{
	private static Context m_Context;				// アプリケーションコンテキスト
	private volatile BsCanvas m_canvas;

	/** onCreateの代わりに呼ぶ(setContentViewはしない) */
	public void doCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Context = getApplicationContext();
	}

	static Context getContext() {
		return m_Context;
	}

	public void setCanvas(BsCanvas canvas) {
		m_canvas = canvas;
	}

	public void doExit() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BsCanvas.setActive(true);
		if (m_canvas != null) {
			m_canvas.resumeGL();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		BsCanvas.setActive(false);
		if (m_canvas != null) {
			m_canvas.pauseGL();
		}
	}

	private static PackageInfo getPackageInfo() {
		try {
			return m_Context.getPackageManager().getPackageInfo(m_Context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);		// 自パッケージなので起こらない
		}
	}

	/** マニフェストのversionName(例 "1.5.2") */
	public static String getVersionName() {
		return getPackageInfo().versionName;
	}

	@SuppressWarnings("deprecation")
	public int getVersionCode() {
		return getPackageInfo().versionCode;
	}

	// 双方向通信用デバイス情報(サブクラスで上書き)
	public String getDeviceID() {
		return "";
	}

	public String getSubscriberID() {
		return "";
	}

	public String getPlatform() {
		return Build.DEVICE;
	}
}

package com.veldevo.BsSDK;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 非同期HTTP(1件ずつ、ワーカースレッド)。GLスレッドが毎フレーム getState をポーリングする。
 * 状態 0:未接続 1:受信完了 2:通信エラー 3:通信中 4:キャンセル
 */
public class BsHttp
{
	private static final BsHttp m_instance = new BsHttp();

	private int m_nState;
	private int m_nGeneration;				// 要求ごとに増やす。古い要求の結果は捨てる
	private String m_strData;
	private int m_nTimeOut = 3600;			// 1/60秒単位
	private int m_nCarrierId;

	public static BsHttp get() {
		return m_instance;
	}

	public synchronized void setCarrierId(int id) {
		m_nCarrierId = id;
	}

	/** タイムアウト(1/60秒単位、3600で60秒) */
	public synchronized void setTimeOut(int time) {
		m_nTimeOut = time;
	}

	/** body[off..off+len) をフォームとしてPOSTする */
	public void connect(String url, byte[] body, int off, int len) {
		start(url, Arrays.copyOfRange(body, off, off + len));
	}

	/** body をPOSTする(nullならGET) */
	public void connect(String url, String body) {
		start(url, (body != null) ? body.getBytes(StandardCharsets.UTF_8) : null);
	}

	private synchronized void start(final String url, final byte[] body) {
		final int gen = ++m_nGeneration;
		final int timeout = m_nTimeOut * 1000 / 60;
		final int carrier = m_nCarrierId;
		m_nState = 3;
		m_strData = null;
		new Thread(new Runnable() {
			@Override
			public void run() {
				request(gen, url, body, timeout, carrier);
			}
		}, "BsHttp").start();
	}

	private void request(int gen, String url, byte[] body, int timeout, int carrier) {
		String str = null;
		int state = 2;
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection)new URL(url).openConnection();
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
			con.setRequestProperty("X-Carrier-Id", String.valueOf(carrier));
			if (body != null) {
				con.setDoOutput(true);
				con.setRequestMethod("POST");
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				con.setFixedLengthStreamingMode(body.length);
				OutputStream out = con.getOutputStream();
				out.write(body);
				out.close();
			}
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = con.getInputStream();
				str = new String(BsFile.readAll(in), StandardCharsets.UTF_8);
				in.close();
				state = 1;
			}
		} catch (Exception e) {					// 状態2(通信エラー)のまま
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		synchronized (this) {
			if (gen == m_nGeneration) {
				m_strData = str;
				m_nState = state;
			}
		}
	}

	public synchronized int getState() {
		return m_nState;
	}

	/** 受信した本文(UTF-8) */
	public synchronized String getString() {
		return m_strData;
	}

	/** 通信中なら状態を4にする。その要求の結果は届いても捨てる */
	public synchronized void cancel() {
		m_nGeneration++;
		if (m_nState == 3) {
			m_nState = 4;
		}
	}
}

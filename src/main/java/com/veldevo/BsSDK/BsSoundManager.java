package com.veldevo.BsSDK;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

/** BGM1曲と効果音 n 枠の再生。GLスレッドとUIスレッドから呼ばれるので全て同期する */
public class BsSoundManager
{
	private static SoundPool m_pool;
	private static int[] m_nStream;			// 枠ごとの再生中ストリーム
	private static BsSound m_bgm;			// 再生中のBGM

	/** 効果音 nChannel 枠で初期化する(release後も可) */
	public static synchronized void init(int nChannel) {
		release();
		m_pool = new SoundPool.Builder().setMaxStreams(nChannel).build();
		m_nStream = new int[nChannel];
	}

	static synchronized int load(Context context, int rawId) {
		return m_pool.load(context, rawId, 1);
	}

	/** 頭から再生する。BGMは前のBGMを止める。type は音の種類と同じ(0:BGM 1:効果音) */
	public static synchronized void play(BsSound snd, int type, boolean loop) {
		if (snd == null) {
			return;
		}
		if (snd.m_nPlayType == 0) {
			if (m_bgm != null && m_bgm != snd) {
				stopBGM(m_bgm);
			}
			m_bgm = snd;
			MediaPlayer mp = snd.m_player;
			if (mp != null) {
				mp.setLooping(loop);
				mp.seekTo(0);
				mp.start();
			}
		} else if (m_pool != null) {
			stopSE(snd);
			m_nStream[snd.m_nSlot] = m_pool.play(snd.m_nSoundId, 1.0f, 1.0f, 1, loop ? -1 : 0, 1.0f);
		}
	}

	/** 止める(pauseなので再度playできる) */
	public static synchronized void stopBGM(BsSound snd) {
		if (snd == null || snd.m_player == null) {
			return;
		}
		if (snd.m_player.isPlaying()) {
			snd.m_player.pause();
		}
		if (m_bgm == snd) {
			m_bgm = null;
		}
	}

	public static synchronized void stopSE(BsSound snd) {
		if (snd == null || m_pool == null || m_nStream[snd.m_nSlot] == 0) {
			return;
		}
		m_pool.stop(m_nStream[snd.m_nSlot]);
		m_nStream[snd.m_nSlot] = 0;
	}

	static synchronized void releaseSound(BsSound snd) {
		if (snd.m_player != null) {
			if (m_bgm == snd) {
				m_bgm = null;
			}
			snd.m_player.release();
			snd.m_player = null;
		} else if (m_pool != null) {
			m_pool.unload(snd.m_nSoundId);
		}
	}

	public static synchronized void release() {
		if (m_bgm != null) {
			stopBGM(m_bgm);
		}
		if (m_pool != null) {
			m_pool.release();
			m_pool = null;
		}
	}
}

package com.veldevo.BsSDK;

import android.content.Context;
import android.media.MediaPlayer;

/** 音1つ。種類0はBGM(MediaPlayer)、1は効果音(BsSoundManagerのSoundPoolの枠 nSlot) */
public class BsSound
{
	final int m_nPlayType;
	final int m_nSlot;
	MediaPlayer m_player;				// BGM(読めない時はnull)
	int m_nSoundId;						// 効果音

	private BsSound(int playType, int slot) {
		m_nPlayType = playType;
		m_nSlot = slot;
	}

	/** BGM。nParam(常に7)は使わない */
	public static BsSound createSound(Context context, int rawId, int nParam, int playType) {
		return createSound(context, rawId, nParam, playType, 0);
	}

	public static BsSound createSound(Context context, int rawId, int nParam, int playType, int slot) {
		BsSound snd = new BsSound(playType, slot);
		if (playType == 0) {
			snd.m_player = MediaPlayer.create(context, rawId);
		} else {
			snd.m_nSoundId = BsSoundManager.load(context, rawId);
		}
		return snd;
	}

	public int getPlayType() {
		return m_nPlayType;
	}

	public void release() {
		BsSoundManager.releaseSound(this);
	}
}

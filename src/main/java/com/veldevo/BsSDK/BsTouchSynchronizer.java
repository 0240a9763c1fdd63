package com.veldevo.BsSDK;

import java.util.ArrayDeque;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * UIスレッドのタッチイベントを溜め、GLスレッドに1フレーム1件ずつ渡す。
 * フリックを伴うUPはBsGstFling(アクション18)に置き換える。
 */
public class BsTouchSynchronizer
{
	static final int ACTION_NONE = -999;
	static final int ACTION_FLING = 18;
	private static final BsMotionEventWrap NONE = new BsMotionEventWrap(ACTION_NONE, -1, -1);

	private final ArrayDeque<BsMotionEventWrap> m_queue = new ArrayDeque<BsMotionEventWrap>();
	private final GestureDetector m_gesture;
	private BsGstFling m_fling;						// UIスレッドのみ
	private volatile BsMotionEventWrap m_current = NONE;	// GLスレッドのみ

	public BsTouchSynchronizer(Context context) {
		m_gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				m_fling = new BsGstFling((int)e2.getX(), (int)e2.getY(), vx, vy);
				return true;
			}
		});
	}

	/** UIスレッド: イベントを積むだけ */
	public void notifyTouchEvent(MotionEvent event) {
		m_fling = null;
		m_gesture.onTouchEvent(event);
		int action = event.getActionMasked();
		BsMotionEventWrap ev = (action == MotionEvent.ACTION_UP && m_fling != null)
				? m_fling : new BsMotionEventWrap(action, (int)event.getX(), (int)event.getY());
		synchronized (m_queue) {
			// 連続するMOVEは最後の1件にまとめる
			BsMotionEventWrap last = m_queue.peekLast();
			if (action == MotionEvent.ACTION_MOVE && last != null && last.getAction() == MotionEvent.ACTION_MOVE) {
				m_queue.pollLast();
			}
			m_queue.addLast(ev);
		}
	}

	/** GLスレッド: このフレームのイベントを1件取り出す */
	public void startFrame() {
		BsMotionEventWrap ev;
		synchronized (m_queue) {
			ev = m_queue.pollFirst();
		}
		m_current = (ev != null) ? ev : NONE;
	}

	/** 無い時はアクション-999 */
	public BsMotionEventWrap getTouchEvent() {
		return m_current;
	}

	public void endFrame() {
		m_current = NONE;
	}

	public static boolean isDownEvent(int action) {
		return action == MotionEvent.ACTION_DOWN;
	}

	public static boolean isMoveEvent(int action) {
		return action == MotionEvent.ACTION_MOVE;
	}

	/** UP・CANCEL・フリックは指を離したものとする */
	public static boolean isUpEvent(int action) {
		return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == ACTION_FLING;
	}
}

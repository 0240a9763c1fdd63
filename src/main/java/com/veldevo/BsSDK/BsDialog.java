package com.veldevo.BsSDK;

import java.util.ArrayList;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

/**
 * ポーリング式のメッセージボックス。GLスレッドで doShowDialog し、結果を毎フレーム読む。
 * 表示はUIスレッドで行う。項目(1:タイトル 2:本文 8:肯定ボタン 32:否定ボタン)は1回の表示分。
 */
public class BsDialog
{
	private final Context m_context;
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private final ArrayList<AlertDialog> m_dialogs = new ArrayList<AlertDialog>();	// UIスレッドのみ

	private String m_strTitle, m_strMessage, m_strPositive, m_strNegative;
	private boolean m_bCancelable = true;
	private int m_nLayoutId;
	private BsCustomDialogParams[] m_params;

	private volatile int m_nStdButton;			// -1:肯定 -2:否定 0:未選択
	private volatile boolean m_bCanceled;
	private volatile int m_nCustomViewId;		// 0:未選択

	public BsDialog(Context context) {
		m_context = context;
	}

	public synchronized void setItemCaption(int item, String text) {
		switch (item) {
			case 1: m_strTitle = text; break;
			case 2: m_strMessage = text; break;
			case 8: m_strPositive = text; break;
			case 32: m_strNegative = text; break;
		}
	}

	public synchronized void setTitle(String title) {
		m_strTitle = title;
	}

	/** 次に表示するダイアログのキャンセル可否(表示時に読む) */
	public synchronized void setCancelable(boolean cancelable) {
		m_bCancelable = cancelable;
	}

	/** type 3 のカスタムダイアログのレイアウトとボタン。nParam(常に0)は使わない */
	public synchronized void setCustomDialogParams(int layoutId, int nParam, BsCustomDialogParams[] params) {
		m_nLayoutId = layoutId;
		m_params = params;
	}

	/** 標準ダイアログ(type 1)を表示する */
	public void doShowDialog(int type) {
		show(false);
	}

	/** カスタムダイアログ(type 3)を表示する。nParam・bParam は使わない */
	public void doShowDialog(int type, int nParam, boolean bParam) {
		show(type == 3);
	}

	// 結果を消し、項目を取り出してからUIスレッドで表示する
	private synchronized void show(boolean bCustom) {
		m_nStdButton = 0;
		m_bCanceled = false;
		m_nCustomViewId = 0;
		final String title = m_strTitle, message = m_strMessage, positive = m_strPositive, negative = m_strNegative;
		final boolean cancelable = m_bCancelable;
		final int layoutId = bCustom ? m_nLayoutId : 0;
		final BsCustomDialogParams[] params = m_params;
		m_strTitle = m_strMessage = m_strPositive = m_strNegative = null;
		runOnUi(new Runnable() {
			@Override
			public void run() {
				create(title, message, positive, negative, cancelable, layoutId, params).show();
			}
		});
	}

	private AlertDialog create(String title, String message, String positive, String negative,
			boolean cancelable, int layoutId, BsCustomDialogParams[] params) {
		DialogInterface.OnClickListener onButton = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				m_nStdButton = which;
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
		builder.setTitle(title).setMessage(message).setCancelable(cancelable);
		if (positive != null) {
			builder.setPositiveButton(positive, onButton);
		}
		if (negative != null) {
			builder.setNegativeButton(negative, onButton);
		}
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				m_bCanceled = true;
			}
		});
		View view = null;
		if (layoutId != 0) {
			view = LayoutInflater.from(m_context).inflate(layoutId, null);
			builder.setView(view);
		}
		final AlertDialog dialog = builder.create();
		if (view != null && params != null) {
			for (BsCustomDialogParams p : params) {
				view.findViewById(p.id).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_nCustomViewId = v.getId();
						dialog.dismiss();
					}
				});
			}
		}
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				m_dialogs.remove(d);
			}
		});
		m_dialogs.add(dialog);
		return dialog;
	}

	/** 肯定 -1 / 否定 -2 / 未選択 0。次の表示まで保持する */
	public int getStdButtonIndex() {
		return m_nStdButton;
	}

	public boolean IsCanceled() {
		return m_bCanceled;
	}

	/** カスタムダイアログで押されたビューのID(未選択は0) */
	public int getCustomViewID() {
		return m_nCustomViewId;
	}

	/** 最後に表示したダイアログを閉じる */
	public void dismiss() {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				if (!m_dialogs.isEmpty()) {
					m_dialogs.get(m_dialogs.size() - 1).dismiss();
				}
			}
		});
	}

	/** 表示中のダイアログを全て閉じる */
	public void allDismiss() {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				for (AlertDialog d : new ArrayList<AlertDialog>(m_dialogs)) {
					d.dismiss();
				}
			}
		});
	}

	private void runOnUi(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			m_handler.post(r);
		}
	}
}

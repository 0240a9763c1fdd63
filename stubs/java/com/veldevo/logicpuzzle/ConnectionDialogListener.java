// Callback type of the PrizeManager stand-in (show/hide the progress dialog; the stand-in never calls it).
package com.veldevo.logicpuzzle;

public interface ConnectionDialogListener
{
	void onShow();
	void onDismiss();
}

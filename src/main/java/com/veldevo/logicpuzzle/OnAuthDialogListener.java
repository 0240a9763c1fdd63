/*
 * Two callbacks, one for each choice the dialog reports: cancel or register.
 */
package com.veldevo.logicpuzzle;

/** TaskMenu.showBillingAuthDialog の結果通知 */
interface OnAuthDialogListener
{
	void onDialogCancel();
	void onDialogRegist();
}

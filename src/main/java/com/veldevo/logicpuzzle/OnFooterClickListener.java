/*
 * A single callback with no arguments, so the footer item passes no click data.
 */
package com.veldevo.logicpuzzle;

/** フッター項目のクリック通知 */
interface OnFooterClickListener
{
	void onClick();
}

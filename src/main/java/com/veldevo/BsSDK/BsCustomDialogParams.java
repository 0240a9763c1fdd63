package com.veldevo.BsSDK;

/** カスタムダイアログのボタン指定(レイアウト内のクリック可能なビューのID) */
public class BsCustomDialogParams
{
	public int id;
}

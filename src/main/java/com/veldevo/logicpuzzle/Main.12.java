package com.veldevo.logicpuzzle;
import android.content.Context;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;

final class Main extends BsCanvas{

	private static SaveProblemInfo m_saveProblemInfo;

	abstract class TaskBase {
		protected int m_nTaskState;
		protected int m_nCursorDrawCnt;
		public static final int CURSOR_TIMER_HALF = 20;
		public static final int CURSOR_TIMER_MAX = 40;
		public void Init() {
			m_nTaskState = 0;
			m_nCursorDrawCnt = 0;

		}
		public abstract void Main();
		public abstract void Draw();
		public abstract boolean onKeyDown(int keyCode, KeyEvent msg);
		public void Resume() {
			//nop
		}
		public void SetState(int state) {
			m_nTaskState = state;
		}
		public int GetState() {
			return m_nTaskState;
		}
	}

	private static Context m_Context;
	private static BsDialog m_Dialog;
	public static int _v[] = new int[100];

	class TaskProblemList extends TaskBase {
		private GameButton[] m_btnList = new GameButton[23];
		private Size	m_sizeScrollBar = new Size();
		private int		m_nNextState;		//　次回のステート
		private int		m_nSelectMode;
		private int		m_nStartIndex;		// リストの開始番号
		private int		m_nScrollBarY;
		private int		m_nScrollY;
		private int		m_nListMax;			// リストの最大数
		private int[]	m_nNumIndex = new int[8];
		
		private void prbListStateSelectDialog() {

			// The two checks are independent. Button -1 records 21 in _v[64] and goes to state 6
			// with state 18 queued next. Button -2 or cancel returns to the list state 3.
			if( m_Dialog.getStdButtonIndex() == -1 ) {
				_v[64] = 21;
				m_nNextState = 18;
				m_nTaskState = 6;
			}
			if( m_Dialog.getStdButtonIndex() == -2 || m_Dialog.IsCanceled()) {
				m_nTaskState = 3;
			}
		}
		private void prbListStateDelnoneDialogInit() {
			m_Dialog.setItemCaption(1, "\u78ba\u8a8d");
        	m_Dialog.setItemCaption(2, "\u524a\u9664\u3059\u308b\u554f\u984c\u304c\u9078\u629e\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002");
        	m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
			m_Dialog.doShowDialog(1);

			m_nTaskState = 16;
		}
		private void prbListStateDelnoneDialog() {
			if( m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled()) {
				m_nTaskState = 3;
			}
		}
		
		
		//--- 描画関数系
		private void DrawSubTitle() {
			int nTen,nOne;
			DrawImageEx(2,327,getDrawPosX(0),getDrawPosY(-353));// タイトル
			DrawImageEx(2,340,getDrawPosX(-24),getDrawPosY(-353));
			// ページ番号（十の位は0なら省略）
			nTen = (_v[49]+1)/10;
			nOne = (_v[49]+1)%10;
			if( nTen != 0 )
				DrawImageEx(2,328+nTen,getDrawPosX(80),getDrawPosY(-353));
			DrawImageEx(2,328+nOne,getDrawPosX(104),getDrawPosY(-353));
		}
		private void DrawButton() {
			int nDrawPos = getDrawPosX(-149);
			int nNdrawPos = getDrawPosX(-108);
			int nNsdrawPos = getDrawPosX(52);

			// ボタンの描画
			for(int i = 0; i < 20; i++ ) {
				// ボタンは存在する場合だけ描画
				if( m_btnList[i] != null && m_btnList[i].isEnable()) {
					if( IsListArea(m_btnList[i].getY()) == false )continue;		// 表示枠外ではこれ以上の処理をしない
					// A pack ID of 0 marks an empty slot, and that row is skipped entirely.
					if( m_saveProblemInfo.GetPackID(m_nStartIndex+i) == 0)continue;
					DrawImageEx(2,m_btnList[i].getTextureID(),m_btnList[i].getX(),m_btnList[i].getY());
					// ステータス描画
					if( m_saveProblemInfo.GetPackStatus(m_nStartIndex+i) ==3
							|| m_saveProblemInfo.GetPackStatus(m_nStartIndex+i) ==4 ) {
					}else {
						// 未プレイ
						DrawImageEx(2,312,nNsdrawPos,m_btnList[i].getY());
					}

					DrawHalfNum(nDrawPos,m_btnList[i].getY(),
							m_saveProblemInfo.GetPackID(m_nStartIndex+i), 5);
					// Level 1 maps to texture 411, so a level below 1 would pick a texture before
					// the level set.
					DrawImageEx(2,(411+m_saveProblemInfo.GetPackLevel(m_nStartIndex+i)-1),nNdrawPos,m_btnList[i].getY());
				}
			}
		}
		private void DrawButtonSub() {
			// ボタンの描画
			for(int i = 20; i <=22; i++ ) {
				// ボタンは存在する場合だけ描画
				if( m_btnList[i] != null && m_btnList[i].isEnable()) {
					if( i == 20 ) {
						DrawImageEx(2,m_btnList[i].getTextureID(),m_btnList[i].getX(),m_btnList[i].getY());
						if( m_nSelectMode == 0 ) {
							DrawImageEx(2,383,m_btnList[i].getX(),m_btnList[i].getY());
						}else {
							DrawImageEx(2,410,m_btnList[i].getX(),m_btnList[i].getY());
						}
					}else if( i == 21 ) {
						DrawImageEx(2,m_btnList[i].getTextureID(),m_btnList[i].getX(),m_btnList[i].getY());
						if( m_nSelectMode == 0 ) {
							DrawImageEx(2,418,m_btnList[i].getX(),m_btnList[i].getY());
						}else {
							DrawImageEx(2,405,m_btnList[i].getX(),m_btnList[i].getY());
						}
					}else if( i == 22 ) {
						DrawImageEx(2,m_btnList[i].getTextureID(),m_btnList[i].getX(),m_btnList[i].getY());
						DrawImageEx(2,284,m_btnList[i].getX(),m_btnList[i].getY());
					}
				}
			}
		}
		private void DrawUDCursor() {
			// 上下カーソルの描画
			if( m_nCursorDrawCnt >= CURSOR_TIMER_HALF && m_nListMax > 10) {
				if( m_nScrollY < 0)
					DrawImageEx(2,366,getDrawPosX(0),getDrawPosY(-244));
				if( m_nScrollY > GetLimitDown())
					DrawImageEx(2,369,getDrawPosX(0),getDrawPosY(302));
			}
		}
		private void DrawOtherObject() {
			// 枠
			DrawImageEx(2,268,getDrawPosX(0),getDrawPosY(-266));
			DrawImageEx(2,303,getDrawPosX(-164),getDrawPosY(-282));
			DrawImageEx(2,284,getDrawPosX(-93),getDrawPosY(-282));
			DrawImageEx(2,313,getDrawPosX(66),getDrawPosY(-282));
			// 枠2
			DrawImageEx(2,268,getDrawPosX(0),getDrawPosY(328));
			if( m_nListMax > 10) {
				// スクロールバー
				DrawImageEx(2,416,getDrawPosX(200),m_nScrollBarY,m_sizeScrollBar.w,m_sizeScrollBar.h,1);
			}
		}

		private void DrawHalfNum(int x,int y,int num,int max) {
			
			// Cleared first so entries past this number's digits are 0, not digits left over from
			// a previous call.
			ArrayDataInit(m_nNumIndex,0);
			int len = calcNumIndex(m_nNumIndex,num,max);
			int halfTW = TextureInfo[269].w/2;
			// The loop runs to len inclusive, so len is taken as the last digit index. Index 0 is
			// drawn at the starting x and later digits step left by half a texture width.
			for(int i = 0;i <= len;i++){
				DrawImageEx(2,269+m_nNumIndex[i],x,y,halfTW,TextureInfo[269].h,4);
				x -= halfTW;
			}
		}
	}
}

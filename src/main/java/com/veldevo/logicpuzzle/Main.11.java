package com.veldevo.logicpuzzle;
import android.content.Context;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;

final class Main extends BsCanvas
{
	private static Context		m_Context;
	private static BsDialog		m_Dialog;
	private static int			m_nBeganIdx;
	private static int			m_nMovedIdx;
	private static int			m_nSelectedIdx;
	private static int			m_nTouchAction;
	private static ObjectBlockBG	m_objBlockBg;
	private static SaveProblemInfo	m_saveProblemInfo;
	public static int[]			_v = new int[100];
	private static Point		m_nTouchPos = new Point();
	private static Point		m_nBeganPoint = new Point();
	private static Point		m_nMovedPoint = new Point();

	abstract class TaskBase
	{
		public static final int CURSOR_TIMER_HALF = 20;

		public static final int CURSOR_TIMER_MAX = 40;

		protected int m_nCursorDrawCnt;

		protected int m_nTaskState;

		public abstract void Draw();

		public abstract void Main();

		public abstract boolean onKeyDown(int keyCode, KeyEvent event);

		public void Init()
		{
			m_nTaskState = 0;
			m_nCursorDrawCnt = 0;
		}

		public void Resume()
		{
		}

		public void SetState(int state)
		{
			m_nTaskState = state;

		}

		public int GetState()
		{
			return m_nTaskState;
		}
	}

	class TaskProblemList extends TaskBase
	{
		private boolean	m_bScrollBarFullFlg;
		private boolean	m_bStartFlg;
		private boolean m_bMoving;

		private int	m_nDelCnt;
		private int	m_nDelAnimeCnt;
		private int	m_nScrollBarY;
		private int	m_nLimitScrollBarUp;
		private int	m_nLimitScrollBarDown;
		private int m_nListMax;
		private int	m_nStartIndex;
		private int m_nNextState;
		private int m_nSelectMode;
		private int m_nScrollY;
		private int m_nTargetY;
		private int m_nBeganY;
		private int m_nFlingFlg;
		private int	m_nMoveSpeed;
		private int	m_nTouchMoveCnt;

		private String	m_strDelcCompList;
		private	GameButton[]	m_btnList = new GameButton[23];
		private int[]		m_nAnswerIndex = new int[23];
		private boolean[]	m_bDelIndexFlg = new boolean[20];
		private Size	m_sizeScrollBar = new Size();

		private void touchAction()
		{
			if (BsTouchSynchronizer.isDownEvent(m_nTouchAction))
			{
				// A press already being tracked is abandoned on a second down event.
				if ((m_nBeganPoint.x != -1) && (m_nBeganPoint.y != -1))
				{
					ResetMenuIndex();
					ResetTouchPoint();
					return;
				}
				// Presses are ignored while the list is springing back.
				if (!m_bMoving)
				{
					m_nBeganY = m_nTouchPos.y;
					int nBeganIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
					if (nBeganIdx != -1)
					{
						m_nBeganIdx = m_nMovedIdx = nBeganIdx;
						m_nBeganPoint.x = m_nTouchPos.x;
						m_nBeganPoint.y = m_nTouchPos.y;
						m_bStartFlg = true;
					}
				}
			}
			else if (BsTouchSynchronizer.isMoveEvent(m_nTouchAction))
			{
				if ((m_nBeganPoint.x == -1) || (m_nBeganPoint.y == -1)) return;

				if (!m_bMoving && m_bStartFlg)
				{
					m_nMovedPoint.x = m_nTouchPos.x;
					m_nMovedPoint.y = m_nTouchPos.y;

					int nMovedIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
					if (nMovedIdx == m_nBeganIdx)
					{
						m_nMovedIdx = m_nBeganIdx;
					}
					else
					{
						clearHitFlg();
						m_nMovedIdx = -1;
					}

					if (m_nListMax > 10)
					{
						int nSubY = m_nBeganY - m_nTouchPos.y;
						if (nSubY != 0)
						{
							m_nBeganY = m_nTouchPos.y;
							m_nScrollY -= nSubY;
							// A drag may overshoot by 100 past either end. The release handler
							// then scrolls back into range.
							if (m_nScrollY > 100)
							{
								m_nScrollY = 100;
							}
							else if (m_nScrollY < GetLimitDown()-100)
							{
								m_nScrollY = GetLimitDown()-100;
							}
							m_nTouchMoveCnt -= nSubY;
						}
					}
				}
				if (m_nListMax > 10)
				{
					UpdateListPosY(m_nScrollY);
					int nAbs = ABS(m_nTouchMoveCnt);
					// Once the drag adds up to 20 pixels in either direction, the press is
					// cancelled so a scroll does not count as a tap.
					if (nAbs >= 20)
					{
						clearHitFlg();
						ResetMenuIndex();
					}
				}
			}
			else if (BsTouchSynchronizer.isUpEvent(m_nTouchAction))
			{
				if ((m_nBeganPoint.x != -1) && (m_nBeganPoint.y != -1))
				{
					int nEndedIdx = checkHitButton(m_nTouchPos.x, m_nTouchPos.y);
					if ((nEndedIdx == m_nBeganIdx) && (m_nBeganIdx != -1))
					{
						playSE(8);

						m_nSelectedIdx = nEndedIdx;

						// Button 20 enters delete mode. In delete mode it confirms: nothing
						// selected goes to state 15, a selection goes to state 8.
						if (nEndedIdx == 20)
						{
							if (m_nSelectMode==0)
							{
								ArrayDataInit(m_bDelIndexFlg, false);
								m_nDelCnt = 0;
								changeSelectMode(1);
							}
							else
							{
								if (m_nDelCnt == 0)
								{
									m_nTaskState = 15;
								}
								else
								{
									m_nTaskState = 8;
								}
							}
						}
						else if (nEndedIdx == 21)
						{
							// Button 21 sorts by status in normal mode and leaves delete mode
							// otherwise.
							if (m_nSelectMode == 0)
							{
								SortProblem(0);
							}
							else
							{
								changeSelectMode(0);
							}
						}
						else if (nEndedIdx == (21+1))
						{
							SortProblem(1);
						}
						else
						{
							if (m_nSelectMode==0)
							{
								if (m_nBeganIdx != -1)
								{
									_v[50] = nEndedIdx;
									_v[64] = 21;
									m_nNextState = 18;
									m_nTaskState = 6;
								}
							}
							else
							{
								if (m_nBeganIdx != -1)
								{
									if (m_bDelIndexFlg[nEndedIdx])
									{
										m_bDelIndexFlg[nEndedIdx] = false;
										m_btnList[nEndedIdx].setTextureID(382, 381);
										m_nDelCnt--;
										// m_nDelCnt is kept within 0..20, the number of list rows.
										if (m_nDelCnt < 0)
										{
											m_nDelCnt = 0;
										}
									}
									else
									{
										m_bDelIndexFlg[nEndedIdx] = true;
										m_btnList[nEndedIdx].setTextureID(381, 381);
										m_nDelCnt++;
										if (m_nDelCnt >= 20)
										{
											m_nDelCnt = 20;
										}
									}
								}
							}
						}
					}
					else
					{
						ResetMenuIndex();
					}
				}
				
				if (m_nListMax > 10)
				{
					// Released past an end, the list scrolls back at 30 per frame to 0 or to
					// GetLimitDown(). m_bStartFlg stays set until AutoMoving reaches the target.
					if (m_nScrollY > 0)
					{
						m_bMoving = true;
						m_nTargetY = 0;
						m_nMoveSpeed = -30;
					}
					else if (m_nScrollY < GetLimitDown())
					{
						m_bMoving = true;
						m_nTargetY = GetLimitDown();
						m_nMoveSpeed = 30;
					}
					if (!m_bMoving)
					{
						m_bStartFlg = false;
					}
				}
				clearHitFlg();
				ResetTouchPoint();
				m_nTouchMoveCnt = 0;
			}
		}

		private void AutoMoving()
		{
			// The last step is clamped to m_nTargetY so the list never ends past it.
			m_nScrollY += m_nMoveSpeed;
			if (m_nMoveSpeed < 0)
			{
				if (m_nScrollY <= m_nTargetY)
				{
					m_nScrollY = m_nTargetY;
					m_bStartFlg = false;
					m_bMoving = false;
				}
			}
			else
			{
				if (m_nScrollY >= m_nTargetY)
				{
					m_nScrollY = m_nTargetY;
					m_bStartFlg = false;
					m_bMoving = false;
				}
			}
			UpdateListPosY(m_nScrollY);
		}

		private int checkHitButton(int x, int y)
		{
			for (int i=0; i<23; i++)
			{
				if (m_btnList[i] == null) continue;
				if (!m_btnList[i].isEnable()) continue;
				// List rows count only while inside the visible list band. Buttons 20 to 22 can be
				// hit anywhere.
				if (i < 20)
				{
					if (IsListArea(m_btnList[i].getY())==false) continue;
					if (m_btnList[i].isHit(x, y))
					{
						return i;
					}
				}
				else
				{
					if (m_btnList[i].isHit(x, y))
					{
						return i;
					}
				}
			}
			return -1;
		}

		private void clearHitFlg()
		{
			for (int i=0; i<23; i++)
			{
				if (m_btnList[i] != null)
				{
					m_btnList[i].clearHit();
				}
			}
		}

		private void setBlockAnime(int anim)
		{
			m_objBlockBg.setAnime(1, 4, 18, 29, anim);
		}

		private void changeSelectMode(int mode)
		{
			m_nSelectMode = mode;
			if (mode == 0)
			{
				// Button 22 is disabled in delete mode, so level sorting is only offered in normal
				// mode.
				m_btnList[22].setEnable(true);
				for (int i = 0; i < 20; i++)
				{
					m_btnList[i].setTextureID(380, 381);
				}
			}
			else if (mode == 1)
			{
				m_btnList[22].setEnable(false);
				for (int i = 0; i < 20; i++)
				{
					m_btnList[i].setTextureID(382, 381);
				}
			}
		}

//*=========================================================
//	ソート
//=========================================================
		private void SortProblem(int nSortMode)
		{
			int[]	nTmp = new int[m_nListMax];
			int[]	nIndex = new int[m_nListMax];
			int[]	nTexIdx = new int[m_nListMax];


			ArrayDataInit(nTmp, 0);

			if (nSortMode == 0)
			{
				for (int i=0; i<m_nListMax;i++)
				{
					nTmp[i] = m_saveProblemInfo.GetPackStatus(m_nStartIndex+i);
					// Status 3 or 4 becomes key 0 and every other status becomes 1, so those packs
					// sort to the top.
					if ((nTmp[i]==3)||(nTmp[i]==4))
					{
						nTmp[i] = 0;
					}
					else
					{
						nTmp[i] = 1;
					}
					nIndex[i] = i;
					nTexIdx[i] = m_nAnswerIndex[i];
				}
			}
			else
			{
				for (int i=0; i<m_nListMax;i++)
				{
					nTmp[i] = m_saveProblemInfo.GetPackLevel(m_nStartIndex+i);
					nIndex[i] = i;
					nTexIdx[i] = m_nAnswerIndex[i];
				}
			}
			//バブルソート
			BubbleSort(nIndex,nTmp, nTexIdx, m_nListMax);


			int[][]	nDst	= new int[m_nListMax][11];
			int[]	nParam	= new int[11];

			//データのコピー
			for (int i=0; i<m_nListMax; i++)
			{
				System.arraycopy(m_saveProblemInfo.GetDataIntArray(m_nStartIndex+i), 0, nParam, 0, 11);
				System.arraycopy(nParam, 0, nDst[i], 0, 11);
			}

			// Every row is copied into nDst before any write. SetData overwrites slots that later
			// positions may still read from. nIndex[i] is the old position of the row that now
			// goes at position i.
			for (int i=0; i<m_nListMax;i++)
			{
				m_saveProblemInfo.SetData(	m_nStartIndex+i,
									nDst[nIndex[i]][0],
									nDst[nIndex[i]][1],
									nDst[nIndex[i]][2],
									nDst[nIndex[i]][3],
									nDst[nIndex[i]][4],
									nDst[nIndex[i]][5],
									nDst[nIndex[i]][6],
									nDst[nIndex[i]][7],
									nDst[nIndex[i]][8],
									nDst[nIndex[i]][9],
									nDst[nIndex[i]][10]);
				m_nAnswerIndex[i] = nTexIdx[i];
			}
			// The new order is saved immediately.
			m_saveProblemInfo.FileSave(Main.m_Context);
		}

		private void BubbleSort(int[] nIndex, int[] nLevel, int[] nTexIdx, int nMax)
		{
			int	nSwap1,nSwap2,nSwap3;

			for(int i=0;i<nMax-1;i++)
			{
				for(int j=nMax-1;j>i;j--)
				{
					// The swap happens only on a strict greater-than, so rows with equal keys keep
					// their current order.
					if(nLevel[j-1]>nLevel[j])
					{
						nSwap1 = nIndex[j];
						nSwap2 = nLevel[j];
						nSwap3 = nTexIdx[j];
						nIndex[j] = nIndex[j-1];
						nLevel[j] = nLevel[j-1];
						nTexIdx[j] = nTexIdx[j-1];
						nIndex[j-1] = nSwap1;
						nLevel[j-1] = nSwap2;
						nTexIdx[j-1] = nSwap3;
					}
				}
			}
		}

		private boolean IsListArea(int y)
		{
			// Both bounds are inclusive and are given in the same offset space as the row
			// positions.
			if (getDrawPosY(-240) <= y)
			{
				if (y <= getDrawPosY(313))
				{
					return true;
				}
			}
			return false;
		}

		/**
		 * Row i sits at the base position plus addY plus i*50.
		 */
		private void UpdateListPosY(int addY)
		{
			int	nStartY;

			nStartY = getDrawPosY(-195);
			for (int i=0; i<20; i++)
			{
				m_btnList[i].setY(nStartY + addY);
				nStartY += 50;
			}
		}

		private int GetLimitDown()
		{
			// This is the lowest allowed scroll offset. For 20 rows it is -(20*50 - 500) = -500,
			// with 500 being ten 50-pixel rows.
			return -(m_nListMax*50 - 500);
		}

		private void prbListStateInit()
		{
			int nStartX;
			int nStartY;

			Main.m_objBlockBg.init();
			m_nNextState = 0;
			// Each page covers 20 entries starting at page * 20.
			m_nStartIndex = ((_v[49]) * 20);
			ArrayDataInit(m_bDelIndexFlg,false);
			m_nDelCnt = 0;
			m_nDelAnimeCnt = 0;
			m_nCursorDrawCnt = 0;
			m_bScrollBarFullFlg = false;

			m_nScrollBarY = getDrawPosY(-220);
			m_nLimitScrollBarUp = m_nScrollBarY;

			m_nScrollY = 0;
			m_nTargetY = 0;
			m_nBeganY = 0;
			m_bMoving = false;
			m_bStartFlg = false;
			m_nFlingFlg = 0;
			m_nMoveSpeed = 0;
			m_nTouchMoveCnt = 0;

			nStartX = getDrawPosX(-12);
			nStartY = getDrawPosY(-195);

			// m_nListMax is the count left from this page on, capped at 20. At 10 or fewer, the
			// list does not scroll.
			m_nListMax = (m_saveProblemInfo.GetPackNum() - ((_v[49]) * 20));
			if (m_nListMax > 20)
			{
				m_nListMax = 20;
			}

			if (m_nListMax > 10)
			{
				m_sizeScrollBar.w = TextureInfo[416].w;
				// The bar shrinks 50 per row beyond ten. 15 rows gives 250, and 20 rows gives 0,
				// which is replaced by a minimum of 25.
				m_sizeScrollBar.h = 500 - (m_nListMax-10)*50;
				m_bScrollBarFullFlg = false;
				if (m_sizeScrollBar.h == 0)
				{
					m_sizeScrollBar.h = 25;
					m_bScrollBarFullFlg = true;
				}
				// This is how far the bar may travel below its top: 500 minus its height.
				m_nLimitScrollBarDown = m_nLimitScrollBarUp + (500 - m_sizeScrollBar.h);
			}

			for (int i = 0; i < 23; i++)
			{
				m_nAnswerIndex[i] = i;
				if (i == 20)
				{
					SetButtonInfo(m_btnList[i], getDrawPosX(140), getDrawPosY(360), 414, 415);
				}
				else if (i == 20 + 1)
				{
					SetButtonInfo(m_btnList[i], getDrawPosX(-140), getDrawPosY(360), 414, 415);
				}
				else if (i == 20 + 2)
				{
					SetButtonInfo(m_btnList[i], getDrawPosX(0), getDrawPosY(360), 414, 415);
				}
				else {
					SetButtonInfo(m_btnList[i], nStartX, nStartY, 380, 381);
					nStartY += 50;
					// Rows past the end of the list are disabled, so checkHitButton skips them.
					if (i >= m_nListMax)
					{
						m_btnList[i].setEnable(false);
					}
				}
			}
			Resume();
			m_nSelectMode = 0;

			ResetMenuIndex();
			ResetTouchPoint();
			m_nTaskState = 1;
		}


		private void prbListStateDownInit()
		{
			setBlockAnime(1);
			m_nTaskState = 2;
		}
		private void prbListStateDown()
		{
			if (!m_objBlockBg.doAnime())
			{
				m_nTaskState = 3;
			}
		}

		private void prbListStateMain()
		{
		}

		private void prbListStateUpInit()
		{
			setBlockAnime(2);
			m_nTaskState = 5;
		}
		private void prbListStateUp()
		{
			if (!m_objBlockBg.doAnime())
			{
			}
		}

		private void prbListStateReturnUpInit()
		{
			setBlockAnime(2);
			m_nTaskState = 7;
		}
		private void prbListStateReturnUp()
		{
			if (!m_objBlockBg.doAnime())
			{
				if (m_nNextState == 20)
				{
					changeMode(20,0);
				}
				else
				{
					changeMode(18,0);
				}
			}
		}

//*********************************************************
//	削除ダイアログ表示
//*********************************************************
		private void prbListStateDeleteDialogInit()
		{
			m_Dialog.setItemCaption(1, "確認");
			m_Dialog.setItemCaption(2,  "選択した問題を削除します。\nよろしいですか？");
			m_Dialog.setItemCaption(8,  m_Context.getString(R.string.cmn_str_yes));
			m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_no));
			m_Dialog.doShowDialog(1);
			m_nTaskState = 9;
		}
//*********************************************************
//	削除ダイアログはい/いいえ選択
//*********************************************************
		private void prbListStateDeleteDialog()
		{
			// Index -1 proceeds to deletion. Index -2 or a cancel returns to state 3 without
			// deleting.
			if (m_Dialog.getStdButtonIndex() == -1)
			{
				m_nDelAnimeCnt = 0;
				m_nTaskState = 10;
			}
			if ((m_Dialog.getStdButtonIndex() == -2) || (m_Dialog.IsCanceled()))
			{
				m_nTaskState = 3;
			}
		}
//*********************************************************
//	削除処理
//*********************************************************
		private void prbListStateDelete()
		{
			switch(m_nDelAnimeCnt)
			{
			case 0:
			{
				String strDelFineName;
				int nTargetIndex=0;
				m_strDelcCompList = "";
				for (int i = 0; i<20; i++)
				{
					if (m_bDelIndexFlg[i])
					{
						strDelFineName = m_saveProblemInfo.GetPackID(m_nStartIndex + nTargetIndex) + ".dat";
						m_strDelcCompList += "No." + m_saveProblemInfo.GetPackID(m_nStartIndex + nTargetIndex) + "\n";

						//パックファイルが存在するか
						if (BsFile.isExist(m_Context, strDelFineName))
						{
							//ファイル削除
							BsFile.deleteFile(m_Context, strDelFineName);
						}
						m_saveProblemInfo.DeleteData(m_nStartIndex + nTargetIndex);
						m_saveProblemInfo.SubPackNum();
						// nTargetIndex trails i by the number of deletions so far. With flags 1
						// and 3 set, flag 1 removes slot start+1, then flag 3 removes slot
						// start+2. The entry removed from a slot is therefore taken to be replaced
						// by the one after it.
						nTargetIndex--;
					}
					nTargetIndex++;
				}
				// The save is written once, after all selected entries are removed.
				m_saveProblemInfo.FileSave(m_Context);
				//リスト再構成
				RemakeProblemList();
				m_nDelAnimeCnt = 1;
			}
			break;
			case 1:
			{
				m_Dialog.setItemCaption(1, "削除成功");
				m_Dialog.setItemCaption(2,  "以下の問題を削除しました。\n" + m_strDelcCompList);
				m_Dialog.setItemCaption(8,  m_Context.getString(R.string.cmn_str_ok));
				m_Dialog.doShowDialog(1);
				m_nDelAnimeCnt = 2;
			}
			case 2:
			{
				if ((m_Dialog.getStdButtonIndex() == -1) || (m_Dialog.IsCanceled()))
				{
					m_nDelAnimeCnt = 3;
				}
			}
			break;
			case 3:
			{
				// If the page is now empty, state 11 is taken instead of returning to the list.
				if (m_nListMax <= 0)
				{
					m_nListMax = 0;
					m_nTaskState = 11;
				}
				else
				{
					m_nTaskState = 3;
				}
			}
			break;
			}
		}

//*********************************************************
//	リスト作り直し
//*********************************************************
		private void RemakeProblemList()
		{
			int nStartX;
			int nStartY;

			// Rebuilding resets scrolling to the top and returns to normal mode. Row positions
			// come from the new m_nListMax.
			m_nStartIndex = (_v[49]) * 20;
			ArrayDataInit(m_bDelIndexFlg, false);
			m_nDelCnt = 0;

			m_nScrollBarY = getDrawPosY(-220);
			m_nLimitScrollBarUp = m_nScrollBarY;

			m_nScrollY = 0;
			m_nTargetY = 0;

			nStartX = getDrawPosX(-12);
			nStartY = getDrawPosY(-195);

			m_nListMax = (m_saveProblemInfo.GetPackNum() - ((_v[49]) * 20));
			if (m_nListMax > 20)
			{
				m_nListMax = 20;
			}

			if (m_nListMax > 10)
			{
				m_sizeScrollBar.w = TextureInfo[416].w;
				m_sizeScrollBar.h = 500 - (m_nListMax-10)*50;
				m_bScrollBarFullFlg = false;
				if (m_sizeScrollBar.h == 0)
				{
					m_sizeScrollBar.h = 25;
					m_bScrollBarFullFlg = true;
				}
				m_nLimitScrollBarDown = m_nLimitScrollBarUp + (500 - m_sizeScrollBar.h);
			}

			for (int i = 0; i < 20; i++)
			{
				SetButtonInfo(m_btnList[i], nStartX, nStartY, 380, 381);
				nStartY += 50;
				if (i >= m_nListMax)
				{
					m_btnList[i].setEnable(false);
				}
			}
			Resume();
			changeSelectMode(0);
		}


//*********************************************************
//	ERROR＿問題無し
//*********************************************************
		private void prbListStateProblemNoneInit()
		{
			m_Dialog.setItemCaption(1, m_Context.getString(R.string.cmn_str_err));
			m_Dialog.setItemCaption(2,  "削除する問題がありません。");
			m_Dialog.setItemCaption(8,  m_Context.getString(R.string.cmn_str_ok));
			m_Dialog.doShowDialog(1);
			m_nTaskState = 12;
		}
		private void prbListStateProblemNone()
		{
			if ((m_Dialog.getStdButtonIndex() == -1) || (m_Dialog.IsCanceled()))
			{
				// Page and selection are reset to 0 before leaving.
				_v[49] = 0;
				_v[50] = 0;
				m_nTaskState = 6;
				m_nNextState = 18;
			}
		}

//*********************************************************
//	選択ダイアログ表示
//*********************************************************
		private void prbListStateSelectDialogInit()
		{
			m_Dialog.setItemCaption(1, "確認");
			m_Dialog.setItemCaption(2,  "選択した問題でよろしいですか？");
			m_Dialog.setItemCaption(8,  m_Context.getString(R.string.cmn_str_yes));
			m_Dialog.setItemCaption(32, m_Context.getString(R.string.cmn_str_no));
			m_Dialog.doShowDialog(1);
			m_nTaskState = 14;
		}
	}
}

package com.veldevo.logicpuzzle;
import android.content.Context;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsFile;
import java.util.Calendar;

final class Main extends BsCanvas
{
	private static int level = 0;
	private static int mass_x = 0;
	private static int mass_y = 0;
	
	private static String m_strDebugListName = "";

	private static packInfo m_packInfo	= null;
	

    /*==================================================
	 * 生成/破棄/読込/書込処理
	 *==================================================*/
	// フォルダー内に保存されている問題ファイルの問題ID等の情報を管理するクラス
	public class SaveProblemInfo
	{
		public static final String FILE_NAME_PROBLEM_INFO = "problem_info.dat";

		public static final int SAVE_PROBLEM_FILE_MAX = 700;	// 保存問題ファイル最大数
		public static final int FOLDER_IN_NUM = 20;				// 1フォルダーの表示数
		public static final int FOLDER_MAX_1PAGE = 12;			// ページあたりのフォルダ数
		public static final int FOLDER_MAX_NUM = 35;			// フォルダ最大数

		// 先頭4バイトは問題数
		public static final int PROBLEM_FILE_SIZE = 4 + (4 * 11 * SAVE_PROBLEM_FILE_MAX);			// パラメータ11=マスX,マスY追加
		public static final int PROBLEM_FILE_SIZE_OLD = 4 + (4 * 9 * SAVE_PROBLEM_FILE_MAX);

		public static final int PARAM_MAX			= 11;				// パラメータ11=マスX,マスY追加

		public static final int STATUS_NEW				= 1;			// 新規
		public static final int STATUS_BUY				= 2;			// ロック状態
		public static final int STATUS_CLEAR			= 3;			// クリアした(スコアあり)
		public static final int STATUS_CLEAR_NOPOINT	= 4;			// クリアした(スコアなし)

		public static final int PRISET_PROBLEM_NUM	= 20;
		public static final int PRISET_PROBLEM_001	= R.string.priset_problem_001;
		public static final int PRISET_PROBLEM_002	= R.string.priset_problem_002;
		public static final int PRISET_PROBLEM_003	= R.string.priset_problem_003;
		public static final int PRISET_PROBLEM_004	= R.string.priset_problem_004;
		public static final int PRISET_PROBLEM_005	= R.string.priset_problem_005;
		public static final int PRISET_PROBLEM_006	= R.string.priset_problem_006;
		public static final int PRISET_PROBLEM_007	= R.string.priset_problem_007;
		public static final int PRISET_PROBLEM_008	= R.string.priset_problem_008;
		public static final int PRISET_PROBLEM_009	= R.string.priset_problem_009;
		public static final int PRISET_PROBLEM_010	= R.string.priset_problem_010;
		public static final int PRISET_PROBLEM_011	= R.string.priset_problem_011;
		public static final int PRISET_PROBLEM_012	= R.string.priset_problem_012;
		public static final int PRISET_PROBLEM_013	= R.string.priset_problem_013;
		public static final int PRISET_PROBLEM_014	= R.string.priset_problem_014;
		public static final int PRISET_PROBLEM_015	= R.string.priset_problem_015;
		public static final int PRISET_PROBLEM_016	= R.string.priset_problem_016;
		public static final int PRISET_PROBLEM_017	= R.string.priset_problem_017;
		public static final int PRISET_PROBLEM_018	= R.string.priset_problem_018;
		public static final int PRISET_PROBLEM_019	= R.string.priset_problem_019;
		public static final int PRISET_PROBLEM_020	= R.string.priset_problem_020;

		private int[] m_nPackID;				// パックID
		private int[] m_nPackLevel;				// パックレベル
		private int[] m_nGetDate;				// パック取得日付
		private int[] m_nPackTime;				// パック制限時間
		private int[] m_nStatus;				// 状態(1=新規,2=ロック,3=クリア,4=クリア(スコアなし))
		private int[] m_nClearTime;				// クリア時間
		private int[] m_nPointFlg;				// PointFlag(0=ポイント押したことなし)
		private int[] m_nTryNum;				// 挑戦回数
		private int[] m_nClearNum;				// クリア回数
		
		private int[] m_nSavedPack_MassX;				// マスX
		private int[] m_nSavedPack_MassY;				// マスY
		
		private int m_nPackNum;					// 問題数
		private int m_nFolderNum;				// 問題数によるフォルダ数

		private byte[] m_ucBuf;				// バイトデータ用


		/*
		 * 初期化
		 */
		public void Init()
		{
			m_ucBuf = new byte[PROBLEM_FILE_SIZE];
			ArrayDataInit(m_ucBuf, (byte)0);

			m_nPackID = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nPackID, 0);
			m_nPackLevel = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nPackLevel, 0);
			m_nGetDate = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nGetDate, 0);
			m_nPackTime = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nPackTime, 0);
			m_nStatus = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nStatus, 0);
			m_nClearTime = new int[SAVE_PROBLEM_FILE_MAX];
			// Empty slots hold 9999 as the clear time. ResetData and the preset data use the same
			// value, so the fill value must match in all three places.
			ArrayDataInit(m_nClearTime, 9999);
			m_nPointFlg = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nPointFlg, 0);
			m_nTryNum = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nTryNum, 0);
			m_nClearNum = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nClearNum, 0);
			
			m_nSavedPack_MassX = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nSavedPack_MassX, 0);			
			m_nSavedPack_MassY = new int[SAVE_PROBLEM_FILE_MAX];
			ArrayDataInit(m_nSavedPack_MassY, 0);			

			m_nPackNum = 0;
			m_nFolderNum = 0;
		}

		/*
		 * 保存されているIDリストデータ文字列を作成する
		 */
		public String CreateHavePackIDList()
		{
			// Every ID is followed by a comma, including the last, e.g. "12,34,". With no packs
			// the result is an empty string.
			String strList = "";

			for(int i = 0; i < m_nPackNum; i++)
			{
				strList += m_nPackID[i] + ",";
			}

			return strList;
		}

		/*
		 * クリアした中のIDリストデータ文字列を作成する
		 */
		public String CreateClearPackIDList()
		{
			String strList = "";

			// The ID, clear-time and point-flag lists use the same status filter. The nth entry of
			// each therefore belongs to the same pack.
			for(int i = 0; i < m_nPackNum; i++)
			{
				if((m_nStatus[i] == STATUS_CLEAR)||(m_nStatus[i] == STATUS_CLEAR_NOPOINT))
				{
					strList += m_nPackID[i] + ",";
				}
			}

			return strList;
		}

		/*
		 * クリアした中のクリアタイムリストデータ文字列を作成する
		 */
		public String CreateClearTimeList()
		{
			String strList = "";

			for(int i = 0; i < m_nPackNum; i++)
			{
				if((m_nStatus[i] == STATUS_CLEAR)||(m_nStatus[i] == STATUS_CLEAR_NOPOINT))
				{
					strList += m_nClearTime[i] + ",";
				}
			}

			return strList;
		}
		
		/*
		 * クリアした中のポイントフラッグリストデータ文字列を作成する
		 */
		public String CreatePointFlgList()
		{
			String strList = "";

			for(int i = 0; i < m_nPackNum; i++)
			{
				if((m_nStatus[i] == STATUS_CLEAR)||(m_nStatus[i] == STATUS_CLEAR_NOPOINT))
				{
					strList += m_nPointFlg[i] + ",";
				}
			}

			return strList;
		}
		

		/*
		 * 問題数・フォルダ数加減
		 */
		public void AddPackNum()
		{
			m_nPackNum++;
			// The count is clamped to 700 and never goes past the array size. SubPackNum likewise
			// stops at 0.
			if(m_nPackNum > SAVE_PROBLEM_FILE_MAX)
			{
				m_nPackNum = SAVE_PROBLEM_FILE_MAX;
			}
		}
		public void SubPackNum()
		{
			m_nPackNum--;
			if(m_nPackNum < 0)
			{
				m_nPackNum = 0;
			}
		}

		public int GetPackNum()
		{
			return m_nPackNum;
		}

		/**
		 * This is a ceiling division, e.g. 41 packs at 20 per folder gives 2 folders plus 1 for
		 * the remainder of 1, so 3. 0 packs gives 0. It also refreshes m_nFolderNum as a side
		 * effect.
		 */
		public int GetFolderNum()
		{
			int nRest = m_nPackNum % FOLDER_IN_NUM;
			m_nFolderNum = m_nPackNum / FOLDER_IN_NUM;
			if(nRest != 0) m_nFolderNum++;

			return m_nFolderNum;
		}

		/*
		 * データ取得
		 */
		public int GetPackID(int index)
		{
			// An out-of-range index yields 0, which cannot be told apart from a stored 0.
			// GetClearTime also returns 0 here, while an empty slot holds 9999.
			return (IsIndexOK(index)) ? m_nPackID[index] : 0;
		}
		public int GetPackLevel(int index)
		{
			return (IsIndexOK(index)) ? m_nPackLevel[index] : 0;
		}
		public int GetPackDate(int index)
		{
			return (IsIndexOK(index)) ? m_nGetDate[index] : 0;
		}
		public int GetPackTime(int index)
		{
			return (IsIndexOK(index)) ? m_nPackTime[index] : 0;
		}
		public int GetPackStatus(int index)
		{
			return (IsIndexOK(index)) ? m_nStatus[index] : 0;
		}
		public int GetClearTime(int index)
		{
			return (IsIndexOK(index)) ? m_nClearTime[index] : 0;
		}
		public int GetPointFlg(int index)
		{
			return (IsIndexOK(index)) ? m_nPointFlg[index] : 0;
		}
		public int GetTryNum(int index)
		{
			return (IsIndexOK(index)) ? m_nTryNum[index] : 0;
		}
		public int GetClearNum(int index)
		{
			return (IsIndexOK(index)) ? m_nClearNum[index] : 0;
		}
		
		public int GetMassX(int index)
		{
			return (IsIndexOK(index)) ? m_nSavedPack_MassX[index] : 0;
		}
		public int GetMassY(int index)
		{
			return (IsIndexOK(index)) ? m_nSavedPack_MassY[index] : 0;
		}

		/*
		 * ファイル保存用にバイトデータを取得する
		 */
		public byte[] GetBytes()
		{
			int nIndex = 0;
			ArrayDataInit(m_ucBuf, (byte)0);

			BsFile.intToByte(m_ucBuf, nIndex, m_nPackNum);
			nIndex += 4;

			// Field order here is the file format. SetByteData must read in exactly this order,
			// and GetDataIntArray uses the same order for indexes 0 to 10.
			for(int i = 0; i < SAVE_PROBLEM_FILE_MAX; i++)
			{
				BsFile.intToByte(m_ucBuf, nIndex, m_nPackID[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nPackLevel[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nGetDate[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nPackTime[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nStatus[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nClearTime[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nPointFlg[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nTryNum[i]);
				nIndex += 4;

				BsFile.intToByte(m_ucBuf, nIndex, m_nClearNum[i]);
				nIndex += 4;
				
				BsFile.intToByte(m_ucBuf, nIndex, m_nSavedPack_MassX[i]);
				nIndex += 4;
				
				BsFile.intToByte(m_ucBuf, nIndex, m_nSavedPack_MassY[i]);
				nIndex += 4;
			}

			return m_ucBuf;
		}

		/*
		 * ファイルからの読み込み処理をする
		 */
		public void SetByteData(byte[] buf, boolean i_bOldVersion)
		{
			int nIndex = 0;
			m_nPackNum = BsFile.byteToInt(buf, nIndex);
			nIndex += 4;

			for(int i = 0; i < SAVE_PROBLEM_FILE_MAX; i++)
			{
				m_nPackID[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nPackLevel[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nGetDate[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nPackTime[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nStatus[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nClearTime[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nPointFlg[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nTryNum[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;

				m_nClearNum[i] = BsFile.byteToInt(buf, nIndex);
				nIndex += 4;
				
				// An old record has 9 ints, so the offset only moves past the two grid-size fields
				// for new files. Skipping them on an old buffer keeps every later record aligned.
				if(!i_bOldVersion)
				{
					m_nSavedPack_MassX[i] = BsFile.byteToInt(buf, nIndex);
					nIndex += 4;

					m_nSavedPack_MassY[i] = BsFile.byteToInt(buf, nIndex);
					nIndex += 4;
				}
				else
				{
					// 旧ファイルはマスサイズ15*15
					m_nSavedPack_MassX[i] = 15;
					m_nSavedPack_MassY[i] = 15;
				}
			}
		}

		/*
		 * 情報セット
		 */
		public void SetData(int index, int id, int level, int date, int time, int status, int cleartime, int pointflg, int trynum, int clearnum)
		{
			// Callers without grid sizes store 0 for both, unlike old-format loads, which store
			// 15.
			SetData(index, id, level, date, time, status, cleartime, pointflg, trynum, clearnum, 0, 0);			
		}
		/*
		 * 情報セット(マスサイズ追加)
		 */
		public void SetData(int index, int id, int level, int date, int time, int status, int cleartime, int pointflg, int trynum, int clearnum, int mass_x, int mass_y)
		{
			if(!IsIndexOK(index)) return;

			m_nPackID[index]		= id;
			m_nPackLevel[index]		= level;
			m_nGetDate[index]		= date;
			m_nPackTime[index]		= time;
			m_nStatus[index]		= status;
			m_nClearTime[index]		= cleartime;
			m_nPointFlg[index]		= pointflg;
			m_nTryNum[index]		= trynum;
			m_nClearNum[index]		= clearnum;
			m_nSavedPack_MassX[index]		= mass_x;
			m_nSavedPack_MassY[index]		= mass_y;
		}

		/*
		 * 情報を配列で取得
		 */
		public int[] GetDataIntArray(int index)
		{
			// An invalid index returns null, not a zero-filled array.
			int[] nDst = new int[PARAM_MAX];
			if(!IsIndexOK(index))
			{
				nDst = null;
				return nDst;
			}

			nDst[0]		= m_nPackID[index];
			nDst[1]		= m_nPackLevel[index];
			nDst[2]		= m_nGetDate[index];
			nDst[3]		= m_nPackTime[index];
			nDst[4]		= m_nStatus[index];
			nDst[5]		= m_nClearTime[index];
			nDst[6]		= m_nPointFlg[index];
			nDst[7]		= m_nTryNum[index];
			nDst[8]		= m_nClearNum[index];
			nDst[9]		= m_nSavedPack_MassX[index];
			nDst[10]	= m_nSavedPack_MassY[index];

			return nDst;
		}

		/*
		 * 指定indexのデータをリセット
		 */
		public void ResetData(int index)
		{
			if(!IsIndexOK(index)) return;

			m_nPackID[index] = 0;
			m_nPackLevel[index] = 0;
			m_nGetDate[index] = 0;
			m_nPackTime[index] = 0;
			m_nStatus[index] = 0;
			m_nClearTime[index] = 9999;
			m_nPointFlg[index] = 0;
			m_nTryNum[index] = 0;
			m_nClearNum[index] = 0;
			
			m_nSavedPack_MassX[index] = 0;
			m_nSavedPack_MassY[index] = 0;
		}

		/*
		 * 指定indexのデータを削除
		 */
		public void DeleteData(int index)
		{
			// This shifts the entries after index down by one within the first m_nPackNum slots,
			// then clears the slot that is now last. The count is not decremented here, so
			// SubPackNum must follow. index must be below m_nPackNum, or the copy length goes
			// negative and arraycopy throws. With exactly one entry, slot 0 is cleared whatever
			// index is.
			if(m_nPackNum > 1)
			{
				System.arraycopy(m_nPackID, index + 1, m_nPackID, index, m_nPackNum - index - 1);
				System.arraycopy(m_nPackLevel, index + 1, m_nPackLevel, index, m_nPackNum - index - 1);
				System.arraycopy(m_nGetDate, index + 1, m_nGetDate, index, m_nPackNum - index - 1);
				System.arraycopy(m_nPackTime, index + 1, m_nPackTime, index, m_nPackNum - index - 1);
				System.arraycopy(m_nStatus, index + 1, m_nStatus, index, m_nPackNum - index - 1);
				System.arraycopy(m_nClearTime, index + 1, m_nClearTime, index, m_nPackNum - index - 1);
				System.arraycopy(m_nPointFlg, index + 1, m_nPointFlg, index, m_nPackNum - index - 1);
				System.arraycopy(m_nTryNum, index + 1, m_nTryNum, index, m_nPackNum - index - 1);
				System.arraycopy(m_nClearNum, index + 1, m_nClearNum, index, m_nPackNum - index - 1);
				System.arraycopy(m_nSavedPack_MassX, index + 1, m_nSavedPack_MassX, index, m_nPackNum - index - 1);
				System.arraycopy(m_nSavedPack_MassY, index + 1, m_nSavedPack_MassY, index, m_nPackNum - index - 1);
			}
			// With m_nPackNum at 0 this is ResetData(-1), which IsIndexOK turns into a no-op.
			ResetData(m_nPackNum - 1);
		}

		/*
		 * 指定indexの状態セット(1=新規,2=ロック,3=クリア,4=クリア(スコアなし))
		 */
		public void SetPackStatus(int index, int status)
		{
			if(!IsIndexOK(index)) return;

			m_nStatus[index] = status;
		}

		/*
		 * 指定indexのクリアタイムセット
		 */
		public void SetClearTime(int index, int time)
		{
			if(!IsIndexOK(index)) return;

			m_nClearTime[index] = time;
		}

		/*
		 * 指定indexのポイントフラッグセット
		 */
		public void SetPointFlg(int index, int flg)
		{
			if(!IsIndexOK(index)) return;

			m_nPointFlg[index] = flg;
		}

		/*
		 * 指定indexの挑戦・クリア回数セット
		 */
		public void SetPointFlg(int index, int trynum, int clearnum)
		{
			if(!IsIndexOK(index)) return;

			m_nTryNum[index] = trynum;
			m_nClearNum[index] = clearnum;
		}

		/*
		 * 指定indexのクリア回数+1
		 */
		public void AddClearNum(int index)
		{
			if(!IsIndexOK(index)) return;

			m_nClearNum[index]++;
		}
		
		/*
		 * 指定indexのマスXY数セット
		 */
		public void SetMassXY(int index, int i_x, int i_y)
		{
			if(!IsIndexOK(index)) return;

			m_nSavedPack_MassX[index] = i_x;
			m_nSavedPack_MassY[index] = i_y;
		}

		/*
		 * ファイルを保存する
		 */
		public void FileSave(Context context)
		{
			// GetBytes is called for its side effect of refilling m_ucBuf. The same buffer is
			// returned and overwritten on every call.
			GetBytes();
			BsFile.write(context, FILE_NAME_PROBLEM_INFO, m_ucBuf, m_ucBuf.length);
		}

		/*
		 * ファイルを読み込む
		 */
		public boolean FileLoad(Context context)
		{
			boolean bOldVersion = false;

			// 旧ファイルチェック
			int nFileSize = (int)BsFile.getFileSize(context, FILE_NAME_PROBLEM_INFO);
			// Only the exact old size of 25204 bytes (4 + 4*9*700) counts as the old format. Any
			// other size goes through the new-format read with the 30804-byte buffer.
			if(nFileSize == PROBLEM_FILE_SIZE_OLD)
			{
				m_ucBuf = null;
				m_ucBuf = new byte[PROBLEM_FILE_SIZE_OLD];
				bOldVersion = true;
			}

			// A result of 0 is the only one that loads data. -1 deletes the file first, and any
			// other result leaves it alone. Both then reset to empty and write a fresh file, so
			// false means "started empty", not "nothing on disk".
			int ret = BsFile.read(context, FILE_NAME_PROBLEM_INFO, m_ucBuf, m_ucBuf.length);
			if(ret == 0)
			{
				SetByteData(m_ucBuf, bOldVersion);

				if(bOldVersion)
				{
					// 新ファイルサイズのバッファに戻す
					m_ucBuf = null;
					m_ucBuf = new byte[PROBLEM_FILE_SIZE];
				}
				return true;
			}
			else if (ret == -1)
			{
				// ファイルを削除して新規
				BsFile.deleteFile(context, FILE_NAME_PROBLEM_INFO);
				Init();
				FileSave(context);
				return false;
			}
			else
			{
				// 新規
				Init();
				FileSave(context);
				return false;
			}
		}

		/*
		 * インデックスが配列数内かのチェック処理をする
		 */
		private boolean IsIndexOK(int index)
		{
			// This checks against capacity (700), not m_nPackNum, so slots past the current count
			// can still be read and written.
			if(index >= 0 && index < SAVE_PROBLEM_FILE_MAX)
			{
				return true;
			}
			return false;
		}

		/*
		 * プリセット保存する
		 */
		private void CreatePrisetProblem(Context context)
		{
			// The calendar is read once, so all presets get the same date.
			Calendar c = Calendar.getInstance();
			int data;
			String strData;

			int FileList[] = {
					PRISET_PROBLEM_001, PRISET_PROBLEM_002, PRISET_PROBLEM_003, PRISET_PROBLEM_004, PRISET_PROBLEM_005,
					PRISET_PROBLEM_006, PRISET_PROBLEM_007, PRISET_PROBLEM_008, PRISET_PROBLEM_009, PRISET_PROBLEM_010,
					PRISET_PROBLEM_011, PRISET_PROBLEM_012, PRISET_PROBLEM_013, PRISET_PROBLEM_014, PRISET_PROBLEM_015,
					PRISET_PROBLEM_016, PRISET_PROBLEM_017, PRISET_PROBLEM_018, PRISET_PROBLEM_019, PRISET_PROBLEM_020,
			};

			for(int i=0; i<PRISET_PROBLEM_NUM; i++)
			{
				strData = context.getString(FileList[i]);
				getPackInfo(strData);
				m_strDebugListName += m_packInfo.answer + "\n";

				// The date is packed as year << 16, then month << 8, then day. Calendar.MONTH
				// counts from 0, so a month value of 3 is stored as 4.
				data  = c.get(Calendar.YEAR) << 16;
				data += (c.get(Calendar.MONTH) + 1) << 8;
				data += c.get(Calendar.DATE);
				// データセット
				SetData(i, m_packInfo.id, m_packInfo.level, data, m_packInfo.limittime, STATUS_NEW, 9999, 0, m_packInfo.tryNum, m_packInfo.clearNum, m_packInfo.x, m_packInfo.y);

				AddPackNum();

				// getBytes() uses the platform default charset. The written bytes and the length
				// passed here both come from that encoding.
				BsFile.write(context, m_packInfo.id + ".dat", strData.getBytes(), strData.getBytes().length);
			}
		}
	}

	/**
	 * XW一覧データ格納用クラス.
	 */
	public class XwordListData
	{
		public int id;              // ID
		public int flg;             // フラグ
		public int index;           // 問題Index
		public int dwCreationDate;  // 生成日時
		public String title;        // タイトル
		public String getDate;      // 取得日
		public int indexBuf;        // 問題選択・リスト表示ローカルIndex

		/**
		 * コピーを作成する.
		 */
		XwordListData copy()
		{
			// Field-by-field copy. title and getDate point to the same String objects as the
			// source.
			XwordListData c = new XwordListData();

			c.id			= id;
			c.flg			= flg;
			c.index			= index;
			c.dwCreationDate= dwCreationDate;
			c.title			= title;
			c.getDate		= getDate;
			c.indexBuf		= indexBuf;
			return c;
		}
	}

	
	/*
	 * 	ダウンロード設定
	 */
	public class DownLoadCnf
	{
		public int sumID;		// 作品ID
		public int newData;		// 新着
		public int level;		// レベル
		public int clear;		// クリアした作品ID
		public int nameID;		// 題名ID
		public int cursor;		// カーソル
		public int state;		// 状態
		public int tempCursor;		// ソート時カーソル
		public int windowFrame;		// ウィンドウ
		public String url;
		public String body;
		public boolean connectInit;	// 接続初期化済みフラグ
		public int connectState;	// 接続状態
		public int connectCount;	// 接続カウント
		public int packSum;			// 取得問題数
		public int[] packID;		// パックID
		public boolean fileDelete;	// ファイル削除フラグ
		public boolean load;		// 読み込み中フラグ
		public int delete_count;	// ロード終了後カウンタ
		public int retryState;
		public int startTime;
		public int MarqueeX;
		public int gaugeType;

		public DownLoadCnf()
		{
			Init(true);
		}

		public void Init(boolean all)
		{
			// Init(false) keeps the selection fields (sumID to state) and resets only the
			// per-connection and display state.
			if(all)
			{
				sumID = 0;
				newData = 0;
				level = 0;
				nameID = 0;
				// clear starts at 1, not 0.
				clear = 1;
				cursor = 0;
				state = 0;
			}
			tempCursor = 0;
			windowFrame = 0;
			url = null;
			body = null;
			connectInit = false;
			connectState = 0;
			connectCount = 0;
			packSum = 0;
			packID = null;
			fileDelete = false;
			load = false;
			delete_count = 0;
			MarqueeX = 0;
			startTime = 0;
			retryState = 0;
			gaugeType = 0;
		}
	}	
		
	/*==================================================
	 * ランキング
	 *==================================================*/
	// 自分のランキングデータ
	class RankingData
	{
		public int nTotalPoint;
		public int nRank;
		public int nRankTotal;
		public int nRankNum;
		public int nTotalClearNum;

		public int[] nLevelPoint;
		public int[] nLevelPlayNum;
		public int[] nLevelClearNum;
		public String[] strLevelParcent;
		public int[] nLevelAvgTime;
		
		public RankingData()
		{
			// パックレベル数分
			nLevelPoint = new int[3];
			nLevelPlayNum = new int[3];
			nLevelClearNum = new int[3];
			strLevelParcent = new String[3];
			nLevelAvgTime = new int[3];

			init();
		}

		public void init()
		{
			nTotalPoint		= 0;
			nRank			= 0;
			nRankTotal		= 0;
			nRankNum		= 0;
			nTotalClearNum	= 0;

			ArrayDataInit(nLevelPoint, 0);
			ArrayDataInit(nLevelPlayNum, 0);
			ArrayDataInit(nLevelClearNum, 0);
			// The percentage is held as text and starts as "0.00".
			ArrayDataInit(strLevelParcent, "0.00");
			ArrayDataInit(nLevelAvgTime, 0);
		}
	}

	/*==================================================
	 * タイトルとメーンに共通して使用する背景ブロック
	 *==================================================*/
	class ObjectBlockBG
	{
		//-----------------------------------------
		// 定数宣言
		//-----------------------------------------
		// タイマー
		public static final int WAIT_ENABLE_ANIME_TIMER = 0;

		// アニメーション用定数
		public static final int PARLANIME_TIMER		= 30;
		public static final int PARLANIME_MAX		= 20;
		public static final int NEXT_SLIDE_IN_CNT = 3;

		// ブロック移動スピード
		public static final int MOVE_SPEED			= 1;		// 移動速度
		public static final int MOVE_OPENCLOSE_SPEED= 35;		// オープンクローズアニメスピード

		// ブロックサイズ
		public static final int BLOCK_WIDTH_LENGTH_HALF  = 10;	// ブロックの幅の半分
		public static final int BLOCK_HEIGHT_LENGTH_HALF = 17;	// ブロックの縦の半分

		// アニメーション番号
		public static final int ANIME_NONE		= 0;
		public static final int ANIME_DOWN		= 1;
		public static final int ANIME_UP		= 2;
		/**
		 * Some animation numbers are shared: COUNT_UP and OPEN are both 3, COUNT and TITLE_SLIDEIN
		 * are both 5, and TITLE_GRAY_UP and OPENCLOSE_COUNT are both 7. A stored type value cannot
		 * tell these pairs apart.
		 */
		public static final int ANIME_COUNT_UP	= 3;
		public static final int ANIME_OPEN		= 3;
		public static final int ANIME_CLOSE		= 4;
		public static final int ANIME_COUNT		= 5;
		public static final int ANIME_TITLE_SLIDEIN	= 5;
		public static final int ANIME_TITLE_PAINT	= 6;
		public static final int ANIME_TITLE_GRAY_UP	= 7;
		public static final int ANIME_OPENCLOSE_COUNT = 7;
		public static final int ANIME_TITLE_DOWN = 8;
		public static final int ANIME_TITLE_UP = 9;

		// 拡大アニメーション
		private static final int TITLE_ANIME_BLOCK = 4;
		public static final int FEED_SPEED_UP	= 4;
		public static final int FEED_SPEED_DOWN	= 8;
		public static final int FEED_ANIME_COUNT		= 6;

		//-----------------------------------------
		// 変数宣言
		//-----------------------------------------
		private int		m_nHeightLength;		// 背景の縦の長さ(ブロック単位)
		private int		m_nBlockTexID;			// ブロック用テクスチャ
		private int 	m_nBlockSize;			// ブロックのサイズ

		// ブロックラインフラグ(アニメーションする時にON)
		private int[] 	m_nLineFlg;

		// ブロックがあるかどうか(アニメーションする時に使用)
		private boolean[][] m_bAnimeFlg;
		// ブロックが有効状態かどうか(毎回カウントする)
		private boolean[][] m_bEnable;
		// アニメーションのタイプ
		private int		m_nAnimeType;
		// 有効ブロックカウント
		private int		m_nEnableCnt;
		// 有効ブロックMAXカウント
		private int		m_nEnableCntMax;
		// 次のアニメーションまでのタイマー
		private int		m_nEnableTimer;
		// オープンカウンタ
		private int		m_nOpenCnt;
		// クローズカウンタ
		private int		m_nCloseCnt;
		// 下降カウンタ
		private int		m_nDownCnt;
		// ブロックのカウンタ(ラインごとにカウント)
		private int[][] m_nFadeCnt;
		// UPしたかどうかの音再生フラグ
		private boolean m_bPlayedSE;

		// ブロックタイプ(タイトル用)
		private int[][] m_bTitleBlockType;
	}


};

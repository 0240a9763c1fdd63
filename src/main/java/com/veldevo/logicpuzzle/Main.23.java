package com.veldevo.logicpuzzle;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.Point;

final class Main extends BsCanvas
{
	
	/** ********************************************
 	  * static member variables
	 *********************************************/
	public static int[] _v = new int[100];	/** ゲーム内パラメータテーブル */
	private static Point m_nTouchPos = new Point();			/** タッチ座標 */
	private static GameButton[] m_gameBtn = new GameButton[4];
	private static Size m_BlockSize;						/** ブロックサイズ */
	private static boolean m_bEnableTouchD_Center;			/** 十字キーの中心 */
	private static int m_nEnableTouchD_Allow;				/** 移動方向 */
	private static int mass_x, mass_y, cursol_x, cursol_y;	/** 問題マス */
	private static Point m_posSmallBtn;	/** 機能アイテムボタン位置 */
	private static GameButton[] m_btnVirtualKey = new GameButton[17];
	
	private static GameSettings m_GameSettings;
	private static Point m_posGameBg;		/** 背景位置 */
	private static int lp_mode;			/** 動作モード */
	
	/** ********************************************
 	  * class TaskBase
	 *********************************************/
	abstract class TaskBase
	{
		public static final int CURSOR_TIMER_HALF = 20;
		public static final int CURSOR_TIMER_MAX = 40;
		
		protected int m_nTaskState;
		protected int m_nCursorDrawCnt;
		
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
		
		public abstract void Main();
		public abstract void Draw();
		public abstract boolean onKeyDown(int keyCode, KeyEvent event);
	};
	
	/** ********************************************
 	  * class TaskMain extends TaskBase
	 *********************************************/
	class TaskMain extends TaskBase
	{
		private int[] m_nTypeAPosIdx = new int[4];
		
		//ゲームボタン表示エリアの初期化
		private void initGameButton()
		{
			int nDstPosX = 0;
			// m_nTypeAPosIdx[i] picks a column for button i: 0 is left (-160), 1 is center (0), 2
			// is right (160). Any other value throws on the table lookup.
			int[] nPosTbl = {-160, 0, 160};
			
			//***************************************
			//ゲームボタンの設置
			//***************************************
			/**/ nDstPosX = nPosTbl[m_nTypeAPosIdx[0]]; m_gameBtn[0].set(getDrawPosX(nDstPosX), getDrawPosY(324), TextureInfo[0].w, TextureInfo[0].h, 0);
			/**/ nDstPosX = nPosTbl[m_nTypeAPosIdx[1]]; m_gameBtn[1].set(getDrawPosX(nDstPosX), getDrawPosY(324), TextureInfo[3].w, TextureInfo[3].h, 3);
			/**/ nDstPosX = nPosTbl[m_nTypeAPosIdx[2]]; m_gameBtn[2].set(getDrawPosX(nDstPosX), getDrawPosY(324), TextureInfo[6].w, TextureInfo[6].h, 6);
			// Button 3's position depends on the block width. For a width not listed, button 3
			// keeps its previous placement.
			if(m_BlockSize.w == 20)			/** 20×20 */
				m_gameBtn[3].set(getDrawPosX(-148), getDrawPosY(-234), TextureInfo[217].w, TextureInfo[217].h, 217);
			else if(m_BlockSize.w == 21)	/** 21×21 */
				m_gameBtn[3].set(getDrawPosX(-156), getDrawPosY(-235), TextureInfo[217].w, TextureInfo[217].h, 217);
			else if(m_BlockSize.w == 22)	/** 22×22 */
				m_gameBtn[3].set(getDrawPosX(-163), getDrawPosY(-244), TextureInfo[217].w, TextureInfo[217].h, 217);
			else if(m_BlockSize.w == 24 || m_BlockSize.w == 15 || m_BlockSize.w == 16 || m_BlockSize.w == 16 || m_BlockSize.w == 17 || m_BlockSize.w == 18)
				m_gameBtn[3].set(getDrawPosX(-178), getDrawPosY(-252), TextureInfo[217].w, TextureInfo[217].h, 217);
			
			//***************************************
			//左位置のボタン番号を記録
			//***************************************
			for(int i=0; i<3; i++){
				// Only correct when m_nTypeAPosIdx holds each of 0..2 once. A missing column
				// leaves its _v[61..63] entry unchanged.
				if(m_nTypeAPosIdx[i] == 0){ _v[61] = i; break; }
			}
			//***************************************
			//中央位置のボタン番号を記録
			//***************************************
			for(int i=0; i<3; i++){
				if(m_nTypeAPosIdx[i] == 1){ _v[62] = i; break; }
			}
			//***************************************
			//右位置のボタン番号を記録
			//***************************************
			for(int i=0; i<3; i++){
				if(m_nTypeAPosIdx[i] == 2){ _v[63] = i; break; }
			}
			//***************************************
			//配置データの保存
			//***************************************
			save();
			
			//***************************************
			//大モード、小モードボタンの配置
			//***************************************
			/** 大モードボタン */
			m_btnVirtualKey[4].set(getDrawPosX(0), getDrawPosY(282), TextureInfo[190].w, TextureInfo[190].h, 190);
			/** 小モードボタン */
			m_btnVirtualKey[5].set(getDrawPosX(0), getDrawPosY(282-TextureInfo[190].h), TextureInfo[190].w, TextureInfo[190].h, 190);
			// Button 5 sits one texture height above the center key and 6 two heights above.
			// Buttons 7/8 extend to the right and 9/10 to the left.
			m_btnVirtualKey[6].set(getDrawPosX(0), getDrawPosY(282-TextureInfo[190].h*2), TextureInfo[193].w, TextureInfo[193].h, 193);
			m_btnVirtualKey[7].set(getDrawPosX(TextureInfo[191].w+0), getDrawPosY(282), TextureInfo[191].w, TextureInfo[191].h, 191);
			m_btnVirtualKey[8].set(getDrawPosX(TextureInfo[191].w*2+0), getDrawPosY(282), TextureInfo[194].w, TextureInfo[194].h, 194);
			m_btnVirtualKey[9].set(getDrawPosX(0-TextureInfo[192].w), getDrawPosY(282), TextureInfo[192].w, TextureInfo[192].h, 192);
			m_btnVirtualKey[10].set(getDrawPosX(0-TextureInfo[192].w*2), getDrawPosY(282), TextureInfo[195].w, TextureInfo[195].h, 195);
			/** 詳細選択ボタン */
			m_btnVirtualKey[11].set(getDrawPosX(77), getDrawPosY(201), TextureInfo[170].w, TextureInfo[170].h, 170);
			m_btnVirtualKey[12].set(getDrawPosX(174), getDrawPosY(201), TextureInfo[171].w, TextureInfo[171].h, 171);
			m_btnVirtualKey[13].set(getDrawPosX(77), getDrawPosY(279), TextureInfo[172].w, TextureInfo[172].h, 172);
			m_btnVirtualKey[14].set(getDrawPosX(174), getDrawPosY(279), TextureInfo[173].w, TextureInfo[173].h, 173);
			m_btnVirtualKey[15].set(getDrawPosX(77), getDrawPosY(357), TextureInfo[174].w, TextureInfo[174].h, 174);
			m_btnVirtualKey[16].set(getDrawPosX(174), getDrawPosY(357), TextureInfo[175].w, TextureInfo[175].h, 175);
			
			// true resets the center key texture to 190 when in paint mode 3.
			initVirtualKey(true);
		}
		
		// フリックキーの状態をリセットする
		private void ResetFlicKey() {
			// Restores buttons 5-10 to the textures given in initGameButton.
			m_btnVirtualKey[5].setTextureID(190);
			m_btnVirtualKey[6].setTextureID(193);
			m_btnVirtualKey[7].setTextureID(191);
			m_btnVirtualKey[8].setTextureID(194);
			m_btnVirtualKey[9].setTextureID(192);
			m_btnVirtualKey[10].setTextureID(195);
		}
		
		//仮想ボタン表示エリアの初期化
		private void initVirtualKey(boolean centerFlg)
		{
			// Mode 2 shows the D-pad with the six detail buttons. Mode 3 shows the D-pad with the
			// center key only. Any other mode changes no button.
			if(m_GameSettings.nPaintMode == 2)
			{
				//十字キーの配置
				m_btnVirtualKey[0].set(getDrawPosX(-113), getDrawPosY(219), TextureInfo[159].w, TextureInfo[159].h, 159);
				m_btnVirtualKey[1].set(getDrawPosX(-113), getDrawPosY(343), TextureInfo[162].w, TextureInfo[162].h, 162);
				m_btnVirtualKey[2].set(getDrawPosX(-173), getDrawPosY(281), TextureInfo[160].w, TextureInfo[160].h, 160);
				m_btnVirtualKey[3].set(getDrawPosX(-52), getDrawPosY(281), TextureInfo[161].w, TextureInfo[161].h, 161);
				//詳細選択ボタンを有効にする
				m_btnVirtualKey[11].setEnable(true);
				m_btnVirtualKey[12].setEnable(true);
				m_btnVirtualKey[13].setEnable(true);
				m_btnVirtualKey[14].setEnable(true);
				m_btnVirtualKey[15].setEnable(true);
				m_btnVirtualKey[16].setEnable(true);
				//大モード・小モードボタンを無効にする
				m_btnVirtualKey[4].setEnable(false);
				m_btnVirtualKey[5].setEnable(false);
				m_btnVirtualKey[6].setEnable(false);
				m_btnVirtualKey[7].setEnable(false);
				m_btnVirtualKey[8].setEnable(false);
				m_btnVirtualKey[9].setEnable(false);
				m_btnVirtualKey[10].setEnable(false);
			}
			else if(m_GameSettings.nPaintMode == 3)
			{
				//十字キーの配置
				m_btnVirtualKey[0].set(getDrawPosX(0), getDrawPosY(204), TextureInfo[182].w, TextureInfo[182].h, 182);
				m_btnVirtualKey[1].set(getDrawPosX(0), getDrawPosY(359), TextureInfo[185].w, TextureInfo[185].h, 185);
				m_btnVirtualKey[2].set(getDrawPosX(-77), getDrawPosY(282), TextureInfo[183].w, TextureInfo[183].h, 183);
				m_btnVirtualKey[3].set(getDrawPosX(77), getDrawPosY(282), TextureInfo[184].w, TextureInfo[184].h, 184);
				//詳細選択ボタンを無効にする
				m_btnVirtualKey[11].setEnable(false);
				m_btnVirtualKey[12].setEnable(false);
				m_btnVirtualKey[13].setEnable(false);
				m_btnVirtualKey[14].setEnable(false);
				m_btnVirtualKey[15].setEnable(false);
				m_btnVirtualKey[16].setEnable(false);
				//大モードボタンを有効にする
				m_btnVirtualKey[4].setEnable(true);
				if(centerFlg) m_btnVirtualKey[4].setTextureID(190);
				//小モードボタンを無効にする
				m_btnVirtualKey[5].setEnable(false);
				m_btnVirtualKey[6].setEnable(false);
				m_btnVirtualKey[7].setEnable(false);
				m_btnVirtualKey[8].setEnable(false);
				m_btnVirtualKey[9].setEnable(false);
				m_btnVirtualKey[10].setEnable(false);
			}
		}
		
		/** ゲームボタンの衝突判定 */
		private int checkHitButton(int x, int y, boolean vibFlg)
		{
			// Returns 0..3 for the first hit game button, or -1. Null slots are skipped.
			for(int i=0; i<4; i++){
				if(m_gameBtn[i] != null && m_gameBtn[i].isHit(x, y)){
					if(vibFlg) setVib(100);
					return i;
				}
			}
			return -1;
		}
		
		private boolean checkHitSmallButton(int x, int y)
		{
			// Only active while a detail function is selected (_v[36] nonzero). The hit box is
			// centered on m_posSmallBtn and sized like texture 190, with inclusive edges. A
			// 40-wide box at x=100 accepts 80..120.
			if(_v[36] != 0){
				int nX1 = m_posSmallBtn.x - (TextureInfo[190].w >> 1);
				int nX2 = nX1 + TextureInfo[190].w;
				int nY1 = m_posSmallBtn.y - (TextureInfo[190].h >> 1);
				int nY2 = nY1 + TextureInfo[190].h;
				if(x >= nX1 && x <= nX2 && y >= nY1 && y <= nY2){
					setVib(100);
					return true;
				}
			}
			return false;
		}
		
		//バーチャルキー・DPAD、その他ボタンの判定
		private int checkHitVirtualKey(int x, int y)
		{
			// The first enabled button in index order wins. Disabled or null slots are skipped.
			for(int i=0; i<17; i++){
				if(m_btnVirtualKey[i] != null && m_btnVirtualKey[i].isEnable() && m_btnVirtualKey[i].isHit(x, y)){
					/** 上下左右は振動させない */
					if(i != 0 && i != 1 && i != 2 && i != 3) setVib(100);
					return i;
				}
			}
			return -1;
		}
		
		//フリックキーの衝突判定
		private int checkHitFlickKey(int x, int y, boolean vibFlg)
		{
			// Starts at 5, so the D-pad (0-3) and the center key (4) are never matched here.
			for(int i=5; i<17; i++){
				if(m_btnVirtualKey[i] != null && m_btnVirtualKey[i].isEnable() && m_btnVirtualKey[i].isHit(x, y)){
					if(vibFlg) setVib(100);
					return i;
				}
			}
			return -1;
		}
		
		/** 画像サイズ指定 */
		private int getMasuImageSize(int size)
		{
			int nRetSize = 0;
			// Any size not listed returns 0.
			switch(size){
			case 24: nRetSize = 30; break;
			case 22: nRetSize = 28; break;
			case 21: nRetSize = 27; break;
			case 20: nRetSize = 26; break;
			case 18: nRetSize = 22; break;
			case 17: nRetSize = 21; break;
			case 16: nRetSize = 20; break;
			case 15: nRetSize = 19; break;
			}
			return nRetSize;
		}
		
		private void actionBg()
		{
			//背景スクロール
			if(lp_mode == 4){
				_v[41] = 155;
				m_posGameBg.x = 0;
				m_posGameBg.y += 4;
				if(m_posGameBg.y > TextureInfo[_v[41]].h) m_posGameBg.y = 0;
			}else{
				m_posGameBg.x++; m_posGameBg.y++;
				if(m_posGameBg.x > TextureInfo[_v[41]].w) m_posGameBg.x = 0;
				if(m_posGameBg.y > TextureInfo[_v[41]].h) m_posGameBg.y = 0;
			}
		}
		
		private int checkLimitX(int x)
		{
			// Clamps x to strictly inside the board. For example, with _v[39]=10, w=20 and
			// mass_x=5, any x ends up in 11..109.
			if(x <= _v[39]){
				x = _v[39] + 1;
			}
			else if(x >= _v[39] + m_BlockSize.w*mass_x){
				x = _v[39] + m_BlockSize.w*mass_x - 1;
			}
			return x;
		}
		
		private int checkLimitY(int y)
		{
			// Same clamp as checkLimitX, using _v[40], the block height and mass_y.
			if(y <= _v[40]+0){
				y = _v[40]+0 + 1;
			}
			else if(y >= _v[40]+0 + m_BlockSize.h*mass_y){
				y = _v[40]+0 + m_BlockSize.h*mass_y - 1;
			}
			return y;
		}
		
		//バーチャルキー押下時の処理
		//returnでキーの行き先を変えています
		private int virtualKeyAction()
		{
			// Return values: 1 means the cursor moved or a detail button passed nothing on.
			// 15/16/17 are forwarded keys, -2 is a handled center press, and -1 means no hit.
			int nRetVirtualKey = checkHitVirtualKey(m_nTouchPos.x, m_nTouchPos.y);
			//移動方向をリセット
			m_nEnableTouchD_Allow = -1;
			
			if(nRetVirtualKey != -1)
			{
				switch (nRetVirtualKey)
				{
				//十字キー 上
				case 0 :
					// Moving past the top edge wraps the cursor to the last row. The other three
					// directions wrap the same way, so the cursor always stays in 0..mass-1.
					if(--cursol_y < 0) cursol_y = mass_y-1;
					if(m_GameSettings.nPaintMode == 2)		m_btnVirtualKey[0].setTextureID(163);
					else if(m_GameSettings.nPaintMode == 3)	m_btnVirtualKey[0].setTextureID(186);
					// Records the direction as 0 up, 1 down, 2 left, 3 right, matching the key
					// index. It stays -1 when no direction key was hit.
					m_nEnableTouchD_Allow = 0;
					return 1;
				//十字キー 下
				case 1 :
					if(++cursol_y > mass_y-1) cursol_y = 0;
					if(m_GameSettings.nPaintMode == 2)		m_btnVirtualKey[1].setTextureID(166);
					else if(m_GameSettings.nPaintMode == 3)	m_btnVirtualKey[1].setTextureID(189);
					m_nEnableTouchD_Allow = 1;
					return 1;
				//十字キー 左
				case 2 :
					if(--cursol_x < 0) cursol_x = mass_x-1;
					if(m_GameSettings.nPaintMode == 2)		m_btnVirtualKey[2].setTextureID(164);
					else if(m_GameSettings.nPaintMode == 3)	m_btnVirtualKey[2].setTextureID(187);
					m_nEnableTouchD_Allow = 2;
					return 1;
				//十字キー 右
				case 3 :
					if(++cursol_x > mass_x-1) cursol_x = 0;
					if(m_GameSettings.nPaintMode == 2)		m_btnVirtualKey[3].setTextureID(165);
					else if(m_GameSettings.nPaintMode == 3)	m_btnVirtualKey[3].setTextureID(188);
					m_nEnableTouchD_Allow = 3;
					return 1;
				//中央キー
				case 4 :
					m_bEnableTouchD_Center = true;
					_v[46] = 0;
					//小ボタンの機能を使っていたらそちらの処理を行う
					int nTexID = m_btnVirtualKey[4].getTextureID();
					// The center key's texture ID holds its current function. The first press
					// swaps 190/191/192 to the pressed texture 196/197/198, and later presses keep
					// it. Each press forwards key 16, 17 or 15.
					if(nTexID == 190 || nTexID == 196){
						if(nTexID == 190) m_btnVirtualKey[4].setTextureID(196);
						return 16;
					}
					else if(nTexID == 191 || nTexID == 197){
						if(nTexID == 191) m_btnVirtualKey[4].setTextureID(197);
						return 17;
					}
					else if(nTexID == 192 || nTexID == 198){
						if(nTexID == 192) m_btnVirtualKey[4].setTextureID(198);
						return 15;
					}
					else if(nTexID == 193){
						_v[36] = 2;
						m_btnVirtualKey[4].setTextureID(199);
					}
					else if(nTexID == 194){
						_v[36] = 4;
						m_btnVirtualKey[4].setTextureID(200);
					}
					else if(nTexID == 195){
						_v[36] = 6;
						m_btnVirtualKey[4].setTextureID(201);
					}
					else if(nTexID == 199){
						_v[36] = 0;
						m_btnVirtualKey[4].setTextureID(193);
					}
					else if(nTexID == 200){
						_v[36] = 0;
						m_btnVirtualKey[4].setTextureID(194);
					}
					else if(nTexID == 201){
						_v[36] = 0;
						m_btnVirtualKey[4].setTextureID(195);
					}
					// -2 means the center key was handled but forwards no key. -1 means nothing
					// was hit.
					return -2;
				//詳細選択
				case 11:
					change6ButtonTexture(nRetVirtualKey);
					return 16;
				case 12:
					change6ButtonTexture(nRetVirtualKey);
					return 1;
				case 13:
					change6ButtonTexture(nRetVirtualKey);
					return 17;
				case 14:
					change6ButtonTexture(nRetVirtualKey);
					return 1;
				case 15:
					change6ButtonTexture(nRetVirtualKey);
					return 15;
				case 16:
					change6ButtonTexture(nRetVirtualKey);
					return 1;
				}
			}
			
			return -1;
		}
		
		//詳細選択のテクスチャを変更
		private void change6ButtonTexture(int index)
		{
			// All offsets start at 0, so every button not chosen below goes back to its base
			// texture.
			int[] nAdd = new int[6];
			ArrayDataInit(nAdd, 0);
			
			switch(index){
			// Pressing the selected button again clears _v[36] to 0. Otherwise _v[36] becomes
			// index-10 (11 gives 1, 16 gives 6), and only that button's texture is offset by 6
			// (for example 170 becomes 176).
			case 11:
				if(_v[36] != 1){
					_v[36] = 1;
					nAdd[0] = 6;
				}else _v[36] = 0;
				break;
			case 12:
				if(_v[36] != 2){
					nAdd[1] = 6;
					_v[36] = 2;
				}else _v[36] = 0;
				break;
			case 13:
				if(_v[36] != 3){
					nAdd[2] = 6;
					_v[36] = 3;
				}else _v[36] = 0;
				break;
			case 14:
				if(_v[36] != 4){
					nAdd[3] = 6;
					_v[36] = 4;
				}else _v[36] = 0;
				break;
			case 15:
				if(_v[36] != 5){
					nAdd[4] = 6;
					_v[36] = 5;
				}else _v[36] = 0;
				break;
			case 16:
				if(_v[36] != 6){
					nAdd[5] = 6;
					_v[36] = 6;
				}else _v[36] = 0;
				break;
			default : _v[36] = 0; break;
			}
			
			m_btnVirtualKey[11].setTextureID(170 + nAdd[0]);
			m_btnVirtualKey[12].setTextureID(171 + nAdd[1]);
			m_btnVirtualKey[13].setTextureID(172 + nAdd[2]);
			m_btnVirtualKey[14].setTextureID(173 + nAdd[3]);
			m_btnVirtualKey[15].setTextureID(174 + nAdd[4]);
			m_btnVirtualKey[16].setTextureID(175 + nAdd[5]);
		}
	}
}

package com.veldevo.logicpuzzle;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.Point;
import java.util.Random;

final class Main extends BsCanvas {
	/**********************************************************************************/
	/* タイトル背景関連															  */
	/**********************************************************************************/
	//タイトル背景ブロッククラス
	class ObjectBlockBG{
		private int 	m_nTitleAnimeBlock[][];				//ブロックの組み合わせ
		private boolean	m_bAnimeFlg[][];					//目的の座標にアニメーションフラグを立てる
		private int		m_bTitleBlockType[][];						//ブロックのタイプ
		private int 	m_nHeightLength,m_nWidthLength;		//縦方向のブロック数と横方向のブロック数
		/**
		 * Per moving block: [0] direction (0 up, 1 right, 2 down, 3 left), [1] x, [2] y, [3]
		 * colour set 0..4, [4] tick counter.
		 */
		private int 	m_nTitleAnimeType[][];				//アニメーションタイプ

		//ブロック作成定義
		private void setTitleBlock(int line){
			// Rows 6 to 11 of the title, given as (row, column).
			switch(line){
				case 0:
					setTitleStringBlock(6,4);
					setTitleStringBlock(6,20);
					break;

				case 1:
					setTitleStringBlock(7,2);
					setTitleStringBlock(7,6);
					setTitleStringBlock(7,7);
					setTitleStringBlock(7,8);
					setTitleStringBlock(7,10);
					setTitleStringBlock(7,11);
					setTitleStringBlock(7,12);
					setTitleStringBlock(7,16);
					setTitleStringBlock(7,18);
					break;

				case 2:
					setTitleStringBlock(8,2);
					setTitleStringBlock(8,3);
					setTitleStringBlock(8,4);
					setTitleStringBlock(8,6);
					setTitleStringBlock(8,8);
					setTitleStringBlock(8,10);
					setTitleStringBlock(8,12);
					setTitleStringBlock(8,16);
					setTitleStringBlock(8,18);
					break;

				case 3:
					setTitleStringBlock(9,2);
					setTitleStringBlock(9,6);
					setTitleStringBlock(9,8);
					setTitleStringBlock(9,10);
					setTitleStringBlock(9,12);
					setTitleStringBlock(9,14);
					setTitleStringBlock(9,15);
					setTitleStringBlock(9,16);
					setTitleStringBlock(9,18);
					setTitleStringBlock(9,19);
					setTitleStringBlock(9,20);
					break;

				case 4:
					setTitleStringBlock(10,2);
					setTitleStringBlock(10,8);
					setTitleStringBlock(10,10);
					setTitleStringBlock(10,12);
					setTitleStringBlock(10,15);
					setTitleStringBlock(10,18);
					break;
				case 5:
					setTitleStringBlock(11,2);
					setTitleStringBlock(11,3);
					setTitleStringBlock(11,4);
					setTitleStringBlock(11,8);
					setTitleStringBlock(11,10);
					setTitleStringBlock(11,11);
					setTitleStringBlock(11,12);
					setTitleStringBlock(11,15);
					setTitleStringBlock(11,18);
					break;
			}
		}

		/**
		 * Marks one TitleBlockTbl entry per call and returns false once cnt reaches the table
		 * length.
		 */
		public boolean setTitleBlockCnt(int cnt) {
			boolean isOK = false;
			if(cnt < TitleBlockTbl.length){
				setTitleStringBlock(TitleBlockTbl[cnt][0],TitleBlockTbl[cnt][1]);
				isOK = true;
			}
			return isOK;
		}

		private void setTitleStringBlock(int y,int x){
			m_bAnimeFlg[y][x] = true;
			m_bTitleBlockType[y][x] = 1;
		}

		public void setTitleAnimeTypeInit(){
			int l_cnt;
			for(l_cnt = 0;l_cnt < 4;l_cnt++)
				initAnimeBlock(l_cnt);
		}

		//ブロックアニメーション設定
		private void initAnimeBlock(int typenum){
			// Both lengths must be nonzero or the modulo throws. Each block spawns up to 10 cells
			// outside the edge it moves away from, so it slides in gradually.
			m_nTitleAnimeType[typenum][0] = Math.abs(rnd.nextInt()) % 4;	//生成パターン
			if(m_nTitleAnimeType[typenum][0] == 0){
				m_nTitleAnimeType[typenum][1] = Math.abs(rnd.nextInt()) % m_nWidthLength;
				m_nTitleAnimeType[typenum][2] = m_nHeightLength + (Math.abs(rnd.nextInt()) % 10);
			}else if(m_nTitleAnimeType[typenum][0] == 1){
				m_nTitleAnimeType[typenum][1] = -1 - (Math.abs(rnd.nextInt()) % 10);
				m_nTitleAnimeType[typenum][2] = Math.abs(rnd.nextInt()) % m_nHeightLength;
			}else if(m_nTitleAnimeType[typenum][0] == 2){
				m_nTitleAnimeType[typenum][1] = Math.abs(rnd.nextInt()) % m_nWidthLength;
				m_nTitleAnimeType[typenum][2] = -1 - (Math.abs(rnd.nextInt()) % 10);
			}else{
				m_nTitleAnimeType[typenum][1] = m_nWidthLength + (Math.abs(rnd.nextInt()) % 10);
				m_nTitleAnimeType[typenum][2] = Math.abs(rnd.nextInt()) % m_nHeightLength;
			}
			m_nTitleAnimeType[typenum][3] = Math.abs(rnd.nextInt()) % 5;
			m_nTitleAnimeType[typenum][4] = 0;
		}

		//ブロックアニメーション実行
		public void doTitleBackBlockAnime(){
			int l_cnt;
			for(l_cnt = 0;l_cnt < 4;l_cnt++){
				// The counter goes 1, then 2 and resets, so a block steps on every second call.
				if(++m_nTitleAnimeType[l_cnt][4] > 1){
					m_nTitleAnimeType[l_cnt][4] = 0;
					changeBlockColor(m_nTitleAnimeType[l_cnt][0],m_nTitleAnimeType[l_cnt][1],m_nTitleAnimeType[l_cnt][2],m_nTitleAnimeType[l_cnt][3]);
					if(m_nTitleAnimeType[l_cnt][0] == 0){			//上移動
						m_nTitleAnimeType[l_cnt][2]--;
					}else if(m_nTitleAnimeType[l_cnt][0] == 1){		//右移動
						m_nTitleAnimeType[l_cnt][1]++;
					}else if(m_nTitleAnimeType[l_cnt][0] == 2){		//下移動
						m_nTitleAnimeType[l_cnt][2]++;
					}else{											//左移動
						m_nTitleAnimeType[l_cnt][1]--;
					}
					// Along its movement axis a block may sit up to 10 cells past the grid, which
					// covers its spawn range. Across that axis it may only sit from -1 to the
					// length. Leaving this box respawns it.
					int l_nOverFlow[][] = {{-1,			-10,            m_nWidthLength,			m_nHeightLength + 10},
											{-10,          -1,				m_nWidthLength + 10,    m_nHeightLength},
											{-1,           -10,            m_nWidthLength,			m_nHeightLength + 10},
											{-10,          -1,				m_nWidthLength + 10,    m_nHeightLength}};
					if(m_nTitleAnimeType[l_cnt][1] < l_nOverFlow[m_nTitleAnimeType[l_cnt][0]][0]   ||
						m_nTitleAnimeType[l_cnt][2] < l_nOverFlow[m_nTitleAnimeType[l_cnt][0]][1]   ||
						m_nTitleAnimeType[l_cnt][1] > l_nOverFlow[m_nTitleAnimeType[l_cnt][0]][2]   ||
						m_nTitleAnimeType[l_cnt][2] > l_nOverFlow[m_nTitleAnimeType[l_cnt][0]][3])
						initAnimeBlock(l_cnt);
				}
			}
		}

		//１ブロックの色変化
		private void changeBlockColor(int Type,int x,int y,int typenum)
		{
			// Indexed by direction: where along the movement axis the old trail starts, and where
			// the new trail starts one cell ahead.
			int bef_pos_x[] = {y,x,y,x};						//消す座標
			int aft_pos_x[] = {y-1,x+1,y+1,x-1};				//描く座標
			// The step points opposite to the movement, so the 8-cell trail extends behind the
			// block.
			int add[]		= {1,-1,-1,1};						//座標増加値
			int max_block[] = {m_nHeightLength,m_nWidthLength,m_nHeightLength,m_nWidthLength};
			int pos,l_cnt;
			for(l_cnt = 0;l_cnt < 8;l_cnt++){
				// The first 4 trail cells use shade 0 and cells 4..7 use shades 1..4, so each
				// colour set spans 5 consecutive ids.
				int l_cnt2 = (l_cnt <= 3) ? 0 : l_cnt - 3;
				pos = bef_pos_x[Type] + (add[Type] * l_cnt);
				if(pos >= 0 && (pos) < max_block[Type])
				{
					int l_x[] = {x,pos,x,pos};
					int l_y[] = {pos,y,pos,y};
					// Only a cell holding this block's own id is erased, so cells with any other
					// value stay. Example: colour 2 at l_cnt 6 gives 443 + 10 + 3 = 456.
					if(m_nTitleAnimeBlock[l_y[Type]][l_x[Type]] == (443 + typenum * 5 + l_cnt2))
						m_nTitleAnimeBlock[l_y[Type]][l_x[Type]] = 0;
				}
				pos = aft_pos_x[Type] + (add[Type] * l_cnt);
				if(pos >= 0 && (pos) < max_block[Type])
				{
					int l_x[] = {x,pos,x,pos};
					int l_y[] = {pos,y,pos,y};
					// Draws only into empty cells. Positions outside the grid are skipped, which
					// lets a block enter while partly off the grid.
					if(m_nTitleAnimeBlock[l_y[Type]][l_x[Type]] == 0)
						m_nTitleAnimeBlock[l_y[Type]][l_x[Type]] = 443+typenum *5 + l_cnt2;
				}
			}
		}

		private Random			rnd = new Random(System.currentTimeMillis());	//乱数
	};

	class GameSettings
	{
		public int nControlMode;	//操作タイプ
		public int nPaintMode;		//絵の具きりかえ
		public int nSkinType;
		public int nBgAction;
		public int nCursorType;
		public int nGuidBarType;
		
		public int nGridType;
		public int nCursorSpeed;	//カーソルスピ＾ド
		public int nPaintLockFlg;	//絵の具位置固定
		
		public GameSettings( ) {
			this.init( );
		}

		public void init( ) {
			this.nControlMode = 0;
			this.nPaintMode   = 0;
			this.nSkinType    = 0;
			this.nBgAction    = 0;
			this.nCursorType  = 0;
			this.nGuidBarType = 0;
			
			this.nGridType    = 0;
			this.nCursorSpeed = 0;
			this.nPaintLockFlg= 0;
		}
		
		public void update() {
			
			this.nControlMode = 0;
			this.nPaintMode   = getPaintControlMode();
			this.nSkinType    = getSkinType();
			// A stored skin type of 0 is replaced by 1.
			if( this.nSkinType == 0 ) this.nSkinType = 1;
			this.nBgAction    = getBgAction();
			this.nCursorType  = getCursorType();
			this.nGuidBarType = getGuidBar();
			
			// These three values are fixed whatever is stored.
			this.nGridType    = 1;
			this.nCursorSpeed = 5;
			
			this.nPaintLockFlg= 1;
			
			// Paint modes 2 and 3 switch to control mode 1; otherwise it stays 0.
			if( this.nPaintMode == 2 ) this.nControlMode = 1;
			if( this.nPaintMode == 3 ) this.nControlMode = 1;
		}
	}

	public class Size{
		public int w;
		public int h;
		
		public Size() {
			this.set( 0, 0 );
		}
		
		public Size( int w, int h ) {
			this.set( w, h );
		}
		
		public void set( int w, int h ) {
			this.w = w;
			this.h = h;
		}
	}
	
	public class ObjectFeed{
		public static final int FEED_MOVE_SPEED  = 6;
		public static final int FEED_TIMER       = 1;
		
		public static final int FEED_TYPE_CLEAR = 0;
		public static final int FEED_TYPE_TRY   = 1;
		
		private Point	m_ptPos;				//座標
		private int		m_nTimer;				//動き調整用タイマー
		private boolean	m_bIsEnd;				//流れ終了
		private int		m_nClearStrWidth;		//Clear文字の横幅(事前にわり出す)
		private int		m_nTryStrWidth;			//Try  文字の横幅(事前にわり出す)
		private int		m_nTypeWidth;			//選択した表示する文字列のxサイズ
		private int		m_nShowType;			//表示する文字列
		//コンストラクタ
		public ObjectFeed( )
		{
			init( );
		}
		//初期化
		public void init( ) {
			m_ptPos  = new Point( );
			m_ptPos.x = 0;
			m_ptPos.y = 0;
			m_nTimer  = 0;
			m_nClearStrWidth = m_nTryStrWidth = 0;
			m_nTypeWidth = m_nShowType = 0;
			m_bIsEnd  = false;
		}
		public int getX()             {return m_ptPos.x;                             }
		public int getY()             {return m_ptPos.y;                             }
		public void setX( int x )     {this.m_ptPos.x = x;                           }
		public void setY( int y )     {this.m_ptPos.y = y;                           }

		public void set( int x,  int y, int clearBit, int tryBit ) {
			this.m_ptPos.x = x;
			this.m_ptPos.y = y;

			// Width is two fixed pieces plus texture 22 once per bit. For example, clearBit 3
			// gives w32 + w33 + 3 * w22. Call this before setType, which copies the width.
			this.m_nClearStrWidth = TextureInfo[32].w + TextureInfo[33].w + TextureInfo[22].w * clearBit;
			this.m_nTryStrWidth   = TextureInfo[34].w + TextureInfo[35].w + TextureInfo[22].w *   tryBit;
		}
		
		public void main( ) {
			if( m_bIsEnd == false ) {
				// Moves left by FEED_MOVE_SPEED every second call.
				if( ++m_nTimer > FEED_TIMER ) {
					m_nTimer = 0;
					m_ptPos.x -= FEED_MOVE_SPEED;
					// Ends once the string's right edge is more than 240 left of getDrawPosX(0),
					// then parks at getDrawPosX(241).
					int nLimitX = getDrawPosX( 0 ) - 240 - m_nTypeWidth;
					if( m_ptPos.x < nLimitX ) {
						m_ptPos.x = getDrawPosX( 241 );
						m_bIsEnd  = true;
					}
				}
			}
		}
		public boolean isEnd()      {return m_bIsEnd;}
		public int     getType()    {return m_nShowType;}	
		/**
		 * Restarts the scroll from getDrawPosX(241) using the chosen string's width. Any type
		 * other than FEED_TYPE_CLEAR uses the Try width.
		 */
		public void setType( int type ) {
			m_nShowType = type;
			m_bIsEnd    = false;
			m_ptPos.x = getDrawPosX( 241 );
			if( type == FEED_TYPE_CLEAR ) {
				m_nTypeWidth = m_nClearStrWidth; 
			} else {
				m_nTypeWidth = m_nTryStrWidth  ;
			}
		}
	};
}

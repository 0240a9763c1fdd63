package com.veldevo.logicpuzzle;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.Point;
import java.lang.reflect.Array;
import java.util.Random;

final class Main extends BsCanvas {
	class ObjectBlockBG{
		private Random rnd=null;
		private boolean m_bEnable[][];	//有効無効フラグ
		private Point m_nPos[][];			//表示位置
		private int m_nBlockSize;			//ブロックのサイズ
		private int m_nWidthLength,m_nHeightLength;//幅と高さの長さ
		
		//アニメーションに関する情報
		private boolean m_bAnimeFlg[][];	//アニメーションフラグ
		private int m_nAnimeType;			//アニメーションのタイプ
		private int m_nDownCnt;			//消滅の時のアニメーションカウント(DOWN)
		private int m_nUpCnt;			//消滅の時のアニメーションカウント(UP)
		private int m_nEnableCnt;		//消滅の時のアニメーションカウント(消滅したブロック)
		private int m_nEnableCntMax;	//消滅のブロックの最大
		private int m_nEnableTimer;		//次のブロックに移るまで

		private boolean m_bPlayedSE;	//SEを鳴らしたかどうか
		private int[][] m_nFadeCnt;
		
		private int[] m_nLineFlg;
		private int m_nOpenCnt;
		private int m_nCloseCnt;
		private int m_nTitleSlideCnt;
		private int m_nTSlideAddCnt;
		private int m_nTSlideStartY;
		
		private int[][] m_nParlAnimeFlg;
		private int m_nParlCnt;
		
		private int[][] m_bTitleBlockType;
		private int[][] m_nTitleAnimeBlock;

		private int[][] m_nTitleAnimeType;
		
		private int m_nBlockTexID;
		
		private final int[][] TitleBlockTbl = {
			{6,4}, {6,20},
			
			{7,2},{7,6},{7,7},{7,8},{7,10},{7,11},{7,12},{7,16},{7,18},
			{8,2},{8,3},{8,4},        {8,6},        {8,8},		{8,10},		{8,12},		{8,16},		{8,18}, 
			{9,2},				{9,6},		{9,8},		{9,10},		{9,12},{9,14},{9,15},{9,16},				 {9,18},{9,19},{9,20}, 
			{10,2},							{10,8},		{10,10},		{10,12},					{10,15},					 {10,18},
			{11,2},{11,3}	,{11,4},		{11,8},		{11,10},		{11,11},		{11,12},				 {11,15},					 {11,18},

		};
		
		public ObjectBlockBG(){
			rnd = new Random(System.currentTimeMillis());
			
			init();
		}
		public void init(){
			init(24);
		}
		/**
		 * Sizes 15 to 18 use a 13x22 grid and 24 uses 20x34. Any other size gets 22x37 and the
		 * texture-source-1 images.
		 */
		public void init(int size){
			int nStartX=getDrawPosX(-240);
			int nStartY=getDrawPosY(-400);
			m_nBlockSize=size;
			if(m_nBlockSize==24){
				m_nWidthLength=20;
				m_nHeightLength=34;
			}else if(m_nBlockSize==15||m_nBlockSize==16||m_nBlockSize==16||m_nBlockSize==17||m_nBlockSize==18){
				m_nWidthLength=13;
				m_nHeightLength=22;
				
			}else{
				m_nWidthLength=22;
				m_nHeightLength=37;
			}
			m_bEnable=new boolean[m_nHeightLength][m_nWidthLength];
			m_bAnimeFlg=new boolean[m_nHeightLength][m_nWidthLength];
			m_bTitleBlockType=new int[m_nHeightLength][m_nWidthLength];
			
			m_nFadeCnt=new int[m_nHeightLength][m_nWidthLength];
			m_nLineFlg=new int[m_nHeightLength];
			m_nPos=new Point[m_nHeightLength][m_nWidthLength];
			m_nParlAnimeFlg=new int[m_nHeightLength][m_nWidthLength];
			m_nTitleAnimeBlock=new int[m_nHeightLength][m_nWidthLength];

			m_nTitleAnimeType=new int[4][5];
			for(int i=0;i<4;++i){
				m_nTitleAnimeType[i][0]=-1;
				m_nTitleAnimeType[i][1]=-1;
				m_nTitleAnimeType[i][2]=-1;
				m_nTitleAnimeType[i][3]=-1;
				m_nTitleAnimeType[i][4]=-1;
			}
			
			for(int y=0;y<m_nHeightLength;++y){
				for(int x=0;x<m_nWidthLength;++x){
					m_bEnable[y][x]=true;
					m_bAnimeFlg[y][x]=false;
					if(m_nPos[y][x]==null){
						m_nPos[y][x]=new Point();
					}
					m_nPos[y][x].x=size*x+nStartX;
					m_nPos[y][x].y=size*y+nStartY;
					m_nParlAnimeFlg[y][x]=0;
					m_nTitleAnimeBlock[y][x]=0;
				}
			}

			m_nAnimeType=0;
			m_nDownCnt=0;
			m_nUpCnt=0;
			m_nOpenCnt=0;
			m_nCloseCnt=0;
			m_nTitleSlideCnt=0;
			m_nTSlideAddCnt=0;
			m_nTSlideStartY=0;
			m_nParlCnt=0;
			
			if(m_nBlockSize==24||m_nBlockSize==15||m_nBlockSize==16||m_nBlockSize==16||m_nBlockSize==17||m_nBlockSize==18){
				m_nBlockTexID=343;

			}else{
				m_nBlockTexID=237;
			}
			
			m_nEnableCnt=0;
			m_nEnableCntMax=0;
			m_nEnableTimer=0;
			m_bPlayedSE=false;
		}
		public void draw(){
			int nEnableCnt;
			int nSrcTexID;
			if(m_nBlockSize==24||m_nBlockSize==15||m_nBlockSize==16||m_nBlockSize==16||m_nBlockSize==17||m_nBlockSize==18){
				nSrcTexID=2;
			}else{
				nSrcTexID=1;
			}
			for(int y=0;y<m_nHeightLength;++y){
				nEnableCnt=0;
				for(int x=0;x<m_nWidthLength;++x){
					if(m_bEnable[y][x]&&!(m_bAnimeFlg[y][x])){
						nEnableCnt++;
					}
				}
				// A row whose blocks are all enabled and idle is drawn as one strip image. Other
				// rows are drawn block by block, and column 0 is drawn a second time one texture
				// width to its left.
				if(nEnableCnt!=m_nWidthLength){
					for(int x=0;x<m_nWidthLength;++x){
						if(m_bEnable[y][x]){
							if(x==0){
								DrawImageEx(nSrcTexID,m_nBlockTexID,m_nPos[y][x].x-TextureInfo[m_nBlockTexID].w,m_nPos[y][x].y,0);
							}
							DrawImageEx(nSrcTexID,m_nBlockTexID,m_nPos[y][x].x,m_nPos[y][x].y,0);
						}
					}
				}else{
					if(m_nBlockSize==24||m_nBlockSize==15||m_nBlockSize==16||m_nBlockSize==16||m_nBlockSize==17||m_nBlockSize==18){
						DrawImageEx(nSrcTexID,344,m_nPos[y][0].x,m_nPos[y][0].y,0);
					}else{
						DrawImageEx(nSrcTexID,238,m_nPos[y][0].x,m_nPos[y][0].y,0);
					}
				}
			}			
		}
		public void drawEx(){
			int nEnableCnt=0;
			for(int y=0;y<m_nHeightLength;++y){
				nEnableCnt=0;
				for(int x=0;x<m_nWidthLength;++x){
					if(m_bEnable[y][x]&&!(m_bAnimeFlg[y][x])&&m_bTitleBlockType[y][x]==0&&m_nParlAnimeFlg[y][x]==0&&m_nTitleAnimeBlock[y][x]==0){
						nEnableCnt++;
					}
				}
				if(nEnableCnt!=m_nWidthLength){
					for(int x=0;x<m_nWidthLength;++x){
						if(m_bEnable[y][x]){
							if(m_nAnimeType==5){
								// A cell is drawn as frames 241 to 244 while its fade count is 1
								// to 4, and as the plain block at 5. Cells still at 0 are not
								// drawn.
								if(m_nFadeCnt[y][x]==5){
									DrawImageEx(1,237,m_nPos[y][x].x,m_nPos[y][x].y,0);
								}else if(m_nFadeCnt[y][x]>0){
									DrawImageEx(1,m_nFadeCnt[y][x]-1+241,m_nPos[y][x].x,m_nPos[y][x].y,0);
								}
							}else if(m_bAnimeFlg[y][x]&&m_bTitleBlockType[y][x]!=0){
								DrawImageEx(1,234,m_nPos[y][x].x,m_nPos[y][x].y,0);
							}else if((1<=m_nParlAnimeFlg[y][x])&&(m_nParlAnimeFlg[y][x]<=5)){
								DrawImageEx(1,240,m_nPos[y][x].x,m_nPos[y][x].y,0);
							}else{
								if(m_nTitleAnimeBlock[y][x]==0){
									DrawImageEx(1,237,m_nPos[y][x].x,m_nPos[y][x].y,0);
								}else{
									DrawImageEx(1,m_nTitleAnimeBlock[y][x],m_nPos[y][x].x,m_nPos[y][x].y,0);
								}
							}
						}
					}
				}else{
					DrawImageEx(1,238,m_nPos[y][0].x,m_nPos[y][0].y,0);					
				}
			}		
		}
		/**
		 * Arguments are (x,y), but the arrays are indexed [y][x].
		 */
		public int getX(int x,int y){
			return m_nPos[y][x].x;
		}
		public int getY(int x,int y){
			return m_nPos[y][x].y;
		}
		public boolean isEnable(int x,int y){
			return m_bEnable[y][x];
		}
		public void setAnimeAll(int anime){
			setAnime(0,0,m_nWidthLength,m_nHeightLength,anime);
		}
		/**
		 * The rectangle must lie inside the grid, or the array index throws.
		 */
		public void setAnime(int ox,int oy, int w,int h,int anime){
			int nEndX=ox+w;
			int nEndY=oy+h;

			for(int y=oy;y<nEndY;++y){
				for(int x=ox;x<nEndX;++x){
					m_bAnimeFlg[y][x]=true;
					if(anime==5){//フェードアウトの時はフェードカウントをクリアする
						m_nFadeCnt[y][x]=0;
					}
				}
			}
			m_nAnimeType=anime;
			m_bPlayedSE=false;
			m_nEnableTimer=0;
			if(anime==1){
				m_nDownCnt=5;
				m_nEnableCnt=-1;
				m_nEnableCntMax=9;
			}else if(anime==8){
				m_nDownCnt=5;
				m_nEnableCnt=-1;
				m_nEnableCntMax=10;
			}else if(anime==2){
				m_nUpCnt=3;
				m_nEnableCnt=10;
				m_nEnableCntMax=9;
			}else if(anime==9){
				m_nUpCnt=5;
				m_nEnableCnt=11;
				m_nEnableCntMax=10;
			}else if(anime==3){//開くのアニメ開始
				m_nOpenCnt=7;
			}else if(anime==4){//閉じるのアニメ開始
				m_nCloseCnt=7;
			}else if(anime==5){//フェードアウト
				m_nTitleSlideCnt=500;
				ArrayDataInit(m_nLineFlg,0);
			}
		}
		public void setTitleAnime(int anime){
			if(anime==6){
			}else if(anime==7){
				// Only the counter is set here. The type 7 shifts in doTitleAnime run only while
				// m_nAnimeType is 7, which setTitleAnime(anime,line) sets.
				m_nUpCnt=6;
			}else if(anime==5){//フェードアウト
				m_nTSlideAddCnt=0;
				m_nTSlideStartY=0;
				setAnimeAll(anime);
			}
			
		}
		/** Titleの各ブロックごとの設定 */
		public void setTitleAnime(int anime,int line){
			m_nAnimeType = anime;
			setTitleBlock(line);
		}
		public boolean doAnime(){
			// Counters are stepped before the grid is moved, so this tick's positions already use
			// the decremented values.
			subAnimeCount();
			for(int y=0;y<m_nHeightLength;++y){
				for(int x=0;x<m_nWidthLength;++x){
					if(m_nAnimeType==1||m_nAnimeType==8){//消滅パターン
						if(m_nDownCnt==0){
							// Once sinking ends, one column pair goes per tick, from the centre
							// outward: column m_nEnableCntMax-m_nEnableCnt and its mirror. With
							// max 9 (width 20), count 0 removes columns 9 and 10 and count 9
							// removes columns 0 and 19.
							if(x==(m_nEnableCntMax-m_nEnableCnt)||x==((m_nEnableCntMax+1)+m_nEnableCnt)){
								if(m_bAnimeFlg[y][x]){
									m_bAnimeFlg[y][x]=false;
									m_bEnable[y][x]=false;
								}
							}
						}else{
							// m_nDownCnt starts at 5 and is decremented first, so blocks sink four
							// ticks, +4 px on x and y.
							if(m_bAnimeFlg[y][x]){
								m_nPos[y][x].x++;
								m_nPos[y][x].y++;
							}
						}
					}else if(m_nAnimeType==2||m_nAnimeType==9){
						if(m_bAnimeFlg[y][x]){
							if(m_nUpCnt==0){
								m_bAnimeFlg[y][x]=false;
							}
							else{
								// Rising restores columns from the edges inward. The count starts
								// one above max and is decremented before this runs, so with max 9
								// the first tick restores columns 0 and 19.
								if(x==(m_nEnableCntMax-m_nEnableCnt)||x==((m_nEnableCntMax+1)+m_nEnableCnt)){
									m_bEnable[y][x]=true;
								}
								// The shift back starts only after every column is restored. With
								// type 9, m_nUpCnt 5 gives four 1 px steps, which undoes the +4 px
								// of the type 8 sink.
								if(m_nEnableCnt==0){
									if(m_nAnimeType==9){
										m_nPos[y][x].x--;
										m_nPos[y][x].y--;
									}else{
										if(m_nUpCnt==1){
											m_nPos[y][x].x--;
											m_nPos[y][x].y--;
											
										}else{
											m_nPos[y][x].x-=2;
											m_nPos[y][x].y-=2;											
										}
									}
								}
							}
						}
					}else if(m_nAnimeType==3){//開くアニメ
						// Columns 0 to 9 move left and the rest move right, 35 px per tick. The 7
						// ticks of m_nOpenCnt give 245 px, and type 4 moves them back by the same
						// amount.
						if(x<10){
							m_nPos[y][x].x-=50-15;
						}else{
							m_nPos[y][x].x+=50-15;								
						}
					}else if(m_nAnimeType==4){//閉じるアニメ
						if(x<10){
							m_nPos[y][x].x+=50-15;
						}else{
							m_nPos[y][x].x-=50-15;								
						}
					}
				}
			}
			return checkAnimeEnd();
		}
		public boolean doTitleAnime(){
			subAnimeCount();
			int nAddCnt;
			int nSecondIndex;
			if(m_nAnimeType==7){
				for(int y=0;y<m_nHeightLength;++y){
					for(int x=0;x<m_nWidthLength;++x){
						if(m_bAnimeFlg[y][x]){
							m_nPos[y][x].x--;
							m_nPos[y][x].y--;
							if(m_nUpCnt==0){
								m_bAnimeFlg[y][x]=false;
							}
						}
					}
				}
			}else if(m_nAnimeType==5){//フェードアニメ
				int nHalfHeight=(m_nHeightLength/2)+1;
				for(int y=0;y<nHalfHeight;++y){
					// Rows join the fade top-down. Each tick, columns up to m_nLineFlg[y] gain one
					// fade step, capped at 5. Each cell's point mirror (height-1-y, width-1-x)
					// gains a step too, so the fade sweeps from both corners.
					if(y<=m_nTSlideStartY){
						nAddCnt=m_nHeightLength-1-y;
						for(int x=0;x<m_nWidthLength;++x){
							if(x<=m_nLineFlg[y]){
								m_nFadeCnt[y][x]++;
								if(m_nFadeCnt[y][x]>5){
									m_nFadeCnt[y][x]=5;
									m_bAnimeFlg[y][x]=false;
								}
								nSecondIndex=m_nWidthLength-1-x;
								m_nFadeCnt[nAddCnt][nSecondIndex]++;
								if(m_nFadeCnt[nAddCnt][nSecondIndex]>5){
									m_nFadeCnt[nAddCnt][nSecondIndex]=5;
									m_bAnimeFlg[nAddCnt][nSecondIndex]=false;
								}
							}
						}
						m_nLineFlg[y]++;
					}
				}
				// The fade ends when cell [19][0] is full, or when the 500-tick limit set in
				// setAnime runs out. Every grid height set by init is over 19 rows.
				if(m_nFadeCnt[19][0]==5){

					m_nTitleSlideCnt=0;
					for(int i=0;i<m_nHeightLength;++i){
						ArrayDataInit(m_bAnimeFlg[i],false);
					}
				}
			}
			return checkAnimeEnd();
		}
		public void setTextureID(int texid){
			m_nBlockTexID=texid;
		}
		public int getWidthLength(){return m_nWidthLength;}
		public int getHeightLength(){return m_nHeightLength;}
		public void titleParlAnime(){
			int nDelta=0;
			Random rand = new Random(System.currentTimeMillis());
			//キラーン
			for(int y=0;y<m_nHeightLength;++y){
				for(int x=0;x<m_nWidthLength;++x){
					if(!m_bAnimeFlg[y][x]&&m_bTitleBlockType[y][x]==0&&m_nParlAnimeFlg[y][x]==0&&rand.nextInt()%10==0){//キラッと1/10の確立で
						if(m_nParlCnt<20){
							// nextInt() may be negative, so the remainder ranges from -29 to 29.
							// Values below 5 are raised to 5, so a sparkle lasts 5 to 29 ticks,
							// with at most 20 running at once.
							m_nParlAnimeFlg[y][x]=rand.nextInt()%30;
							if(m_nParlAnimeFlg[y][x]<5){
								m_nParlAnimeFlg[y][x]=5;
							}
							m_nParlCnt++;
						}
					}else if(m_nParlAnimeFlg[y][x]!=0){//0になるまでカウントダウン
						nDelta=m_nParlAnimeFlg[y][x];
						nDelta--;
						
						m_nParlAnimeFlg[y][x]=nDelta;
						if(m_nParlAnimeFlg[y][x]<=0){
							m_nParlAnimeFlg[y][x]=0;
							m_nParlCnt--;
							if(m_nParlCnt<=0){
								m_nParlCnt=0;
							}
						}
					}

				}
			}
		}
	
		
		public void skipTitleAnime(){
			m_nUpCnt=0;
			m_nTitleSlideCnt=0;
			for(int y=0;y<m_nHeightLength;++y){
				for(int x=0;x<m_nWidthLength;++x){
					m_nFadeCnt[y][x]=5;
				}
			}
			for(int y=0;y<m_nHeightLength;++y){
				ArrayDataInit(m_bAnimeFlg[y],false);
			}
			
			// Flags were cleared first, so only cells flagged by these calls get the 6 px up-left
			// offset below.
			setTitleBlock(0);
			setTitleBlock(1);
			setTitleBlock(2);
			setTitleBlock(3);
			setTitleBlock(4);
			setTitleBlock(5);
			int nStartX=getDrawPosX(-240);
			int nStartY=getDrawPosY(-400);
			for(int y=0;y<m_nHeightLength;++y){
				for(int x=0;x<m_nWidthLength;++x){
					if(m_bAnimeFlg[y][x]){
						m_nPos[y][x].x=(m_nBlockSize*x+nStartX)-6;
						m_nPos[y][x].y=(m_nBlockSize*y+nStartY)-6;
					}
				}
			}
			for(int y=0;y<m_nHeightLength;++y){
				ArrayDataInit(m_bAnimeFlg[y],false);
			}
		}
		
		private void subAnimeCount(){
			if(m_nAnimeType==1||m_nAnimeType==8){
				// The sound effect plays once per animation, because setAnime clears m_bPlayedSE.
				if(m_bPlayedSE==false){
					playSE(12);
					m_bPlayedSE=true;
				}
				m_nDownCnt--;
				if(m_nDownCnt<=0){
					m_nDownCnt=0;
					
					m_nEnableTimer++;
					// The timer is incremented and then compared with 0, so this always holds and
					// the count steps every tick.
					if(m_nEnableTimer>0){
						m_nEnableTimer=0;
						m_nEnableCnt++;
						if(m_nEnableCnt>m_nEnableCntMax)m_nEnableCnt=m_nEnableCntMax;
					}
					
				}
			}else if(m_nAnimeType==2||m_nAnimeType==9){
				m_nEnableTimer++;
				if(m_nEnableTimer>0){
					m_nEnableTimer=0;
					m_nEnableCnt--;
					if(m_nEnableCnt<0)m_nEnableCnt=0;
				}
				if(m_nEnableCnt==0){
					if(m_bPlayedSE==false){
						playSE(12);
						m_bPlayedSE=true;
					}
			
					m_nUpCnt--;
					if(m_nUpCnt<=0){
						m_nUpCnt=0;
					}
				}
			}else if(m_nAnimeType==3){
				if(m_bPlayedSE==false){
					playSE(12);
					m_bPlayedSE=true;
				}
				m_nOpenCnt--;
				if(m_nOpenCnt<=0){
					m_nOpenCnt=0;
				}
			}else if(m_nAnimeType==4){
				if(m_bPlayedSE==false){
					playSE(12);
					m_bPlayedSE=true;
				}
				m_nCloseCnt--;
				if(m_nCloseCnt<=0){
					m_nCloseCnt=0;
				}
			}else if(m_nAnimeType==7){
				m_nUpCnt--;
				if(m_nUpCnt<=0){
					m_nUpCnt=0;
				}
			}else if(m_nAnimeType==5){//フェードアウトアニメ
				m_nTitleSlideCnt--;
				if(m_nTitleSlideCnt<=0){
					m_nTitleSlideCnt=0;
				}
				//4ループに1回
				m_nTSlideAddCnt++;
				if(m_nTSlideAddCnt>3){
					m_nTSlideAddCnt=0;
					m_nTSlideStartY++;
					if(m_nTSlideStartY>m_nHeightLength-1){
						m_nTSlideStartY=m_nHeightLength-1;
					}
				}
			}

		}
		private boolean checkAnimeEnd(){
			boolean bRetFlg=false;
			if(m_nAnimeType==1||m_nAnimeType==8){
				if(m_nDownCnt!=0){
					bRetFlg=true;
				}else{
					if(m_nEnableCnt==m_nEnableCntMax){
					}else{
						bRetFlg=true;
					}
				}
			}else if(m_nAnimeType==2||m_nAnimeType==9){
				if(m_nUpCnt!=0){
					bRetFlg=true;
				}else if(m_nEnableCnt!=0){
					bRetFlg=true;
				}
			}else if(m_nAnimeType==3){
				if(m_nOpenCnt!=0){
					bRetFlg=true;
				}
			}else if(m_nAnimeType==4){
				if(m_nCloseCnt!=0){
					bRetFlg=true;
				}
			}else if(m_nAnimeType==5){
				if(m_nTitleSlideCnt!=0){
					bRetFlg=true;
				}
			}else if(m_nAnimeType==6){
				// Type 6 ends on its first check.
				bRetFlg=false;
			}else if(m_nAnimeType==7){
				if(m_nUpCnt!=0){
					bRetFlg=true;
				}
			}

			// Once an animation has ended the type falls back to 0, so later doAnime calls move
			// nothing until setAnime is called again.
			if(bRetFlg==false){
				m_nAnimeType=0;
			}
			return bRetFlg;
		}
		
	}
}

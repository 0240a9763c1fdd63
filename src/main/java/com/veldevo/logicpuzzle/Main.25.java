package com.veldevo.logicpuzzle;
import android.content.Context;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.Point;
import com.veldevo.BsSDK.Rectangle;

final class Main extends BsCanvas 
{
	private static Context m_Context;
	private static BsDialog		 m_Dialog;					// ダイアログ
	private static ObjectBlockBG m_objBlockBg;

	abstract class TaskBase {
		protected int m_nTaskState;
		protected int m_nCursorDrawCnt;

		/**
		 * The cursor timer cycles over 40 frames, with 20 as the midpoint.
		 */
		public static final int CURSOR_TIMER_HALF = 20;
		public static final int CURSOR_TIMER_MAX = CURSOR_TIMER_HALF * 2;

		public abstract void Main();
		public abstract void Draw();
		public abstract boolean onKeyDown(int keyCode, KeyEvent event);

		public void Init() 
		{
			m_nTaskState = 0;
			m_nCursorDrawCnt = 0;
		}
		
		public void Resume()
		{
			
		}

		public void SetState(int n) 
		{
			m_nTaskState = n;
		}

		public int GetState() 
		{
			return m_nTaskState;
		}
	};
	
	class TaskMain extends TaskBase
	{
		/**
		 * 場面ごとのゲーム進行処理
		 */
		private void Game_mainLogic(int game_type)
		{
			switch (game_type) {
				/*	game_type no. 0 */
			case 0:
				if(opening_cnt == 0) {
					if( !m_objBlockBg.doAnime() ) {
						if(_v[66] == 1) {
							opening_cnt = 2;
						}
						else {
							m_Dialog.setItemCaption(	1, 		m_Context.getString(R.string.logic_playmode_help_title));
							m_Dialog.setItemCaption(	2, 	m_Context.getString(R.string.logic_playmode_help_message));
							m_Dialog.setItemCaption(	8,	m_Context.getString(R.string.cmn_str_ok));
							m_Dialog.doShowDialog(1);
							opening_cnt = 1;
						}
					}
				}
				else if(opening_cnt == 1){
					// Closing with the standard button (-1) or cancelling both count as having
					// seen the help. Saving _v[66] = 1 makes later games skip the dialog.
					if( m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled() ) {
						opening_cnt = 2;
						_v[66] = 1;
						save();
					}
				}
				else if(opening_cnt == 2) {
					int boLGlag = 0;
					MassOpeningAnime();
					for(int yloop = 0 ;yloop < mass_y;yloop ++) {
						for(int xloop = 0;xloop < mass_x;xloop ++) {
							if(mass_move[yloop][xloop] == 2) {
								boLGlag ++;
							}
						}
					}
					// The opening ends only when every cell has reached state 2 (settled at offset
					// 0); cells still at 0 or 1 keep the animation running.
					if(boLGlag == (mass_y * mass_x)) {
						opening_cnt = 3;
					}
				}
				else if(opening_cnt == 3) {
					press_cnt -= 12;
					release_cnt -= 12;
					if( press_cnt <= 0 ) {
						press_cnt = 0;
					}
					if( release_cnt < 0 ) {
						release_cnt = 0;
					}
					// Both counters drop 12 per frame and the opening only moves on once both are
					// 0.
					if((press_cnt == 0) && (release_cnt == 0)) opening_cnt = 4;
				}
				else {
					flag_game = 326;
					timer_cnt = GETUPTIMEMS();
					opening_cnt = 5;
					lp_mode = 1;
					key_waitcnt = 0;
					press_anime = 0;
					press_cnt = 0;
					release_cnt = 0;
					press_hit = 0;
					
					if(_v[12] == 1) {
						_v[13] = 0;
						save();
					}
				}
				break;

				/*	game_type no. 1 */
			case 1:
				flag_game |= 0x3;
				if(press_anime > 0) {
					for(int ldloop = 0;ldloop < 7;ldloop ++) {
						if(press_mass_x[ldloop] != -1) {
							// The offset rises and then falls as the count runs down, e.g. count
							// 12 gives 0, 6 gives 6 and 0 gives 0.
							revise_mass_x[press_mass_y[ldloop]][press_mass_x[ldloop]] = 6 - ABS(press_mass_count[ldloop] - 6);
							revise_mass_y[press_mass_y[ldloop]][press_mass_x[ldloop]] = 6 - ABS(press_mass_count[ldloop] - 6);
							press_mass_count[ldloop] -= 1;
							
							// At count 4 the colour steps down one stage, 17 to 16 to 15 to 0,
							// each with its own sound.
							if(press_mass_count[ldloop] == 4){
								switch(press_mass_color[ldloop]){
								
								case 15:
									c_mas[press_mass_y[ldloop]][press_mass_x[ldloop]] = 0;
									playSE(15);
									break;
									
								case 16:
									c_mas[press_mass_y[ldloop]][press_mass_x[ldloop]] = 15;
									playSE(13);
									break;
									
								case 17:
									c_mas[press_mass_y[ldloop]][press_mass_x[ldloop]] = 16;
									playSE(14);
									break;
									
								default:
									break;
								}
							}
							
							// Setting x to -1 frees one of the 7 press slots, and press_anime
							// counts the slots still in use.
							if(press_mass_count[ldloop] < 0) {
								press_anime --;
								press_mass_x[ldloop] = -1;
							}
						}
					}

					if( press_cnt > 0 ){
						press_cnt -= 1;
					}
				}

				if( m_hintEffectTime > 0 ){
					m_hintEffectTime --; 
					if( (m_hintEffectTime % 4) == 0 ){
						// Every 4th frame, 15 - value swaps the cursor cell between 0 and 15 to
						// make it blink.
						c_mas[cursol_y][cursol_x] = 15 - c_mas[cursol_y][cursol_x];
					}
					
					if( m_hintEffectTime == 0 ){
						// When the blink ends, the pen moves to the cursor cell, e.g. cursor_x 3
						// with 24 px blocks gives _v[39] + 72.
						m_posPen.x = _v[39] + (cursol_x * m_BlockSize.w);
						m_posPen.y = _v[40] + (cursol_y * m_BlockSize.h);
					}
				}
				break;

				/*	game_type no. 2 */
			case 2:
				// State 0 starts the pack and jumps straight to 2. In state 1, a GPMain result of
				// 1 leads to the hint and -1 returns to lp_mode 1 without one.
				if(_v[55] == 0) { 
					StartGP(1, m_saveProblemInfo.GetPackID(_v[58]));
					_v[55] = 2;
				}
				else if(_v[55] == 1) {
					int nRetCode = GPMain();
					if( nRetCode == 1 ){
						_v[55] = 2;
					}
					else if( nRetCode == -1 ) {
						lp_mode = 1;
					}
				}
				else if(_v[55] == 2) {
					lp_mode = 1;
					Hint();
				}
				break;

				/*	game_type no. 3 */
			case 3:
				flag_game &= ~0x103;
				flag_game |= 0x10;
				m_bWAitCnt += 2;
				int tempcnt;
				if(mass_x > mass_y) {
					tempcnt = mass_x;
				}
				else if(mass_y > mass_x) {
					tempcnt = mass_y;
				}
				else {
					// On a square board the sweep runs over rings instead of lines, e.g. mass_x 15
					// gives 8 rings.
					tempcnt = ((mass_x - 1) / 2) + 1;
				}

				// Sweep length in frames is (tempcnt + 12) * 6, e.g. 162 for tempcnt 15. The +12
				// lets the trailing waves, up to 10 lines behind the front, pass the last line.
				if(++center_cnt > ((tempcnt + 12) * 6)) {
					center_cnt = ((tempcnt + 12) * 6);
				}

				// m_bWAitCnt grows by 2 per call, so vline advances one line every 3 calls. Three
				// wave fronts 4 lines apart each lift line vpt1 toward 3 and drop the line two
				// behind back toward 0.
				if(m_bWAitCnt < ((tempcnt + 12) * 6)) {
					int vline = m_bWAitCnt / 6;
					if(mass_x > mass_y) {
						for(int loop = 0;loop < 3;loop ++) {
							int vpt1 = vline - (loop * 4);
							int vpt2 = ((vline - (loop * 4)) - 2);
							for(int yloop = 0;yloop < mass_y;yloop ++){
								if((vpt1 >= 0) && (vpt1 < mass_x)) {
									revise_mass_x[yloop][vpt1] ++;
									if(revise_mass_x[yloop][vpt1] > 3){
										revise_mass_x[yloop][vpt1] = 3;
									}
									revise_mass_y[yloop][vpt1] ++;
									if(revise_mass_y[yloop][vpt1] > 3){
										revise_mass_y[yloop][vpt1] = 3;
									}
									c_mas[yloop][vpt1] = mass_color[yloop][vpt1];
								}
								if((vpt2 >= 0) && (vpt2 < mass_x)) {
									revise_mass_x[yloop][vpt2] --;
									if(revise_mass_x[yloop][vpt2] < 0){
										revise_mass_x[yloop][vpt2] = 0;
									}
									revise_mass_y[yloop][vpt2] --;
									if(revise_mass_y[yloop][vpt2] < 0){
										revise_mass_y[yloop][vpt2] = 0;
									}
								}
							}
						}
					}
					else if(mass_x < mass_y) {
						for(int loop = 0;loop < 3;loop ++) {
							int vpt1 = vline - (loop * 4);
							int vpt2 = ((vline - (loop * 4)) - 2);
							for(int xloop = 0;xloop < mass_x;xloop ++){
								if((vpt1 >= 0) && (vpt1 < mass_y)) {
									revise_mass_x[vpt1][xloop] ++;
									if(revise_mass_x[vpt1][xloop] > 3){
										revise_mass_x[vpt1][xloop] = 3;
									}
									revise_mass_y[vpt1][xloop] ++;
									if(revise_mass_y[vpt1][xloop] > 3){
										revise_mass_y[vpt1][xloop] = 3;
									}
									c_mas[vpt1][xloop] = mass_color[vpt1][xloop];
								}
								if((vpt2 >= 0) && (vpt2 < mass_y)) {
									revise_mass_x[vpt2][xloop] --;
									if(revise_mass_x[vpt2][xloop] < 0){
										revise_mass_x[vpt2][xloop] = 0;
									}
									revise_mass_y[vpt2][xloop] --;
									if(revise_mass_y[vpt2][xloop] < 0){
										revise_mass_y[vpt2][xloop] = 0;
									}
								}
							}
						}
					}
					else {
						for(int loop = 0;loop < 3;loop ++) {
							int vpt1 = vline - (loop * 4);
							int vpt2 = ((vline - (loop * 4)) - 2);
							if((vpt1 >= 0) && (vpt1 <= (mass_x - 1) / 2)) {
								MassAnimeSquareCorner(vpt1, 1);
								if(vpt1 != ((mass_x + 1) / 2)) {
									MassAnimeSquareLine(vpt1, 1);
								}
							}
							if((vpt2 >= 0) && (vpt2 <= (mass_x - 1) / 2)) {
								MassAnimeSquareCorner(vpt2, -1);
								if(vpt2 != ((mass_x + 1) / 2)) {
									MassAnimeSquareLine(vpt2, -1);
								}
							}
						}
					}
				}
				else if(m_bWAitCnt == ((tempcnt + 12) * 6)) {
					// Clears a fixed 20x20 area whatever the board size, so both offset arrays
					// must be at least 20 by 20.
					for(int yloop = 0;yloop < 20;yloop ++) {
						for(int xloop = 0;xloop < 20;xloop ++) {
							revise_mass_x[xloop][yloop] = 0;
							revise_mass_y[xloop][yloop] = 0;
						}
					}
				}

				// _v[56] is reset here because case 14 uses it as its hold counter after the fade.
				if(m_bWAitCnt >= ((tempcnt + 12) * 6)) {
					m_bWAitCnt = ((tempcnt + 12) * 6);
					flag_game &= ~0x143;
					flag_game |= 0x8;
					lp_mode = 14;
					_v[56] = 0;
					m_bWAitCnt = 0;
				}
				break;

				/*	game_type no. 4 */
			case 4:
				m_fFadeCnt -= 0.1f;
				if(m_fFadeCnt < 0.0f) {
					m_fFadeCnt = 0.0f;
				}
				int zc = 0;
				if(h_view){
					for(int yloop = 0; yloop < mass_y;yloop ++){
						for(int xloop = 0; xloop < mass_x;xloop ++) {
							revise_mass_x[yloop][xloop] -= 6;
							// When shown, offsets fall 6 per frame to a floor of h_mas * -6, e.g.
							// -12 for h_mas 2. When hidden, they rise back to 0.
							if(revise_mass_x[yloop][xloop] < (h_mas[yloop][xloop] * -6)){
								revise_mass_x[yloop][xloop] = (h_mas[yloop][xloop] * -6);
								zc ++;
							}
							revise_mass_y[yloop][xloop] -= 6;
							if(revise_mass_y[yloop][xloop] < (h_mas[yloop][xloop] * -6)){
								revise_mass_y[yloop][xloop] = (h_mas[yloop][xloop] * -6);
							}
						}
					}
				}
				else{
					for(int yloop = 0; yloop < mass_y;yloop ++){
						for(int xloop = 0; xloop < mass_x;xloop ++) {
							revise_mass_x[yloop][xloop] += 6;
							if(revise_mass_x[yloop][xloop] > 0){
								revise_mass_x[yloop][xloop] = 0;
								zc ++;
							}
							revise_mass_y[yloop][xloop] += 6;
							if(revise_mass_y[yloop][xloop] > 0){
								revise_mass_y[yloop][xloop] = 0;
							}
						}
					}
				}
				break;

				/*	game_type no. 14 */
			case 14:
				m_fFadeCnt += 0.1f;
				// 0.1f steps do not sum exactly to 1.0, so the test is >= and the value is
				// clamped. After that, the fade holds 21 more frames before the layout changes.
				if(m_fFadeCnt >= 1.0f) {
					m_fFadeCnt = 1.0f;
					_v[56] ++;
					if(_v[56] > 20) {
						_v[56] = 0;
						if (m_bSize15Over) {
							m_BlockSize.w = 15;
							m_BlockSize.h = 15;
							// Centres the board horizontally and 30 px above centre, e.g. 10
							// columns of 24 px start 120 px left of getDrawPosX(0).
							cent_rc.x = getDrawPosX(0) - (m_BlockSize.w * mass_x / 2);
							cent_rc.y = getDrawPosY(0) - (m_BlockSize.h * mass_y / 2) - 30;
						} else {
							m_BlockSize.w = 24;
							m_BlockSize.h = 24;
							cent_rc.x = getDrawPosX(0) - (m_BlockSize.w * mass_x / 2);
							cent_rc.y = getDrawPosY(0) - (m_BlockSize.h * mass_y / 2) - 30;
						}
						lp_mode = 4;

						stopAllSound();
						playBGM(3);
					}
				}
				break;

			default:
				/* NONE */
				break;
			}
		}

		/**
		 * マスのふりわけをするぞ.
		 */
		private void MassOpeningAnime()
		{
			for(int yloop = 0;yloop < mass_y;yloop ++) {
				for(int xloop = 0;xloop < mass_x;xloop ++) {
					if(mass_move[yloop][xloop] == 0) {
						if(yloop == 0) {
							if(xloop != 0) {
								// Row 0 cascades left to right and other rows wait on the cell
								// above. A cell starts moving once its neighbour's offset exceeds
								// its own by more than 4 cells of 23 px (92 px).
								if((cent_rc.x + ((xloop - 1) * 23) + revise_mass_x[yloop][xloop - 1]) > (cent_rc.x + ((xloop + 3) * 23) + revise_mass_x[yloop][xloop])) {
									mass_move[yloop][xloop] = 1;
								}
							}
						}
						else {
							if((cent_rc.y + ((yloop - 1) * 23) + revise_mass_y[yloop - 1][xloop]) > (cent_rc.y + ((yloop + 3) * 23) + revise_mass_y[yloop][xloop])) {
								mass_move[yloop][xloop] = 1;
							}
						}
					}
					if(mass_move[yloop][xloop] == 1) {
						MassAddPos(yloop, xloop);
					}
				}
			}
		}

		/**
		 * マスの座標変更.
		 */
		private void MassAddPos(int y,int x)
		{
			// Offsets are negative and climb toward 0 with clamping. A cell is marked settled (2)
			// only when both axes have reached exactly 0.
			revise_mass_x[y][x] += get_rand(6) + 24;
			if(revise_mass_x[y][x] > 0) {
				revise_mass_x[y][x] = 0;
			}
			revise_mass_y[y][x] += get_rand(10) + 20;
			if(revise_mass_y[y][x] > 0) {
				revise_mass_y[y][x] = 0;
			}
			if((revise_mass_x[y][x] == 0) && (revise_mass_y[y][x] == 0)) {
				mass_move[y][x] = 2;
			}
		}

		/**
		 * 四隅のマスのアニメ.
		 * @param	line
		 * @param	add
		 */
		private void MassAnimeSquareCorner(int line,int add)
		{
			// In an odd square the centre ring has a single cell where all four corners coincide,
			// so it is changed once instead of four times.
			if((line == (mass_x - 1) / 2) && ((mass_x % 2) != 0)) {
				revise_mass_x[line][line] += add;
				if(revise_mass_x[line][line] > 3) {
					revise_mass_x[line][line] = 3;
				}
				else if(revise_mass_x[line][line] < 0) {
					revise_mass_x[line][line] = 0;
				}
				revise_mass_y[line][line] += add;
				if(revise_mass_y[line][line] > 3) {
					revise_mass_y[line][line] = 3;
				}
				else if(revise_mass_y[line][line] < 0) {
					revise_mass_y[line][line] = 0;
				}
				c_mas[line][line] =  mass_color[line][line];
			}
			else {
				revise_mass_x[line][line] += add;
				if(revise_mass_x[line][line] > 3) {
					revise_mass_x[line][line] = 3;
				}
				else if(revise_mass_x[line][line] < 0) {
					revise_mass_x[line][line] = 0;
				}
				revise_mass_y[line][line] += add;
				if(revise_mass_y[line][line] > 3) {
					revise_mass_y[line][line] = 3;
				}
				else if(revise_mass_y[line][line] < 0) {
					revise_mass_y[line][line] = 0;
				}
				revise_mass_x[line][(mass_x - 1) - line] += add;
				if(revise_mass_x[line][(mass_x - 1) - line] > 3) {
					revise_mass_x[line][(mass_x - 1) - line] = 3;
				}
				else if(revise_mass_x[line][(mass_x - 1) - line] < 0) {
					revise_mass_x[line][(mass_x - 1) - line] = 0;
				}
				revise_mass_y[line][(mass_x - 1) - line] += add;
				if(revise_mass_y[line][(mass_x - 1) - line] > 3) {
					revise_mass_y[line][(mass_x - 1) - line] = 3;
				}
				else if(revise_mass_y[line][(mass_x - 1) - line] < 0) {
					revise_mass_y[line][(mass_x - 1) - line] = 0;
				}
				revise_mass_x[(mass_y - 1) - line][line] += add;
				if(revise_mass_x[(mass_y - 1) - line][line] > 3) {
					revise_mass_x[(mass_y - 1) - line][line] = 3;
				}
				else if(revise_mass_x[(mass_y - 1) - line][line] < 0) {
					revise_mass_x[(mass_y - 1) - line][line] = 0;
				}
				revise_mass_y[(mass_y - 1) - line][line] += add;
				if(revise_mass_y[(mass_y - 1) - line][line] > 3) {
					revise_mass_y[(mass_y - 1) - line][line] = 3;
				}
				else if(revise_mass_y[(mass_y - 1) - line][line] < 0) {
					revise_mass_y[(mass_y - 1) - line][line] = 0;
				}
				revise_mass_x[(mass_y - 1) - line][(mass_x - 1) - line] += add;
				if(revise_mass_x[(mass_y - 1) - line][(mass_x - 1) - line] > 3) {
					revise_mass_x[(mass_y - 1) - line][(mass_x - 1) - line] = 3;
				}
				else if(revise_mass_x[(mass_y - 1) - line][(mass_x - 1) - line] < 0) {
					revise_mass_x[(mass_y - 1) - line][(mass_x - 1) - line] = 0;
				}
				revise_mass_y[(mass_y - 1) - line][(mass_x - 1) - line] += add;
				if(revise_mass_y[(mass_y - 1) - line][(mass_x - 1) - line] > 3) {
					revise_mass_y[(mass_y - 1) - line][(mass_x - 1) - line] = 3;
				}
				else if(revise_mass_y[(mass_y - 1) - line][(mass_x - 1) - line] < 0) {
					revise_mass_y[(mass_y - 1) - line][(mass_x - 1) - line] = 0;
				}

				c_mas[line][line] = mass_color[line][line];
				c_mas[line][(mass_x - 1) - line] = mass_color[line][(mass_x - 1) - line];
				c_mas[(mass_y - 1) - line][line] = mass_color[(mass_y - 1) - line][line];
				c_mas[(mass_y - 1) - line][(mass_x - 1) - line] = mass_color[(mass_y - 1) - line][(mass_x - 1) - line];
			}
		}
	
	};

	private static int   center_cnt				;
	private static Point m_posPen				;
	private static int   press_mass_count[]		;
	private static int   press_mass_color[]		;
	private static int   press_mass_x[]			;
	private static int   press_mass_y[]			;
	private static int flag_game				;
	private static int cursol_x					;
	private static int cursol_y					;
	private static int opening_cnt				;
	private static int timer_cnt				;
	private static int key_waitcnt				;
	private static int press_anime				;
	private static int mass_x					;
	private static int mass_y					;
	private static int lp_mode					;
	private static boolean h_view				;
	private static int press_cnt		;
	private static int release_cnt		;
	private static int press_hit		;
	private static float m_fFadeCnt		;
	private static int m_bWAitCnt		;
	private static int m_hintEffectTime	;
	public static int[] _v				= new int[100];
	public static boolean m_bSize15Over	= false;

	private static int[][] c_mas			;
	private static int[][] h_mas			;
	private static int[][] mass_color		;
	private static int[][] mass_move		;

	private static Rectangle cent_rc 		;

	private static int[][] revise_mass_x		;
	private static int[][] revise_mass_y		;

	private static Size m_BlockSize 		;

	private static SaveProblemInfo m_saveProblemInfo;
}

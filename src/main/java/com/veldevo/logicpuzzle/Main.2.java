package com.veldevo.logicpuzzle;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsSound;
import com.veldevo.BsSDK.Rectangle;

// Table of texture source rectangles and the static state used for images, sounds, options,
// authentication, network, ranking and news.
final class Main
	extends BsCanvas
{
//	---------------------------------------------------------
//	変数
//	---------------------------------------------------------
	public static final Rectangle TextureInfo[] = {
/*トゥーンObject */
		new Rectangle( 1, 1, 136,102),	//66	PALLET 0
		new Rectangle( 1, 105, 136,102),	//67	PALLET 1
		new Rectangle( 1, 209, 136,102),	//68	PALLET 2
		new Rectangle( 139, 1, 136,102),	//69	PALLET 3
		new Rectangle( 139, 105, 136,102),	//70	PALLET 4
		new Rectangle( 139, 209, 136,102),	//71	PALLET 5
		new Rectangle( 277, 1, 136,102),	//72	PALLET 6
		new Rectangle( 277, 105, 136,102),	//73	PALLET 7
		new Rectangle( 277, 209, 136,102),	//74	PALLET 8
		new Rectangle(   1, 405,   1,480),	//    	点線
		new Rectangle( 383, 459,480,  1),	//    	点線

/* 最初のモードセレクト表示用 */
		new Rectangle( 415,   1, 30, 30),	//0     大きさ:30x30 (MiniIcon) = 10個
		new Rectangle( 447,   1, 30, 30),	//1
		new Rectangle( 479,   1, 30, 30),	//2
		new Rectangle( 511,   1, 30, 30),	//3
		new Rectangle( 543,   1, 30, 30),	//4
		new Rectangle( 575,   1, 30, 30),	//5
		new Rectangle( 607,   1, 30, 30),	//6
		new Rectangle( 639,   1, 30, 30),	//7
		new Rectangle( 671,   1, 26, 26),	//8 mini
		new Rectangle( 699,   1, 24, 24),	//9 mini

		new Rectangle( 725,   1, 12, 30),	//点線
		new Rectangle(   9, 405, 36, 56),	//23    大きさ:36x56 (MiniIconPara) = 10個
		new Rectangle(  47, 405, 36, 56),	//24
		new Rectangle(  85, 405, 36, 56),	//25
		new Rectangle( 123, 405, 36, 56),	//26
		new Rectangle( 161, 405, 36, 56),	//27
		new Rectangle( 282, 585, 36, 56),	//28
		new Rectangle( 320, 585, 36, 56),	//29
		new Rectangle( 358, 585, 36, 56),	//30
		new Rectangle( 396, 585, 36, 56),	//31
		new Rectangle( 434, 585, 36, 56),	//32

		new Rectangle(   9, 469,270, 56),	//タイトル モードセレクト ゲーム
		new Rectangle( 281, 469,522, 56),	//タイトル モードセレクト Net

		new Rectangle(  10,	585, 270,  56),	//33
		new Rectangle(  9,	527, 492,  56),	//34

		new Rectangle( 415,  33,480, 74),	//35 グローバル問題集画像
		
		new Rectangle( 693, 109, 30, 30),	//36 サービス終了Icon 

/* 問題作成 */
		new Rectangle( 415, 139, 30, 30),	//0     大きさ:30x30
		new Rectangle( 447, 139, 30, 30),	//1
		new Rectangle( 479, 139, 30, 30),	//2
		new Rectangle( 511, 139, 30, 30),	//3
		new Rectangle( 543, 139, 30, 30),	//4
		new Rectangle( 575, 139, 30, 30),	//5
		new Rectangle( 607, 139, 30, 30),	//6
		new Rectangle( 639, 139, 30, 30),	//7
		new Rectangle( 671, 141, 30, 30),	//8 mini
		new Rectangle( 703, 141, 30, 30),	//9 mini
		new Rectangle( 735, 141, 30, 30),	//10 mini
		new Rectangle( 767, 141, 30, 30),	//11 mini
		new Rectangle( 799, 141, 30, 30),	//12 mini
		new Rectangle( 831, 141, 30, 30),	//13 mini
		new Rectangle( 863, 141, 30, 30),	//14 mini
//白黒Icon
		new Rectangle( 821, 897, 30, 30),
		new Rectangle( 853, 897, 30, 30),
		new Rectangle( 885, 897, 30, 30),
		new Rectangle( 917, 897, 30, 30),
		new Rectangle( 949, 897, 30, 30),

		new Rectangle( 725, 109, 30, 30),

		new Rectangle( 415, 171, 30, 30),
		new Rectangle( 447, 171, 30, 30),
		new Rectangle( 479, 171, 30, 30),
		new Rectangle( 511, 171, 30, 30),
		new Rectangle( 543, 171, 30, 30),
		new Rectangle( 575, 171, 30, 30),
		new Rectangle( 607, 171, 30, 30),
		new Rectangle( 639, 171, 30, 30),
		new Rectangle( 671, 173, 30, 30),	//8 mini
		new Rectangle( 703, 173, 30, 30),	//9 mini
		new Rectangle( 735, 173, 30, 30),	//10 mini
		new Rectangle( 767, 173, 30, 30),	//11 mini
		new Rectangle( 799, 173, 30, 30),	//12 mini
		new Rectangle( 831, 173, 30, 30),	//13 mini
		new Rectangle( 863, 173, 30, 30),	//14 mini

		new Rectangle( 821, 929, 30, 30),
		new Rectangle( 853, 929, 30, 30),
		new Rectangle( 885, 929, 30, 30),
		new Rectangle( 917, 929, 30, 30),
		new Rectangle( 949, 929, 30, 30),

		new Rectangle( 757, 109, 30, 30),

		new Rectangle( 415, 203, 30, 30),
		new Rectangle( 447, 203, 30, 30),
		new Rectangle( 479, 203, 30, 30),
		new Rectangle( 511, 203, 30, 30),
		new Rectangle( 543, 203, 30, 30),
		new Rectangle( 575, 203, 30, 30),
		new Rectangle( 607, 203, 30, 30),
		new Rectangle( 639, 203, 30, 30),
		new Rectangle( 671, 205, 30, 30),	//8 mini
		new Rectangle( 703, 205, 30, 30),	//9 mini
		new Rectangle( 735, 205, 30, 30),	//10 mini
		new Rectangle( 767, 205, 30, 30),	//11 mini
		new Rectangle( 799, 205, 30, 30),	//12 mini
		new Rectangle( 831, 205, 30, 30),	//13 mini
		new Rectangle( 863, 205, 30, 30),	//14 mini

		new Rectangle( 821, 961, 30, 30),
		new Rectangle( 853, 961, 30, 30),
		new Rectangle( 885, 961, 30, 30),
		new Rectangle( 917, 961, 30, 30),
		new Rectangle( 949, 961, 30, 30),

		new Rectangle( 789, 109, 30, 30),

		new Rectangle( 415, 235, 30, 30),
		new Rectangle( 447, 235, 30, 30),
		new Rectangle( 479, 235, 30, 30),
		new Rectangle( 511, 235, 30, 30),
		new Rectangle( 543, 235, 30, 30),
		new Rectangle( 575, 235, 30, 30),
		new Rectangle( 607, 235, 30, 30),
		new Rectangle( 639, 235, 30, 30),
		new Rectangle( 671, 237, 30, 30),	//8 mini
		new Rectangle( 703, 237, 30, 30),	//9 mini
		new Rectangle( 735, 237, 30, 30),	//10 mini
		new Rectangle( 767, 237, 30, 30),	//11 mini
		new Rectangle( 799, 237, 30, 30),	//12 mini
		new Rectangle( 831, 237, 30, 30),	//13 mini
		new Rectangle( 863, 237, 30, 30),	//14 mini

		new Rectangle( 821, 993, 30, 30),
		new Rectangle( 853, 993, 30, 30),
		new Rectangle( 885, 993, 30, 30),
		new Rectangle( 917, 993, 30, 30),
		new Rectangle( 949, 993, 30, 30),


/* 問題作成 */
		new Rectangle( 415, 267, 30, 30),	//0     大きさ:30x30
		new Rectangle( 447, 267, 30, 30),	//1
		new Rectangle( 479, 267, 30, 30),	//2
		new Rectangle( 511, 267, 30, 30),	//3
		new Rectangle( 543, 267, 30, 30),	//4
		new Rectangle( 575, 267, 30, 30),	//5
		new Rectangle( 607, 267, 30, 30),	//6
		new Rectangle( 639, 267, 30, 30),	//7
		new Rectangle( 671, 269, 30, 30),	//8 mini
		new Rectangle( 703, 269, 30, 30),	//9 mini
		new Rectangle( 735, 269, 30, 30),	//10 mini
		new Rectangle( 767, 269, 30, 30),	//11 mini
		new Rectangle( 799, 269, 30, 30),	//12 mini
		new Rectangle( 831, 269, 30, 30),	//13 mini
		new Rectangle( 863, 269, 30, 30),	//14 mini

		new Rectangle( 415, 299, 30, 30),	//0     大きさ:30x30
		new Rectangle( 447, 299, 30, 30),	//1
		new Rectangle( 479, 299, 30, 30),	//2
		new Rectangle( 511, 299, 30, 30),	//3
		new Rectangle( 543, 299, 30, 30),	//4
		new Rectangle( 575, 299, 30, 30),	//5
		new Rectangle( 607, 299, 30, 30),	//6
		new Rectangle( 639, 299, 30, 30),	//7
		new Rectangle( 671, 301, 30, 30),	//8 mini
		new Rectangle( 703, 301, 30, 30),	//9 mini
		new Rectangle( 735, 301, 30, 30),	//10 mini
		new Rectangle( 767, 301, 30, 30),	//11 mini
		new Rectangle( 799, 301, 30, 30),	//12 mini
		new Rectangle( 831, 301, 30, 30),	//13 mini
		new Rectangle( 863, 301, 30, 30),	//14 mini


		new Rectangle(  10, 647,160,160),	//35	完成カップ
		new Rectangle( 172, 647,160,160),	//36
		new Rectangle( 334, 647,160,160),	//37
		new Rectangle( 496, 655,160,160),	//38
		new Rectangle( 658, 655,160,160),	//39

		new Rectangle( 383, 333,388, 98),	//35    タイトルロゴ
		new Rectangle( 343, 313, 30, 52),	//カーソル関係
		new Rectangle( 772, 591, 30, 42),	//明示：プレイ
		new Rectangle(   1, 887, 88,112),	//ミニゲーム Hint
		new Rectangle(   1, 313,112, 90),	//A
		new Rectangle( 115, 313,112, 90),	//B
		new Rectangle(  91, 873, 88,112),	//ミニゲーム Fast
		new Rectangle( 181, 901, 88,112),	//ミニゲーム EZ
		new Rectangle( 229, 313,112, 90),	//C
		new Rectangle( 193, 809,112, 90),	//Start
		new Rectangle( 271, 901, 88,112),	//ミニゲーム Max

		new Rectangle(   4, 405,  3,480),	//縦点線

		new Rectangle( 383, 462,480,  3),	//横点線

		new Rectangle( 767, 817,204, 78),	//吹き出し

		new Rectangle( 199, 405, 90, 62),	//moji_000 ボタン
		new Rectangle( 291, 405, 90, 62),	//moji_000 ボタン
		new Rectangle( 101, 809, 90, 62),	//moji_000 ボタン
		new Rectangle(   9, 809, 90, 62),	//moji_000 ボタン
		new Rectangle( 503, 527, 90, 62),	//moji_000 ボタン
		new Rectangle( 595, 527, 90, 62),	//moji_000 ボタン
		new Rectangle( 687, 527, 90, 62),	//moji_000 ボタン

		new Rectangle( 496, 591, 90, 62),	//moji_000 ボタン
		new Rectangle( 588, 591, 90, 62),	//moji_000 ボタン
		new Rectangle( 680, 591, 90, 62),	//moji_000 ボタン

		new Rectangle( 361, 883, 90, 62),	//moji_000 ボタン
		new Rectangle( 361, 947, 90, 62),	//moji_000 ボタン
		new Rectangle( 389, 809, 80, 72),	//Num3
		new Rectangle( 471, 817, 72, 82),	//Mode 英字
		new Rectangle( 545, 817, 72, 82),	//Mode 英字
		new Rectangle( 307, 809, 80, 72),	//Num5
		new Rectangle( 535, 901, 80, 72),	//Num10
		new Rectangle( 619, 817, 72, 82),	//Mode 英字
		new Rectangle( 693, 817, 72, 82),	//Mode 英字
		new Rectangle( 453, 901, 80, 72),	//Num15

		new Rectangle( 897,   1, 80, 80),	//moji 青タッチ
		new Rectangle( 897,  83, 80, 80),	//moji 青タッチ
		new Rectangle( 895, 165, 80, 80),	//moji 青タッチ
		new Rectangle( 895, 247, 80, 80),	//moji 青タッチ
		new Rectangle( 773, 333, 80, 80),	//moji 青タッチ
		new Rectangle( 855, 333, 80, 80),	//moji 青タッチ
		new Rectangle( 805, 467, 80, 80),	//moji 青タッチ
		new Rectangle( 887, 415, 80, 80),	//moji 青タッチ
		new Rectangle( 804, 549, 80, 80),	//moji 青タッチ
		new Rectangle( 887, 497, 80, 80),	//moji 青タッチ
		new Rectangle( 820, 631, 80, 80),	//moji 青タッチ
		new Rectangle( 902, 579, 80, 80),	//moji 青タッチ

		new Rectangle( 820, 713, 72, 54),	//A
		new Rectangle( 894, 713, 72, 54),	//B

		new Rectangle( 383, 433,460, 24),	//DPY1-COLOR

		new Rectangle( 415, 109, 28, 28),	//moji 白カード
		new Rectangle( 445, 109,  6, 24),	//moji
		new Rectangle( 453, 109, 22, 28),	//moji
		new Rectangle( 477, 109, 22, 28),	//moji
		new Rectangle( 501, 109, 22, 28),	//moji
		new Rectangle( 525, 109, 22, 28),	//moji
		new Rectangle( 549, 109, 22, 28),	//moji
		new Rectangle( 573, 109, 22, 28),	//moji
		new Rectangle( 597, 109, 22, 28),	//moji
		new Rectangle( 621, 109, 22, 28),	//moji
		new Rectangle( 645, 109, 22, 28),	//moji
		new Rectangle( 669, 109, 22, 28),	//moji

		new Rectangle( 617, 901,100, 68),	//情報  アニメ

		new Rectangle( 719, 901,100, 68),	//情報  制限時間

		new Rectangle( 483, 17,132, 18),	//DPY1-COLOR

		new Rectangle( 1, 126,340, 60),	//題名
		new Rectangle( 1, 188,340, 60),	//題名

		new Rectangle( 1, 674,400, 200),	//パズル枠
		
		/* フォント関係 */
		new Rectangle(   1, 488,120, 61),	//Hint
		new Rectangle( 123, 488,120, 61),	//Easy
		new Rectangle( 245, 488, 96, 61),	//Easy
		new Rectangle( 343, 488, 96, 61),	//Easy

		new Rectangle( 0,   0,   0,   0),	//A
		new Rectangle( 0,   0,   0,   0),	//A
		new Rectangle( 0,   0,   0,   0),	//A
		new Rectangle( 0,   0,   0,   0),	//A
		
		new Rectangle(   1, 63,480, 61),	//フォント
		new Rectangle(   1,  1,480, 60),
		new Rectangle(   1,390,322, 36),	//フォントワード
		new Rectangle(   1,428, 28, 28),	//数字 0
		new Rectangle(  31,428, 28, 28),	//数字 1
		new Rectangle(  61,428, 28, 28),
		new Rectangle(  91,428, 28, 28),
		new Rectangle(   1,458,480, 28),	//フォントワード
		new Rectangle(   1,250,424,138),	//ハイスコア
		new Rectangle( 121,428, 28, 28),
		new Rectangle( 151,428, 28, 28),
		new Rectangle( 181,428, 28, 28),
		new Rectangle( 211,428, 28, 28),
		new Rectangle( 241,428, 28, 28),

		new Rectangle( 483,  1, 34, 14),	//タッチ
		new Rectangle( 659,  1,  6, 14),	//ダ
		new Rectangle( 519,  1, 12, 14),	//キ
		new Rectangle( 533,  1, 12, 14),	//シ
		new Rectangle( 547,  1, 12, 14),	//テ
		new Rectangle( 561,  1, 12, 14),	//メ
		new Rectangle( 575,  1, 12, 14),	//ダ
		new Rectangle( 589,  1, 12, 14),	//メ
		new Rectangle( 603,  1, 12, 14),	//下
		new Rectangle( 617,  1, 12, 14),	//下
		new Rectangle( 631,  1, 12, 14),	//ヨ
		new Rectangle( 645,  1, 12, 14),

		new Rectangle(   1,  1,134, 70),	//Normal	フォントワード
		new Rectangle( 137,  1,134, 70),	//Extra		フォントワード
		new Rectangle( 353, 73,294, 70),	//スコア:
		new Rectangle( 353,145,294, 70),	//ハイスコア:
		new Rectangle( 273,  1, 70, 70),	//大きいSわ
		new Rectangle( 345,  1, 70, 70),	//通常
		new Rectangle( 417,  1, 70, 70),	//大きいわ
		new Rectangle( 489,  1, 70, 70),	//大きいわ
		new Rectangle(   1, 73,350, 70),	//タイムアタック
		new Rectangle(   1,145,350, 70),	//ハイスコアタック

		new Rectangle(   1, 311,480, 30),
		new Rectangle(   1, 343,416,  2),
		new Rectangle( 561,  1, 22, 26),	//ヘルプ1
		new Rectangle( 585,  1, 22, 26),	//ヘルプ2
		new Rectangle( 609,  1, 22, 26),	//ヘルプ3
		new Rectangle( 633,  1, 22, 26),
		new Rectangle( 657,  1, 22, 26),
		new Rectangle( 681,  1, 22, 26),
		new Rectangle( 705,  1, 22, 26),
		new Rectangle( 729,  1, 22, 26),
		new Rectangle( 753,  1, 22, 26),
		new Rectangle( 777,  1, 22, 26),
		new Rectangle( 801,  1, 76, 26),
		new Rectangle( 879,  1, 74, 26),
		new Rectangle( 561, 29, 74, 26),
		new Rectangle( 637, 29, 44, 26),
		new Rectangle( 683, 29, 56, 26),
		new Rectangle( 741, 29, 76, 26),
		new Rectangle( 819, 29, 27, 26),
		new Rectangle( 848, 29, 27, 26),
		new Rectangle( 649, 57, 98, 26),
		new Rectangle( 955,  1, 52, 26),
		new Rectangle( 749, 57, 50, 26),
		new Rectangle( 877, 29, 97, 26),
		new Rectangle( 801, 57, 50, 26),
		new Rectangle( 853, 57, 98, 26),
		new Rectangle( 976, 29,  8, 26),
		new Rectangle( 953, 57, 16, 26),
		new Rectangle( 986, 29, 22, 26),
		new Rectangle( 649, 85, 92, 26),
		new Rectangle( 971, 57, 52, 26),
		new Rectangle( 743, 85, 74, 26),
		
		new Rectangle( 819, 85, 52, 26),
		new Rectangle( 873, 85,148, 26),
		new Rectangle( 649,113,196, 26),
		new Rectangle( 847,113, 74, 26),
		new Rectangle( 649,141, 42, 26),
		new Rectangle( 923,113, 26, 26),
		new Rectangle( 693,141, 98, 26),
		new Rectangle( 793,141, 51, 26),
		new Rectangle( 846,141, 72, 26),
		new Rectangle( 649,169, 50, 26),
		new Rectangle( 701,169, 74, 26),
		new Rectangle( 777,169,145, 26),
		new Rectangle( 649,197,360, 26),
		new Rectangle( 880,225, 56, 26),
		new Rectangle( 938,225, 52, 26),
		new Rectangle( 777,331, 22, 26),
		new Rectangle( 821,365,122, 26),
		new Rectangle( 785,365, 34, 26),
		new Rectangle( 815,393, 50, 26),
		new Rectangle( 691,567,196, 26),
		
		new Rectangle( 939,335, 26, 26),
		new Rectangle( 693,595,150, 26),
		new Rectangle( 693,623,150, 26),
		new Rectangle( 867,393, 76, 26),
		new Rectangle( 691,539,196, 26),
		new Rectangle( 911,335, 26, 26),
		new Rectangle( 835,421, 26, 26),
		new Rectangle( 807,421, 26, 26),
		

		new Rectangle(   1,217,372, 92),	//おまけテーマ
		new Rectangle( 375,217, 24, 30),
		new Rectangle( 401,217, 24, 30),
		new Rectangle( 427,217, 24, 30),
		new Rectangle( 453,217, 24, 30),
		new Rectangle( 479,217, 24, 30),
		new Rectangle( 505,217, 24, 30),
		new Rectangle( 531,217, 24, 30),
		new Rectangle( 557,217, 24, 30),
		new Rectangle( 583,217, 24, 30),
		new Rectangle( 609,217, 24, 30),
		new Rectangle( 375,249,243, 30),	//おまけテーマ
		new Rectangle( 635,225,243, 30),	//おまけテーマ
		new Rectangle( 620,257,184, 30),
		new Rectangle( 806,257,122, 30),
		new Rectangle( 731,651,148, 30),
		new Rectangle( 930,257, 30, 30),	//新着マーク
		
		new Rectangle(   1,347,480, 30),
		new Rectangle( 375,281, 10, 10),
		new Rectangle( 387,281, 10, 10),
		new Rectangle( 399,281, 10, 10),
		new Rectangle( 411,281, 10, 10),
		new Rectangle( 423,281, 10, 10),
		new Rectangle( 435,281, 10, 10),
		new Rectangle( 447,281, 10, 10),
		new Rectangle( 459,281, 10, 10),
		new Rectangle( 471,281, 10, 10),
		new Rectangle( 483,281, 10, 10),
		new Rectangle( 495,281, 10, 10),
		new Rectangle( 507,281, 10, 10),
		new Rectangle( 519,281, 10, 10),
		new Rectangle( 531,281, 10, 10),
		new Rectangle( 543,281, 10, 10),
		new Rectangle( 657,289,112, 40),
		new Rectangle( 771,289,112, 40),
		new Rectangle( 885,289,112, 40),
		
		new Rectangle(   1,379,480, 74),
		new Rectangle(   1, 513,150,150),	//農業サポーター
		new Rectangle( 153, 513,150,150),
		
		new Rectangle( 483,293, 82, 34),	//ミッション
		new Rectangle( 483,329, 34, 82),
		new Rectangle( 519,329, 34, 82),
		new Rectangle( 483,413, 82, 34),
		new Rectangle( 567,413, 44, 82),
		new Rectangle( 613,413, 44, 82),
		new Rectangle( 659,387, 44, 82),
		new Rectangle( 705,387, 44, 82),
		new Rectangle( 683,331, 92, 26),
		new Rectangle( 1, 665,304,  1),
		new Rectangle( 1, 669,108,182),	//メニュー

		new Rectangle( 111,669,108,182),
		new Rectangle( 221,669,108,182),
		new Rectangle( 801,331,108, 32),
		new Rectangle( 305,513,384, 50),
		new Rectangle( 305,565,384, 50),
		new Rectangle( 307,617,384, 50),

		new Rectangle( 683,359,100, 26),
		new Rectangle(   1,853,198, 32),
		new Rectangle(   1,887,198, 32),
		new Rectangle(   1,921,198, 32),
		new Rectangle(   1,955,198, 32),
		new Rectangle(   1,989,198, 32),

		new Rectangle( 201,853,198, 32),
		new Rectangle( 201,887,198, 32),
		new Rectangle( 201,921,198, 32),
		new Rectangle( 201,955,198, 32),
		new Rectangle( 201,989,198, 32),

		new Rectangle( 331,669,198, 32),
		new Rectangle( 331,703,198, 32),
		new Rectangle( 331,737,198, 32),
		new Rectangle( 331,771,198, 32),
		new Rectangle( 331,805,198, 32),

		new Rectangle( 531,669,198, 32),
		new Rectangle( 951,113, 62, 62),
		new Rectangle( 1,477,354,  2),

		new Rectangle( 531,703,170, 34),	//選択肢1
		new Rectangle( 531,739,170, 34),	//選択肢2
		new Rectangle( 531,775,202, 34),	//選択肢３
		
		new Rectangle( 759,393, 54, 26),	//選択肢３
		new Rectangle( 751,421, 26, 62),	//選択肢３
		new Rectangle( 779,421, 26, 62),	//選択肢３
		
		new Rectangle( 889,557, 92, 26),	//ギフト
		new Rectangle( 845,595, 26, 26),	//ギフト
		new Rectangle( 889,585, 98, 26),	//選択肢３
		new Rectangle( 873,613,48, 26),	//選択肢３
		new Rectangle( 923,613,48, 26),	//選択肢３
		new Rectangle( 881,641,48, 26),	//選択肢３
		
		new Rectangle( 731,683, 134, 50),	//季節画像
		new Rectangle( 867,683, 134, 50),	//季節画像
		
		new Rectangle( 1005,225, 18,250),	//おまけテーマスクロールバー
		
		new Rectangle( 703,735, 194, 26),	//おまけテーマ数
		new Rectangle( 899,735,  98, 26),	//おまけテーマサイズ


		new Rectangle( 1, 455, 34, 20),		// 64
		new Rectangle( 37, 455, 18, 20),	// 65
		new Rectangle( 57, 455, 18, 20),	// 66
		new Rectangle( 77, 455, 18, 20),	// 67
		new Rectangle( 97, 455, 18, 20),	// 68
		new Rectangle( 117, 455, 18, 20),	// 69
		new Rectangle( 137, 455, 18, 20),	// 70
		new Rectangle( 157, 455, 18, 20),	// 71
		new Rectangle( 177, 455, 18, 20),	// 72
		new Rectangle( 197, 455, 18, 20),	// 73
		new Rectangle( 217, 455, 18, 20),	// 74

		new Rectangle( 401, 839,108,182),	//メニュー

		new Rectangle( 555,329, 44, 82),
		new Rectangle( 601,329, 44, 82),
		new Rectangle( 946,363, 42, 26),	//ミッション ScrollBar　
		new Rectangle( 920,141, 18, 18),	//soushinanime 
		new Rectangle( 863,421,90, 28),

		new Rectangle( 735,763, 120, 32),	//送信Icon
		
		new Rectangle( 1,551,86,61),	//contribution
		new Rectangle( 89,551,86,61),	//mission icon
		new Rectangle( 177,551,86,61),	//mission count
		new Rectangle( 265,551,86,61),	//rankinged
		new Rectangle( 353,551,86,61),	//best medal
		new Rectangle( 441,551,86,61),	//rarity
		
		new Rectangle( 1,614,28,28),	//rarity
		new Rectangle( 31,614,28,28),	//mission icon
		new Rectangle( 61,614,28,28),	//mission count
		new Rectangle( 91,614,28,28),	//rankinged
		new Rectangle( 121,614,28,28),	//best medal
		new Rectangle( 151,614,28,28),	//rarity
		new Rectangle( 181,614,28,28),	//mission icon
		new Rectangle( 211,614,28,28),	//mission count
		new Rectangle( 241,614,28,28),	//rankinged
		
		new Rectangle( 271,614,28,28),	//best medal
		new Rectangle( 301,614,28,28),	//rarity
		new Rectangle( 331,614,28,28),	//rarity
		new Rectangle( 361,614,28,28),
		new Rectangle( 391,614,28,28),
		new Rectangle( 421,614,28,28),
		
		new Rectangle( 1,   644,28,28),	//rarity
		new Rectangle( 31,  644,28,28),	//mission icon
		new Rectangle( 61,  644,28,28),	//mission count
		new Rectangle( 91,  644,28,28),	//rankinged
		new Rectangle( 121, 644,28,28),	//best medal
		new Rectangle( 151, 644,28,28),	//rarity
		new Rectangle( 181, 644,28,28),	//rarity
		new Rectangle( 211, 644,28,28),	//enter
		new Rectangle( 241, 644,28,28),	//rarity
		new Rectangle( 271, 644,28,28),
	};

	/**
	 * Seven slots, indices 0 to 6, each null until an image is stored. Drawing from an unfilled
	 * slot would pass a null reference.
	 */
	private static BsImage image[] = new BsImage[7];

	/**
	 * Sixteen slots, indices 0 to 15, each null until a sound is stored. Together with the -1
	 * marker set below, this gives sndidx 17 meaningful values.
	 */
	private static BsSound	sound[] = new BsSound[16];

	/**
	 * Public, unlike the rest of this state, so any class in the program can read and overwrite
	 * these slots directly. Each slot's meaning comes only from its Const index, so two constants
	 * with the same value would share one slot.
	 */
	public static int[] _v;			//_v[n]のn= Const変数参照

	/**
	 * Only two entries, indices 0 and 1. Unlike _v, it is private, so only this class reads or
	 * writes it.
	 */
	private static long[]	_l;			//long_l[n]のn= Const変数参照

	private static byte[] paletteTable;

	private static int sndidx;

	/**
	 * Starts true in the static block below, so it is already set before any code in the program
	 * changes it.
	 */
	private static boolean sndflg;

	/**
	 * Menu labels. Each entry of m_strOptParam holds a list of strings, so every option can carry
	 * its own number of choices.
	 */
	private static String[] m_strOptMenu;
	private static String[][] m_strOptParam;
	/**
	 * One boolean per option, paired with m_nOptData by position. Nothing here checks that the
	 * lengths match m_strOptMenu.
	 */
	private static boolean[] m_bOptParamLoop;
	private static int[] m_nOptData;

	/**
	 * m_strAuthMsg starts empty and m_bAuthFlg starts false, so until they are set, the state
	 * reads as no message and the flag off.
	 */
	private static String m_strAuthMsg;
	private static boolean m_bAuthFlg;

	/**
	 * Starts false in the static block. Code that tests it before anything sets it sees false.
	 */
	private static boolean m_bNetOkFlg ;
	
	/**
	 * Starts empty rather than null, like m_strAuthMsg, so String calls on it need no null check.
	 */
	private static String m_strRanking ;
	
	private static boolean m_bFlipClose;
	
	private static BsImage m_imgNews;
	/**
	 * Starts as an empty string. An empty string never equals a non-empty ID, so any such
	 * comparison is false until an ID is stored.
	 */
	private static String m_strNewsID;
	private static boolean m_bShowNews;
	
	static {
		// Runs once when the class is first initialized. By then TextureInfo, image and sound
		// already exist, because static initializers run in declaration order. Every field given a
		// value here starts with Java's default until this block runs. The explicit null and false
		// assignments below match those defaults, so removing them would change nothing.
		_v = new int[100];
		_l = new long[2];
		// 336 bytes, all zero until written. Anything that reads the table before it is filled
		// sees zeros, not an error.
		paletteTable = new byte[336];
		// -1 means no entry of sound is current. Any code that uses sndidx to index sound must
		// test for -1 first, or the lookup throws ArrayIndexOutOfBoundsException.
		sndidx = -1;
		sndflg = true;
		// The four option arrays stay null until something assigns them. Code that reads them
		// before then must check for null before taking a length or indexing. Nothing here makes
		// them the same length, so code that indexes them in step has to rely on whoever fills
		// them.
		m_strOptMenu = null;
		m_strOptParam = null;
		m_bOptParamLoop = null;
		m_nOptData = null;
		// Set to an empty string instead of null, so length checks, comparisons and concatenation
		// work before any message has been stored.
		m_strAuthMsg = "";
		m_bAuthFlg = false;
		
		m_bNetOkFlg = false ;
		m_strRanking = "";
		// This is the only flag here that starts true. Code that checks it before anything else
		// runs sees true.
		m_bFlipClose = true;
		// Stays null until a news image is assigned, so drawing it needs a null check first.
		// m_strNewsID starts empty and m_bShowNews starts false.
		m_imgNews = null;
		m_strNewsID = "";
		m_bShowNews = false;
	}
}

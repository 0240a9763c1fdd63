/*
 * Runs the logic-puzzle game in one activity. It builds the game view (Main), passes lifecycle
 * events to it, and owns every dialog the game shows. onCreate sets up the base class and the
 * user-data and authentication managers, and reads an optional login ID from a launching VIEW URI.
 * It then installs the view and builds the option, help, answer, hint and trial dialogs in
 * advance. The options menu builder and its selection handler branch on the same game states and
 * item ids, so the two must stay in step. The option dialog reads settings from Main, writes them
 * back and saves after each change, while the app catalog dialog pairs a Gallery with an
 * ImageSwitcher and uses the static viewPos to choose which entry to launch.
 */
package com.veldevo.logicpuzzle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsMain;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.BsTableGamesAuth3;

import java.net.URLDecoder;

public final class logicpuzzle extends BsMain
                                implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {
	
	/**
	 * Game view and settings holder; created in onCreate and used by almost every handler below,
	 * so methods other than onCreate assume it is non-null.
	 */
	private Main c;
	/**
	 * Created in onCreate before the user-data and auth managers are initialized, because both
	 * receive it.
	 */
	private Handler m_handler;
	
	/**
	 * Number of catalog entries backed by bundled images; positions below this index read
	 * mThumbIds/mImageIds, higher positions read the downloaded buffers in Main.
	 */
	final private static int 				PRISET_TITLE_NUM = 4;			// 起動元アプリ特定用
	
	/**
	 * Full launching URI as a string when started with ACTION_VIEW; reset to an empty string on
	 * every onCreate.
	 */
	public static String	  				m_strStartParam = new String();
	/**
	 * Text after "login=" in the launching URI; unlike m_strStartParam, it is not cleared when a
	 * later launch carries no ID.
	 */
	public static String	  				m_strStartID = new String();
	public static String	  				m_strStartImsi = new String();
	public static String	  				m_strStartImei = new String();
	/**
	 * Checked when choosing the option layout and in the reset path; nothing shown here sets it.
	 */
	public static boolean					m_bCarrierAU = false;			// 動作キャリア判定
	public static boolean					m_bCarrierUnknown = false;

	// 起動元アプリ特定用
	private Integer[] mThumbIds = {
		R.raw.othello_thumb,
		R.raw.mahjong_thumb,
		R.raw.kiracle_thumb,
		R.raw.hanafuda_thumb
	};
	/**
	 * Bundled catalog images; mThumbIds feeds the Gallery and this array feeds the large
	 * ImageSwitcher. Both are indexed by the same position and must each hold PRISET_TITLE_NUM
	 * entries.
	 */
	private Integer[] mImageIds = {
			R.raw.othello,
			R.raw.mahjong,
			R.raw.kiracle,
			R.raw.hanafuda
	};
	
	private static Context					m_Context;
	private static boolean					m_bInitEnd = false;				// 初期化完了フラグ
	
	/**
	 * Assigned in createOptionDialog; vibrateStart and the volume methods dereference it, so they
	 * rely on that dialog having been built.
	 */
	private static AudioManager				m_Audio;						// 音量調整
	/**
	 * Cached STREAM_MUSIC volume in the range 0..m_nAudioVolumeMax; the seek bar and the volume
	 * keys keep it in step with the system value.
	 */
	private static int						m_nAudioVolume;
	private static int						m_nAudioVolumeMax;
	
	private static Vibrator					m_vibrator;						// バイブレーション
	
	private static View.OnKeyListener 		m_KeyListener;
	
	private static ImageSwitcher			m_switcher;
	/**
	 * Index of the catalog entry currently selected in the Gallery; startAppActivity and
	 * marketJump use it to index Main.m_AppJsonObj.
	 */
	public static int						viewPos;
	
	private static AlertDialog				m_helpDialog1;					// ヘルプ
	private static AlertDialog				m_helpDialog2;					// ヘルプ
	private static AlertDialog				m_helpDialog3;					// ヘルプ
	private static AlertDialog				m_helpDialog4;					// ヘルプ
	private static AlertDialog				m_helpDialog5;					// ヘルプ
	private static AlertDialog				m_helpDialog6;					// ヘルプ
	private static AlertDialog				m_helpDialog7;					// ヘルプ
	private static AlertDialog				m_helpDialog8;					// ヘルプ
	private static AlertDialog				m_optionDialog;					// コンフィグ
	private static AlertDialog				m_sendMsgDialog;
	/**
	 * Public and static; startAppActivity and marketJump dismiss it and set it to null after a
	 * successful launch.
	 */
	public	static AlertDialog				m_appliCatalogDialog;			// アプリカタログ
	private static AlertDialog				m_answerDialog;					// 解答ミス
	private static AlertDialog				m_hintDialog;					// ヒント
	private static AlertDialog				m_trialNotUseDialog;			// おためし版ではヒントが使えない。

	private static ToggleButton				m_netToggle;
	private static ToggleButton				m_gcmSettingToggle;
	
	// ■ logic puzzle
	private static RadioGroup				m_rbgSkin;						// スキン
	private static ImageView				m_ivSkinThumb;
	private static RadioGroup				m_rbgBgAction;					// 背景アクション
	private static ImageView				m_ivBgThumb;
	private static RadioGroup				m_rbgCursorType;				// カーソル形状
	private static ImageView				m_ivPenThumb;
	private static ToggleButton				m_tglGuidBar;					// ガイドバー
	private static RadioGroup				m_rbgCursorControl;				// カーソル操作
	private static RadioGroup				m_rbgPaintControl;				// 塗り方モード 
	private static RadioButton				m_rbPaintD;
	private static ToggleButton				m_vibToggle;					// バイブレータON/OFF
	private static SeekBar					m_volumeSeekBar;				// 音量変更用シークバー
	
	// ユーザデバイス
	private static String					m_strDeviceID;
	/**
	 * Returned by getSubscriberID, which substitutes an empty string while it is null.
	 */
	private static String					m_strSubscriberID;
	
	// logicpuzzle.smartpassへ接続
	public void startupLogin() {
		// The login URL is stored before the launch attempt, so it stays set even if starting the
		// activity fails.
		GlobalShar.setURL(getString(R.string.url_login));
		final Intent intent = new Intent();
		try {
			intent.setClassName(
					"com.veldevo.logicpuzzle_smartpass",
					"com.veldevo.logicpuzzle_smartpass.LoginActivity");
			intent.setAction(Intent.ACTION_VIEW);
			// Any failure to start the explicit activity, such as the target package not being
			// installed, is swallowed and the game continues.
			startActivity(intent);
		} catch (Exception e) {
		}
	}
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 親クラスのcreateを実行
		doCreate(savedInstanceState);

		// 接続先の確定
		BsHttp.get().setCarrierId(23);					// キャリアIDをセット
		
		// ハンドラを作成
		m_handler = new Handler();
		
		// デバイスの情報を読み込み
		getDeviceInfo();
		
		// ユーザーデータ管理ライブラリの初期化
		UserDataManager.get().initialize(this, m_handler, 7);
		// Initialization order matters: doCreate runs first, then the handler is created so the
		// managers can receive it, and only then are the game view and m_Context created.
		UserDataManager.get().setDebugMode(false);
		
		// 新認証ライブラリの初期化
		String strBillNotesUrl = getString(R.string.url_billing_notes_release);
		// The same handler goes to the auth manager, which later gets first claim on activity
		// results and is released in onDestroy.
		NewUserAuthManager.get().initialize(this, m_handler, strBillNotesUrl);
		
		// メイン画面の作成
		c = new Main(this);
		
		// コンテキスト生成
		m_Context = this.getApplicationContext();

		// バイブレーション
		m_vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

		// m_Context was assigned above, and the dialog builders called below rely on it for
		// getString and getSystemService.
		m_strStartParam = "";
		Intent intent = getIntent();
		String strAction = intent.getAction();
		if (Intent.ACTION_VIEW.equals(strAction)) {
			// 他のアプリからの起動
			Uri uri = intent.getData();		// URI受け取り

			// URIを文字列型に変更
			m_strStartParam = uri.toString();

		    // "login="を探す
		    int idx = m_strStartParam.indexOf("login=");
		    // 6 is the length of "login=", so the ID is everything after it; a URI ending in
		    // "?login=abc" yields "abc". A URI without it keeps the ID as it was.
		    if (idx != -1)
		    	m_strStartID = m_strStartParam.substring(idx + 6);

		} else if (Intent.ACTION_MAIN.equals(strAction)) {
			// 通常起動
		}
		
		// requestWindowFeature must run before setContentView or Android rejects it. The dialogs
		// are built only after both c and m_Context exist, because createOptionDialog reads
		// settings from c.
		if (c != null) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(c);
			
			// ダイアログの生成
			m_optionDialog = createOptionDialog();
			m_helpDialog1 = createGameHelpDialog1();
			m_helpDialog2 = createGameHelpDialog2();
			m_helpDialog3 = createGameHelpDialog3();
			m_helpDialog4 = createGameHelpDialog4();
			m_helpDialog5 = createGameHelpDialog5();
			m_helpDialog6 = createGameHelpDialog6();
			m_helpDialog7 = createGameHelpDialog7();
			m_helpDialog8 = createGameHelpDialog8();
			m_answerDialog = createLogicAnswerDialog();
			m_hintDialog = createLogicHintDialog();
			m_trialNotUseDialog = createLogicTrialNotUseDialog();
		}
		
	}
	
	/**
	 * Adds nothing beyond the base behavior.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
    public void onResume() {
        super.onResume();
        
        // The game view is told about resume after the base class has finished its own resume.
        if (this.c != null) {
        	c.onResume();
        }
        
        // When the flag is false, the sound manager is rebuilt and the game's sounds reloaded;
        // setting the flag true stops this from repeating on each resume until something clears it
        // again.
        if (!Main.m_bSouondManagerRelease) {
			BsSoundManager.init(11);
			c.reloadSound();
			Main.m_bSouondManagerRelease = true;
		}
    }
	
	@Override
    public void onPause() {
        super.onPause();
        
        if (c != null) {
        	c.onPause();
        }
    }
	
	/**
	 * Stops the game first, then dismisses every dialog so none stays showing while the activity
	 * is not visible.
	 */
	@Override
	public void onStop() {
		super.onStop();
		c.doStop();

		// 各種ダイアログを解放
		allDismissAlertDialog();
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
	}
	
	/**
	 * Lets the game view release its resources, then shuts down the auth manager that onCreate
	 * initialized.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		c.doDestroy();
		
		NewUserAuthManager.get().onDestroy();
	}
	
	/**
	 * The auth manager handles the result first; only when it returns false does the base class
	 * see it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (!NewUserAuthManager.get().onActivityResult(requestCode, resultCode, data)) {
    		super.onActivityResult(requestCode, resultCode, data);
    	}
    }
	
	//--------------------------------------------------------------------------
	// 各ダイアログの開放処理
	//--------------------------------------------------------------------------
	public void allDismissAlertDialog() {
		// Each dialog is dismissed only if it was built; references are kept, so the dialogs built
		// in onCreate can be shown again after a restart. m_sendMsgDialog is never assigned here
		// and is dismissed only when set.
		if (m_appliCatalogDialog != null) {
			m_appliCatalogDialog.dismiss();
		}
		
		if (m_helpDialog1 != null) {
			m_helpDialog1.dismiss();
		}
		if (m_helpDialog2 != null) {
			m_helpDialog2.dismiss();
		}
		if (m_helpDialog3 != null) {
			m_helpDialog3.dismiss();
		}
		if (m_helpDialog4 != null) {
			m_helpDialog4.dismiss();
		}
		if (m_helpDialog5 != null) {
			m_helpDialog5.dismiss();
		}
		if (m_helpDialog6 != null) {
			m_helpDialog6.dismiss();
		}
		if (m_helpDialog7 != null) {
			m_helpDialog7.dismiss();
		}
		if (m_helpDialog8 != null) {
			m_helpDialog8.dismiss();
		}
		if (m_optionDialog != null) {
			m_optionDialog.dismiss();
		}
		if (m_sendMsgDialog != null) {
			m_sendMsgDialog.dismiss();
		}
		if (m_answerDialog != null) {
			m_answerDialog.dismiss();
		}
		if (m_hintDialog != null) {
			m_hintDialog.dismiss();
		}
		if (m_trialNotUseDialog != null) {
			m_trialNotUseDialog.dismiss();
		}
	}
	
	
	//--------------------------------------------------------------------------
	// バイブレーションを制御
	//--------------------------------------------------------------------------
	public void vibrateStart(int time) {
		// The device vibrates only when a vibrator exists and the ringer is not silent. API 26 and
		// later need a VibrationEffect, here a one-shot of the given milliseconds at amplitude 10
		// on the 1–255 scale; older devices use the millisecond overload.
		if (m_vibrator != null) {
			if (m_Audio.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
				if(Build.VERSION.SDK_INT >= 26) {
					m_vibrator.vibrate(VibrationEffect.createOneShot(time, 10));
				} else {
					m_vibrator.vibrate(time);
				}
			}
		}
	}
	
	/**
	 * Cancels any vibration in progress; this is harmless when nothing is running.
	 */
	public void vibrateStop() {
		if (m_vibrator != null) {
			m_vibrator.cancel();
		}
	}
	
	//--------------------------------------------------------------------------
	// オプションメニューを生成する。
	// 
	//--------------------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The three items added here are the initial set; onPrepareOptionsMenu clears and rebuilds
		// the menu each time before it is shown.
		super.onCreateOptionsMenu(menu);

		// メニューの生成
		menu.add(0, 0, 0, m_Context.getString(R.string.menu_option));
		menu.add(0, 1, 0, m_Context.getString(R.string.menu_help));
		menu.add(0, 2, 0, m_Context.getString(R.string.menu_sitejump));

		return true;
	}

	//--------------------------------------------------------------------------
	// オプションメニューを生成時に表示されるメニューを設定。
	// 
	//--------------------------------------------------------------------------
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returns false when c is null, so in that case no menu is shown.
		boolean r = false;

		// Items were added with ids 0..n-1, so removing ids 0 to size-1 clears every item left
		// from the previous build.
		if (menu != null) {
			// 以前に生成したメニューを一端全て破棄
			int nLength = menu.size();
			for (int i = 0; i < nLength; i++) {
				menu.removeItem(i);
			}
		}

		// Item ids are reused with different meanings per state. For example, id 0 is Hint while a
		// game is playing but Option elsewhere, so onOptionsItemSelected must test the same states
		// in the same order.
		if (c != null) {
			c.changePlayMode();
			// State 8 is the branch the code treats as the game screen; within it, isGamePlaying
			// separates active play from mode selection.
			if (c.getState() == 8) {
				// ゲーム画面
				if (c.isGamePlaying()) {
					menu.add(0, 0, 0, m_Context.getString(R.string.menu_hint)).
						setIcon(android.R.drawable.ic_menu_help);
					menu.add(0, 1, 0, m_Context.getString(R.string.menu_option)).
						setIcon(android.R.drawable.ic_menu_preferences);
					menu.add(0, 2, 0, m_Context.getString(R.string.menu_help)).
					setIcon(android.R.drawable.ic_menu_info_details);
					menu.add(0, 3, 0, m_Context.getString(R.string.menu_back_title)).
						setIcon(android.R.drawable.ic_menu_rotate);
				} else {
					// ゲームモード選択ボタン
					menu.add(0, 0, 0, m_Context.getString(R.string.menu_option)).
						setIcon(android.R.drawable.ic_menu_preferences);
					menu.add(0, 1, 0, m_Context.getString(R.string.menu_back_title)).
						setIcon(android.R.drawable.ic_menu_rotate);
				}
			} else {
				// ゲーム画面以外
				menu.add(0, 0, 0, m_Context.getString(R.string.menu_option)).
					setIcon(android.R.drawable.ic_menu_preferences);
				menu.add(0, 1, 0, m_Context.getString(R.string.menu_help)).
					setIcon(android.R.drawable.ic_menu_info_details);
				menu.add(0, 2, 0, m_Context.getString(R.string.menu_sitejump)).
					setIcon(android.R.drawable.ic_menu_set_as);
			}

			r = super.onPrepareOptionsMenu(menu);
		}

		return r;
	}

	//--------------------------------------------------------------------------
	// オプションメニューの選択時のリスナ処理 
	// 
	//--------------------------------------------------------------------------
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The state checks mirror onPrepareOptionsMenu, so the id-to-action mapping matches the
		// items that were shown. The method always returns true, whether or not an id matched.
		if (c != null) {
			if (c.getState() == 8) {
				
				// ゲーム画面
				if (c.isGamePlaying()) {
				
					// During play: 0 hint, 1 options, 2 help dialog 7, 3 change mode to title.
					switch (item.getItemId()) {
					case 0:
						// ヒント
						c.doHint();
						break;
				
					case 1:
						//オプション
						m_optionDialog.show();
						break;	
					
					case 2:
						// ヘルプ
						m_helpDialog7.show();
						break;
						
					case 3:
						// タイトルへ戻る
						c.changeMode(23, 0);
						break;
					}
				} else {
					// モード選択
					switch (item.getItemId()) {
					case 0:
						//オプション
						m_optionDialog.show();
						break;	
					
					case 1:
						// タイトルへ戻る
						c.changeMode(23, 0);
						break;
					}
				}
			} else {
				// ゲーム画面以外
				
				switch (item.getItemId()) {
				case 0:
					//オプション
					m_optionDialog.show();
					break;
				// Help picks a dialog by state: 18 shows help 8, 20 or 21 show help 4, 19 shows
				// help 5, 25 shows help 6, and any other state shows help 1.
				case 1:
					//ヘルプ
					if (c.getState() == 18) {
						m_helpDialog8.show();
					} else if ((c.getState() == 21) || (c.getState() == 20)) {
						m_helpDialog4.show();
					} else if (c.getState() == 19) {
						m_helpDialog5.show();
					} else if (c.getState() == 25) {
						m_helpDialog6.show();
					} else {
						m_helpDialog1.show();
					}
					break;
				case 2:
					//サイトジャンプ
					String strURL = new String();
					// The user ID from the table-games auth is inserted into the site URL as the
					// uid query value.
					strURL = String.format("https://tablegames.example/android/?uid=%s", BsTableGamesAuth3.get().getUID());
					siteJump(this, strURL);
					break;
				}
				
			}	
		}
		
		return true;
	}
	
	//--------------------------------------------------------------------------
	// サイトジャンプ
	// 
	//--------------------------------------------------------------------------	
	public void siteJump(Context context, String url) {
		// A failure to find a browser or handler for the URL is swallowed, so the caller gets no
		// error.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	//--------------------------------------------------------------------------
	// アプリ起動ダイアログ 
	// 
	//--------------------------------------------------------------------------
	public AlertDialog createStartAppDialog() {
		// Confirms before launching the selected catalog app; Yes calls startAppActivity, and No
		// or cancel leave the state unchanged.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("アプリを起動します。\nよろしいですか？");
		alertDialogBuilder.setPositiveButton("はい",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startAppActivity();
					}
				});
		alertDialogBuilder.setNegativeButton("いいえ",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ここは何もしない
					}
				});
		alertDialogBuilder.setCancelable(true);
		return alertDialogBuilder.create();
	}
	
	//--------------------------------------------------------------------------
	//　マーケットへのジャンプダイアログ
	// 
	//--------------------------------------------------------------------------
	public AlertDialog createMarketJump(String msg) {
		// Single-button dialog: OK opens the store page for the selected catalog entry through
		// marketJump; cancelling does nothing.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						marketJump();
					}
				});
		alertDialogBuilder.setCancelable(true);
		return alertDialogBuilder.create();
	}
	
	//--------------------------------------------------------------------------
	// アプリ起動処理
	// 
	//--------------------------------------------------------------------------
	public void startAppActivity() {
		// Package and class names come URL-encoded from the catalog JSON entry at viewPos and are
		// decoded before building an explicit intent.
		String pkg_str;
		String cls_str;
		try {
			pkg_str = URLDecoder.decode(Main.m_AppJsonObj[viewPos].getString("package"));
			cls_str = URLDecoder.decode(Main.m_AppJsonObj[viewPos].getString("class"));
			
			Intent appIntent = new Intent();
			appIntent.setClassName(pkg_str, cls_str);
			// NEW_TASK lets the launched app run in its own task; after a successful launch the
			// catalog is dismissed and this activity finishes.
			appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// The inner catch handles only a failed launch: it closes the start-app dialog and
			// falls back to the store page. The outer catch silently ignores JSON lookup or index
			// errors.
			try {
				startActivity(appIntent);
				
				// 起動したので選択ダイアログを消去
				m_appliCatalogDialog.dismiss();
				m_appliCatalogDialog = null;
				
				// 起動後は自分は不要
				finish();
				
			} catch (Exception e) {
				// 終了処理
				c.closeStartAppDialog();
				
				// 起動に失敗なのでマーケットへジャンプ
				c.MarketJumpStart();
			}
			
		} catch (Exception e) {
		}
	}
	
	//--------------------------------------------------------------------------
	// マーケットジャンプ
	// 
	//--------------------------------------------------------------------------
	private void marketJump() {

		// Opens the decoded store URL from the selected entry; on success it dismisses the catalog
		// and finishes, and any error, including a missing URL key, is silently ignored.
		String mkt_url;
		
		try {
			mkt_url = URLDecoder.decode(Main.m_AppJsonObj[viewPos].getString("url"));
			
			Intent siteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mkt_url));
			startActivity(siteIntent);
			
			// 起動したので選択ダイアログを消去
			m_appliCatalogDialog.dismiss();
			m_appliCatalogDialog = null;
			
			// 起動後は自分は不要
			finish();
			
		} catch (Exception e) {
		}

	}

	//--------------------------------------------------------------------------
	// アプリカタログダイアログ 
	// 
	//--------------------------------------------------------------------------
	public AlertDialog createAppliCatalogDialog() {
		// Selection starts at entry 0 because each call builds a fresh Gallery, which selects its
		// first item.
		viewPos = 0;
		
		// カタログダイアログの生成
		LayoutInflater factory = LayoutInflater.from(this);
		View entryView;
		entryView = factory.inflate(R.layout.appli_catalog, null);

	    // The switcher gets its views from makeView and fades between images; tapping it asks the
	    // game to show the app start dialog.
	    m_switcher = (ImageSwitcher)entryView.findViewById(R.id.switcher);
	    m_switcher.setFactory(this);
	    m_switcher.setInAnimation(AnimationUtils.loadAnimation(this,
	            android.R.anim.fade_in));
	    m_switcher.setOutAnimation(AnimationUtils.loadAnimation(this,
	            android.R.anim.fade_out));
	    m_switcher.setOnClickListener(new ImageViewOnClick());
	    
	    // Selecting a Gallery item calls onItemSelected on this activity, which updates viewPos
	    // and the large image.
	    Gallery g = (Gallery) entryView.findViewById(R.id.gallery);
        g.setAdapter(new ImageAdapter(this));
        g.setOnItemSelectedListener(this);

		return new AlertDialog.Builder(this)
		.setTitle("")
		.setView(entryView)
		.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Closing by button or by cancel has the same effect: the game is told the catalog
				// has ended and the downloaded JSON and image buffers are released by setting them
				// to null.
				c.setAppliCatalogConnectEnd(1);
				
				// バッファも解放
				Main.m_AppJsonObj = null;
				Main.m_thum_buf = null;
				Main.m_main_buf = null;
			}
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				c.setAppliCatalogConnectEnd(1);
				
				// バッファも解放
				Main.m_AppJsonObj = null;
				Main.m_thum_buf = null;
				Main.m_main_buf = null;
			}
		})
		.create();
	}
	
	//--------------------------------------------------------------------------
	// アプリカタログを構成する写真のクラス型アダプタ
	// 
	//--------------------------------------------------------------------------
	public class ImageAdapter extends BaseAdapter {
        /**
         * Context used to create each thumbnail ImageView.
         */
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        @Override
		public int getCount() {
            // Entry count comes from the game's catalog size, which may exceed PRISET_TITLE_NUM
            // when extra entries were downloaded.
            return Main.m_nAppCtlgNum;
        }

        @Override
		public Object getItem(int position) {
            return position;
        }

        @Override
		public long getItemId(int position) {
            return position;
        }

        @Override
		public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is created for every call; convertView is not reused.
            ImageView i = new ImageView(mContext);

            // The first PRISET_TITLE_NUM positions decode bundled thumbnails; later positions
            // decode bytes from Main.m_thum_buf, and a null entry leaves only the frame
            // background.
            if (position < PRISET_TITLE_NUM) {
            	Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
            			mThumbIds[position]);
            	BitmapDrawable bd = new BitmapDrawable(bmp);
            	i.setImageDrawable(bd);
            } else {
            	if (Main.m_thum_buf[position] != null) {
            		Bitmap bmp_th = BitmapFactory.decodeByteArray(Main.m_thum_buf[position], 0, Main.m_thum_buf[position].length);
            		i.setImageBitmap(bmp_th);
            	}
            }
            
            i.setAdjustViewBounds(true);
            i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            
            i.setBackgroundResource(R.raw.picture_frame);
 
            return i;
        }
    }
	
	/**
	 * Runs when the Gallery selection changes, including the initial selection of entry 0.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		viewPos = position;
		
        if(m_switcher != null){
            // imagesに従ってImageViewを表示
        	if (position < PRISET_TITLE_NUM) {
        		// Positions below PRISET_TITLE_NUM show the bundled large image; later positions
        		// decode Main.m_main_buf, and a null buffer keeps the previous image on the
        		// switcher.
        		m_switcher.setImageResource(mImageIds[position]);
        	} else {
        		if (Main.m_main_buf[position] != null) {
        			Bitmap bmp = BitmapFactory.decodeByteArray(Main.m_main_buf[position], 0, Main.m_main_buf[position].length);
        			BitmapDrawable bd = new BitmapDrawable(bmp);
        			
	    	        m_switcher.setImageDrawable(bd);
        		}
        	}
        }
		
		
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}	
	
	//ImageSwitcherがＡＮＤＲＯＩＤ本体に読み込ませる
	@Override
	public View makeView() {
		// Factory for the ImageSwitcher's two child views: black background, image scaled to fit
		// while keeping its aspect ratio, and filling the switcher.
		ImageView i = new ImageView(this);
		i.setBackgroundColor(0xFF000000);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		
		return i;
	}
	
	/**
	 * Click handler for the large catalog image; it does nothing while c is null.
	 */
	public class ImageViewOnClick implements View.OnClickListener {
		//画像を押した時
        @Override
        public void onClick(View v) {
        	if (c != null) {
        		// アプリ起動ダイアログを出す
        		c.callStartAppDialog();
        	}
        }
    }
	
	//--------------------------------------------------------------------------
	// ダイアログ生成 
	// 
	//--------------------------------------------------------------------------
	private AlertDialog createOptionDialog() {
		
		// 音量設定
		m_Audio = (AudioManager)m_Context.getSystemService(AUDIO_SERVICE);
		// The current and maximum music volumes are read each time the dialog is built, so the
		// seek bar reflects the system value at that moment.
		m_nAudioVolume = m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		m_nAudioVolumeMax = m_Audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		// コンフィグダイアログの生成
		LayoutInflater factory = LayoutInflater.from(this);
		View entryView;
		
		// Both branches inflate the same layout.
		if (m_bCarrierAU) {
			// for AU
			entryView = factory.inflate(R.layout.option_au, null);
		} else {
			// for GP or GP_JA
			entryView = factory.inflate(R.layout.option_au, null);
		}
		
		// ユーザーのIDを表示
		String strUserID = BsTableGamesAuth3.get().getUserID();
		TextView textView = (TextView)entryView.findViewById(R.id.label_userid_core);
		// A null or empty user ID is shown as a row of dashes so the label is never blank.
		if(strUserID == null || strUserID.equals("")){
			textView.setText("----------------");
		} else {
			textView.setText(strUserID);
		}
		
		// 音量調節
		m_volumeSeekBar = (SeekBar)entryView.findViewById(R.id.volume_seek_bar);
		// The bar's range 0..max maps one-to-one onto stream volume steps. For example, with max
		// 15 the bar has 16 positions.
		m_volumeSeekBar.setMax(m_nAudioVolumeMax);
		m_volumeSeekBar.setProgress(m_nAudioVolume);
		// fromUser is not checked, so progress set from code, such as in audioVolumeChange, also
		// writes the stream volume.
		m_volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				m_nAudioVolume = progress;
				m_Audio = (AudioManager)m_Context.getSystemService(AUDIO_SERVICE);
				m_Audio.setStreamVolume(AudioManager.STREAM_MUSIC, m_nAudioVolume, AudioManager.FLAG_SHOW_UI);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
		});
		
		// バイブON/OFF
		m_vibToggle = (ToggleButton)entryView.findViewById(R.id.vibration_button);
		// The toggle starts from the saved vibration flag; a click stores the new value, gives a
		// 300 ms sample vibration when turned on, and saves.
		m_vibToggle.setChecked(c.getVibFlag());
		m_vibToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(m_vibToggle.isChecked()){
					c.setVibFlag(true);
					vibrateStart(300);
				} else {
					c.setVibFlag(false);
				}
				
				// 設定を保存する
				c.save();
			}
		});
		
		if (m_bCarrierAU) {
		}
		
		// Binds the puzzle-specific radio groups and toggles to this view; the static widget
		// fields are replaced each time the dialog is rebuilt.
		setupLogicPuzzleOption(entryView);
		
		// HOWTOを表示するボタンにリスナをセット
		Button howtoButton = (Button)entryView.findViewById(R.id.howto_button);
		howtoButton.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View view) {
				// The option dialog is dismissed before another screen opens, so the two are never
				// shown together.
				m_optionDialog.dismiss();
				c.showHowtoDialog();
			}
		});
		
		// ユーザーの情報を入力するボタンにリスナをセット
		Button prizeSettingButton = (Button)entryView.findViewById(R.id.setting_button);
		prizeSettingButton.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View view) {
				m_optionDialog.dismiss();
				// The argument 1 is passed unchanged to the prize manager's name and mail input;
				// the game is then moved into its name-change state.
				PrizeManager.get().executeInputNameAndMail(1);// ｐｒｉｚｅ補足情報入力
				c.setNameChangeState();
			}
		});
		
		// OK only closes the dialog, because every control has already saved its change. The
		// negative button restores the default settings through resetOptionSettings.
		return new AlertDialog.Builder(this)
			.setTitle(m_Context.getString(R.string.menu_option))
			.setView(entryView)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {	// OKボタン
				public void onClick(DialogInterface dialog, int whichButton) {
					m_optionDialog.dismiss();
				}
			})
			.setNegativeButton("初期設定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					resetOptionSettings();
				}
			})
			.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Every key event is consumed: non-down actions are swallowed, volume keys
					// step the music volume through audioVolumeChange, and Back dismisses on key
					// down. Other keys are swallowed too.
					if (event.getAction() != KeyEvent.ACTION_DOWN) {
						return true;
					}
					
					if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
						audioVolumeChange(keyCode);
					} else if (keyCode == KeyEvent.KEYCODE_BACK) {
						m_optionDialog.dismiss();
					}
					
					return true;
				}
			})
			.create();
	}
	
	//--------------------------------------------------------------------------
	// ダイアログ取得
	// 
	//--------------------------------------------------------------------------
	public AlertDialog getOptionDialog() {
		// Returns the dialog or null, the same value either way.
		if (m_optionDialog == null) {
			return null;
		}
		return m_optionDialog;
	}
	
	//--------------------------------------------------------------------------
	// ダイアログの再生成
	// 
	//--------------------------------------------------------------------------
	public void remakeOptionDialog() {
		// 解放
		if (m_optionDialog != null) {
			// The old dialog is dismissed before replacement, so no orphaned window is left
			// showing; the new one is built and shown immediately.
			m_optionDialog.dismiss();
			m_optionDialog = null;
		}
		
		// 再生成
		m_optionDialog = createOptionDialog();
		
		// 表示
		if (m_optionDialog != null) {
			m_optionDialog.show();
		}
	}
	
	/**
	 * Returns null until createOptionDialog has assigned the manager.
	 */
	@SuppressWarnings("unused")
	public AudioManager getAudioManager() {
		if (m_Audio == null) {
			return null;
		}
		return m_Audio;
	}
	
	//--------------------------------------------------------------------------
	// ボリューム変更
	// 
	//--------------------------------------------------------------------------
	public void audioVolumeChange(int keyCode) {
		// Steps the cached volume by one and clamps it to 0..max. For example, with max 15 and a
		// volume of 15, Up gives 16, which is clamped back to 15.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			++m_nAudioVolume;
			if (m_nAudioVolume > m_nAudioVolumeMax) {
				m_nAudioVolume = m_nAudioVolumeMax;
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			--m_nAudioVolume;
			if (m_nAudioVolume < 0) {
				m_nAudioVolume = 0;
			}
		}
		
		// サウンド音量変更
		m_Audio.setStreamVolume(AudioManager.STREAM_MUSIC, m_nAudioVolume, AudioManager.FLAG_SHOW_UI);
		
		// The system value is read back after setting it, so the cache and seek bar follow the
		// volume actually applied.
		m_Audio = (AudioManager)m_Context.getSystemService(AUDIO_SERVICE);
		m_nAudioVolume = m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		m_volumeSeekBar.setProgress(m_nAudioVolume);
	}
	
	/**
	 * true sets the music volume to a third of the maximum and enables sound, for example 15 / 3 =
	 * 5. false only disables the game's sound flag and leaves the system volume unchanged.
	 */
	public void setAudioVolume(boolean flg) {
		if (flg) {
			m_nAudioVolume = m_nAudioVolumeMax / 3;
		}
		
		// サウンド音量変更
		if (flg) {
			m_Audio.setStreamVolume(AudioManager.STREAM_MUSIC, m_nAudioVolume, AudioManager.FLAG_SHOW_UI);
			m_Audio = (AudioManager)m_Context.getSystemService(AUDIO_SERVICE);
			m_nAudioVolume = m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			m_volumeSeekBar.setProgress(m_nAudioVolume);
		}
		
		if (flg) {
			c.setSoundFlag(true);
		} else {
			c.setSoundFlag(false);
		}
	}
	
	/**
	 * Stores the network setting in the game and persists it immediately.
	 */
	public void setEnableNetConf(boolean flg) {
		c.setNetConfFlag(flg);
		c.save();
	}
	
	/**
	 * Each group is first checked from the stored value, and only then is its listener attached,
	 * so the initial check does not write or save anything. Each listener stores the new value,
	 * updates the thumbnail and saves.
	 */
	public void setupLogicPuzzleOption(View entryView) {
		// ▼ロジックパズルのオプション ----------------------------
		// マス目
		m_rbgSkin = (RadioGroup)entryView.findViewById(R.id.skin_radio_group);
		m_ivSkinThumb = (ImageView)entryView.findViewById(R.id.skin_thumb);
		switch (c.getSkinType()) {
		case 0:
			m_rbgSkin.check(R.id.skin_flat);
			break;
		case 1:
			m_rbgSkin.check(R.id.skin_flat);
			m_ivSkinThumb.setImageResource(R.raw.opt_masu_1);
			break;
		case 2:
			m_rbgSkin.check(R.id.skin_box);
			m_ivSkinThumb.setImageResource(R.raw.opt_masu_2);
			break;
		}
		m_rbgSkin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.skin_flat) {
					c.setSkinType(1);
					m_ivSkinThumb.setImageResource(R.raw.opt_masu_1);
				} else if (checkedId == R.id.skin_box) {
					c.setSkinType(2);
					m_ivSkinThumb.setImageResource(R.raw.opt_masu_2);
				}
				c.save();
			}
		});
		
		// 背景アクション
		m_rbgBgAction = (RadioGroup)entryView.findViewById(R.id.bg_action_radio_group);
		m_ivBgThumb = (ImageView)entryView.findViewById(R.id.bg_thumb);
		// Values 0–3 map to the four background buttons; 4 is the random option, which shows the
		// first background's thumbnail.
		switch (c.getBgAction()) {
		case 0:
			m_rbgBgAction.check(R.id.bg_action_1);
			m_ivBgThumb.setImageResource(R.raw.opt_bg_1);
			break;
		case 1:
			m_rbgBgAction.check(R.id.bg_action_2);
			m_ivBgThumb.setImageResource(R.raw.opt_bg_2);
			break;
		case 2:
			m_rbgBgAction.check(R.id.bg_action_3);
			m_ivBgThumb.setImageResource(R.raw.opt_bg_3);
			break;
		case 3:
			m_rbgBgAction.check(R.id.bg_action_4);
			m_ivBgThumb.setImageResource(R.raw.opt_bg_4);
			break;
		case 4:
			m_rbgBgAction.check(R.id.bg_action_rand);
			m_ivBgThumb.setImageResource(R.raw.opt_bg_1);
			break;
			
		}
		m_rbgBgAction.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.bg_action_1) {
					c.setBgAction(0);
					m_ivBgThumb.setImageResource(R.raw.opt_bg_1);
				} else if (checkedId == R.id.bg_action_2) {
					c.setBgAction(1);
					m_ivBgThumb.setImageResource(R.raw.opt_bg_2);
				} else if (checkedId == R.id.bg_action_3) {
					c.setBgAction(2);
					m_ivBgThumb.setImageResource(R.raw.opt_bg_3);
				} else if (checkedId == R.id.bg_action_4) {
					c.setBgAction(3);
					m_ivBgThumb.setImageResource(R.raw.opt_bg_4);
				} else if (checkedId == R.id.bg_action_rand) {
					c.setBgAction(4);
					m_ivBgThumb.setImageResource(R.raw.opt_bg_1);
				}
				c.save();
			}
		});
		
		// カーソルタイプ
		m_rbgCursorType = (RadioGroup)entryView.findViewById(R.id.cursor_radio_group);
		m_ivPenThumb = (ImageView)entryView.findViewById(R.id.pen_thumb);
		switch (c.getCursorType()) {
		case 0:
			m_rbgCursorType.check(R.id.cursor_type_1);
			m_ivPenThumb.setImageResource(R.raw.opt_pen_1);
			break;
		case 1:
			m_rbgCursorType.check(R.id.cursor_type_2);
			m_ivPenThumb.setImageResource(R.raw.opt_pen_2);
			break;
		case 2:
			m_rbgCursorType.check(R.id.cursor_type_3);
			m_ivPenThumb.setImageResource(R.raw.opt_pen_3);
			break;
		}
		m_rbgCursorType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.cursor_type_1) {
					c.setCursorType(0);
					m_ivPenThumb.setImageResource(R.raw.opt_pen_1);
				} else if (checkedId == R.id.cursor_type_2) {
					c.setCursorType(1);
					m_ivPenThumb.setImageResource(R.raw.opt_pen_2);
				} else if (checkedId == R.id.cursor_type_3) {
					c.setCursorType(2);
					m_ivPenThumb.setImageResource(R.raw.opt_pen_3);
				}
				c.save();
			}
		});
		
		// ガイドバー
		m_tglGuidBar = (ToggleButton)entryView.findViewById(R.id.guid_bar_button);
		// The stored guide-bar value is 1 for on and 0 for off; a click also calls changePlayMode
		// before saving.
		m_tglGuidBar.setChecked(c.getGuidBar() == 1);
		m_tglGuidBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_tglGuidBar.isChecked()) {
					c.setGuidBar(1);
				} else {
					c.setGuidBar(0);
				}
				c.changePlayMode();
				c.save();
			}
		});
		
		// 塗りモード
		m_rbgPaintControl = (RadioGroup)entryView.findViewById(R.id.paint_control_radio_group);
		m_rbPaintD = (RadioButton)entryView.findViewById(R.id.paint_control_d);
		// Paint modes 0, 2 and 3 each have a button; mode 1 has none, so that or any other value
		// leaves the group unchecked.
		switch (c.getPaintControlMode()) {
		case 0:
			m_rbgPaintControl.check(R.id.paint_control_a);
			break;
		case 2:
			m_rbgPaintControl.check(R.id.paint_control_c);
			break;	
		case 3:
			m_rbgPaintControl.check(R.id.paint_control_d);
			break;
		}
		m_rbgPaintControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.paint_control_a) {
					c.setPaintControlMode(0);
				} else if (checkedId == R.id.paint_control_c) {
					c.setPaintControlMode(2);
				} else if (checkedId == R.id.paint_control_d) {
					c.setPaintControlMode(3);
				}
				c.changePlayMode();
				c.save();
			}
		});
		// ▲ --------------------------------------------------
	}
	
	/**
	 * Restores defaults through the widgets. Checking a radio button fires its group's listener
	 * when the selection changes, and the listener stores and saves the value. Toggles set with
	 * setChecked do not fire their click listeners, so the vibration and guide-bar values are
	 * written to c directly.
	 */
	public void resetOptionSettings() {
		c.setVibFlag(true);
		m_vibToggle.setChecked(c.getVibFlag());
		
		if (m_bCarrierAU) {
			
		}
		
		// ▼ロジックパズルのオプション ----------------------------
		m_rbgSkin.check(R.id.skin_box);
		// The thumbnail is set here as well, because no listener fires when the button was already
		// checked.
		m_ivSkinThumb.setImageResource(R.raw.opt_masu_2);
		
		m_rbgBgAction.check(R.id.bg_action_1);
		m_ivBgThumb.setImageResource(R.raw.opt_bg_1);
		
		m_rbgCursorType.check(R.id.cursor_type_1);
		m_ivPenThumb.setImageResource(R.raw.opt_pen_1);
		
		// Written directly because setChecked below does not run the guide-bar click handler,
		// which also calls changePlayMode and saves.
		c.setGuidBar(1);
		m_tglGuidBar.setChecked(c.getGuidBar() == 1);
		
		m_rbgPaintControl.check(R.id.paint_control_a);
		// ▲ --------------------------------------------------
	}
	
	//--------------------------------------------------------------------------
	// ヘルプダイアログ生成
	// 
	//--------------------------------------------------------------------------
	private AlertDialog createGameHelpDialog1() {
		// The eight help dialogs differ only in their message string; their OK buttons just close
		// the dialog. They are built once in onCreate and shown by state from the menu handler.
		return new AlertDialog.Builder(this)
			.setTitle(m_Context.getString(R.string.menu_help))
			.setMessage(m_Context.getString(R.string.help_text1))
			.setPositiveButton(m_Context.getString(R.string.cmn_str_ok), new DialogInterface.OnClickListener() {	// OKボタン
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.create();
	}
	
	private AlertDialog createGameHelpDialog2() {
		return new AlertDialog.Builder(this)
			.setTitle(m_Context.getString(R.string.menu_help))
			.setMessage(m_Context.getString(R.string.help_text2))
			.setPositiveButton(m_Context.getString(R.string.cmn_str_ok), new DialogInterface.OnClickListener() {	// OKボタン
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.create();
	}
	
	private AlertDialog createGameHelpDialog3() {
		return new AlertDialog.Builder(this)
			.setTitle(m_Context.getString(R.string.menu_help))
			.setMessage(m_Context.getString(R.string.help_text3))
			.setPositiveButton(m_Context.getString(R.string.cmn_str_ok), new DialogInterface.OnClickListener() {	// OKボタン
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.create();
	}
	
	private AlertDialog createGameHelpDialog4() {
		return new AlertDialog.Builder(this)
			.setTitle(m_Context.getString(R.string.menu_help))
			.setMessage(m_Context.getString(R.string.help_text4))
			.setPositiveButton(m_Context.getString(R.string.cmn_str_ok), new DialogInterface.OnClickListener() {	// OKボタン
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.create();
	}
	
	private AlertDialog createGameHelpDialog5() {
		return new AlertDialog.Builder(this)
			.setTitle(m_Context.getString(R.string.menu_help))
			.setMessage(m_Context.getString(R.string.help_text5))
			.setPositiveButton(m_Context.getString(R.string.cmn_str_ok), new DialogInterface.OnClickListener() {	// OKボタン
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.create();
	}
	
	private AlertDialog createGameHelpDialog6() {
		return new AlertDialog.Builder(this)
			.setTitle(m_Context.getString(R.string.menu_help))
			.setMessage(m_Context.getString(R.string.help_text6))
			.setPositiveButton(m_Context.getString(R.string.cmn_str_ok), new DialogInterface.OnClickListener() {	// OKボタン
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.create();
	}
	
	private AlertDialog createGameHelpDialog7() {
		return new AlertDialog.Builder(this)
			.setTitle(m_Context.getString(R.string.menu_help))
			.setMessage(m_Context.getString(R.string.help_text7))
			.setPositiveButton(m_Context.getString(R.string.cmn_str_ok), new DialogInterface.OnClickListener() {	// OKボタン
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.create();
	}
	
	private AlertDialog createGameHelpDialog8() {
		return new AlertDialog.Builder(this)
			.setTitle(m_Context.getString(R.string.menu_help))
			.setMessage(m_Context.getString(R.string.help_text8))
			.setPositiveButton(m_Context.getString(R.string.cmn_str_ok), new DialogInterface.OnClickListener() {	// OKボタン
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.create();
	}
	
	//--------------------------------------------------------------------------
	// 双方向通信用デバイス情報を取得する
	// 
	//--------------------------------------------------------------------------
	@Override
	public String getDeviceID() {
		// Returns an empty string instead of null, so callers always receive a String.
		if (m_strDeviceID == null) {
			return "";
		}
		return m_strDeviceID;
	}
	
	@Override
	public String getSubscriberID() {
		if (m_strSubscriberID == null) {
			return "";
		}
		return m_strSubscriberID;
	}
	
	/**
	 * Reports the device's build name as the platform value.
	 */
	@Override
	public String getPlatform() {
		return Build.DEVICE;
	}
	
	//--------------------------------------------------------------------------
	// デバイスの情報を読み込み
	// 
	//--------------------------------------------------------------------------
	public void getDeviceInfo() {
	}
	
	//--------------------------------------------------------------------------
	// 解答確認ダイアログ
	// 
	//--------------------------------------------------------------------------
	private AlertDialog createLogicAnswerDialog() {
		// Confirms submitting an answer: Yes runs the game's answer check, while No or cancel both
		// return the game to SCENE_GAME.
		return new AlertDialog.Builder(this)
		.setTitle(m_Context.getString(R.string.cmn_str_warning))
		.setMessage(m_Context.getString(R.string.logic_answer_error))
		.setPositiveButton(m_Context.getString(R.string.cmn_str_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				c.doAnswer();
			}
		})
		.setNegativeButton(m_Context.getString(R.string.cmn_str_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				c.setLpMode(Main.SCENE_GAME);
			}
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				c.setLpMode(Main.SCENE_GAME);
			}
		})
		.create();
	}
	
	//--------------------------------------------------------------------------
	// ヒントダイアログ生成
	// 
	//--------------------------------------------------------------------------
	private AlertDialog createLogicHintDialog() {
		// Warns before using a hint; Yes asks the game for the hint and No leaves the game
		// unchanged.
		return new AlertDialog.Builder(this)
		.setTitle(m_Context.getString(R.string.cmn_str_warning))
		.setMessage(m_Context.getString(R.string.logic_hint_warning))
		.setPositiveButton(m_Context.getString(R.string.cmn_str_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				c.doHint();
			}
		})
		.setNegativeButton(m_Context.getString(R.string.cmn_str_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		})
		.create();
	}
	
	//--------------------------------------------------------------------------
	// 体験版ヒント使用不可ダイアログ生成
	// 
	//--------------------------------------------------------------------------
	private AlertDialog createLogicTrialNotUseDialog() {
		// Information-only dialog shown when hints are unavailable; OK just closes it.
		return new AlertDialog.Builder(this)
		.setTitle(m_Context.getString(R.string.logic_trial_hint_title))
		.setMessage(m_Context.getString(R.string.logic_trial_hint_message))
		.setPositiveButton(m_Context.getString(R.string.cmn_str_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		})
		.create();
	}
	
}

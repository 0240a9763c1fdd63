// Stand-in for the device that hosts the game: Robolectric builds the activity, and this class plays the
// part of the GL thread (onSurfaceCreated/onSurfaceChanged/onDrawFrame with GLStub) and of the user
// (touches, keys, options menu, dialog buttons). It prints what a user would see: mode changes, dialogs,
// toasts, started intents and saved files.
// It also holds the steps the tests share: wait for a screen, go to problem select, grant, Main's private fields.
package com.veldevo.logicpuzzle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldevo.logicpuzzle.host.GLStub;
import com.veldevo.logicpuzzle.host.GameServer;

public class GameHost {
	public final ActivityController<logicpuzzle> controller;
	public final logicpuzzle activity;
	public final Main canvas;
	public final List<String> log = new ArrayList<String>();
	private final GL10 m_gl = GLStub.create();
	private final Map<String, Long> m_files = new HashMap<String, Long>();
	private Dialog m_lastDialog;
	private int m_nToasts;
	private int m_nMode = -1;

	/** Starts the game-server stand-in and the activity, and gives the canvas its surface (480x800). */
	public GameHost() throws Exception {
		GameServer.start();
		controller = Robolectric.buildActivity(logicpuzzle.class).setup();
		activity = controller.get();
		canvas = (Main)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		canvas.layout(0, 0, 480, 800);
		canvas.requestFocus();
		canvas.onSurfaceCreated(m_gl, null);
		canvas.onSurfaceChanged(m_gl, 480, 800);
	}

	public void close() {
		controller.pause().stop().destroy();
		GameServer.stop();
	}

	public int mode() {
		return Main._v[0];
	}

	/** Runs n frames, idling the main looper after each so that posted dialogs and toasts appear. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			canvas.onDrawFrame(m_gl);
			shadowOf(Looper.getMainLooper()).idle();
			observe();
		}
	}

	/** Runs frames until the mode is reached (true) or max frames have passed (false). */
	public boolean until(int mode, int max) {
		for (int i = 0; i < max && mode() != mode; i++) {
			frames(1);
		}
		return mode() == mode;
	}

	/** Waits until the mode's screen takes input. */
	public GameHost ready(int mode) {
		assertTrue(until(mode, 600));
		frames(60);
		return this;
	}

	/** Taps (x, y) and waits until the mode's screen takes input. */
	public GameHost go(int x, int y, int mode) {
		tap(x, y);
		return ready(mode);
	}

	/** Title → Start → problem select. */
	public GameHost select() {
		return ready(17).go(240, 453, 18);
	}

	/** This uid's free plays and GP on the game server. */
	public static void grant(int freePlays, int gp) {
		GameServer.grant(UserDataManager.get().getAndroidUUID(), freePlays, gp);
	}

	/** A private field of c, opened for reading and writing. */
	public static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** Main's private static field. */
	public static Object st(String name) throws Exception {
		return field(Main.class, name).get(null);
	}

	/** The problem index as saved, read with the game's own class. */
	public Main.SaveProblemInfo saved() {
		Main.SaveProblemInfo p = canvas.new SaveProblemInfo();
		p.Init();
		assertTrue(p.FileLoad(activity));
		return p;
	}

	/** The last dialog in the log. */
	public String lastDialog() {
		for (int i = log.size() - 1; i >= 0; i--) {
			if (log.get(i).startsWith("dialog ")) return log.get(i);
		}
		return null;
	}

	public void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		canvas.dispatchTouchEvent(e);
		e.recycle();
		frames(1);
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	public void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(2);
	}

	/** The options menu as Android opens it. */
	public RoboMenu menu() {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	/** Opens the options menu and selects the item with this title. */
	public boolean menu(String title) {
		RoboMenu menu = menu();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.contentEquals(item.getTitle())) {
				activity.onOptionsItemSelected(item);
				frames(2);
				return true;
			}
		}
		log.add("no menu item " + title);
		return false;
	}

	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Clicks the view with this text in the dialog on screen (its buttons or custom views). */
	public boolean click(String text) {
		Dialog d = dialog();
		View v = d == null ? null : find(d.getWindow().getDecorView(), text);
		if (v == null) {
			log.add("no button " + text);
			return false;
		}
		v.performClick();
		frames(2);
		return true;
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView)v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++) {
				View r = find(((ViewGroup)v).getChildAt(i), text);
				if (r != null) return r;
			}
		}
		return null;
	}

	private static void texts(View v, List<String> out) {
		if (v instanceof TextView && v.isShown() && ((TextView)v).getText().length() > 0) {
			out.add(((TextView)v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++) {
				texts(((ViewGroup)v).getChildAt(i), out);
			}
		}
	}

	private void observe() {
		if (mode() != m_nMode) {
			m_nMode = mode();
			log.add("mode " + m_nMode);
		}
		Dialog d = dialog();
		if (d != null && d != m_lastDialog) {
			List<String> t = new ArrayList<String>();
			texts(d.getWindow().getDecorView(), t);
			log.add("dialog " + t);
		}
		m_lastDialog = d;
		if (ShadowToast.shownToastCount() != m_nToasts) {
			m_nToasts = ShadowToast.shownToastCount();
			log.add("toast " + ShadowToast.getTextOfLatestToast());
		}
		Intent i = shadowOf(activity).getNextStartedActivity();
		if (i != null) {
			log.add("intent " + i.getAction() + " " + i.getData());
		}
		File[] files = activity.getFilesDir().listFiles();
		for (File f : files == null ? new File[0] : files) {
			Long seen = m_files.put(f.getName(), f.lastModified() * 31 + f.length());
			if (seen == null || seen != f.lastModified() * 31 + f.length()) {
				log.add("file " + f.getName() + " " + f.length());
			}
		}
	}

	/**
	 * Runs a script, one command a line: wait N | until MODE [N] | down/move/up/tap X Y | key NAME
	 * (BACK, MENU, VOLUME_UP, VOLUME_DOWN) | menu TITLE | dialog TEXT.
	 */
	public void run(List<String> lines) {
		for (String line : lines) {
			String[] a = line.trim().split("\\s+", 2);
			String[] n = a.length > 1 ? a[1].split("\\s+") : new String[0];
			switch (a[0]) {
			case "wait": frames(Integer.parseInt(n[0])); break;
			case "until": until(Integer.parseInt(n[0]), n.length > 1 ? Integer.parseInt(n[1]) : 600); break;
			case "down": touch(MotionEvent.ACTION_DOWN, Integer.parseInt(n[0]), Integer.parseInt(n[1])); break;
			case "move": touch(MotionEvent.ACTION_MOVE, Integer.parseInt(n[0]), Integer.parseInt(n[1])); break;
			case "up": touch(MotionEvent.ACTION_UP, Integer.parseInt(n[0]), Integer.parseInt(n[1])); break;
			case "tap": tap(Integer.parseInt(n[0]), Integer.parseInt(n[1])); break;
			case "key": key(KeyEvent.keyCodeFromString("KEYCODE_" + n[0])); break;
			case "menu": menu(a[1]); break;
			case "dialog": click(a[1]); break;
			default: break;
			}
		}
	}
}

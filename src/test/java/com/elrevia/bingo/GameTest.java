package com.elrevia.bingo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** Starts the game as a player does and drives it through its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	ActivityController<BingoActivity> m_pController;
	BingoActivity m_pActivity;

	/** The device: an SD card and a device id, as the save files need. */
	static void SetUpDevice() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"5a1e2b3c4d5e6f70");
	}

	@Before
	public void setUpDevice() {
		SetUpDevice();
	}

	void Start() {
		m_pController = Robolectric.buildActivity(BingoActivity.class).setup();
		m_pActivity = m_pController.get();
		Idle(0);
	}

	void Restart() {
		m_pController.pause().stop().destroy();
		Start();
	}

	void Idle(long nMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(nMillis));
	}

	void Tap(int nId) {
		View pView = m_pActivity.findViewById(nId);
		assertTrue("tapped view is shown: " + nId, pView.isShown());
		pView.performClick();
		Idle(0);
	}

	void Back() {
		m_pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m_pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Idle(0);
	}

	boolean Shown(int nId) {
		return m_pActivity.findViewById(nId).isShown();
	}

	String Text(int nId) {
		return ((TextView) m_pActivity.findViewById(nId)).getText().toString();
	}
}

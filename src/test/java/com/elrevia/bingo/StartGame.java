/*
 * Lets a person play the game from the command line without a device. main hands the steps to the
 * Play test through a system property, runs it with JUnit and exits with 0 only if it passed. Play
 * sets up the device as the tests do, clears earlier screens and starts the activity. It then
 * carries out each step and, through Show, idles the main looper before printing the shown
 * layouts, the top strip and the last toast, and saving the drawn window as a PNG.
 */
package com.elrevia.bingo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the game under Robolectric, its host here, and plays the steps given as arguments: a
 * view's id name or number taps that view, "back" presses Back, "wait:N" lets N ms pass. After the
 * start and after each step it prints the shown menus and the top strip, and writes the screen to
 * target/screens/step-N.png.
 */
public class StartGame {
	public static void main(String[] args) {
		// a system property: Robolectric loads Play and this class anew in its sandbox
		System.setProperty("bingo.steps", String.join(" ", args));
		// The traces of any failures, such as an unknown view name, go to standard error.
		Result pResult = JUnitCore.runClasses(Play.class);
		for (Failure pFailure : pResult.getFailures())
			System.err.println(pFailure.getTrace());
		System.exit(pResult.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Play {
		BingoActivity m_pActivity;

		@Test
		public void play() throws Exception {
			GameTest.SetUpDevice();
			// Deleting earlier files leaves only this run's screens. listFiles returns null while
			// the folder does not exist yet.
			File[] vOld = new File("target/screens").listFiles();
			for (int i = 0; vOld != null && i < vOld.length; i++)
				vOld[i].delete();
			m_pActivity = Robolectric.setupActivity(BingoActivity.class);
			Show(0, "start");
			// Steps are split on runs of whitespace. With no arguments, the single empty step is
			// skipped below.
			String[] vSteps = System.getProperty("bingo.steps", "").trim().split("\\s+");
			for (int i = 0; i < vSteps.length; i++) {
				String sStep = vSteps[i];
				if (sStep.isEmpty()) {
					continue;
				} else if (sStep.equals("back")) {
					// A down and an up event together make one full Back press.
					m_pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					m_pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				} else if (sStep.startsWith("wait:")) {
					// The main looper's clock advances N ms, running whatever falls due in that
					// time.
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(sStep.substring(5))));
				} else {
					// An all-digit step is taken as a raw id. Any other step is looked up as an id
					// resource name, and getIdentifier gives 0 for an unknown name.
					int nId = sStep.matches("\\d+") ? Integer.parseInt(sStep)
							: m_pActivity.getResources().getIdentifier(sStep, "id", m_pActivity.getPackageName());
					View pView = m_pActivity.findViewById(nId);
					if (pView == null)
						throw new IllegalArgumentException("no view " + sStep);
					pView.performClick();
				}
				// Steps are numbered from 1, since the start was step 0.
				Show(i + 1, sStep);
			}
		}

		void Show(int nStep, String sStep) throws Exception {
			// Pending main-thread work runs first, so the report and the screen reflect the step's
			// result.
			shadowOf(Looper.getMainLooper()).idle();
			StringBuilder pShown = new StringBuilder();
			ListShown(m_pActivity.findViewById(android.R.id.content), pShown);
			System.out.println("step " + nStep + " (" + sStep + ")");
			System.out.println("  shown:" + pShown);
			// The strip's values are printed only while it is on screen.
			if (m_pActivity.findViewById(R.id.mainmenu_top).isShown())
				System.out.println("  top strip: chips " + Text(R.id.showcoin_selectcard) + ", gold " + Text(R.id.showgold_selectcard)
						+ ", power-ups " + Text(R.id.showitem_selectcard) + ", keys " + Text(R.id.showkey_selectcard)
						+ ", level " + Text(R.id.playerlevel_selectcard) + ", played " + Text(R.id.playcount_selectcard));
			if (ShadowToast.getLatestToast() != null)
				System.out.println("  last message: " + ShadowToast.getTextOfLatestToast());

			View pRoot = m_pActivity.getWindow().getDecorView();
			// The bitmap takes the window's size. The NATIVE graphics mode on Play lets draw
			// produce real pixels.
			Bitmap pBitmap = Bitmap.createBitmap(pRoot.getWidth(), pRoot.getHeight(), Bitmap.Config.ARGB_8888);
			pRoot.draw(new Canvas(pBitmap));
			File pFile = new File("target/screens/step-" + nStep + ".png");
			pFile.getParentFile().mkdirs();
			try (FileOutputStream pOut = new FileOutputStream(pFile)) {
				pBitmap.compress(Bitmap.CompressFormat.PNG, 100, pOut);
			}
			System.out.println("  screen: " + pFile);
		}

		/** The shown RelativeLayouts with an id: the screens, their parts and the dialogs. */
		void ListShown(View pView, StringBuilder pShown) {
			// An id above 0 skips views without one, and getResourceEntryName can then turn the id
			// into its name.
			if (pView instanceof RelativeLayout && pView.getId() > 0 && pView.isShown())
				pShown.append(' ').append(m_pActivity.getResources().getResourceEntryName(pView.getId()));
			if (pView instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
					ListShown(((ViewGroup) pView).getChildAt(i), pShown);
			}
		}

		String Text(int nId) {
			return ((TextView) m_pActivity.findViewById(nId)).getText().toString();
		}
	}
}

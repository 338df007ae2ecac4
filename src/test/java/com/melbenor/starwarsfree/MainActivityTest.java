/*
 * Drives MainActivity under Robolectric with native graphics, so the board bitmap is really drawn
 * and Board can read the pads off it. Each test gets a new activity from the controller field,
 * then works its menus, keys, configuration changes, widgets and touches. Results are checked
 * through the static player, the stored preferences, started intents, dialogs, toasts and the
 * recorded process kill. Time moves only when the main looper is idled; Board.watch advances it
 * one STEP_MS per clock step.
 */
package com.melbenor.starwarsfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.simongame.machine.Board;
import com.simongame.machine.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * setup() takes the activity through create, start, resume and visible before any test body
	 * runs.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();

	/**
	 * ShadowProcess records a kill instead of ending the test JVM, so quitting can be checked by
	 * the process's own pid.
	 */
	private static boolean killed() {
		return ShadowProcess.wasKilled(android.os.Process.myPid());
	}

	@Test
	public void startLoadsTheGame() {
		assertFalse(activity.isFinishing());
		// The content frame's first child is the activity's layout, and the game view must be that
		// layout's first child.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof GameView);
	}

	/** An asset stream that hands over at most 5 bytes a read, as a compressed asset may. */
	@Implements(AssetManager.AssetInputStream.class)
	public static class ShortReads {
		@RealObject AssetManager.AssetInputStream stream;

		@Implementation
		protected int read(byte[] b) {
			// The one-argument read goes through the clamped form, so both read paths hand over at
			// most 5 bytes.
			return read(b, 0, b.length);
		}

		@Implementation
		protected int read(byte[] b, int off, int len) {
			// The @Direct reflector calls the real read, skipping this shadow, so only the length
			// is cut down; the asset loading must keep reading until it has every byte.
			return reflector(Reads.class, stream).read(b, off, Math.min(len, 5));
		}

		@ForType(AssetManager.AssetInputStream.class)
		interface Reads {
			@Direct
			int read(byte[] b, int off, int len);
		}
	}

	@Test
	@Config(shadows = ShortReads.class)
	public void startLoadsTheGameFromShortReads() {
		startLoadsTheGame();
		// A one-pad show proves that a playable game was still built from the piecewise reads.
		assertEquals(1, Board.watch(activity, 1).size());
	}

	@Test
	public void onlyOneBannerShows() {
		assertEquals(View.GONE, activity.mAdView.getVisibility());
		assertEquals(View.VISIBLE, activity.mAdmobView.getVisibility());
	}

	@Test
	public void soundMenuFlipsAndKeepsSound() {
		// The menu must both clear the player's flag and store false under "sound"; a second
		// activity built afterwards reads the stored value back, so sound stays off.
		shadowOf(activity).clickMenuItem(R.id.toggleSound);
		assertFalse(MainActivity.mPlayer.mSoundEnabled);
		assertFalse(activity.getSharedPreferences(activity.getPackageName(), 0).getBoolean("sound", true));
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(MainActivity.mPlayer.mSoundEnabled);
	}

	@Test
	public void aboutMenuWritesAMail() {
		// The menu item must start a mail-compose intent; its action, data and subject are
		// checked.
		shadowOf(activity).clickMenuItem(R.id.about);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("mailto:contact@mail.example", intent.getDataString());
		assertEquals("Simon Game", intent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void quitMenuKillsTheProcess() {
		shadowOf(activity).clickMenuItem(R.id.quit);
		assertTrue(killed());
	}

	@Test
	public void backKeyAsksToQuitWithTheGamePaused() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// While the quit dialog is up the clock is paused, so a full one-pad show lights nothing.
		assertTrue(Board.watch(activity, 1).isEmpty());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button resumes the clock and leaves the process alive.
		assertEquals(1, Board.watch(activity, 1).size());
		assertFalse(killed());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The kill is checked only after queued main-looper work has run, so the positive button
		// may post it rather than kill at once.
		ShadowLooper.idleMainLooper();
		assertTrue(killed());
	}

	@Test
	public void portraitAsksForLandscapeAgain() {
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(new Configuration(config));
		// In landscape the activity leaves its requested orientation unspecified.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		// The same instance survives the change, so the activity handles portrait itself and asks
		// for landscape again.
		assertSame(activity, controller.get());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void widgetButtonsOpenTheGame() {
		ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(activity));
		for (int id : manager.createWidgets(Widget.class, R.layout.widget, 2)) {
			manager.getViewFor(id).findViewById(R.id.widgetBtn).performClick();
			// A widget click starts its activity through the application, not through the activity
			// under test.
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		}
	}

	@Test
	public void colorDialogBuilderFillsItsOneDialog() {
		MainActivity.MyColorDialog.Builder builder = new MainActivity.MyColorDialog.Builder(activity);
		AlertDialog dialog = builder.setTitle("Title").setMessage("Message")
				.setPositiveButton("Yes", null).setNegativeButton("No", null).create();
		// create() hands back the one dialog it already built, with the title, message and buttons
		// set before.
		assertSame(dialog, builder.create());
		dialog.show();
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Message", shadowOf(dialog).getMessage());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
	}

	@Test
	public void playRepeatsTheGrowingSequence() {
		for (int length = 1; length <= 2; length++) {
			List<Integer> shown = Board.watch(activity, length);
			assertEquals(length, shown.size());
			for (int pad : shown)
				Board.tap(activity, pad);
		}
		List<Integer> shown = Board.watch(activity, 3);
		assertEquals(3, shown.size());
		// With four pads, (pad + 1) % 4 is always a different pad, so this tap is wrong; finishing
		// the two-pad round set the score to 2, which beats the best of 0, so a toast shows.
		Board.tap(activity, (shown.get(0) + 1) % 4);
		ShadowLooper.idleMainLooper();
		assertEquals("New highest score!You can submit score to leaderboard!", ShadowToast.getTextOfLatestToast());

		shown = Board.watch(activity, 1);
		// The wrong tap started a new one-pad game; failing it at score 0 does not beat the best
		// of 2, so the toast count stays at 1.
		Board.tap(activity, (shown.get(0) + 1) % 4);
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}

/*
 * Checks GamePlayer inside a started MainActivity, reaching it through the activity's static
 * player and reading the board through Board.
 */
package com.simongame.machine;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.melbenor.starwarsfree.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToneGenerator;

import java.nio.ByteBuffer;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePlayerTest {

	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();

	@Test
	public void createGamerNeedsTwoPads() {
		// CreateGamer needs len / 4 of at least 2: null fails, 4 bytes give one colour and fail,
		// and 8 bytes give two colours and a nonzero id.
		assertEquals(0, MainActivity.mPlayer.CreateGamer(null, 0));
		assertEquals(0, MainActivity.mPlayer.CreateGamer(ByteBuffer.allocate(4), 4));
		assertNotEquals(0, MainActivity.mPlayer.CreateGamer(ByteBuffer.allocate(8), 8));
	}

	@Test
	public void nothingMovesWhilePaused() {
		// Pausing removes the posted clock step, so a show lights nothing until resume posts it
		// again.
		controller.pause();
		assertTrue(Board.watch(activity, 1).isEmpty());
		controller.resume();
		assertEquals(1, Board.watch(activity, 1).size());
	}

	@Test
	public void touchesInTheMachinesTurnAreIgnored() {
		// Right after setup it is the machine's turn, so the press is dropped and no pad lights.
		Board.touch(activity, 0, MotionEvent.ACTION_DOWN);
		assertEquals(-1, Board.lit(activity.mCanvasBmp));
	}

	@Test
	public void tonesPlayOnlyWithSound() {
		MainActivity.mPlayer.mSoundEnabled = false;
		Board.watch(activity, 1);
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
		MainActivity.mPlayer.mSoundEnabled = true;
		// After the show the player's turn has begun, so a press sounds its pad.
		Board.touch(activity, 0, MotionEvent.ACTION_DOWN);
		assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());
	}

	@Test
	public void wrongPadTurnsTheBoardRedWithBlood() {
		MainActivity.mPlayer.mBloodEnabled = true;
		List<Integer> shown = Board.watch(activity, 1);
		// Any other pad of the four is wrong, and with blood on every column turns pure red.
		Board.tap(activity, (shown.get(0) + 1) % 4);
		for (int pad = 0; pad < 4; pad++)
			assertEquals(0xFFFF0000, Board.pixel(activity.mCanvasBmp, pad));
	}
}

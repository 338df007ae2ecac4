package com.simongame.machine;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.melbenor.starwarsfree.MainActivity;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Test helper: reads the four pads of raw/resources.raw off MainActivity's bitmap and touches them. */
public class Board {

	/** Runs the clock through the machine's show of n pads and returns the pads it lit, in order. */
	public static List<Integer> watch(MainActivity activity, int n) {
		List<Integer> lit = new ArrayList<Integer>();
		for (int step = 0; step <= 2 * n; step++) {
			ShadowLooper.idleMainLooper(GamePlayer.STEP_MS, TimeUnit.MILLISECONDS);
			int pad = lit(activity.mCanvasBmp);
			if (pad >= 0)
				lit.add(pad);
		}
		return lit;
	}

	/** The pad shown at full colour (a dimmed pad has no channel above 0x7F), or -1. */
	public static int lit(Bitmap bitmap) {
		for (int pad = 0; pad < 4; pad++)
			if ((pixel(bitmap, pad) & 0x808080) != 0)
				return pad;
		return -1;
	}

	public static int pixel(Bitmap bitmap, int pad) {
		return bitmap.getPixel((2 * pad + 1) * bitmap.getWidth() / 8, bitmap.getHeight() / 2);
	}

	public static void touch(MainActivity activity, int pad, int action) {
		activity.onTouchEvent(MotionEvent.obtain(0, 0, action, (2 * pad + 1) * activity.mCanvasBmp.getWidth() / 8f, 100, 0));
	}

	public static void tap(MainActivity activity, int pad) {
		touch(activity, pad, MotionEvent.ACTION_DOWN);
		touch(activity, pad, MotionEvent.ACTION_UP);
	}
}

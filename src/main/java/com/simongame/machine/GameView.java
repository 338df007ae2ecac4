package com.simongame.machine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Shows the off-screen bitmap that GamePlayer draws the board into. It takes no touches: the
 * activity hands them to the player.
 */
public class GameView extends View {

	final Bitmap mBitmap;

	// format is the bitmap's PixelFormat (4, RGB_565)
	public GameView(Context context, int width, int height, Bitmap bitmap, int format) {
		super(context);
		mBitmap = bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, 0, 0, null);
	}
}

package com.simongame.machine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

import com.melbenor.starwarsfree.MainActivity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

/**
 * A Simon machine: it shows a growing sequence of coloured pads, each with its tone, which the
 * player repeats by touch. The pads' colours come from the game's data, one ARGB int each.
 */
public class GamePlayer implements Runnable {

	/** The clock's step: a pad is lit, or the board dark, for this long in the machine's turn. */
	public static final int STEP_MS = 400;

	public boolean mSoundEnabled = true;
	public boolean mBloodEnabled = false;

	private static int sLastId = 0;

	private final MainActivity mActivity;
	private final GameView mView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Random mRandom = new Random();
	private final Paint mPaint = new Paint();
	private final ToneGenerator mTone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);

	private int[] mColors;
	private final ArrayList<Integer> mSequence = new ArrayList<Integer>();
	// machine's turn: the step of the show (odd steps light a pad); player's turn: the pad to repeat next
	private int mStep;
	private boolean mPlayerTurn;
	private int mLit = -1;
	private boolean mBlood;
	private int mScore, mBest;
	private boolean mRunning;

	public GamePlayer(MainActivity activity, GameView view) {
		mActivity = activity;
		mView = view;
	}

	public static String getUniqueId() {
		return UUID.randomUUID().toString();
	}

	public void ToggleSound() {
		mSoundEnabled = !mSoundEnabled;
	}

	public int CreateGamer(ByteBuffer contents, int len) {
		if (contents == null || len / 4 < 2)
			return 0;
		mColors = new int[len / 4];
		for (int i = 0; i < mColors.length; i++)
			mColors[i] = contents.getInt(i * 4);
		newGame();
		return ++sLastId;
	}

	public void ResumePlayer() {
		if (!mRunning) {
			mRunning = true;
			mHandler.postDelayed(this, STEP_MS);
		}
	}

	public void PausePlayer() {
		mRunning = false;
		mHandler.removeCallbacks(this);
	}

	/** One step of the clock: in the machine's turn it lights the next pad of the sequence, or darkens the board. */
	public void run() {
		if (mColors != null && !mPlayerTurn) {
			mBlood = false;
			if (mStep % 2 == 0) {
				mLit = -1;
				if (mStep / 2 == mSequence.size())
					mPlayerTurn = true;
			} else {
				mLit = mSequence.get(mStep / 2);
				tone(mLit);
			}
			mStep = mPlayerTurn ? 0 : mStep + 1;
			draw();
		}
		if (mRunning)
			mHandler.postDelayed(this, STEP_MS);
	}

	/** A touch in the player's turn: 32 down, 33 up, 34 move. */
	public void PushMouseEvent(int x, int y, int code) {
		if (mColors == null || !mPlayerTurn)
			return;
		int pad = Math.max(0, Math.min(mColors.length - 1, x * mColors.length / mView.mBitmap.getWidth()));
		if (code == 32) {
			mLit = pad;
			tone(pad);
		} else if (code == 34 && mLit >= 0) {
			mLit = pad;
		} else if (code == 33 && mLit >= 0) {
			mLit = -1;
			choose(pad);
		}
		draw();
	}

	private void choose(int pad) {
		if (pad == mSequence.get(mStep)) {
			if (++mStep == mSequence.size()) {
				mScore = mSequence.size();
				mSequence.add(mRandom.nextInt(mColors.length));
				mPlayerTurn = false;
				mStep = 0;
			}
			return;
		}
		mBlood = mBloodEnabled;
		if (mScore > mBest) {
			mBest = mScore;
			mActivity.ShowToast();
		}
		newGame();
	}

	private void newGame() {
		mSequence.clear();
		mSequence.add(mRandom.nextInt(mColors.length));
		mScore = 0;
		mStep = 0;
		mPlayerTurn = false;
		mLit = -1;
		draw();
	}

	private void tone(int pad) {
		if (mSoundEnabled)
			mTone.startTone(ToneGenerator.TONE_DTMF_0 + pad % 16, STEP_MS * 3 / 4);
	}

	/** Draws the pads as equal columns, each dimmed unless lit (all red after a wrong pad with blood on), and the scores. */
	private void draw() {
		Canvas canvas = new Canvas(mView.mBitmap);
		int w = mView.mBitmap.getWidth(), h = mView.mBitmap.getHeight(), n = mColors.length;
		for (int i = 0; i < n; i++) {
			int c = mColors[i];
			mPaint.setColor(mBlood ? Color.RED : i == mLit ? c : 0xFF000000 | (c >> 1) & 0x7F7F7F);
			canvas.drawRect(i * w / n, 0, (i + 1) * w / n, h, mPaint);
		}
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(h / 16);
		canvas.drawText("Score " + mScore + "   Best " + mBest, h / 32, h / 10, mPaint);
		mView.invalidate();
	}
}

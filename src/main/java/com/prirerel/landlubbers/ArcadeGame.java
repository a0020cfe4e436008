/*
 * Runs a subclass's game on one main-thread Handler through three runnables that each repost
 * themselves. The redraw chain starts whenever the view gets a real size; the physics and tick
 * chains run only between startUpdateTimer() and stopUpdateTimer(). Both periods are 0 until the
 * subclass sets them, so it sets them before the view is sized or the timer starts.
 */
package com.prirerel.landlubbers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;

import ch03.common.AudioClip;

import java.io.IOException;

/**
 * The engine under a game view: it loads images and sounds, calls initialize() once the view
 * has a size, redraws about every update period, and while its timer runs calls updatePhysics()
 * every update period and updateTick() every tick period, all on the UI thread.
 */
public abstract class ArcadeGame extends ViewGroup
{
	private final Handler engine = new Handler(Looper.getMainLooper());
	private long updatePeriod, tickPeriod;
	private boolean timerRunning = false;

	private final Runnable redraw = new Runnable()
	{
		public void run()
		{
			// Reposting before the work means each run schedules the next one, so the chain keeps
			// going until removeCallbacks is called.
			engine.postDelayed(this, updatePeriod);
			invalidate();
		}
	};

	private final Runnable physics = new Runnable()
	{
		public void run()
		{
			engine.postDelayed(this, updatePeriod);
			updatePhysics();
		}
	};

	private final Runnable tick = new Runnable()
	{
		public void run()
		{
			engine.postDelayed(this, tickPeriod);
			updateTick();
		}
	};

	public ArcadeGame(Context context)
	{
		super(context);
		// ViewGroup skips drawing by default, so without this invalidate() would never reach the
		// subclass's drawing code.
		setWillNotDraw(false);
	}

	public ArcadeGame(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setWillNotDraw(false);
	}

	protected void setUpdatePeriod(long millis)
	{
		updatePeriod = millis;
	}

	protected void setTickPeriod(long millis)
	{
		tickPeriod = millis;
	}

	protected Bitmap getImage(int id)
	{
		return BitmapFactory.decodeResource(getResources(), id);
	}

	protected AudioClip getAudioClip(int id) throws IOException
	{
		return new AudioClip(getContext(), id);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Zero sizes are skipped, and every real resize calls initialize() again. Removing the
		// pending redraw first keeps one redraw chain rather than adding a second on each resize.
		if (w > 0 && h > 0)
		{
			initialize();
			engine.removeCallbacks(redraw);
			engine.postDelayed(redraw, updatePeriod);
		}
	}

	/**
	 * Left empty, so children are never positioned.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
	}

	protected void startUpdateTimer()
	{
		// The flag stops a second call from starting a second pair of chains, which would double
		// the rate of updates and ticks.
		if (!timerRunning)
		{
			timerRunning = true;
			engine.postDelayed(physics, updatePeriod);
			engine.postDelayed(tick, tickPeriod);
		}
	}

	protected void stopUpdateTimer()
	{
		timerRunning = false;
		engine.removeCallbacks(physics);
		engine.removeCallbacks(tick);
	}

	/**
	 * Cancels all three chains.
	 */
	public void halt()
	{
		stopUpdateTimer();
		engine.removeCallbacks(redraw);
	}

	public abstract void initialize();

	protected abstract void updatePhysics();

	protected abstract void updateTick();

	protected abstract boolean gameOver();

	protected abstract long getScore();
}

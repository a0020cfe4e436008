/*
 * Drives the whole game through Robolectric. The paused main looper is the clock, touches land on
 * fractions of the view size, and shadowed MediaPlayer, canvas and dialog state show what a player
 * would hear and see. The helpers build on each other: step() runs the clock tick by tick until
 * the pirate changes row, and catchingStep() rows under the pirate before each step.
 */
package com.prirerel.landlubbers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the game as a player does: the launcher activity, touches on the game's touch areas and
 * the engine's clock driven through the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LandlubbersGameTest
{
	/**
	 * One clock increment in milliseconds; the tick counts that step() returns are in these units.
	 */
	private static final long TICK = 80;

	/**
	 * Filled by the create listener so sound() can find the player made for a resource id.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	private ActivityController<LandlubbersActivity> controller;
	private LandlubbersGame game;

	@Before
	public void knowSounds()
	{
		// Robolectric's MediaPlayer loads only the sources that it has media info for.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Each clip gets a 100 ms duration and a zero preparation delay.
		for (int id : new int[] { R.raw.landlubbers, R.raw.timertick_small, R.raw.stepalternative, R.raw.step })
			ShadowMediaPlayer.addMediaInfo(source(id), new MediaInfo(100, 0));
	}

	private static DataSource source(int id)
	{
		// This key has to equal the data source the shadow sees for the resource, or create()
		// finds no media info for it.
		return DataSource.toDataSource("android.resource://com.prirerel.landlubbers/" + id);
	}

	private void launch()
	{
		controller = Robolectric.buildActivity(LandlubbersActivity.class).setup();
		game = controller.get().findViewById(R.id.ll_absolute);
	}

	/** Launches, leaves the title and starts a game. */
	private void startGame()
	{
		launch();
		leaveTitle();
		startButton();
	}

	private void touch(double fx, double fy)
	{
		// Coordinates are fractions of the current view size, so the touch areas below hold for
		// any screen size. Only ACTION_DOWN is sent.
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				(float) (fx * game.getWidth()), (float) (fy * game.getHeight()), 0));
	}

	private void left()
	{
		touch(0.1, 0.75);
	}

	private void right()
	{
		touch(0.9, 0.75);
	}

	private void leaveTitle()
	{
		touch(0.5, 0.5);
	}

	private void startButton()
	{
		touch(0.375, 0.9);
	}

	private void options()
	{
		touch(0.6, 0.9);
	}

	private void soundToggle()
	{
		touch(0.2, 0.36);
	}

	private void hardToggle()
	{
		touch(0.2, 0.49);
	}

	private void resetScores()
	{
		touch(0.3, 0.7);
	}

	private void exitOptions()
	{
		touch(0.8, 0.75);
	}

	private void run(long millis)
	{
		// Advances the paused looper's clock and runs every Handler message that falls due, so the
		// engine's runnables fire as they would in real time.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the clock tick by tick until the pirate moves; returns the ticks that took. */
	private int step()
	{
		int row = game.pirateY;
		int ticks = 0;
		// The 50-tick cap ends the wait when play has stopped; the caller then gets 50.
		while (game.pirateY == row && ticks < 50)
		{
			run(TICK);
			ticks++;
		}
		return ticks;
	}

	/** Runs the clock for 3 s and checks that the pirate did not move. */
	private void assertPlayStopped(String why)
	{
		int row = game.pirateY;
		run(3000);
		assertEquals(why, row, game.pirateY);
	}

	private void moveBoatTo(int position)
	{
		// Assumes each tap changes game.x, so call this only while rowing works; otherwise these
		// loops never end.
		while (game.x < position)
			right();
		while (game.x > position)
			left();
	}

	/** Steps with the boat under the pirate, landing the passengers on the left when full. */
	private void catchingStep()
	{
		// Landing a full boat first means the next catch never meets the two-passenger case.
		if (game.passengers == 2)
			moveBoatTo(0);
		// The boat's x sits one below the pirate's column when it is under him; for example, a
		// pirate in column 5 needs the boat at 4.
		moveBoatTo(game.pirateX - 1);
		step();
	}

	private void answer(boolean yes)
	{
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs whatever the button click posted before the caller checks its effect.
		shadowOf(getMainLooper()).idle();
	}

	private String dialogMessage()
	{
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private String drawn()
	{
		// Under the legacy graphics shadow, the canvas records draw calls as text, so tests search
		// that text for drawable resource names.
		Canvas canvas = new Canvas();
		game.draw(canvas);
		return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDescription();
	}

	private SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences(LandlubbersGame.PREFS_NAME, 0);
	}

	private MediaPlayer sound(int id)
	{
		// The loop keeps the last match, which is the newest player after a relaunch creates fresh
		// ones.
		MediaPlayer found = null;
		for (MediaPlayer p : players)
			if (shadowOf(p).getSourceResId() == id)
				found = p;
		return found;
	}

	@Test
	public void launchShowsTitleAndLoopsMusic()
	{
		launch();
		assertEquals(game.MENU, game.gameMode);
		assertTrue(drawn().contains("drawable/title_screen"));
		MediaPlayer music = sound(R.raw.landlubbers);
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
	}

	@Test
	public void tapLeavesTitleWithPirateOnFirstRow()
	{
		launch();
		leaveTitle();
		assertEquals(game.GAME, game.gameMode);
		assertFalse(sound(R.raw.landlubbers).isPlaying());
		assertEquals(1, game.pirateY);
		assertTrue(game.pirateX >= 2 && game.pirateX <= 7);
		assertTrue(drawn().contains("drawable/background"));
	}

	@Test
	public void newGameStepsEveryTenTicks()
	{
		startGame();
		assertTrue(game.gameIsRunning);
		assertEquals(0, game.score);
		assertEquals(5, game.lives);
		step();
		assertEquals(2, game.pirateY);
		// The first step only aligns with the tick counter; the second one measures a full step,
		// 10 ticks at the normal starting rate.
		assertEquals(10, step());
		assertEquals(3, game.pirateY);
	}

	@Test
	public void rowingStaysOnTheWaterAndLandsPassengers()
	{
		launch();
		leaveTitle();
		right();
		assertEquals("no rowing before a game runs", 0, game.x);
		startButton();
		left();
		assertEquals(0, game.x);
		while (game.passengers == 0)
			catchingStep();
		moveBoatTo(7);
		// Tapping right at column 7 must not move the boat past the edge.
		right();
		assertEquals(7, game.x);
		assertEquals(5, game.score);
		assertEquals(0, game.passengers);
		assertEquals(2, game.rightDropOffCount);
		assertTrue(drawn().contains("drawable/pirate_land01_right"));
		// The drop-off animation counts down one frame about every 300 ms.
		run(300);
		assertEquals(1, game.rightDropOffCount);
		run(300);
		assertEquals(0, game.rightDropOffCount);
	}

	@Test
	public void pirateBoardsUnlessTwoAreAboard()
	{
		startGame();
		while (game.passengers < 2)
			catchingStep();
		assertEquals(5, game.lives);
		moveBoatTo(game.pirateX - 1);
		// The pirate passes a full boat, so he costs a life instead of boarding.
		while (game.pirateY != 5)
			step();
		assertEquals(2, game.passengers);
		assertEquals(4, game.lives);
	}

	@Test
	public void playSpeedsUpToFourTicksAStep()
	{
		startGame();
		// 280 caught steps without losing a life are enough to reach the fastest rate, 4 ticks a
		// step.
		for (int i = 0; i < 280; i++)
			catchingStep();
		assertEquals(5, game.lives);
		assertEquals(4, game.gameRate);
		assertEquals(4, step());
	}

	@Test
	public void gameOverSavesBestAndAlternatesScores() throws InterruptedException
	{
		startGame();
		while (game.passengers == 0)
			catchingStep();
		moveBoatTo(0);
		// With the boat parked at the left shore, every later pirate is missed until the lives run
		// out.
		while (game.lives > 0)
			step();
		assertPlayStopped("play stops");
		assertFalse(game.gameIsRunning);
		assertEquals(5, prefs().getInt("HighScoreNormal", -1));
		assertEquals(0, prefs().getInt("HighScoreHard", -1));
		// Redraws continue after game over even though play has stopped.
		shadowOf(game).clearWasInvalidated();
		run(TICK);
		assertTrue("redrawn", shadowOf(game).wasInvalidated());
		// The high-score timer runs on its own thread, in real time.
		boolean labelShown = drawn().contains("drawable/highscore");
		long end = System.currentTimeMillis() + 3500;
		// Polls for up to 3.5 s until the high-score label flips between shown and hidden.
		while (drawn().contains("drawable/highscore") == labelShown && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertNotEquals(labelShown, drawn().contains("drawable/highscore"));
	}

	@Test
	public void startDuringPlayAsksBeforeRestarting()
	{
		startGame();
		// Losing a life first makes a restart visible as lives going back to 5.
		while (game.lives == 5)
			step();
		startButton();
		assertEquals("Are you sure you want to restart?", dialogMessage());
		assertPlayStopped("paused");
		answer(false);
		step();
		assertEquals(4, game.lives);
		startButton();
		answer(true);
		assertEquals(5, game.lives);
		step();
		// Ten ticks shows that only one physics chain runs after the restart; a leftover chain
		// would make the step shorter.
		assertEquals("one loop only", 10, step());
	}

	@Test
	public void optionsPauseToggleAndContinue()
	{
		startGame();
		while (game.lives == 5)
			step();
		options();
		assertEquals(game.OPTIONS, game.gameMode);
		assertPlayStopped("paused");
		soundToggle();
		// The sound button is drawn first, then the hard mode button.
		String screen = drawn();
		assertTrue(screen.contains("optionson") && screen.indexOf("optionson") < screen.indexOf("optionsoff"));
		soundToggle();
		assertFalse(drawn().contains("optionson"));
		exitOptions();
		assertEquals(game.GAME, game.gameMode);
		assertFalse(prefs().getBoolean("SoundOn", true));
		startButton();
		assertEquals("continues", 4, game.lives);
		step();
		assertTrue(game.gameIsRunning);
	}

	@Test
	public void hardModeChangeRestartsFaster()
	{
		startGame();
		// Late in a normal step, above hard mode's rate of 6.
		while (game.gameCount < 8)
			run(TICK);
		options();
		hardToggle();
		exitOptions();
		assertTrue(prefs().getBoolean("HardMode", false));
		startButton();
		assertEquals(6, game.gameRate);
		step();
		assertEquals(2, game.pirateY);
		assertEquals(6, step());
	}

	@Test
	public void resetScoresAsksFirst()
	{
		// Seeded with nonzero scores so that a reset can be seen.
		prefs().edit().putInt("HighScoreNormal", 40).putInt("HighScoreHard", 25).commit();
		launch();
		leaveTitle();
		options();
		resetScores();
		assertEquals("Reset scores?", dialogMessage());
		answer(false);
		assertEquals(40, prefs().getInt("HighScoreNormal", -1));
		resetScores();
		answer(true);
		assertEquals(0, prefs().getInt("HighScoreNormal", -1));
		assertEquals(0, prefs().getInt("HighScoreHard", -1));
	}

	@Test
	public void settingsAreReadOnNextStart()
	{
		launch();
		leaveTitle();
		options();
		soundToggle();
		hardToggle();
		exitOptions();
		// Destroying and relaunching makes the new activity read the settings back from
		// SharedPreferences.
		controller.pause().stop().destroy();
		launch();
		leaveTitle();
		options();
		assertTrue(drawn().contains("drawable/optionson"));
		assertFalse(drawn().contains("drawable/optionsoff"));
		exitOptions();
		startButton();
		assertEquals("hard mode", 6, game.gameRate);
	}

	@Test
	public void soundsPlayWhenSoundIsOn()
	{
		launch();
		leaveTitle();
		options();
		soundToggle();
		exitOptions();
		startButton();
		right();
		assertTrue("paddle", sound(R.raw.stepalternative).isPlaying());
		step();
		assertTrue("beep", sound(R.raw.timertick_small).isPlaying());
		while (game.lives == 5)
			step();
		assertTrue("splash", sound(R.raw.step).isPlaying());
	}

	@Test
	public void soundThatCannotLoadIsReported()
	{
		// Makes creating the player for this sound fail, so AudioClip throws and the game reports
		// it in a dialog.
		ShadowMediaPlayer.addException(source(R.raw.step), new IOException("no decoder"));
		launch();
		assertTrue(dialogMessage().startsWith("Audio Error: "));
	}

	@Test
	public void leavingStopsMusic()
	{
		launch();
		controller.pause().stop().destroy();
		assertFalse(sound(R.raw.landlubbers).isPlaying());
	}

	@Test
	public void leavingStopsGameLoop()
	{
		startGame();
		controller.pause().stop().destroy();
		assertPlayStopped("loop stopped");
		// A cancelled java.util.Timer rejects new tasks with IllegalStateException, so this throws
		// only if leaving cancelled the game's timer.
		assertThrows("high-score timer cancelled", IllegalStateException.class,
				() -> game.timer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
					}
				}, 0));
	}
}

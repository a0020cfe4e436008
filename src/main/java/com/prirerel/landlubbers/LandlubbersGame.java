/*
 * Runs a touch-driven Android rowing game as one custom view: taps switch among a title screen,
 * the play field and an options screen, and on the play field they move a rowboat across eight
 * columns. updateTick hands each tick to Update, which every gameRate ticks moves a falling pirate
 * down one row, counts a catch or a lost life, and speeds play up. onDraw goes through paint and
 * drawPlayField, which draw from the same fields that Update and the touch handler change. A
 * Handler steps the landing animation after each drop-off, and a Timer flips the idle screen
 * between the last score and the high score. Sound, hard mode and both high scores are kept in
 * SharedPreferences; initialize reads them, resizes the images loaded by the constructors, and
 * creates the Random, Handler and sound clips that taps and ticks rely on.
 */
package com.prirerel.landlubbers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ch03.common.AudioClip;
import ch03.common.Tools;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds all game state in fields shared by the touch handler, the tick logic and the drawing code;
 * gameMode picks which of the three screens both input and drawing act on.
 */
public class LandlubbersGame extends ArcadeGame
{
	public final static String NAME = "Landlubbers";
	public static final String PREFS_NAME = "LANDLUBBER_PREFS";

	/**
	 * Passed to the base class by both constructors as its update and tick periods.
	 */
	private static final long UPDATE_DELAY = 40;
	private static final long TICK_DELAY = 80;

	private Paint mBitmapPaint = new Paint();

	// various variables, flags and objects... quite the list...

	private AlertDialog alert;
	private MediaPlayer musicPlayer;
	/**
	 * One of MENU, GAME or OPTIONS; onTouchEvent, paint, drawPlayField and gameOver all branch on
	 * it.
	 */
	int gameMode = 0;
	private Bitmap backgroundImage;
	Random random;
	/**
	 * True only while pirates advance: Update does nothing while it is false, and the left and
	 * right buttons are ignored.
	 */
	boolean gameIsRunning = false;
	/**
	 * Set when the player opens options during a running game, so the next start-button tap
	 * resumes or restarts instead of asking to restart.
	 */
	boolean gameInProgress = false;
	AudioClip paddle, splash;
	/**
	 * Rowboat column from 0 to 7. Columns 0 and 7 are the two shores where passengers are dropped
	 * off.
	 */
	int x = 0;
	int dx = 0;
	int dy = 0;
	int bcur, scur, bmax, smax, blevel, slevel, sstretch, difflev, y, oldx, oldy;
	/**
	 * Passengers in the boat, from 0 to 2; Update refuses a catch at 2, and drawRowboat has images
	 * only for 0, 1 and 2.
	 */
	int shield = 0;
	int passengers = 0;
	/**
	 * Column of the falling pirate, 2 to 7 as chosen by getNextPirateX; it lines up with boat
	 * column pirateX - 1.
	 */
	int pirateX = 0;
	/**
	 * Row of the falling pirate: 1 to 3 in the air, 4 is the catch row, 5 is the splash shown
	 * after a miss.
	 */
	int pirateY = 0;
	long score;
	/**
	 * Frames left in the landing animation on each shore. Each is set to passengers * 2, so it is
	 * at most 4, and the Handler counts it down by one per message.
	 */
	int leftDropOffCount = 0;
	int rightDropOffCount = 0;
	/**
	 * Delay in milliseconds between the Handler's drop-off messages, so each landing frame shows
	 * for about 300 ms.
	 */
	int dropOffDelay = 300;

	int count;
	int mousex = 0;
	int mousey = 0;
	int bosslevel;
	int renew;
	AudioClip beep;

	final int MENU = 0;
	final int GAME = 1;
	final int OPTIONS = 2;

	final int MSG_LEFT = 1;
	final int MSG_RIGHT = 2;
	final int MSG_SET_RESOURCES = 3;

	Timer timer;
	boolean showtitle = true;
	/**
	 * Number of ticks between pirate steps. resetGame starts it at 10 or 6, and Update lowers it
	 * to no less than 4.
	 */
	int gameRate = 10;
	int levelCount = 0;
	/**
	 * Pirate steps left before gameRate drops by one. resetGame does not reload it, so a new game
	 * goes on from the count the last one reached.
	 */
	int ticksToNextLevel = 30;
	/**
	 * Flipped every three seconds by UpdateHighScore. While no game is running or paused,
	 * drawPlayField shows the saved high score when it is true and the last score when it is
	 * false.
	 */
	boolean showHigh = false;

	private Handler handler;

	private Context mContext;
	private Bitmap menuImage, optionsImage, buttonOn, buttonOff, number0,
			number1, number2, number3, number4, number5, number6, number7,
			number8, number9, livesLostImage, highscoreImage;
	Bitmap[] fire;
	int firecnt = 0;
	int livesLostWidth, livesLostHeight, numberWidth, numberHeight;
	private int width = 0, height = 0;
	private float optionsX = 0, soundY = 0, hardY = 0;
	private int optionsButtonWidth = 0, optionsButtonHeight = 0, highscoreWidth = 0,
			highscoreHeight = 0;
	/**
	 * canContinue is flipped on each hard-mode toggle, so an odd number of toggles makes the next
	 * start-button tap reset the game instead of resuming it. Every start-button tap sets it back
	 * to true.
	 */
	private boolean soundOn = false, hardMode = false, canContinue = true;
	private int highScoreNormal = 0, highScoreHard = 0;
	int distance = 0;
	int maxdist = 2000;
	Bitmap rowboat1_0, rowboat1_1, rowboat1_2, rowboat2_0, rowboat2_1, rowboat2_2,
			rowboat3_0, rowboat3_1, rowboat3_2, rowboat4_0, rowboat4_1,
			rowboat4_2, rowboat5_0, rowboat5_1, rowboat5_2, rowboat6_0,
			rowboat6_1, rowboat6_2, rowboat7_0, rowboat7_1, rowboat7_2,
			rowboat8_0, rowboat8_1, rowboat8_2;
	Bitmap pirate1a, pirate1b, pirate1c, pirate2a, pirate2b, pirate3a, pirate3b,
			pirate4a, pirate4b, pirateSplash, pirateLandLeft1, pirateLandLeft2,
			pirateLandRight1, pirateLandRight2;

	int rcnt = 0;
	int txtalign = 100;
	int lives = 5;

	final int maxshield = 9;

	final int backcol = 16 << 16 | 32 << 8 | 64;

	final int movex = 10;
	final int movey = 5;
	final int scoreheight = 45;
	final int screendelay = 300;

	int gameCount = 0;
	int highScoreCount = 0;

	/**
	 * Loads only the images that do not need the view size; the play-field images load in
	 * initialize, and every image is scaled there once width and height are known.
	 */
	public LandlubbersGame(Context context)
	{
		super(context);
		mContext = context;
		super.setUpdatePeriod(UPDATE_DELAY);
		super.setTickPeriod(TICK_DELAY);

		// Load the images.
		menuImage = getImage(R.drawable.title_screen);
		optionsImage = getImage(R.drawable.settings);
		buttonOn = getImage(R.drawable.optionson);
		buttonOff = getImage(R.drawable.optionsoff);

		number0 = getImage(R.drawable.number0);
		number1 = getImage(R.drawable.number1);
		number2 = getImage(R.drawable.number2);
		number3 = getImage(R.drawable.number3);
		number4 = getImage(R.drawable.number4);
		number5 = getImage(R.drawable.number5);
		number6 = getImage(R.drawable.number6);
		number7 = getImage(R.drawable.number7);
		number8 = getImage(R.drawable.number8);
		number9 = getImage(R.drawable.number9);

		livesLostImage = getImage(R.drawable.lifelost);

		highscoreImage = getImage(R.drawable.highscore);

		// Load the music.
		musicPlayer = MediaPlayer.create(context, R.raw.landlubbers);

	}

	/**
	 * Same setup as the one-argument constructor, for a view built from a layout with attributes.
	 */
	public LandlubbersGame(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		super.setUpdatePeriod(UPDATE_DELAY);
		super.setTickPeriod(TICK_DELAY);

		// Load the images.
		menuImage = getImage(R.drawable.title_screen);
		optionsImage = getImage(R.drawable.settings);
		buttonOn = getImage(R.drawable.optionson);
		buttonOff = getImage(R.drawable.optionsoff);

		number0 = getImage(R.drawable.number0);
		number1 = getImage(R.drawable.number1);
		number2 = getImage(R.drawable.number2);
		number3 = getImage(R.drawable.number3);
		number4 = getImage(R.drawable.number4);
		number5 = getImage(R.drawable.number5);
		number6 = getImage(R.drawable.number6);
		number7 = getImage(R.drawable.number7);
		number8 = getImage(R.drawable.number8);
		number9 = getImage(R.drawable.number9);

		livesLostImage = getImage(R.drawable.lifelost);

		highscoreImage = getImage(R.drawable.highscore);

		// Load the music.
		musicPlayer = MediaPlayer.create(context, R.raw.landlubbers);

	}

	public void halt()
	{
		super.halt();
		// The view is done with: stop the high-score timer and free the music player.
		if (timer != null)
			timer.cancel();
		// The player is released after stopping, so no later call may use musicPlayer; halt has to
		// be its last use.
		musicPlayer.stop();
		musicPlayer.release();
	}

	/**
	 * onDraw: Perform any drawing here, NOT in dispatchDraw().
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Draws any child views first, then paints the game over them.
		super.dispatchDraw(canvas);
		this.paint(canvas);

	}

	/**
	 * Only ACTION_DOWN changes state; returning true consumes every event so the view keeps
	 * receiving touches.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int tx = (int) event.getX();
		int ty = (int) event.getY();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// A tap anywhere on the title screen opens the play field. GameStart only places a
				// pirate; nothing moves until the start button sets gameIsRunning.
				if (gameMode == MENU)
				{
					gameMode = GAME;
					musicPlayer.stop();
					GameStart();
				} else if (gameMode == GAME)
				{
					// Touch zones, checked in this order. On a 480x320 screen: left is x < 120 and
					// y > 160, right is x > 360 and y > 160, start is 120 < x < 240 and y > 240,
					// options is 120 < x < 360 and y > 240. Start is tested first, so options
					// answers only for x from 240 to 360.
					if (leftButton(tx, ty) == true && gameIsRunning == true)
					{
						// move left
						if (x > 0)
						{
							x--;
							// Reaching the left shore unloads the boat: 5 points per passenger and
							// two landing frames per passenger. With 2 aboard the score rises by
							// 10 and leftDropOffCount becomes 4.
							if (x == 0)
							{
								score += passengers * 5;
								leftDropOffCount = passengers * 2;
								Message m = new Message();
								m.arg1 = MSG_LEFT;
								// The first message starts the Handler chain that counts the
								// landing frames down; handler is created in initialize, which has
								// to run before this point is reached.
								handler.sendMessageDelayed(m, dropOffDelay);
								passengers = 0;
							}

							if (soundOn)
								paddle.play();
						}
					} else if (rightButton(tx, ty) == true
							&& gameIsRunning == true)
					{
						// move right
						if (x < 7)
						{
							x++;
							// Mirror of the left shore at column 7, with its own count and message
							// type so both animations can run at the same time.
							if (x == 7)
							{
								score += passengers * 5;
								rightDropOffCount = passengers * 2;
								Message m = new Message();
								m.arg1 = MSG_RIGHT;
								handler.sendMessageDelayed(m, dropOffDelay);
								passengers = 0;
							}
							if (soundOn)
								paddle.play();
						}

					} else if (startButton(tx, ty))
					{
						// start, resume or restart game
						if (gameInProgress)
						{
							// Back from options during a game: resume with the same score and
							// lives if canContinue holds, or start over if hard mode was toggled
							// an odd number of times.
							if (canContinue)
							{
								// continue game
								gameIsRunning = true;

								startUpdateTimer();

							} else
							{
								// restart game
								resetGame();
								gameIsRunning = true;

								startUpdateTimer();

							}
						} else
						{
							// start game
							if (gameIsRunning == true)
							{
								// pause game
								gameIsRunning = false;

								// Pressing start during play pauses by clearing gameIsRunning,
								// which stops Update from moving pirates, then asks whether to
								// restart. The dialog cannot be dismissed without picking an
								// answer.
								AlertDialog.Builder builder = new AlertDialog.Builder(
										mContext);
								builder.setMessage("Are you sure you want to restart?")
										.setCancelable(false)
										.setPositiveButton("Yes",
												new DialogInterface.OnClickListener()
												{
													public void onClick(
															DialogInterface dialog,
															int id)
													{
														// Yes starts a fresh game with score 0 and 5 lives.
														resetGame();
														gameIsRunning = true;

														startUpdateTimer();
													}
												})
										.setNegativeButton("No",
												new DialogInterface.OnClickListener()
												{
													public void onClick(
															DialogInterface dialog,
															int id)
													{
														// resume game
														gameIsRunning = true;
														// No only sets gameIsRunning again; the update timer
														// was not stopped on this path, so play continues
														// where it paused.
														dialog.cancel();
													}
												});
								alert = builder.create();
								alert.show();
							} else
							{
								// No game under way: start a new one.
								resetGame();
								gameIsRunning = true;

								startUpdateTimer();

							}

						}

						// Runs after every start-button tap, so the resume state left by a visit
						// to options is used once at most.
						canContinue = true;
						gameInProgress = false;

					} else if (optionsButton(tx, ty))
					{
						// Remembers that a game was interrupted, then stops the timer and pauses,
						// so no pirate moves while options are shown.
						if (gameIsRunning)
							gameInProgress = true;
						gameMode = OPTIONS;
						stopUpdateTimer();
						gameIsRunning = false;
					}

				} else if (gameMode == OPTIONS)
				{
					// Leaving options saves all four settings and places a new pirate at the top
					// row in a random column; score, lives and the boat are kept.
					if (exitSettingsButton(tx, ty))
					{
						// save options
						gameMode = GAME;
						saveSettings(soundOn, hardMode, highScoreNormal,
								highScoreHard);
						GameStart();
					} else if (soundButton(tx, ty))
					{
						// sound on/off
						soundOn = !soundOn;
					} else if (hardModeButton(tx, ty))
					{
						// hard mode toggle
						hardMode = !hardMode;
						// toggle whether the player can continue (only if they
						// go to normal mode and started a new game)
						canContinue = !canContinue;
					}

					else if (resetScoreButton(tx, ty))
					{
						// reset high scores (for normal and hard mode)

						AlertDialog.Builder builder = new AlertDialog.Builder(
								mContext);
						// Both high scores are cleared and saved only if the player confirms.
						// Sound and mode are saved with their current values.
						builder.setMessage("Reset scores?")
								.setCancelable(false)
								.setPositiveButton("Yes",
										new DialogInterface.OnClickListener()
										{
											public void onClick(
													DialogInterface dialog,
													int id)
											{
												highScoreHard = 0;
												highScoreNormal = 0;

												saveSettings(soundOn,
														hardMode,
														highScoreNormal,
														highScoreHard);

											}
										})
								.setNegativeButton("No",
										new DialogInterface.OnClickListener()
										{
											public void onClick(
													DialogInterface dialog,
													int id)
											{
												dialog.cancel();
											}
										});
						alert = builder.create();
						alert.show();

					}
				}

			// The ACTION_DOWN case has no break of its own and ends by falling into this case,
			// which only breaks.
			case MotionEvent.ACTION_MOVE:
				break;
		}

		return true;

	}

	/**
	 * Every size here is derived from the view's current width and height, and scaleImages reads
	 * these sizes, so they must be set before it runs.
	 */
	@Override
	public void initialize()
	{
		width = getWidth();
		height = getHeight();

		// set up widths and heights scaled down for screen sizes

		// life icons
		livesLostWidth = (width * 25) / 480;
		// Life icon size scaled from a 25x31 reference on a 480x320 screen; at 960x640 it becomes
		// 50x62.
		livesLostHeight = (height * 31) / 320;

		// numbers for drawing score
		numberWidth = (width * 34) / 960;
		// Digit size scaled from 34x48 at 960x640; on 480x320 it is 17x24 after integer division.
		numberHeight = (height * 48) / 640;

		// Options-screen button layout as fractions of the screen. On 480x320: x 48, sound row at
		// y 102.4, hard-mode row at y 144, buttons 96x28, since 0.09 * 320 = 28.8 truncates to 28.
		optionsX = (float) (width * 0.1);
		soundY = (float) (height * 0.32);
		hardY = (float) (height * 0.45);
		optionsButtonWidth = (int) (width * 0.2);
		optionsButtonHeight = (int) (height * 0.09);
		// High-score label size scaled from 197x44 at 960x640.
		highscoreWidth = (width * 197) / 960;
		highscoreHeight = (height * 44) / 640;

		// used for picking the column of the next falling pirate
		random = new Random();

		// Load the images.
		backgroundImage = getImage(R.drawable.background);

		rowboat1_0 = getImage(R.drawable.rowboat01_none);
		rowboat1_1 = getImage(R.drawable.rowboat01_one);
		rowboat1_2 = getImage(R.drawable.rowboat01_full);

		rowboat2_0 = getImage(R.drawable.rowboat02_none);
		rowboat2_1 = getImage(R.drawable.rowboat02_one);
		rowboat2_2 = getImage(R.drawable.rowboat02_full);

		rowboat3_0 = getImage(R.drawable.rowboat03_none);
		rowboat3_1 = getImage(R.drawable.rowboat03_one);
		rowboat3_2 = getImage(R.drawable.rowboat03_full);

		rowboat4_0 = getImage(R.drawable.rowboat04_none);
		rowboat4_1 = getImage(R.drawable.rowboat04_one);
		rowboat4_2 = getImage(R.drawable.rowboat04_full);

		rowboat5_0 = getImage(R.drawable.rowboat05_none);
		rowboat5_1 = getImage(R.drawable.rowboat05_one);
		rowboat5_2 = getImage(R.drawable.rowboat05_full);

		rowboat6_0 = getImage(R.drawable.rowboat06_none);
		rowboat6_1 = getImage(R.drawable.rowboat06_one);
		rowboat6_2 = getImage(R.drawable.rowboat06_full);

		rowboat7_0 = getImage(R.drawable.rowboat07_none);
		rowboat7_1 = getImage(R.drawable.rowboat07_one);
		rowboat7_2 = getImage(R.drawable.rowboat07_full);

		rowboat8_0 = getImage(R.drawable.rowboat08_none);
		rowboat8_1 = getImage(R.drawable.rowboat08_one);
		rowboat8_2 = getImage(R.drawable.rowboat08_full);

		pirate1a = getImage(R.drawable.pirate_jump01a);
		pirate1b = getImage(R.drawable.pirate_jump01b);
		pirate1c = getImage(R.drawable.pirate_jump01c);

		pirate2a = getImage(R.drawable.pirate_jump02left);
		pirate2b = getImage(R.drawable.pirate_jump02right);

		pirate3a = getImage(R.drawable.pirate_jump03left);
		pirate3b = getImage(R.drawable.pirate_jump03right);

		pirate4a = getImage(R.drawable.pirate_jump04left);
		pirate4b = getImage(R.drawable.pirate_jump04right);

		pirateSplash = getImage(R.drawable.pirate_jump05splash);

		pirateLandLeft1 = getImage(R.drawable.pirate_land01_left);
		pirateLandLeft2 = getImage(R.drawable.pirate_land02_left);

		pirateLandRight1 = getImage(R.drawable.pirate_land01_right);
		pirateLandRight2 = getImage(R.drawable.pirate_land02_right);

		// load images that are smaller / bigger because of varying screen
		// sizes
		scaleImages();

		// rowboat position
		x = 0;
		// Starts the boat at the left shore.
		y = 0;

		mousex = -1;

		blevel = 3;
		slevel = 3;

		// Restores sound, hard mode and both high scores before any game starts; values missing on
		// first run fall back to off and 0.
		getSettings();

		// load sounds
		try
		{
			// A failure here skips the rest of the clips in this block and reports the error in a
			// message box.
			beep = getAudioClip(R.raw.timertick_small);
			paddle = getAudioClip(R.raw.stepalternative);
			splash = getAudioClip(R.raw.step);
		} catch (Exception e)
		{
			Tools.MessageBox(mContext, "Audio Error: " + e.toString());
		}

		// Handler for animation waits
		// this goes back one for every left drop off.
		// when complete, sends a message to animate another drop off.
		// see below for more.
		handler = new Handler()
		{
			// Each message that arrives while its side's count is above zero sends the next one
			// and takes one off the count. With 4 frames, the count reads 4, 3, 2, 1 at 300 ms
			// intervals and reaches 0 after 1.2 s; the message after that finds 0 and ends the
			// chain.
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.arg1)
				{
					case MSG_LEFT:
						if (leftDropOffCount > 0)
						{
							Message m = new Message();
							m.arg1 = MSG_LEFT;
							handler.sendMessageDelayed(m, dropOffDelay);
							leftDropOffCount--;
						}
						break;
					case MSG_RIGHT:
						if (rightDropOffCount > 0)
						{
							Message m = new Message();
							m.arg1 = MSG_RIGHT;
							handler.sendMessageDelayed(m, dropOffDelay);
							rightDropOffCount--;
						}
						break;
				}
			}
		};

		// kick off a message to initialize the animation waits.
		Message m = new Message();
		m.arg1 = MSG_SET_RESOURCES;
		handler.sendMessageDelayed(m, dropOffDelay);

		// timer is null only on the first call, so calling initialize again neither starts a
		// second high-score timer nor restarts the music.
		if (timer == null)
		{
			// UpdateHighScore runs at once and then every 3000 ms, flipping showHigh each time.
			timer = new Timer();

			// timer for highscores changing on menu
			timer.schedule(new UpdateHighScore(), 0, 3000);

			// start music only if never started before
			musicPlayer.setLooping(true);
			musicPlayer.start();
		}
	}

	/**
	 * Left zone: the leftmost quarter of the width, lower half of the height.
	 */
	private boolean leftButton(int x, int y)
	{
		/**
		 * left button 0, half height to half height
		 * 
		 */

		int buttonWidth = width / 2;
		int buttonHeight = height / 2;

		if (x < buttonWidth / 2 && y > (buttonHeight))
			return true;
		return false;
	}

	/**
	 * Right zone: the rightmost quarter of the width, lower half of the height.
	 */
	private boolean rightButton(int x, int y)
	{
		/**
		 * right button half width to end, half height to end
		 * 
		 */
		int buttonWidth = width / 2;
		int buttonHeight = height / 2;

		if (x > buttonWidth / 2 + buttonWidth && y > buttonHeight)
			return true;
		return false;
	}

	/**
	 * Start zone: from a quarter to half the width, bottom quarter of the height.
	 */
	private boolean startButton(int x, int y)
	{
		/**
		 * start button in middle of screen
		 * 
		 */
		int buttonWidth = width / 2;
		int buttonHeight = height / 2;

		if (x > buttonWidth - buttonWidth / 2 && x < buttonWidth
				&& y > buttonHeight / 2 + buttonHeight)
		{
			return true;
		}
		return false;

	}

	/**
	 * Options zone: the middle half of the width, bottom quarter of the height; the start zone
	 * covers its left part and is checked first.
	 */
	private boolean optionsButton(int x, int y)
	{
		/**
		 * options button in bottom middle
		 * 
		 */

		int buttonWidth = width / 2;
		int buttonHeight = height / 2;

		if (x > buttonWidth / 2 && x < (buttonWidth / 2) + buttonWidth
				&& y > buttonHeight / 2 + buttonHeight)
		{
			return true;
		}
		return false;

	}

	/**
	 * Exit zone: right 40% of the width, from 60% to 90% of the height.
	 */
	private boolean exitSettingsButton(int x, int y)
	{
		/**
		 * exit settings and save at bottom middle
		 * 
		 */

		if (x > width * 0.6 && y > height * 0.6 && y < height * 0.9)
		{
			return true;
		}
		return false;

	}

	/**
	 * Matches the area where drawPlayField draws the sound button.
	 */
	private boolean soundButton(int x, int y)
	{
		/**
		 * sound toggle button
		 * 
		 */

		if ((x > optionsX && x < (optionsX + optionsButtonWidth))
				&& (y > soundY && y < soundY + optionsButtonHeight))
			return true;
		return false;

	}

	/**
	 * Matches the area where drawPlayField draws the hard-mode button.
	 */
	private boolean hardModeButton(int x, int y)
	{

		/**
		 * hard mode toggle button
		 * 
		 */

		if ((x > optionsX && x < (optionsX + optionsButtonWidth))
				&& (y > hardY && y < hardY + optionsButtonHeight))
			return true;
		return false;

	}

	/**
	 * A strip twice the button width from optionsX, between 60% and 80% of the height. Its x range
	 * ends at half the width, so it cannot overlap the exit zone, which starts at 60%.
	 */
	private boolean resetScoreButton(int x, int y)
	{
		if (x > optionsX && x < optionsX + optionsButtonWidth * 2
				&& y > height * 0.6 && y < height * 0.8)
		{
			return true;
		}

		return false;
	}

	/**
	 * Core of the game. This method paints the screen.
	 * 
	 */
	public void paint(Canvas g)
	{
		// Game and options both go through playGame; drawPlayField then branches on gameMode
		// again.
		if ((gameMode == GAME) || (gameMode == OPTIONS))
		{
			playGame(g);
		} else if (gameMode == MENU)
		{
			showIntroScreen(g);
		}

	}

	/**
	 * Draws the game and options screens.
	 */
	public void playGame(Canvas c)
	{
		drawPlayField(c);
	}

	/**
	 * Draws the title screen.
	 */
	public void showIntroScreen(Canvas g)
	{
		drawPlayField(g);

		// Counts down once per drawn title frame and reloads at 300 each time it runs out,
		// flipping showtitle.
		count--;
		if (count <= 0)
		{
			count = 300;
			showtitle = !showtitle;
		}

	}

	public void drawPlayField(Canvas g)
	{
		if (gameMode == GAME)
		{
			g.drawBitmap(backgroundImage, 0, 0, null);

			drawRowboat(g);

			drawFallingPirate(g);

			drawDropOffs(g);
			// When no game is running or paused for options, the score area alternates with the
			// high score; during play or a pause it shows the current score and the life icons.
			if (!gameIsRunning && !gameInProgress)
				showScore(g, showHigh);
			else
			{
				showScore(g, false);
				drawLives(g);
			}
			processCollisions();

		} else if (gameMode == MENU)
		{
			g.drawBitmap(menuImage, 0, 0, null);
		} else if (gameMode == OPTIONS)
		{
			g.drawBitmap(optionsImage, 0, 0, null);
			if (soundOn)
				g.drawBitmap(buttonOn, optionsX, soundY, null);
			else
				g.drawBitmap(buttonOff, optionsX, soundY, null);

			if (hardMode)
				g.drawBitmap(buttonOn, optionsX, hardY, null);
			else
				g.drawBitmap(buttonOff, optionsX, hardY, null);
		}

	}

	/**
	 * Each of the eight columns has its own image set, chosen by the passenger count. The left
	 * edge is x * width / 9; on a 480-wide screen column 3 starts at 160. Heights alternate, so at
	 * height 320 the boat sits at y 123 for 5/13, 114 for 5/14 and 145 for 5/11 in the last
	 * column.
	 */
	private void drawRowboat(Canvas g)
	{
		// draw the correct position and passenger count depending on the
		// rowboat position (x)

		switch (x)
		{
			case 0:
				switch (passengers)
				{
					case 0:
						g.drawBitmap(rowboat1_0, ((x) * width / 9), height * 5
								/ 13, mBitmapPaint);
						break;
					case 1:
						g.drawBitmap(rowboat1_1, ((x) * width / 9), height * 5
								/ 13, mBitmapPaint);
						break;
					case 2:
						g.drawBitmap(rowboat1_2, ((x) * width / 9), height * 5
								/ 13, mBitmapPaint);
						break;

				}
				break;
			case 1:
				switch (passengers)
				{
					case 0:
						g.drawBitmap(rowboat2_0, ((x) * width / 9), height * 5
								/ 14, mBitmapPaint);
						break;
					case 1:
						g.drawBitmap(rowboat2_1, ((x) * width / 9), height * 5
								/ 14, mBitmapPaint);
						break;
					case 2:
						g.drawBitmap(rowboat2_2, ((x) * width / 9), height * 5
								/ 14, mBitmapPaint);
						break;

				}
				break;
			case 2:
				switch (passengers)
				{
					case 0:
						g.drawBitmap(rowboat3_0, ((x) * width / 9), height * 5
								/ 13, mBitmapPaint);
						break;
					case 1:
						g.drawBitmap(rowboat3_1, ((x) * width / 9), height * 5
								/ 13, mBitmapPaint);
						break;
					case 2:
						g.drawBitmap(rowboat3_2, ((x) * width / 9), height * 5
								/ 13, mBitmapPaint);
						break;

				}
				break;
			case 3:
				switch (passengers)
				{
					case 0:
						g.drawBitmap(rowboat4_0, ((x) * width / 9), height * 5
								/ 14, mBitmapPaint);
						break;
					case 1:
						g.drawBitmap(rowboat4_1, ((x) * width / 9), height * 5
								/ 14, mBitmapPaint);
						break;
					case 2:
						g.drawBitmap(rowboat4_2, ((x) * width / 9), height * 5
								/ 14, mBitmapPaint);
						break;
				}
				break;
			case 4:
				switch (passengers)
				{
					case 0:
						g.drawBitmap(rowboat5_0, ((x) * width / 9), height * 5
								/ 13, mBitmapPaint);
						break;
					case 1:
						g.drawBitmap(rowboat5_1, ((x) * width / 9), height * 5
								/ 13, mBitmapPaint);
						break;
					case 2:
						g.drawBitmap(rowboat5_2, ((x) * width / 9), height * 5
								/ 13, mBitmapPaint);
						break;
				}
				break;
			case 5:
				switch (passengers)
				{
					case 0:
						g.drawBitmap(rowboat6_0, ((x) * width / 9), height * 5
								/ 14, mBitmapPaint);
						break;
					case 1:
						g.drawBitmap(rowboat6_1, ((x) * width / 9), height * 5
								/ 14, mBitmapPaint);
						break;
					case 2:
						g.drawBitmap(rowboat6_2, ((x) * width / 9), height * 5
								/ 14, mBitmapPaint);
						break;
				}
				break;
			case 6:
				switch (passengers)
				{
					case 0:
						g.drawBitmap(rowboat7_0, ((x) * width / 9), height * 5
								/ 13, mBitmapPaint);
						break;
					case 1:
						g.drawBitmap(rowboat7_1, ((x) * width / 9), height * 5
								/ 13, mBitmapPaint);
						break;
					case 2:
						g.drawBitmap(rowboat7_2, ((x) * width / 9), height * 5
								/ 13, mBitmapPaint);
						break;
				}
				break;
			case 7:
				switch (passengers)
				{
					case 0:
						g.drawBitmap(rowboat8_0, ((x) * width / 9), height * 5
								/ 11, mBitmapPaint);
						break;
					case 1:
						g.drawBitmap(rowboat8_1, ((x) * width / 9), height * 5
								/ 11, mBitmapPaint);
						break;
					case 2:
						g.drawBitmap(rowboat8_2, ((x) * width / 9), height * 5
								/ 11, mBitmapPaint);
						break;
				}
				break;
		}
	}

	private void drawFallingPirate(Canvas g)
	{
		// due to different screen sizes the x and y have to be scaled

		float xjump = width / 9;
		// width / 9 is integer division before the float conversion, so on a 480-wide screen xjump
		// is 53 and not 53.33.
		float xinset = (float) (width * 0.02);

		if (gameMode == GAME)
		{

			// The pirate is drawn at (pirateX - 1) * xjump plus a 2% inset, the same column as a
			// boat with x = pirateX - 1. On 480x320, pirateX 2 lands at x 62.6. Columns 2 to 4 use
			// the first image of each frame pair and 5 to 7 the second.
			switch (pirateX)
			{
				case 2:
					switch (pirateY)
					{
						case 1:
							// Row 1 height depends on the column: on a 320-high screen it is y 9.6
							// in column 2, 22.4 in column 3 and 35 in columns 4 to 7. Rows 2 to 4
							// use row * height / 13 (49, 73, 98), and the splash row 5 uses 5 *
							// height / 9 (177).
							g.drawBitmap(pirate1a, ((pirateX - 1) * xjump)
									+ xinset, (float) (pirateY * height * 0.03),
									mBitmapPaint);
							break;
						case 2:
							g.drawBitmap(pirate2a, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 3:
							g.drawBitmap(pirate3a, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 4:
							g.drawBitmap(pirate4a, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 5:
							g.drawBitmap(pirateSplash, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 9, mBitmapPaint);
							break;
					}
					break;
				case 3:
					switch (pirateY)
					{
						case 1:
							g.drawBitmap(pirate1a, ((pirateX - 1) * xjump)
									+ xinset, (float) (pirateY * height * 0.07),
									mBitmapPaint);
							break;
						case 2:
							g.drawBitmap(pirate2a, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 3:
							g.drawBitmap(pirate3a, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 4:
							g.drawBitmap(pirate4a, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 5:
							g.drawBitmap(pirateSplash, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 9, mBitmapPaint);
							break;
					}
					break;
				case 4:
					switch (pirateY)
					{
						case 1:
							g.drawBitmap(pirate1a, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 9, mBitmapPaint);
							break;
						case 2:
							g.drawBitmap(pirate2a, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 3:
							g.drawBitmap(pirate3a, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 4:
							g.drawBitmap(pirate4a, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 5:
							g.drawBitmap(pirateSplash, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 9, mBitmapPaint);
							break;
					}
					break;
				case 5:
					switch (pirateY)
					{
						case 1:
							g.drawBitmap(pirate1b, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 9, mBitmapPaint);
							break;
						case 2:
							g.drawBitmap(pirate2b, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 3:
							g.drawBitmap(pirate3b, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 4:
							g.drawBitmap(pirate4b, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 5:
							g.drawBitmap(pirateSplash, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 9, mBitmapPaint);
							break;
					}
					break;
				case 6:
				case 7:
					switch (pirateY)
					{
						case 1:
							g.drawBitmap(pirate1b, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 9, mBitmapPaint);
							break;
						case 2:
							g.drawBitmap(pirate2b, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 3:
							g.drawBitmap(pirate3b, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 4:
							g.drawBitmap(pirate4b, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 13,
									mBitmapPaint);
							break;
						case 5:
							g.drawBitmap(pirateSplash, ((pirateX - 1) * xjump)
									+ xinset, pirateY * height / 9, mBitmapPaint);
							break;
					}
					break;
			}

		}

	}

	/**
	 * The two frames alternate as the count falls. A full boat shows counts 4, 3, 2, 1; one
	 * passenger shows only 2 and 1; at 0 nothing is drawn.
	 */
	private void drawDropOffs(Canvas g)
	{

		// when a drop off occurs, Handler Message is called on a schedule and
		// decreases the left and right drop off counts one by one.

		// as each count goes down a different image is drawn
		if (leftDropOffCount > 0)
		{

			if (leftDropOffCount == 4)
			{
				g.drawBitmap(pirateLandLeft1, (float) (width * 0.0),
						(float) (height * .54), mBitmapPaint);
			} else if (leftDropOffCount == 3)
			{
				g.drawBitmap(pirateLandLeft2, (float) (width * -.05),
						(float) (height * .54), mBitmapPaint);
			} else if (leftDropOffCount == 2)
			{

				g.drawBitmap(pirateLandLeft1, (float) (width * 0.0),
						(float) (height * .54), mBitmapPaint);

			} else if (leftDropOffCount == 1)
			{
				g.drawBitmap(pirateLandLeft2, (float) (width * -.05),
						(float) (height * .54), mBitmapPaint);
			}
		}

		if (rightDropOffCount > 0)
		{

			if (rightDropOffCount == 4)
			{
				g.drawBitmap(pirateLandRight1, (float) (width * 0.88),
						(float) (height * .55), mBitmapPaint);
			} else if (rightDropOffCount == 3)
			{
				g.drawBitmap(pirateLandRight2, (float) (width * .93),
						(float) (height * .55), mBitmapPaint);
			} else if (rightDropOffCount == 2)
			{

				g.drawBitmap(pirateLandRight1, (float) (width * 0.88),
						(float) (height * .55), mBitmapPaint);

			} else if (rightDropOffCount == 1)
			{
				g.drawBitmap(pirateLandRight2, (float) (width * .93),
						(float) (height * .55), mBitmapPaint);
			}
		}

	}

	/**
	 * Draws one icon per remaining life, up to five side by side, livesLostWidth apart, starting
	 * at 28% of the width.
	 */
	private void drawLives(Canvas g)
	{
		// positions for the lives lost.
		float livex1 = (float) (width * 0.28);
		float livey1 = (float) (height * .73);

		if (lives > 0)
			g.drawBitmap(livesLostImage, livex1, livey1, mBitmapPaint);

		if (lives > 1)
			g.drawBitmap(livesLostImage, livex1 + livesLostWidth, livey1,
					mBitmapPaint);

		if (lives > 2)
			g.drawBitmap(livesLostImage, livex1 + livesLostWidth * 2, livey1,
					mBitmapPaint);

		if (lives > 3)
			g.drawBitmap(livesLostImage, livex1 + livesLostWidth * 3, livey1,
					mBitmapPaint);

		if (lives > 4)
			g.drawBitmap(livesLostImage, livex1 + livesLostWidth * 4, livey1,
					mBitmapPaint);
	}

	/**
	 * Maps nextInt(6) values 0 to 5 onto columns 2 to 7 with equal chance, which leaves room for a
	 * boat column from 1 to 6 below each pirate.
	 */
	private int getNextPirateX()
	{
		int nextMove = 9;

		switch (random.nextInt(6))
		{
			case 0:
				nextMove = 2;
				break;
			case 1:
				nextMove = 3;
				break;
			case 2:
				nextMove = 4;
				break;
			case 3:
				nextMove = 5;
				break;
			case 4:
				nextMove = 6;
				break;
			case 5:
				nextMove = 7;
				break;
		}

		return nextMove;
	}

	/**
	 * Draws a number with the digit images at fixed spots near the bottom of the screen. With
	 * showHighScore set, it draws the label and the saved high score for the current mode in place
	 * of the game score.
	 */
	public void showScore(Canvas goff, boolean showHighScore)
	{

		long tempScore = score;
		int thousands = 0;
		int hundreds = 0;
		int tens = 0;
		int ones = 0;

		if (showHighScore)
		{
			if (hardMode)
				tempScore = highScoreHard;
			else
				tempScore = highScoreNormal;
			goff.drawBitmap(highscoreImage, (float) (width * .30),
					(float) (height * .75), mBitmapPaint);

		}
		// Digits are taken by repeated subtraction. For 2047: thousands 2, hundreds 0, tens 4,
		// ones 7.
		while (tempScore >= 1000)
		{
			thousands++;
			tempScore -= 1000;
		}
		while (tempScore >= 100)
		{
			hundreds++;
			tempScore -= 100;
		}
		while (tempScore >= 10)
		{
			tens++;
			tempScore -= 10;
		}
		while (tempScore >= 1)
		{
			ones++;
			tempScore -= 1;
		}

		// draw score
		switch (thousands)
		{
			case 1:
				goff.drawBitmap(number1, (float) (width * .56),
						(float) (height * .75), mBitmapPaint);
				break;
			case 2:
				goff.drawBitmap(number2, (float) (width * .56),
						(float) (height * .75), mBitmapPaint);
				break;
			case 3:
				goff.drawBitmap(number3, (float) (width * .56),
						(float) (height * .75), mBitmapPaint);
				break;
			case 4:
				goff.drawBitmap(number4, (float) (width * .56),
						(float) (height * .75), mBitmapPaint);
				break;
			case 5:
				goff.drawBitmap(number5, (float) (width * .56),
						(float) (height * .75), mBitmapPaint);
				break;
			case 6:
				goff.drawBitmap(number6, (float) (width * .56),
						(float) (height * .75), mBitmapPaint);
				break;
			case 7:
				goff.drawBitmap(number7, (float) (width * .56),
						(float) (height * .75), mBitmapPaint);
				break;
			case 8:
				goff.drawBitmap(number8, (float) (width * .56),
						(float) (height * .75), mBitmapPaint);
				break;
			case 9:
				goff.drawBitmap(number9, (float) (width * .56),
						(float) (height * .75), mBitmapPaint);
				break;

		}
		switch (hundreds)
		{
			case 0:
				// A zero digit is drawn only when a higher digit is non-zero, so 2047 shows 2, 0,
				// 4, 7 while 47 shows only 4 and 7.
				if (thousands > 0)
					goff.drawBitmap(number0, (float) (width * .59),
							(float) (height * .75), mBitmapPaint);
				break;
			case 1:
				goff.drawBitmap(number1, (float) (width * .59),
						(float) (height * .75), mBitmapPaint);
				break;
			case 2:
				goff.drawBitmap(number2, (float) (width * .59),
						(float) (height * .75), mBitmapPaint);
				break;
			case 3:
				goff.drawBitmap(number3, (float) (width * .59),
						(float) (height * .75), mBitmapPaint);
				break;
			case 4:
				goff.drawBitmap(number4, (float) (width * .59),
						(float) (height * .75), mBitmapPaint);
				break;
			case 5:
				goff.drawBitmap(number5, (float) (width * .59),
						(float) (height * .75), mBitmapPaint);
				break;
			case 6:
				goff.drawBitmap(number6, (float) (width * .59),
						(float) (height * .75), mBitmapPaint);
				break;
			case 7:
				goff.drawBitmap(number7, (float) (width * .59),
						(float) (height * .75), mBitmapPaint);
				break;
			case 8:
				goff.drawBitmap(number8, (float) (width * .59),
						(float) (height * .75), mBitmapPaint);
				break;
			case 9:
				goff.drawBitmap(number9, (float) (width * .59),
						(float) (height * .75), mBitmapPaint);
				break;

		}
		switch (tens)
		{
			case 0:
				if (hundreds > 0 || thousands > 0)
					goff.drawBitmap(number0, (float) (width * .62),
							(float) (height * .75), mBitmapPaint);
				break;
			case 1:
				goff.drawBitmap(number1, (float) (width * .62),
						(float) (height * .75), mBitmapPaint);
				break;
			case 2:
				goff.drawBitmap(number2, (float) (width * .62),
						(float) (height * .75), mBitmapPaint);
				break;
			case 3:
				goff.drawBitmap(number3, (float) (width * .62),
						(float) (height * .75), mBitmapPaint);
				break;
			case 4:
				goff.drawBitmap(number4, (float) (width * .62),
						(float) (height * .75), mBitmapPaint);
				break;
			case 5:
				goff.drawBitmap(number5, (float) (width * .62),
						(float) (height * .75), mBitmapPaint);
				break;
			case 6:
				goff.drawBitmap(number6, (float) (width * .62),
						(float) (height * .75), mBitmapPaint);
				break;
			case 7:
				goff.drawBitmap(number7, (float) (width * .62),
						(float) (height * .75), mBitmapPaint);
				break;
			case 8:
				goff.drawBitmap(number8, (float) (width * .62),
						(float) (height * .75), mBitmapPaint);
				break;
			case 9:
				goff.drawBitmap(number9, (float) (width * .62),
						(float) (height * .75), mBitmapPaint);
				break;

		}
		switch (ones)
		{
			// The ones digit is always drawn, so a score of 0 still shows a single 0.
			case 0:
				goff.drawBitmap(number0, (float) (width * .65),
						(float) (height * .75), mBitmapPaint);
				break;
			case 1:
				goff.drawBitmap(number1, (float) (width * .65),
						(float) (height * .75), mBitmapPaint);
				break;
			case 2:
				goff.drawBitmap(number2, (float) (width * .65),
						(float) (height * .75), mBitmapPaint);
				break;
			case 3:
				goff.drawBitmap(number3, (float) (width * .65),
						(float) (height * .75), mBitmapPaint);
				break;
			case 4:
				goff.drawBitmap(number4, (float) (width * .65),
						(float) (height * .75), mBitmapPaint);
				break;
			case 5:
				goff.drawBitmap(number5, (float) (width * .65),
						(float) (height * .75), mBitmapPaint);
				break;
			case 6:
				goff.drawBitmap(number6, (float) (width * .65),
						(float) (height * .75), mBitmapPaint);
				break;
			case 7:
				goff.drawBitmap(number7, (float) (width * .65),
						(float) (height * .75), mBitmapPaint);
				break;
			case 8:
				goff.drawBitmap(number8, (float) (width * .65),
						(float) (height * .75), mBitmapPaint);
				break;
			case 9:
				goff.drawBitmap(number9, (float) (width * .65),
						(float) (height * .75), mBitmapPaint);
				break;
		}

	}

	/**
	 * Writes the four values under the same keys getSettings reads.
	 */
	protected void saveSettings(boolean sound, boolean mode, int high,
			int highhard)
	{
		/**
		 * writes preferences to storage
		 * 
		 */
		SharedPreferences settings = mContext.getSharedPreferences(
				LandlubbersGame.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("SoundOn", sound);
		editor.putBoolean("HardMode", mode);
		editor.putInt("HighScoreNormal", high);
		editor.putInt("HighScoreHard", highhard);

		// commit writes the changes synchronously before returning.
		editor.commit();
	}

	protected void getSettings()
	{
		/**
		 * gets preferences from storage
		 * 
		 */

		SharedPreferences settings = mContext.getSharedPreferences(
				LandlubbersGame.PREFS_NAME, Context.MODE_PRIVATE);

		// Defaults apply when a key was never saved: sound off, normal mode, both high scores 0.
		soundOn = settings.getBoolean("SoundOn", false);
		hardMode = settings.getBoolean("HardMode", false);
		highScoreNormal = settings.getInt("HighScoreNormal", 0);
		highScoreHard = settings.getInt("HighScoreHard", 0);

	}

	public void processCollisions()
	{

	}

	/**
	 * Builds a fully opaque colour in which one randomly chosen channel lies between 128 and 255
	 * and the other two are 0.
	 */
	public Paint newColor()
	{
		int[] rgb =
		{ 0, 0, 0 };
		for (int i = 0; i < 3; i++)
			rgb[i] = 0;
		int t = (int) (Math.random() * 3.0);
		// Math.random() * 128 + 1 lies in [1, 129), which truncates to 1–128; adding 127 gives
		// 128–255.
		rgb[t] = (int) (Math.random() * 128 + 1) + 127;

		Paint p = new Paint();
		p.setARGB(255, rgb[0], rgb[1], rgb[2]);
		return p;

	}

	private void Update()
	{

		if (gameMode == GAME && gameIsRunning)
		{
			// Pirates advance once every gameRate ticks, not every tick. gameCount rises by one
			// per call, and the step fires when it equals gameRate. With one tick per TICK_DELAY,
			// gameRate 10 gives a step every 800 ms and the floor of 4 gives one every 320 ms. The
			// equality test relies on gameCount never being above gameRate, so gameRate is set only
			// right after gameCount is zeroed, here and in resetGame.
			if (gameCount == gameRate)
			{

				if (soundOn)
					beep.play();

				// Row 4 is the catch row. The pirate is caught only if the boat is in the column
				// below it and has a free seat; a full boat loses a life even when it is aligned.
				if (pirateY == 4)
				{
					// Example: pirateX 4, boat at x 3 with one passenger, so the second seat is
					// filled. pirateY is set to 0 because the increment below makes it row 1 in a
					// new column.
					if ((x + 1) == pirateX && passengers < 2)
					{
						passengers++;
						pirateY = 0;
						pirateX = getNextPirateX();
					} else
					{
						// On a miss the pirate is left at row 4, and the increment below moves it
						// to the splash row 5.
						lives--;
						if (soundOn)
							splash.play();
					}
				} else if (pirateY == 5)
				{
					// After the splash, a new pirate starts at row 1 in a fresh column through the
					// same increment.
					pirateY = 0;
					pirateX = getNextPirateX();
				}

				pirateY++;

				// Game over ends play and records the score as the high score of the current mode
				// if it beats it, then saves. score is a long but is stored as an int.
				if (lives == 0)
				{
					stopUpdateTimer();
					gameIsRunning = false;

					if (hardMode && score > highScoreHard)
						highScoreHard = (int) score;
					else if (!hardMode && score > highScoreNormal)
						highScoreNormal = (int) score;

					saveSettings(soundOn, hardMode, highScoreNormal,
							highScoreHard);

				}
				gameCount = 0;

				// speed up pirate drops frequency safely (to a point)
				ticksToNextLevel--;
				// Every step counts down toward a speed-up. In normal mode the first comes after
				// 30 steps (gameRate 10 to 9) and then every 40; in hard mode every 80 after the
				// first. Once gameRate reaches 4 the counter stays at or below zero and nothing
				// changes.
				if (ticksToNextLevel <= 0)
				{
					if (hardMode && gameRate > 4)
					{
						ticksToNextLevel = 80;
						gameRate--;
					}
					if (!hardMode && gameRate > 4)
					{
						ticksToNextLevel = 40;
						gameRate--;
					}
				}
			}
			gameCount++;
		}
	}

	/**
	 * Drop-off counts are not cleared here, so a landing animation already running plays to its
	 * end.
	 */
	private void resetGame()
	{
		score = 0;
		lives = 5;
		passengers = 0;

		// Hard mode starts faster, with 6 ticks per pirate step against 10. gameCount starts
		// again from 0, and ticksToNextLevel keeps its current value.
		gameCount = 0;
		if (hardMode)
			gameRate = 6;
		else
			gameRate = 10;
		x = 0;
		// A new game starts with the pirate in row 1 of a random column and the boat at the left
		// shore.
		pirateY = 1;
		pirateX = getNextPirateX();
		gameIsRunning = true;

	}

	private void scaleImages()
	{

		// defaults (480 wide, 320 high) for scaling images

		int rowboatWidth = width * 90 / 480;
		// Sizes are scaled from a 480x320 reference: on 960x640 the boat images become 180x140 and
		// the pirate images 120x80.
		int rowboatHeight = height * 70 / 320;

		int fallingPirateWidth = width * 60 / 480;
		int fallingPirateHeight = height * 40 / 320;

		// images that are static / change size
		backgroundImage = Bitmap.createScaledBitmap(backgroundImage, width,
				height, true);

		// Each bitmap field is replaced by its scaled copy. The sizes used for lives, digits,
		// buttons and the label come from initialize, which sets them before calling this.
		menuImage = Bitmap.createScaledBitmap(menuImage, width, height, true);

		optionsImage = Bitmap.createScaledBitmap(optionsImage, width, height,
				true);

		// rowboat images
		rowboat1_0 = Bitmap.createScaledBitmap(rowboat1_0, rowboatWidth,
				rowboatHeight, true);
		rowboat1_1 = Bitmap.createScaledBitmap(rowboat1_1, rowboatWidth,
				rowboatHeight, true);
		rowboat1_2 = Bitmap.createScaledBitmap(rowboat1_2, rowboatWidth,
				rowboatHeight, true);

		rowboat2_0 = Bitmap.createScaledBitmap(rowboat2_0, rowboatWidth,
				rowboatHeight, true);
		rowboat2_1 = Bitmap.createScaledBitmap(rowboat2_1, rowboatWidth,
				rowboatHeight, true);
		rowboat2_2 = Bitmap.createScaledBitmap(rowboat2_2, rowboatWidth,
				rowboatHeight, true);

		rowboat3_0 = Bitmap.createScaledBitmap(rowboat3_0, rowboatWidth,
				rowboatHeight, true);
		rowboat3_1 = Bitmap.createScaledBitmap(rowboat3_1, rowboatWidth,
				rowboatHeight, true);
		rowboat3_2 = Bitmap.createScaledBitmap(rowboat3_2, rowboatWidth,
				rowboatHeight, true);

		rowboat4_0 = Bitmap.createScaledBitmap(rowboat4_0, rowboatWidth,
				rowboatHeight, true);
		rowboat4_1 = Bitmap.createScaledBitmap(rowboat4_1, rowboatWidth,
				rowboatHeight, true);
		rowboat4_2 = Bitmap.createScaledBitmap(rowboat4_2, rowboatWidth,
				rowboatHeight, true);

		rowboat5_0 = Bitmap.createScaledBitmap(rowboat5_0, rowboatWidth,
				rowboatHeight, true);
		rowboat5_1 = Bitmap.createScaledBitmap(rowboat5_1, rowboatWidth,
				rowboatHeight, true);
		rowboat5_2 = Bitmap.createScaledBitmap(rowboat5_2, rowboatWidth,
				rowboatHeight, true);

		rowboat6_0 = Bitmap.createScaledBitmap(rowboat6_0, rowboatWidth,
				rowboatHeight, true);
		rowboat6_1 = Bitmap.createScaledBitmap(rowboat6_1, rowboatWidth,
				rowboatHeight, true);
		rowboat6_2 = Bitmap.createScaledBitmap(rowboat6_2, rowboatWidth,
				rowboatHeight, true);

		rowboat7_0 = Bitmap.createScaledBitmap(rowboat7_0, rowboatWidth,
				rowboatHeight, true);
		rowboat7_1 = Bitmap.createScaledBitmap(rowboat7_1, rowboatWidth,
				rowboatHeight, true);
		rowboat7_2 = Bitmap.createScaledBitmap(rowboat7_2, rowboatWidth,
				rowboatHeight, true);

		rowboat8_0 = Bitmap.createScaledBitmap(rowboat8_0, rowboatWidth,
				rowboatHeight, true);
		rowboat8_1 = Bitmap.createScaledBitmap(rowboat8_1, rowboatWidth,
				rowboatHeight, true);
		rowboat8_2 = Bitmap.createScaledBitmap(rowboat8_2, rowboatWidth,
				rowboatHeight, true);

		// falling pirate images
		pirate1a = Bitmap.createScaledBitmap(pirate1a, fallingPirateWidth,
				fallingPirateHeight, true);
		pirate1b = Bitmap.createScaledBitmap(pirate1b, fallingPirateWidth,
				fallingPirateHeight, true);
		pirate1c = Bitmap.createScaledBitmap(pirate1c, fallingPirateWidth,
				fallingPirateHeight, true);

		pirate2a = Bitmap.createScaledBitmap(pirate2a, fallingPirateWidth,
				fallingPirateHeight, true);
		pirate2b = Bitmap.createScaledBitmap(pirate2b, fallingPirateWidth,
				fallingPirateHeight, true);

		pirate3a = Bitmap.createScaledBitmap(pirate3a, fallingPirateWidth,
				fallingPirateHeight, true);
		pirate3b = Bitmap.createScaledBitmap(pirate3b, fallingPirateWidth,
				fallingPirateHeight, true);

		pirate4a = Bitmap.createScaledBitmap(pirate4a, fallingPirateWidth,
				fallingPirateHeight, true);
		pirate4b = Bitmap.createScaledBitmap(pirate4b, fallingPirateWidth,
				fallingPirateHeight, true);

		pirateSplash = Bitmap.createScaledBitmap(pirateSplash,
				fallingPirateWidth, fallingPirateHeight, true);

		// pirates jumping onto land
		pirateLandLeft1 = Bitmap.createScaledBitmap(pirateLandLeft1,
				fallingPirateWidth, fallingPirateHeight, true);
		pirateLandLeft2 = Bitmap.createScaledBitmap(pirateLandLeft2,
				fallingPirateWidth, fallingPirateHeight, true);

		pirateLandRight1 = Bitmap.createScaledBitmap(pirateLandRight1,
				fallingPirateWidth, fallingPirateHeight, true);
		pirateLandRight2 = Bitmap.createScaledBitmap(pirateLandRight2,
				fallingPirateWidth, fallingPirateHeight, true);

		// images for lifes, scores

		livesLostImage = Bitmap.createScaledBitmap(livesLostImage,
				livesLostWidth, livesLostHeight, true);
		buttonOn = Bitmap.createScaledBitmap(buttonOn, optionsButtonWidth,
				optionsButtonHeight, true);
		buttonOff = Bitmap.createScaledBitmap(buttonOff, optionsButtonWidth,
				optionsButtonHeight, true);
		highscoreImage = Bitmap.createScaledBitmap(highscoreImage,
				highscoreWidth, highscoreHeight, true);

		number0 = Bitmap.createScaledBitmap(number0, numberWidth, numberHeight,
				true);
		number1 = Bitmap.createScaledBitmap(number1, numberWidth, numberHeight,
				true);
		number2 = Bitmap.createScaledBitmap(number2, numberWidth, numberHeight,
				true);
		number3 = Bitmap.createScaledBitmap(number3, numberWidth, numberHeight,
				true);
		number4 = Bitmap.createScaledBitmap(number4, numberWidth, numberHeight,
				true);
		number5 = Bitmap.createScaledBitmap(number5, numberWidth, numberHeight,
				true);
		number6 = Bitmap.createScaledBitmap(number6, numberWidth, numberHeight,
				true);
		number7 = Bitmap.createScaledBitmap(number7, numberWidth, numberHeight,
				true);
		number8 = Bitmap.createScaledBitmap(number8, numberWidth, numberHeight,
				true);
		number9 = Bitmap.createScaledBitmap(number9, numberWidth, numberHeight,
				true);
	}

	/**
	 * Places only a new pirate in row 1; score, lives, passengers and the boat position are left
	 * as they are.
	 */
	public void GameStart()
	{
		pirateX = getNextPirateX();
		pirateY = 1;
	}

	public void GameOver()
	// Return to the title screen.
	{
		gameMode = MENU;
	}

	@Override
	protected void updatePhysics()
	{

	}

	@Override
	protected void updateTick()
	{
		Update();
	}

	/**
	 * Timer runs this on its own thread, not the UI thread; it only flips showHigh, which the
	 * drawing code reads on the next frame.
	 */
	private class UpdateHighScore extends TimerTask
	{
		@Override
		public void run()
		{
			showHigh = !showHigh;
		}

	}

	/**
	 * Reports the game as over whenever the play field is not showing, including while the options
	 * screen is open.
	 */
	@Override
	protected boolean gameOver()
	{
		return gameMode != GAME;
	}

	/**
	 * Returns the running score, which resetGame sets back to 0 at the start of each new game.
	 */
	@Override
	protected long getScore()
	{
		return score;
	}
}

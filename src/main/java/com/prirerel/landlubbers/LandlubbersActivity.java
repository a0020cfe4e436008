/*
 * Shows the main layout and, on destroy, halts the game view so its handler chains stop posting
 * after the activity ends.
 */
package com.prirerel.landlubbers;

import android.app.Activity;
import android.os.Bundle;

public class LandlubbersActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}

	@Override
	protected void onDestroy()
	{
		((LandlubbersGame) findViewById(R.id.ll_absolute)).halt();
		super.onDestroy();
	}
}

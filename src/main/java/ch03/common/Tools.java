/*
 * Static helper that shows a one-button alert; the null listener means OK only dismisses it.
 */
package ch03.common;

import android.app.AlertDialog;
import android.content.Context;

public class Tools
{
	/**
	 * Shows the text to the player in a dialog with an OK button.
	 */
	public static void MessageBox(Context context, String text)
	{
		new AlertDialog.Builder(context).setMessage(text).setPositiveButton("OK", null).show();
	}
}

/*
 * Wraps a MediaPlayer built from a resource id; construction fails with IOException when none can
 * be created, so a clip that exists always has a player.
 */
package ch03.common;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A short sound from a raw resource that plays from its start on each call.
 */
public class AudioClip
{
	private final MediaPlayer player;

	public AudioClip(Context context, int id) throws IOException
	{
		player = MediaPlayer.create(context, id);
		if (player == null)
			throw new IOException("cannot load sound resource 0x" + Integer.toHexString(id));
	}

	public void play()
	{
		// Rewinding first makes a clip that is playing or already finished start over.
		player.seekTo(0);
		player.start();
	}
}

/*
 * Cleans up a player once its sound has finished: the player's slot in the shared array is
 * cleared, then the player is released.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * Releases a trade sound's player once it has played and forgets it.
 */
public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayer[] players = UiHelper.SOUND_PLAYERS;
        // Every slot that holds this player is cleared, not just the first, before it is released,
        // so no slot is left pointing at a released player.
        for (int i = 0; i < players.length; i++) {
            if (players[i] == mediaPlayer) {
                players[i] = null;
            }
        }
        mediaPlayer.release();
    }
}

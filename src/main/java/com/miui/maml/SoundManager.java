package com.miui.maml;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.miui.maml.util.MamlLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Plays a scene's sounds with Android's MediaPlayer, one player per stream. A sound is named by
 * a path or a uri; each play gives a stream id that later commands pause, resume or stop it by.
 * A sound played without keepCur stops those playing first; one that doesn't loop lets its
 * player go when it ends.
 */
public class SoundManager {
    private static final String TAG = "SoundManager";
    private final Context mContext;
    private final HashMap<Integer, MediaPlayer> mStreams = new HashMap<>();
    private int mNextStreamId = 1;

    /** What a sound command does: starts a sound, or acts on a stream playing. */
    public enum Command {
        Play,
        Pause,
        Resume,
        Stop;

        /** The command the attribute names, in any case; Play when it names none of these. */
        public static Command parse(String command) {
            for (Command c : values()) {
                if (c.name().equalsIgnoreCase(command)) {
                    return c;
                }
            }
            return Play;
        }
    }

    /** How a sound plays: keeping the streams playing or not, looping or not, at what volume (0 to 1). */
    public static class SoundOptions {
        public final boolean mKeepCur;
        public final boolean mLoop;
        public final float mVolume;

        public SoundOptions(boolean keepCur, boolean loop, float volume) {
            mKeepCur = keepCur;
            mLoop = loop;
            mVolume = volume;
        }
    }

    public SoundManager(Context context) {
        mContext = context;
    }

    /** Starts the sound as its options say; its stream id, or 0 when it can't be played. */
    public synchronized int playSound(String sound, SoundOptions options) {
        if (!options.mKeepCur) {
            stopAll();
        }
        MediaPlayer player = new MediaPlayer();
        int streamId = mNextStreamId++;
        try {
            player.setDataSource(mContext, Uri.parse(sound));
            player.setLooping(options.mLoop);
            player.setVolume(options.mVolume, options.mVolume);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> {
                if (!mp.isLooping()) {
                    playSound(streamId, Command.Stop);
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            MamlLog.e(TAG, "can't play " + sound + ": " + e);
            player.release();
            return 0;
        }
        mStreams.put(streamId, player);
        return streamId;
    }

    /** Pauses, resumes or stops the stream; an unknown stream is left alone. */
    public synchronized void playSound(int streamId, Command command) {
        MediaPlayer player = mStreams.get(streamId);
        if (player == null) {
            return;
        }
        try {
            switch (command) {
                case Pause:
                    player.pause();
                    break;
                case Resume:
                    player.start();
                    break;
                case Stop:
                    mStreams.remove(streamId);
                    try {
                        player.stop();
                    } finally {
                        player.release();
                    }
                    break;
                default:
                    break;
            }
        } catch (IllegalStateException e) {
            MamlLog.e(TAG, command + " of stream " + streamId + " while it is not ready: " + e);
        }
    }

    /** Every stream stops and lets its player go. */
    public synchronized void stopAll() {
        for (Iterator<Map.Entry<Integer, MediaPlayer>> it = mStreams.entrySet().iterator(); it.hasNext(); ) {
            MediaPlayer player = it.next().getValue();
            it.remove();
            player.release();
        }
    }
}

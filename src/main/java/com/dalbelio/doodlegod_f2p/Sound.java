/*
 * InitSounds loads every asset under sounds/ except those starting "music_" into a SoundPool,
 * keyed by file name without its last four characters. PlaySnd, PlayVoice and PlaySpecialVoice
 * build such a key and play it when MyGame's matching flag is on. StartMusic streams
 * sounds/music_<id>.ogg on a looping MediaPlayer. It does not start when music is off, when
 * isAudioPlaying_ last found other audio playing, or when the same id is already playing.
 * StopMusic stops and frees the player.
 */
package com.dalbelio.doodlegod_f2p;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

import org.daltania.engine.util.Debug;

/** Sounds 0-12 and voices 14-16 (and voices named after keywords) in a SoundPool, music 17-20 in a MediaPlayer. */
public class Sound {
	MyGame m_game;
	SoundPool mPool;
	Map<String, Integer> mSounds = new HashMap<String, Integer>();
	MediaPlayer mMusic;
	int mMusicId = -1;
	/**
	 * Only isAudioPlaying_ sets this, and StartMusic reads the stored value without asking again.
	 */
	boolean mOtherMusic = false;

	public Sound(MyGame game) {
		m_game = game;
	}

	AssetManager Assets() {
		return m_game.getEngine().getContext().getAssets();
	}

	public void InitSounds() {
		// At most 4 effects play at the same time.
		mPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		try {
			for (String f : Assets().list("sounds")) {
				if (f.startsWith("music_"))
					continue;
				AssetFileDescriptor afd = Assets().openFd("sounds/" + f);
				// "snd_3.ogg" is stored as "snd_3" with the pool's load id.
				mSounds.put(f.substring(0, f.length() - 4), mPool.load(afd, 1));
				afd.close();
			}
		} catch (Exception e) {
			Debug.w("sounds: " + e);
		}
	}

	public boolean isAudioPlaying_() {
		AudioManager am = (AudioManager) m_game.getEngine().getContext().getSystemService(Context.AUDIO_SERVICE);
		mOtherMusic = am != null && am.isMusicActive();
		return mOtherMusic;
	}

	boolean Play(String name) {
		Integer id = mSounds.get(name);
		if (id == null)
			return false;
		// Full volume on both sides, priority 0, no loop and normal rate.
		mPool.play(id, 1, 1, 0, 0, 1);
		Debug.i("play " + name);
		return true;
	}

	public void PlaySnd(int id) {
		if (m_game.mSound)
			Play("snd_" + id);
	}

	public void PlayVoice(int id) {
		if (m_game.mVoice)
			Play("voice_" + id);
	}

	public boolean PlaySpecialVoice(String keyword) {
		// A keyword "Tree of Life" plays "voice_tree_of_life". The result is false when voices are
		// off, the keyword is null or no such sound is loaded.
		return m_game.mVoice && keyword != null && Play("voice_" + keyword.toLowerCase().replace(' ', '_'));
	}

	public void StartMusic(int id) {
		if (!m_game.mMusic || mOtherMusic || (mMusic != null && mMusicId == id))
			return;
		StopMusic();
		try {
			mMusic = new MediaPlayer();
			mMusicId = id;
			AssetFileDescriptor afd = Assets().openFd("sounds/music_" + id + ".ogg");
			try {
				mMusic.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				afd.close();
			}
			mMusic.setLooping(true);
			mMusic.prepare();
			mMusic.start();
			Debug.i("music " + id);
		} catch (Exception e) {
			Debug.w("music " + id + ": " + e);
			mMusic.release();
			mMusic = null;
		}
	}

	public void StopMusic() {
		if (mMusic == null)
			return;
		try {
			// stop can throw when the player is in the wrong state; this is ignored so that
			// release still runs.
			mMusic.stop();
		} catch (Exception e) {
		}
		mMusic.release();
		mMusic = null;
		mMusicId = -1;
		Debug.i("music stop");
	}
}

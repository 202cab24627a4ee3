/*
 * Plays a raw sound resource by loading it into a single-stream SoundPool. Playback starts from
 * the load-complete callback, because SoundPool can only play samples that have finished loading.
 */
package com.dorvobex.zailai.util.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * 播放短音效，资源加载完成后播放
 */
public class SoundPlayer implements SoundPool.OnLoadCompleteListener {
    private Context context;
    private SoundPool soundPool;

    public SoundPlayer(Context context) {
        this.context = context;
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(this);
    }

    public void play(int rawRes) {
        // Each call loads the resource again; playback starts later, in onLoadComplete.
        soundPool.load(context, rawRes, 1);
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        if (status == 0) {
            // Status 0 means the load succeeded. Playback uses full volume on both sides, no loop
            // and normal rate.
            pool.play(sampleId, 1f, 1f, 1, 0, 1f);
        }
    }

    public void release() {
        soundPool.release();
    }
}

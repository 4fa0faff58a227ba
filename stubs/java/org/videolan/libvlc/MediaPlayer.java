/*
 * Stand-in of LibVLC's MediaPlayer for this host, where LibVLC's native engine cannot load (it
 * ends the JVM). It plays nothing: play() reports Opening, Buffering 100%, Playing and Vout,
 * pause() Paused and stop() Stopped, posted to the main thread as LibVLC posts its events. The
 * time runs on the clock while playing; the length is unknown (0) and there are no tracks.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Simulates LibVLC's player without decoding anything: it keeps a stopped, playing or paused state
 * and a clock made of baseTime plus the uptime since playingSince while playing. play, pause, stop
 * and setTime queue their events on the main looper, so the listener hears them only after the
 * call has returned. The listener is read at delivery, so events still queued when release() runs
 * reach no one.
 */
public class MediaPlayer {
    public static class Event {
        public static final int Opening = 258;
        public static final int Buffering = 259;
        public static final int Playing = 260;
        public static final int Paused = 261;
        public static final int Stopped = 262;
        public static final int EndReached = 265;
        public static final int EncounteredError = 266;
        public static final int TimeChanged = 267;
        public static final int LengthChanged = 273;
        public static final int Vout = 274;

        public final int type;
        private final float buffering;

        protected Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final int STOPPED = 0, PLAYING = 1, PAUSED = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private IMedia media;
    private VLCVideoLayout videoLayout;
    private int state = STOPPED;
    private long baseTime;
    private long playingSince;
    private int volume = 100;
    private String aspectRatio;
    private float scale;

    public MediaPlayer(LibVLC libVLC) {
    }

    public synchronized void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    private void post(int type, float buffering) {
        final Event event = new Event(type, buffering);
        mainHandler.post(() -> {
            EventListener l;
            synchronized (this) {
                l = listener;
            }
            if (l != null) l.onEvent(event);
        });
    }

    /**
     * Only keeps the layout; no video output is set up in it, unlike LibVLC, which renders the
     * video into the attached layout.
     */
    public void attachViews(VLCVideoLayout surfaceFrame, Object displayManager, boolean enableSubtitles, boolean textureView) {
        videoLayout = surfaceFrame;
    }

    public void detachViews() {
        videoLayout = null;
    }

    public synchronized void setMedia(IMedia media) {
        this.media = media;
    }

    public synchronized IMedia getMedia() {
        return media;
    }

    public synchronized void play() {
        if (media == null || state == PLAYING) return;
        if (state == STOPPED) {
            baseTime = 0L;
            post(Event.Opening, 0f);
            post(Event.Buffering, 100f);
        }
        state = PLAYING;
        playingSince = SystemClock.uptimeMillis();
        post(Event.Playing, 0f);
        post(Event.Vout, 0f);
    }

    public synchronized void pause() {
        if (state != PLAYING) return;
        baseTime = getTime();
        state = PAUSED;
        post(Event.Paused, 0f);
    }

    public synchronized void stop() {
        if (state == STOPPED) return;
        state = STOPPED;
        baseTime = 0L;
        post(Event.Stopped, 0f);
    }

    public synchronized void release() {
        state = STOPPED;
        listener = null;
        media = null;
    }

    public synchronized long getTime() {
        return state == PLAYING ? baseTime + SystemClock.uptimeMillis() - playingSince : baseTime;
    }

    public synchronized long setTime(long time) {
        baseTime = Math.max(0L, time);
        playingSince = SystemClock.uptimeMillis();
        post(Event.TimeChanged, 0f);
        return baseTime;
    }

    /**
     * Always 0, whereas LibVLC reports the media's length in milliseconds once it is known.
     */
    public long getLength() {
        return 0L;
    }

    public int getVolume() {
        return volume;
    }

    public int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspect) {
        aspectRatio = aspect;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public TrackDescription[] getAudioTracks() {
        return null;
    }

    public int getAudioTrack() {
        return -1;
    }

    public boolean setAudioTrack(int index) {
        return false;
    }

    public TrackDescription[] getSpuTracks() {
        return null;
    }

    public int getSpuTrack() {
        return -1;
    }

    public boolean setSpuTrack(int index) {
        return index == -1;
    }
}

/*
 * Holds the mutable state of one preview window: the player handle and window index, the device
 * and surface it shows, and flags for preview, pause, recording, talk, listen, mute and voice
 * sending. startPreview, pause and resumePlayback switch between playing and paused and set dirty,
 * which resetFlags clears.
 */
package com.taltalia.qvfun.preview.model;

import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

/**
 * 每窗口预览状态
 */

public class PreviewState {
    /**
     * 播放器返回句柄，对应播放窗口
     */
    public int playHandle = -1;
    /**
     * The flags are public and written directly as well as through the methods below, so the
     * methods do not enforce any combination of them.
     */
    public boolean previewing = false;
    public boolean paused = false;
    public boolean recording = false;
    public boolean talking = false;
    public boolean listening = false;
    public boolean muted = false;
    public boolean voiceSending = false;
    private Device device;

    public void setSurfaceView(MyGLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public MyGLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    private MyGLSurfaceView surfaceView;

    public void setDevice(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Starts false, so a new window stays disabled until setEnabled(true) is called.
     */
    private boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Clears the playback flags and dirty. It leaves muted, voiceSending, enabled, playHandle,
     * windowIndex, device, surface and playbackTime as they are.
     */
    public void resetFlags() {
        previewing = false;
        paused = false;
        dirty = false;
        recording = false;
        talking = false;
        listening = false;
    }

    public void reset() {
        // Delegates to resetFlags and adds nothing.
        resetFlags();
    }

    public void startPreview() {
        previewing = true;
        paused = false;
        dirty = true;
    }

    public void pause() {
        previewing = false;
        paused = true;
        dirty = true;
    }

    public void resumePlayback() {
        previewing = true;
        paused = false;
        dirty = true;
    }

    /**
     * Set by the three state changes above and cleared by resetFlags, so it stays true from the
     * first such change until the next reset.
     */
    public boolean dirty = false;

    /**
     * Starts at -1, matching the default playHandle.
     */
    public int windowIndex = -1;

    public QvDateTime playbackTime = null;
}

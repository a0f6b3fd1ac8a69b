/* Part of the vendor player stand-in (com.taltalia.qvplayer.video): one playing window (handle) of the simulated
   player. It renders a plain frame (the camera's colour, its name and the picture time) once a second into the
   view, moves through the states the app polls, and writes snapshots (JPEG) and recordings. */
package com.taltalia.qvplayer.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.taltalia.core.sim.SimCamera;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

class SimPlayback {
    static final int W = 640, H = 360;
    /** Recording file layout: an MP4 'ftyp' box, a 'free' box "QVSM" + start ms + duration ms, an 'mdat' box (JPEG). */
    private static final byte[] FTYP = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};

    MyGLSurfaceView view;
    int playType;
    volatile int state;
    SimCamera camera;
    int stream;
    // picture time: timeBase at wallBase, advancing while playing
    long timeBase;
    long wallBase;
    long endTime = Long.MAX_VALUE;
    boolean live;
    Object fishType;
    int fixType;
    float[] timeTitle;
    String recordPath;
    long recordStart;
    Bitmap frame;
    long frames;

    synchronized long pictureTime() {
        return state == 4 ? timeBase + (System.currentTimeMillis() - wallBase) : timeBase;
    }

    synchronized void setTime(long t) {
        timeBase = t;
        wallBase = System.currentTimeMillis();
    }

    /** One tick: advances the time, ends a finished playback, draws the frame. */
    synchronized void tick() {
        if (state != 4 && state != 6) return;
        if (!live && pictureTime() >= endTime) {
            setTime(endTime);
            state = 5;
        }
        if (live && camera != null && !camera.isOnline()) {
            state = 3;
        }
        frames++;
        frame = render();
        if (view != null) view.setFrame(frame);
    }

    Bitmap render() {
        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        int hash = camera == null ? 0x406080 : camera.uid.hashCode();
        c.drawColor(Color.rgb(64 + (hash & 0x7F), 64 + ((hash >> 8) & 0x7F), 64 + ((hash >> 16) & 0x7F)));
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.WHITE);
        p.setTextSize(28);
        c.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(pictureTime()), 20, 40, p);
        if (camera != null) c.drawText(camera.name + (stream == 0 ? "  HD" : "  SD"), 20, H - 24, p);
        return b;
    }

    synchronized Bitmap currentFrame() {
        if (frame == null) frame = render();
        return frame;
    }

    /** Writes the current picture as a JPEG; 0, or -1 when nothing plays or the file cannot be written. */
    int snapshot(String path) {
        if (state != 4 && state != 6) return -1;
        File f = new File(path);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            currentFrame().compress(Bitmap.CompressFormat.JPEG, 90, out);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    synchronized int startRecord(String path) {
        if (state != 4 && state != 6) return -1;
        recordPath = path;
        recordStart = pictureTime();
        return 0;
    }

    /** Writes the recording made since startRecord; 0, or -1. */
    int stopRecord() {
        String path;
        long start, duration;
        Bitmap last;
        synchronized (this) {
            if (recordPath == null) return -1;
            path = recordPath;
            start = recordStart;
            duration = Math.max(1000L, pictureTime() - recordStart);
            recordPath = null;
            last = currentFrame();
        }
        File f = new File(path);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        last.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            out.write(FTYP);
            out.writeInt(28);
            out.writeBytes("free");
            out.writeBytes("QVSM");
            out.writeLong(start);
            out.writeLong(duration);
            out.writeInt(8 + jpeg.size());
            out.writeBytes("mdat");
            jpeg.writeTo(out);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** {start ms, duration ms} of a recording written by stopRecord, or null for any other file. */
    static long[] readRecording(String path) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] head = new byte[FTYP.length + 12];
            in.readFully(head);
            if (head[FTYP.length + 8] != 'Q' || head[FTYP.length + 9] != 'V') return null;
            return new long[]{in.readLong(), in.readLong()};
        } catch (Exception e) {
            return null;
        }
    }
}

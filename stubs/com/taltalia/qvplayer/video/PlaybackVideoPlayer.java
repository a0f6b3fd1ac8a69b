/* Stand-in for the vendor playback player (com.taltalia.qvplayer.video.PlaybackVideoPlayer): plays a camera's TF-card
   files (QvSearchMedia) from the first file's start to the last one's end (2 -> 4, pause 6, end 5), or a recording
   file the app made (handle 6, given as the app's "filer://local/...&filename=<path>" address or a path; its time is
   told from the start of the file); the picture time advances with the clock and seeks move it. */
package com.taltalia.qvplayer.video;

import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import java.io.File;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlaybackVideoPlayer extends SimPlayerBase {
    private static final PlaybackVideoPlayer INSTANCE = new PlaybackVideoPlayer();
    /** Start (epoch ms) of the recording file each handle plays. */
    private final Map<Integer, Long> localStarts = new ConcurrentHashMap<>();

    public static PlaybackVideoPlayer getInstance() {
        return INSTANCE;
    }

    private PlaybackVideoPlayer() {
        super("playback-player");
    }

    public int startPlaybackVideo(int handle, QvSearchMedia media, String dataEncodeKey) {
        SimPlayback p = window(handle);
        localStarts.remove(handle);
        SimCamera c = media == null ? null : Cameras.get(media.getUmid());
        boolean ok;
        synchronized (p) {
            p.live = false;
            p.camera = c;
            ok = c != null && c.isOnline() && c.dataEncodeKey.equals(dataEncodeKey)
                    && media.getFileList() != null && !media.getFileList().isEmpty();
            if (ok) {
                QvMediaFile first = media.getFileList().get(0);
                QvMediaFile last = media.getFileList().get(media.getFileList().size() - 1);
                p.setTime(first.getStartTime().parseTime());
                p.endTime = last.getEndTime().parseTime();
            }
        }
        connect(p, ok);
        return ok ? 0 : -1;
    }

    public int stopPlaybackVideo(int handle) {
        stop(handle);
        return 0;
    }

    /** Plays a recording file; returns its duration in seconds (0 for a file that is no recording). */
    public int startPlayLocalVideoRecord(int handle, String filePath) {
        SimPlayback p = window(handle);
        long[] rec = SimPlayback.readRecording(localPath(filePath));
        synchronized (p) {
            p.live = false;
            p.camera = null;
            if (rec != null) {
                p.setTime(rec[0]);
                p.endTime = rec[0] + rec[1];
                localStarts.put(handle, rec[0]);
            }
        }
        connect(p, rec != null);
        return rec == null ? 0 : (int) (rec[1] / 1000L);
    }

    /** Epoch seconds at which the recording starts (the file's time for a file that is no recording). */
    public long getLocalVideoFileStartTime(int handle, String filePath) {
        filePath = localPath(filePath);
        long[] rec = SimPlayback.readRecording(filePath);
        return (rec == null ? new File(filePath).lastModified() : rec[0]) / 1000L;
    }

    public int stopPlayVideoRecord(int handle) {
        stop(handle);
        return 0;
    }

    public int pausePlayRecord(int handle) {
        SimPlayback p = windows.get(handle);
        if (p == null) return -1;
        synchronized (p) {
            if (p.state != 4) return -1;
            p.setTime(p.pictureTime());
            p.state = 6;
        }
        return 0;
    }

    public int resumePlayRecord(int handle) {
        SimPlayback p = windows.get(handle);
        if (p == null) return -1;
        synchronized (p) {
            if (p.state != 6) return -1;
            p.state = 4;
            p.setTime(p.timeBase);
        }
        return 0;
    }

    public int seekTimePlay(int handle, QvDateTime time) {
        SimPlayback p = windows.get(handle);
        if (p == null || time == null) return -1;
        synchronized (p) {
            // a seek plays on from the new time, also after the end or a pause
            if (p.state == 5 || p.state == 6) p.state = 4;
            p.setTime(Math.min(time.parseTime(), p.endTime));
        }
        return 0;
    }

    /** The picture time while playing or paused, else null; for a recording file, the time into the file (00:00:00 on). */
    public QvDateTime getPlaybackTime(int handle) {
        SimPlayback p = windows.get(handle);
        Long start = localStarts.get(handle);
        if (p != null && start != null) {
            Calendar into = Calendar.getInstance();
            into.clear();
            into.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
            into.add(Calendar.SECOND, (int) (Math.max(0L, p.pictureTime() - start) / 1000L));
            return new QvDateTime(into);
        }
        if (p == null || (p.state != 4 && p.state != 6)) return null;
        return new QvDateTime(p.pictureTime());
    }

    public int startPlaybackRecord(int handle, String fileName) {
        return startRecord(handle, fileName);
    }

    public int stopPlaybackRecord(int handle) {
        return stopRecord(handle);
    }

    /** The file of an address "filer://local/type=rec&format=...&filename=<path>", or the path itself. */
    private static String localPath(String address) {
        int i = address.indexOf("filename=");
        return i < 0 ? address : address.substring(i + "filename=".length());
    }
}

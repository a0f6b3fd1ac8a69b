/* Stand-in for the sound-wave Wi-Fi player (voice.encoder.VoicePlayer): plays a tone string through
   android.media.AudioTrack (one 50 ms sine tone per symbol, the symbol picking one of the set frequencies), playCount
   times with muteInterval ms between, on its own thread. A camera waiting in its hotspot hears the first complete
   play (com.taltalia.core.sim.Cameras.soundHeard). */
package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.taltalia.core.sim.Cameras;

/**
 * Each play call first stops any running thread and builds the whole PCM buffer up front. A daemon
 * thread then writes it and sleeps for its length plus the mute gap; stop or an interrupt ends the
 * loop and releases the track.
 */
public class VoicePlayer {
    private static final int RATE = 44100;
    private static final int TONE_MS = 50;

    private int[] freqs = new int[19];
    private volatile boolean stopped = true;
    private Thread thread;

    public VoicePlayer() {
        for (int i = 0; i < freqs.length; i++) freqs[i] = 4000 + 150 * i;
    }

    public void setFreqs(int[] freqs) {
        this.freqs = freqs.clone();
    }

    public synchronized void play(final String data, final int playCount, final int muteInterval) {
        stop();
        stopped = false;
        final short[] pcm = synthesize(data);
        thread = new Thread(() -> {
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(pcm.length * 2,
                    AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)),
                    AudioTrack.MODE_STREAM);
            try {
                track.play();
                for (int n = 0; n < playCount && !stopped; n++) {
                    track.write(pcm, 0, pcm.length);
                    if (n == 0) {
                        String[] wifi = DataEncoder.decodeSSIDWiFi(data);
                        if (wifi != null) Cameras.soundHeard(wifi[0], wifi[1]);
                    }
                    Thread.sleep(pcm.length * 1000L / RATE + muteInterval);
                }
            } catch (InterruptedException e) {
                // stopped
            } finally {
                track.stop();
                track.release();
                stopped = true;
            }
        }, "voice-player");
        thread.setDaemon(true);
        thread.start();
    }

    private short[] synthesize(String data) {
        int per = RATE * TONE_MS / 1000;
        short[] pcm = new short[per * data.length()];
        for (int i = 0; i < data.length(); i++) {
            int idx = DataEncoder.SYMBOLS.indexOf(data.charAt(i));
            double f = freqs[Math.max(0, idx) % freqs.length];
            for (int k = 0; k < per; k++) {
                pcm[i * per + k] = (short) (Math.sin(2 * Math.PI * f * k / RATE) * 12000);
            }
        }
        return pcm;
    }

    public boolean isStopped() {
        return stopped;
    }

    public synchronized void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }
}

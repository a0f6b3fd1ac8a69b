/* Stand-in for the vendor player's audio side (com.taltalia.qvplayer.audio.AudioPlayerManager): listening on a window
   and talking to a camera ("quii://user:pwd@ip:port/talk"). The talk channel is ready (4) when the camera at that
   address takes the credentials, else 0; the sound itself is not carried. */
package com.taltalia.qvplayer.audio;

import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AudioPlayerManager {
    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    private final Set<Integer> listening = ConcurrentHashMap.newKeySet();
    private final Set<Integer> listeningPlayback = ConcurrentHashMap.newKeySet();
    private final Set<String> talking = ConcurrentHashMap.newKeySet();
    private volatile String sending;

    public void startListening(int handle) { listening.add(handle); }
    public void stopListening(int handle) { listening.remove(handle); }
    public void startListeningForPlayBack(int handle) { listeningPlayback.add(handle); }
    public void stopListeningForPlayBack(int handle) { listeningPlayback.remove(handle); }

    public boolean isListening(int handle) {
        return listening.contains(handle) || listeningPlayback.contains(handle);
    }

    /** 4 when the camera at the talk address accepts the credentials, else 0. */
    public int getTalkStatus(String talkUrl) {
        return cameraOf(talkUrl) != null ? 4 : 0;
    }

    public void startSendVoice(String talkUrl) { sending = talkUrl; }
    public void stopSendVoice() { sending = null; }
    public void startTalking(String talkUrl, String key) { talking.add(talkUrl); }
    public void stopTalking(String talkUrl) { talking.remove(talkUrl); }

    public boolean isTalking(String talkUrl) {
        return talking.contains(talkUrl) || talkUrl.equals(sending);
    }

    private static SimCamera cameraOf(String url) {
        try {
            String rest = url.substring(url.indexOf("://") + 3);
            String auth = rest.substring(0, rest.lastIndexOf('@'));
            String host = rest.substring(rest.lastIndexOf('@') + 1);
            String user = auth.substring(0, auth.indexOf(':'));
            String pwd = auth.substring(auth.indexOf(':') + 1);
            String ip = host.substring(0, host.indexOf(':'));
            for (SimCamera c : Cameras.all()) {
                synchronized (c) {
                    if (!c.isOnline() || !c.accepts(user, pwd)) continue;
                    if (c.isOnLan() ? c.currentIp().equals(ip) : "127.0.0.1".equals(ip)) return c;
                }
            }
        } catch (RuntimeException e) {
            // a malformed url reaches no camera
        }
        return null;
    }
}

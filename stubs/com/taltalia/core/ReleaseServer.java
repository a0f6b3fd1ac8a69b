/* Stand-in for the app's release server, which answers the newest release of the app (version, whether the update
   is required, apk url, release note). In-process, no network: the newest release is read from
   stubs/release.properties ("release = version,force,apk url[,release note]"); a run or test publishes a newer
   one as the maker would: publish(...). */
package com.taltalia.core;

import java.io.InputStream;
import java.util.Properties;

public class ReleaseServer {
    public static final String SETTINGS = "release.properties";

    /** A release as the server describes it. */
    public static class Release {
        public final String version;
        public final boolean force;
        public final String url;
        public final String note;

        Release(String version, boolean force, String url, String note) {
            this.version = version;
            this.force = force;
            this.url = url;
            this.note = note;
        }
    }

    private static Release newest;

    /** The newest release published, or null when there is none. */
    public static synchronized Release newest() {
        if (newest == null) {
            Properties p = new Properties();
            try (InputStream in = ReleaseServer.class.getClassLoader().getResourceAsStream(SETTINGS)) {
                if (in != null) p.load(in);
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + SETTINGS, e);
            }
            String line = p.getProperty("release");
            if (line != null) {
                String[] f = line.split(",", 4);
                publish(f[0].trim(), Boolean.parseBoolean(f[1].trim()), f[2].trim(), f.length > 3 ? f[3].trim() : "");
            }
        }
        return newest;
    }

    /** The maker releases a version: it becomes the newest release the server answers. */
    public static synchronized void publish(String version, boolean force, String url, String note) {
        newest = new Release(version, force, url, note);
    }
}

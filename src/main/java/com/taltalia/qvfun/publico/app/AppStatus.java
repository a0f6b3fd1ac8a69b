package com.taltalia.qvfun.publico.app;

/** Process-wide state of the screens. */
public class AppStatus {
    /** True while MainTabActivity exists (set in its onCreate, cleared in its onDestroy). */
    public static volatile boolean mainTabStarted;
}

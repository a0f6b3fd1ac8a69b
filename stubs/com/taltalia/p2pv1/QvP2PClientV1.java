/* Stand-in for the vendor SDK's P2P client (com.taltalia.p2pv1.QvP2PClientV1). The stand-in cameras are reached
   in-process, so the client only counts the sessions opened through it. */
package com.taltalia.p2pv1;

import java.util.concurrent.atomic.AtomicInteger;

public class QvP2PClientV1 {
    private static final QvP2PClientV1 INSTANCE = new QvP2PClientV1();
    private final AtomicInteger sessions = new AtomicInteger();

    public static QvP2PClientV1 getInstance() {
        return INSTANCE;
    }

    public int openSession() {
        return sessions.incrementAndGet();
    }

    public int getSessionCount() {
        return sessions.get();
    }
}

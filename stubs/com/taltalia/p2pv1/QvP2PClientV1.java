/* Stand-in for the vendor SDK's P2P client (com.taltalia.p2pv1.QvP2PClientV1). The stand-in cameras are reached
   in-process, so the app only hands this client to SdkConfig. */
package com.taltalia.p2pv1;

public class QvP2PClientV1 {
    private static final QvP2PClientV1 INSTANCE = new QvP2PClientV1();

    public static QvP2PClientV1 getInstance() {
        return INSTANCE;
    }
}

/* Stand-in for the vendor player's play constants (com.taltalia.qvplayer.publico.data.QvPlayParams). */
package com.taltalia.qvplayer.publico.data;

public class QvPlayParams {
    public static final int PLAYTYPEOFCOMMON = 0;
    public static final int PLAYTYPEOFFISHEYES = 1;

    public static final int PLAYFIXTYPEOFWALLINSTALL = 0;
    public static final int PLAYFIXTYPEOFUPSIDEDOWNINSTALL = 1;
    public static final int PLAYFIXTYPEOFPOSITIVEINSTALL = 2;
}

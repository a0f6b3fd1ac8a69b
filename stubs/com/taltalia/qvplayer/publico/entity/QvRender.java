/* Stand-in for the vendor player's renderer holder (com.taltalia.qvplayer.publico.entity.QvRender): only the
   stream-change listener the app implements. */
package com.taltalia.qvplayer.publico.entity;

public class QvRender {

    public interface OnStreamChangedListener {
        void onChanged();
    }
}

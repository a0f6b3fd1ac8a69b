/* Stand-in for the vendor SDK's cancel flag (com.taltalia.publico.entity.QvObservable). */
package com.taltalia.publico.entity;

public class QvObservable {
    private volatile boolean stop;

    public void stop() {
        stop = true;
    }

    public boolean isStop() {
        return stop;
    }
}

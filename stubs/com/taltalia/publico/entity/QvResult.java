/* Stand-in for the vendor SDK's result holder (com.taltalia.publico.entity.QvResult): an error code or a value. */
package com.taltalia.publico.entity;

public class QvResult<T> {
    private final int errorCode;
    private final T result;

    public QvResult(int errorCode) {
        this.errorCode = errorCode;
        this.result = null;
    }

    public QvResult(T result) {
        this.errorCode = 0;
        this.result = result;
    }

    public boolean retSuccess() {
        return errorCode == 0;
    }

    public T getResult() {
        return result;
    }
}

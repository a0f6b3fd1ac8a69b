/*
 * Callback that reports an integer result code and signals completion separately through onFinish.
 */
package com.taltalia.qvfun.publico.callback;

/**
 * @描述: 状态返回接口
 */
public interface StateCallback {
    void onResult(int resultId);
    void onFinish();
}

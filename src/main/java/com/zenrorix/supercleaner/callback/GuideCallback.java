/*
 * Base callback: onComplete throws NullPointerException unless overridden; onDismiss does nothing.
 */
package com.zenrorix.supercleaner.callback;

/**
 * 引导结束后的回调
 */
public class GuideCallback {
    public void onComplete() {
        throw null;
    }
    public void onDismiss() {

    }
}

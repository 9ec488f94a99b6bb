/*
 * Base callback whose onToggled throws NullPointerException unless a subclass overrides it.
 */
package com.zenrorix.supercleaner.callback;

/**
 * 状态开关回调
 */
public class ToggleCallback {

    public void onToggled(boolean isStart) {
        throw null;
    }
}

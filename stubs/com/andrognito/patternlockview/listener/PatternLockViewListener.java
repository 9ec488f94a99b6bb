/* Stand-in for the PatternLockView library (not served by any registry): the listener a PatternLockView reports a drawn pattern to. */
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Told when a pattern is started, grows, is finished or is cleared.
 */
public interface PatternLockViewListener {

    /** The finger touched the first dot. */
    void onStarted();

    /** A dot was added; progressPattern holds the dots so far, in order. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted; pattern holds the dots drawn, in order. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared by clearPattern(). */
    void onCleared();
}

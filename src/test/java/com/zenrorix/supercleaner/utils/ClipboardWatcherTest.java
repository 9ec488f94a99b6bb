/*
 * Copies text to Robolectric's clipboard and checks the history rows stored through LitePal for
 * it. The same text copied twice must keep one row, whose time moves to the later copy, and an
 * empty clip must add no row.
 */
package com.zenrorix.supercleaner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.zenrorix.supercleaner.model.ClipBoardModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipboardWatcherTest {

    private final ClipboardManager clipboard = (ClipboardManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

    @Before
    public void clearTheHistoryThatOutlivesATest() {
        // Rows persist between tests, so they are deleted first to make the counts start at zero.
        LitePal.deleteAll(ClipBoardModel.class);
    }

    @Test
    public void aTextCopiedAgainIsStoredOnceWithItsLatestTimeAndAnEmptiedClipboardAddsNothing() {
        clipboard.setPrimaryClip(ClipData.newPlainText("", "same text"));
        // The first copy is already stored when setPrimaryClip returns, so its time can be read at
        // once.
        long first = LitePal.findAll(ClipBoardModel.class).get(0).getClipBoardTime();
        // a millisecond later on the wall clock, which stamps the clips
        for (long at = System.currentTimeMillis(); System.currentTimeMillis() == at; ) {
            Thread.yield();
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("", "same text"));
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));

        List<ClipBoardModel> stored = LitePal.findAll(ClipBoardModel.class);
        assertEquals(1, stored.size());
        assertEquals("same text", stored.get(0).getClipBoardContent());
        // A strictly later time shows the second copy updated the row rather than being dropped.
        assertTrue(stored.get(0).getClipBoardTime() > first);
    }
}

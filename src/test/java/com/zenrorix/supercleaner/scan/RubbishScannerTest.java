/*
 * Runs a full junk scan over the emulated external storage and checks what the listener hears.
 * There must be one file-list callback for each level from 0 to 5, in order, each level's single
 * file, the size reported per level, and a freshly stored scan time. Results arrive through the
 * main looper, so the test sleeps and idles that looper in turn until six level callbacks have
 * come.
 */
package com.zenrorix.supercleaner.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.callback.ScanListener;
import com.zenrorix.supercleaner.model.RubbishFile;
import com.zenrorix.supercleaner.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RubbishScannerTest {

    /** The scanner is a process-wide singleton holding the Context of its first caller. */
    @Before
    public void forgetEarlierScanner() throws Exception {
        // Without this, the singleton kept from an earlier test would still hold that test's
        // Context.
        Fresh.forget(RubbishScanner.class);
    }

    /**
     * Creates parent folders as needed and writes the given number of KiB of zeros, so the
     * reported sizes are exact multiples of 1024.
     */
    static void write(File file, int kilobytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[kilobytes * 1024]);
        }
    }

    /** The junk screen reads the lists by level, in order, and titles level N with RUBBISH_TYPE_TITLES[N]. */
    @Test
    public void reportsEachCategoryUnderTheJunkScreensLevelInOrderAndStoresTheTime() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // File i gets i + 1 KiB, one file for each of levels 0 to 4; level 5 has no file, so its
        // list must be empty.
        String[] byLevel = {"setup.apk", "photo.jpg", "crash.log", "DCIM/.thumbnails/thumb.dat", "web.tmp"};
        for (int level = 0; level < byLevel.length; level++) {
            write(new File(root, byLevel[level]), level + 1);
        }
        Context context = RuntimeEnvironment.getApplication();
        final List<Integer> levels = new ArrayList<>();
        final Map<Integer, List<RubbishFile>> lists = new HashMap<>();
        // Keyed by the percent argument. The check below expects key N to hold the size of level N
        // alone, e.g. 3072 for crash.log at key 2.
        final Map<Integer, Long> totals = new HashMap<>();
        RubbishScanner.getInstance(context).startScan(new ScanListener() {
            @Override
            public void onFilesFound(int type, List<RubbishFile> fileList) {
                levels.add(type);
                lists.put(type, fileList);
            }

            @Override
            public void onProgress(int percent, long size) {
                totals.put(percent, size);
            }
        });
        // Polls up to 500 times at 10 ms, about five seconds, and stops once six levels have been
        // reported.
        for (int i = 0; i < 500 && levels.size() < 6; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A missing, repeated or out-of-order level fails here, before the per-level checks.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), levels);
        for (int level = 0; level < byLevel.length; level++) {
            assertEquals(1, lists.get(level).size());
            RubbishFile file = lists.get(level).get(0);
            // getName must hold the absolute path, and each file must carry the level it was
            // reported under.
            assertEquals(new File(root, byLevel[level]).getAbsolutePath(), file.getName());
            assertEquals(level, file.getLevel());
            assertEquals((level + 1) * 1024L, (long) totals.get(level));
        }
        assertTrue(lists.get(5).isEmpty());
        // The scan must have stored its time within the last minute.
        assertTrue(System.currentTimeMillis() - AppUtils.getLastScanTime(context) < 60 * 1000);
    }
}

/*
 * Runs the junk scan over five files written to external storage, one for each category. It then
 * checks the group labels and sizes, each file's name and icon, and that cleaning deletes only the
 * ticked files. Scanning and cleaning finish off the main thread. waitUntilShown therefore
 * alternates short sleeps with looper idling until a result layout appears. The h1200dp qualifier
 * gives a tall screen, because the helpers collect only views that are shown.
 */
package com.zenrorix.supercleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.scan.RubbishScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SCRubbishCleanActivityTest {

    /**
     * One file per category, kept so the test can check which of them still exist after cleaning.
     */
    private File apk, photo, log, thumb, cache;

    @Before
    public void setUp() throws Exception {
        Fresh.enableClicks();
        // The scanner is a process-wide singleton holding the Context of its first caller.
        Fresh.forget(RubbishScanner.class);
        // Sizes of 1 to 5 KB make every group's total different, so each label points at one file.
        File root = Environment.getExternalStorageDirectory();
        apk = write(new File(root, "Download/setup.apk"), 1);
        photo = write(new File(root, "photo.jpg"), 2);
        log = write(new File(root, "crash.log"), 3);
        thumb = write(new File(root, "DCIM/.thumbnails/thumb.dat"), 4);
        cache = write(new File(root, "web.tmp"), 5);
    }

    /**
     * Creates any missing parent folders and writes that many kilobytes of zeros, so the scanned
     * size is exactly kilobytes times 1024 bytes.
     */
    private static File write(File file, int kilobytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[kilobytes * 1024]);
        }
        return file;
    }

    /** Lets the worker threads and the main looper run until the layout is shown. */
    private static void waitUntilShown(SCRubbishCleanActivity activity, int layoutId) throws Exception {
        // At most 300 rounds of 10 ms real sleep plus 100 ms of looper time, about 3 s real and 30
        // s looper time, before the assertion fails.
        for (int i = 0; i < 300 && activity.findViewById(layoutId).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, activity.findViewById(layoutId).getVisibility());
    }

    private static SCRubbishCleanActivity scanned() throws Exception {
        SCRubbishCleanActivity activity = Robolectric.buildActivity(SCRubbishCleanActivity.class).setup().get();
        waitUntilShown(activity, R.id.rubbish_scan_finish_layout);
        return activity;
    }

    /** The visible views with this id, top to bottom. */
    private static List<View> all(View view, int id) {
        // Walks the tree depth-first in pre-order, so matches come back in layout order; a view
        // that is not shown is skipped, but its children are still searched.
        List<View> found = new ArrayList<>();
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : all(root, id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsEachFileInItsCategoryAndCleansTheTickedOnes() throws Exception {
        SCRubbishCleanActivity activity = scanned();
        View root = activity.getWindow().getDecorView();
        // Each group holds one file, so each group's total equals that file's size, in the fixed
        // group order.
        assertEquals(Arrays.asList("Installer files", "Media files", "Log files", "Thumbnails", "Cache files"),
                texts(root, R.id.text));
        assertEquals(Arrays.asList("1.0KB", "2.0KB", "3.0KB", "4.0KB", "5.0KB"), texts(root, R.id.count));
        // Expands from the last group up, so each group still to be clicked stays above the rows
        // already opened.
        for (int group = 4; group >= 0; group--) {
            click((View) all(root, R.id.text).get(group).getParent());
        }
        assertEquals(Arrays.asList("setup.apk", "photo.jpg", "crash.log", "thumb.dat", "web.tmp"),
                texts(root, R.id.file_name));
        List<View> icons = all(root, R.id.file_icon);
        // Icons are checked for the installer, log and cache rows by the drawable resource each
        // was created from.
        assertEquals(R.drawable.residue_icon, shadowOf(((ImageView) icons.get(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.temp_icon, shadowOf(((ImageView) icons.get(2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.cache_icon, shadowOf(((ImageView) icons.get(4)).getDrawable()).getCreatedFromResId());

        // Ticking the installer and log files, 1 KB plus 3 KB, gives the 4.0KB shown on the clean
        // button.
        click(all(root, R.id.file_checkbox).get(0));
        click(all(root, R.id.file_checkbox).get(2));
        assertEquals("Clean  4.0KB", ((TextView) activity.findViewById(R.id.scan_finish_btn)).getText().toString());
        click(activity.findViewById(R.id.scan_finish_btn));
        waitUntilShown(activity, R.id.clean_finish_layout);

        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertTrue(photo.exists() && thumb.exists() && cache.exists());
        assertEquals("4.0KB of junk cleaned", ((TextView) activity.findViewById(R.id.clean_finish_info)).getText().toString());
    }

    @Test
    public void cleaningWithNothingTickedDeletesNothing() throws Exception {
        SCRubbishCleanActivity activity = scanned();
        // With nothing ticked, cleaning still reaches the finish layout and all five files remain.
        click(activity.findViewById(R.id.scan_finish_btn));
        waitUntilShown(activity, R.id.clean_finish_layout);
        assertTrue(apk.exists() && photo.exists() && log.exists() && thumb.exists() && cache.exists());
    }
}

/*
 * Checks the clipboard history screen. Texts put on the system clipboard show up in the LitePal
 * store and in the list, newest first, with their times formatted by TimeUtils. Deleting a clip,
 * from its detail page or by ticking it, removes it from the store, and the clipboard is emptied
 * only if it held that text. Each test seeds the clipboard through copy before building the
 * screen, then waits for the rows through loadedList because loading finishes off the main thread.
 */
package com.zenrorix.supercleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.model.ClipBoardModel;
import com.zenrorix.supercleaner.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SCClipboardActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

    /**
     * ButterKnife re-enables clicks by a post that a finished test's looper drops; the database
     * outlives a test.
     */
    @Before
    public void enableClicksAndClearTheHistory() throws Exception {
        // Clearing first keeps clips stored by an earlier test out of the row counts.
        LitePal.deleteAll(ClipBoardModel.class);
        Fresh.enableClicks();
    }

    private void copy(String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("other app", text));
        // the next copy comes a millisecond later on the wall clock, which stamps the clips
        for (long at = System.currentTimeMillis(); System.currentTimeMillis() == at; ) {
            Thread.yield();
        }
    }

    private RecyclerView loadedList(SCClipboardActivity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.fragment_clip_recycle_view);
        // Waits up to 10 s for the adapter to reach the expected count, then asserts it, so a
        // timeout fails here and not at a row lookup. The list is returned laid out so that
        // getChildAt reaches the rows.
        Worker.waitFor(10000, () -> list.getAdapter().getItemCount() == rows);
        assertEquals(rows, list.getAdapter().getItemCount());
        return Worker.laidOut(list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void copiedTextsShowNewestFirstAndDeletingTheOneOnTheClipboardEmptiesIt() throws Exception {
        copy("first text");
        copy("second text");
        SCClipboardActivity activity = Robolectric.buildActivity(SCClipboardActivity.class).setup().get();
        RecyclerView list = loadedList(activity, 2);
        List<ClipBoardModel> stored = LitePal.findAll(ClipBoardModel.class);
        View newest = list.getChildAt(0);
        assertEquals("second text", text(newest, R.id.clip_item_content));
        assertEquals("first text", text(list.getChildAt(1), R.id.clip_item_content));
        // The test does not assume any order in the store; the second text's timestamp is taken
        // from whichever record holds it.
        long secondTime = stored.get(0).getClipBoardContent().equals("second text")
                ? stored.get(0).getClipBoardTime() : stored.get(1).getClipBoardTime();
        assertEquals(TimeUtils.formatTime(app, secondTime), text(newest, R.id.clip_item_time));

        // A row click opens that clip's detail page, showing the same content and time as the row.
        newest.performClick();
        assertEquals("second text", ((TextView) activity.findViewById(R.id.clip_info_content)).getText().toString());
        assertEquals(TimeUtils.formatTime(app, secondTime),
                ((TextView) activity.findViewById(R.id.clip_info_time)).getText().toString());
        // The delete reloads the list on a worker, which a slow database holds back until the
        // delete has asked for the finish page, as on a device; the list must not come back over it.
        Worker.slowDatabase(() -> activity.findViewById(R.id.clip_info_del_btn).performClick());
        View listLayout = activity.findViewById(R.id.clipListLayout);
        // Gives the delayed reload up to a second to make the list visible again. The assertions
        // below then require that it did not, so the finish page stays on top.
        Worker.waitFor(1000, () -> listLayout.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_clean_finish_layout).getVisibility());
        assertEquals(View.GONE, listLayout.getVisibility());
        stored = LitePal.findAll(ClipBoardModel.class);
        assertEquals(1, stored.size());
        assertEquals("first text", stored.get(0).getClipBoardContent());
        // The deleted text was the one on the clipboard, so the clipboard now holds an empty text
        // in its place.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The reload on resume changes the adapter's list on the main thread only, as it redraws. */
    @Test
    public void aTextCopiedWhileThePageIsAwayIsListedWhenItResumes() {
        copy("first text");
        copy("second text");
        ActivityController<SCClipboardActivity> page = Robolectric.buildActivity(SCClipboardActivity.class).setup();
        RecyclerView list = loadedList(page.get(), 2);
        copy("third text");
        Worker.slowDatabase(() -> page.pause().resume());
        // Right after the resume, the slowed reload has not yet touched the adapter, which still
        // counts 2. The new row arrives later, on the main thread.
        assertEquals(2, list.getAdapter().getItemCount());
        loadedList(page.get(), 3);
        assertEquals("third text", text(list.getChildAt(0), R.id.clip_item_content));
    }

    @Test
    public void tickedClipsAreDeletedWhileTheClipboardKeepsAnotherText() {
        copy("old text");
        copy("newer text");
        SCClipboardActivity activity = Robolectric.buildActivity(SCClipboardActivity.class).setup().get();
        RecyclerView list = loadedList(activity, 2);
        TextView delete = activity.findViewById(R.id.fragment_clip_del_btn);
        // Disabled while no clip is ticked.
        assertFalse(delete.isEnabled());

        // Row 1 is the older clip, because the list is newest first.
        list.getChildAt(1).findViewById(R.id.clip_item_checkbox).performClick();
        assertTrue(delete.isEnabled());
        // The button's label shows the number of ticked clips, formatted into delete_info.
        assertEquals(activity.getString(R.string.delete_info, "1"), delete.getText().toString());
        // Runs the post that ButterKnife uses to re-enable clicks after the checkbox click;
        // without it, the delete click would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        delete.performClick();
        Worker.waitFor(10000, () -> activity.findViewById(R.id.base_clean_finish_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_clean_finish_layout).getVisibility());
        List<ClipBoardModel> stored = LitePal.findAll(ClipBoardModel.class);
        assertEquals(1, stored.size());
        assertEquals("newer text", stored.get(0).getClipBoardContent());
        // The deleted clip was not the one on the clipboard, so the clipboard keeps the newer
        // text.
        assertEquals("newer text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

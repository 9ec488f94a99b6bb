/*
 * Exercises the bookmark screen against the LitePal table, checking both the list rows and the
 * stored rows. The tests add, edit, mark and delete bookmarks, and pick one to return to the
 * caller. With nothing marked, the left bottom button opens the add form. After the right button,
 * a row tap marks that row, and the left button then deletes what is marked. Loads and deletes are
 * polled for with Worker.waitFor. Where the order of arrival is itself checked, the action runs
 * inside Worker.slowDatabase, so the list is first seen unchanged.
 */
package com.zenrorix.supercleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.model.BookMarkModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SCMarkActivityTest {

    /**
     * ButterKnife re-enables clicks by a post that a finished test's looper drops; the database
     * outlives a test.
     */
    @Before
    public void enableClicksAndClearTheBookmarks() throws Exception {
        LitePal.deleteAll(BookMarkModel.class);
        Fresh.enableClicks();
    }

    /**
     * Idles the main looper after the click so that work the click posted has run before the
     * caller reads any view.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the form that the left button or a row's edit icon opened, then saves; the caller must
     * open the form first.
     */
    private void edit(SCMarkActivity marks, String title, String url) {
        ((EditText) marks.findViewById(R.id.mark_edit_title)).setText(title);
        ((EditText) marks.findViewById(R.id.mark_edit_url)).setText(url);
        click(marks.findViewById(R.id.tv_save_mark));
    }

    /**
     * Lays the list out through Worker.laidOut before reading a child, since getChildAt only sees
     * rows that have been laid out; the index matches the adapter position only while every row is
     * on screen.
     */
    private View row(SCMarkActivity marks, int position) {
        RecyclerView list = Worker.laidOut(marks.findViewById(R.id.rcv_bookmark_list));
        return list.getChildAt(position);
    }

    private String title(View row) {
        return ((TextView) row.findViewById(R.id.bookmark_item_title)).getText().toString();
    }

    @Test
    public void addTwoEditOneDeleteTheOtherAndPickTheOneLeft() {
        SCMarkActivity marks = Robolectric.buildActivity(SCMarkActivity.class).setup().get();
        View empty = marks.findViewById(R.id.mark_nocontent);
        // The first load can land after setup returns, so the empty view is polled for rather than
        // checked at once.
        Worker.waitFor(10000, () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        View left = marks.findViewById(R.id.mark_bottom_left_btn);
        View right = marks.findViewById(R.id.mark_bottom_right_btn);
        assertFalse(right.isEnabled());

        // New rows go to the end, so the second bookmark added sits at index 1.
        click(left);
        edit(marks, "News", "https://news.example/");
        click(left);
        edit(marks, "Mail", "https://mail.example/");
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Mail", title(row(marks, 1)));

        // The edit icon fills the form with the row's current values; saving then updates that row
        // in place, so it stays at index 0 and no row is added.
        click(row(marks, 0).findViewById(R.id.bookmark_item_edit));
        assertEquals("https://news.example/",
                ((EditText) marks.findViewById(R.id.mark_edit_url)).getText().toString());
        edit(marks, "Daily news", "https://daily.example/");
        assertEquals("Daily news", title(row(marks, 0)));

        // After the right button, tapping row 1 marks it and the left button's label turns into
        // the counted form with 1; pressing it now deletes instead of adding.
        click(right);
        click(row(marks, 1));
        assertEquals(marks.getString(R.string.bm_labl_1, "1"), ((TextView) left).getText().toString());
        click(left);
        RecyclerView list = marks.findViewById(R.id.rcv_bookmark_list);
        // The delete lands later, so the adapter count is polled before the table is read.
        Worker.waitFor(10000, () -> list.getAdapter().getItemCount() == 1);
        List<BookMarkModel> stored = LitePal.findAll(BookMarkModel.class);
        assertEquals(1, stored.size());
        assertEquals("Daily news", stored.get(0).getBookMarkTitle());
        assertEquals("https://daily.example/", stored.get(0).getBookMarkContent());

        // Pressing right again and tapping the one row left sets result code 10010 with its
        // address as the extra and finishes the screen.
        click(right);
        click(row(marks, 0));
        assertEquals(10010, shadowOf(marks).getResultCode());
        assertEquals("https://daily.example/",
                shadowOf(marks).getResultIntent().getStringExtra(AppConstants.EXTRA_BOOKMARK_URL));
        assertTrue(marks.isFinishing());
    }

    /** Both change the list that the adapter reads only on the main thread, as it redraws. */
    @Test
    public void theStoredBookmarksAreLoadedAndAPickedOneDeleted() {
        // Both rows are saved before the screen exists, so they can only reach the list through
        // its load at start.
        for (String title : new String[] {"News", "Mail"}) {
            BookMarkModel mark = new BookMarkModel();
            mark.setBookMarkTitle(title);
            mark.setBookMarkContent("https://" + title + ".example/");
            mark.save();
        }
        SCMarkActivity[] marks = new SCMarkActivity[1];
        // The one-element array lets the lambda store the activity, since a lambda can only
        // capture effectively final locals.
        Worker.slowDatabase(() -> marks[0] = Robolectric.buildActivity(SCMarkActivity.class).setup().get());
        RecyclerView list = marks[0].findViewById(R.id.rcv_bookmark_list);
        // Right after setup under the slowed database the adapter holds no rows; the two arrive
        // only when the load lands.
        assertEquals(0, list.getAdapter().getItemCount());
        Worker.waitFor(10000, () -> list.getAdapter().getItemCount() == 2);

        click(marks[0].findViewById(R.id.mark_bottom_right_btn));
        click(row(marks[0], 1));
        // The delete is pressed under the slowed database, so both rows are still listed just
        // after, and the marked row goes only after polling.
        Worker.slowDatabase(() -> marks[0].findViewById(R.id.mark_bottom_left_btn).performClick());
        assertEquals(2, list.getAdapter().getItemCount());
        Worker.waitFor(10000, () -> list.getAdapter().getItemCount() == 1);
        // Row 1 held Mail, so News is the one left.
        assertEquals("News", title(row(marks[0], 0)));
        assertEquals(1, LitePal.findAll(BookMarkModel.class).size());
    }

    @Test
    public void deletingTheLastBookmarkShowsTheEmptyViewAndTheMenuActionSaysItIsNotThereYet() {
        BookMarkModel only = new BookMarkModel();
        only.setBookMarkTitle("Only");
        only.setBookMarkContent("https://only.example/");
        only.save();
        SCMarkActivity marks = Robolectric.buildActivity(SCMarkActivity.class).setup().get();
        RecyclerView list = marks.findViewById(R.id.rcv_bookmark_list);
        Worker.waitFor(10000, () -> list.getAdapter().getItemCount() == 1);
        View empty = marks.findViewById(R.id.mark_nocontent);
        assertEquals(View.GONE, empty.getVisibility());

        click(marks.findViewById(R.id.mark_bottom_right_btn));
        click(row(marks, 0));
        // Deleting the only row brings back the empty view, disables the right button and restores
        // the left button's plain label.
        click(marks.findViewById(R.id.mark_bottom_left_btn));
        Worker.waitFor(10000, () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, LitePal.findAll(BookMarkModel.class).size());
        assertFalse(marks.findViewById(R.id.mark_bottom_right_btn).isEnabled());
        assertEquals(marks.getString(R.string.bm_labl_2),
                ((TextView) marks.findViewById(R.id.mark_bottom_left_btn)).getText().toString());

        // The title bar button shows a popup over the dark mask; its browser action shows msg_im_3
        // as a toast and hides the mask again.
        click(marks.findViewById(R.id.titlebar_btn));
        assertEquals(View.VISIBLE, marks.findViewById(R.id.dark_bg_mask).getVisibility());
        click(shadowOf(marks.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_browser_action));
        assertEquals(marks.getString(R.string.msg_im_3), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, marks.findViewById(R.id.dark_bg_mask).getVisibility());
    }
}

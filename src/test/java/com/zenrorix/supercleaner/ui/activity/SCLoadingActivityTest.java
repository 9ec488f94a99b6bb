/*
 * Drives the loading screen through its start-up routes and reads each screen it starts from its
 * shadow, without running that screen. On a fresh install it asks the terms screen for a result,
 * then requests permissions, then starts the guide and finishes. With the terms flag set, the
 * guide flag cleared and permissions granted, it starts the main screen. A terms result with no
 * click on the terms button finishes it. The last test checks the two clickable spans in the terms
 * text.
 */
package com.zenrorix.supercleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.MainActivity;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SCLoadingActivityTest {

    /** ButterKnife re-enables clicks by a post that a finished test's looper drops. */
    @Before
    public void enableClicks() throws Exception {
        Fresh.enableClicks();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Moves the main looper's clock on by one second so a delayed start can run, then returns the
     * class name of the next started activity; if nothing was started it throws
     * NullPointerException.
     */
    private String nextScreen(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartGoesThroughTermsAndPermissionsToTheGuide() {
        ActivityController<SCLoadingActivity> loading = Robolectric.buildActivity(SCLoadingActivity.class).setup();
        // setup() has already run create, start and resume, so the terms request is queued by now;
        // its intent is kept so the same one can be passed to receiveResult.
        ShadowActivity.IntentForResult terms = shadowOf(loading.get()).getNextStartedActivityForResult();
        assertEquals(SCUserTermActivity.class.getName(), terms.intent.getComponent().getClassName());

        // The terms screen is built on its own; this button click is the only difference from the
        // decline test below, since both hand back result code 0.
        SCUserTermActivity termScreen = Robolectric.buildActivity(SCUserTermActivity.class).setup().get();
        termScreen.findViewById(R.id.bt_i_see).performClick();
        assertTrue(termScreen.isFinishing());
        shadowOf(loading.get()).receiveResult(terms.intent, 0, null);

        // Grants exactly the permissions the screen asked for, then checks that none is still
        // required before the callback runs.
        String[] asked = shadowOf(loading.get()).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        assertEquals(0, AppUtils.getRequiredPermissions(app).length);
        // new int[] is filled with zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // entry reads as granted.
        loading.get().onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertEquals(SCGuideAcitivty.class.getName(), nextScreen(loading.get()));
        assertTrue(loading.get().isFinishing());
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() {
        // Leaves the screen nothing to prompt for: the terms flag is set, the guide flag is
        // cleared and every required permission is granted.
        PrefUtils.setBoolean(app, "sha_user_term_accept", true);
        PrefUtils.setBoolean(app, "sha_first_guide", false);
        shadowOf(app).grantPermissions(AppUtils.getRequiredPermissions(app));
        SCLoadingActivity loading = Robolectric.buildActivity(SCLoadingActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(loading));
    }

    @Test
    public void decliningTheTermsClosesTheApp() {
        ActivityController<SCLoadingActivity> loading = Robolectric.buildActivity(SCLoadingActivity.class).setup();
        Intent terms = shadowOf(loading.get()).getNextStartedActivityForResult().intent;
        shadowOf(loading.get()).receiveResult(terms, 0, null);
        assertTrue(loading.get().isFinishing());
    }

    @Test
    public void eachTermsLinkOpensThePrivateBrowserAtItsAddress() {
        SCUserTermActivity terms = Robolectric.buildActivity(SCUserTermActivity.class).setup().get();
        TextView detail = terms.findViewById(R.id.user_term_detail);
        // Takes every ClickableSpan over the whole text; the set compared at the end ignores the
        // order the spans come back in.
        ClickableSpan[] links = ((Spanned) detail.getText()).getSpans(0, detail.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        Set<String> opened = new HashSet<>();
        for (ClickableSpan link : links) {
            // Each click pops its own intent from the shadow's queue, so the next pass reads the
            // next start.
            link.onClick(detail);
            Intent intent = shadowOf(terms).getNextStartedActivity();
            assertEquals(SCPrivacyActivity.class.getName(), intent.getComponent().getClassName());
            opened.add(intent.getDataString());
        }
        assertEquals(new HashSet<>(Arrays.asList("http://www.appmaker.example/term.html",
                "http://www.appmaker.example/privacypolicy.html")), opened);
    }
}

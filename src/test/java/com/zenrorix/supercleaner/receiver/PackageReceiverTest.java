/*
 * Tests the manifest-registered package receiver against the app-record store. Repeated additions
 * must leave one row per package, and a removal must drop it. An update, sent as a removal and
 * then an addition, both marked as replacing, must keep the existing row and its lock flag.
 * Broadcasts are delivered by hand to whatever receivers the package manager matches.
 */
package com.zenrorix.supercleaner.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zenrorix.supercleaner.model.AppModel;
import com.zenrorix.supercleaner.repository.AppModelStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The system's broadcast, delivered to each receiver whose manifest filter matches it (Robolectric's
     * sendBroadcast leaves out the filters' data schemes).
     */
    private void broadcast(String action, String pkg, boolean replacing) throws Exception {
        // The package: data URI is what the manifest filters match on. EXTRA_REPLACING marks the
        // removal and addition that make up an update, as opposed to a real uninstall or install.
        Intent intent = new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one receiver must match, so a duplicate registration or a lost filter fails the
        // test instead of going unnoticed.
        assertEquals(1, receivers.size());
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
        }
    }

    @Test
    public void addedPackagesAreStoredOnceAndRemovedOnesDropped() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.added";
        // The package is installed first, so it exists when the addition is handled.
        shadowOf(app.getPackageManager()).installPackage(info);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.added", false);
        // The same addition a second time must not store a second row.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.added", false);
        assertEquals(1, LitePal.where("pname=?", "com.example.added").find(AppModel.class).size());

        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.added", false);
        assertFalse(AppModelStore.hasPackage("com.example.added"));
    }

    @Test
    public void anUpdateKeepsTheAppsRowAndItsLock() throws Exception {
        // The row is saved and locked before the update, so a receiver that deleted and recreated
        // it would lose the lock.
        AppModelStore.saveAppInfo(app, "com.example.locked");
        AppModel model = AppModelStore.findByPackage("com.example.locked");
        model.setLocked(true);
        model.save();

        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.locked", true);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.locked", true);
        assertTrue(AppModelStore.findByPackage("com.example.locked").isLocked());
    }
}

/*
 * Round trip through the app-record store: a package starts absent, two are saved, one is found by
 * name and then removed, and the other must still be there. This shows that removal touches only
 * the package it is given.
 */
package com.zenrorix.supercleaner.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenrorix.supercleaner.model.AppModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppModelStoreTest {

    @Test
    public void storesFindsAndRemovesAnAppRecord() {
        Context context = RuntimeEnvironment.getApplication();
        // The test app's own package name gives a package that is installed in the test
        // environment.
        String pkg = context.getPackageName();
        assertFalse(AppModelStore.hasPackage(pkg));

        AppModelStore.saveAppInfo(context, pkg);
        AppModelStore.saveAppInfo(context, "com.other.app");

        AppModel model = AppModelStore.findByPackage(pkg);
        assertEquals(pkg, model.getPname());
        assertTrue(AppModelStore.hasPackage("com.other.app"));

        AppModelStore.removePackage(pkg);
        assertNull(AppModelStore.findByPackage(pkg));
        assertTrue(AppModelStore.hasPackage("com.other.app"));
    }
}

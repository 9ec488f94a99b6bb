package com.zenrorix.supercleaner;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/** What a test resets before it starts: state that outlives one Robolectric test. */
public final class Fresh {

    private Fresh() {
    }

    /** ButterKnife re-enables clicks by a post that a finished test's looper drops. */
    public static void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Forgets the singletons' instances, which would keep an earlier test's application. */
    public static void forget(Class<?>... singletons) throws Exception {
        for (Class<?> singleton : singletons) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}

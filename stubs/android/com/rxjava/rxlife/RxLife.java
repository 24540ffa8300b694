// Stand-in for RxLife (com.rxjava.rxlife), not served on Maven Central: only the members this app calls, over RxJava 3 and androidx lifecycle.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

public final class RxLife {

    private RxLife() {
    }

    /** Observes on the main thread and disposes when {@code owner} is destroyed. */
    public static <T> RxConverter<T> toMain(LifecycleOwner owner) {
        return new RxConverter<>(owner);
    }
}

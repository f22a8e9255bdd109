/*
 * Abstract integer source whose shared companion forwards each nextInt call to a default instance
 * fixed once at class initialization.
 */
package app.random;

import java.io.Serializable;

import x4.g_2;

public abstract class IntSource {
    public static final Companion COMPANION = new Companion(null);
    private static final IntSource DEFAULT_SOURCE = r4.b_2.a.b();

    public abstract int nextInt();

    public static final class Companion extends IntSource implements Serializable {
        @Override // app.random.IntSource
        public int nextInt() {
            // Delegating on every call lets the companion act as an IntSource while storing no
            // state of its own.
            return getDefault().nextInt();
        }

        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }

    public static final IntSource getDefault() {
        return DEFAULT_SOURCE;
    }
}

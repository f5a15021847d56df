package b.j.a;

import android.app.FragmentManager;

/** Stand-in for the support library's FragmentManager under a shrunk name, over the platform's. */
public class h {
    private final FragmentManager manager;

    h(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public m a() {
        return new m(manager.beginTransaction());
    }
}

package androidx.appcompat.app;

/** Stand-in for AppCompat's ActionBar with its shrunk method names, over the platform's. */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** setDisplayHomeAsUpEnabled */
    public void d(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** setDisplayShowHomeEnabled */
    public void e(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }
}

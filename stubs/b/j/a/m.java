package b.j.a;

import android.app.FragmentTransaction;

/** Stand-in for the support library's FragmentTransaction under its shrunk name, over the platform's. */
public class m {
    private final FragmentTransaction transaction;

    m(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces whatever the container holds with the fragment. */
    public m a(int containerId, c_2 fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    /** Adds the transaction to the back stack. */
    public m a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** Commits. */
    public int a() {
        return transaction.commit();
    }
}

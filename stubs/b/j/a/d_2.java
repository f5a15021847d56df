package b.j.a;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity under its shrunk name; hands on to the
 * platform's android.app.Activity and its fragment manager.
 */
public class d_2 extends Activity {

    /** The fragment manager. */
    public h e() {
        return new h(getFragmentManager());
    }
}

package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;

import b.j.a.d_2;

/** Stand-in for AppCompat's AppCompatActivity; the platform's action bar does the work. */
public class AppCompatActivity extends d_2 {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}

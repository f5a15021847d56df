/*
 * Implements Action for Navi_Drawer_MainActivity_tw_dow.onBackPressed. Once a screen registers it
 * as backHandler, back pops one back stack entry instead of opening the exit dialog.
 */
package com.norsalix.twittasave.activities_twt_down;

import b.j.a.d_2;

/**
 * Back on a screen opened from the home screen: pops the fragment back stack, which brings the
 * home screen back.
 */
public class BackStackHandler implements Action {
    private final d_2 activity;

    public BackStackHandler(d_2 activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.getFragmentManager().popBackStack();
    }
}

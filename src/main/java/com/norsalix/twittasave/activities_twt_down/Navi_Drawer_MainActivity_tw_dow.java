/*
 * The single host activity: HomeFragment and every screen it opens live in content_frame. Back
 * presses go through the static backHandler, which a screen sets and HomeFragment clears.
 */
package com.norsalix.twittasave.activities_twt_down;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.shots.twi.downlaoder.R;

/**
 * The launcher: hosts HomeFragment and the screens it opens in content_frame.
 */
public class Navi_Drawer_MainActivity_tw_dow extends AppCompatActivity {

    public static int adShownState;
    /** Set by the screen on show; HomeFragment clears it, so back there opens the exit dialog. */
    public static Action backHandler;

    public void setBackHandler(BackStackHandler handler) {
        backHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_drawer_main_tw_dow);
        // On recreation the saved state restores the fragments. Adding HomeFragment again would
        // stack a second one.
        if (savedInstanceState == null) {
            e().a().a(R.id.content_frame, new HomeFragment(), null).a();
        }
    }

    @Override
    public void onBackPressed() {
        // Because the field is static, its value is shared by every instance of this activity.
        if (backHandler != null) {
            backHandler.execute();
        } else {
            new ExitDialog(this, android.R.style.Theme_Material_Light_Dialog).show();
        }
    }
}

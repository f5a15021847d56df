package com.norsalix.twittasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.norsalix.twittasave.activities_twt_down.HomeFragment;
import com.norsalix.twittasave.activities_twt_down.Navi_Drawer_MainActivity_tw_dow;
import com.shots.twi.downlaoder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    static Navi_Drawer_MainActivity_tw_dow launch() {
        Navi_Drawer_MainActivity_tw_dow activity = Robolectric.setupActivity(Navi_Drawer_MainActivity_tw_dow.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsTheHomeScreen() {
        Navi_Drawer_MainActivity_tw_dow activity = launch();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        assertEquals("Twitter Downloader", activity.getTitle().toString());
        for (int id : new int[]{R.id.downloadpostbtn, R.id.downloadsbtn, R.id.favbtn, R.id.ppbtn, R.id.app1btn, R.id.app2btn}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
    }
}

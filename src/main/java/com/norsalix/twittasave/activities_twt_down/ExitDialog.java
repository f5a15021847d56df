/*
 * Shows a title-less prompt over the drawer activity and adds a 320x50 banner ad view to the
 * layout's banner container. Tapping the btExit view only dismisses the dialog, and so does a tap
 * outside it, while the btRate view finishes the activity passed to the constructor.
 */
package com.norsalix.twittasave.activities_twt_down;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.shots.twi.downlaoder.R;

public class ExitDialog extends Dialog {

    /**
     * Kept so that the btRate listener can finish this activity rather than only the dialog.
     */
    private Navi_Drawer_MainActivity_tw_dow activity;

    public ExitDialog(Navi_Drawer_MainActivity_tw_dow mainActivity, int themeResId) {
        super(mainActivity, themeResId);
        activity = mainActivity;
        // FEATURE_NO_TITLE has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_dialog);
        // The ad placement id is read from the fb_medium_rectangle string resource.
        AdView adView = new AdView(getContext(), getContext().getString(R.string.fb_medium_rectangle), AdSize.BANNER_320_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
        setCanceledOnTouchOutside(true);
        TextView exit = (TextView) findViewById(R.id.btExit);
        TextView rate = (TextView) findViewById(R.id.btRate);
        exit.setOnClickListener(new DismissClickListener());
        rate.setOnClickListener(new FinishClickListener());

    }


    /**
     * Only the View callback acts; the DialogInterface callback is empty, and the same holds in
     * FinishClickListener.
     */
    class DismissClickListener implements DialogInterface.OnClickListener, View.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }

    class FinishClickListener implements DialogInterface.OnClickListener, View.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}

package androidx.appcompat.app;

import android.content.Context;
import android.view.View;

/** Stand-in for AppCompat's AlertDialog with its shrunk builder methods, over the platform's. */
public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        /** setView */
        public Builder b(View view) {
            this.view = view;
            return this;
        }

        /** show: creates the dialog, shows it and returns it. */
        public AlertDialog c() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setView(view);
            dialog.show();
            return dialog;
        }
    }
}

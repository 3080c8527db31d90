/*
 * Stand-in for the support library's alert dialog under the name the app calls; no registry serves
 * it. Its builder a_2 hands on to android.app.AlertDialog.Builder.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {
    public static class a_2 {
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** The title. */
        public a_2 a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** The message. */
        public a_2 b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** The positive button. */
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        /** The negative button. */
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        public a_2 a(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
            return this;
        }

        /** The dialog, not yet shown. */
        public AlertDialog c() {
            return builder.create();
        }
    }
}

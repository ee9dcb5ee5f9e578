/*
 * Dialog button handler that calls onBackPressed on the feedback fragment it was built with when
 * the user presses the button.
 */
package app.home;

import android.content.DialogInterface;

public final class ExitDialogListener implements DialogInterface.OnClickListener {

    public final FeedbackFragment fragment;

    @Override
    public final void onClick(DialogInterface it, int which) {
        FeedbackFragment feedback = this.fragment;
        feedback.onBackPressed();
    }

    public ExitDialogListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Acts as a dialog button listener that calls loadServices on the HomeFragment passed in; the
 * fragment stays referenced for as long as the dialog keeps this listener.
 */
package app.home;

import android.content.DialogInterface;

/**
 * Reloads the services in the fragment whichever dialog button index arrives, since the index is
 * ignored.
 */
public final class RetryServicesListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public RetryServicesListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.loadServices();
    }
}

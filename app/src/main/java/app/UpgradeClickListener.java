package app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The "Upgrade" button: opens the app's page in the store app.
 */
public final class UpgradeClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public UpgradeClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.context.getPackageName()));
        this.context.startActivity(intent);
    }
}

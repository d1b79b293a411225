package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The dialog button that asks again for the storage permission.
 */
public class PermissionRequester implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int requestCode;

    public PermissionRequester(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
    }
}

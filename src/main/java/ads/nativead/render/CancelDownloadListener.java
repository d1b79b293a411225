/*
 * Dialog button listener that aborts the target's download with a fixed user-cancel message,
 * ignoring the dialog and which button was pressed.
 */
package ads.nativead.render;

import android.content.DialogInterface;

public final class CancelDownloadListener implements android.content.DialogInterface.OnClickListener {
    public final DownloadTarget target;

    public CancelDownloadListener(DownloadTarget target) {
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.target.abortDownload("User canceled the download.");
    }
}

// Replacement for the update library's download task: once storage permission is granted it
// downloads url off the main thread, closes the update dialog and opens the file for installing.
package lib.update.download.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import lib.permission.core.PermissionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * A background thread streams url into update.apk in 8 KiB chunks, and the steps after the
 * download run back on the UI thread.
 */
public class UpdateDownloadTask implements PermissionListener {
    private final Activity activity;
    private final Dialog dialog;
    private final String url;

    public UpdateDownloadTask(Activity activity, Dialog dialog, String url) {
        this.activity = activity;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onPermissionGranted() {
        File file = new File(activity.getExternalFilesDir(null), "update.apk");
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "Update download failed", Toast.LENGTH_SHORT).show());
                // This return skips dismissing the dialog, so it stays open after a failed
                // download.
                return;
            }
            activity.runOnUiThread(() -> {
                dialog.dismiss();
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                activity.startActivity(install);
            });
        }).start();
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        Toast.makeText(activity, "Without Storage Permission We Not Able to Update!!", Toast.LENGTH_SHORT).show();
    }
}

// Replacement for the runtime permission library's request: the listener hears at once when every
// permission is held; otherwise PermissionActivity asks the user for the missing ones.
package lib.permission.core.request;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import lib.permission.core.PermissionListener;

import java.util.ArrayList;

public class PermissionRequest {
    private final Context context;
    private final PermissionListener listener;
    private final ArrayList<String> permissions;

    PermissionRequest(Context context, PermissionListener listener, ArrayList<String> permissions) {
        this.context = context;
        this.listener = listener;
        this.permissions = permissions;
    }

    public void check() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        PermissionActivity.listener = listener;
        context.startActivity(new Intent(context, PermissionActivity.class)
                .putStringArrayListExtra(PermissionActivity.EXTRA_PERMISSIONS, missing));
    }
}

// Replacement for the runtime permission library's request builder.
package lib.permission.core.request;

import android.content.Context;

import lib.permission.core.PermissionListener;

import java.util.ArrayList;

/**
 * build() passes its live permissions list and listener to PermissionRequest.
 */
public class PermissionRequestBuilder {
    private final Context context;
    public PermissionListener listener;
    public ArrayList<String> permissions = new ArrayList<>();

    public PermissionRequestBuilder(Context context) {
        this.context = context;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public PermissionRequest build() {
        return new PermissionRequest(context, listener, permissions);
    }
}

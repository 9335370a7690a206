// Replacement for the runtime permission library's screen: it asks the platform for the missing
// permissions, hands the answer to the waiting listener and finishes.
package lib.permission.core.request;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import lib.permission.core.PermissionListener;

import java.util.ArrayList;

public class PermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static PermissionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS).toArray(new String[0]), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request gives empty arrays: every permission asked for counts as refused.
        ArrayList<String> asked = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.size(); i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked.get(i));
            }
        }
        PermissionListener waiting = listener;
        listener = null;
        finish();
        if (denied.isEmpty()) {
            waiting.onPermissionGranted();
        } else {
            waiting.onPermissionDenied(denied);
        }
    }
}

// Replacement for the app utility library: shares the app's store link.
package lib.app.util;

import android.app.Activity;
import android.content.Intent;

public class AppUtils {
    public static void shareApp(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, "Share via"));
    }
}

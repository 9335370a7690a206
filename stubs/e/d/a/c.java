// Replacement for the Chrome custom tab launcher that the screens call under this name.
package e.d.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class c {
    public final Intent a_4;
    private final Bundle startOptions;

    public c(Intent intent, Bundle startOptions) {
        a_4 = intent;
        this.startOptions = startOptions;
    }

    public void a(Context context, Uri url) {
        a_4.setData(url);
        context.startActivity(a_4, startOptions);
    }
}

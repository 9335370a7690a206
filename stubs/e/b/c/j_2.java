// Stand-in for the app-compat base activity that the screens extend under this name.
package e.b.c;

import android.app.Activity;

public class j_2 extends Activity {
}

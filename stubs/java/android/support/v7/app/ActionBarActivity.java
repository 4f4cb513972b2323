/* Stand-in for the support library's ActionBarActivity (appcompat-v7, not served here):
 * a plain Activity, whose own action bar shows the options menu. */
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {
}

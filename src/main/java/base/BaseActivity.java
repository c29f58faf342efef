package base;

import android.app.Activity;

/** The base the text maker's screen extends. */
public class BaseActivity extends Activity {
}

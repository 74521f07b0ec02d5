/* Stand-in for appcompat-v7's ActionBarActivity, which no registry here serves: the platform's action bar behind support-v4's FragmentActivity. */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}

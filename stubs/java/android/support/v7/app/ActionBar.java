/* Stand-in for appcompat-v7's ActionBar, which no registry here serves: hands each call on to the platform's action bar. */
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void setIcon(int resId) {
        actionBar.setIcon(resId);
    }
}

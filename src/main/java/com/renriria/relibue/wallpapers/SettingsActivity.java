/*
 * Screen that shows the user's credit balance, spends credits to turn ads off, and opens an offer
 * wall where more credits can be earned. The offer-wall publisher is created after views are
 * bound, then follows the activity through onResume, onPause and onDestroy. The balance and the
 * ads-removed flag live in Settings, so ad code elsewhere that checks Settings sees the change.
 */
package com.renriria.relibue.wallpapers;

import android.support.v7.app.ActionBarActivity;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renriria.relibue.Settings;
import com.supersonicads.sdk.SSAFactory;
import com.supersonicads.sdk.SSAPublisher;
import com.supersonicads.sdk.listeners.OnOfferWallListener;

import java.util.Collections;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName="activity_settings") public class SettingsActivity extends ActionBarActivity {
    
    @ViewById(resName="text_credits") protected TextView textCredits;
    @ViewById(resName = "button_remove_ads") protected Button buttonRemoveAds;
    @ViewById(resName = "button_earn_credits") protected Button buttonEarnCredits;

    SSAPublisher ssaPub;
    
    /**
     * Runs after the annotated views are injected, so textCredits is non-null when refreshUI runs.
     */
    @AfterViews protected void init () {

        ssaPub = SSAFactory.getPublisherInstance(this);

        refreshUI ();
    }

    private void refreshUI () {
        // The resource format string takes the current credit count as its one argument.
        textCredits.setText(String.format(getString(R.string.label_you_have_credits_format), Settings.get().getCredits()));
    }

    @Click(resName = "button_remove_ads")
    public void onRemoveAdsClicked() {
        // Removing ads costs 20 credits, and with fewer only a message is shown. The check and the
        // spend are separate calls on Settings.
        if (Settings.get().getCredits() < 20) {
            Toast.makeText(this, R.string.message_credits_needed, Toast.LENGTH_LONG).show();
        } else {
            Settings.get().spendCredits(20);
            Settings.get().setAdsRemoved(true);
            refreshUI();
        }
    }

    @Click(resName = "button_earn_credits")
    public void onEarnCreditsClicked() {
        // Client-side callbacks are requested, so awards arrive through onOWAdCredited and are
        // added to Settings locally.
        ssaPub.showOfferWall("YOUR_SUPERSONIC_APP_KEY", Settings.get().getUserId(), Collections.singletonMap("useClientSideCallbacks","true"), new OnOfferWallListener() {
            @Override
            public void onOWShowSuccess() {
                System.out.println();
            }

            @Override
            public void onOWShowFail(String description) {
                System.out.println();
            }

            @Override
            public boolean onOWAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                // Only the amount of this award is granted; totalCredits and its flag are not
                // used.
                Settings.get().grantCredits(credits);
                refreshUI();
                return true;
            }

            @Override
            public void onGetOWCreditsFailed(String description) {
                
            }

            @Override
            public void onOWAdClosed() {
                
            }

            @Override
            public void onOWGeneric(String type, String description) {
                
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ssaPub is assigned in init, and the null checks guard lifecycle calls made while it is
        // still unset.
        if (ssaPub != null)
        ssaPub.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ssaPub != null)
        ssaPub.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ssaPub != null)
        ssaPub.release(this);
    }
}

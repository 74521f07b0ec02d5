/* Stand-in for the Supersonic offer wall SDK's listener, an ad service not to be had here. */
package com.supersonicads.sdk.listeners;

public interface OnOfferWallListener {

    void onOWShowSuccess();

    void onOWShowFail(String description);

    boolean onOWAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    void onGetOWCreditsFailed(String description);

    void onOWAdClosed();

    void onOWGeneric(String type, String description);
}

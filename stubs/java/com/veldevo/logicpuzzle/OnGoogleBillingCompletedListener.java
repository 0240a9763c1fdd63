// Callback type of the NewUserAuthManager stand-in (result of a Google Play purchase; the stand-in never calls it).
package com.veldevo.logicpuzzle;

import com.veldevo.googleplay.billing.data.BillingReceipt;

public interface OnGoogleBillingCompletedListener
{
	void onSucceeded(BillingReceipt receipt);
	void onFailed();
}

// Stand-in for the maker's Google Play billing receipt type (no member is used).
package com.veldevo.googleplay.billing.data;

public class BillingReceipt
{
}

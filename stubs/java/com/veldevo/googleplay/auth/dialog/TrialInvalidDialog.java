// Stand-in for the maker's "trial invalid" dialog (only constructed, never shown).
package com.veldevo.googleplay.auth.dialog;

public class TrialInvalidDialog
{
}

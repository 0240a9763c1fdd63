// Stand-in for the maker's "avatar invalid" dialog (only constructed, never shown).
package com.veldevo.googleplay.auth.dialog;

public class AvatarInvalidDialog
{
}

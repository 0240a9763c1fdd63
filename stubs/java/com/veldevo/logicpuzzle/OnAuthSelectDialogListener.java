// Callback type of the NewUserAuthManager stand-in (the sign-in selection dialog's choices).
package com.veldevo.logicpuzzle;

public interface OnAuthSelectDialogListener
{
	void onMEMBER();
	void onCARRIER_REG();
	void onGOOGLEPLAY_REG();
	void onFREEPLAY();
	void onCANCEL();
	void onSMARTPASS_REG();
}

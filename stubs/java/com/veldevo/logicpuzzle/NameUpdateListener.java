// Callback type of the PrizeManager stand-in (name changed; the stand-in never calls it).
package com.veldevo.logicpuzzle;

public interface NameUpdateListener
{
	void onUpdate(String name);
}

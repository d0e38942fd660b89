/*
 * Listens for changes to the settings sound check box but takes no action, so the choice only
 * takes effect through the OK button.
 */
package com.caldaza.hunter.stage;

import android.widget.CompoundButton;

//声音设置选项监听器
final class SoundCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final MainMenuScreen screen;
	
	SoundCheckListener(MainMenuScreen owner)
	{
		screen = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
	}
}

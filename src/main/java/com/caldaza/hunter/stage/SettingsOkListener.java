/*
 * Click handler for the settings dialog's OK button. It holds that dialog's two check boxes,
 * passes their checked states to MainMenuScreen.applyAudioFlags and then dismisses the dialog.
 */
package com.caldaza.hunter.stage;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

//确定设置按钮监听器
final class SettingsOkListener implements android.view.View.OnClickListener
{
	private final CheckBox musicBox;
	private final CheckBox soundBox;
	final MainMenuScreen screen;
	private final Dialog dialog;
	
	SettingsOkListener(MainMenuScreen owner, CheckBox musicCheck, CheckBox soundCheck, Dialog shownDialog)
	{
		screen = owner;
		musicBox = musicCheck;
		soundBox = soundCheck;
		dialog = shownDialog;
	}

	@Override
	public final void onClick(View view)
	{
		screen.applyAudioFlags(musicBox.isChecked(), soundBox.isChecked());
		dialog.dismiss();
	}
}

/*
 * Click handler for the settings dialog's cancel button; it dismisses the dialog without touching
 * the audio flags, so the check box choices are dropped.
 */
package com.caldaza.hunter.stage;

import android.app.Dialog;
import android.view.View;

//取消按钮点击事件监听器
final class SettingsCancelListener implements android.view.View.OnClickListener
{
	final MainMenuScreen screen;
	private final Dialog dialog;

	SettingsCancelListener(MainMenuScreen owner, Dialog shownDialog)
	{
		screen = owner;
		dialog = shownDialog;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.dismiss();
	}
}

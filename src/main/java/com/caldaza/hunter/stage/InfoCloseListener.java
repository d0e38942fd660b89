/*
 * Click handler for the close button of an info dialog opened by MainMenuScreen.showInfoDialog; a
 * click only dismisses that dialog.
 */
package com.caldaza.hunter.stage;

import android.app.Dialog;
import android.view.View;

//信息对话框事件监听器
final class InfoCloseListener implements android.view.View.OnClickListener
{
	final MainMenuScreen screen;
	private final Dialog dialog;
	
	InfoCloseListener(MainMenuScreen owner, Dialog shownDialog)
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

package com.caldaza.game.util;

import android.app.Dialog;
import android.view.View;

import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.IdRes;

/**
 * Handles both buttons of the rating dialog: the yes button opens the store rating page through
 * GameActivity, and then every click dismisses the dialog, so either choice closes it.
 */
final class RateClickListener implements View.OnClickListener {
	RateClickListener(RateDialogTask rateDialogTask, Dialog dlg) {
		this.owner = rateDialogTask;
		this.dialog = dlg;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == IdRes.yes_btn) {
			RateUtil.openRatingPage(GameActivity.getInstance());
		}

		this.dialog.dismiss();
	}

	final RateDialogTask owner;
	private final Dialog dialog;
}

/*
 * Opens each dialog layout in a Theme_Panel dialog on a bare Robolectric activity and checks that
 * every listed id resolves to a TextView with visible text, showing and dismissing one dialog at a
 * time.
 */
package com.caldaza.hunter;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each dialog layout opens as the game opens it (a Theme_Panel dialog) with every view that its
 * code looks up, each labelled.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogLayoutsTest {

	@Test
	public void everyDialogShowsTheLabelledViewsItsCodeLooksUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each row holds a layout resource at index 0, then the view ids that must be labelled
		// TextViews in that layout.
		int[][] layouts = {
				{ LayoutRes.setting_dlg, IdRes.check_box_music, IdRes.check_box_sound, IdRes.dlg_ok_btn, IdRes.dlg_cancel_btn },
				{ LayoutRes.help_info_dlg, IdRes.dlg_back_btn },
				{ LayoutRes.about_info_dlg, IdRes.dlg_back_btn },
				{ LayoutRes.retry_game_dlg, IdRes.dlg_ok_btn, IdRes.dlg_cancel_btn },
				{ LayoutRes.exist_game_dlg, IdRes.dlg_ok_btn, IdRes.dlg_cancel_btn },
				{ LayoutRes.leave_game_dlg, IdRes.dlg_ok_btn, IdRes.dlg_cancel_btn },
				{ LayoutRes.game_rate_dlg, IdRes.yes_btn, IdRes.no_btn } };
		for (int[] layout : layouts) {
			Dialog dialog = new Dialog(activity, android.R.style.Theme_Panel);
			dialog.setContentView(layout[0]);
			dialog.show();
			for (int i = 1; i < layout.length; i++) {
				// An id missing from the layout gives null, and the next line then throws; an id
				// naming a view that is not a TextView fails the cast. Either way the test fails.
				TextView view = (TextView) dialog.findViewById(layout[i]);
				// The text is trimmed, so a label of only spaces counts as empty.
				assertFalse(view.getText().toString().trim().isEmpty());
			}
			dialog.dismiss();
		}
	}
}

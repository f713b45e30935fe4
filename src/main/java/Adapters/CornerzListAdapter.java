/*
 * Shows one page of corners in a grid. The constructor turns the page number into a start index
 * and a cap, and getCount clips that window to the list. getView binds each cell's name and shows
 * or hides the edit and delete icons from the singleton's canEdit and canDelete flags. Tapping a
 * cell opens InsideCornerActivity. The pencil opens a rename dialog and the delete icon sends a
 * delete command, both through ManupulateCornerAsyncTask, whose answer refills the corner lists.
 * Every call reads the list that was passed in, so refilling that list in place changes what the
 * adapter reports.
 */
package Adapters;

import AsyncTasksGet.ManupulateCornerAsyncTask;
import BusinessModels.AppPersonalSingaleton;
import BusinessModels.CornerModel;
import CustomComponents.Dialogs;
import Utilities.Constants;
import Utilities.Utils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.renlafen.apppersonal804.InsideCornerActivity;
import com.renlafen.apppersonal804.R;
import java.util.ArrayList;

/**
 * Lists the corners of one page: page 0 lists all of its list, page n the n-th six. A pencil
 * shows while canEdit, a delete icon while canDelete.
 */
public class CornerzListAdapter extends BaseAdapter {
	Activity activity;
	ArrayList<CornerModel> list;
	/**
	 * first is the list index of this page's first cell, and most caps how many cells the page may
	 * show.
	 */
	int first, most;
	Dialog nameDialog;

	public CornerzListAdapter(Activity activity, ArrayList<CornerModel> list, int page) {
		this.activity = activity;
		this.list = list;
		// Pages 0 and 1 both start at index 0, and page 3 starts at (3 - 1) * 6 = 12.
		first = Math.max(0, page - 1) * 6;
		// Page 0 has no cap, so it shows the whole list.
		most = page == 0 ? Integer.MAX_VALUE : 6;
	}

	@Override
	public int getCount() {
		// Clips the window to what is left past first: with 14 corners, page 3 shows min(6, 14 -
		// 12) = 2. A page past the end gives a negative remainder, which is clamped to 0.
		return Math.max(0, Math.min(most, list.size() - first));
	}

	@Override
	public CornerModel getItem(int position) {
		// position counts from the start of the page, so it is shifted by first to index the whole
		// list.
		return list.get(first + position);
	}

	@Override
	public long getItemId(int position) {
		return first + position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = activity.getLayoutInflater().inflate(R.layout.corner_item, parent, false);
		// A recycled view keeps its old listeners, so each listener is set again below for this
		// cell's corner.
		final CornerModel corner = getItem(position);
		AppPersonalSingaleton sing = AppPersonalSingaleton.getInstance();
		((TextView) view.findViewById(R.id.cornername)).setText(corner.getC_name());
		View pencil = view.findViewById(R.id.editcorner);
		View delete = view.findViewById(R.id.deletecorner);
		// GONE rather than INVISIBLE, so a hidden icon takes no room in the cell.
		pencil.setVisibility(sing.canEdit ? View.VISIBLE : View.GONE);
		delete.setVisibility(sing.canDelete ? View.VISIBLE : View.GONE);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, InsideCornerActivity.class));
			}
		});
		pencil.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rename(corner);
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The empty string fills the password slot and "0" the ghost flag, in
				// ManupulateCornerAsyncTask's argument order.
				new ManupulateCornerAsyncTask(activity, true).execute(Constants.DELETE_CMD,
						corner.getC_name(), corner.getC_id(), "", corner.getC_isLocked(), "0");
			}
		});
		return view;
	}

	// The same name rules as adding a corner.
	void rename(final CornerModel corner) {
		// The dialog is kept in a field because the Done listener runs later and reads the typed
		// name from it.
		nameDialog = new Dialogs(activity).showAddCornerDialog("Please enter new corner name",
				new View.OnClickListener() {
					public void onClick(View v) {
						String name = Utils.removeCornerFromName(((EditText) nameDialog
								.findViewById(R.id.addcornernameet)).getText().toString().trim());
						// The length is checked with the word Corner taken off, so "Garden Corner"
						// counts as 6 characters. Only names of 1 to 13 characters pass.
						if (name.length() == 0 || name.length() > 13) {
							Toast.makeText(activity, name.length() == 0 ? "Please enter corner name"
									: "Corner name must be less than 14 characters", Toast.LENGTH_LONG).show();
							return;
						}
						// Dismissed only after the name passes, so a refused name leaves the
						// dialog open for another try.
						nameDialog.dismiss();
						// The word is put back before sending, so "Garden" goes to the server as
						// "Garden Corner".
						new ManupulateCornerAsyncTask(activity, true).execute(Constants.EDIT_CMD,
								Utils.addCornerToName(name), corner.getC_id(), "", corner.getC_isLocked(), "0");
					}
				});
		nameDialog.show();
	}
}

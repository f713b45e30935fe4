/*
 * Shows every one of the singleton's home corners in one grid, because page 0 is the page
 * CornerzListAdapter leaves uncapped.
 */
package Fragments;

import Adapters.CornerzListAdapter;
import BusinessModels.AppPersonalSingaleton;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import com.renlafen.apppersonal804.R;

public class HomeFragment extends Fragment {
	public static HomeFragment homeInstance;
	public CornerzListAdapter cornerzListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set on each view creation, so homeInstance points to the fragment whose view was built
		// last.
		homeInstance = this;
		GridView grid = (GridView) inflater.inflate(R.layout.cornerz_grid, container, false);
		cornerzListAdapter = new CornerzListAdapter(getActivity(),
				AppPersonalSingaleton.getInstance().homeCorners, 0);
		grid.setAdapter(cornerzListAdapter);
		return grid;
	}
}

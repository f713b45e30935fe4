/*
 * Fills a grid with one page of the singleton's corners list, taking the page number from the
 * fragment's arguments. CornerzPagerAdapter puts that number there, so the fragment needs those
 * arguments before its view is created.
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

/** A page after the home page: six of the admin's corners, chosen by the page number. */
public class AdditionalCornerzFragment extends Fragment {
	public CornerzListAdapter cornerzListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = (GridView) inflater.inflate(R.layout.cornerz_grid, container, false);
		cornerzListAdapter = new CornerzListAdapter(getActivity(),
				AppPersonalSingaleton.getInstance().corners, getArguments().getInt("page"));
		grid.setAdapter(cornerzListAdapter);
		return grid;
	}
}

package Adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import java.util.ArrayList;

public class CornerzPagerAdapter extends FragmentPagerAdapter {
	ArrayList<Fragment> fragments;

	public CornerzPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	// A page's number tells an additional page which six corners it lists.
	@Override
	public Fragment getItem(int position) {
		// AdditionalCornerzFragment reads "page", so position 1 lists corners 0 to 5.
		Bundle args = new Bundle();
		args.putInt("page", position);
		fragments.get(position).setArguments(args);
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// The page count is the size of the fragment list.
		return fragments.size();
	}

	// The pager tags each page's fragment with this id.
	public long getItemId(int position) {
		return position;
	}
}

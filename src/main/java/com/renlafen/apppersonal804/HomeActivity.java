package com.renlafen.apppersonal804;

import Adapters.CornerzPagerAdapter;

import AsyncTasksGet.GetCornersAsyncTask;

import BusinessModels.AppPersonalSingaleton;
import BusinessModels.CornerModel;

import CustomComponents.Dialogs;

import Fragments.AdditionalCornerzFragment;
import Fragments.HomeFragment;

import NetworkAccess.JsonParser;
import Utilities.ImageUtilities;
import Utilities.Utils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;

import shortcutbadger.impl.ShortcutBadger;

public class HomeActivity extends FragmentActivity implements
		OnPageChangeListener, OnClickListener {
	private int mDotsCount;
	static View[] mDots;
	ViewPager cornerzPager;
	CornerzPagerAdapter cornerzPagerAdapter;
	private LinearLayout mDotsLayout;
	public static boolean isRunning;
	public TextView usernameheading, home_ghost, corner, edit, delete,
			privacylink;
	ImageView userlogothumb;
	public Button loginbtnhome;
	AppPersonalSingaleton sing;
	Utils utils;
	RelativeLayout headingloginlayout, topbarconthome;

	public void buildAlertMessageNoGps() {
       new Dialogs(HomeActivity.this).showPrsyDialog();
	}

	private ArrayList<CornerModel> getCorners() {
		return AppPersonalSingaleton.getInstance().corners;
	}

	private void setParentView() {
		setContentView(R.layout.activity_home_layout);
	}

	private void initObjects() {
		isRunning = true;
		sing = AppPersonalSingaleton.getInstance();
		// Coordinates start at zero as strings until the location service reports a position.
		sing.lati = 0.0 + "";
		sing.longi = 0.0 + "";
		utils = new Utils(this);
		// Opening the home screen clears the launcher badge and the stored notification count
		// together, so the two stay in step.
		ShortcutBadger.with(getApplicationContext()).remove();
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putInt("notificationcount", 0).commit();

		startService(new Intent(this, LocationService.class));
		// Shows the dialog when the GPS provider is off, after the location service has already
		// been started.
		if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE))
				.isProviderEnabled(LocationManager.GPS_PROVIDER))
			buildAlertMessageNoGps();
	}

	private void initViews() {
		// initObjects must run first because applyFonts depends on the utils instance it creates.
		initObjects();
		corner = (TextView) findViewById(R.id.home_corner);
		edit = (TextView) findViewById(R.id.home_edit);
		delete = (TextView) findViewById(R.id.home_delete);
		usernameheading = (TextView) findViewById(R.id.usernameheading);
		home_ghost = (TextView) findViewById(R.id.home_ghost);
		privacylink = (TextView) findViewById(R.id.privacylink);
		userlogothumb = (ImageView) findViewById(R.id.userlogothumb);
		loginbtnhome = (Button) findViewById(R.id.loginbtnhome);
		sing.selectedPage = 0;
		headingloginlayout = (RelativeLayout) findViewById(R.id.headingloginlayout);
		topbarconthome = (RelativeLayout) findViewById(R.id.topbarconthome);
		applyFonts();
		new GetCornersAsyncTask(this).execute();
	}

	private void applyFonts() {
		utils.ApplyBoldFont(usernameheading);
		utils.ApplyBoldFont(loginbtnhome);
		utils.ApplyRegularFont(corner);
		utils.ApplyRegularFont(edit);
		utils.ApplyRegularFont(delete);
		utils.ApplyRegularFont(privacylink);
	}

	private ArrayList<Fragment> getCornersFragments() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new HomeFragment());
		// One HomeFragment comes first, then one AdditionalCornerzFragment per six corners,
		// rounding up: 13 corners gives 2 full pages plus 1 partial, so 3 extra pages and 4 in
		// all; no corners gives the home page alone.
		int count = getCorners().size() / 6;
		if (Math.round(getCorners().size() % 6) > 0)
			count++;
		// With one fragment in the list this test holds whenever count is zero or more.
		if (fragments.size() - 1 <= count) {
			for (int i = 0; i < count; i++)
				fragments.add(new AdditionalCornerzFragment());
		}
		// The page count is kept on the singleton so other parts of the app can read the final
		// number of pages, home page included.
		sing.fragmentsCount = fragments.size();
		return fragments;
	}

	private void initDataMembers() {
		ImageUtilities imgUtils = new ImageUtilities(this);

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.splashs);
		bitmap = imgUtils.getCircularBitmapWithWhiteBorder(
				bitmap, 4);
		userlogothumb.setImageBitmap(bitmap);
		// Saved corners JSON is parsed first, falling back to the default string resource; the
		// corners are fetched from the network only if parsing leaves homeCorners empty and a
		// network is available.
		new JsonParser(this).parseCorners(PreferenceManager
				.getDefaultSharedPreferences(this).getString("cornersJson",
						getResources().getString(R.string.defaultcorners)));

		if (AppPersonalSingaleton.getInstance().homeCorners.size() > 0)
			setData();
		else if (Utils.isNetworkAvailable(this))
			new GetCornersAsyncTask(this).execute();
	}

	public void setListeners() {
		home_ghost.setOnClickListener(this);
		loginbtnhome.setOnClickListener(this);
		delete.setOnClickListener(this);
		corner.setOnClickListener(this);
		edit.setOnClickListener(this);
		privacylink.setOnClickListener(this);

	}

	public void setData() {

		usernameheading.setText(getResources().getString(R.string.app_name));

		try {
			cornerzPager = (ViewPager) findViewById(R.id.cornerzPager);
			cornerzPagerAdapter = new CornerzPagerAdapter(
					getSupportFragmentManager(), getCornersFragments());
			cornerzPager.setAdapter(cornerzPagerAdapter);
			cornerzPager.setOnPageChangeListener(this);
			// A limit this high keeps every corner page alive while the user swipes between them.
			cornerzPager.setOffscreenPageLimit(100);
			mDotsLayout = (LinearLayout) findViewById(R.id.image_count);
			// getCornersFragments runs a second time here, building a new set of fragments and
			// writing fragmentsCount again; the dot count matches the adapter only while the
			// corner list stays the same between the two calls.
			mDotsCount = getCornersFragments().size();
			mDots = new View[mDotsCount];
			mDotsLayout.removeAllViews();
			for (int i = 0; i < mDotsCount; i++) {
				View vg = LayoutInflater.from(this).inflate(
						R.layout.dotslayout, null);
				vg.findViewById(R.id.dotbg) // dot
						.setBackgroundColor(
								getResources().getColor(R.color.border_color));

				mDots[i] = vg;
				mDotsLayout.addView(vg);
			}
			// selectedPage must be below mDotsCount, or this index throws; the exception is caught
			// below and the pager is not moved to the page.
			mDots[sing.selectedPage].findViewById(R.id.dotbg) // dot
					.setBackgroundColor(
							getResources().getColor(R.color.app_color));
			cornerzPager.setCurrentItem(sing.selectedPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Changing page clears the delete and edit modes, so neither carries over to another page.
		sing.selectedPage = position;
		sing.canDelete = false;
		sing.canEdit = false;
		// The visible page refreshes its list so it shows the current singleton data.
		if (findFragmentByPosition(position) instanceof HomeFragment)
			HomeFragment.homeInstance.cornerzListAdapter.notifyDataSetChanged();
		else if (findFragmentByPosition(position) instanceof AdditionalCornerzFragment)
			((AdditionalCornerzFragment) findFragmentByPosition(sing.selectedPage)).cornerzListAdapter
					.notifyDataSetChanged();
		// The logo stays fully visible on the home page and fades out on any other page.
		if (position == 0) {
			userlogothumb.animate().alpha(1.0f).setDuration(200);
		} else if (position >= 0) {
			userlogothumb.animate().alpha(0.0f).setDuration(500);
		}
		AppPersonalSingaleton.getInstance().selectedPage = position;
		// Every dot is reset to the border colour before the selected one is marked, so exactly
		// one dot shows the app colour.
		for (int i = 0; i < mDotsCount; i++) {
			mDots[i].findViewById(R.id.dotbg).setBackgroundColor(
					getResources().getColor(R.color.border_color));
		}
		mDots[position].findViewById(R.id.dotbg).setBackgroundColor(
				getResources().getColor(R.color.app_color));
	}

}

/*
 * Hosts the home screen: a pager of corner pages with a dot indicator, toolbar actions for adding,
 * editing and deleting corners, login/logout and a ghost corner, plus push registration. onCreate
 * runs layout, view setup, data loading, listeners and GCM registration in that order. Corner data
 * and UI mode flags (selected page, canEdit, canDelete, admin/login state, fragment count) live in
 * the AppPersonalSingaleton, which this activity and its fragments share. Edit and delete modes
 * are flags that the page fragments' list adapters read, so each change is followed by
 * notifyDataSetChanged on the current page's adapter.
 */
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

import AsyncTasksGet.ManupulateCornerAsyncTask;
import AsyncTasksUploading.UploadDeviceId;
import AsyncTasksUploading.UploadTokenAsyncTask;
import Utilities.Constants;
import Utilities.ReadWriteTokenFile;
import android.app.Dialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import android.os.Bundle;
import java.io.IOException;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Registers itself as the pager's page listener and as the click listener for every toolbar view,
 * so both callbacks route through this one instance.
 */
public class HomeActivity extends FragmentActivity implements
		OnPageChangeListener, OnClickListener {
	/**
	 * Number of dots built in setData, equal to the pager's page count, and the loop bound in
	 * onPageSelected.
	 */
	private int mDotsCount;
	/**
	 * Dot views indexed by page number; static, so it is shared by every instance of this
	 * activity.
	 */
	static View[] mDots;
	ViewPager cornerzPager;
	CornerzPagerAdapter cornerzPagerAdapter;
	private LinearLayout mDotsLayout;
	/**
	 * Set to true in initObjects and never reset here.
	 */
	public static boolean isRunning;
	public TextView usernameheading, home_ghost, corner, edit, delete,
			privacylink;
	ImageView userlogothumb;
	public Button loginbtnhome;
	AppPersonalSingaleton sing;
	Utils utils;
	RelativeLayout headingloginlayout, topbarconthome;
	String PROJECT_NUMBER = "YOUR_GCM_PROJECT_NUMBER";
	/**
	 * The add-corner dialog opened by the home_corner action; the donebutton case reads its text
	 * field, so that dialog must be shown before done is handled.
	 */
	Dialog d;
	/**
	 * Written on the background thread in getRegId and read in onPostExecute; stays null if
	 * registration fails on first run.
	 */
	String regid;
	GoogleCloudMessaging gcm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before initDataMembers, which draws into userlogothumb and may call
		// setData on the found views.
		setParentView();
		initViews();
		initDataMembers();
		setListeners();
		getRegId();
	}

	public void buildAlertMessageNoGps() {
       new Dialogs(HomeActivity.this).showNoGpsDialog();
	}

	private ArrayList<CornerModel> getCorners() {
		return AppPersonalSingaleton.getInstance().corners;
	}

	private void setParentView() {
		setContentView(R.layout.activity_home_layout);
	}

	/**
	 * Must run before any view setup, because initViews reads sing and applyFonts uses utils, both
	 * created here.
	 */
	private void initObjects() {
		isRunning = true;
		sing = AppPersonalSingaleton.getInstance();
		// Resets the shared coordinates to the string "0.0" until the location service supplies
		// real ones.
		sing.lati = 0.0 + "";
		sing.longi = 0.0 + "";
		utils = new Utils(this);
		// Clears the launcher badge and zeroes the stored notification count together, so the two
		// stay in step.
		ShortcutBadger.with(getApplicationContext()).remove();
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putInt("notificationcount", 0).commit();

		startService(new Intent(this, LocationService.class));
		// If GPS is off, the user is prompted, but the location service has already been started
		// either way.
		if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE))
				.isProviderEnabled(LocationManager.GPS_PROVIDER))
			buildAlertMessageNoGps();
	}

	private void initViews() {
		initObjects();
		corner = (TextView) findViewById(R.id.home_corner);
		edit = (TextView) findViewById(R.id.home_edit);
		delete = (TextView) findViewById(R.id.home_delete);
		usernameheading = (TextView) findViewById(R.id.usernameheading);
		home_ghost = (TextView) findViewById(R.id.home_ghost);
		privacylink = (TextView) findViewById(R.id.privacylink);
		userlogothumb = (ImageView) findViewById(R.id.userlogothumb);
		loginbtnhome = (Button) findViewById(R.id.loginbtnhome);
		// Each launch starts on the first pager page.
		sing.selectedPage = 0;
		headingloginlayout = (RelativeLayout) findViewById(R.id.headingloginlayout);
		topbarconthome = (RelativeLayout) findViewById(R.id.topbarconthome);
		applyFonts();
		// Always requests corners from the server; initDataMembers may start a second request when
		// nothing is cached.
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

	/**
	 * Builds one HomeFragment followed by one AdditionalCornerzFragment per six corners, rounded
	 * up. For example, 13 corners gives 13/6 = 2 plus 1 for the remainder, so 3 extra pages and 4
	 * in total; 0 corners gives only the home page.
	 */
	private ArrayList<Fragment> getCornersFragments() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new HomeFragment());
		int count = getCorners().size() / 6;
		if (getCorners().size() % 6 > 0)
			count++;
		if (fragments.size() - 1 <= count) {
			for (int i = 0; i < count; i++)
				fragments.add(new AdditionalCornerzFragment());
		}
		// The page count is published so the delete action can compare the selected page against
		// it.
		sing.fragmentsCount = fragments.size();
		return fragments;
	}

	private void initDataMembers() {
		ImageUtilities imgUtils = new ImageUtilities(this);

		// Draws the splash image as a circle with a 4-pixel white border for the header thumbnail.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.splashs);
		bitmap = imgUtils.getCircularBitmapWithWhiteBorder(
				bitmap, 4);
		userlogothumb.setImageBitmap(bitmap);
		// Fills the singleton from the last saved corners JSON, falling back to the bundled
		// default string on first run.
		new JsonParser(this).parseCorners(PreferenceManager
				.getDefaultSharedPreferences(this).getString("cornersJson",
						getResources().getString(R.string.defaultcorners)));

		// With cached home corners, the pager is built at once; otherwise it waits for the server,
		// and with no network nothing is built here.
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

	/**
	 * Rebuilds the pager, adapter and dots from the current singleton data; it is called at
	 * startup and after adding a corner. Any exception is only printed, leaving the views as they
	 * were.
	 */
	public void setData() {

		usernameheading.setText(getResources().getString(R.string.app_name));

		try {
			cornerzPager = (ViewPager) findViewById(R.id.cornerzPager);
			cornerzPagerAdapter = new CornerzPagerAdapter(
					getSupportFragmentManager(), getCornersFragments());
			cornerzPager.setAdapter(cornerzPagerAdapter);
			cornerzPager.setOnPageChangeListener(this);
			// Keeps up to 100 pages on each side of the current one created, so page fragments
			// stay alive for findFragmentByPosition lookups.
			cornerzPager.setOffscreenPageLimit(100);
			mDotsLayout = (LinearLayout) findViewById(R.id.image_count);
			// Counts pages from a second freshly built list; it matches the adapter's size as long
			// as the corners did not change between the two calls.
			mDotsCount = getCornersFragments().size();
			mDots = new View[mDotsCount];
			mDotsLayout.removeAllViews();
			for (int i = 0; i < mDotsCount; i++) {
				View dot = LayoutInflater.from(this).inflate(
						R.layout.dotslayout, null);
				dot.findViewById(R.id.dotbg) // dot
						.setBackgroundColor(
								getResources().getColor(R.color.border_color));

				mDots[i] = dot;
				mDotsLayout.addView(dot);
			}
			// Restores the highlight and position from selectedPage; an index past the new page
			// count throws here and is caught below.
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
		// Changing page leaves edit and delete mode, and the newly shown page's adapter is
		// refreshed so its rows redraw with both flags off.
		sing.selectedPage = position;
		sing.canDelete = false;
		sing.canEdit = false;
		if (findFragmentByPosition(position) instanceof HomeFragment)
			HomeFragment.homeInstance.cornerzListAdapter.notifyDataSetChanged();
		else if (findFragmentByPosition(position) instanceof AdditionalCornerzFragment)
			((AdditionalCornerzFragment) findFragmentByPosition(sing.selectedPage)).cornerzListAdapter
					.notifyDataSetChanged();
		// The header logo fades in over 200 ms on the first page and fades out over 500 ms on any
		// other page.
		if (position == 0) {
			userlogothumb.animate().alpha(1.0f).setDuration(200);
		} else if (position >= 0) {
			userlogothumb.animate().alpha(0.0f).setDuration(500);
		}
		AppPersonalSingaleton.getInstance().selectedPage = position;
		// Every dot is reset to the border colour before the selected one is coloured, so exactly
		// one dot is highlighted.
		for (int i = 0; i < mDotsCount; i++) {
			mDots[i].findViewById(R.id.dotbg).setBackgroundColor(
					getResources().getColor(R.color.border_color));
		}
		mDots[position].findViewById(R.id.dotbg).setBackgroundColor(
				getResources().getColor(R.color.app_color));
	}

       @Override
   	public void onBackPressed() {

   		utils.playButtonClickSound();

   		// While edit or delete mode is on, Back only leaves that mode and stays on the same page.
   		if (sing.canDelete || sing.canEdit) {

   			try {
   				sing.canDelete = false;
				sing.canEdit = false;
				Fragment f = findFragmentByPosition(sing.selectedPage);
				if (f instanceof HomeFragment) {
					// The one home page's list is reached through its static instance.
					HomeFragment.homeInstance.cornerzListAdapter
							.notifyDataSetChanged();
				} else if (f instanceof AdditionalCornerzFragment) {
					// Every later page has its own fragment, so the list refreshed is f's.
					((AdditionalCornerzFragment) f).cornerzListAdapter
							.notifyDataSetChanged();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Otherwise Back steps one page left, for example from page 2 to page 1, and closes
			// the activity only from page 0.
			if(sing.selectedPage>0){
				sing.selectedPage--;
				cornerzPager.setCurrentItem(sing.selectedPage);
				}else{
					super.onBackPressed();
					
					}
				}
		}
       
       
       /**
        * Rebuilds the tag that FragmentPagerAdapter gives the fragments it adds
        * ("android:switcher:" + pager id + ":" + item id). It returns null if that page's fragment
        * has not been created, which the callers' try blocks or instanceof checks absorb.
        */
       public Fragment findFragmentByPosition(int position) {
   		return getSupportFragmentManager().findFragmentByTag(
   				"android:switcher:" + cornerzPager.getId() + ":"
   						+ cornerzPagerAdapter.getItemId(position));
   	}

    @Override
    public void onClick(View v) {

        // Every action, including the add dialog's done button, is gated on connectivity; offline,
        // only a toast is shown.
        if (Utils.isNetworkAvailable(this)) {

            utils.playButtonClickSound();

            switch (v.getId()) {
                case R.id.loginbtnhome:

                        // The action is chosen by the button's displayed label, so the labels "Log
                        // In" and "Log Out" must match exactly.
                        if(loginbtnhome.getText().equals("Log In")){


                            new Dialogs(this).showLoginDialog();

                        }else   if(loginbtnhome.getText().equals("Log Out")){

                            // Logging out deletes the token file, then resets the stored login
                            // fields (user_id becomes "0") and the singleton's admin, login and
                            // user id.
                            new ReadWriteTokenFile(this).deleteFile();
                            Toast.makeText(this,"You are logged out",Toast.LENGTH_LONG).show();
                            loginbtnhome.setText("Log In");
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("IsLogin", false).commit();

                            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("user_id", "0").commit();
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("user_name", "").commit();
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("IsAdmin", false).commit();
                            sing.isAdmin=false;
                            sing.isLogin=false;
                            sing.userId=null;
                            setListeners();

                    }



                    break;

                case R.id.privacylink:

                    // The policy page address is built from this app's id and opened in whatever
                    // app handles ACTION_VIEW.
                    String url = "http://privacy.example/www/ap3/user_privacy_policy/" + Utils.getAppId(this) + ".html";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                    break;


                case R.id.home_corner:

                    if (sing.isAdmin) {

                        // Admins may add corners only while fewer than 12 exist; at 12 or more, a
                        // toast is shown instead.
                        if (sing.corners.size() < 12) {
                            sing.canDelete = false;
                            sing.canEdit = false;

                            String title = "Please enter corner name";
                            // The dialog gets this activity as its listener, so its done button
                            // arrives back in onClick as R.id.donebutton.
                            d = new Dialogs(this).showAddCornerDialog(title, this);
                            d.show();

                        } else {
                            Toast.makeText(this, "Your corners limit has reached", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(this, "Only admin user can use this tool", Toast.LENGTH_LONG).show();
                    }

                    break;

                case R.id.home_edit:

                    if (sing.isAdmin) {
                        try {
                            sing.canDelete = false;
                            sing.canEdit = !sing.canEdit;


                            // Page 0 is always the HomeFragment, and later pages are
                            // AdditionalCornerzFragments; a wrong cast or a null fragment is
                            // caught and printed.
                            if (sing.selectedPage == 0) {

                                HomeFragment f = (HomeFragment) findFragmentByPosition(sing.selectedPage);

                                f.cornerzListAdapter.notifyDataSetChanged();

                            } else {


                                AdditionalCornerzFragment f = (AdditionalCornerzFragment) findFragmentByPosition(sing.selectedPage);

                                f.cornerzListAdapter.notifyDataSetChanged();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(this, "Only admin user can use this tool", Toast.LENGTH_LONG).show();
                    }

                    break;

                case R.id.home_delete:

                    if (sing.isAdmin) {
                        sing.canEdit = false;
                        sing.canDelete = !sing.canDelete;


                        // When the saved page index is past the page count, the fragment type is
                        // chosen by whether only the home page exists.
                        if (sing.selectedPage < sing.fragmentsCount) {


                            try {

                                if (sing.selectedPage == 0) {
                                    HomeFragment f = (HomeFragment) findFragmentByPosition(sing.selectedPage);
                                    f.cornerzListAdapter.notifyDataSetChanged();
                                } else {

                                    AdditionalCornerzFragment f = (AdditionalCornerzFragment) findFragmentByPosition(sing.selectedPage);
                                    f.cornerzListAdapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {


                            try {

                                if ((sing.fragmentsCount - 1) == 0) {
                                    HomeFragment f = (HomeFragment) findFragmentByPosition(sing.selectedPage);
                                    f.cornerzListAdapter.notifyDataSetChanged();
                                } else {

                                    AdditionalCornerzFragment f = (AdditionalCornerzFragment) findFragmentByPosition(sing.selectedPage);
                                    f.cornerzListAdapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        Toast.makeText(this, "Only admin user can use this tool", Toast.LENGTH_LONG).show();
                    }

                    break;

                case R.id.home_ghost:

                    sing.canDelete = false;
                    sing.canEdit = false;

                    // With no ghost corner yet, the dialog is opened with a null id; an existing
                    // one is reopened only when its lock state equals "locked" (ignoring case),
                    // after jumping to page 0.
                    if (AppPersonalSingaleton.getInstance().ghostCorner == null) {
                        String title = "Please enter ghost corner name";
                        new Dialogs(this).showAddGhostCornerDialog(title, null);
                    } else {

                        if (AppPersonalSingaleton.getInstance().ghostCorner.getC_isLocked().equalsIgnoreCase("locked")) {

                            try {
                                cornerzPager.setCurrentItem(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            sing.selectedPage = 0;

                            String title = "Please enter ghost corner name";
                            new Dialogs(this).
                                    showAddGhostCornerDialog(title, AppPersonalSingaleton.
                                            getInstance().ghostCorner.getC_id());
                        }
                    }
                    break;

                case R.id.donebutton:

                    // Reads the name from the dialog stored in d by the home_corner case.
                    EditText et = (EditText) d.findViewById(R.id.addcornernameet);
                    String corname = et.getText().toString().trim();
                    if (corname.length() > 0) {

                        // The length limit applies to the name without its corner affix: 13
                        // characters pass and 14 are rejected, and the affix is added back before
                        // sending.
                        corname = Utils.removeCornerFromName(corname);
                        if (corname.length() <= 13) {
                            corname = Utils.addCornerToName(corname);

                            d.dismiss();
                            // Sends an add command with the name, two empty fields, the "Unlocked"
                            // state and "0".
                            new ManupulateCornerAsyncTask(this, true).execute(Constants.ADD_CMD
                                    , corname
                                    , ""
                                    , ""
                                    , "Unlocked"
                                    , "0");

                            // Runs as soon as the task is started, not when it finishes, so the
                            // pager is rebuilt from whatever corners the singleton holds at that
                            // moment.
                            setData();

                        } else {
                            Toast.makeText(this, "Corner name must be less than 14 characters", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "Please enter corner name", Toast.LENGTH_LONG).show();
                    }

                    break;


            }
        } else {
            Toast.makeText(this, Constants.NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    public void getRegId() {

        // Registers with GCM off the main thread, then stores the id and starts both upload tasks
        // on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {

                    // The GoogleCloudMessaging instance is fetched once and kept in the field for
                    // later calls.
                    if (gcm == null) {

                        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());

                    }

                    regid = gcm.register(PROJECT_NUMBER);
                    msg = "Device registered, registration ID=" + regid;
                    Log.i("GCM", msg);
                } catch (IOException ex) {
                    // On an I/O failure only the message changes; regid keeps its earlier value,
                    // and onPostExecute still runs.
                    msg = "Error :" + ex.getMessage();

                }
                return msg;

            }

            @Override
            protected void onPostExecute(String msg) {

                // commit() finishes the write of regid (null if registration never succeeded)
                // before the token and device-id uploads are started.
                PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).edit().putString("regid", regid).commit();
                new UploadTokenAsyncTask(HomeActivity.this).execute();
                new UploadDeviceId(HomeActivity.this).execute();

            }
        }.execute(null, null, null);
    }

}

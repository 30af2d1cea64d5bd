/*
 * Builds a side panel that slides in and out over the screen. Its entries open the privacy and
 * about texts, share the app, ask for a rating, or start the apps and pro screens. The host must
 * call setParameters before the view is created, because initViews and the privacy and about
 * entries use that stored activity. onCreateView finds the views, wires the clicks and parks the
 * panel at its closed offset. Each tap on the opener then runs animateUserSideBar, which picks the
 * direction from isSideMenuOpen and flips it. The static helpers openHtmlTextDialog and shareApp
 * take an Activity, so other classes can call them.
 */
package welrivel.common.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import welrivel.common.R;
import welrivel.common.activities.Activity_MyApps;
import welrivel.common.activities.Activity_Pro;
import welrivel.common.utils.MySharedPreferencesV4;
import welrivel.common.utils.MyUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import guy4444.smartrate.SmartRate;

import java.io.IOException;
import java.io.InputStream;

public class Fragment_SideMenu extends Fragment {

	private View     menu_LAY_side_privacy;
	private View     menu_LAY_side_share;
	private View     menu_LAY_side_rate;
	private View     menu_LAY_side_apps;
	private View     menu_LAY_side_about;
	private View     menu_LAY_shop;
	private View     menu_LAY_side_ad;
	private TextView menu_LBL_version;
	private TextView menu_LBL_menu;
	private View     menu_IMG_rightArrow;
	private View     menu_IMG_leftArrow;
	private View     menu_SCR_menu;
	private View     menu_LAY_menuOpener;

	private AppCompatActivity activity;

	/**
	 * Returns a fragment with an empty arguments bundle. The activity still has to be passed
	 * separately through setParameters.
	 */
	public static Fragment_SideMenu newInstance() {
		Fragment_SideMenu frag_sidemenu = new Fragment_SideMenu();
		Bundle args = new Bundle();
		frag_sidemenu.setArguments(args);
		return frag_sidemenu;
	}

	/**
	 * Stores the host activity used for the version label and the HTML dialogs. It is not kept in
	 * the arguments, so it stays null until this method is called.
	 */
	public void setParameters(AppCompatActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onStart() {
		super.onStart();
		Log.d("ptttlf", "onStart");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("ptttlf", "onCreate");
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("ptttlf", "onCreateView");
		View view = inflater.inflate(R.layout.fragment_side_menu, container, false);

		findViews(view);
		initViews();

		LinearOutSlowInInterpolator decelerateInterpolator = new LinearOutSlowInInterpolator();
		// Fades the right arrow out and hides it while the view is built, so the arrow that the
		// opening branch shows is gone at start.
		menu_IMG_rightArrow.animate().alpha(0).setDuration(10).setInterpolator(decelerateInterpolator).setStartDelay(10).withEndAction(new Runnable() {
			@Override
			public void run() {
				menu_IMG_rightArrow.setVisibility(View.GONE);
			}
		});

		// Pushes the panel to the closed offset, in px from dp. For example, density 2.0 gives 200
		// px.
		menu_SCR_menu.setX((MENU_SIZE_RATIO * getResources().getDisplayMetrics().density));

		return view;
	}

	/**
	 * Animation timings in milliseconds: DELAY_DURATION is the start delay of each animation, and
	 * DURATION is the length of the panel slide.
	 */
	final int DELAY_DURATION = 20;
	final int DURATION = 1000;
	/**
	 * Closed offset of the panel in dp. It is multiplied by the display density to get px.
	 */
	final int MENU_SIZE_RATIO = 100;

	/**
	 * Tracks which way the next opener tap moves the panel. It starts false to match the closed
	 * offset set in onCreateView.
	 */
	private boolean isSideMenuOpen = false;

	/**
	 * Toggles the panel. Each call swaps the arrows with 500 ms fades, changes the opener label
	 * and slides the panel. It then flips isSideMenuOpen at once, not when the slide ends.
	 */
	private void animateUserSideBar() {

		LinearOutSlowInInterpolator decelerateInterpolator = new LinearOutSlowInInterpolator();

		if (isSideMenuOpen) { //side menu opened -> close;

			menu_LBL_menu.setText("Open\nMenu");

			menu_IMG_rightArrow.animate().alpha(0).setDuration(500).setInterpolator(decelerateInterpolator).setStartDelay(DELAY_DURATION).withEndAction(new Runnable() {
				@Override
				public void run() {
					menu_IMG_rightArrow.setVisibility(View.GONE);
				}
			});

			menu_IMG_leftArrow.setVisibility(View.VISIBLE);
			// The incoming arrow waits 500 ms, the length of the outgoing fade, before it fades
			// in, so the two arrows do not show together.
			menu_IMG_leftArrow.animate().alpha(1).setDuration(500).setInterpolator(decelerateInterpolator).setStartDelay(500);

			// Slides the panel back to the closed offset. On a density-3 screen, for example, that
			// is 100 * 3.0 = 300 px.
			menu_SCR_menu.animate()
					.translationX((MENU_SIZE_RATIO * getResources().getDisplayMetrics().density))
					.setDuration(DURATION)
					.setInterpolator(decelerateInterpolator)
					.setStartDelay(DELAY_DURATION);

		} else { //menu close -> open;

			menu_LBL_menu.setText("Close\nMenu");

			menu_IMG_leftArrow.animate().alpha(0).setDuration(500).setInterpolator(decelerateInterpolator).setStartDelay(DELAY_DURATION).withEndAction(new Runnable() {
				@Override
				public void run() {
					menu_IMG_leftArrow.setVisibility(View.GONE);
				}
			});

			menu_IMG_rightArrow.setVisibility(View.VISIBLE);
			menu_IMG_rightArrow.animate().alpha(1).setDuration(500).setInterpolator(decelerateInterpolator).setStartDelay(500);

			// Places the panel at the closed x before sliding its translation back to 0, where it
			// sits at its laid-out position.
			menu_SCR_menu.setX((MENU_SIZE_RATIO * getResources().getDisplayMetrics().density));
			menu_SCR_menu.animate()
					.translationX(0)
					.setDuration(DURATION)
					.setInterpolator(decelerateInterpolator)
					.setStartDelay(DELAY_DURATION);
		}
		isSideMenuOpen = !isSideMenuOpen;

	}

	//----------------------------------------------------------------------------------------------

	private void initViews() {

		// Needs the activity from setParameters. The label reads "version " followed by whatever
		// MyUtils returns.
		menu_LBL_version.setText("version " + MyUtils.getCurrentApplicationReleaseVersion(activity));

		menu_LBL_menu.setText("Open\nMenu");

		menu_LAY_menuOpener.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				animateUserSideBar();
			}
		});

	}

	//----------------------------------------------------------------------------------------------

	private void findViews(View view) {

		menu_SCR_menu = view.findViewById(R.id.menu_SCR_menu);
		menu_LAY_menuOpener = view.findViewById(R.id.menu_LAY_menuOpener);

		menu_IMG_rightArrow = view.findViewById(R.id.menu_IMG_rightArrow);
		menu_IMG_leftArrow = view.findViewById(R.id.menu_IMG_leftArrow);

		menu_LBL_menu = view.findViewById(R.id.menu_LBL_menu);
		menu_LBL_version = view.findViewById(R.id.menu_LBL_version);

		menu_LAY_side_privacy = view.findViewById(R.id.menu_LAY_side_privacy);
		menu_LAY_side_share = view.findViewById(R.id.menu_LAY_side_share);
		menu_LAY_side_rate = view.findViewById(R.id.menu_LAY_side_rate);
		menu_LAY_side_apps = view.findViewById(R.id.menu_LAY_side_apps);
		menu_LAY_side_about = view.findViewById(R.id.menu_LAY_side_about);
		menu_LAY_shop = view.findViewById(R.id.menu_LAY_shop);
		menu_LAY_side_ad = view.findViewById(R.id.menu_LAY_side_ad);
		// The ad entry is hidden, and unlike the other entries it gets no click listener.
		menu_LAY_side_ad.setVisibility(View.GONE);

		menu_LAY_side_privacy.setOnClickListener(menuClickListener);
		menu_LAY_side_share.setOnClickListener(menuClickListener);
		menu_LAY_side_rate.setOnClickListener(menuClickListener);
		menu_LAY_side_apps.setOnClickListener(menuClickListener);
		menu_LAY_side_about.setOnClickListener(menuClickListener);
		menu_LAY_shop.setOnClickListener(menuClickListener);

	}

	//----------------------------------------------------------------------------------------------

	private View.OnClickListener menuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener serves all six entries and picks the action by view id. The field is
			// set when the fragment is constructed, so it already exists when findViews attaches
			// it.
			if (v.getId() == R.id.menu_LAY_side_privacy)
				openHtmlTextDialog(activity, "privacy_policy.html");
			else if (v.getId() == R.id.menu_LAY_side_share)
				Fragment_SideMenu.shareApp(getActivity());
			else if (v.getId() == R.id.menu_LAY_side_rate)
				oneTimeRate();
			else if (v.getId() == R.id.menu_LAY_side_apps)
				openMoreAppsPage();
			else if (v.getId() == R.id.menu_LAY_side_about)
				openHtmlTextDialog(activity, "about.html");
			else if (v.getId() == R.id.menu_LAY_shop)
				openMoreProPage();
		}
	};

	//----------------------------------------------------------------------------------------------


	private void openMoreProPage() {

		Intent intent = new Intent(getActivity(), Activity_Pro.class);
		startActivity(intent);
	}

	//----------------------------------------------------------------------------------------------

	private void openMoreAppsPage() {

		Intent intent = new Intent(getActivity(), Activity_MyApps.class);
		startActivity(intent);
	}

	//----------------------------------------------------------------------------------------------

	private void oneTimeRate() {

		// Shows the rating dialog with these fixed texts. The callback stores
		// SP_USER_ALREADY_RATING as true whatever star count it receives.
		SmartRate.Rate(
				getActivity(),
				"Please Rate Us",
				"Tell others what you think about this app",
				"Continue",
				"Please take a moment and rate us on Google Play",
				"click here",
				"Cancel",
				"Thanks for the feedback",
				Color.parseColor("#006abf"),                // text color for the main dialog
				4,                                      // lower bound by stars - the minimum star count to rate by google play
				new SmartRate.CallBack_UserRating() {
					@Override
					public void userRating(int stars) {
						MySharedPreferencesV4.getInstance().putBoolean("SP_USER_ALREADY_RATING", true);
					}
				}
		);
	}

	//----------------------------------------------------------------------------------------------

	private void openHtmlTextDialog(final String fileName) {

		// Follows the same read and display steps as the static version below, but uses the
		// fragment's host activity, a plain AlertDialog and an Accept button.
		String html = "";
		InputStream is = null;
		try {
			is = getActivity().getAssets().open(fileName);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			html = new String(buffer);

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			alertDialog.setMessage(Html.fromHtml(html , Html.FROM_HTML_MODE_LEGACY));
        else
			alertDialog.setMessage(Html.fromHtml(html));
        alertDialog.setPositiveButton("Accept", null);
        AlertDialog dialog = alertDialog.create();
        dialog.show();

		((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

	//----------------------------------------------------------------------------------------------

	public static void openHtmlTextDialog(Activity activity, final String fileName) {

		// Reads the whole asset into one byte array sized by available() and decodes it with the
		// platform default charset. On IOException the stack trace is printed and html stays
		// empty, so the dialog opens with no text.
		String html = "";
		InputStream is = null;
		try {
			is = activity.getAssets().open(fileName);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			html = new String(buffer);

		} catch (IOException ex) {
			ex.printStackTrace();
		}

		MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(activity);
        alertDialog.setPositiveButton("Close", null);
		// FROM_HTML_MODE_LEGACY exists from API 24 (N); older versions use the one-argument
		// fromHtml.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			alertDialog.setMessage(Html.fromHtml(html , Html.FROM_HTML_MODE_LEGACY));
		else
			alertDialog.setMessage(Html.fromHtml(html));
		// show() creates and displays the dialog. The message TextView exists only after that, so
		// the link handling that makes anchors in the HTML tappable is attached afterwards.
		AlertDialog dialog = alertDialog.show();

		((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}

	//----------------------------------------------------------------------------------------------

	public static void shareApp(Activity activity) {

		// Sends a plain-text share that carries a store link built from the caller's package name.
		// The chooser title comes from the share_using string.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);

		sendIntent.setType("text/plain");

		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Song writer");
		sendIntent.putExtra(
			Intent.EXTRA_TEXT,
			"Hey check out my app at: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getString(R.string.share_using)));
	}

}

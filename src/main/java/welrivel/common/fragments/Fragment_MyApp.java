/*
 * Renders one MyApp record into the fragment_myapp layout and sends the user to the store page for
 * its package. onCreate takes the record from the fragment arguments. onCreateView fills the
 * labels from it, has Glide load the icon and the large image, and tints the store button. The
 * store button passes the package id to launchMarket.
 */
package welrivel.common.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import welrivel.common.MyApp;
import welrivel.common.R;

import com.bumptech.glide.Glide;

/**
 * Shows one MyApp entry: icon, image, title, text and a store button. setApp must be called before
 * the fragment is added. It keeps the app in the arguments too, so a fragment that the system
 * recreates through the empty constructor gets it back in onCreate.
 */
public class Fragment_MyApp extends Fragment {

	private ImageView app_IMG_icon;
	private ImageView app_IMG_content;
	private TextView app_LBL_title;
	private TextView app_LBL_content;
	private AppCompatButton app_BTN_store;

	private static final String ARG_APP = "ARG_APP";
	private MyApp myApp = null;

	public Fragment_MyApp() {
	}

	public void setApp(MyApp myApp) {
		this.myApp = myApp;
		Bundle args = new Bundle();
		args.putSerializable(ARG_APP, myApp);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the record back from the arguments that setApp filled. A new fragment and one
		// rebuilt by the system therefore use the same source. setApp must have run first, because
		// otherwise there are no arguments to read.
		myApp = (MyApp) getArguments().getSerializable(ARG_APP);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View myview = inflater.inflate(R.layout.fragment_myapp, container, false);

		app_IMG_icon = myview.findViewById(R.id.app_IMG_icon);
		app_IMG_content = myview.findViewById(R.id.app_IMG_content);
		app_LBL_title = myview.findViewById(R.id.app_LBL_title);
		app_LBL_content = myview.findViewById(R.id.app_LBL_content);
		app_BTN_store = myview.findViewById(R.id.app_BTN_store);

		// One spinning drawable is the placeholder for both image loads. It shows in each
		// ImageView until Glide puts the loaded image in its place.
		final CircularProgressDrawable progress = new CircularProgressDrawable(getContext());
		progress.setColorSchemeColors(Color.parseColor("#FFFFFF"), Color.parseColor("#07FFB0"), Color.parseColor("#FFEEB8"));
		progress.setStrokeWidth(10);
		progress.setCenterRadius(50);
		progress.start();

		Glide.with(getActivity())
				.load(myApp.getIcon())
				.placeholder(progress)
				.into(app_IMG_icon);

		Glide.with(getActivity())
				.load(myApp.getImage())
				.placeholder(progress)
				.into(app_IMG_content);

		app_LBL_title.setText(myApp.getTitle());
		app_LBL_content.setText(myApp.getContent());

		// getColor is parsed as a color string such as "#07FFB0". If parsing throws, the exception
		// is swallowed and the button keeps the tint from its layout.
		try {
			ViewCompat.setBackgroundTintList(app_BTN_store, ColorStateList.valueOf(Color.parseColor(myApp.getColor())));
		} catch (Exception e) {
		}

		app_BTN_store.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The package id is read when the button is tapped, from the record loaded in
				// onCreate.
				launchMarket(getActivity(), myApp.getPackageId());
			}
		});

		return myview;
	}

	//----------------------------------------------------------------------------------------------

	private static void launchMarket(Activity activity, String pckgName) {

		// Opens the store's details page through the market scheme. If no installed app handles
		// that URI, startActivity throws ActivityNotFoundException and a toast is shown instead.
		Uri uri = Uri.parse("market://details?id=" + pckgName);
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, " unable to find google play app", Toast.LENGTH_LONG).show();
		}
	}

}

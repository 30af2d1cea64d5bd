/*
 * Shows one page of a five-page tutorial, or a final page with a start button, chosen by the page
 * number stored in the arguments. newInstance puts the number in the bundle, and onCreate reads it
 * back. onCreateView uses it to index the parallel title, content and image arrays. The start
 * button hands control to the host activity, which must be an Activity_TutorialParent.
 */
package welrivel.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import welrivel.common.R;
import welrivel.common.activities.Activity_TutorialParent;

import com.bumptech.glide.Glide;

public class Fragment_Tutorial extends Fragment {

	/**
	 * titles, contents and images are parallel arrays indexed by page, so their five entries must
	 * keep the same order and count. The page < 5 check relies on that length.
	 */
	private String[] titles   = new String[]{"Welcome", "The Perfect Rhythms Finder", "You Done?", "Share Your Song", "NEW"};
	private String[] contents = new String[]{
			"Here you can write your own song with the perfect rhythms from 470,000 words!",
			"Click on SEARCH button to display all the rhythms that are similar to your last word!",
			"Good!\nNow is the time to display your song by clicking the eye icon",
			"Here you can display your song and share with the community via facebook, instagram, twitter, mail or simple message",
			"Now you can manage your songs!\nYou can easily save, edit or delete your songs"};
	private int[]    images   = new int[]{R.drawable.img_tutorial_1, R.drawable.img_tutorial_2, R.drawable.img_tutorial_3, R.drawable.img_tutorial_4, R.drawable.img_tutorial_5};
	private int page = 0;

	public static Fragment_Tutorial newInstance(int page) {
		Fragment_Tutorial frag_tutorial = new Fragment_Tutorial();
		Bundle args = new Bundle();
		args.putInt("PAGE", page);
		frag_tutorial.setArguments(args);
		return frag_tutorial;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults to 0, the first page, when the key is missing.
		page = getArguments().getInt("PAGE", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view;

		// Pages 0 to 4 show an entry from the arrays; page 2, for example, shows "You Done?" with
		// img_tutorial_3. Any page from 5 up shows the closing layout.
		if (page < 5) {
			view = inflater.inflate(R.layout.fragment_tutorial_type1, container, false);

			// Locate the views of the tutorial page
			TextView mTitleLBL = view.findViewById(R.id.tutorial_LBL_title);
			TextView mContentLBL = view.findViewById(R.id.tutorial_LBL_content);
			ImageView mImageIMG = view.findViewById(R.id.tutorial_IMG_image);

			// Capture position and set results to the TextViews
			mTitleLBL.setText(titles[page]);
			mContentLBL.setText(contents[page]);
			Glide.with(getContext()).load(images[page]).into(mImageIMG);
		} else {
			view = inflater.inflate(R.layout.fragment_tutorial_type2, container, false);

			Button tutorial_BTN_start = view.findViewById(R.id.tutorial_BTN_start);
			tutorial_BTN_start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startPanelActivity();
				}
			});
		}

		return view;
	}

	private void startPanelActivity(){

		// The cast throws ClassCastException if the fragment sits in any other activity.
		Activity_TutorialParent parentActivity = (Activity_TutorialParent) getActivity();
		parentActivity.startPanelActivity();
	}
}

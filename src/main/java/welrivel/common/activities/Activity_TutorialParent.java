/*
 * Base for a tutorial screen: a ViewPager2 pages through Fragment_Tutorial instances made from the
 * page position alone, and a CircleIndicator3 tied to the pager shows which page is current.
 */
package welrivel.common.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import welrivel.common.R;
import welrivel.common.fragments.Fragment_Tutorial;

import me.relex.circleindicator.CircleIndicator3;

// Parent tutorial activity
// the extended Activity must implement startPanelActivity(), which the last page's start button calls
public abstract class Activity_TutorialParent extends AppCompatActivity {

    /**
     * Pages 0 to 4 show a title, text and image; page 5 shows the start button.
     */
    private static final int NUM_OF_PAGES = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        // FragmentStateAdapter creates pages when they are needed and can remove and recreate
        // them, so each page must be rebuildable from its position alone.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return Fragment_Tutorial.newInstance(position);
            }

            @Override
            public int getItemCount() {
                // A change to this count also needs Fragment_Tutorial to handle the new positions.
                return NUM_OF_PAGES;
            }
        });
        CircleIndicator3 indicator = findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
    }

    public abstract void startPanelActivity();
}

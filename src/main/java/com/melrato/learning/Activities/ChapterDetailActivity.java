/*
 * Shows one chapter as five pages (videos, audios, notes, images, quiz) in a pager that cannot be
 * swiped, switched only by a bottom bar. onCreate inflates the layout, looks up both views, then
 * builds the page adapter and attaches the tab listener. The bottom bar's tab position decides
 * which pager page is shown, so both must list their items in the same order.
 */
package com.melrato.learning.Activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melrato.learning.Fragments.BottomBarFragments.AudiosFragment;
import com.melrato.learning.Fragments.BottomBarFragments.ImagesFragment;
import com.melrato.learning.Fragments.BottomBarFragments.NotesFragment;
import com.melrato.learning.Fragments.BottomBarFragments.QuizFragment;
import com.melrato.learning.Fragments.BottomBarFragments.VideosFragment;
import com.melrato.learning.R;
import com.melrato.learning.utils.NonSwipeableViewPager;
import com.melrato.learning.utils.TabAdapter;

import nl.joery.animatedbottombar.AnimatedBottomBar;

public class ChapterDetailActivity  extends AppCompatActivity
{
    public NonSwipeableViewPager viewPager;
    public AnimatedBottomBar animatedBottomBar;
    public String classx;
    public String subject;
    public String chapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_detail);
        // Must run after setContentView; before that, findViewById finds nothing and viewPager and
        // animatedBottomBar would be null.
        initializeviews();

        // getStringExtra returns null for any key the launching intent did not supply.
        classx = getIntent().getStringExtra("class");
        subject = getIntent().getStringExtra("subject");
        chapter = getIntent().getStringExtra("chapter");
        // Pages get positions in the order they are added, from 0 for videos to 4 for quiz; the
        // bottom bar listener relies on exactly these positions.
        TabAdapter adapter=new TabAdapter(getSupportFragmentManager());
        adapter.addFragment(new VideosFragment(),"1");
        adapter.addFragment(new AudiosFragment(),"2");
        adapter.addFragment(new NotesFragment(),"3");
        adapter.addFragment(new ImagesFragment(),"4");
        adapter.addFragment(new QuizFragment(),"5");

        viewPager.setAdapter(adapter);
        // With five pages, no page is ever more than four positions from the current one, so a
        // limit of 5 keeps every page alive instead of rebuilding it on each switch.
        viewPager.setOffscreenPageLimit(5);
        listeners();

    }

    public final void listeners() {

        animatedBottomBar.setOnTabSelectListener(new AnimatedBottomBar.OnTabSelectListener() {
            @Override
            public void onTabSelected(int lastIndex, @Nullable AnimatedBottomBar.Tab tab, int newIndex, @NonNull AnimatedBottomBar.Tab tab1) {

                // Tab index n selects page n for n from 0 to 4; any other index leaves the page
                // unchanged. For example, tapping the third tab gives newIndex 2, which shows
                // NotesFragment.
                if(newIndex==0)
                {
                    viewPager.setCurrentItem(0);
                }
                else if(newIndex==1)
                {
                    viewPager.setCurrentItem(1);
                }
                else if(newIndex==2)
                {
                    viewPager.setCurrentItem(2);
                }
                else if(newIndex==3)
                {
                    viewPager.setCurrentItem(3);
                }
                else if(newIndex==4)
                {
                    viewPager.setCurrentItem(4);
                }
            }

            // Tapping the tab that is already selected does nothing, since the page is already
            // showing.
            @Override
            public void onTabReselected(int index, @NonNull AnimatedBottomBar.Tab tab) {

            }
        });
    }




    /**
     * Both views come from activity_chapter_detail, so this is only valid once that layout is set.
     */
    public final void initializeviews() {

        viewPager = findViewById(R.id.view_pager);
        animatedBottomBar = findViewById(R.id.bottom_bar);
    }


}

/*
 * Gives the ViewPager two pages, the category grid at position 0 and the search page at position
 * 1, each a single instance made in the constructor and returned on every request. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, so
 * CategoriesList.onResume runs when the grid becomes current.
 */
package net.taldario.funnyjokes.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.taldario.funnyjokes.fragment.CategoriesList;
import net.taldario.funnyjokes.fragment.JokeSearch;

public class PagerAdapter extends FragmentPagerAdapter {

    CategoriesList list;
    JokeSearch search;

    public PagerAdapter(@NonNull FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        list = new CategoriesList();
        search = new JokeSearch();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
               return list;
            default:
               return search;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}

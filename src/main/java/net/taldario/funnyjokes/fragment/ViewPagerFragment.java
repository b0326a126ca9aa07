/*
 * Hosts a two-page ViewPager, the category grid then the search page, with an icon that switches
 * between them. Category data does not pass through the pager: rePopulate only stores it in
 * CategoriesList's static list. Each click reads the current page, scrolls to the other one and
 * swaps the icon to ic_grid on the search page or ic_search on the grid.
 */
package net.taldario.funnyjokes.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import net.taldario.funnyjokes.R;
import net.taldario.funnyjokes.adapter.PagerAdapter;
import net.taldario.funnyjokes.model.Category;

public class ViewPagerFragment extends Fragment {

    PagerAdapter pagerAdapter;
    ViewPager viewPager;
    ImageView icon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_pager, container, false);
    }

    /**
     * Works without a view, since MainActivity calls it before this fragment is loaded.
     */
    public void rePopulate(List<Category> categories) {
        CategoriesList.setUpData(categories);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.viewPager);
        icon = view.findViewById(R.id.search);

        // The child fragment manager is used because the pages live inside this fragment; a new
        // adapter with new page fragments is made whenever the view is created.
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current page, not the icon, decides the direction; the icon changes only in
                // this listener.
                if (viewPager.getCurrentItem() == 0) {
                    icon.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                            R.drawable.ic_grid));
                    viewPager.setCurrentItem(1, true);
                }
                else {
                    icon.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                            R.drawable.ic_search));
                    viewPager.setCurrentItem(0, true);
                }
            }
        });
    }
}

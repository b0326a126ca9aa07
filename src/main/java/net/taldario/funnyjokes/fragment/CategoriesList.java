/*
 * Shows categories in a two-column grid and, on a tap, hands the chosen category's id and name to
 * the static Navigate callback set by MainActivity. The data arrives through the static setUpData,
 * called by ViewPagerFragment.rePopulate, not through fragment arguments, so all instances share
 * one list.
 */
package net.taldario.funnyjokes.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.taldario.funnyjokes.R;
import net.taldario.funnyjokes.adapter.CategoriesAdapter;
import net.taldario.funnyjokes.interfaces.Navigate;
import net.taldario.funnyjokes.interfaces.RecyclerViewClick;
import net.taldario.funnyjokes.model.Category;

public class CategoriesList extends Fragment implements RecyclerViewClick {

    /**
     * This callback must be set before any tap; MainActivity sets it in onCreate.
     */
    public static Navigate navigate;

    RecyclerView recyclerView;
    CategoriesAdapter categoriesAdapter;
    /**
     * This list is static and shared; setUpData fills it before the view is created. A grid
     * restored before that stays empty.
     */
    static List<Category> categories = new ArrayList<>();

    public static void setUpData(List<Category> categoryList ) {
        // Replaces the list object rather than refilling it, so an adapter built on the previous
        // list keeps showing that one; only adapters made after this call see the new categories.
        categories = new ArrayList<>();
        categories.addAll(categoryList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (categoriesAdapter != null)
            categoriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a context no adapter or layout manager is built, and the grid stays unset.
        if (getContext() == null) return;

        recyclerView = view.findViewById(R.id.categories);
        categoriesAdapter = new CategoriesAdapter(categories, getContext(), this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(categoriesAdapter);
    }

    @Override
    public void onClick(int position) {
        // The position indexes the same static list the adapter displays.
        navigate.onNavigation(categories.get(position).getId(), categories.get(position).getName());
    }



}

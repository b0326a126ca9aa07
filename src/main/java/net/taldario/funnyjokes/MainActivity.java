/*
 * Starts the app's screen flow: onCreate sets the layout, starts database preparation and creates
 * the jokes-list and pager fragments, registering itself as their Navigate callback through static
 * fields. A worker thread copies the bundled database once, guarded by a "copied" flag in the
 * private "quotes" preferences. The UI thread then opens Database, passes its categories to the
 * pager and shows it. Navigation requests from the fragments swap fragments in frameContainer, and
 * the database opened here is closed in onDestroy.
 */
package net.taldario.funnyjokes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import net.taldario.funnyjokes.fragment.CategoriesList;
import net.taldario.funnyjokes.fragment.JokesList;
import net.taldario.funnyjokes.fragment.ViewPagerFragment;
import net.taldario.funnyjokes.interfaces.Navigate;
import net.taldario.funnyjokes.model.Category;
import net.taldario.funnyjokes.utils.CopyDB;
import net.taldario.funnyjokes.utils.Database;

public class MainActivity extends AppCompatActivity implements Navigate {

    JokesList jokesListFragment;
    ViewPagerFragment viewPagerFragment;
    SharedPreferences sharedPreferences;
    Database db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The UI-thread step posted by prepareDB cannot run before onCreate returns, so
        // viewPagerFragment, assigned below, is set by the time rePopulate uses it.
        prepareDB();

        jokesListFragment = new JokesList();
        JokesList.navigate = this;
        viewPagerFragment = new ViewPagerFragment();
        CategoriesList.navigate = this;

    }

    private void prepareDB() {
        sharedPreferences = getSharedPreferences("quotes", Context.MODE_PRIVATE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is written only after CopyDB.copy returns, so a run that dies during
                // the copy leaves it false and the copy is tried again on the next launch.
                if (!sharedPreferences.getBoolean("copied", false)) {
                    CopyDB.copy(getApplicationContext());
                    sharedPreferences.edit().putBoolean("copied", true).apply();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        db = new Database(MainActivity.this);
                        db.open();

                        // Categories are stored before the pager is shown, since CategoriesList
                        // reads them from a static list when its view is created.
                        viewPagerFragment.rePopulate(getCategories());
                        loadFragment(viewPagerFragment);
                    }
                });
            }
        }).start();
    }

    public void loadFragment(Fragment fragment){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frameContainer, fragment);
        // Every load but the first pushes a back-stack entry, so Back retraces earlier screens
        // and closes the app on the first one.
        if (fm.findFragmentById(R.id.frameContainer) != null)
            ft.addToBackStack(fragment.toString());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    public void onNavigation(int id, String name) {
        // -10 means "back to the category pager"
        if (id != -10 ) {
            // Any other id is a category id; it is stored in JokesList's static fields before the
            // single JokesList instance is shown, so that fragment reads it in onViewCreated.
            JokesList.setData(id, name);
            loadFragment(jokesListFragment);
        } else {
            loadFragment(viewPagerFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (db != null)
            db.close();
    }

    private List<Category> getCategories() {
        // db stays null until the UI-thread step in prepareDB has assigned it.
        if (db != null)
            return db.getCategories();
        return null;
    }
}

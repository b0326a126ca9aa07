/*
 * Robolectric tests that drive MainActivity the way a user would and check the screens, the
 * clipboard, the share intent and the stored favourite marks. The launch() helper builds the
 * activity, and waitFor() pumps the main looper until the app's worker threads have posted
 * results. The texts() helper lays out a RecyclerView so that each row has a view holder, then
 * reads one TextView per row. The database() helper opens a second Database on the same file, so
 * it must run only after a launch has copied that file.
 */
package net.taldario.funnyjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import net.taldario.funnyjokes.model.Joke;
import net.taldario.funnyjokes.utils.CopyDB;
import net.taldario.funnyjokes.utils.Database;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The three jokes of category 2, in id order with none marked as favourite; tests index into
     * this list and compare whole screens against it.
     */
    private static final List<String> FOOD = Arrays.asList(
            "The toaster quit its job because it was always getting burnt out.",
            "I told the soup a secret, and now the whole kitchen knows it is in hot water.",
            "The lettuce won the race because it was a head start.");

    /** Starts the app as a phone would and waits for the category grid. */
    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four category rows means the worker has loaded the categories and the grid is ready for
        // taps.
        waitFor(() -> texts(activity, R.id.categories, R.id.tv_category_count).size() == 4);
        return activity;
    }

    /** Runs the main looper until the app's worker threads have posted what is asked for. */
    private static void waitFor(BooleanSupplier done) {
        // A ten-second limit turns a result that never arrives into a failed assertion instead of
        // a hung test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the tasks that worker threads have posted, then sleeps briefly so those threads
            // can post more.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static View row(MainActivity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        // This holder is null for a row that has not been laid out, so callers rely on an earlier
        // texts() call having laid out the list.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the given view in each row of a list on screen; empty when the list is not. */
    private static List<String> texts(MainActivity activity, int list, int text) {
        List<String> texts = new ArrayList<>();
        RecyclerView recyclerView = activity.findViewById(list);
        // A missing or detached list gives an empty result, so a waitFor() condition keeps waiting
        // instead of throwing.
        if (recyclerView == null || !recyclerView.isAttachedToWindow())
            return texts;
        // A fixed 1000 by 10000 layout is tall enough for the few rows these tests use, so every
        // adapter position gets a view holder.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 10000);
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++)
            texts.add(((TextView) row(activity, list, i).findViewById(text)).getText().toString());
        return texts;
    }

    private static List<String> jokes(MainActivity activity) {
        return texts(activity, R.id.quotes, R.id.tv_quote);
    }

    private static int drawable(ImageView view) {
        // Robolectric records which resource created a drawable, so icons can be compared by their
        // resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Taps the category "Food" in the grid and waits for its jokes. */
    private MainActivity openFood() {
        MainActivity activity = launch();
        // Position 1 is Food in the grid order Animals, Food, Work, School.
        row(activity, R.id.categories, 1).performClick();
        waitFor(() -> jokes(activity).size() == 3);
        return activity;
    }

    private static Database database() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.open();
        return db;
    }

    @Test
    public void launchCopiesTheDatabaseAndShowsTheCategories() {
        MainActivity activity = launch();

        // The "copied" flag in the "quotes" preferences records that the bundled database has been
        // copied.
        assertTrue(activity.getSharedPreferences("quotes", Context.MODE_PRIVATE)
                .getBoolean("copied", false));
        assertEquals(Arrays.asList("Animals", "Food", "Work", "School"),
                texts(activity, R.id.categories, R.id.tv_category_count));

        // Back on the first screen closes the app.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void iconSwitchesBetweenGridAndSearch() {
        MainActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        ImageView icon = activity.findViewById(R.id.search);

        // The first tap moves the pager to the search page and swaps the icon to the grid; the
        // second tap reverses both.
        icon.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.ic_grid, drawable(icon));

        icon.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.ic_search, drawable(icon));
    }

    @Test
    public void categoryOpensItsJokesUnderItsName() {
        MainActivity activity = openFood();

        assertEquals("Food", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(FOOD, jokes(activity));
    }

    @Test
    public void backReturnsToThePager() {
        MainActivity activity = openFood();

        activity.findViewById(R.id.iv_back).performClick();
        // The pager's return shows that the jokes screen has been replaced.
        waitFor(() -> activity.findViewById(R.id.viewPager) != null);

        assertNull(activity.findViewById(R.id.quotes));
        assertEquals(4, texts(activity, R.id.categories, R.id.tv_category_count).size());
    }

    @Test
    public void copyPutsTheJokeOnTheClipboard() {
        MainActivity activity = openFood();

        // Row 1 holds FOOD.get(1), since the rows are in id order.
        row(activity, R.id.quotes, 1).findViewById(R.id.iv_copy).performClick();

        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(FOOD.get(1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Quote has been copied.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheJokeAsText() {
        MainActivity activity = openFood();

        row(activity, R.id.quotes, 2).findViewById(R.id.iv_share).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals(FOOD.get(2), intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouriteMovesTheJokeToTheTopAndIsStored() {
        MainActivity activity = openFood();

        // Jokes are sorted by favourite mark descending, so marking the last joke should bring it
        // to the top once the worker reloads the list.
        row(activity, R.id.quotes, 2).findViewById(R.id.iv_favorite).performClick();
        waitFor(() -> jokes(activity).get(0).equals(FOOD.get(2)));

        assertEquals("Moved to Top.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite,
                drawable(row(activity, R.id.quotes, 0).findViewById(R.id.iv_favorite)));
        // The mark must also reach the database file, not only the screen.
        assertTrue(database().getJokes(2).get(0).getFavorite());

        // Unmarking sets the mark back to 0, so the list returns to plain id order, which equals
        // FOOD.
        row(activity, R.id.quotes, 0).findViewById(R.id.iv_favorite).performClick();
        waitFor(() -> jokes(activity).equals(FOOD));

        assertEquals(R.drawable.ic_not_favorite,
                drawable(row(activity, R.id.quotes, 2).findViewById(R.id.iv_favorite)));
        for (Joke joke : database().getJokes(2))
            assertFalse(joke.getFavorite());
    }

    @Test
    public void searchListsMatchingJokesOfAllCategories() {
        MainActivity activity = launch();
        activity.findViewById(R.id.search).performClick();
        EditText search = activity.findViewById(R.id.searchText);

        search.setText("because");
        // The search spans every category in id order: two Food jokes and one from another
        // category.
        assertEquals(Arrays.asList(FOOD.get(0), FOOD.get(2),
                "The pencil failed the exam because it could not see the point."),
                texts(activity, R.id.quotesList, R.id.tv_quote));
        // Search rows hide the favourite button.
        assertEquals(View.GONE, row(activity, R.id.quotesList, 0).findViewById(R.id.iv_favorite)
                .getVisibility());

        // Empty text makes searchJokes return null, and the list then shows no rows.
        search.setText("");
        assertTrue(texts(activity, R.id.quotesList, R.id.tv_quote).isEmpty());
    }

    @Test
    public void favouriteMarksLastAndTheLatestComesFirst() {
        launch();
        Database db = database();
        // Each mark is the current maximum plus one; for example, if no joke is marked, joke 4
        // gets 1 and joke 6 gets 2, so 6 sorts before 4.
        db.favorite(4);
        db.favorite(6);
        db.close();

        // A new launch must not copy the database over the marks again.
        launch();
        // A Database may be opened again after close().
        db.open();
        List<Joke> food = db.getJokes(2);
        assertEquals(Arrays.asList(6, 4, 5), Arrays.asList(food.get(0).getId(),
                food.get(1).getId(), food.get(2).getId()));

        // With its mark back at 0, joke 6 sorts by id after the unmarked joke 5, giving 4, 5, 6.
        db.removeFavorite(6);
        assertEquals(4, db.getJokes(2).get(0).getId());
        assertEquals(6, db.getJokes(2).get(2).getId());
    }

    @Test(expected = IllegalStateException.class)
    public void failedCopyThrows() {
        Context context = RuntimeEnvironment.getApplication();
        // A folder where the database file belongs makes the copy fail.
        context.getDatabasePath("jokes.db").mkdirs();
        CopyDB.copy(context);
    }
}

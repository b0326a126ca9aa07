/*
 * Shows the jokes of one category. MainActivity calls the static setData with the category's id
 * and name before loading this fragment; onViewCreated then sets the title and loads that
 * category's jokes on a worker thread. Copy and share act on the row at once, while favourite and
 * remove-favourite change the joke in Database on a worker thread and then reload the whole
 * category into the list on the UI thread. The back icon sends id -10 through the Navigate
 * callback, which MainActivity maps to the category pager.
 */
package net.taldario.funnyjokes.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.taldario.funnyjokes.R;
import net.taldario.funnyjokes.adapter.JokesAdapter;
import net.taldario.funnyjokes.interfaces.Navigate;
import net.taldario.funnyjokes.interfaces.QuotesRecyclerViewClick;
import net.taldario.funnyjokes.model.Joke;
import net.taldario.funnyjokes.utils.Database;

public class JokesList extends Fragment implements QuotesRecyclerViewClick {

    private List<Joke> quotesList;
    private JokesAdapter quotesAdapter;
    /**
     * Because this is static, every instance shows the category last passed to setData; the worker
     * threads read it when they query, not when they start.
     */
    private static int id;
    private static String categoryName;
    /**
     * A new Database is made each time the view is created, and it is also the lock object for
     * favourite changes.
     */
    private Database db;
    public static Navigate navigate;

    public static void setData(int category, String name) {
        categoryName = name;
        id = category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jokes_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View back = view.findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -10 is the value onNavigation treats as a return to the pager; the empty name is
                // not used on that branch.
                navigate.onNavigation(-10, "");
            }
        });

        // A fresh list is made on every view creation, so when this fragment is shown again from
        // the back stack the rows are loaded anew instead of added to the old ones.
        quotesList = new ArrayList<>();
        TextView title = view.findViewById(R.id.title);
        title.setText(categoryName);


        RecyclerView recyclerView = view.findViewById(R.id.quotes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        quotesAdapter = new JokesAdapter(quotesList, getContext(),false, this);
        recyclerView.setAdapter(quotesAdapter);

        // The jokes are read on a worker thread, and the list is filled and notified through the
        // view on the UI thread, so a load that ends after the view is gone is dropped. The
        // FAVORITE and REMOVE_FAVORITE handlers reuse this db.
        db = new Database(getContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike the favourite handlers, this load does not take the db lock.
                db.open();
                final List<Joke> jokes = db.getJokes(id);
                db.close();
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        quotesList.addAll(jokes);
                        quotesAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(int position, QuoteAction action) {
        switch (action) {
            case COPY:
                setClipboard(getContext(), quotesList.get(position).getJokeBody());
                break;
            case FAVORITE:
                // The row is read on the UI thread, before the thread starts. Then the whole
                // category is reloaded, so the order comes from getJokes again rather than from an
                // edit to one row. Taps one after another use db in turn.
                final int favoriteId = quotesList.get(position).getId();
                // getView is read here on the UI thread; the worker posts its result through this
                // view.
                final View favoriteView = getView();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final List<Joke> jokes;
                        // The lock covers only the database work; the list update is posted after
                        // it is released.
                        synchronized (db) {
                            db.open();
                            db.favorite(favoriteId);
                            jokes = db.getJokes(id);
                            db.close();
                        }
                        favoriteView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The list is emptied and refilled in place because the adapter
                                // holds this object; the new order is whatever getJokes returns.
                                quotesList.clear();
                                quotesList.addAll(jokes);
                                // getContext is read when this runs on the UI thread, after the
                                // list is refilled and before the adapter is told.
                                Toast.makeText(getContext(), "Moved to Top.", Toast.LENGTH_SHORT).show();
                                quotesAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
                break;
            case SHARE:
                // Shares the joke body as plain text with ACTION_SEND, started directly without a
                // chooser.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, quotesList.get(position).getJokeBody());
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;
            case REMOVE_FAVORITE:
                // Same order as FAVORITE: the id is read on the UI thread, then the whole category
                // is reloaded.
                final int removeId = quotesList.get(position).getId();
                final View removeView = getView();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final List<Joke> jokes;
                        synchronized (db) {
                            db.open();
                            // Same steps as FAVORITE but with removeFavorite, and no toast once
                            // the list is reloaded.
                            db.removeFavorite(removeId);
                            jokes = db.getJokes(id);
                            db.close();
                        }
                        removeView.post(new Runnable() {
                            @Override
                            public void run() {
                                quotesList.clear();
                                quotesList.addAll(jokes);
                                quotesAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    private void setClipboard(Context context, String text) {
        // getSystemService can return null, which gives the failure toast instead of a clip.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Quote has been copied.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Quote couldn't be copied.", Toast.LENGTH_SHORT).show();
        }
    }
}

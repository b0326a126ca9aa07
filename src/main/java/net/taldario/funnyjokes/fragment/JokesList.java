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

/**
 * Jokes of one category. MainActivity reuses a single instance and picks the category with the
 * static setData before loading it.
 */
public class JokesList extends Fragment implements QuotesRecyclerViewClick {

    private List<Joke> quotesList;
    private JokesAdapter quotesAdapter;
    /**
     * Static so setData works without an instance; the value stays until the next setData call.
     */
    private static int id;
    private static String categoryName;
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View back = view.findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -10 tells MainActivity to go back to the category pager.
                navigate.onNavigation(-10, "");
            }
        });

        // A fresh list on every view creation makes the reused fragment start empty, then fill
        // from the load below.
        quotesList = new ArrayList<>();
        TextView title = view.findViewById(R.id.title);
        title.setText(categoryName);


        RecyclerView recyclerView = view.findViewById(R.id.quotes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        quotesAdapter = new JokesAdapter(quotesList, getContext(),false, this);
        recyclerView.setAdapter(quotesAdapter);

        // The list is filled on a worker thread, and only the notify is posted to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The FAVORITE and REMOVE_FAVORITE handlers reuse this db, so they depend on this
                // load having assigned it.
                db = new Database(getContext());
                db.open();
                quotesList.addAll(db.getJokes(id));
                db.close();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        quotesAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(int position, QuoteAction quote) {
        switch (quote) {
            case COPY:
                setClipboard(getContext(), quotesList.get(position).getJokeBody());
                break;
            case FAVORITE:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        db.open();
                        // The row is read before the clear. Then the whole category is reloaded,
                        // so the order comes from getJokes again rather than from an edit to one
                        // row.
                        db.favorite(quotesList.get(position).getId());
                        quotesList.clear();
                        quotesList.addAll(db.getJokes(id));
                        db.close();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "Moved to Top.", Toast.LENGTH_SHORT).show();
                                quotesAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
                break;
            case SHARE:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, quotesList.get(position).getJokeBody());
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;
            case REMOVE_FAVORITE:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        db.open();
                        // Same order as FAVORITE: the id is read before the clear, then the whole
                        // category is reloaded.
                        db.removeFavorite(quotesList.get(position).getId());
                        quotesList.clear();
                        quotesList.addAll(db.getJokes(id));
                        db.close();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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

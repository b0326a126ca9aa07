/*
 * Provides the search page: each change to the search text clears the results, opens the Database,
 * adds searchJokes for the whole current text, closes it and refreshes the list, all on the UI
 * thread. Results use JokesAdapter in search mode, so only copy and share arrive at onClick.
 * onClick either puts the joke body on the clipboard with a toast or starts an ACTION_SEND text
 * intent.
 */
package net.taldario.funnyjokes.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import net.taldario.funnyjokes.interfaces.QuotesRecyclerViewClick;
import net.taldario.funnyjokes.model.Joke;
import net.taldario.funnyjokes.utils.Database;

public class JokeSearch extends Fragment implements QuotesRecyclerViewClick {

    RecyclerView recyclerView;
    EditText search;
    Database db;
    List<Joke> quotesList;
    JokesAdapter jokesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_joke_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        quotesList = new ArrayList<>();

        // The Database is built from the application context and is opened and closed around each
        // search rather than held open.
        db = new Database(getContext().getApplicationContext());

        search = view.findViewById(R.id.searchText);
        recyclerView = view.findViewById(R.id.quotesList);

        // true selects search mode: the favourite button is hidden, so only COPY and SHARE are
        // sent from these rows.
        jokesAdapter = new JokesAdapter(quotesList, getContext(), true, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(jokesAdapter);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is cleared first, so a null result leaves no rows; the adapter holds
                // this same list, which is why it is emptied and refilled instead of replaced.
                quotesList.clear();
                db.open();
                // The query runs on every change: typing "cat" searches "c", then "ca", then
                // "cat".
                List<Joke> jokes = db.searchJokes(s.toString());
                if (jokes != null)
                    quotesList.addAll(jokes);
                db.close();
                jokesAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public void onClick(int position, QuoteAction action) {
        switch (action) {
            case COPY:
                setClipboard(getContext(), quotesList.get(position).getJokeBody());
                break;
            case SHARE:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, quotesList.get(position).getJokeBody());
                // The intent is started directly, with no chooser wrapper.
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;
            default:
                break;
        }
    }

    private void setClipboard(Context context, String text) {
        // getSystemService can return null; that case shows the failure toast instead of copying.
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

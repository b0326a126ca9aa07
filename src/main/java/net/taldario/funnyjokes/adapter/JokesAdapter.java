/*
 * Shows Joke bodies in jokes_item rows with copy, share and favourite buttons; each tap is passed
 * to the owning fragment as the row's position plus a QuoteAction through QuotesRecyclerViewClick,
 * and the owner does the work. The adapter never changes a joke itself: the favourite icon follows
 * getFavorite only when a row is bound, so it updates after the owner reloads the list and
 * notifies. In search mode the favourite button is hidden. The icon tint is chosen at random from
 * six colours on every bind.
 */
package net.taldario.funnyjokes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Random;

import net.taldario.funnyjokes.R;
import net.taldario.funnyjokes.interfaces.QuotesRecyclerViewClick;
import net.taldario.funnyjokes.model.Joke;

public class JokesAdapter extends RecyclerView.Adapter<JokesAdapter.QuoteVH> {

    private List<Joke> quoteList;
    private Context context;
    QuotesRecyclerViewClick quotesRecyclerViewClick;
    /**
     * True for search results, false for a category list; it is fixed for the adapter's lifetime.
     */
    private boolean isSearch;
    private int[] colorsText = new int[] {
            R.color.colorOneText,
            R.color.colorTwoText,
            R.color.colorThreeText,
            R.color.colorFourText,
            R.color.colorFiveText,
            R.color.colorSixText
    };

    public JokesAdapter(List<Joke> quoteList, Context context,boolean isSearch,
                        QuotesRecyclerViewClick quotesRecyclerViewClick) {
        // The list is held by reference; owners fill, clear and refill that same object and then
        // notify.
        this.quoteList = quoteList;
        this.context = context;
        this.isSearch = isSearch;
        this.quotesRecyclerViewClick = quotesRecyclerViewClick;
    }

    @NonNull
    @Override
    public QuoteVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jokes_item, parent, false);
        return new QuoteVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteVH holder, int position) {
        holder.bindView(position);

    }

    @Override
    public int getItemCount() {
        return quoteList.size();
    }

    class QuoteVH extends RecyclerView.ViewHolder {

        private ImageView quoteImage;
        private TextView quote;
        private ImageView copy;
        private ImageView share;
        private ImageView favorite;

        public QuoteVH(@NonNull View itemView) {
            super(itemView);
            quoteImage = itemView.findViewById(R.id.quote);
            quote = itemView.findViewById(R.id.tv_quote);
            copy = itemView.findViewById(R.id.iv_copy);
            share = itemView.findViewById(R.id.iv_share);
            favorite = itemView.findViewById(R.id.iv_favorite);

            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quotesRecyclerViewClick.onClick(getAdapterPosition(), QuotesRecyclerViewClick.QuoteAction.COPY);
                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quotesRecyclerViewClick.onClick(getAdapterPosition(), QuotesRecyclerViewClick.QuoteAction.SHARE);
                }
            });

            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action follows the joke's current flag: a row whose getFavorite is true
                    // sends REMOVE_FAVORITE, and any other row sends FAVORITE.
                    if (quoteList.get(getAdapterPosition()).getFavorite())
                        quotesRecyclerViewClick.onClick(getAdapterPosition(), QuotesRecyclerViewClick.QuoteAction.REMOVE_FAVORITE);
                    else
                        quotesRecyclerViewClick.onClick(getAdapterPosition(),QuotesRecyclerViewClick.QuoteAction.FAVORITE);
                }
            });
        }

        public void bindView(final int position) {
            // nextInt(6) returns 0 to 5, a valid index into colorsText.
            int i = new Random().nextInt(colorsText.length);
            quoteImage.setColorFilter(ContextCompat.getColor(context, colorsText[i]));
            quote.setText(quoteList.get(position).getJokeBody());

            // Because isSearch never changes for an adapter, every row it binds in search mode has
            // the button hidden.
            if (isSearch) {
                favorite.setVisibility(View.GONE);
            }

            // The icon is set even when the button is hidden, so at bind time it matches the bound
            // joke's flag.
            if (quoteList.get(position).getFavorite()) {
                favorite.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite));
            } else {
                favorite.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_not_favorite));
            }
        }
    }
}

package net.taldario.funnyjokes.interfaces;

/**
 * A tap on one of a joke row's buttons, by adapter position and the button's action.
 */
public interface QuotesRecyclerViewClick {

    enum QuoteAction {
        COPY,
        SHARE,
        FAVORITE,
        REMOVE_FAVORITE
    }

    void onClick(int position, QuoteAction action);
}

package net.taldario.funnyjokes.interfaces;

/**
 * A tap on a list row, by adapter position.
 */
public interface RecyclerViewClick {

    void onClick(int position);
}

package net.taldario.funnyjokes.interfaces;

/**
 * Moves between screens: a category's jokes by its id and name, or back to the category pager
 * with id -10.
 */
public interface Navigate {

    void onNavigation(int id, String name);
}

/*
 * Holds a category's id and name, set once by the constructor and read back through two getters.
 */
package net.taldario.funnyjokes.model;

/**
 * A row of the categories table.
 */
public class Category {

    private int id;
    private String name;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

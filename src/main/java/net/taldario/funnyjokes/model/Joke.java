package net.taldario.funnyjokes.model;

/**
 * A row of the jokes table, with its favourite mark.
 */
public class Joke {

    private int id;
    private String jokeBody;
    private boolean favorite;

    public Joke(int id, String jokeBody, boolean favorite) {
        this.id = id;
        this.jokeBody = jokeBody;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getJokeBody() {
        return jokeBody;
    }

    public boolean getFavorite() {
        return favorite;
    }
}

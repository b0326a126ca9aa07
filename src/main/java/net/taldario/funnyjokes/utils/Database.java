package net.taldario.funnyjokes.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.taldario.funnyjokes.model.Category;
import net.taldario.funnyjokes.model.Joke;

/**
 * Reads and writes the jokes database that CopyDB copied. It may be opened again after close().
 * A joke's favourite mark is 0, or a number that grows with each mark, so the latest favourite
 * comes first.
 */
public class Database {

    private Context context;
    private SQLiteDatabase db;

    public Database(Context context) {
        this.context = context;
    }

    public void open() {
        db = SQLiteDatabase.openDatabase(context.getDatabasePath(CopyDB.NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    public void close() {
        if (db != null)
            db.close();
    }

    public List<Category> getCategories() {
        List<Category> categories = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT id, name FROM categories ORDER BY id", null)) {
            while (cursor.moveToNext())
                categories.add(new Category(cursor.getInt(0), cursor.getString(1)));
        }
        return categories;
    }

    public List<Joke> getJokes(int categoryId) {
        return getJokes("category = ? ORDER BY favorite DESC, id", String.valueOf(categoryId));
    }

    /**
     * Jokes of every category whose text contains the given text, ignoring case; null for empty
     * text.
     */
    public List<Joke> searchJokes(String text) {
        if (text.isEmpty())
            return null;
        return getJokes("instr(lower(text), lower(?)) > 0 ORDER BY id", text);
    }

    public void favorite(int jokeId) {
        db.execSQL("UPDATE jokes SET favorite = (SELECT MAX(favorite) FROM jokes) + 1 WHERE id = ?",
                new Object[] {jokeId});
    }

    public void removeFavorite(int jokeId) {
        db.execSQL("UPDATE jokes SET favorite = 0 WHERE id = ?", new Object[] {jokeId});
    }

    private List<Joke> getJokes(String condition, String value) {
        List<Joke> jokes = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT id, text, favorite FROM jokes WHERE " + condition,
                new String[] {value})) {
            while (cursor.moveToNext())
                jokes.add(new Joke(cursor.getInt(0), cursor.getString(1), cursor.getInt(2) > 0));
        }
        return jokes;
    }
}

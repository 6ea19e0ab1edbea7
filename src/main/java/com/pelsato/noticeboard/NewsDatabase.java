/*
 * SQLite store for notices, kept in three tables of the same shape: notice, saved_news and
 * web_news. insertNews writes one Notice at a time, either directly through saveNews or in bulk on
 * a background AsyncTask, and queryNews reads a whole table back into Notice objects. The postID
 * column is unique with REPLACE on conflict, so saving a notice whose post id already exists
 * overwrites the old row instead of failing. Raising the version passed to the helper wipes and
 * recreates all tables.
 */
package com.pelsato.noticeboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.util.Log;

import com.pelsato.noticeboard.model.Notice;

import java.util.ArrayList;
import java.util.List;

public class NewsDatabase extends SQLiteOpenHelper {
    /**
     * AsyncTask can run only once, so saveNewsInBackground makes a new task for each bulk save and
     * start sets its inputs just before executing.
     */
    private static class InsertTask extends AsyncTask<Void, Void, Void> {
        private final NewsDatabase database;
        private List<Notice> items;
        private String tableName;

        InsertTask(NewsDatabase database){
            this.database = database;
        }

        @Override
        protected Void doInBackground(Void[] params) {
            // A null list is ignored. Each item is inserted separately, so a failed insert loses
            // only that row, and the per-row results are dropped.
            if (items == null) return null;

            for (Notice item: items){
                insertNews(database, tableName, item);
            }
            return null;
        }

        void start(String tableName, List<Notice> items){
            this.items = items;
            this.tableName = tableName;

            execute();
        }
    }

    private static boolean insertNews(NewsDatabase database, String tableName, Notice notice) {
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("postID", notice.getPostId());
        contentValues.put("title", notice.getTitle());
        contentValues.put("thumbnail", notice.getThumbnail());
        contentValues.put("link", notice.getLink());
        contentValues.put("description", notice.getDescription());
        contentValues.put("important", notice.isImportant());
        contentValues.put("category", notice.getCategory());
        contentValues.put("date", notice.getDate());
        // insert returns -1 on failure, which becomes false; a duplicate postID replaces the old
        // row rather than failing.
        boolean result = db.insert(tableName, null, contentValues) != -1;
        contentValues.clear();
        return result;
    }

    private void createTables(SQLiteDatabase db, String... tables) {
        for (String tableName: tables) {
            // The table name is joined into the SQL text rather than bound, because SQLite cannot
            // bind identifiers.
            String sql = "CREATE TABLE " + tableName +"( id INTEGER PRIMARY KEY AUTOINCREMENT,postID INTEGER UNIQUE ON CONFLICT REPLACE,title TEXT,thumbnail TEXT,link TEXT,description TEXT,important   BOOLEAN,category     TEXT,date       TEXT)";
            db.execSQL(sql);
        }
    }

    private void dropTables(SQLiteDatabase db, String... tables) {
        for (String tableName: tables){
            db.execSQL("DROP TABLE IF EXISTS "+ tableName);
        }
    }

    private List<Notice> queryNews(String tableName) {
        ArrayList<Notice> news = null;
        Cursor cursor;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM " + tableName,null);

            // An empty table yields null rather than an empty list, the same as a query error, so
            // callers cannot tell the two apart.
            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            }

            news = new ArrayList<>();
            while(cursor.moveToNext()) {
                Notice notice = new Notice();
                notice.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                notice.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                notice.setLink(cursor.getString(cursor.getColumnIndexOrThrow("link")));
                notice.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                notice.setPostId(cursor.getInt(cursor.getColumnIndexOrThrow("postID")));
                notice.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")));
                // ContentValues stores the boolean as an integer, so any positive value reads back
                // as important.
                notice.setImportant(cursor.getInt(cursor.getColumnIndexOrThrow("important")) > 0);
                notice.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("category")));

                news.add(notice);
            }
            cursor.close();
        }catch (Exception e) {
            Log.e("NewsDB", "getNews: ", e);
            return null;
        }
        return news;
    }

    public List<Notice> getSavedNews(){
        return queryNews("saved_news");
    }

    public void deleteNews(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is matched against postID, not the row id, and passed as a bound argument.
        db.execSQL("DELETE FROM saved_news WHERE postID=?", new String[]{String.valueOf(id)});
    }

    public boolean saveNews(Notice notice) {
        return insertNews(this, "saved_news", notice);
    }

    public void saveNewsInBackground(String tableName, List<Notice> news){
        InsertTask task = new InsertTask(this);
        task.start(tableName, news);
    }

    public List<Notice> getNews(String tableName) {
        return  queryNews(tableName);
    }

    public NewsDatabase(Context context) {
        super(context, "news_db", null, 22);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db, "notice", "saved_news", "web_news");
    }

    // cached data is thrown away and the tables rebuilt on every schema change
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db, "notice", "saved_news", "web_news");
        createTables(db, "notice", "saved_news", "web_news");
    }
}

package app.article.grid;

import java.util.List;

/** Articles in rows (one row a page); a row may be empty. */
public class ArticleGrid {
    public final List<List<Article>> rows;

    public ArticleGrid(List<List<Article>> rows) {
        this.rows = rows;
    }

    public int getLastRow() {
        return rows.size() - 1;
    }

    public int getLastColumn(int row) {
        return rows.get(row).size() - 1;
    }

    public Article get(int row, int column) {
        return rows.get(row).get(column);
    }
}

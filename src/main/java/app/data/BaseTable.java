package app.data;

/** Base of the helpers that write one table of the app's database through static methods. */
public abstract class BaseTable extends BaseDao {
}

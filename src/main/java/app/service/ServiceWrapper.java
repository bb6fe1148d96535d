/*
 * Holds the AppDataSource it is given as a BaseDao subclass that adds no behavior of its own.
 */
package app.service;

import app.core.AppDataSource;
import app.data.BaseDao;

public final class ServiceWrapper extends BaseDao {

	public final AppDataSource databaseHelper;

	public ServiceWrapper(AppDataSource service) {
		databaseHelper = service;
	}
}

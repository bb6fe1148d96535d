/*
 * Turns every reachability event into a debounced status reload: accept ignores the event's
 * contents and calls HotspotManager.scheduleReload.
 */
package app.mirovik;

import java.util.List;

import app.core.ServiceReachability;

public final class MirovikReloadListener implements ServiceReachability.ReachabilityListener {

	public final HotspotManager manager;

	public MirovikReloadListener(HotspotManager manager) {
		this.manager = manager;
	}

	@Override
	public final void accept(Object event) {
		final HotspotManager manager = this.manager;
		List list = (List) event;
		manager.scheduleReload();
	}
}

// Stand-in for the runtime (not the original): asks the application's home-screen widgets to redraw.
package fr.pcsoft.wdjava.api;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

import fr.pcsoft.wdjava.core.application.WDAppManager;

public final class WDAPIWidget {

	private WDAPIWidget() {
	}

	public static void widgetAffiche() {
		Context c = WDAppManager.getContexte();
		AppWidgetManager m = AppWidgetManager.getInstance(c);
		for (AppWidgetProviderInfo i : m.getInstalledProviders()) {
			if (i.provider.getPackageName().equals(c.getPackageName())) {
				c.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(i.provider)
						.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, m.getAppWidgetIds(i.provider)));
			}
		}
	}
}

/*
 * Makes each home-screen widget a launcher for the game. One RemoteViews is built from the widget
 * layout, its button is given a PendingIntent that starts MainActivity as a launcher entry, and
 * the same views are applied to every widget id the update passes in.
 */
package com.melbenor.starwarsfree;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Any exception is logged, leaving the widgets as they were.
		try
		{
			updateAppWidget(context, appWidgetManager, appWidgetIds);
		}
		catch (Exception e)
		{
			Log.e("Widget", "update failed", e);
		}
	}

	static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClass(context, MainActivity.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// No animation is used when the activity opens from the widget.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		views.setOnClickPendingIntent(R.id.widgetBtn, pending);
			
		// Every id gets the same views; an empty array updates nothing.
		final int N = appWidgetIds.length;

		for (int i=0; i<N; i++) {
			int appWidgetId = appWidgetIds[i];
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}

/*
 * Creates a photo list factory for each widget's collection view. It first caches the application
 * context for the shared-preference bridge, then reads the widget id from the extra set by the
 * photo widget, using 0 when the extra is missing.
 */
package com.bratetia.x3widget.function.photo;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.bratetia.x3widget.PFSharedPrefBridge;

public class PhotoWidgetService  extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        PFSharedPrefBridge.setCachedContext(getApplicationContext());
        int appWidgetId = intent.getIntExtra("WidgetId", 0);
        return new PhotoRemoteViewsFactory(getApplicationContext(), appWidgetId);
    }
}

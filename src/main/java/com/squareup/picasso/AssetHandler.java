package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import okio.Okio;
import okio.Source;

class AssetHandler extends RequestHandler {
    private static final int PREFIX_LENGTH = "file:///android_asset/".length();

    private final Context context;
    private final Object lock = new Object();
    private AssetManager assetManager;

    AssetHandler(Context context) {
        this.context = context;
    }

    static String getFilePath(Request request) {
        return request.uri.toString().substring(PREFIX_LENGTH);
    }

    @Override public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        return ("file".equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0)));
    }

    @Override public Result load(Request request, int networkPolicy) throws IOException {
        // The AssetManager is fetched on the first load and then kept; the lock stops concurrent
        // first loads from each fetching it.
        if (assetManager == null) {
            synchronized (lock) {
                if (assetManager == null) {
                    assetManager = context.getAssets();
                }
            }
        }
        Source source = Okio.source(assetManager.open(getFilePath(request)));
        return new Result(source, Picasso.LoadedFrom.DISK);
    }
}

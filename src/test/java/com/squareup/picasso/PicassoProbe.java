package com.squareup.picasso;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Test helper: installs a Picasso whose loads wait, so that the address each ImageView was asked to
 * show can be read from Picasso's own bookkeeping.
 */
public final class PicassoProbe {

    public static void install(Context context) {
        Picasso.singleton = null;
        Picasso.setSingletonInstance(new Picasso.Builder(context).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                return true;
            }

            @Override
            public Result load(Request request, int networkPolicy) throws IOException {
                try {
                    Thread.sleep(30_000);
                } catch (InterruptedException ignored) {
                }
                throw new IOException("held by the test");
            }
        }).build());
    }

    /** The address Picasso was asked to load into the view, once its size is known; else null. */
    public static String uriOf(ImageView view) {
        view.getViewTreeObserver().dispatchOnPreDraw();
        Action action = Picasso.get().targetToAction.get(view);
        return action == null ? null : action.getRequest().uri.toString();
    }

    public static String uriOf(View root, int id) {
        return uriOf((ImageView) root.findViewById(id));
    }
}

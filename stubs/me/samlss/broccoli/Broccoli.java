// Stand-in for the samlss Broccoli library (not served by any registry): placeholders over views while
// their data loads. show() covers each added view's content with a grey foreground;
// clearAllPlaceholders() gives each view back its own foreground. The views' own text, colours and
// images are left alone, so data set while the placeholders are up shows once they are cleared.
package me.samlss.broccoli;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Broccoli {
    private static final int PLACEHOLDER_COLOR = Color.parseColor("#DDDDDD");

    private static class Placeholder {
        final View view;
        boolean shown;
        Drawable foreground;

        Placeholder(View view) {
            this.view = view;
        }
    }

    private final List<Placeholder> placeholders = new ArrayList<>();

    public void addPlaceholders(Activity activity, int... viewIds) {
        for (int id : viewIds) {
            View view = activity.findViewById(id);
            if (view != null) {
                placeholders.add(new Placeholder(view));
            }
        }
    }

    public void show() {
        for (Placeholder p : placeholders) {
            if (!p.shown) {
                p.shown = true;
                p.foreground = p.view.getForeground();
                p.view.setForeground(new ColorDrawable(PLACEHOLDER_COLOR));
            }
        }
    }

    public void clearAllPlaceholders() {
        for (Placeholder p : placeholders) {
            if (p.shown) {
                p.view.setForeground(p.foreground);
            }
        }
        placeholders.clear();
    }
}

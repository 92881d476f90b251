package school;

import android.view.View;
import android.view.ViewGroup;

/** Finds views as a person sees them on a screen, by kind. */
public final class Views {

    private Views() {
    }

    /** The first view of that kind in the tree, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

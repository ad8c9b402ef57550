// Stand-in for androidx.viewbinding.ViewBinding (androidx.viewbinding:viewbinding, not served here):
// the interface every generated binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The root view of the bound layout. */
    View getRoot();
}

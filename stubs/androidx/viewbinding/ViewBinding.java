// Stand-in for androidx.viewbinding.ViewBinding (Google's Maven only, not served): the interface
// the generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

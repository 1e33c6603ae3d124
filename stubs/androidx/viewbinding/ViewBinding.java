// Stands in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), which no
// registry here serves: the interface the generated view-binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

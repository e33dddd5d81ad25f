/*
 * A support-library Fragment subclass with no members of its own.
 */
package InternetRadio.all.lib;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}

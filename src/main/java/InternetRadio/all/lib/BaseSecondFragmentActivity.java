/*
 * A BaseFragmentActivity subclass that adds nothing.
 */
package InternetRadio.all.lib;

public class BaseSecondFragmentActivity extends BaseFragmentActivity {
}

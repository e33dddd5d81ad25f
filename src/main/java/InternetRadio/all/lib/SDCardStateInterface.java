/*
 * A callback given whether the storage card is available.
 */
package InternetRadio.all.lib;

public interface SDCardStateInterface {
	void update(boolean isAvailable);
}

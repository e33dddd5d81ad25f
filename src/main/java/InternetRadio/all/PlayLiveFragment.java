package InternetRadio.all;

/**
 * The live page of the player. NewPlayActivity's pager shows only the cover page
 * (PlayImageFragment) and never adds this one, so it has no view to refresh or animate: the calls
 * the player makes on it (new program, playing, stopped) have nothing to change.
 */
public class PlayLiveFragment {
	public void playAnimation() {
	}

	public void refresh() {
	}

	public void restart() {
	}

	public void stopAnimation() {
	}
}

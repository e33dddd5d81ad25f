package InternetRadio.all;

public class PlayLiveFragment {
	public void playAnimation() {
		// TODO #8
	}
	public void refresh() {
		// TODO #8
	}
	public void restart() {
		// TODO #8
	}
	public void stopAnimation() {
		// TODO #8
	}
}

package cn.soltetro.server;

/** The server stand-in's actions for subscriptions and album details. */
class AlbumActions {
	static void register(RadioServer s) {
		// TODO #5
	}
}

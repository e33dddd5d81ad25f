package cn.soltetro.server;

/** The server stand-in's actions for chapter files and replay m3u8. */
class MediaActions {
	static void register(RadioServer s) {
		// TODO #7
	}
}

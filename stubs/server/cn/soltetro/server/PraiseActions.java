package cn.soltetro.server;

/** The server stand-in's actions for praise of radios. */
class PraiseActions {
	static void register(RadioServer s) {
		// TODO #9
	}
}

package cn.soltetro.server;

/** The server stand-in's actions for the data package order. */
class UnicomActions {
	static void register(RadioServer s) {
		// TODO #4
	}
}

package cn.soltetro.server;

/** The server stand-in's actions for radio schedules. */
class RadioActions {
	static void register(RadioServer s) {
		// TODO #8
	}
}

package cn.soltetro.server;

/** The server stand-in's actions for login, user info, custom radio upload, chat account. */
class AccountActions {
	static void register(RadioServer s) {
		// TODO #3
	}
}

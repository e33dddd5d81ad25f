package cn.soltetro.server;

/** The server stand-in's actions for followed DJs. */
class FriendActions {
	static void register(RadioServer s) {
		// TODO #6
	}
}

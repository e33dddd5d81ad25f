package cn.soltetro.server;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server stand-in's radio schedules (action getRadioProgramList: today's programs of radio rid;
 * those already begun carry the URL of their replay) and the radios' live streams (/media/live/ID:
 * ADTS frames, paced as 44.1 kHz audio, until the listener leaves).
 */
class RadioActions {
	static void register(RadioServer s) {
		// a live stream holds its connection: requests are served each on its own thread
		s.http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		s.on("getRadioProgramList", p -> {
			JSONObject r = s.find("radios", "id", p.getOrDefault("rid", ""));
			if (r == null)
				throw new RadioServer.Refusal("300001", "没有这个电台");
			JSONObject o = new JSONObject(r.toString());
			o.put("chat_room_enable", "1".equals(r.optString("chat_room_enable")) ? "open" : "close");
			Calendar c = Calendar.getInstance();
			int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
			JSONArray programs = o.getJSONArray("programs");
			for (int i = 0; i < programs.length(); i++) {
				JSONObject q = programs.getJSONObject(i);
				String[] t = q.getString("start_time").split(":");
				q.put("backDate", "0");
				if (Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]) <= now)
					q.put("playback_url", s.getBase() + "/media/replay/" + r.getString("id") + "/" + q.getString("id") + ".m3u8");
			}
			return new JSONArray().put(o);
		});
		s.http.createContext("/media/live/", ex -> {
			String path = ex.getRequestURI().getPath();
			if (s.find("radios", "id", path.substring(path.lastIndexOf('/') + 1)) == null) {
				RadioServer.send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			ex.getResponseHeaders().set("Content-Type", "audio/aac");
			ex.sendResponseHeaders(200, 0);
			try (OutputStream out = ex.getResponseBody()) {
				// AAC-LC, 44.1 kHz, stereo; 1024 samples a frame: 43 frames a second
				int len = 7 + 200;
				byte[] frame = new byte[len];
				frame[0] = (byte) 0xFF;
				frame[1] = (byte) 0xF1;
				frame[2] = (byte) (1 << 6 | 4 << 2);
				frame[3] = (byte) (2 << 6 | len >> 11);
				frame[4] = (byte) (len >> 3);
				frame[5] = (byte) ((len & 7) << 5 | 0x1F);
				frame[6] = (byte) 0xFC;
				while (true) {
					for (int i = 0; i < 43; i++)
						out.write(frame);
					out.flush();
					Thread.sleep(1000);
				}
			} catch (Exception e) {
				// the listener left
			}
		});
	}
}

package cn.soltetro.protocol;

public class doUnicomDataPackageData {
	public String server_time;
	public String subscribe;
	public String subscribe_time;
	public String unsubscribe_time;
	public void parse(org.json.JSONObject p0) {
		// TODO #4
	}
}

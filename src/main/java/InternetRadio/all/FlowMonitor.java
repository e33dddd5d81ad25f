/*
 * Shows how many bytes this app's uid has received and sent, as a total in megabytes and as the
 * two raw counts.
 */
package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Process;
import android.widget.TextView;

import cn.soltetro.utils.CommUtils;

/** The traffic this app has used */
public class FlowMonitor extends BaseSecondFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_info);
		initTitleBar();
		setTitle("流量监控");
		int uid = Process.myUid();
		// TrafficStats returns -1 when a count is unsupported; Math.max turns that into 0 so the
		// total is not lowered.
		long rx = Math.max(0, TrafficStats.getUidRxBytes(uid)), tx = Math.max(0, TrafficStats.getUidTxBytes(uid));
		((TextView) findViewById(R.id.info_name)).setText("已用流量 " + CommUtils.convertFileSizeFromDouble(rx + tx) + "M");
		((TextView) findViewById(R.id.info_text)).setText("接收 " + rx + " 字节，发送 " + tx + " 字节");
	}
}

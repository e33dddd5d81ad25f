package cn.soltetro.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The FLV pieces that come before the audio tags of a downloaded replay */
public class PlaybackEngine {
	/**
	 * The FLV header (audio only), the first previous-tag size, and a script tag onMetaData whose
	 * one entry "duration" holds durationBits: the 8 bytes of a double (seconds), right-aligned.
	 */
	public byte[] GetFlvStandardHeader(byte[] durationBits) {
		byte[] duration = new byte[8];
		System.arraycopy(durationBits, 0, duration, 8 - Math.min(8, durationBits.length), Math.min(8, durationBits.length));
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buf);
		try {
			out.writeBytes("FLV");
			out.write(new byte[] { 1, 4, 0, 0, 0, 9, 0, 0, 0, 0 });
			int size = 3 + 10 + 5 + 2 + 8 + 1 + 8 + 3;
			out.write(new byte[] { 0x12, 0, 0, (byte) size, 0, 0, 0, 0, 0, 0, 0 });
			out.writeByte(2);
			out.writeShort(10);
			out.writeBytes("onMetaData");
			out.writeByte(8);
			out.writeInt(1);
			out.writeShort(8);
			out.writeBytes("duration");
			out.writeByte(0);
			out.write(duration);
			out.write(new byte[] { 0, 0, 9 });
			out.writeInt(11 + size);
		} catch (IOException e) {
			LogUtils.PST(e);
		}
		return buf.toByteArray();
	}

	/** Two hex digits a byte: "3ff8" gives 0x3f 0xf8 */
	public byte[] hexStringToBytes(String hex) {
		if (hex.length() % 2 == 1)
			hex = "0" + hex;
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		return b;
	}
}

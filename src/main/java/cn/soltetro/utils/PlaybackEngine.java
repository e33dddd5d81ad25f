package cn.soltetro.utils;

public class PlaybackEngine {
	public byte[] GetFlvStandardHeader(byte[] p0) {
		// TODO #7
		return null;
	}
	public byte[] hexStringToBytes(String p0) {
		// TODO #7
		return null;
	}
}

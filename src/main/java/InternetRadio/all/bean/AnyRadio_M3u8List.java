package InternetRadio.all.bean;

/** One segment of an m3u8 list: its address and its duration in seconds */
public class AnyRadio_M3u8List {
	public String M3u8FileID = "";
	public double timeStamp;
}

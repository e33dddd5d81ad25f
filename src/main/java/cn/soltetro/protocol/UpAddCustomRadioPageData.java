package cn.soltetro.protocol;

public class UpAddCustomRadioPageData {
	public String cri;
	/** A custom radio's id that the server drops from the user's, or null */
	public String crd;
}

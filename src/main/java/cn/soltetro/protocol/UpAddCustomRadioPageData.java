package cn.soltetro.protocol;

public class UpAddCustomRadioPageData {
	public String cri;
}

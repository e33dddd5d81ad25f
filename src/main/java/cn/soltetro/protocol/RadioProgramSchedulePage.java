package cn.soltetro.protocol;

import java.util.ArrayList;

public class RadioProgramSchedulePage {
	public ArrayList<RadioDetailsPageData> mData;
	public ProgramData getCurProgram() {
		// TODO #8
		return null;
	}
	public ArrayList<ProgramData> getProgramList() {
		// TODO #8
		return null;
	}
	public RadioData getRadioData() {
		// TODO #8
		return null;
	}
}

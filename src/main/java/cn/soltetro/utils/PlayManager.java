package cn.soltetro.utils;

import android.content.Context;
import android.os.Handler;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RadioProgramSchedulePage;

public class PlayManager {
	public void addHandler(Handler p0, boolean p1) {
		// TODO #8
	}
	public void addPlayInfoChangeCallback(PlayManager.IPlayInfoChangeCallback p0) {
		// TODO #8
	}
	public void changePlayMode() {
		// TODO #8
	}
	public GeneralBaseData getCurPlayData() {
		// TODO #8
		return null;
	}
	private static PlayManager instance;

	public static PlayManager getInstance() {
		if (instance == null)
			instance = new PlayManager();
		return instance;
	}
	public int getLastPlayDuration() {
		// TODO #8
		return 0;
	}
	public int getLastPlayPosition() {
		// TODO #8
		return 0;
	}
	public int getLastState() {
		// TODO #8
		return 0;
	}
	public GeneralBaseData getNextPlayData() {
		// TODO #8
		return null;
	}
	public BaseListData getPlayListData() {
		// TODO #8
		return null;
	}
	public int getPlayMode() {
		// TODO #8
		return 0;
	}
	public int getPlayType() {
		// TODO #8
		return 0;
	}
	public GeneralBaseData getPrePlayData() {
		// TODO #8
		return null;
	}
	public RadioProgramSchedulePage getRadioDetails(int p0) {
		// TODO #8
		return null;
	}
	public int getStopJi() {
		// TODO #8
		return 0;
	}
	public boolean isFromSrvRadio() {
		// TODO #8
		return false;
	}
	public boolean isPause() {
		// TODO #8
		return false;
	}
	public boolean isStop() {
		// TODO #8
		return false;
	}
	public void pause() {
		// TODO #8
	}
	public void play(BaseListData p0, int p1, Context p2) {
		// TODO #8
	}
	public void play(BaseListData p0, int p1, Context p2, double p3) {
		// TODO #8
	}
	public boolean Recording() {
		// TODO #8
		return false;
	}
	public void refreshPlayState() {
		// TODO #8
	}
	public void removeHandler(Handler p0) {
		// TODO #8
	}
	public void removePlayInfoChangeCallback(PlayManager.IPlayInfoChangeCallback p0) {
		// TODO #8
	}
	public void resume() {
		// TODO #8
	}
	public void seek(double p0) {
		// TODO #8
	}
	public void setGoodState(boolean p0) {
		// TODO #8
	}
	public void setTimerStop(int p0, int p1) {
		// TODO #8
	}
	public void StartToRecord() {
		// TODO #8
	}
	public void stop() {
		// TODO #8
	}
	public void StopToRecord() {
		// TODO #8
	}

	public interface IPlayInfoChangeCallback {
		void playIndexChanged();
		void playInfoChanged();
	}
}

/*
 * Counts calls to setConstConfuseFakeTime made with isFake true, and limits them with limits that
 * adapt. Once the count reaches countFakeThreshold, a timing window of timeThreshold opens. When
 * the window closes, the count restarts. If the window was exceeded, the window doubles and the
 * count limit halves. All fields return to their initial values when the formatted current time no
 * longer matches curData. The state lives in instance fields, so callers must keep reusing one
 * instance, and the setters overwrite that state directly.
 */
package com.galtenex.scan.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.plugin.NativeBridge;

public class ViolentScanningParameters {

	/**
	 * Holds either the sentinel string from the bridge or the formatted time of the current
	 * period, and setConstConfuseFakeTime compares it to decide whether to reset.
	 */
	private String curData = NativeBridge.getNativeString(306);
	private int currentTimes = -1;
	private int countTime = -1;

	private int ConstConfuseFake = -1;
	private int ConstConfuseTime = 0;
	private int countFakeThreshold = 150;

	private int timeThreshold = 600000;
	private boolean isOut = false;
	private long oldBeginTime = -1;

	private static final int TIMES = 0;
	private static final int TIMES_LONG = 0;

	/**
	 * Does nothing when isFake is false, and each call with true counts as one event.
	 */
	public void setConstConfuseFakeTime(boolean isFake) {

		if (isFake) {


			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(AndroidUtility.getCurrentTimeValue());

			SimpleDateFormat sdf = new SimpleDateFormat(NativeBridge.getNativeString(307));

			String sentinel = NativeBridge.getNativeString(308);
			// If the sentinel is stored, the period starts now. If the stored value equals the
			// current formatted time, counting continues. Any other value resets every field to
			// its initial value and stores the sentinel, so the next call records the new period.
			if (sentinel.equals(curData)) {
				curData = sdf.format(calendar.getTime());

			} else if (sentinel.equals(curData)) {
			} else if (curData.equals(sdf.format(calendar.getTime()))) {
			} else {
				curData = sentinel;
				currentTimes = -1;
				countTime = -1;
				ConstConfuseFake = -1;
				ConstConfuseTime = 0;
				countFakeThreshold = 150;
				timeThreshold = 600000;
				isOut = false;
				oldBeginTime = -1;
			}

			if (currentTimes == -1) currentTimes = 1;
			if (countTime == -1) countTime = 1;

			// ConstConfuseFake equals the number of calls since the last reset, so with the
			// default limit of 150 the window start is recorded on the 150th call.
			if (ConstConfuseFake == -1) ConstConfuseFake = 1;
			else {
				ConstConfuseFake += 1;
				if (ConstConfuseFake >= countFakeThreshold) {
					if (ConstConfuseFake == countFakeThreshold) {
						oldBeginTime = AndroidUtility.getCurrentTimeValue();
					}

					// Every call from the limit onward is timed against that start, and inside the
					// window the elapsed time is stored and isOut is set.
					if ((AndroidUtility.getCurrentTimeValue() - oldBeginTime) < timeThreshold) {
						ConstConfuseTime = (int) (AndroidUtility.getCurrentTimeValue() - oldBeginTime);
						isOut = true;
					} else {
						// The first call after the window closes restarts the count. If isOut was
						// set, the window doubles and the count limit halves with a floor of 3,
						// for example 150, 75, 37, 18, 9, 4, 3.
						ConstConfuseTime = 0;
						countTime += 1;
						oldBeginTime = -1;
						ConstConfuseFake = -1;

						for (int i = 0; i < 1; i++) {
							if (isOut)
								timeThreshold = timeThreshold * 2;
						}

						for (int i = 0; i < 1; i++) {
							if (isOut)
								countFakeThreshold = countFakeThreshold / 2;

							if (countFakeThreshold < 3) countFakeThreshold = 3;
						}

						currentTimes += 1;

						isOut = false;
					}
				}
			}
		}
	}

	public String getCurData() {
		return curData;
	}

	public void setCurData(String curData) {
		this.curData = curData;
	}

	public boolean isOut() {
		return isOut;
	}

	public void setOut(boolean out) {
		isOut = out;
	}

	public int getCurrentTimes() {
		return currentTimes;
	}

	public void setCurrentTimes(int currentTimes) {
		this.currentTimes = currentTimes;
	}

	public int getCountTime() {
		return countTime;
	}

	public void setCountTime(int countTime) {
		this.countTime = countTime;
	}

	public int getConstConfuseFake() {
		return ConstConfuseFake;
	}

	public void setConstConfuseFake(int ConstConfuseFake) {
		this.ConstConfuseFake = ConstConfuseFake;
	}

	public int getConstConfuseTime() {
		return ConstConfuseTime;
	}

	public void setConstConfuseTime(int ConstConfuseTime) {
		this.ConstConfuseTime = ConstConfuseTime;
	}

	public int getCountFakeThreshold() {
		return countFakeThreshold;
	}

	public void setCountFakeThreshold(int countFakeThreshold) {
		this.countFakeThreshold = countFakeThreshold;
	}

	public int getTimeThreshold() {
		return timeThreshold;
	}

	public void setTimeThreshold(int timeThreshold) {
		this.timeThreshold = timeThreshold;
	}

	public long getOldBeginTime() {
		return oldBeginTime;
	}

	public void setOldBeginTime(long oldBeginTime) {
		this.oldBeginTime = oldBeginTime;
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder(NativeBridge.getNativeString(309));
		sb.append(curData);
		sb.append('\'');
		sb.append(NativeBridge.getNativeString(310));
		sb.append(currentTimes);
		sb.append(NativeBridge.getNativeString(311));
		sb.append(countTime);
		sb.append(NativeBridge.getNativeString(312));
		sb.append(ConstConfuseFake);
		sb.append(NativeBridge.getNativeString(313));
		sb.append(ConstConfuseTime);
		sb.append(NativeBridge.getNativeString(314));
		sb.append(countFakeThreshold);
		sb.append(NativeBridge.getNativeString(315));
		sb.append(timeThreshold);
		sb.append(NativeBridge.getNativeString(316));
		sb.append(isOut);
		sb.append(NativeBridge.getNativeString(317));
		sb.append(oldBeginTime);
		sb.append('}');
		return sb.toString();
	}

    static {
        // Runs once when the class is initialised, before any instance field initialiser calls the
        // bridge.
        NativeBridge.registerNatives(ViolentScanningParameters.class, 71);
    }
}

/*
 * Holds a debug flag and thirteen double values, all starting at 0.0, behind plain accessors;
 * toString prints the values only in debug mode.
 */
package com.galtenex.scan.vo;

import app.plugin.NativeBridge;

public class TValue {

	/**
	 * Read only by toString and false by default, so the output hides the values until
	 * setDebug(true) is called.
	 */
	private boolean isDebug = false;
	private double T1 = 0.0d;
    private double T2 = 0.0d;
    private double T3 = 0.0d;
    private double T4 = 0.0d;
    private double T5 = 0.0d;
    private double T6 = 0.0d;
    private double T7 = 0.0d;
    private double T8 = 0.0d;
    private double T9 = 0.0d;
    private double T10 = 0.0d;
    private double T11 = 0.0d;
    private double T12 = 0.0d;
    private double T13 = 0.0d;
    public boolean isDebug() {
		return isDebug;
	}
	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}
	public double getT1() {
		return T1;
	}
	public void setT1(double t1) {
		T1 = t1;
	}
	public double getT2() {
		return T2;
	}
	public void setT2(double t2) {
		T2 = t2;
	}
	public double getT3() {
		return T3;
	}
	public void setT3(double t3) {
		T3 = t3;
	}
	public double getT4() {
		return T4;
	}
	public void setT4(double t4) {
		T4 = t4;
	}
	public double getT5() {
		return T5;
	}
	public void setT5(double t5) {
		T5 = t5;
	}
	public double getT6() {
		return T6;
	}
	public void setT6(double t6) {
		T6 = t6;
	}
	public double getT7() {
		return T7;
	}
	public void setT7(double t7) {
		T7 = t7;
	}
	public double getT8() {
		return T8;
	}
	public void setT8(double t8) {
		T8 = t8;
	}
	public double getT9() {
		return T9;
	}
	public void setT9(double t9) {
		T9 = t9;
	}
	public double getT10() {
		return T10;
	}
	public void setT10(double t10) {
		T10 = t10;
	}
	public double getT11() {
		return T11;
	}
	public void setT11(double t11) {
		T11 = t11;
	}
	public double getT12() {
		return T12;
	}
	public void setT12(double t12) {
		T12 = t12;
	}
	public double getT13() {
		return T13;
	}
	public void setT13(double t13) {
		T13 = t13;
	}
	
	@Override
    public String toString() {
		String info;
		if(isDebug) {
			// Each value follows a label string fetched from the bridge, 1541 through 1553 in
			// order, and the text ends with a closing brace.
			info = NativeBridge.getNativeString(1541)+T1+NativeBridge.getNativeString(1542)+T2+NativeBridge.getNativeString(1543)+T3+NativeBridge.getNativeString(1544)+T4
			+NativeBridge.getNativeString(1545)+T5+NativeBridge.getNativeString(1546)+T6+NativeBridge.getNativeString(1547)+T7+NativeBridge.getNativeString(1548)+T8+NativeBridge.getNativeString(1549)
			+T9+NativeBridge.getNativeString(1550)+T10+NativeBridge.getNativeString(1551)+T11+NativeBridge.getNativeString(1552)+T12+NativeBridge.getNativeString(1553)
			+T13+'}';
		} else {
			// Outside debug mode the result is a single bridge string that does not depend on any
			// T value.
			info = NativeBridge.getNativeString(1540);
		}
		
        return info;
    }
}

package com.galtenex.qr.utli;

public abstract class MyRunnable implements Runnable{
	
	/**
	 * One static flag is shared by every subclass. It is read once at the start, so clearing it
	 * does not stop a dealRun already running.
	 */
	public static boolean isRunning = true;
	@Override
	public void run() {

		if(isRunning){
			dealRun();	
		}
	}
	
	public abstract void dealRun();
	
}

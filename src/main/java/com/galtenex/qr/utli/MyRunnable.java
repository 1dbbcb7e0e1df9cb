package com.galtenex.qr.utli;

public abstract class MyRunnable implements Runnable{
	
	/**
	 * One static flag is shared by every subclass; volatile, so a clear on one thread is seen by
	 * runnables starting on others. It is read once at the start, so clearing it does not stop a
	 * dealRun already running.
	 */
	public static volatile boolean isRunning = true;
	@Override
	public void run() {

		if(isRunning){
			dealRun();	
		}
	}
	
	public abstract void dealRun();
	
}

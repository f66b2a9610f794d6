/*
 * Wraps a Runnable so that another thread can ask it to stop and then wait until it has stopped.
 * The wrapped code is expected to poll isContinue and return once it reads false. kill records the
 * request only while the task is running, then polls every 10 ms until the finally block in run
 * marks the state KILLED.
 */
package com.ixnorel.common.lib;

public class StoppableRunnable implements Runnable {
	private final Runnable mRunnable;
	
	private enum TASK_STATE {
		RUNNING,
		KILL_REQ,
		KILLED
	}

	/**
	 * Starts as KILLED, so calling kill before run returns at once.
	 */
	volatile TASK_STATE mState = TASK_STATE.KILLED;

	public StoppableRunnable(Runnable runnable) {
		mRunnable = runnable;
	}

	private synchronized void sendKillReq() {
		switch (mState) {
		case RUNNING:
			mState = TASK_STATE.KILL_REQ;
			break;
		default:
			break;
		}
	}
	
	public void kill() {
		sendKillReq();
		while (mState != TASK_STATE.KILLED) {
			QuietWrapper.sleep(10);
		}
	}

	public synchronized boolean isContinue() {
		return (mState == TASK_STATE.RUNNING);
	}

	@Override
	public void run() {
		// kill() can miss a RUNNING state set after it checked.
		synchronized (this) {
			mState = TASK_STATE.RUNNING;
		}
		try {
			mRunnable.run();
		} finally {
			synchronized (this) {
				mState = TASK_STATE.KILLED;
			}
		}
	}

}

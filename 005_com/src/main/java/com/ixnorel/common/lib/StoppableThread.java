/*
 * Runs the listener on a new thread and passes it this object, so the task can pause with sleep
 * and be ended by stop. The semaphore starts with no permits. sleep returns true only when a
 * permit from stop is taken, and false on timeout or interrupt. A stop made before sleep is kept,
 * so the next sleep returns at once.
 */
package com.ixnorel.common.lib;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class StoppableThread {
	
	// The listener you are going to use
	IStoppableThread mListener;
	
	public interface IStoppableThread {
		public void run(StoppableThread thread);
	}

	public StoppableThread(IStoppableThread listener) {
		mListener = listener;
	}

	public void start() {
		final StoppableThread instance = this;
		new Thread(new Runnable() {
			@Override
			public void run() {
				mListener.run(instance);
			}
		}).start();
	}

	//** Semaphore
	
	private final Semaphore mSema = new Semaphore(0);

	// Used to stop the thread
	public void stop() {
		mSema.release();
	}
	// Hibernate the task
	public boolean sleep(int ms) {
		try {
			return ( mSema.tryAcquire(ms, TimeUnit.MILLISECONDS) );
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}
	}
	
}

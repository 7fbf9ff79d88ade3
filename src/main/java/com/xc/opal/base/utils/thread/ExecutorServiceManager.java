/*
 * Returns a new cached thread pool on each call; the pool is not kept, so the caller must shut it
 * down.
 */
package com.xc.opal.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理
 */
public class ExecutorServiceManager {

	/**
	 * 创建线程池
	 * 
	 * @return
	 */
	public ExecutorService create() {
		return Executors.newCachedThreadPool();
	}
}

/*
 * Runs submitted tasks on one static ExecutorService, created once by ExecutorServiceManager when
 * the class loads; the private constructor blocks instances.
 */
package com.xc.opal.base.utils.thread;

import java.util.concurrent.ExecutorService;

public class TaskExecutorHelper {
	
    private TaskExecutorHelper(){
        
    }
    
    private static ExecutorService executorService = new ExecutorServiceManager().create();
	
    public static void execute(Runnable runnable){
    	executorService.execute(runnable);
    }
}

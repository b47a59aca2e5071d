/*
 * Feeds log report tasks through a bounded queue to a two-thread pool. submit wraps its arguments
 * in a ReportTask and puts it on taskQueue. A single worker thread, started by the constructor,
 * takes each task and hands it to executor. A shutdown hook shuts the pool down when the runtime
 * exits.
 */
package com.alsalio.android.user.support;

import com.alsalio.android.http.base.BaseHttpRequest;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class RequestExecutor {

	private static final String TAG=RequestExecutor.class.getSimpleName();
	private static RequestExecutor instance=null;

	/**
	 * Field initializers run before this body, so executor and taskQueue already exist when the
	 * worker starts.
	 */
	private RequestExecutor(){
		startWorker();
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					executor.shutdown();
				}catch (Exception ex){

				}

			}
		}));
	}

	public static RequestExecutor getInstance(){
		if(instance==null){
			instance=new RequestExecutor();
		}
		return instance;
	}

	/**
	 * put blocks the calling thread while three tasks are already waiting; if interrupted, the
	 * task is dropped and the exception is logged.
	 */
	private void enqueue(Runnable runnable){
		try{
			taskQueue.put(runnable);
		}catch (InterruptedException ex){
			ex.printStackTrace();
			FileLogger.getInstance().exception(TAG,ex);
		}
	}
	ExecutorService executor = Executors.newFixedThreadPool(2);
	BlockingQueue<Runnable> taskQueue=new LinkedBlockingQueue<Runnable>(3);
	private void startWorker(){
		Thread it=new Thread(new Runnable() {

			public void run() {
				// The loop never exits; an interrupt is printed and the worker goes back to
				// waiting.
				while (true) {
					Runnable task=null;
					try{
						task=taskQueue.take();
						executor.submit(task);
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		it.start();
	}



	public void submit(String url,BaseHttpRequest.OnCompletedListener completedListener,BaseHttpRequest.OnExceptionListener exceptionListener){
		enqueue(new ReportTask(this,url,completedListener,exceptionListener));
	}
}

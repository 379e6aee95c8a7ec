/*
 * An Executor that runs each task at once on the calling thread, with no queue and no thread
 * hand-off.
 */
package com.rallavo.imtapp.transport;

import java.util.concurrent.Executor;

class DirectExecutor implements Executor {
	@Override
	public void execute(Runnable command) {
		command.run();
	}
}

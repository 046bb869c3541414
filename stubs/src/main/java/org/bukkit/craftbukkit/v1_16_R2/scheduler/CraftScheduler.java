// Stand-in for CraftBukkit's CraftScheduler: the server's main thread, where console lines and
// tasks run; a tick is 50 ms.
package org.bukkit.craftbukkit.v1_16_R2.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
	private Thread thread;
	private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor(r -> thread = new Thread(r, "Server thread"));

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		mainThread.schedule(task, delay * 50, TimeUnit.MILLISECONDS);
		// The returned task cannot be cancelled or queried, unlike a Bukkit task.
		return new BukkitTask() {
		};
	}

	/** Runs the task on the main thread every period; as Bukkit, an error is reported and the task runs again. */
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		mainThread.scheduleAtFixedRate(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}, delay * 50, period * 50, TimeUnit.MILLISECONDS);
		return new BukkitTask() {
		};
	}

	/** Runs work on the main thread and waits for it. */
	public <T> T callOnMainThread(Callable<T> work) throws Exception {
		return mainThread.submit(work).get();
	}

	public boolean isPrimaryThread() {
		return Thread.currentThread() == thread;
	}

	public ExecutorService getMainThread() {
		return mainThread;
	}
}

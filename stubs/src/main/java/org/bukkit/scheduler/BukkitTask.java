// Stand-in for the Bukkit API's BukkitTask: a scheduled task.
package org.bukkit.scheduler;

/**
 * Empty here, unlike Bukkit, whose task offers cancel and getTaskId.
 */
public interface BukkitTask {
}

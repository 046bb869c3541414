// Part of the stand-in server, not of ProtocolLib: ProtocolLib's own plug-in needs a real server,
// so this does its part. Before plug-ins load it sets a ProtocolManager into ProtocolLibrary that
// keeps the packet listeners added, and it delivers a player's use of an item to them as the
// client's BLOCK_PLACE packet: as ProtocolLib, to a listener with the ASYNC option on the network
// thread, to the others on the main thread.
package org.bukkit.craftbukkit;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.AsynchronousManager;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerOptions;
import com.comphenix.protocol.events.ListeningWhitelist;
import com.comphenix.protocol.events.NetworkMarker;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;
import com.comphenix.protocol.injector.PacketConstructor;
import com.comphenix.protocol.injector.netty.WirePacket;
import com.comphenix.protocol.utility.MinecraftVersion;
import com.google.common.collect.ImmutableSet;

public class PacketHost extends ProtocolLibrary {
	private static final List<PacketListener> LISTENERS = new CopyOnWriteArrayList<PacketListener>();
	private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "Netty Server IO");
		thread.setDaemon(true);
		return thread;
	});

	/** Sets the ProtocolManager, once per JVM as ProtocolLib allows. */
	public static synchronized void start() {
		if (getProtocolManager() != null) {
			return;
		}
		init(null, null, new Manager(), null, null);
	}

	/** Delivers the client's BLOCK_PLACE packet of a player, called on the main thread; true when a listener cancelled it. */
	public static boolean receiveBlockPlace(Player player) {
		PacketEvent event = new PacketEvent(player) {
			@Override
			public Player getPlayer() {
				return player;
			}
		};
		// Listeners run in the order they were added; ProtocolLib runs them by their
		// ListenerPriority instead.
		for (PacketListener listener : LISTENERS) {
			ListeningWhitelist whitelist = listener.getReceivingWhitelist();
			if (!whitelist.getTypes().contains(PacketType.Play.Client.BLOCK_PLACE)) {
				continue;
			}
			if (!whitelist.getOptions().contains(ListenerOptions.ASYNC)) {
				// An exception from a listener without ASYNC is not caught here and ends the loop;
				// ProtocolLib reports it and calls the next listener.
				listener.onPacketReceiving(event);
				continue;
			}
			try {
				NETWORK.submit(() -> listener.onPacketReceiving(event)).get();
			} catch (InterruptedException | ExecutionException e) {
				e.printStackTrace(System.out); // ProtocolLib reports a listener's error and goes on
			}
		}
		return event.isCancelled();
	}

	/** Keeps the listeners added; the stand-in server has no network, so the rest is not there. */
	private static class Manager implements ProtocolManager {
		public void addPacketListener(PacketListener listener) {
			LISTENERS.add(listener);
		}

		public ImmutableSet<PacketListener> getPacketListeners() {
			return ImmutableSet.copyOf(LISTENERS);
		}

		/**
		 * Methods that throw this do none of what ProtocolLib does, such as removing a listener or
		 * sending a packet.
		 */
		private static UnsupportedOperationException none() {
			return new UnsupportedOperationException("not in the stand-in server");
		}

		public void removePacketListener(PacketListener listener) {
			throw none();
		}

		public void removePacketListeners(Plugin plugin) {
			throw none();
		}

		public int getProtocolVersion(Player player) {
			throw none();
		}

		public void sendServerPacket(Player player, PacketContainer packet) {
			throw none();
		}

		public void sendServerPacket(Player player, PacketContainer packet, boolean filters) {
			throw none();
		}

		public void sendServerPacket(Player player, PacketContainer packet, NetworkMarker marker, boolean filters) {
			throw none();
		}

		public void sendWirePacket(Player player, int id, byte[] bytes) {
			throw none();
		}

		public void sendWirePacket(Player player, WirePacket packet) {
			throw none();
		}

		public void receiveClientPacket(Player player, PacketContainer packet) {
			throw none();
		}

		public void receiveClientPacket(Player player, PacketContainer packet, boolean filters) {
			throw none();
		}

		public void receiveClientPacket(Player player, PacketContainer packet, NetworkMarker marker, boolean filters) {
			throw none();
		}

		public void broadcastServerPacket(PacketContainer packet) {
			throw none();
		}

		public void broadcastServerPacket(PacketContainer packet, Entity entity, boolean includeTracker) {
			throw none();
		}

		public void broadcastServerPacket(PacketContainer packet, Location origin, int maxObserverDistance) {
			throw none();
		}

		public void broadcastServerPacket(PacketContainer packet, Collection<? extends Player> targetPlayers) {
			throw none();
		}

		public PacketContainer createPacket(PacketType type) {
			throw none();
		}

		public PacketContainer createPacket(PacketType type, boolean forceDefaults) {
			throw none();
		}

		public PacketConstructor createPacketConstructor(PacketType type, Object... arguments) {
			throw none();
		}

		public void updateEntity(Entity entity, List<Player> observers) {
			throw none();
		}

		public Entity getEntityFromID(World container, int id) {
			throw none();
		}

		public List<Player> getEntityTrackers(Entity entity) {
			throw none();
		}

		public Set<PacketType> getSendingFilterTypes() {
			throw none();
		}

		public Set<PacketType> getReceivingFilterTypes() {
			throw none();
		}

		public MinecraftVersion getMinecraftVersion() {
			throw none();
		}

		public boolean isClosed() {
			return false;
		}

		public AsynchronousManager getAsynchronousManager() {
			throw none();
		}

		public void verifyWhitelist(PacketListener listener, ListeningWhitelist whitelist) {
			throw none();
		}
	}
}

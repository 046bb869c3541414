package com.eldedex.FulingBing;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_16_R2.entity.CraftPlayer;

/**
 * Test helper: the stand-in server in a fresh folder (the test's working directory), with the
 * plug-in loaded from target/classes by its plugin.yml, as the console drives it.
 */
class StandinServer {
	/**
	 * All of System.out since the first server start; writes lock on OUT because the 1-second
	 * check may print from other threads.
	 */
	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	final Main main = new Main();

	/** Starts the server; config, when not null, is written as plugins/UseWorld/config.yml first. */
	StandinServer(String config) throws Exception {
		// Every server starts with empty plugins and UseWorld folders, so nothing left by an
		// earlier class is read.
		delete(new File("plugins"));
		delete(new File("UseWorld"));
		if (config != null) {
			write("plugins/UseWorld/config.yml", config);
		}
		// Autoflush in UTF-8, matching printed(), which decodes the collected bytes as UTF-8.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				synchronized (OUT) {
					OUT.write(b);
				}
			}
		}, true, "UTF-8"));
		// The plug-in is loaded from the classes folder that holds Useworld.
		main.start(new File(Useworld.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
	}

	/** Runs console lines and returns what was printed meanwhile. */
	String run(String... lines) throws Exception {
		// The result is everything printed after this offset, including output from other threads
		// while the lines ran.
		int from = printed().length();
		for (String line : lines) {
			main.console(line);
		}
		return printed().substring(from);
	}

	/** Everything printed since the server started. */
	static String printed() {
		synchronized (OUT) {
			return new String(OUT.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/** Waits up to 3 seconds (three runs of the 1-second check) for the condition. */
	static boolean await(BooleanSupplier condition) throws InterruptedException {
		// At most 60 waits of 50 ms, 3 seconds in all; the condition is checked once more after
		// the last wait.
		for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}

	/** Waits for the start of a run of the 1-second check, which clears the sent messages. */
	static void afterCheck() throws InterruptedException {
		// Puts a marker entry in noSendName; the check removes it when it clears the map, so
		// waiting for it to go means waiting for the next run.
		UserworldData.noSendName.put("", "");
		await(() -> !UserworldData.noSendName.containsKey(""));
	}

	CraftPlayer player(String name) {
		return main.getServer().getPlayers().get(name);
	}

	static void write(String path, String text) throws IOException {
		write(path, text.getBytes(StandardCharsets.UTF_8));
	}

	static void write(String path, byte[] bytes) throws IOException {
		File file = new File(path);
		// Creates any missing parent folders, so a path like plugins/UseWorld/config.yml can be
		// written into a clean folder.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	private static void delete(File file) {
		// Deletes depth-first because File.delete fails on a folder that is not empty; for a file,
		// or a path that does not exist, listFiles gives null.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}

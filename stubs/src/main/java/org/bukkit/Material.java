// Stand-in for the Bukkit API's Material: air and a handful of items, with their legacy ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), BEDROCK(7), MOB_SPAWNER(52), DIAMOND_SWORD(276), DIAMOND_HELMET(310), LAVA_BUCKET(327),
	TOTEM_OF_UNDYING(449);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	@Deprecated
	public int getId() {
		return id;
	}
}

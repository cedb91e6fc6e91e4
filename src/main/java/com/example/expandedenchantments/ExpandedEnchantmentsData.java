/*
 * Writes the mod's enchantment data under args[0]/data: for each entry of VANILLA it writes one
 * expanded_<name> enchantment JSON built with the vanilla name at the same index, and then an
 * on_random_loot tag that lists every enchantment it wrote.
 */
package com.example.expandedenchantments;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Data generator: the expanded enchantments and their random loot tag.
 */
public final class ExpandedEnchantmentsData
{
	// Vanilla supported items (#minecraft:enchantable/...), maximum level and anvil cost, in the order of VANILLA_ENCHANTMENTS.
	private static final String VANILLA = "head_armor 1 4,weapon 5 2,equippable 1 8,armor 4 4,mace 4 4,trident 1 8,mace 5 2,"
			+ "foot_armor 3 4,mining 5 1,foot_armor 4 2,fire_aspect 2 4,armor 4 2,bow 1 4,mining_loot 3 4,foot_armor 2 4,"
			+ "trident 5 4,bow 1 8,sword 2 2,sword 3 4,trident 3 2,fishing 3 4,lunge 3 2,fishing 3 4,durability 1 4,"
			+ "crossbow 1 4,crossbow 4 1,bow 5 1,armor 4 2,armor 4 1,bow 2 4,crossbow 3 2,head_armor 3 4,trident 3 4,"
			+ "sharp_weapon 5 1,mining_loot 1 8,weapon 5 2,foot_armor 3 8,sword 3 4,leg_armor 3 8,armor 3 8,durability 3 2,"
			+ "vanishing 1 8,mace 3 4";

	/**
	 * Plain %s and %d take the arguments in turn (name, tag, level, cost), while %1$s reuses the
	 * name, so each expanded enchantment is exclusive with its vanilla namesake.
	 */
	private static final String ENCHANTMENT = "{\"description\":{\"translate\":\"enchantment.minecraft.%s\"},\"supported_items\":\"#minecraft:enchantable/%s\","
			+ "\"exclusive_set\":\"minecraft:%1$s\",\"weight\":1,\"max_level\":%d,\"min_cost\":{\"base\":1,\"per_level_above_first\":10},"
			+ "\"max_cost\":{\"base\":51,\"per_level_above_first\":10},\"anvil_cost\":%s,\"slots\":[\"any\"]}";

	private ExpandedEnchantmentsData()
	{
	}

	public static void main(String[] args) throws IOException
	{
		Path data = Path.of(args[0], "data");
		// The loop runs over these entries, so VANILLA_ENCHANTMENTS must hold at least as many
		// names, in the same order.
		String[] vanilla = VANILLA.split(",");
		List<String> expanded = new ArrayList<>();
		for (int i = 0; i < vanilla.length; i++)
		{
			String name = ExpandedEnchantments.VANILLA_ENCHANTMENTS.get(i);
			// For example, "weapon 5 2" gives the tag #minecraft:enchantable/weapon, max_level 10
			// and anvil_cost 2.
			String[] facts = vanilla[i].split(" ");
			write(data.resolve(ExpandedEnchantments.MOD_ID + "/enchantment/expanded_" + name + ".json"),
					String.format(ENCHANTMENT, name, facts[0], 2 * Integer.parseInt(facts[1]), facts[2]));
			// Each identifier is quoted here so that the list's toString, in the form [a, b], is
			// already a JSON array.
			expanded.add("\"" + ExpandedEnchantments.enchantmentKey(name).identifier() + "\"");
		}
		write(data.resolve("minecraft/tags/enchantment/on_random_loot.json"), "{\"replace\":false,\"values\":" + expanded + "}");
	}

	private static void write(Path file, String json) throws IOException
	{
		// Parent folders are created first because the namespace folders may not exist yet, and
		// writeString then replaces any earlier file.
		Files.createDirectories(file.getParent());
		Files.writeString(file, json);
	}
}

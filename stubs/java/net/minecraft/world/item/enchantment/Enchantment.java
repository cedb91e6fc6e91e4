// Stand-in for Minecraft's enchantment, read from its data pack JSON.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public record Enchantment(JsonObject definition)
{
	public static Component getFullname(Holder<Enchantment> enchantment, int level)
	{
		return new Component(enchantment.value().definition.getAsJsonObject("description").get("translate").getAsString() + " " + level, List.of(ChatFormatting.GRAY));
	}

	/**
	 * Treats an enchantment as compatible with itself, unlike Minecraft, which returns false for
	 * the same holder.
	 */
	public static boolean areCompatible(Holder<Enchantment> first, Holder<Enchantment> second)
	{
		return !first.value().excludes(second) && !second.value().excludes(first);
	}

	private boolean excludes(Holder<Enchantment> other)
	{
		return other.key().identifier().toString().equals(field("exclusive_set"));
	}

	public int getMaxLevel()
	{
		return definition.get("max_level").getAsInt();
	}

	public int getAnvilCost()
	{
		return definition.get("anvil_cost").getAsInt();
	}

	public boolean isSupportedItem(ItemStack stack)
	{
		return stack.is(field("supported_items"));
	}

	public boolean isPrimaryItem(ItemStack stack)
	{
		return isSupportedItem(stack) && (field("primary_items") == null || stack.is(field("primary_items")));
	}

	private String field(String name)
	{
		return definition.has(name) ? definition.get(name).getAsString() : null;
	}
}

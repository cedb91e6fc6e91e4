// Stand-in for Minecraft's player inventory.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record Inventory(Player player, List<ItemStack> items)
{
	public boolean add(ItemStack stack)
	{
		// Never merges into a matching stack, unlike Minecraft.
		return items.size() < 36 && items.add(stack);
	}
}

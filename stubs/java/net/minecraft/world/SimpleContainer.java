// Stand-in for Minecraft's simple container.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public record SimpleContainer(ItemStack[] items)
{
	public SimpleContainer(int size)
	{
		this(new ItemStack[size]);
		Arrays.fill(items, ItemStack.EMPTY);
	}

	public ItemStack getItem(int slot)
	{
		return items[slot];
	}

	public void setItem(int slot, ItemStack stack)
	{
		// Skips Minecraft's size limit and setChanged.
		items[slot] = stack;
	}
}

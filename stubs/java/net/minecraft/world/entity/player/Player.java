// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public class Player
{
	public final List<ItemStack> dropped = new ArrayList<>();
	private final Inventory inventory = new Inventory(this, new ArrayList<>());
	private final RegistryAccess registries;

	public Player(RegistryAccess registries)
	{
		this.registries = registries;
	}

	public Inventory getInventory()
	{
		return inventory;
	}

	public RegistryAccess registryAccess()
	{
		return registries;
	}

	/**
	 * Only records the stack, whereas Minecraft spawns it as an item entity.
	 */
	public void drop(ItemStack stack, boolean includeThrowerName)
	{
		dropped.add(stack);
	}
}

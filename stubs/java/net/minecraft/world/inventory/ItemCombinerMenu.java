// Stand-in for Minecraft's item combiner menu.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public abstract class ItemCombinerMenu
{
	public final SimpleContainer inputSlots = new SimpleContainer(2);
	public final SimpleContainer resultSlots = new SimpleContainer(1);
	protected final Player player;

	protected ItemCombinerMenu(MenuType<?> type, int containerId, Inventory playerInventory, ContainerLevelAccess access, ItemCombinerMenuSlotDefinition itemInputSlots)
	{
		this.player = playerInventory.player();
	}

	/**
	 * Does nothing here, whereas Minecraft sends changed slots to watching clients.
	 */
	public void broadcastChanges()
	{
	}
}

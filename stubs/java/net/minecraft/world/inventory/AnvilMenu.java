// Stand-in for Minecraft's anvil: the first item, or nothing when the second's enchantments clash with it.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class AnvilMenu extends ItemCombinerMenu
{
	private final DataSlot cost = new DataSlot();

	public AnvilMenu(Inventory playerInventory)
	{
		super(null, 0, playerInventory, null, null);
	}

	/**
	 * Copies the first item unchanged and sets no cost, whereas Minecraft's anvil merges in the
	 * second item's enchantments and prices the result.
	 */
	public void createResult()
	{
		ItemStack input = inputSlots.getItem(0);
		ItemEnchantments added = EnchantmentHelper.getEnchantmentsForCrafting(inputSlots.getItem(1));
		boolean clash = EnchantmentHelper.getEnchantmentsForCrafting(input).keySet().stream()
				.anyMatch(existing -> added.keySet().stream().anyMatch(enchantment -> !Enchantment.areCompatible(existing, enchantment)));
		resultSlots.setItem(0, clash ? ItemStack.EMPTY : input.copy());
	}

	public int getCost()
	{
		return cost.get();
	}
}

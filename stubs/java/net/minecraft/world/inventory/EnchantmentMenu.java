// Stand-in for Minecraft's enchanting table, with the vanilla offer given.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public record EnchantmentMenu(RandomSource random, List<EnchantmentInstance> vanillaOffer)
{
	/**
	 * Ignores all its arguments, whereas Minecraft computes this list randomly from them.
	 */
	public List<EnchantmentInstance> getEnchantmentList(RegistryAccess access, ItemStack stack, int slot, int cost)
	{
		return vanillaOffer;
	}
}

// Stand-in for Minecraft's enchantment helper.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper
{
	public static ItemStack createBook(EnchantmentInstance instance)
	{
		ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
		book.enchant(instance.enchantment(), instance.level());
		return book;
	}

	/**
	 * Reads one field for every item, whereas Minecraft reads the stored enchantments of enchanted
	 * books.
	 */
	public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack)
	{
		return stack.enchantments;
	}

	public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments)
	{
		stack.enchantments = enchantments;
	}
}

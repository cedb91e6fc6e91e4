// Stand-in for Minecraft's enchant_randomly loot function.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootContext;

public record EnchantRandomlyFunction(boolean includeAdditionalCostComponent)
{
	public ItemStack enchantItem(ItemStack itemStack, Holder<Enchantment> enchantment, LootContext context)
	{
		ItemStack result = itemStack.is(Items.BOOK) ? new ItemStack(Items.ENCHANTED_BOOK) : itemStack;
		// Ignores includeAdditionalCostComponent, which in Minecraft puts an extra trade cost on
		// the stack.
		result.enchant(enchantment, 1 + context.getRandom().nextInt(enchantment.value().getMaxLevel()));
		return result;
	}
}

/*
 * Takes over random enchanting in loot for expanded enchantments, so they get a weighted level
 * above the vanilla cap in place of vanilla's level choice. Other enchantments fall through to the
 * vanilla code unchanged.
 */
package com.example.expandedenchantments.mixin;

import com.example.expandedenchantments.ExpandedEnchantments;
import com.example.expandedenchantments.ExpandedEnchantmentsRarity;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.EnchantRandomlyFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantRandomlyFunction.class)
public abstract class EnchantRandomlyFunctionMixin
{
	@Shadow
	@Final
	private boolean includeAdditionalCostComponent;

	@Inject(method = "enchantItem", at = @At("HEAD"), cancellable = true)
	private void expandedenchantments$weightExpandedBookLevels(ItemStack itemStack, Holder<Enchantment> enchantment, LootContext context, CallbackInfoReturnable<ItemStack> cir)
	{
		if (!ExpandedEnchantments.isExpanded(enchantment))
		{
			return;
		}

		RandomSource random = context.getRandom();
		int level = ExpandedEnchantmentsRarity.selectNaturalExpandedLevel(random, enchantment);
		// A plain book is swapped for an enchanted book; any other stack is enchanted in place.
		ItemStack result = itemStack.is(Items.BOOK) ? new ItemStack(Items.ENCHANTED_BOOK) : itemStack;
		result.enchant(enchantment, level);

		// Only when the function is configured for trade costs and the context allows them. At
		// level 6 this gives 6 + a roll in 0..79 + 24, that is 30 to 109.
		if (includeAdditionalCostComponent && context.hasParameter(LootContextParams.ADDITIONAL_COST_COMPONENT_ALLOWED))
		{
			result.set(DataComponents.ADDITIONAL_TRADE_COST, 6 + random.nextInt(8 + level * 12) + 4 * level);
		}

		// Setting the return value cancels the vanilla enchantItem body.
		cir.setReturnValue(result);
	}
}

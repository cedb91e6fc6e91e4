/*
 * Extends the anvil so that combining enchantments past their vanilla maximum produces this mod's
 * expanded enchantment instead. After vanilla createResult finishes, a non-empty result is
 * rewritten so that any enchantment on both inputs whose combined level exceeds the vanilla cap is
 * replaced by its expanded counterpart. When vanilla produced no result, a second path lets an
 * expanded book upgrade an item that already carries the matching vanilla enchantment, and that
 * path builds the result and sets the cost itself. Both paths write to resultSlots and call
 * broadcastChanges so clients see the new result.
 */
package com.example.expandedenchantments.mixin;

import com.example.expandedenchantments.ExpandedEnchantments;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin extends ItemCombinerMenu
{
	/**
	 * Level cost shown by the anvil. Only the expanded-book path overwrites it, so the combining
	 * path keeps the cost vanilla computed.
	 */
	@Shadow
	@Final
	private DataSlot cost;

	/**
	 * Present only to satisfy the superclass constructor; a mixin class is never instantiated on
	 * its own.
	 */
	private AnvilMenuMixin(MenuType<?> type, int containerId, Inventory playerInventory, ContainerLevelAccess access, ItemCombinerMenuSlotDefinition itemInputSlots)
	{
		super(type, containerId, playerInventory, access, itemInputSlots);
	}

	@Inject(method = "createResult", at = @At("TAIL"))
	private void expandedenchantments$promoteVanillaMaxCombinations(CallbackInfo ci)
	{
		ItemStack result = resultSlots.getItem(0);
		ItemStack input = inputSlots.getItem(0);
		ItemStack addition = inputSlots.getItem(1);

		// Both slots must be filled, so a lone item, as when renaming, is left to vanilla.
		if (input.isEmpty() || addition.isEmpty())
		{
			return;
		}

		if (result.isEmpty())
		{
			expandedenchantments$tryApplyExpandedBookOverVanilla(input, addition);
			return;
		}

		// Levels are read from the inputs rather than from the result, because the result already
		// holds vanilla's merge at the capped level.
		ItemEnchantments inputEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(input);
		ItemEnchantments additionalEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(addition);
		ItemEnchantments.Mutable resultEnchantments = new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(result));
		boolean changed = false;

		for (Object2IntMap.Entry<Holder<Enchantment>> entry : additionalEnchantments.entrySet())
		{
			Holder<Enchantment> vanillaEnchantment = entry.getKey();
			int currentLevel = inputEnchantments.getLevel(vanillaEnchantment);
			// Only enchantments already on the first input can be merged past the cap.
			if (currentLevel <= 0)
			{
				continue;
			}

			int addedLevel = entry.getIntValue();
			// Equal levels go up by one, otherwise the higher level wins: 5 and 5 give 6, while 5
			// and 3 give 5.
			int combinedLevel = currentLevel == addedLevel ? addedLevel + 1 : Math.max(currentLevel, addedLevel);
			int vanillaMaxLevel = vanillaEnchantment.value().getMaxLevel();
			if (combinedLevel <= vanillaMaxLevel)
			{
				continue;
			}

			Optional<Holder.Reference<Enchantment>> expanded = ExpandedEnchantments.expandedKeyForVanilla(vanillaEnchantment)
					.flatMap(key -> player.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(key));

			if (expanded.isEmpty())
			{
				continue;
			}

			Holder.Reference<Enchantment> expandedEnchantment = expanded.get();
			// Clamped to the expanded maximum, so any combined level beyond it is lost.
			int expandedLevel = Math.min(combinedLevel, expandedEnchantment.value().getMaxLevel());
			// Setting level 0 drops the vanilla entry, so the item does not hold both versions.
			resultEnchantments.set(vanillaEnchantment, 0);
			resultEnchantments.set(expandedEnchantment, expandedLevel);
			changed = true;
		}

		if (changed)
		{
			EnchantmentHelper.setEnchantments(result, resultEnchantments.toImmutable());
			resultSlots.setItem(0, result);
			broadcastChanges();
		}
	}

	/**
	 * Applies the first expanded enchantment on the addition that supports the item, whose vanilla
	 * counterpart is already on the item, and that is compatible with every other enchantment the
	 * item has. The vanilla entry is left out of the compatibility check because it is being
	 * replaced. The cost is anvil cost times level plus 2, with a floor of 1, so an anvil cost of
	 * 1 at level 6 gives 8.
	 */
	private void expandedenchantments$tryApplyExpandedBookOverVanilla(ItemStack input, ItemStack addition)
	{
		ItemEnchantments inputEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(input);
		ItemEnchantments additionalEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(addition);

		for (Object2IntMap.Entry<Holder<Enchantment>> entry : additionalEnchantments.entrySet())
		{
			Holder<Enchantment> expandedEnchantment = entry.getKey();
			if (!ExpandedEnchantments.isExpanded(expandedEnchantment) || !expandedEnchantment.value().isSupportedItem(input))
			{
				continue;
			}

			Optional<Holder.Reference<Enchantment>> vanilla = ExpandedEnchantments.vanillaKeyForExpanded(expandedEnchantment)
					.flatMap(key -> player.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(key));

			if (vanilla.isEmpty() || inputEnchantments.getLevel(vanilla.get()) <= 0)
			{
				continue;
			}

			boolean compatible = inputEnchantments.keySet().stream()
					.filter(existing -> !existing.equals(vanilla.get()))
					.allMatch(existing -> Enchantment.areCompatible(expandedEnchantment, existing));

			if (!compatible)
			{
				continue;
			}

			// Works on a copy, so the stack in the input slot is not changed.
			ItemStack result = input.copy();
			ItemEnchantments.Mutable resultEnchantments = new ItemEnchantments.Mutable(inputEnchantments);
			int level = Math.min(entry.getIntValue(), expandedEnchantment.value().getMaxLevel());
			resultEnchantments.set(vanilla.get(), 0);
			resultEnchantments.set(expandedEnchantment, level);
			EnchantmentHelper.setEnchantments(result, resultEnchantments.toImmutable());
			cost.set(Math.max(1, expandedEnchantment.value().getAnvilCost() * level + 2));
			resultSlots.setItem(0, result);
			broadcastChanges();
			// Only the first qualifying enchantment is applied.
			return;
		}
	}
}

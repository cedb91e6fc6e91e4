/*
 * Post-processes the enchanting table's offers after vanilla getEnchantmentList returns. A rare
 * roll can replace the third slot's whole list with Secret Sharpness 255; otherwise, offers at
 * their maximum level may be promoted to their expanded versions. Both steps draw from the menu's
 * shadowed random, so they consume numbers from the same sequence vanilla uses.
 */
package com.example.expandedenchantments.mixin;

import com.example.expandedenchantments.ExpandedEnchantments;
import com.example.expandedenchantments.ExpandedEnchantmentsRarity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuMixin
{
	@Shadow
	@Final
	private RandomSource random;

	@Inject(method = "getEnchantmentList", at = @At("RETURN"), cancellable = true)
	private void expandedenchantments$maybeAddSecretSharpness(RegistryAccess access, ItemStack itemStack, int slot, int enchantmentCost, CallbackInfoReturnable<List<EnchantmentInstance>> cir)
	{
		// Slot 2 is the third option; it also needs a cost of at least 30 and a
		// 1-in-SECRET_SHARPNESS_CHANCE roll. The roll is taken before the registry and item
		// checks, and if either check fails the normal promotion still runs.
		if (slot == 2 && enchantmentCost >= 30 && this.random.nextInt(ExpandedEnchantments.SECRET_SHARPNESS_CHANCE) == 0)
		{
			Optional<Holder.Reference<Enchantment>> secret = access.lookupOrThrow(Registries.ENCHANTMENT).get(ExpandedEnchantments.SECRET_SHARPNESS);
			if (secret.isPresent() && secret.get().value().isPrimaryItem(itemStack))
			{
				cir.setReturnValue(List.of(new EnchantmentInstance(secret.get(), ExpandedEnchantments.SECRET_SHARPNESS_LEVEL)));
				return;
			}
		}

		expandedenchantments$promoteExpandedTableResults(access, slot, enchantmentCost, cir);
	}

	private void expandedenchantments$promoteExpandedTableResults(RegistryAccess access, int slot, int enchantmentCost, CallbackInfoReturnable<List<EnchantmentInstance>> cir)
	{
		// An empty offer list is kept as it is.
		List<EnchantmentInstance> original = cir.getReturnValue();
		if (original.isEmpty())
		{
			return;
		}

		List<EnchantmentInstance> promoted = new ArrayList<>(original.size());
		boolean changed = false;
		for (EnchantmentInstance instance : original)
		{
			Holder<Enchantment> enchantment = instance.enchantment();
			// Only offers already at their maximum level are candidates, and each one gets its own
			// rarity roll.
			if (instance.level() >= enchantment.value().getMaxLevel())
			{
				Holder.Reference<Enchantment> expanded = ExpandedEnchantments.expandedKeyForVanilla(enchantment)
						.flatMap(key -> access.lookupOrThrow(Registries.ENCHANTMENT).get(key))
						.orElse(null);

				if (expanded != null)
				{
					OptionalInt expandedLevel = ExpandedEnchantmentsRarity.selectEnchantmentTableLevel(this.random, expanded, slot, enchantmentCost);
					if (expandedLevel.isPresent())
					{
						promoted.add(new EnchantmentInstance(expanded, expandedLevel.getAsInt()));
						changed = true;
						continue;
					}
				}
			}

			promoted.add(instance);
		}

		// The original list stays the return value unless at least one offer was promoted.
		if (changed)
		{
			cir.setReturnValue(promoted);
		}
	}
}

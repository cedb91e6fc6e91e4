/*
 * Picks levels above the vanilla cap for expanded enchantments, either anywhere up to the maximum
 * for loot or, at the enchanting table, within a range and with odds that both grow with the cost.
 * Both paths share selectWeightedLevel, whose halving weights favour the lowest extra level.
 */
package com.example.expandedenchantments;

import java.util.OptionalInt;

import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ExpandedEnchantmentsRarity
{
	// Weights halve with each extra level above the vanilla maximum; the last weight repeats for any further levels.
	private static final int[] EXPANDED_LEVEL_WEIGHTS = {32, 16, 8, 4, 2, 1};
	/**
	 * An effective cost of 18 unlocks one extra level and each further 4 unlocks another; the
	 * promotion percentage also counts up from 18.
	 */
	private static final int TABLE_BASE_COST = 18;
	private static final int TABLE_COST_PER_EXTRA_LEVEL = 4;

	private ExpandedEnchantmentsRarity()
	{
	}

	public static int selectNaturalExpandedLevel(RandomSource random, Holder<Enchantment> enchantment)
	{
		int vanillaMax = ExpandedEnchantments.vanillaMaxLevel(enchantment);
		int expandedMax = enchantment.value().getMaxLevel();
		return selectWeightedLevel(random, vanillaMax + 1, expandedMax);
	}

	/**
	 * Returns empty when there are no levels above the cap, when the cost is too low, or when the
	 * percentage roll fails. For cost 30 in slot 2 the effective cost is 38, which allows
	 * (38-18)/4+1 = 6 extra levels at a chance of min(18, 22) = 18 percent. Java division
	 * truncates toward zero, so effective costs of 15 to 17 still allow one extra level, while 14
	 * or less allows none. The chance never drops below 2 percent.
	 */
	public static OptionalInt selectEnchantmentTableLevel(RandomSource random, Holder<Enchantment> expandedEnchantment, int slot, int enchantmentCost)
	{
		int vanillaMax = ExpandedEnchantments.vanillaMaxLevel(expandedEnchantment);
		int expandedMax = expandedEnchantment.value().getMaxLevel();
		int possibleExtraLevels = Math.max(0, expandedMax - vanillaMax);
		if (possibleExtraLevels <= 0)
		{
			return OptionalInt.empty();
		}

		int effectiveCost = enchantmentCost + slot * 4;
		int maxExtra = Math.min(possibleExtraLevels, Math.max(0, ((effectiveCost - TABLE_BASE_COST) / TABLE_COST_PER_EXTRA_LEVEL) + 1));
		if (maxExtra <= 0)
		{
			return OptionalInt.empty();
		}

		int promotionChance = Math.min(18, Math.max(2, effectiveCost - TABLE_BASE_COST + 2));
		if (random.nextInt(100) >= promotionChance)
		{
			return OptionalInt.empty();
		}

		return OptionalInt.of(selectWeightedLevel(random, vanillaMax + 1, vanillaMax + maxExtra));
	}

	/**
	 * Level minLevel+i gets weight 32, 16, 8, 4, 2, then 1 for every i of 5 or more. For three
	 * candidate levels the total is 56, so the lowest level is picked with probability 32/56. A
	 * single-level or inverted range returns minLevel.
	 */
	private static int selectWeightedLevel(RandomSource random, int minLevel, int maxLevel)
	{
		if (maxLevel <= minLevel)
		{
			return minLevel;
		}

		int totalWeight = 0;
		for (int level = minLevel; level <= maxLevel; level++)
		{
			totalWeight += weightForExtraLevel(level - minLevel);
		}

		int roll = random.nextInt(totalWeight);
		for (int level = minLevel; level <= maxLevel; level++)
		{
			roll -= weightForExtraLevel(level - minLevel);
			if (roll < 0)
			{
				return level;
			}
		}

		// Not reached, because subtracting every weight from a roll below their total always
		// drives it negative.
		return minLevel;
	}

	private static int weightForExtraLevel(int index)
	{
		return EXPANDED_LEVEL_WEIGHTS[Math.min(index, EXPANDED_LEVEL_WEIGHTS.length - 1)];
	}
}

/*
 * Central helpers that map between vanilla enchantment keys in the "minecraft" namespace and this
 * mod's "expanded_" keys, together with the Secret Sharpness constants and the creative-tab
 * content. expandedKeyForVanilla and vanillaKeyForExpanded translate a holder's key in each
 * direction, and both are gated by VANILLA_ENCHANTMENTS. isExpanded checks only the namespace and
 * the prefix. vanillaMaxLevel treats half of an expanded enchantment's maximum as the vanilla cap,
 * and the rarity and creative-book code start one level above it. Keys are built from strings
 * alone, so looking one up can come back empty when no matching data is loaded.
 */
package com.example.expandedenchantments;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExpandedEnchantments
{
	public static final String MOD_ID = "expandedenchantments";
	public static final String MOD_NAME = "Expanded Enchantments";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

	/**
	 * Resolves to expandedenchantments:secret_sharpness, and is granted at SECRET_SHARPNESS_LEVEL
	 * both by the command and by the enchanting table roll.
	 */
	public static final ResourceKey<Enchantment> SECRET_SHARPNESS = ResourceKey.create(Registries.ENCHANTMENT, id("secret_sharpness"));
	public static final int SECRET_SHARPNESS_LEVEL = 255;
	/**
	 * Used as the bound of random.nextInt in the enchanting table, so a qualifying roll succeeds
	 * with odds of 1 in 10,000,000.
	 */
	public static final int SECRET_SHARPNESS_CHANCE = 10_000_000;

	/**
	 * Paths of the vanilla enchantments that have an "expanded_" counterpart in this mod.
	 */
	public static final List<String> VANILLA_ENCHANTMENTS = List.of(
			"aqua_affinity",
			"bane_of_arthropods",
			"binding_curse",
			"blast_protection",
			"breach",
			"channeling",
			"density",
			"depth_strider",
			"efficiency",
			"feather_falling",
			"fire_aspect",
			"fire_protection",
			"flame",
			"fortune",
			"frost_walker",
			"impaling",
			"infinity",
			"knockback",
			"looting",
			"loyalty",
			"luck_of_the_sea",
			"lunge",
			"lure",
			"mending",
			"multishot",
			"piercing",
			"power",
			"projectile_protection",
			"protection",
			"punch",
			"quick_charge",
			"respiration",
			"riptide",
			"sharpness",
			"silk_touch",
			"smite",
			"soul_speed",
			"sweeping_edge",
			"swift_sneak",
			"thorns",
			"unbreaking",
			"vanishing_curse",
			"wind_burst"
	);

	private ExpandedEnchantments()
	{
	}

	public static void init()
	{
		LOGGER.info("Loaded {}", MOD_NAME);
	}

	public static Identifier id(String path)
	{
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	/**
	 * Does not check the list, so any name works: "sharpness" gives
	 * expandedenchantments:expanded_sharpness.
	 */
	public static ResourceKey<Enchantment> enchantmentKey(String vanillaName)
	{
		return ResourceKey.create(Registries.ENCHANTMENT, id("expanded_" + vanillaName));
	}

	/**
	 * Empty for a holder without a key, for any other namespace, or for a path not in the list;
	 * minecraft:sharpness maps to expandedenchantments:expanded_sharpness.
	 */
	public static Optional<ResourceKey<Enchantment>> expandedKeyForVanilla(Holder<Enchantment> enchantment)
	{
		return enchantment.unwrapKey()
				.map(ResourceKey::identifier)
				.filter(id -> "minecraft".equals(id.getNamespace()))
				.map(Identifier::getPath)
				.filter(VANILLA_ENCHANTMENTS::contains)
				.map(ExpandedEnchantments::enchantmentKey);
	}

	/**
	 * Inverse of expandedKeyForVanilla: it strips the prefix and checks the remainder against the
	 * list again, so expanded_foo yields empty when foo is not listed.
	 */
	public static Optional<ResourceKey<Enchantment>> vanillaKeyForExpanded(Holder<Enchantment> enchantment)
	{
		return enchantment.unwrapKey()
				.map(ResourceKey::identifier)
				.filter(id -> MOD_ID.equals(id.getNamespace()))
				.map(Identifier::getPath)
				.filter(path -> path.startsWith("expanded_"))
				.map(path -> path.substring("expanded_".length()))
				.filter(VANILLA_ENCHANTMENTS::contains)
				.map(path -> ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("minecraft", path)));
	}

	/**
	 * Unlike vanillaKeyForExpanded, this accepts any expanded_ path in this namespace, whether or
	 * not the remainder is listed.
	 */
	public static boolean isExpanded(Holder<Enchantment> enchantment)
	{
		return enchantment.unwrapKey()
				.map(ResourceKey::identifier)
				.filter(id -> MOD_ID.equals(id.getNamespace()))
				.map(Identifier::getPath)
				.map(path -> path.startsWith("expanded_"))
				.orElse(false);
	}

	public static boolean isSecretSharpness(Holder<Enchantment> enchantment)
	{
		return enchantment.is(SECRET_SHARPNESS);
	}

	/**
	 * Halves this enchantment's maximum with integer division and floors the result at 1, so a
	 * maximum of 10 gives 5 and a maximum of 1 gives 1.
	 */
	public static int vanillaMaxLevel(Holder<Enchantment> enchantment)
	{
		return Math.max(1, enchantment.value().getMaxLevel() / 2);
	}

	public static Component creativeTabTitle()
	{
		return Component.translatable("itemGroup.expandedenchantments");
	}

	public static ItemStack creativeTabIcon()
	{
		return new ItemStack(Items.ENCHANTED_BOOK);
	}

	/**
	 * Returns an empty list when the enchantment registry lookup is absent, and skips any expanded
	 * key that is not registered. Each enchantment gets one book per level above the halved cap,
	 * so a maximum of 10 gives books for levels 6 through 10, and a maximum of 1 gives none.
	 */
	public static List<ItemStack> creativeBooks(CreativeModeTab.ItemDisplayParameters parameters)
	{
		var enchantments = parameters.holders().lookup(Registries.ENCHANTMENT);
		if (enchantments.isEmpty())
		{
			return List.of();
		}

		List<ItemStack> books = new ArrayList<>();
		for (String vanillaName : VANILLA_ENCHANTMENTS)
		{
			Optional<Holder.Reference<Enchantment>> enchantment = enchantments.get().get(enchantmentKey(vanillaName));
			if (enchantment.isEmpty())
			{
				continue;
			}

			Holder.Reference<Enchantment> expanded = enchantment.get();
			for (int level = vanillaMaxLevel(expanded) + 1; level <= expanded.value().getMaxLevel(); level++)
			{
				books.add(EnchantmentHelper.createBook(new EnchantmentInstance(expanded, level)));
			}
		}
		return books;
	}
}

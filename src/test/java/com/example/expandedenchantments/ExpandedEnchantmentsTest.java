/*
 * Checks the mod against one shared Main built in boot, which supplies the registries, creative
 * tab and command dispatcher. Tests resolve enchantments through the three holders boot looks up,
 * then drive anvil, table and loot code with lambda random sources whose return values fix each
 * outcome.
 */
package com.example.expandedenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.Main;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.EnchantRandomlyFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExpandedEnchantmentsTest
{
	private static Main server;
	/**
	 * Set once in boot and shared by all tests.
	 */
	private static Holder<Enchantment> sharpness, expanded, secret;

	@BeforeAll
	static void boot() throws Exception
	{
		server = new Main();
		var enchantments = server.registries.lookupOrThrow(Registries.ENCHANTMENT);
		expanded = enchantments.get(ExpandedEnchantments.enchantmentKey("sharpness")).orElseThrow();
		// Taken from the expanded holder's mapping, not a fixed key; a failed lookup aborts every
		// test.
		sharpness = enchantments.get(ExpandedEnchantments.vanillaKeyForExpanded(expanded).orElseThrow()).orElseThrow();
		secret = enchantments.get(ExpandedEnchantments.SECRET_SHARPNESS).orElseThrow();
	}

	private static int level(ItemStack stack, Holder<Enchantment> enchantment)
	{
		// An absent enchantment reads as 0, which the asserts use to mean removed.
		return EnchantmentHelper.getEnchantmentsForCrafting(stack).getLevel(enchantment);
	}

	private static ItemStack book(Holder<Enchantment> enchantment, int level)
	{
		return EnchantmentHelper.createBook(new EnchantmentInstance(enchantment, level));
	}

	/**
	 * Both slots are overwritten before createResult, so nothing from an earlier call lingers, and
	 * getCost then describes this pair.
	 */
	private static ItemStack combine(AnvilMenu anvil, ItemStack input, ItemStack addition)
	{
		anvil.inputSlots.setItem(0, input);
		anvil.inputSlots.setItem(1, addition);
		anvil.createResult();
		return anvil.resultSlots.getItem(0);
	}

	private static EnchantmentInstance offer(RandomSource random, int slot, int cost)
	{
		// A fresh table whose only candidate is sharpness 5; only the first offer is compared.
		return new EnchantmentMenu(random, List.of(new EnchantmentInstance(sharpness, 5))).getEnchantmentList(server.registries, new ItemStack(Items.DIAMOND_SWORD), slot, cost).get(0);
	}

	@Test
	void constructingTheModRegistersItsTab()
	{
		assertEquals(ExpandedEnchantments.creativeTabTitle(), server.tab.title);
	}

	@Test
	void tabListsEachLevelAboveTheVanillaMaximum()
	{
		List<ItemStack> books = server.tab.buildContents(new CreativeModeTab.ItemDisplayParameters(server.registries));
		// 128 counts every enchanted book in the tab; the next line then requires expanded levels
		// 6 to 10 in that order.
		assertEquals(128, books.stream().filter(book -> book.is(Items.ENCHANTED_BOOK)).count());
		assertEquals(List.of(6, 7, 8, 9, 10), books.stream().map(book -> level(book, expanded)).filter(level -> level > 0).toList());
	}

	@Test
	void secretBookCommandsServeOperatorPlayersOnly() throws Exception
	{
		Player player = new Player(server.registries);
		var operator = new CommandSourceStack(player, 2, server.registries);
		server.dispatcher.execute("expandedenchantments secretbook", operator);
		player.getInventory().items().addAll(Collections.nCopies(35, ItemStack.EMPTY));
		assertEquals(1, server.dispatcher.execute("eesecretbook", operator));
		// After two successful runs, slot 0 and the first dropped stack each hold secret sharpness
		// 255.
		assertEquals(List.of(255, 255), List.of(level(player.getInventory().items().get(0), secret), level(player.dropped.get(0), secret)));
		// Level 1 fails the node's requirement, so the dispatcher reports the command as unknown
		// and throws.
		assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("eesecretbook", new CommandSourceStack(player, 1, server.registries)));
		assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("eesecretbook", new CommandSourceStack(null, 2, server.registries)));
		// With no enchantment registry the command returns 0 instead of throwing.
		assertEquals(0, server.dispatcher.execute("eesecretbook", new CommandSourceStack(player, 2, new RegistryAccess(Map.of()))));
	}

	@Test
	void anvilPromotesMaxedVanillaAndPutsExpandedBooksOverIt()
	{
		AnvilMenu anvil = new AnvilMenu(new Player(server.registries).getInventory());
		ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
		sword.enchant(sharpness, 5);
		ItemStack result = combine(anvil, sword, book(sharpness, 5));
		// Maxed sharpness 5 plus a level-5 book drops vanilla sharpness and gives expanded 6.
		assertEquals(List.of(0, 6), List.of(level(result, sharpness), level(result, expanded)));
		result = combine(anvil, sword, book(expanded, 8));
		// An expanded 8 book replaces the vanilla level; the expected cost is 1 * 8 + 2 = 10.
		assertEquals(List.of(0, 8, 1 * 8 + 2), List.of(level(result, sharpness), level(result, expanded), anvil.getCost()));
		// An expanded book put onto a vanilla book gives an empty result.
		assertTrue(combine(anvil, book(sharpness, 5), book(expanded, 8)).isEmpty());
	}

	@Test
	void tableRollsSecretSharpnessOrPromotesMaxedOffersByCost()
	{
		assertEquals(new EnchantmentInstance(secret, 255), offer(bound -> 0, 2, 30));
		// nextInt(100) gives 0 and every other bound gives its highest value, bound - 1; slot 0 at
		// cost 30 then offers expanded 9.
		assertEquals(new EnchantmentInstance(expanded, 9), offer(bound -> bound == 100 ? 0 : bound - 1, 0, 30));
		// At cost 5 with all rolls 0 the maxed offer stays vanilla sharpness 5.
		assertEquals(new EnchantmentInstance(sharpness, 5), offer(bound -> 0, 0, 5));
	}

	@Test
	void lootGivesWeightedExpandedLevelsWithTheTradeCostOnlyWhenAsked()
	{
		Set<String> trade = Set.of(LootContextParams.ADDITIONAL_COST_COMPONENT_ALLOWED);
		ItemStack book = new EnchantRandomlyFunction(true).enchantItem(new ItemStack(Items.BOOK), expanded, new LootContext(bound -> bound - 1, trade));
		// Highest rolls give expanded 10, and with the trade parameter present the expected extra
		// cost is 6 + 127 + 40 = 173.
		assertEquals(List.of(true, 10, 6 + 127 + 40), List.of(book.is(Items.ENCHANTED_BOOK), level(book, expanded), book.get(DataComponents.ADDITIONAL_TRADE_COST)));
		book = new EnchantRandomlyFunction(false).enchantItem(new ItemStack(Items.BOOK), expanded, new LootContext(bound -> 32, trade));
		// A fixed roll of 32 gives level 7; with false passed, no trade cost is set even though
		// the context allows it.
		assertEquals(7, level(book, expanded));
		assertNull(book.get(DataComponents.ADDITIONAL_TRADE_COST));
		book = new EnchantRandomlyFunction(true).enchantItem(new ItemStack(Items.BOOK), expanded, new LootContext(bound -> 0, Set.of()));
		// Passing true without the trade parameter sets no cost either.
		assertNull(book.get(DataComponents.ADDITIONAL_TRADE_COST));
	}

	@Test
	void tooltipsColourExpandedLevelsAndHideSecretSharpness()
	{
		// Level 5 keeps plain gray, 7 and 10 each add a different colour, and secret sharpness 255
		// adds red plus one more format.
		assertEquals("[[GRAY, LIGHT_PURPLE], [GRAY, AQUA], [GRAY], [GRAY, RED, OBFUSCATED]]", List.of(Enchantment.getFullname(expanded, 7).formats(),
				Enchantment.getFullname(expanded, 10).formats(), Enchantment.getFullname(expanded, 5).formats(), Enchantment.getFullname(secret, 255).formats()).toString());
	}
}

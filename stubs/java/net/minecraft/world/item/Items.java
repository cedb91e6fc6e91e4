// Stand-in for Minecraft's items.
package net.minecraft.world.item;

public final class Items
{
	public static final Item BOOK = new Item("book");
	public static final Item ENCHANTED_BOOK = new Item("enchanted_book");
	public static final Item DIAMOND_SWORD = new Item("diamond_sword", "#minecraft:enchantable/sharp_weapon", "#minecraft:enchantable/sword");
}

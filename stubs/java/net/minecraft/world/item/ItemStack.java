// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack
{
	public static final ItemStack EMPTY = new ItemStack(null);

	public ItemEnchantments enchantments = ItemEnchantments.EMPTY;
	private final Map<String, Object> components = new HashMap<>();
	private final Item item;

	public ItemStack(Item item)
	{
		this.item = item;
	}

	public boolean isEmpty()
	{
		return item == null;
	}

	public boolean is(Item item)
	{
		return this.item == item;
	}

	/**
	 * Compares a tag string with the item's tag list, whereas Minecraft tests a TagKey or
	 * HolderSet.
	 */
	public boolean is(String tag)
	{
		return List.of(item.tags()).contains(tag);
	}

	public ItemStack copy()
	{
		ItemStack copy = new ItemStack(item);
		copy.enchantments = enchantments;
		copy.components.putAll(components);
		return copy;
	}

	public void enchant(Holder<Enchantment> enchantment, int level)
	{
		ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(enchantments);
		mutable.set(enchantment, level);
		enchantments = mutable.toImmutable();
	}

	/**
	 * Components are keyed by name here, whereas Minecraft keys them by DataComponentType.
	 */
	public Object get(String type)
	{
		return components.get(type);
	}

	public void set(String type, Object value)
	{
		components.put(type, value);
	}

	@Override
	public String toString()
	{
		return item.id() + " " + enchantments;
	}
}

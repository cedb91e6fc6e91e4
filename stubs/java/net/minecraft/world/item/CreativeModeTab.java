// Stand-in for Minecraft's creative tab, which is its own builder.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;

public final class CreativeModeTab
{
	public Component title;
	public Supplier<ItemStack> icon;
	private BiConsumer<ItemDisplayParameters, Consumer<ItemStack>> displayItems;

	public static CreativeModeTab builder()
	{
		return new CreativeModeTab();
	}

	public CreativeModeTab title(Component title)
	{
		this.title = title;
		return this;
	}

	public CreativeModeTab icon(Supplier<ItemStack> icon)
	{
		this.icon = icon;
		return this;
	}

	public CreativeModeTab displayItems(BiConsumer<ItemDisplayParameters, Consumer<ItemStack>> displayItems)
	{
		this.displayItems = displayItems;
		return this;
	}

	public CreativeModeTab build()
	{
		return this;
	}

	/**
	 * Runs the generator again on each call and returns the items instead of storing them on the
	 * tab as Minecraft does.
	 */
	public List<ItemStack> buildContents(ItemDisplayParameters parameters)
	{
		List<ItemStack> items = new ArrayList<>();
		displayItems.accept(parameters, items::add);
		return items;
	}

	public record ItemDisplayParameters(RegistryAccess holders)
	{
	}
}

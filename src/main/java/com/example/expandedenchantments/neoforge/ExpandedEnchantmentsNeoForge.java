/*
 * This is the NeoForge entry point. Its constructor runs the shared initialisation, registers one
 * creative tab on the mod event bus, and hooks command registration on the game event bus. The
 * tab's title, icon and book list all come from ExpandedEnchantments.
 */
package com.example.expandedenchantments.neoforge;

import com.example.expandedenchantments.ExpandedEnchantments;
import com.example.expandedenchantments.ExpandedEnchantmentsCommands;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(ExpandedEnchantments.MOD_ID)
public final class ExpandedEnchantmentsNeoForge {

    /**
     * Creative tabs queued here are only registered once this register is attached to the mod bus
     * in the constructor.
     */
    private static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, ExpandedEnchantments.MOD_ID);

    /**
     * The builder supplier runs when the registry fires, not at class load. The tab's id is the
     * mod id with path "main".
     */
    private static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB = CREATIVE_TABS.register("main", () ->
            CreativeModeTab.builder()
                    .title(ExpandedEnchantments.creativeTabTitle())
                    .icon(ExpandedEnchantments::creativeTabIcon)
                    .displayItems((parameters, output) ->
                            ExpandedEnchantments.creativeBooks(parameters).forEach(output::accept))
                    .build()
    );

    public ExpandedEnchantmentsNeoForge(IEventBus eventBus, ModContainer container) {
        ExpandedEnchantments.init();
        // This must be the mod bus passed into the constructor rather than NeoForge.EVENT_BUS, or
        // the tab is never registered.
        CREATIVE_TABS.register(eventBus);
        // Commands are added to the dispatcher each time RegisterCommandsEvent fires on the game
        // bus.
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event ->
                ExpandedEnchantmentsCommands.register(event.getDispatcher()));
    }
}

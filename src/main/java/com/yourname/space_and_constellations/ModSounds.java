/*
 * Registers the mod's two sound events through one deferred register, which creates them once
 * register attaches it to the mod event bus.
 */
package com.yourname.space_and_constellations;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * Entries stay pending until register runs, and each ResourceLocation below repeats this
     * namespace and its own registry name.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "space_and_constellations");

    /**
     * The supplier runs only during registration, so get() on this object has no value before
     * then.
     */
    public static final RegistryObject<SoundEvent> SPACE_MUSIC = SOUND_EVENTS.register("space_music",
            () -> SoundEvent.m_262824_(new ResourceLocation("space_and_constellations", "space_music")));

    public static final RegistryObject<SoundEvent> STAR_CATCH = SOUND_EVENTS.register("star_catch",
            () -> SoundEvent.m_262824_(new ResourceLocation("space_and_constellations", "star_catch")));

    /**
     * Call this once with the mod event bus before registry events fire; otherwise neither sound
     * exists.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}

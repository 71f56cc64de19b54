/*
 * Registers the grapple hook entity type under the mod's namespace through a deferred register, so
 * it resolves only after ENTITIES is registered to an event bus. Calling get() on the hook before
 * then fails.
 */
package com.yourname.space_and_constellations.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "space_and_constellations");

    /**
     * A small 0.25 by 0.25 box in the MISC category, with velocity updates sent to clients. The
     * StellarGrappleEntity::new factory is what rebuilds hooks when they are loaded or spawned on
     * clients.
     */
    public static final RegistryObject<EntityType<StellarGrappleEntity>> STELLAR_GRAPPLE_HOOK =
            ENTITIES.register("stellar_grapple_hook", () -> EntityType.Builder.m_20704_(StellarGrappleEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(20)
                    .m_20717_(2)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_("stellar_grapple_hook"));
}

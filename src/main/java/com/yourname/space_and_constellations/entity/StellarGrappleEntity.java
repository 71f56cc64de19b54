/*
 * A hook projectile with gravity off that moves by its own velocity each tick until a ray along
 * that path hits a block collider. It then sticks to the hit point and records its distance to the
 * owner as the rope length. The owner is found through a synced entity id, so both client and
 * server can resolve it. The server discards the hook when the owner is gone or dead, is over 128
 * blocks away, or no longer holds this hook's id under ActiveGrappleId in persistent data. Only
 * the grappled flag and the rope length are saved.
 */
package com.yourname.space_and_constellations.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class StellarGrappleEntity extends Projectile {
    private static final EntityDataAccessor<Boolean> DATA_GRAPPLED = SynchedEntityData.m_135353_(StellarGrappleEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> DATA_OWNER_ID = SynchedEntityData.m_135353_(StellarGrappleEntity.class, EntityDataSerializers.f_135028_);
    
    /**
     * A negative value means not yet measured. It is a plain field and is not synced, so client
     * and server each keep their own value.
     */
    public double ropeLength = -1;

    public StellarGrappleEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
    }

    public StellarGrappleEntity(Player player, Level level) {
        super(ModEntities.STELLAR_GRAPPLE_HOOK.get(), level);
        this.m_5602_(player);
        // getGrappleOwner reads this synced id rather than the owner reference, which lets clients
        // resolve the player too.
        this.f_19804_.m_135381_(DATA_OWNER_ID, player.m_19879_());
        this.m_6034_(player.m_20185_(), player.m_20188_() - 0.1D, player.m_20189_());
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_GRAPPLED, false);
        this.f_19804_.m_135372_(DATA_OWNER_ID, -1);
    }

    public boolean isGrappled() {
        return this.f_19804_.m_135370_(DATA_GRAPPLED);
    }

    public void setGrappled(boolean val) {
        this.f_19804_.m_135381_(DATA_GRAPPLED, val);
    }

    public Player getGrappleOwner() {
        // An id of -1, or of an entity not loaded in this level, gives no entity and therefore
        // null.
        Entity owner = this.m_9236_().m_6815_(this.f_19804_.m_135370_(DATA_OWNER_ID));
        return owner instanceof Player ? (Player) owner : null;
    }

    @Override
    public void m_8119_() {
        // Copying the previous position before any movement lets rendering interpolate from where
        // this tick started.
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        super.m_8119_();

        Player player = getGrappleOwner();
        if (player == null) { if (!this.m_9236_().f_46443_) this.m_146870_(); return; } // the owner is unknown once the hook is reloaded

        // Server side: drop the hook when the owner is gone, dead, has another active hook or is too far away
        if (!this.m_9236_().f_46443_ && (player.m_213877_() || !player.m_6084_() || player.getPersistentData().m_128451_("ActiveGrappleId") != this.m_19879_() || player.m_20280_(this) > 128.0 * 128.0)) {
            // The squared distance is compared against 128 squared, which keeps the limit at 128
            // blocks without a square root.
            this.m_146870_();
            return;
        }

        if (!this.isGrappled()) {
            // Flying state
            Vec3 currentPos = this.m_20182_();
            // The ray covers the whole step this tick's velocity would take, so a fast hook cannot
            // pass through a thin block between two positions.
            Vec3 nextPos = currentPos.m_82549_(this.m_20184_());
            HitResult hitResult = this.m_9236_().m_45547_(new ClipContext(currentPos, nextPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));

            if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                // Stick the hook to the block
                this.m_6034_(hitResult.m_82450_().f_82479_, hitResult.m_82450_().f_82480_, hitResult.m_82450_().f_82481_);
                this.setGrappled(true);
                this.m_20256_(Vec3.f_82478_);
                // Calculate initial rope length
                this.ropeLength = player.m_20270_(this);
            } else {
                this.m_6034_(nextPos.f_82479_, nextPos.f_82480_, nextPos.f_82481_);
            }
        } else {
            // Stuck state
            this.m_20256_(Vec3.f_82478_); // completely lock it in place
            // This is reached when the grappled flag arrived without the hit branch running, for
            // example on a client receiving the synced flag. The length is measured once from the
            // owner's current distance.
            if (ropeLength < 0) {
                ropeLength = player.m_20270_(this);
            }
        }
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128379_("Grappled", isGrappled());
        pCompound.m_128347_("RopeLen", ropeLength);
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        setGrappled(pCompound.m_128471_("Grappled"));
        ropeLength = pCompound.m_128459_("RopeLen");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawn packet is what makes this modded entity appear on clients.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}

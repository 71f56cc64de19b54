// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected final SynchedEntityData f_19804_;
    private final RandomSource random = RandomSource.m_216327_();
    private CompoundTag persistentData;
    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_;
    private float yRot, xRot;
    public float f_19859_, f_19860_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    public int f_19797_;
    public float f_19789_;
    private boolean onGround, removed, noGravity, sprinting, shiftKeyDown, inWater;
    private int airSupply = 300;
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected void m_8097_() {}

    protected void m_7380_(CompoundTag tag) {}

    protected void m_7378_(CompoundTag tag) {}

    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    /**
     * Only saves the previous position and rotation and counts the tick; Minecraft's tick also
     * runs fire, fluid, portal and fall handling.
     */
    public void m_8119_() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19797_++;
    }

    /**
     * Writes separate PosX-style doubles; Minecraft stores Pos, Motion and Rotation as list tags
     * and also writes the UUID, fire and more.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128347_("YRot", yRot);
        tag.m_128347_("XRot", xRot);
        tag.m_128347_("FallDistance", f_19789_);
        tag.m_128405_("Air", airSupply);
        tag.m_128379_("OnGround", onGround);
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_6034_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"));
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        yRot = f_19859_ = (float) tag.m_128459_("YRot");
        xRot = f_19860_ = (float) tag.m_128459_("XRot");
        f_19789_ = (float) tag.m_128459_("FallDistance");
        airSupply = tag.m_128451_("Air");
        onGround = tag.m_128471_("OnGround");
        m_7378_(tag);
    }

    public EntityType<?> m_6095_() { return type; }

    public SynchedEntityData m_20088_() { return f_19804_; }

    public Level m_9236_() { return level; }

    /**
     * Always null here; Minecraft returns the server of the entity's level.
     */
    public MinecraftServer m_20194_() { return null; }

    public int m_19879_() { return id; }

    public void m_20234_(int id) { this.id = id; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public RandomSource m_217043_() { return random; }

    public DamageSources m_269291_() { return new DamageSources(); }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public void m_146870_() { removed = true; }

    public boolean m_213877_() { return removed; }

    public boolean m_6084_() { return !removed; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return BlockPos.m_274446_(m_20182_()); }

    public float m_20192_() { return type.height * 0.85F; }

    public double m_20188_() { return y + m_20192_(); }

    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }

    public void m_20334_(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    public boolean isNoGravity() { return noGravity; }

    public boolean m_20096_() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean m_20142_() { return sprinting; }

    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }

    public boolean m_6144_() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public boolean m_20069_() { return inWater; }

    /**
     * Same as the in-water flag; Minecraft also requires the eyes to be in water.
     */
    public boolean m_5842_() { return inWater; }

    public boolean m_20071_() { return inWater || level.m_46758_(m_20183_()); }

    public void setInWater(boolean inWater) { this.inWater = inWater; }

    /**
     * Always false, unlike Minecraft, which checks for a vehicle.
     */
    public boolean m_20159_() { return false; }

    public int m_20146_() { return airSupply; }

    public void m_20301_(int air) { this.airSupply = air; }

    public int m_6062_() { return 300; }

    /**
     * Only records the sound; Minecraft plays it in the level.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { playedSounds.add(sound); }

    public void m_146850_(GameEvent event) {}

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + type + ", id " + id + ", " + x + ", " + y + ", " + z + "]"; }
}

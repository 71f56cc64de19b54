/*
 * Draws the stellar grapple hook as a camera-facing textured square, plus a line from the hook
 * back to its owner's hand. The hand position is estimated from the owner's interpolated position,
 * body rotation and swing progress. For the local player in first person, it is instead an offset
 * rotated by the view angles. The line is a sagging curve sampled at seventeen points relative to
 * the hook; it is black when idle and pulses cyan while the entity reports it is grappled.
 */
package com.yourname.space_and_constellations.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.yourname.space_and_constellations.entity.StellarGrappleEntity;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class StellarGrappleRenderer extends EntityRenderer<StellarGrappleEntity> {

    /**
     * Reuses the vanilla fishing hook texture for the hook square.
     */
    private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("minecraft", "textures/entity/fishing_hook.png");
    private static final RenderType RENDER_TYPE = RenderType.m_110452_(TEXTURE_LOCATION);

    public StellarGrappleRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    @Override
    public boolean m_5523_(StellarGrappleEntity pLivingEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        // Always true, so the hook and its line are drawn even when the hook's own bounding box is
        // off screen.
        return true;
    }

    @Override
    public ResourceLocation m_5478_(StellarGrappleEntity pEntity) {
        return TEXTURE_LOCATION;
    }

    @Override
    public void m_7392_(StellarGrappleEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        Player player = pEntity.getGrappleOwner();
        // With no owner there is no hand to attach the line to, so nothing is drawn: not the hook,
        // and not the base renderer's output.
        if (player == null) {
            return;
        }

        // --- フック本体のレンダリング ---
        pPoseStack.m_85836_();
        // There are two pushes. The inner one scopes the hook's scale and rotations and is popped
        // after its square, so the line is drawn in the unscaled entity-origin frame. The outer
        // one is popped at the end.
        pPoseStack.m_85836_();
        pPoseStack.m_85841_(0.5F, 0.5F, 0.5F);
        // Turning by the camera orientation and then 180 degrees about Y keeps the square facing
        // the viewer.
        pPoseStack.m_252781_(this.f_114476_.m_253208_());
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        Matrix4f matrix4f = pPoseStack.m_85850_().m_252922_();
        Matrix3f matrix3f = pPoseStack.m_85850_().m_252943_();
        VertexConsumer vertexconsumer = pBuffer.m_6299_(RENDER_TYPE);

        // Corners go anticlockwise from the bottom left. V is flipped relative to Y, so the
        // texture's top edge lands on the square's top edge. After the half scale, the square is a
        // quarter block wide.
        vertex(vertexconsumer, matrix4f, matrix3f, pPackedLight, 0.0F, 0, 0, 1);
        vertex(vertexconsumer, matrix4f, matrix3f, pPackedLight, 1.0F, 0, 1, 1);
        vertex(vertexconsumer, matrix4f, matrix3f, pPackedLight, 1.0F, 1, 1, 0);
        vertex(vertexconsumer, matrix4f, matrix3f, pPackedLight, 0.0F, 1, 0, 0);
        pPoseStack.m_85849_();

        // --- ロープのレンダリング ---
        int handSide = player.m_5737_() == HumanoidArm.RIGHT ? 1 : -1;
        // プレイヤーの手の位置を計算
        float pitch = Mth.m_14031_(Mth.m_14116_(player.m_21324_(pPartialTicks)) * (float)Math.PI);
        float yaw = Mth.m_14031_(player.m_21324_(pPartialTicks) * (float)Math.PI);
        // Body rotation is interpolated between the last tick and now, then converted from degrees
        // to radians.
        float rotationValue = Mth.m_14179_(pPartialTicks, player.f_20884_, player.f_20883_) * ((float)Math.PI / 180F);
        double sinBody = Mth.m_14031_(rotationValue);
        double cosBody = Mth.m_14089_(rotationValue);
        
        // プレイヤーの手のおおよその位置を計算
        double playerHandX = Mth.m_14139_(pPartialTicks, player.f_19854_, player.m_20185_()) - cosBody * handSide * 0.35D - sinBody * 0.8D;
        double playerHandY;
        // When the player has not moved horizontally since the last tick, the current Y is used
        // without interpolation.
        if (player.f_19854_ == player.m_20185_() && player.f_19856_ == player.m_20189_()) {
            playerHandY = player.m_20186_() + player.m_20192_() - 0.2D;
        } else {
            playerHandY = Mth.m_14139_(pPartialTicks, player.f_19855_, player.m_20186_()) + player.m_20192_() - 0.2D;
        }
        // The hand sits 0.35 toward the holding arm's side and 0.8 ahead along the body heading,
        // 0.2 below eye height.
        double playerHandZ = Mth.m_14139_(pPartialTicks, player.f_19856_, player.m_20189_()) - sinBody * handSide * 0.35D + cosBody * 0.8D;
        
        // もしプレイヤーがFPビュー（自分視点）なら、位置を調整
        if (Minecraft.m_91087_().f_91066_.m_92176_().m_90612_() && player == Minecraft.m_91087_().f_91074_) {
            // The offset is in view space: 0.36 toward the arm's side, slightly below the eyes and
            // 0.4 ahead. It is then turned by pitch, yaw and the swing terms.
            Vec3 handOffset = new Vec3(handSide * -0.36D, -0.05D, 0.4D);
            handOffset = handOffset.m_82496_(-Mth.m_14179_(pPartialTicks, player.f_19860_, player.m_146909_()) * ((float)Math.PI / 180F));
            handOffset = handOffset.m_82524_(-Mth.m_14179_(pPartialTicks, player.f_19859_, player.m_146908_()) * ((float)Math.PI / 180F));
            handOffset = handOffset.m_82524_(yaw * 0.5F);
            handOffset = handOffset.m_82496_(-pitch * 0.7F);
            playerHandX = Mth.m_14139_(pPartialTicks, player.f_19854_, player.m_20185_()) + handOffset.f_82479_;
            playerHandY = Mth.m_14139_(pPartialTicks, player.f_19855_, player.m_20186_()) + player.m_20192_() + handOffset.f_82480_;
            playerHandZ = Mth.m_14139_(pPartialTicks, player.f_19856_, player.m_20189_()) + handOffset.f_82481_;
        }

        double hookX = Mth.m_14139_(pPartialTicks, pEntity.f_19854_, pEntity.m_20185_());
        // The line's hook end sits 0.25 above the hook's position.
        double hookY = Mth.m_14139_(pPartialTicks, pEntity.f_19855_, pEntity.m_20186_()) + 0.25D;
        double hookZ = Mth.m_14139_(pPartialTicks, pEntity.f_19856_, pEntity.m_20189_());

        // This is the hand position relative to the hook's line end; stringVertex scales it by t
        // to place each point.
        float startX = (float)(playerHandX - hookX);
        float startY = (float)(playerHandY - hookY);
        float startZ = (float)(playerHandZ - hookZ);

        // Each stringVertex call emits one vertex, so consecutive calls join into one continuous
        // line.
        VertexConsumer lineBuffer = pBuffer.m_6299_(RenderType.m_173247_());
        PoseStack.Pose linePose = pPoseStack.m_85850_();
        boolean isGrappled = pEntity.isGrappled();
        // Wall-clock milliseconds drive the pulse, so it animates independently of game ticks.
        long time = Util.m_137550_();
        
        // Seventeen points are drawn, with t running from 0 at the hook to 1 at the hand. The next
        // t is used only to aim each normal; for the last point it is 17/16, past the end.
        for (int segment = 0; segment <= 16; ++segment) {
            stringVertex(startX, startY, startZ, lineBuffer, linePose, fraction(segment, 16), fraction(segment + 1, 16), isGrappled, time);
        }

        pPoseStack.m_85849_();
        // Called after the outer pop, so the base renderer sees the pose stack as it was passed
        // in.
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }

    private static float fraction(int pNumerator, int pDenominator) {
        // Uses float division: 4 and 16 give 0.25.
        return (float)pNumerator / pDenominator;
    }

    private static void vertex(VertexConsumer pConsumer, Matrix4f pPose, Matrix3f pNormal, int pLightmapUV, float pX, int pY, int pU, int pV) {
        // Subtracting 0.5 centers the unit square on the origin. Each vertex is white and opaque,
        // with no overlay and a normal pointing up.
        pConsumer.m_252986_(pPose, pX - 0.5F, pY - 0.5F, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(pU, pV).m_86008_(OverlayTexture.f_118083_).m_85969_(pLightmapUV).m_252939_(pNormal, 0.0F, 1.0F, 0.0F).m_5752_();
    }

    // ロープの描画処理
    private static void stringVertex(float pX, float pY, float pZ, VertexConsumer pConsumer, PoseStack.Pose pPose, float pProgressX, float pProgressY, boolean isGrappled, long time) {
        float startX = pX * pProgressX;
        // X and Z grow linearly with t, but Y uses (t² + t)/2. That is 0 at t = 0 and 1 at t = 1
        // but lags in between, so the line sags. With pY = 2 at t = 0.5, the point sits at 1.0
        // instead of 1.25 on a straight line. The added 0.25 matches the hook end's offset.
        float startY = pY * (pProgressX * pProgressX + pProgressX) * 0.5F + 0.25F;
        float startZ = pZ * pProgressX;
        // The direction to the next sample, normalized below, serves as the line's normal.
        float dirX = pX * pProgressY - startX;
        float dirY = pY * (pProgressY * pProgressY + pProgressY) * 0.5F + 0.25F - startY;
        float dirZ = pZ * pProgressY - startZ;
        float length = Mth.m_14116_(dirX * dirX + dirY * dirY + dirZ * dirZ);
        dirX /= length;
        dirY /= length;
        dirZ /= length;

        // Outside a grapple, the line stays black.
        int r = 0, g = 0, b = 0;
        if (isGrappled) {
            // グラップル中は明滅する水色
            float pulse = (float) (Math.sin(time / 150.0D - pProgressX * 20.0D) * 0.5D + 0.5D);
            // At pulse 0 the color is (10, 150, 255); at pulse 1 it is (50, 255, 255).
            r = (int) (10 + 40 * pulse);
            g = (int) (150 + 105 * pulse);
            b = 255;
        }

        pConsumer.m_252986_(pPose.m_252922_(), startX, startY, startZ).m_6122_(r, g, b, 255).m_252939_(pPose.m_252943_(), dirX, dirY, dirZ).m_5752_();
    }
}

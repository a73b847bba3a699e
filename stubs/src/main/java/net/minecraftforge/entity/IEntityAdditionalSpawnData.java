// Stand-in for net.minecraftforge.entity.IEntityAdditionalSpawnData (Forge): not the real code.
package net.minecraftforge.entity;

import net.minecraft.network.FriendlyByteBuf;

/** Extra data an entity sends with its spawn to the client. */
public interface IEntityAdditionalSpawnData {
    void writeSpawnData(FriendlyByteBuf buffer);

    void readSpawnData(FriendlyByteBuf additionalData);
}

// Stand-in for net.minecraft.world.level.block.Block (Minecraft): not the real code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private final String name;
    private final BlockState defaultState = new BlockState(this);

    public Block(String name, boolean solid, RenderShape renderShape) {
        super(solid, renderShape);
        this.name = name;
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }

    @Override
    public String toString() {
        // Gives "minecraft:" plus the name alone, where Minecraft's Block prints Block{id}.
        return "minecraft:" + name;
    }
}

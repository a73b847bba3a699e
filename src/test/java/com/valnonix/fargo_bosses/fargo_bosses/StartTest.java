/*
 * Drives the whole mod through the host's Main: it loads mods into a config directory, starts a
 * world server and runs console commands. System.out is swapped for a buffer before each test and
 * put back after, so printed replies can be compared exactly. The helpers count registry keys in
 * the mod's namespace and read the max health of the first entity of a given type in the level
 * that m_129783_ returns. The tests cover registration and the written config, config edits
 * reaching summoned bosses, the difficulty command, and a stored difficulty outlasting a stop and
 * restart.
 */
package com.valnonix.fargo_bosses.fargo_bosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantEntity;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/** The mod as the host starts it: loaded, with a server, driven by console lines. */
class StartTest {
    @TempDir
    Path dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Keeps the original stream so restoreConsole can put it back after each test.
     */
    private final PrintStream console = System.out;

    @BeforeEach
    void captureConsole() {
        // Autoflush is on, so each printed line reaches the buffer as soon as it is written.
        System.setOut(new PrintStream(out, true));
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(console);
    }

    private static long ours(IForgeRegistry<?> registry) {
        // Only keys whose namespace equals FargoBosses.MODID are counted, so entries from other
        // mods are left out.
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals(FargoBosses.MODID)).count();
    }

    private static float maxHealth(Main host, String type) {
        // orElseThrow fails the test if no entity of that type exists.
        return host.getServer().m_129783_().entities().stream()
                .filter(entity -> new ResourceLocation(type).equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())))
                .map(entity -> ((LivingEntity) entity).m_21233_()).findFirst().orElseThrow();
    }

    @Test
    void loadingRegistersTheEntriesAndWritesTheConfigWhoseEditsAreUsed() throws Exception {
        Main.loadMods(Dist.DEDICATED_SERVER, dir.resolve("config"));
        assertEquals(13, ours(ForgeRegistries.ENTITY_TYPES));
        assertEquals(2, ours(ForgeRegistries.ITEMS));
        assertEquals(1, ours(ForgeRegistries.MOB_EFFECTS));
        assertEquals(6, ours(ForgeRegistries.SOUND_EVENTS));
        Path file = dir.resolve("config/fargo_bosses-common.toml");
        String text = Files.readString(file);
        assertTrue(text.contains("[\"Abomination Boss\"]") && text.contains("[\"Mutant Boss\"]")
                && text.contains("rotatingSoulShieldParticlesPerBurst"));

        // Raises the first HP entry from 200 to 250. The second load reads the edit, and the max
        // health of the summoned Abomination shows it.
        Files.writeString(file, text.replaceFirst("HP = \\[200, 300, 500\\]", "HP = [250, 300, 500]"));
        Main.loadMods(Dist.DEDICATED_SERVER, dir.resolve("config"));
        Main host = new Main(dir.resolve("world").toFile());
        host.run("summon fargo_bosses:abomination 5 0 5");
        assertEquals(250.0F, maxHealth(host, "fargo_bosses:abomination"));

        // The two spawn eggs are the only items shown in that creative tab, in this order.
        assertEquals(List.of(ModItems.ABOMINATION_SPAWN_EGG.get(), ModItems.MUTANT_SPAWN_EGG.get()),
                CreativeModeTabs.tabs().get(CreativeModeTabs.f_256731_).getDisplayItems().stream().map(ItemStack::m_41720_).toList());
        // Using the Mutant egg returns the spawned entity. Its max health matches the first HP
        // entry, as no difficulty is stored.
        assertTrue(ModItems.MUTANT_SPAWN_EGG.get().use(host.getServer().m_129783_(), 3, 0, 3) instanceof MutantEntity);
        assertEquals(Config.mutantInt("HP", 0), maxHealth(host, "fargo_bosses:mutant"));
    }

    @Test
    void commandSetsRescalesClearsAndRejectsUnknownBosses() {
        Main.loadMods(Dist.DEDICATED_SERVER, dir.resolve("config"));
        Main host = new Main(dir.resolve("world").toFile());
        host.run("summon fargo_bosses:mutant -5 0 -5");
        // Output from the summon is discarded, so only the three command replies are compared.
        out.reset();
        host.run("fargo_bosses difficulty mutant 2");
        // Setting difficulty 2 rescales the Mutant that was already summoned to the third HP
        // entry.
        assertEquals(Config.mutantInt("HP", 2), maxHealth(host, "fargo_bosses:mutant"));
        // -1 clears the stored difficulty, and an unknown boss name prints an error line.
        host.run("fargo_bosses difficulty mutant -1");
        host.run("fargo_bosses difficulty dragon 1");
        // formatted() turns each %n in the expected text into the platform line separator.
        assertEquals("Set the global difficulty of Mutant to 2%nCleared the global difficulty of Mutant%nUnknown boss: dragon%n".formatted(), out.toString());
    }

    @Test
    void storedDifficultySurvivesASaveAndAFreshStart() {
        Main.loadMods(Dist.DEDICATED_SERVER, dir.resolve("config"));
        File world = dir.resolve("world").toFile();
        Main host = new Main(world);
        host.run("fargo_bosses difficulty mutant 2");
        // Stopping writes the world to disk, so the restarted host can read the stored difficulty.
        host.stop();

        Main.loadMods(Dist.DEDICATED_SERVER, dir.resolve("config"));
        Main restarted = new Main(world);
        restarted.run("summon fargo_bosses:mutant -5 0 -5");
        // A Mutant summoned after the restart uses difficulty 2 without the command being run
        // again.
        assertEquals(Config.mutantInt("HP", 2), maxHealth(restarted, "fargo_bosses:mutant"));
    }
}

/*
 * Checks what enabling the plug-in leaves in its data folder, and that /greload picks up an edited
 * lang.yml. The fixture's @BeforeEach has already enabled the plug-in before each test runs.
 */
package net.nordeno.plugins.galacticwarps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class GalacticWarpsTest extends StandInFixture {

	@Test
	void enablingCreatesLangTokenDataUserMapAndWarps() {
		FileConfiguration lang = yaml("lang.yml");
		// Every public field of Language must have a key of the same name in lang.yml; the field
		// name is the failure message.
		for (Field field : Language.class.getFields()) {
			assertTrue(lang.contains(field.getName()), field.getName());
		}
		assertTrue(new File(data, "token-data.yml").isFile());
		assertTrue(new File(data, "user-map.yml").isFile());
		assertTrue(new File(data, "warps").isDirectory());
	}

	@Test
	void reloadShowsAnEditOfLangYml() throws Exception {
		FileConfiguration lang = yaml("lang.yml");
		// The prefix is changed on disk only, so the new text can reach the reply only through the
		// reload.
		lang.set("prefix", "&8[Warps]");
		lang.save(new File(data, "lang.yml"));
		// The "&8" is absent from the expected reply because, once turned into a colour code,
		// StandInServer's print removes it; the op line prints nothing.
		assertEquals("Steve joined the game\n[Steve] [Warps] GalacticWarps has been reloaded!", run("join Steve", "op Steve", "Steve /greload"));
	}

}

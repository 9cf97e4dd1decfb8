/*
 * Drives /gsetwarp, /gdelwarp and /gwarp through StandInServer and checks the replies, the files
 * under warps/ and the token balances. A warp is stored as warps/<lower-case name>.yml, holding
 * the world, position, facing, the name as typed and the owner's user-map value. Setting a new
 * warp costs the sender one token and deleting one refunds it, while overwriting one's own warp
 * costs nothing. Each test starts from a freshly enabled plug-in in an empty folder.
 */
package net.nordeno.plugins.galacticwarps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class WarpsTest extends StandInFixture {

	@Test
	void listShowsTheNamesAsTyped() {
		run("join Steve", "op Steve", "Steve /gsetwarp Home");
		// The name keeps its typed case, and each name is followed by a comma.
		assertEquals("[Steve] [Galactic] List of available warps: Home,", run("Steve /gwarp"));
		// LIST in upper case still gives the list and is not taken as a warp name.
		assertEquals("[Steve] [Galactic] List of available warps: Home,", run("Steve /gwarp LIST"));
	}

	@Test
	void setSavesThePositionAndTakesOneToken() {
		// move creates the world nether on demand and places Steve at 1.5, 70, -3.
		run("join Steve", "console /gtokens set Steve 1", "move Steve nether 1.5 70 -3");
		assertEquals("[Steve] [Galactic] The warp named Home was set to this location!\n"
				+ "[Steve] [Galactic] 1 warp token was deducted from your account!\n"
				+ "[Steve] [Galactic] Steve now has 0 warp tokens!", run("Steve /gsetwarp Home"));
		// The file name is lower-cased, while the name key below keeps Home.
		FileConfiguration warp = yaml("warps/home.yml");
		assertEquals("nether", warp.getString("world"));
		assertEquals(1.5, warp.getDouble("x"));
		assertEquals(70, warp.getDouble("y"));
		assertEquals(-3, warp.getDouble("z"));
		assertTrue(warp.contains("yaw") && warp.contains("pitch"));
		assertEquals("Home", warp.getString("name"));
		assertEquals(yaml("user-map.yml").getString("steve"), warp.getString("owner"));
		assertEquals(0, tokens("steve"));
	}

	@Test
	void setWithoutTokensSetsNothing() {
		// Index 1 skips the "Steve joined the game" line.
		assertEquals("[Steve] [Galactic] You do not have any warp tokens to set the warp home!", run("join Steve", "Steve /gsetwarp home").split("\n")[1]);
		assertFalse(new File(data, "warps/home.yml").exists());
	}

	@Test
	void overwritingOwnWarpIsFreeAndAnothersIsRefused() {
		// Steve's one token pays for home, leaving 0, and he then moves to 5, 5, 5.
		run("join Steve", "join Alex", "console /gtokens set Steve 1", "console /gtokens set Alex 1", "Steve /gsetwarp home", "move Steve world 5 5 5");
		// With no deduction lines, re-setting his own warp costs nothing and succeeds with 0
		// tokens.
		assertEquals("[Steve] [Galactic] The warp named home was set to this location!", run("Steve /gsetwarp home"));
		assertEquals(5, yaml("warps/home.yml").getDouble("x"));
		assertEquals("[Alex] [Galactic] A warp with the name home already exists! Please choose another name!", run("Alex /gsetwarp home"));
		assertEquals(yaml("user-map.yml").getString("steve"), yaml("warps/home.yml").getString("owner"));
		// The refused attempt leaves Alex's single token in place.
		assertEquals(1, tokens("alex"));
	}

	@Test
	void settingForAnotherOwnerTakesTheSendersToken() {
		// Steve holds set.others by grant, not by op, and Alex has no tokens.
		run("join Alex", "join Steve", "perm Steve galacticwarps.set.others", "console /gtokens set Steve 3");
		// The token comes from Steve: 3 - 1 = 2, while Alex stays at 0.
		assertTrue(run("Steve /gsetwarp shop Alex").endsWith("[Steve] [Galactic] Steve now has 2 warp tokens!"));
		assertEquals(yaml("user-map.yml").getString("alex"), yaml("warps/shop.yml").getString("owner"));
		assertEquals(0, tokens("alex"));
	}

	@Test
	void deleteRemovesOwnWarpAndGivesTheTokenBack() {
		run("join Steve", "console /gtokens set Steve 1", "Steve /gsetwarp home");
		// Setting left Steve at 0, and the refund brings him back to 1.
		assertEquals("[Steve] [Galactic] The warp named home was deleted!\n"
				+ "[Steve] [Galactic] 1 warp token was added to your account!\n"
				+ "[Steve] [Galactic] Steve now has 1 warp tokens!", run("Steve /gdelwarp home"));
		assertFalse(new File(data, "warps/home.yml").exists());
		assertEquals(1, tokens("steve"));
	}

	@Test
	void deletingAnothersWarpNeedsDeleteOthers() {
		run("join Steve", "join Alex", "console /gtokens set Steve 1", "Steve /gsetwarp home");
		assertEquals("[Alex] [Galactic] You are not the owner of the warp home!", run("Alex /gdelwarp home"));
		assertTrue(new File(data, "warps/home.yml").exists());
		assertTrue(run("perm Alex galacticwarps.delete.others", "Alex /gdelwarp home").startsWith("[Alex] [Galactic] The warp named home was deleted!"));
	}

	@Test
	void teleportMovesThePlayerOrAnotherToTheWarp() {
		// Steve is moved away from the warp so that the teleport visibly changes his position;
		// move always sets yaw and pitch to 0.
		run("join Steve", "join Alex", "op Steve", "move Steve world 10 70 -5", "Steve /gsetwarp home", "move Steve world 0 0 0");
		assertEquals("[Steve] [Galactic] Teleported Steve to home!\nSteve is in world at 10.0 70.0 -5.0, yaw 0.0, pitch 0.0",
				run("Steve /gwarp home", "where Steve"));
		assertEquals("[Steve] [Galactic] Teleported Alex to home!\nAlex is in world at 10.0 70.0 -5.0, yaw 0.0, pitch 0.0",
				run("Steve /gwarp home Alex", "where Alex"));
	}

	@Test
	void teleportToAnOfflinePlayerOrMissingWarpIsReported() {
		run("join Steve", "op Steve");
		// Alex never joined; the player check is reported even though home does not exist either.
		assertEquals("[Steve] [Galactic] The player Alex is not online!", run("Steve /gwarp home Alex"));
		assertEquals("[Steve] [Galactic] The warp with the name home does not exist!", run("Steve /gwarp home"));
	}

	@Test
	void namesThatLeaveTheWarpsFolderAreRefused() {
		run("join Steve", "op Steve");
		String lang = yaml("lang.yml").getString("prefix");
		assertEquals("[Steve] [Galactic] The arguments you entered were invalid!", run("Steve /gsetwarp ../lang"));
		assertEquals("[Steve] [Galactic] The warp with the name ../lang does not exist!", run("Steve /gdelwarp ../lang"));
		assertEquals("[Steve] [Galactic] The warp with the name ../lang does not exist!", run("Steve /gwarp ../lang"));
		// An unchanged prefix shows that none of the three commands wrote to lang.yml.
		assertEquals(lang, yaml("lang.yml").getString("prefix"));
	}

	@Test
	void consoleCannotSetWarpsAndMustNameAPlayerToTeleport() {
		// The console has no location to save.
		assertEquals("[CONSOLE] [Galactic] Console cannot set warps! Use this command in game!", run("console /gsetwarp home"));
		assertEquals("[CONSOLE] [Galactic] Please specify a player name!", run("console /gwarp home"));
	}

}

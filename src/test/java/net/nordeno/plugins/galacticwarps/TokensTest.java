/*
 * Drives /gtokens through StandInServer and checks both the chat replies and the stored balances.
 * A balance is read by looking up the lower-case name in user-map.yml and using that value as the
 * key in token-data.yml. Each test starts from a newly enabled plug-in in an empty folder.
 */
package net.nordeno.plugins.galacticwarps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TokensTest extends StandInFixture {

	@Test
	void joinMapsTheLowerCaseNameAndKeepsAnExistingBalance() {
		run("join Steve");
		String uuid = yaml("user-map.yml").getString("steve");
		assertEquals(0, yaml("token-data.yml").getInt(uuid));
		// StandInPlayer derives the UUID from the name alone, so rejoining as Steve maps to the
		// same entry and the balance of 3 survives.
		run("console /gtokens set Steve 3", "quit Steve", "join Steve");
		assertEquals(uuid, yaml("user-map.yml").getString("steve"));
		assertEquals(3, yaml("token-data.yml").getInt(uuid));
	}

	@Test
	void viewShowsOwnBalanceAndOthersOnlyWithViewOthers() {
		run("join Steve", "join Alex", "console /gtokens set Alex 2");
		assertEquals("[Steve] [Galactic] Steve has 0 warp token(s)!", run("Steve /gtokens"));
		// Without a view-others permission, naming Alex still shows Steve's own balance.
		assertEquals("[Steve] [Galactic] Steve has 0 warp token(s)!", run("Steve /gtokens Alex"));
		// op grants every permission whose plugin.yml default is op, or that plugin.yml does not
		// list.
		assertEquals("[Steve] [Galactic] Alex has 2 warp token(s)!", run("op Steve", "Steve /gtokens Alex"));
		// The console has no balance of its own, so it must name a player.
		assertEquals("[CONSOLE] [Galactic] Please specify a player!", run("console /gtokens"));
	}

	@Test
	void setGiveAndTakeChangeTheBalanceOfAnOfflinePlayer() {
		// Joining then quitting leaves Alex known to the plug-in but offline.
		run("join Alex", "quit Alex");
		assertEquals("[CONSOLE] [Galactic] Alex now has 5 warp tokens!", run("console /gtokens set Alex 5"));
		assertEquals("[CONSOLE] [Galactic] Gave Alex 2 warp tokens!", run("console /gtokens give Alex 2"));
		// The lower-case name is accepted and echoed as typed; 5 + 2 - 3 leaves 4.
		assertEquals("[CONSOLE] [Galactic] Took 3 warp tokens from alex!", run("console /gtokens take alex 3"));
		assertEquals(4, tokens("alex"));
	}

	@Test
	void takeBelowZeroLeavesZero() {
		// Taking 5 from 1 stops at 0 instead of going negative.
		run("join Alex", "console /gtokens set Alex 1", "console /gtokens take Alex 5");
		assertEquals(0, tokens("alex"));
	}

	@Test
	void badAmountsNamesAndMissingArgumentsAreReported() {
		run("join Alex");
		assertEquals("[CONSOLE] [Galactic] The arguments you entered were invalid!", run("console /gtokens give Alex x"));
		// Nobody never joined, so user-map.yml has no entry for that name.
		assertEquals("[CONSOLE] [Galactic] The player Nobody has never been on the server!", run("console /gtokens set Nobody 1"));
		assertEquals("[CONSOLE] [Galactic] Correct usage is /gtokens give [player name] [amount]", run("console /gtokens give"));
	}

	@Test
	void changingTokensNeedsPermission() {
		run("join Alex");
		// Alex is neither op nor granted a permission.
		assertEquals("[Alex] [Galactic] You do not have permission to do that!", run("Alex /gtokens give Alex 5"));
		assertEquals(0, tokens("alex"));
	}

}

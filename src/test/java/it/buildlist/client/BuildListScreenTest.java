/*
 * Drives the BuildList panel through Main's text commands and checks the lines that "look" prints,
 * together with the ProjectStore the panel shows. All tests share one client, built once in
 * startClient, and the static store BuildListClient.PROJECTS, so reset restores both before each
 * test: it closes any open screen, deletes projects until deletion is refused, renames the
 * survivor and empties its entries. The run helper asserts that every command printed nothing and
 * then returns the drawn lines. Clicks find widgets only by their position on the 854 x 480 GUI,
 * so moving a widget in the panel breaks these coordinates.
 */
package it.buildlist.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job through the stand-in client, with the mod loaded from fabric.mod.json once for the
 * JVM. The panel sits at x 192, y 15 on the 854 x 480 GUI.
 */
class BuildListScreenTest {
	/**
	 * The same object the panel reads and writes, so tests can set up projects directly and check
	 * what clicks changed.
	 */
	private static final ProjectStore STORE = BuildListClient.PROJECTS;
	/**
	 * Main's constructor runs the mod's main and client entrypoints every time it is called, so
	 * one client serves all tests; its Minecraft also becomes the one Minecraft.getInstance
	 * returns.
	 */
	private static Main client;

	@BeforeAll
	static void startClient() throws Exception {
		client = new Main();
	}

	/** Closes the panel and brings the shared store back to one empty "Project 1". */
	@BeforeEach
	void reset() {
		// Escape is sent only while a screen is open; with none, pressKey would hand the key to
		// the key mappings instead.
		if (!client.run("look").equals("no screen")) {
			client.run("key escape");
		}
		// The empty body is intended: deleteSelectedProject returns false once a single project is
		// left, which ends the loop.
		while (STORE.deleteSelectedProject()) {
		}
		// The surviving project can be any earlier one, so its name is set back explicitly.
		STORE.renameSelectedProject("Project 1");
		while (!STORE.selectedEntries().isEmpty()) {
			STORE.removeLastEntry();
		}
	}

	private static List<String> run(String... commands) {
		// Each command is also the assertion message, so a failure names the command that printed
		// "no screen", "unknown key: ..." or similar.
		Arrays.stream(commands).forEach(command -> assertEquals("", client.run(command), command));
		return client.run("look").lines().toList();
	}

	private static List<String> searchFor(String text) {
		// Point 300, 113 lies in the search box drawn at 204, 103 with size 278 x 20; the click
		// gives that box the focus, so the typed text goes into it.
		return run("key b", "click 300 113", "type " + text);
	}

	@Test
	void bOpensThePanelOverTheSharedStore() {
		// The rename happens before the panel opens, so the panel must take the name from the
		// store when it is built.
		STORE.renameSelectedProject("Walls");
		assertEquals("no screen", client.run("look"));
		List<String> drawn = run("key b");
		// With 6 px per character, "BuildList" is 54 px wide, and (854 - 54) / 2 = 400, which
		// matches a title centred on the GUI.
		assertTrue(drawn.contains("text 400 24 #FFFFFFFF BuildList"), drawn::toString);
		assertTrue(drawn.contains("box 236 55 260 18 Walls"), drawn::toString);
	}

	@Test
	void arrowsSwitchProjectsAndWrap() {
		// createProject selects the new project, so Roof is at index 1. The right arrow at 640, 64
		// then wraps from the last index to 0.
		STORE.createProject("Roof");
		assertTrue(run("key b", "click 640 64").contains("box 236 55 260 18 Project 1"));
		assertEquals(0, STORE.selectedIndex());
		// From index 0, the left arrow at 214, 64 wraps back to the last index, 1.
		assertTrue(run("click 214 64").contains("box 236 55 260 18 Roof"));
		assertEquals(1, STORE.selectedIndex());
	}

	@Test
	void newProjectIsCreatedAndSelected() {
		// The button at 596, 447 names the new project after the new count, giving "Project 2".
		List<String> drawn = run("key b", "click 596 447");
		assertEquals(List.of(2, "Project 2"), List.of(STORE.projectCount(), STORE.selectedName()));
		assertTrue(drawn.contains("box 236 55 260 18 Project 2"), drawn::toString);
	}

	@Test
	void renameTakesTheNameBoxAndRefusesABlankOne() {
		// Nine backspaces clear all nine characters of "Project 1" and leave the name box empty.
		run("key b", "click 300 64");
		for (int i = 0; i < 9; i++) {
			client.run("key backspace");
		}
		// 545, 64 is the rename button. Every status message appears at 204, 416.
		assertTrue(run("click 545 64").contains("text 204 416 #FFA0A0A0 Enter a project name first."));
		assertEquals("Project 1", STORE.selectedName());
		// The refused rename leaves the box empty, so typing fills it with just "Walls".
		assertTrue(run("click 300 64", "type Walls", "click 545 64").contains("text 204 416 #FFA0A0A0 Project renamed."));
		assertEquals("Walls", STORE.selectedName());
	}

	@Test
	void deleteRemovesTheProjectButKeepsTheLast() {
		// 260, 447 is the delete button. It refuses while only one project exists.
		assertTrue(run("key b", "click 260 447").contains("text 204 416 #FFA0A0A0 Keep at least one project."));
		// A second project is created and then deleted, so the selection falls back to Project 1.
		List<String> drawn = run("click 596 447", "click 260 447");
		assertEquals(List.of(1, "Project 1"), List.of(STORE.projectCount(), STORE.selectedName()));
		assertTrue(drawn.contains("text 204 416 #FFA0A0A0 Project deleted."), drawn::toString);
	}

	@Test
	void searchListsAtMostFiveMatchesByNameOrSaysNone() {
		// Result rows are the text lines at x 228, 22 px apart from y 146. Eight plank items are
		// registered; sorted by name, only the first five (Acacia to Jungle) are listed, and
		// Mangrove, Oak and Spruce are left out.
		List<String> results = searchFor("planks").stream().filter(line -> line.startsWith("text 228")).toList();
		assertEquals(List.of("text 228 146 #FFE0E0E0 Acacia Planks", "text 228 168 #FFE0E0E0 Birch Planks",
			"text 228 190 #FFE0E0E0 Cherry Planks", "text 228 212 #FFE0E0E0 Dark Oak Planks",
			"text 228 234 #FFE0E0E0 Jungle Planks"), results);
		// The text is appended to "planks", giving "plankszz", which matches nothing.
		assertTrue(run("type zz").contains("text 204 145 #FFFF5555 No matching items found."));
	}

	@Test
	void clickingAResultChoosesIt() {
		// "oak pl" matches Dark Oak Planks and Oak Planks. Sorted by name, Dark Oak comes first,
		// in the row at y 146.
		searchFor("oak pl");
		List<String> drawn = run("click 300 150");
		assertTrue(drawn.contains("box 204 103 278 20 Dark Oak Planks"), drawn::toString);
		// The chosen row is drawn in white (#FFFFFFFF) instead of the usual #FFE0E0E0.
		assertTrue(drawn.contains("text 228 146 #FFFFFFFF Dark Oak Planks"), drawn::toString);
		assertTrue(drawn.contains("text 204 416 #FFA0A0A0 Selected Dark Oak Planks."), drawn::toString);
	}

	@Test
	void addPutsTheChosenItemInTheProject() {
		// 600, 113 is the add button and 520, 113 the amount box.
		assertTrue(run("key b", "click 600 113").contains("text 204 416 #FFA0A0A0 Choose an item from the search results first."));
		run("click 300 113", "type barrier", "click 300 150", "click 520 113", "key backspace", "key backspace", "type 0");
		// An amount of 0 is refused, and nothing is added.
		assertTrue(run("click 600 113").contains("text 204 416 #FFA0A0A0 Enter a valid amount."));
		// One backspace removes the "0" typed above, so the amount reads 12.
		List<String> drawn = run("click 520 113", "key backspace", "type 12", "click 600 113");
		// The entry stores the registry id, not the display name shown in the status line.
		assertEquals(List.of(new ProjectEntry("minecraft:barrier", 12)), STORE.selectedEntries());
		assertTrue(drawn.contains("text 204 416 #FFA0A0A0 Barrier added to the project."), drawn::toString);
	}

	@Test
	void materialsShowHaveNeedAndMissingFromTheInventory() {
		// Ten entries, each needing 10. Only eight rows fit, 24 px apart from y 199, so row 8
		// (Chest) is at 199 + 7 × 24 = 367 and Ladder and Diamond are counted in "+ 2 more items".
		for (String id : "stone dirt glass sand gravel bricks torch chest ladder diamond".split(" ")) {
			STORE.addEntry(new ProjectEntry("minecraft:" + id, 10));
		}
		// Columns are have (x 486), need (540) and missing (594). Stone 12 of 10 is green with 0
		// missing, Dirt 4 of 10 is orange with 6 missing, and Glass 0 of 10 is red.
		List<String> drawn = run("give minecraft:stone 12", "give minecraft:dirt 4", "key b");
		for (String row : List.of("228 199 #FF55FF55 Stone", "486 199 #FF55FF55 12", "540 199 #FFFFFFFF 10", "594 199 #FF55FF55 0",
			"228 223 #FFFFAA00 Dirt", "486 223 #FFFFAA00 4", "594 223 #FFFFAA00 6",
			"228 247 #FFFF5555 Glass", "486 247 #FFFF5555 0", "594 247 #FFFF5555 10",
			"228 367 #FFFF5555 Chest", "204 385 #FFA0A0A0 + 2 more items")) {
			assertTrue(drawn.contains("text " + row), row);
		}
		assertTrue(drawn.contains("item 204 194 minecraft:stone"), drawn::toString);
	}

	@Test
	void theTrashCanRemovesItsRow() {
		for (String id : List.of("stone", "dirt", "glass")) {
			STORE.addEntry(new ProjectEntry("minecraft:" + id, 1));
		}
		// 632, 227 is the trash can on the second row (Dirt, at y 223), so Stone and Glass remain.
		assertTrue(run("key b", "click 632 227").contains("text 204 416 #FFA0A0A0 Item removed."));
		assertEquals(List.of(new ProjectEntry("minecraft:stone", 1), new ProjectEntry("minecraft:glass", 1)), STORE.selectedEntries());
		// A resize builds the screen anew with an empty search box: results typed before it are gone.
		run("click 300 113", "type planks");
		// Screen.init drops every widget and the focus before the panel builds them again.
		Minecraft.getInstance().gui.screen().init(854, 480);
		// With no results listed, y 200 falls on the first row, Stone, which leaves only Glass.
		assertTrue(run("click 632 200").contains("text 204 416 #FFA0A0A0 Item removed."));
		assertEquals(List.of(new ProjectEntry("minecraft:glass", 1)), STORE.selectedEntries());
	}

	@Test
	void escapeClosesThePanel() {
		run("key b");
		assertEquals("", client.run("key escape"));
		assertEquals("no screen", client.run("look"));
	}
}

/*
 * Checks ProjectStore against a real properties file in a per-test temporary game folder. Every
 * store comes from load, which points fabric.gameDir there while the constructor runs, so
 * FabricLoader.getConfigDir resolves to that folder's config/ directory. A second load reads the
 * file afresh, which proves what earlier calls wrote. The tests cover a round trip, reading a
 * hand-written file with bad values, merging and removing entries, and the limits on deleting and
 * renaming.
 */
package it.buildlist.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectStoreTest {
	/**
	 * A new folder for each test, so every test starts without a file, and the store then starts
	 * with one "Project 1".
	 */
	@TempDir
	Path gameDir;

	/** A store over the temporary game folder, read anew from its file. */
	private ProjectStore load() {
		String previous = System.getProperty("fabric.gameDir");
		System.setProperty("fabric.gameDir", gameDir.toString());
		try {
			// The store must fix its file location here: changes made after the property is
			// restored still reach this folder, as the reloads show.
			return new ProjectStore();
		} finally {
			System.setProperty("fabric.gameDir", previous);
		}
	}

	@Test
	void changesSurviveAReload() {
		ProjectStore store = load();
		store.createProject("Walls");
		store.addEntry(new ProjectEntry("minecraft:stone", 64));
		// A blank name is replaced by the default for the third project, "Project 3".
		store.createProject(" ");
		store.selectProject(1);

		ProjectStore reloaded = load();
		// Three projects: Project 1, Walls and the renamed blank one. The selection of index 1 was
		// saved as well.
		assertEquals(3, reloaded.projectCount());
		assertEquals(1, reloaded.selectedIndex());
		assertEquals("Walls", reloaded.selectedName());
		assertEquals(List.of(new ProjectEntry("minecraft:stone", 64)), reloaded.selectedEntries());
		reloaded.selectProject(2);
		assertEquals("Project 3", reloaded.selectedName());
	}

	@Test
	void loadRewritesLegacyNamesDropsBadEntriesAndClampsTheSelection() throws IOException {
		Files.createDirectories(gameDir.resolve("config"));
		// The selected index 7 is beyond the last index, 2. Entry 0 has no item, and entries 1 and
		// 2 have amounts 0 and -3, so only glass 7 should survive. The names "Progetto 3", "Nuovo
		// progetto" and a blank name are the ones the test expects to be rewritten.
		Files.writeString(gameDir.resolve("config/buildlist.properties"), String.join("\n",
			"projects.count=3", "selected.project=7",
			"project.0.name=Progetto 3", "project.1.name=Nuovo progetto", "project.2.name=  ",
			"project.0.entries.count=4",
			"project.0.entry.0.amount=5",
			"project.0.entry.1.item=minecraft:dirt", "project.0.entry.1.amount=0",
			"project.0.entry.2.item=minecraft:sand", "project.0.entry.2.amount=-3",
			"project.0.entry.3.item=minecraft:glass", "project.0.entry.3.amount=7"));

		ProjectStore store = load();
		// Index 7 is clamped to 2, the last index of three projects.
		assertEquals(2, store.selectedIndex());
		assertEquals("Project 3", store.selectedName());
		store.selectProject(1);
		// The names become "Project N", with N counted from position: index 1 gives "Project 2"
		// and index 0 reads "Project 3".
		assertEquals("Project 2", store.selectedName());
		store.selectProject(0);
		assertEquals("Project 3", store.selectedName());
		assertEquals(List.of(new ProjectEntry("minecraft:glass", 7)), store.selectedEntries());
	}

	@Test
	void theSameItemSumsAndRemovalsTakeTheRightEntry() {
		ProjectStore store = load();
		store.addEntry(new ProjectEntry("minecraft:stone", 64));
		store.addEntry(new ProjectEntry("minecraft:dirt", 1));
		// A second stone entry is added to the first, 64 + 32 = 96, and keeps its place, so the
		// list is stone, dirt, glass, sand.
		store.addEntry(new ProjectEntry("minecraft:stone", 32));
		store.addEntry(new ProjectEntry("minecraft:glass", 2));
		store.addEntry(new ProjectEntry("minecraft:sand", 3));
		assertEquals(new ProjectEntry("minecraft:stone", 96), store.selectedEntries().get(0));

		// Removing index 1 drops dirt. Index 9 is out of range and changes nothing, and
		// removeLastEntry drops sand.
		store.removeEntry(1);
		store.removeEntry(9);
		store.removeLastEntry();
		assertEquals(List.of(new ProjectEntry("minecraft:stone", 96), new ProjectEntry("minecraft:glass", 2)), load().selectedEntries());
	}

	@Test
	void theLastProjectStaysAndABlankRenameIsRefused() {
		ProjectStore store = load();
		// The lone project can't be deleted, and a blank rename is refused, leaving the name
		// unchanged.
		assertFalse(store.deleteSelectedProject());
		assertFalse(store.renameSelectedProject("  "));
		assertEquals("Project 1", store.selectedName());

		store.createProject("Walls");
		store.createProject("Roof");
		// Roof is selected at index 2. Deleting it moves the selection to index 1, Walls, and
		// leaves two projects.
		store.deleteSelectedProject();
		assertEquals(1, store.selectedIndex());
		assertEquals(List.of(2, "Walls"), List.of(load().projectCount(), load().selectedName()));
	}
}
